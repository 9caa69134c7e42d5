/*
 * Signs the user in through User.Login on a worker thread. Back on the main thread it saves the
 * profile from Methode.myuser into the user SharedPreferences, opens MainActivity, logs the login
 * and stores the device's Firebase Messaging token. onCreate first checks connectivity; with no
 * network it shows an error and wires no buttons. Methode.myuser and _User point to the same new
 * User, so the fields that Login fills are read back through Methode.myuser.
 */
package com.fenrivia.msiaps;

import Class.Methode;
import Class.User;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class Login extends AppCompatActivity {
    EditText txt_uname, txt_pwd;
    String _IdUser, _Passwd;

    /**
     * Written by the worker thread once Login returns, and read in the block it then posts to the
     * main thread.
     */
    boolean aVal ;
    String aToken;
    public User _User = new User();
    String[] aIsi;
    String[] aHasil;

    Button btnLogin, btn_recruitment;
    ProgressBar progressBar_cyclic;
    private ProgressDialog progressDialog;

    public String url = "http://files.example:44444/laporan/files/mSIAPSnew.apk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_login);

        // Lifts StrictMode's checks on main-thread network and disk access, on SDK levels above
        // Gingerbread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        if ( ! hasConnection()   ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
            builder.setTitle("Error...");
            builder.setMessage("Tidak ada koneksi");
            builder.show();
        } else {

            // Each time the screen is created, both references receive the same fresh User,
            // replacing any earlier signed-in user.
            Methode.myuser=_User = new User();

            btnLogin = (Button)findViewById(R.id.btn_login);
            txt_uname = (EditText)findViewById(R.id.txt_username);
            txt_pwd = (EditText)findViewById(R.id.txt_password);
            progressBar_cyclic = (ProgressBar)findViewById(R.id.progressBar_cyclic);
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    progressBar_cyclic.setVisibility(View.VISIBLE);
                    // The credentials are read on the main thread before the worker starts, so the
                    // worker never touches the views.
                    _IdUser=txt_uname.getText().toString();
                    _Passwd=txt_pwd.getText().toString();
                    // the web service is called off the main thread, so the screen and its progress go on
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Login blocks this worker until it returns, and its result decides
                            // the branch taken below.
                            aVal=_User.Login(_IdUser, _Passwd);
                            // The result is handled on the main thread, because it shows dialogs,
                            // starts an activity and changes view visibility.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if ( aVal == true ) {
                                        // Saves the profile fields that other screens read later,
                                        // plus a login flag and a timestamp built from
                                        // Methode.tglNow and Methode.jamNow. commit writes
                                        // synchronously, so the values are stored before
                                        // MainActivity is started.
                                        SharedPreferences sp = getSharedPreferences("user",MODE_PRIVATE);
                                        SharedPreferences.Editor edit = sp.edit();
                                        edit.putString("id", _IdUser);
                                        edit.putString("nama", Methode.myuser.NamaUserGet());
                                        edit.putString("role", Methode.myuser.RoleGet());
                                        edit.putString("alamat", Methode.myuser.AlamatGet());
                                        edit.putString("tempatLahir", Methode.myuser.BirthPlaceGet());
                                        edit.putString("tglLahir", Methode.myuser.BirthDayGet());
                                        edit.putString("phone", Methode.myuser.phoneGet());
                                        edit.putString("project", Methode.myuser.ProjectGet());
                                        edit.putString("bagian", Methode.myuser.BagianGet());
                                        edit.putString("NoKTP", Methode.myuser.NoKTPGet());
                                        edit.putString("mail", Methode.myuser.emailGet());
                                        edit.putString("tanggal", Methode.tglNow()+" "+Methode.jamNow());
                                        edit.putBoolean("login",true);
                                        edit.commit();

                                        Intent i = new Intent(Login.this, MainActivity.class);
                                        startActivity(i);

                                        // Records the login event under the user's NIK.
                                        Methode.insertLog(Methode.myuser.NIKGet(), "Login mSIAPS");

                                        // Fetches the messaging token asynchronously. On failure
                                        // nothing is stored; on success the token is saved for
                                        // this NIK through Methode.setToken.
                                        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                                            @Override
                                            public void onComplete(Task<String> task) {
                                                if (!task.isSuccessful()) {
                                                    return;
                                                }
                                                aToken = task.getResult();
                                                Methode.setToken(Methode.myuser.NIKGet(),  task.getResult());
                                            }
                                        });

                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
                                        builder.setTitle("Info...");
                                        // The failure text comes from the same User object that
                                        // Login filled.
                                        builder.setMessage(Methode.myuser.ErrMsg());
                                        builder.show();
                                    }

                                    // Runs in both branches, so the spinner hides on success and
                                    // on failure alike.
                                    progressBar_cyclic.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    }).start();
                }
            });

            btn_recruitment = (Button)findViewById(R.id.btn_recruitment);
            // The recruitment button's label is replaced with a version string.
            btn_recruitment.setText("V.2.1.6");

            // Asks for write-external-storage permission with request code 1.
            ActivityCompat.requestPermissions(Login.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        }

    }

    /**
     * Returns true when the active network, the Wi-Fi network or the mobile network reports
     * connected. Each lookup tolerates a null NetworkInfo, as on a device without that network
     * type.
     */
    public boolean hasConnection() {
        boolean wifiConnected = false;
        boolean mobileConnected = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (activeNetwork != null && activeNetwork.isConnected()) {
            wifiConnected = true;
        }

        activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (activeNetwork != null && activeNetwork.isConnected()) {
            mobileConnected = true;
        }

        NetworkInfo ni = cm.getActiveNetworkInfo();
        return (ni != null && ni.isConnected()) || wifiConnected || mobileConnected;
    }
}
