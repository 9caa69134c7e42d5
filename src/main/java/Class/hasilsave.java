/*
 * Carries the outcome of a save: a success flag that starts false, plus a message, a document
 * number and extra record text, each null until set.
 */
package Class;

class hasilsave {
		private boolean _hasil = false;
		private String _msg, _nodok, _othrec, _idpick;
		public void hasilset(boolean aHasil){
			_hasil = aHasil;
		}
		public boolean hasilget(){
			return _hasil;
		}
		
		public void Msgset(String aMsg){
			_msg = aMsg;
		}
		public void Nodokset(String aNodok){
			_nodok = aNodok;
		}
		public String NodokGet(){
			return _nodok;
		}
		public String Msgget(){
			return _msg;
		}
		public void OthrecSet(String aParam){
			_othrec = aParam;
		}
		public String OthrecGet(){
			return _othrec;
		}
		
}
