/*
 * Lets the signed-in user set a new password. The two entries must match before
 * User.ChangePassword is called with the id stored in the "user" preferences, and a dialog reports
 * the outcome.
 */
package com.fenrivia.msiaps;

import Class.User;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class ChangePassword extends AppCompatActivity {

    EditText txt_change_password_new, txt_change_password_confirm;
    Button btn_change_password;
    User _User = new User();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        // Lifts StrictMode's checks on the main thread, where the click handler below calls _User
        // synchronously.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        txt_change_password_new = (EditText) findViewById(R.id.txt_change_password_new);
        txt_change_password_confirm = (EditText) findViewById(R.id.txt_change_password_confirm);
        btn_change_password = (Button) findViewById(R.id.btn_change_password);

        btn_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String aBaru = txt_change_password_new.getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(ChangePassword.this);
                // A mismatch stops here without touching _User. Two empty entries do match and go
                // through.
                if (!aBaru.equals(txt_change_password_confirm.getText().toString())) {
                    builder.setTitle("Error...");
                    builder.setMessage("Password Baru dan Konfirmasi Password tidak sama");
                } else {
                    // A missing id is passed as an empty string.
                    SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                    if (_User.ChangePassword(sp.getString("id", ""), aBaru)) {
                        builder.setTitle("Sukses...");
                        builder.setMessage("Password berhasil diubah");
                    } else {
                        builder.setTitle("Error...");
                        // The error text is read from the same _User that just reported failure.
                        builder.setMessage(_User.ErrMsg());
                    }
                }
                // One builder serves all three outcomes, and each branch only sets its title and
                // message.
                builder.show();
            }
        });
    }
}
