/*
 * Serves as the home screen opened after login. It shows the id, name and bagian that Login saved
 * in the user SharedPreferences. The bottom navigation items start the Absensi, Menu and Profile
 * activities with no transition animation. Back asks for confirmation and then moves the task to
 * the background.
 */
package com.fenrivia.msiaps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends AppCompatActivity {


    TextView txt_main_nama, txt_main_nik, txt_main_posisi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Example Company");
        setContentView(R.layout.activity_main);
        txt_main_nama = (TextView) findViewById(R.id.txt_main_nama);
        txt_main_nik = (TextView) findViewById(R.id.txt_main_nik);
        txt_main_posisi = (TextView) findViewById(R.id.txt_main_posisi);


        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Home is marked as selected before the listener is attached, so this first selection does
        // not start any screen.
        bottomNavigationView.setSelectedItemId(R.id.home);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // Returning true marks the tapped item as selected. Home does nothing because this
                // screen is home, and any unlisted id returns false.
                switch (item.getItemId()) {
                    case R.id.home:
                        return true;
                    case R.id.absensi:
                        startActivity(new Intent(getApplicationContext()
                                , Absensi.class));
                        // Passing zero for both animations makes the switch between tabs appear
                        // instant.
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.menu:
                        startActivity(new Intent(getApplicationContext()
                                ,Menu.class));
                        overridePendingTransition(0,0);
                        return true;

                    case R.id.profile:
                        startActivity(new Intent(getApplicationContext()
                                , Profile.class));
                        overridePendingTransition(0, 0);
                        return true;
                }
                return false;
            }
        });

        // Missing keys fall back to empty strings, so the fields stay blank if nothing has been
        // saved yet.
        SharedPreferences sp = getSharedPreferences("user",MODE_PRIVATE);

        try {
            txt_main_nik.setText(sp.getString("id",""));
            txt_main_nama.setText(sp.getString("nama",""));
            txt_main_posisi.setText(sp.getString("bagian",""));

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Confirmation")
                .setMessage("Are you sure you want to close the app?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the whole task to the background instead of finishing, which keeps
                        // the activity stack as it is. Choosing No only closes the dialog.
                        moveTaskToBack(true);
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }
}
