/*
 * Shared static helpers and global session state for the app's screens: server connection
 * settings, delimiter constants for parsing service responses, the current user, location and form
 * hand-off values, plus date, number and text formatters. Server writes such as logs, tokens and
 * locations build SQL text with sqlText escaping and pass it to the getQueryData or procQuery
 * service objects. The array growth helpers and the custom split support the parsers used here and
 * in User. simpanData needs a live Activity instance because it opens the local database through
 * it.
 */
package Class;

import Services.getQueryData;
import Services.procQuery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

public class Methode extends Activity {
	//Database Variable
	public static String Classes = "net.sourceforge.jtds.jdbc.Driver" ;
	public static final String rsConfig = "config" ;
	public static final String rsLocation = "location" ;
	public static final String rsAsset = "asset" ;
	public static final String rsSO = "trans" ;
	public static final String rsMstProd = "product" ;
	public static final String rsMstCust = "customer" ;
	public static final String rsGenno = "rsGenno" ;
	
		/**
		 * ip and the two connection strings below are built once when the class loads, from the
		 * msiaps.server system property or a fallback, so assigning ip or port later leaves url
		 * and URL unchanged.
		 */
		public static String ip = System.getProperty("msiaps.server", "203.0.113.155");
		public static String port = "33333";
		public static String database = "APS";
		public static String username = "aps";
		public static String password = "DB_PASSWORD";
		public static String url = "jdbc:jtds:sqlserver://"+ip+":"+port+"/"+database;
		public static String URL = "http://"+System.getProperty("msiaps.server", "203.0.113.154")+":12345/aps/Service.asmx";
	/**
	 * Delimiter characters that separate records and fields in service responses; Login splits
	 * user rows on cMulti and EditProfile splits results on cNextRec.
	 */
	public static final String cNextRec = "ý";
	public static final String cNextFld = "|";	
	public static final String csavepisah = "`";
	public static final String cNextRec2 = "²";
	public static final String cNextrms = "~";
	public static final String cMulti   = "þ";
	public static final String cMultiSave = "^";
	public static final String cWS = ",";
	public static final String cTitik = ".";
	private static Context context;
	private static DBHelper aDB;
	/**
	 * These hand-off values are static, so one screen can leave them for the next screen to read
	 * within the same process.
	 */
	public static String lastForm = "";
	public static String NextForm = "";
	public static String myParam = "";  //biarpun null tetep kelar makanya bukan null
	public static int noPO = 0;
	public static String errMsg;
	public static boolean emulator = false;
	public static User myuser;
	public static String _Location;
	public static String _DeviceID;
	public static String company;
	public static final String cDownloadPath = "http://downloads.example:44444/laporan/files/mAPS.apk";
	public static final String localversion = "2.1.6";
	public static final String myversion = "1.0.3";
	public static String idUser;
	public static String namaUser;

	/**
	 * Both null and empty input store null, so getLocation returns null rather than "" when no
	 * position is known.
	 */
	public static void setLocation(String Location) {
		if (Location == null || Location.equalsIgnoreCase("")) {
        	_Location = null;
        } else {
        	_Location = Location;
        }
    }
	
	public static String getLocation() {
        return _Location;
    }
	
	/**
	 * _Location must hold at least two parts joined by "|", with latitude first, and myuser must
	 * be set; a null _Location, which setLocation produces for empty input, throws
	 * NullPointerException here.
	 */
	public void saveLocation(String sKeterangan){
		procQuery vProc = new procQuery();
		String[] vLokasi = _Location.split("\\|");
        vProc.getDataByECM1E("INSERT INTO Location (Lat,Long,UserName,DeviceID,Keterangan)\n" +
        " VALUES('"+sqlText(vLokasi[0])+"','"+sqlText(vLokasi[1])+"','"+sqlText(myuser.NamaUserGet())+"','"+sqlText(_DeviceID)+"','"+sqlText(sKeterangan)+"')",  "");
	}
	
