/*
 * Holds the signed-in employee's profile as strings, filled by Login from the checkUser service
 * response and read through paired getters and setters. Login, ChangePassword and EditProfile each
 * return true on success. On failure they store a message in _ErrMsg, which ErrMsg() reads back,
 * and caught exceptions have their message stored the same way. saveLog tags log rows with _NIK,
 * so Login or NIKSet must run first for the rows to carry an ID.
 */
package Class;

import Services.changePasswordResponse;
import Services.checkUserResponse;
import Services.getQueryData;
import Services.procQuery;

public class User {
	/**
	 * Every field starts as "", so the getters return "" rather than null before Login.
	 */
	private String _version = "",
	       _NIK = "", _Passwd = "", _NamaUser = "", _ErrMsg = "",_Project = "", _Bagian = "",
	       _SisaPoin = "", _Role = "", _Harga = "", _Alamat = "", _IDCabang = "",
	       _Aktif = "", _kode_right = "", _phone = "", _email = "", _NoKTP = "", _BirthDay = "", _BirthPlace = "";
	private String _dispMsg;
	private boolean _tipesaveol = false;
	     
	public void BirthPlaceSet(String aBPlace){
		_BirthPlace = aBPlace;
	}
	public String BirthPlaceGet(){
		return _BirthPlace;
	}	
	
	public void BirthDaySet(String aBDate){
		_BirthDay = aBDate;
	}
	public String BirthDayGet(){
		return _BirthDay;
	}	
	
	public void NoKTPSet(String aNoKTP){
		_NoKTP = aNoKTP;
	}
	public String NoKTPGet(){
		return _NoKTP;
	}
	
	public void emailSet(String aEmail){
		_email = aEmail;
	}
	public String emailGet(){
		return _email;
	}
	
	public void phoneSet(String aPhone){
		_phone = aPhone;
	}
	public String phoneGet(){
		return _phone;
	}
	
	public void kode_rightSet(String akode_right){
		_kode_right = akode_right;
	}
	public String kode_rightGet(){
		return _kode_right;
	}
	
	public void AktifSet(String aAktif){
		_Aktif = aAktif;
	}
	public String AktifGet(){
		return _Aktif;
	}
	
	public void IDCabangSet(String aIDCabang){
		_IDCabang = aIDCabang;
	}
	public String IDCabangGet(){
		return _IDCabang;
	}
	
	public void AlamatSet(String aAlamat){
		_Alamat = aAlamat;
	}
	public String AlamatGet(){
		return _Alamat;
	}
	
	public void NIKSet(String aNIK){
		_NIK = aNIK;
	}
	public String NIKGet(){
		return _NIK;
	}
	
	public void ProjectSet(String aProject){
		_Project = aProject;
	}
	public String ProjectGet(){
		return _Project;
	}
	
	public void BagianSet(String aBagian){
		_Bagian = aBagian;
	}
	public String BagianGet(){
		return _Bagian;
	}
	
	
	public void HargaSet(String aHarga){
		_Harga = aHarga;
	}
	public String HargaGet(){
		return _Harga;
	}
	
	public void SisaPoinSet(String aSisaPoin){
		_SisaPoin = aSisaPoin;
	}
	public String SisaPoinGet(){
		return _SisaPoin;
	}
	
	public void RoleSet(String aRole){
		_Role = aRole;
	}
	public String RoleGet(){
		return _Role;
	}
	
	public void NamaUserSet(String aNama){
		_NamaUser = aNama;
	}
	public String NamaUserGet(){
		return _NamaUser;
	}
	
	
	public void PasswdSet(String aPasswd){
		_Passwd = aPasswd;
	}
	public String PasswdGet(){
		return _Passwd;
	}
	
	//Error Message
	public void ErrMsgSet(String aErrMsg){
		_ErrMsg = aErrMsg;
	}
	public String ErrMsg(){
		return _ErrMsg;
	}
	
