/*
 * Splash screen that copies the saved user fields from the "user" preferences into a new shared
 * User object, then waits 1.5 seconds and opens either Login or MainActivity. Where it goes
 * depends on the stored "login" flag and on how many whole days have passed since the stored
 * "tanggal" timestamp.
 */
package com.fenrivia.msiaps;

import Class.Methode;
import Class.User;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Splash extends AppCompatActivity {

    long minutes = 0;
    String aTgl;
    String aTglNow;
    public User _User = new User();
    long diff;
    long seconds;
    long hours;
    long days;
    String jabatan;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_splash);

        // One new User is kept both in _User and in the static Methode.myuser, so later screens
        // read the values set here.
        Methode.myuser = _User = new User();

        SharedPreferences sharedPreferences = this.getSharedPreferences("user", Context.MODE_PRIVATE);
        try {

            // Each missing key falls back to the string "0" rather than null.
            jabatan = sharedPreferences.getString("role","0");
            Methode.myuser.RoleSet(jabatan);
            String nik = sharedPreferences.getString("id","0");
            Methode.myuser.NIKSet(nik);
            String namaUser = sharedPreferences.getString("nama","0");
            Methode.myuser.NamaUserSet(namaUser);
            String idcabang = sharedPreferences.getString("cabang","0");
            Methode.myuser.IDCabangSet(idcabang);
        } catch (Exception e) {

            Toast.makeText(this,"Ex: "+e.toString(),Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

        // The fallback must fit the dd/MM/yyyy HH:mm:ss pattern parsed in run().
        aTgl = sharedPreferences.getString("tanggal", "01/01/2021 00:00:00");
        // The parse in run() expects the date and time from Methode to join into that same
        // pattern.
        aTglNow = Methode.tglNow() + " " + Methode.jamNow();

        final boolean sudah_login = sharedPreferences.getBoolean("login",false);

        // Every branch calls finish() after starting the next screen, so Back does not return to
        // the splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sudah_login) {

                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    Date d1 = null;
                    Date d2 = null;

                    try {
                        d1 = format.parse(aTglNow);
                        d2 = format.parse(aTgl);

                         // Each integer division truncates, e.g. 950,400,000 ms gives 950,400 s,
                         // 15,840 min, 264 h and 11 days, which is over 10.
                         diff = d1.getTime() - d2.getTime();

                         seconds = diff / 1000;
                         minutes = seconds / 60;
                         hours = minutes / 60;
                         days = hours / 24;
                    } catch (ParseException e) {
                        // On a parse failure, days stays at its previous value, which is 0 on
                        // first run, so MainActivity opens.
                        Toast.makeText(Splash.this,"Parse: "+e.toString(),Toast.LENGTH_LONG).show();
                    }catch (Exception e){
                        Toast.makeText(Splash.this,"Ex: "+e.toString(),Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }

                    // A stored login older than 10 days requires signing in again
                    if (days > 10){
                        startActivity(new Intent(Splash.this, Login.class));
                        finish();
                    }else {
                        startActivity(new Intent(Splash.this, MainActivity.class));
                        finish();
                    }
                }else{
                    startActivity(new Intent(Splash.this, Login.class));
                    finish();
                }
            }
        }, 1500);


    }


}