	//Method
	public static void emulator(boolean aIsEmulator){
    	emulator =  aIsEmulator ;
    }
	public static boolean emulator() {
		return emulator;
	} 
	public static void errMsgSet(String aMsg){
    	errMsg = aMsg;
    }
    public static String errMsgGet(){
    	return errMsg ;
    }
	public static void noPOSet(int aNoPO){
    	noPO = aNoPO ;
    }
    public static int  noPOGet(){
    	return noPO ;
    }
	public static void paramSet(String aParam){
    	myParam = aParam ;
    }
    public static String paramGet(){
    	return myParam ;
    }
    public static void formSet(String aForm){
    	lastForm = aForm;
    }
    
    
	/**
	 * Inserts a dot before every third digit counted from the right by walking the string
	 * backwards, storing one piece per character in str and then joining the pieces in reverse.
	 * Tracing "1234567": the pieces 7, 6, .5, 4, 3, .2, 1 reverse to "1.234.567". The
	 * remaining-length check leaves out the dot before the leading digit, so "123456" gives
	 * "123.456". Inputs of three characters or fewer come back unchanged.
	 */
	public static String formatCur(String value){
		char[] tmpstr = value.toCharArray();
		String[] str = null;
		
		int datacur = 0;
		int kondisi = value.length();
		int ritung = 0;
		String jadi = "";
		if (kondisi > 3){
			while (kondisi > 0){
				if (ritung >= 2){
					// With a 1 percent increase, TambahString adds one slot per call for short
					// arrays, so datacur indexes the new last slot.
					str = TambahString(str,1);
					if ((value.length()-datacur) <2){
						str[datacur] = ""+tmpstr[kondisi-1]+"";
					}else{
						str[datacur] = "."+tmpstr[kondisi-1]+"";
					}
					datacur = datacur + 1;
					kondisi = kondisi - 1;
					ritung = 0;
				}else{
					str = TambahString(str,1);
					str[datacur] = ""+tmpstr[kondisi-1]+"";
					ritung = ritung + 1;	
					datacur = datacur + 1;
					kondisi = kondisi - 1;
				}
			}
			ritung = str.length;
			for (int i = str.length; i > 0; i--) {
			 	jadi = jadi +""+str[i-1]+"";
			}
		  value = jadi;
		}
		return value;
	}
	
	/**
	 * The result keeps the runtime element type of first through Arrays.copyOf, so an element of
	 * second that cannot be assigned to it throws ArrayStoreException; for example, [a, b] and [c]
	 * give [a, b, c].
	 */
	public static <T> T[] concat(T[] first, T[] second) {
		  T[] result = Arrays.copyOf(first, first.length + second.length);
		  System.arraycopy(second, 0, result, first.length, second.length);
		  return result;
	}
 
	/**
	 * Grows by percentIncrease percent of the current length using integer division, with at least
	 * one extra slot: 10 elements at 50 give 15, while at 5 the increase is 10*5/100 = 0, so the
	 * result is 11. Copied entries keep their positions and the new slots are null.
	 */
	public static Object[] increaseCapacity(Object[] objects, int percentIncrease) {
		if (objects == null)
			throw new NullPointerException();
		int oldCapacity = objects.length;
		int increaseFactor = (oldCapacity * percentIncrease) / 100;
		int newCapacity = increaseFactor + oldCapacity;
		if (newCapacity == oldCapacity)
			newCapacity = oldCapacity + 1;
		Object[] newObjects = new Object[newCapacity];
		System.arraycopy(objects, 0, newObjects, 0, objects.length);
		return newObjects;
	}
	
