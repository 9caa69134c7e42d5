/*
 * Saves the signed-in user's NPWP number and child count through User.EditProfile, keyed by the id
 * in the "user" preferences. A dialog reports success or the User error text.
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

public class EditProfile extends AppCompatActivity {

    EditText txt_edit_profile_npwp, txt_edit_profile_anak;
    Button btn_edit_profile;
    User _User = new User();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        // Lifts StrictMode's main-thread checks, since _User is called directly from the click
        // handler.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        txt_edit_profile_npwp = (EditText) findViewById(R.id.txt_edit_profile_npwp);
        txt_edit_profile_anak = (EditText) findViewById(R.id.txt_edit_profile_anak);
        btn_edit_profile = (Button) findViewById(R.id.btn_edit_profile);

        btn_edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at click time. If it is absent, it is sent as an empty string.
                SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                // Both fields are sent as typed, empty or not, and the child count goes over as
                // text.
                boolean aVal = _User.EditProfile(sp.getString("id", ""),
                        txt_edit_profile_npwp.getText().toString(), txt_edit_profile_anak.getText().toString());
                AlertDialog.Builder builder = new AlertDialog.Builder(EditProfile.this);
                if (aVal) {
                    builder.setTitle("Sukses...");
                    builder.setMessage("Data berhasil disimpan");
                } else {
                    builder.setTitle("Error...");
                    // On failure the dialog shows ErrMsg from the same _User.
                    builder.setMessage(_User.ErrMsg());
                }
                builder.show();
            }
        });
    }
}
