/*
 * Shows the signed-in user's name, stored id and position from the "user" preferences, with
 * check-in and check-out buttons. Both buttons open FAbsensi and differ only in the "InOut" extra,
 * "In" or "Out". A bottom navigation bar switches to the home, menu and profile screens.
 */
package com.fenrivia.msiaps;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class Absensi extends AppCompatActivity {

    TextView txt_absensi_nama, txt_absensi_nik, txt_absensi_posisi;
    Button btn_absensi_in, btn_absensi_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absensi);
        txt_absensi_nama = (TextView) findViewById(R.id.txt_absensi_nama);
        txt_absensi_nik = (TextView) findViewById(R.id.txt_absensi_nik);
        txt_absensi_posisi = (TextView) findViewById(R.id.txt_absensi_posisi);
        btn_absensi_in = (Button) findViewById(R.id.btn_absensi_in);
        btn_absensi_out = (Button) findViewById(R.id.btn_absensi_out);

        // Missing keys show as empty text.
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        txt_absensi_nama.setText(sp.getString("nama", ""));
        txt_absensi_nik.setText(sp.getString("id", ""));
        txt_absensi_posisi.setText(sp.getString("bagian", ""));

        btn_absensi_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bukaAbsensi("In");
            }
        });
        btn_absensi_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bukaAbsensi("Out");
            }
        });

        BottomNavigationView navView = findViewById(R.id.bottom_navigation);
        // The item is selected before the listener is attached, so this first selection starts no
        // activity.
        navView.setSelectedItemId(R.id.absensi);
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    // Reselecting this screen's own item is accepted but does nothing.
                    case R.id.absensi:
                        return true;
                    case R.id.home:
                        // Each switch starts a new activity without finishing this one. The zero
                        // animations make the change look like a tab switch.
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.menu:
                        startActivity(new Intent(getApplicationContext(), Menu.class));
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.profile:
                        startActivity(new Intent(getApplicationContext(), Profile.class));
                        overridePendingTransition(0, 0);
                        return true;
                }
                // An unknown item returns false, so the bar does not mark it selected.
                return false;
            }
        });
    }

    /**
     * aInOut reaches FAbsensi as the "InOut" extra.
     */
    private void bukaAbsensi(String aInOut) {
        Intent i = new Intent(Absensi.this, FAbsensi.class);
        i.putExtra("InOut", aInOut);
        startActivity(i);
    }
}