	/**
	 * Uses the same growth rule as increaseCapacity, except that a null or empty array becomes a
	 * one-slot array instead of throwing.
	 */
	public static Object[] Tambahlist(Object[] objects, int percentIncrease) {
		int newCapacity;
		int oldCapacity;
		if (objects == null){
			objects = new Object[1];
			oldCapacity = 0;
		}else{
			oldCapacity = objects.length;
		}
		if (oldCapacity == 0) {
			newCapacity = 1;
		}else{
			int increaseFactor = (oldCapacity * percentIncrease) / 100;
			newCapacity = increaseFactor + oldCapacity;
			if (newCapacity == oldCapacity)
				newCapacity = oldCapacity + 1;
		}

		Object[] newObjects = new Object[newCapacity];
		System.arraycopy(objects, 0, newObjects, 0, objects.length);
		return newObjects;
	}
	/**
	 * Returns a copy without the last element; a one-element array yields null rather than an
	 * empty array.
	 */
	public static Object[] kuranglist(Object[] objects,int i){
		int kurang = objects.length - 1;
		Object[] Data = null;
		if (kurang == 0){
			Data = null;
		}else{
			Data = new Object[kurang];
			System.arraycopy(objects, 0, Data, 0, kurang);
		}
		return Data;
	}
	/**
	 * String counterpart of Tambahlist, which formatCur uses to append one piece at a time.
	 */
	public static String[] TambahString(String[] objects, int percentIncrease) {
		int newCapacity;
		int oldCapacity;
		if (objects == null){
			objects = new String[1];
			oldCapacity = 0;
		}else{
			oldCapacity = objects.length;
		}
		if (oldCapacity == 0) {
			newCapacity = 1;
		}else{
			int increaseFactor = (oldCapacity * percentIncrease) / 100;
			newCapacity = increaseFactor + oldCapacity;
			if (newCapacity == oldCapacity)
				newCapacity = oldCapacity + 1;
		}

		String[] newObjects = new String[newCapacity];
		System.arraycopy(objects, 0, newObjects, 0, objects.length);
		return newObjects;
	}
	
	/**
	 * Each field is zero-padded to two digits, so 9 hours, 5 minutes and 3 seconds give
	 * "09:05:03".
	 */
	public static String jamNow(){
    	//HH:MM:SS
		  Calendar calendar = Calendar.getInstance();
		  
		  Date date=new Date ();
		  calendar.setTime(date);
		  String fhh = ""+calendar.get(Calendar.HOUR_OF_DAY) ;
		  String fmm = ""+calendar.get(Calendar.MINUTE) ;
		  String fss = ""+calendar.get(Calendar.SECOND) ;
		  if (fhh.length()<2){
			  fhh = "0"+fhh;
		  }  
		  if (fmm.length()<2){
			  fmm = "0"+fmm;
		  }
		  if (fss.length()<2){
			  fss = "0"+fss;
		  }
		  return fhh+":"+fmm+":"+fss;                           
    }
    /**
     * Any aTipe other than HHMMSS, matched ignoring case, yields the colon-separated form.
     */
    public static String FormatJam(java.util.Date tgl,String aTipe){
    	//HHMMSS
		  Calendar calendar = Calendar.getInstance();
		  
		  calendar.setTime(tgl);
		  String fhh = ""+calendar.get(Calendar.HOUR_OF_DAY) ;
		  String fmm = ""+calendar.get(Calendar.MINUTE) ;
		  String fss = ""+calendar.get(Calendar.SECOND) ;
		  if (fhh.length()<2){
			  fhh = "0"+fhh;
		  }  
		  if (fmm.length()<2){
			  fmm = "0"+fmm;
		  }
		  if (fss.length()<2){
			  fss = "0"+fss;
		  }
		  if (aTipe.equalsIgnoreCase("HHMMSS")){
			  return fhh+fmm+fss;
		  }else{
			  return fhh+":"+fmm+":"+fss;    
		  }
		                       
    }
    /**
     * Calendar.MONTH is zero-based, hence the +1; the day and month are padded but the year is
     * not.
     */
    public static String tglNow(){
    	//dd/mm/yyyy
		  Calendar calendar = Calendar.getInstance();
		  
		  Date date=new Date ();
		  calendar.setTime(date);
		  String fmm = ""+(calendar.get(Calendar.MONTH)+1) ;
		  String fdd = ""+calendar.get(Calendar.DATE) ;
		  String fyyyy = ""+calendar.get(Calendar.YEAR) ;
		  if (fdd.length()<2){
			  fdd = "0"+fdd;
		  }  
		  if (fmm.length()<2){
			  fmm = "0"+fmm;
		  }
		  return fdd+"/"+fmm+"/"+fyyyy;                           
    }
    /**
     * Unlike tglNow, this does not pad the day or month, so day 5 of month 3 renders as "5/3/"
     * followed by the year.
     */
    public static String convTgl(java.util.Date date){
		  Calendar calendar = Calendar.getInstance();
		  
		  calendar.setTime(date);
		  String fmm = ""+(calendar.get(Calendar.MONTH)+1) ;
		  String fdd = ""+calendar.get(Calendar.DATE) ;
		  String fyyyy = ""+calendar.get(Calendar.YEAR) ;
		  return fdd+"/"+fmm+"/"+fyyyy;
    }
    /**
     * aTipe YYYYMMDD, matched ignoring case, gives the compact form with no separators; any other
     * value gives dd/mm/yyyy.
     */
    public static String FormatTgl(java.util.Date date,String aTipe){
		  Calendar calendar = Calendar.getInstance();
		  
		  calendar.setTime(date);
		  String fmm = ""+(calendar.get(Calendar.MONTH)+1) ;
		  String fdd = ""+calendar.get(Calendar.DATE) ;
		  String fyyyy = ""+calendar.get(Calendar.YEAR) ;
		  

		  if (fdd.length()<2){
			  fdd = "0"+fdd;
		  }  
		  if (fmm.length()<2){
			  fmm = "0"+fmm;
		  }
		  if (aTipe.equalsIgnoreCase("YYYYMMDD")){
			  return fyyyy+""+fmm+""+fdd;
		  }else{
			  return fdd+"/"+fmm+"/"+fyyyy;                           
		  }
	}
    /**
     * Expects dd/mm/yyyy at fixed positions with a two-digit day and month. Only the date fields
     * are set, so the returned time of day is the current one. A shorter string throws
     * StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
     */
    public static java.util.Date stringToDate(String aStringDate ) { 
    	Calendar calendar = Calendar.getInstance();
    	calendar.set( Calendar.DATE   ,Integer.parseInt( aStringDate.substring( 0,2 ) )); 
    	calendar.set( Calendar.MONTH  ,Integer.parseInt( aStringDate.substring( 3,5 ) )-1); 
    	calendar.set( Calendar.YEAR   ,Integer.parseInt( aStringDate.substring( 6,10 ) )); 
    	 
    	return calendar.getTime( ); 
    }
    
