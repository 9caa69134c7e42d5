package Services;

// Client of the web service's checkUser(user, password)
public class checkUserResponse {
	private String[] _checkUser;

	public void checkUser(String user, String password){
		_checkUser = getQueryData.call("checkUser", "user", user, "password", password);
	}

	public String[] getcheckUser(){
		return _checkUser;
	}
}