	//LOGIN
	public boolean Login(String aUserName, String aPasswd){
		boolean hasil = false;
		try {
			
			checkUserResponse check = new checkUserResponse();
			check.checkUser(aUserName,aPasswd);
			String[] xuser = check.getcheckUser();
			String[] xsplit = null;
			String xPasswd = aPasswd;
			if(xuser[0].contains("Error")){
				xPasswd = "";
				check.checkUser(aUserName,xPasswd);
				xuser = check.getcheckUser();
				xsplit = Methode.split(xuser[0],Methode.cMulti);
			}else {
				xsplit = Methode.split(xuser[0],Methode.cMulti);
			}
						
			// After the retry, a response that still contains Error means failure, and its text
			// becomes the error message.
			if (xuser[0].contains("Error")){
				_ErrMsg = xuser[0];
				return hasil;
			}
			// The response splits on cMulti into at least 13 parts, and the profile fields start
			// at part 1; fewer parts throw, and the catch records the message.
			_NamaUser   = xsplit[1];
			_NIK        = xsplit[2];
			_Project    = xsplit[3];
			_Bagian     = xsplit[4];
			_Role       = xsplit[5];
			_Alamat     = xsplit[6];
			_Aktif      = xsplit[7];
			_IDCabang	= xsplit[8];
			_phone 		= xsplit[9];
			_email		= xsplit[10];
			_NoKTP		= xsplit[11];
			_BirthPlace	= xsplit[12];
			_BirthDay 	= xsplit.length > 13 ? xsplit[13] : ""; // an empty last field is not split off
			
			if (xPasswd.equalsIgnoreCase("")){
				// _BirthDay must be dd/mm/yyyy with "/" separators; fewer parts throw, and the
				// catch turns that into a failed login.
				String[] tmpstr = Methode.split(_BirthDay,"/");
				String bulan = tmpstr[1]; // result of split.
				String tahun = tmpstr[2]; // result of split.
				String hari  = tmpstr[0]; // result of split.
				
				//Jika pakai password Birthday
				if (!aPasswd.equalsIgnoreCase(aUserName+bulan+hari)){
					_ErrMsg = "Salah Password";
					return hasil;
				}
			}
			hasil = true;
		} catch (Exception e) {
			_ErrMsg = e.getMessage();
		}
		return hasil;
	}
	
	/**
	 * Only a reply equal to Gagal, ignoring case, counts as failure; any other reply is treated as
	 * success.
	 */
	public boolean ChangePassword(String aUserName, String aNewPasswd){
		boolean hasil = false;
		try {
			
			changePasswordResponse ubah = new changePasswordResponse();
			ubah.changePassword(aUserName,aNewPasswd);
			String xuser = ubah.getchangePassword();
			if (xuser.equalsIgnoreCase("Gagal")){
				_ErrMsg = xuser;
				return hasil;
			}
			hasil = true;
		} catch (Exception e) {
			_ErrMsg = e.getMessage();
		}
		return hasil;
	}
	
	/**
	 * sqlText doubles any quotes in the inputs before the UPDATE is sent through procQuery. The
	 * first result is split on cNextRec, and a first part of Gagal means failure, with the whole
	 * first result stored as the message.
	 */
	public boolean EditProfile(String aNik,String aNpwp,String aJml){
		boolean hasil = false;
		try {
			String vSQL = "UPDATE PEGAWAI SET NPWP = '"+Methode.sqlText(aNpwp)+"' , jmlAnak = '"+Methode.sqlText(aJml)+"' WHERE NIK = '"+Methode.sqlText(aNik)+"'";
			
			procQuery vQuery = new procQuery();
			vQuery.getDataByECM1E( vSQL, "");
			String[] hQuery = vQuery.getGetDataByECM1E();
			String[] hQuery1 = Methode.split(hQuery[0],Methode.cNextRec);
			if (hQuery1[0].equalsIgnoreCase("Gagal")){
				_ErrMsg = hQuery[0];
				return hasil;
			}
			hasil = true;
		} catch (Exception e) {
			_ErrMsg = e.getMessage();
		}
		return hasil;
	}
	
	//SaveLog
	public void saveLog(String sKeterangan){
		Methode.insertLog(_NIK, sKeterangan);
	}
	
}