    /**
     * Parses HH:mm:ss at fixed positions onto today's date; milliseconds keep their current value.
     */
    public static java.util.Date stringToJam(String aStringDate ) { 
    	Calendar calendar = Calendar.getInstance();
    	calendar.set( Calendar.HOUR_OF_DAY   ,Integer.parseInt( aStringDate.substring( 0,2 ) )); 
    	calendar.set( Calendar.MINUTE  ,Integer.parseInt( aStringDate.substring( 3,5 ) )); 
    	calendar.set( Calendar.SECOND  ,Integer.parseInt( aStringDate.substring( 6,8 ) )); 
    	 
    	return calendar.getTime( ); 
    }
    
    
    /**
     * Calendar numbers Sunday as 1 through Saturday as 7, and the cases map those numbers to
     * Indonesian day names.
     */
    public static String getHari(java.util.Date dt){
        String hari="";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dt);
        switch (calendar.get(Calendar.DAY_OF_WEEK)){
            case 1: hari = "Minggu";
                    break;
            case 2: hari = "Senin";
                    break;
            case 3: hari = "Selasa";
                    break;
            case 4: hari = "Rabu";
                    break;
            case 5: hari = "Kamis";
                    break;
            case 6: hari = "Jumat";
                    break;
            case 7: hari = "Sabtu";
                    break;
        }
        return hari;
    }
    //Digunakan untuk mensplit string menjadi beberapa bagian dengan delimiters sebagai pemisahnya
	public static String[] split(String original,String separator) {
		// Splits on a literal separator, not a regex. A trailing separator adds no empty last
		// element, so "a|b|" gives [a, b], while inner empty fields stay, so "a||b" gives [a, ,
		// b]. Input with no separator, including "", comes back as a one-element array.
		String[] str = new String[0];
		  while(true) {
			  int index = original.indexOf(separator);
			  //jika found maka potongan sebelum separator, jika tidak maka sisa original
			  String bagian = index >= 0 ? original.substring(0, index) : original;
			  String[] tmp = new String[str.length+1];
			  System.arraycopy(str, 0, tmp, 0, str.length);
			  tmp[tmp.length-1] = bagian;
			  // With a one-character separator and no match, index plus length is 0, so substring
			  // keeps the whole string and the check below returns.
			  original = original.substring(index+separator.length(), original.length());
			  if (original.length() <= 0 || index < 0){
				  return tmp;
			  }
			  str = tmp;
		  }
	}
	
	/**
	 * Splits a "|"-separated record and writes it into the local table named rstable, in the same
	 * database file DBHelper manages. Any failure, such as a record with fewer than six fields, is
	 * printed and swallowed.
	 */
	public void simpanData(String original,String rstable){
		try{
			String[] aIsi = split(original, "|");
			SQLiteDatabase mydatabase = openOrCreateDatabase(DBHelper.New_DB_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);
			if (rstable.equalsIgnoreCase(rsMstProd)){   // Table Product
			}else if (rstable.equalsIgnoreCase(rsMstCust)){  // Table Customer
				// The values go in as bound arguments, so quotes in the data need no escaping; the
				// record must supply the table's six columns in order.
				mydatabase.execSQL("INSERT INTO "+rstable+" VALUES (?, ?, ?, ?, ?, ?); ", new Object[]{aIsi[0], aIsi[1], aIsi[2], aIsi[3], aIsi[4], aIsi[5]});
			}else if (rstable.equalsIgnoreCase(rsSO)){      // Table Sales Order
			}else if (rstable.equalsIgnoreCase(rsConfig)){      // Table Config
			}else if (rstable.equalsIgnoreCase(rsLocation)){      // Table Location
			}else if (rstable.equalsIgnoreCase(rsAsset)){      // Table Asset
			}
			mydatabase.close();
		} catch(Exception e) {
		e.printStackTrace();
		}
	}
	
	/**
	 * Returns the first IPv4 address that is not loopback, in interface enumeration order, or null
	 * when there is none or the interfaces cannot be read.
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						if (inetAddress instanceof Inet4Address) { return inetAddress.getHostAddress(); }
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	// Doubles single quotes so the value stays inside a SQL string literal
	static String sqlText(String value){
		// A null value returns null, which string concatenation then writes as the text null
		// between the quotes.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Builds the INSERT as SQL text, then calls getDataByECM1E followed by getGetDataByECM1E on
	 * the same getQueryData object and ignores the returned rows. The client IP is inserted
	 * without escaping, and the version tag comes from localversion.
	 */
	public static void insertLog(String vUserID, String vKeterangan){
		getQueryData vQuery = new getQueryData();
		vQuery.getDataByECM1E( "INSERT INTO LOG (UserID, Keterangan, IP, NamaPC) " +
				"VALUES('"+sqlText(vUserID)+"', '"+sqlText(vKeterangan)+"', '"+getLocalIpAddress()+"', 'mSIAPS V."+localversion+"')", "");
		vQuery.getGetDataByECM1E();
	}
	
	/**
	 * Stores vToken on the PEGAWAI row whose NIK matches, using the same two-call sequence as
	 * insertLog.
	 */
	public static void setToken(String vNik, String vToken){
		getQueryData vQuery = new getQueryData();
		vQuery.getDataByECM1E( "UPDATE PEGAWAI SET token = '"+sqlText(vToken)+"' " +
				"WHERE NIK = '"+sqlText(vNik)+"'", "");
		vQuery.getGetDataByECM1E();
	}
	
	/**
	 * setCancelable(false) stops the back key and outside taps from dismissing the dialog, and
	 * context must be able to host a window, such as an Activity.
	 */
	public static void pesan(Context context, String Judul,String aMsg){
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setMessage(aMsg)
	           .setCancelable(false)
	           .setTitle(Judul);
	    AlertDialog alert = builder.create();            
	    alert.show();
	}
	 /**
	  * Word tables for terbilangEng: unitsMap covers 0 to 19 and tensMap is indexed by the tens
	  * digit.
	  */
	 static String[] unitsMap = {"Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven", 
         "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", 
         "Sixteen", "Seventeen", "Eighteen", "Nineteen" };
	 static String[] tensMap = {"Zero", "Ten", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", 
         "Seventy", "Eighty", "Ninety" };
	 
	/**
	 * Peels off billions, millions, thousands and hundreds, spelling each group count recursively,
	 * then the last two digits from the tables. For 1234 it builds "One" + " Thousand ", then "Two
	 * Hundred ", then tensMap[3] and unitsMap[4], giving "One Thousand Two Hundred Thirty Four".
	 * Exact multiples end with a space, as in "Two Thousand ".
	 */
	public static String terbilangEng(int n) {
		  if (n == 0) {
		      return "Zero";
		  } else if (n < 0) {
		      return "Minus " + terbilangEng(-n);
		  }
		  
		  String words = "";
		  
		  if ((n / 1000000000) > 0) {
		      words += terbilangEng(n / 1000000000) + " Billion ";
		      n %= 1000000000;
		  }
		  
		  if ((n / 1000000) > 0) {
		      words += terbilangEng(n / 1000000) + " Million ";
		      n %= 1000000;
		  }
		  
		  if ((n / 1000) > 0) {
		      words += terbilangEng(n / 1000) + " Thousand ";
		      n %= 1000;
		  }
		  
		  if ((n / 100) > 0) {
		      words += terbilangEng(n / 100) + " Hundred ";
		      n %= 100;
		  }
		  
		  if (n > 0) {
		      if (n < 20) {
		          words += unitsMap[n];
		      } else {
		          words += tensMap[n / 10];
		          if ((n % 10) > 0) {
		              words += " " + unitsMap[n % 10];
		          }
		      }
		  }
		  
		  return words;
	}
	
	/**
	 * Indonesian digit words for 0 to 11; index 0 is empty, so zero parts drop out of compound
	 * numbers.
	 */
	static String [] huruf = {"", "Satu", "Dua", "Tiga", "Empat", "Lima", "Enam", "Tujuh",
		"Delapan", "Sembilan", "Sepuluh", "Sebelas"};

	/**
	 * Builds Indonesian number words recursively by range. For 25 it gives terbilang(2) + " Puluh
	 * " + huruf[5], which is "Dua Puluh Lima"; 15 gives "Lima Belas"; 1500 gives "Seribu " + "Lima
	 * Ratus " + "", keeping the trailing spaces. Zero gives "", and a negative x throws
	 * ArrayIndexOutOfBoundsException at huruf.
	 */
	public static String terbilang (int x){
		if (x < 12){
			return huruf[x];
		}
		else if (x >= 12 && x <= 19){
			return huruf[x%10]+" Belas";
		}
		else if (x >= 20 && x <= 99){
			return terbilang(x /10)+" Puluh "+ huruf[x%10];
		}
		else if (x >= 100 && x <= 199){
			// 100 to 199 use the fused word Seratus instead of Satu Ratus, and 1000 to 1999
			// likewise use Seribu.
			return "Seratus "+ terbilang(x %100);
		}
		else if (x >= 200 && x <= 999){
			return terbilang(x /100) + " Ratus " + terbilang(x % 100);
		}
		else if (x >= 1000 && x <= 1999){
			return "Seribu " + terbilang(x%1000);
		}
		else if (x >= 2000 && x <= 999999){
			return terbilang(x/1000) + " Ribu " + terbilang(x%1000);
		}
		else if (x >= 1000000 && x <= 999999999){
			return terbilang(x/1000000) + " Juta " + terbilang(x%1000000);
		}
		else if (x >= 1000000000 && x <= 999999999999L){
			return terbilang(x/1000000000) + " Milyar " + terbilang(x%1000000000);
		}
		else{
			return "";
		}		
	}
	
} //class
