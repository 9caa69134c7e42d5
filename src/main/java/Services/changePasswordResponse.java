/*
 * Calls the service's changePassword operation through getQueryData.call and keeps the first reply
 * text, or an empty string when none came back.
 */
package Services;

// Client of the web service's changePassword(user, newPassword)
public class changePasswordResponse {
	private String _changePassword;

	public void changePassword(String user, String newPassword){
		String[] hasil = getQueryData.call("changePassword", "user", user, "newPassword", newPassword);
		_changePassword = hasil.length > 0 ? hasil[0] : "";
	}

	public String getchangePassword(){
		return _changePassword;
	}
}
