/*
 * Shows the logged-in employee's profile in twelve text fields, first filled from the "user"
 * shared preferences. It then opens a direct JDBC connection to a SQL Server database on the main
 * thread. With that connection it replaces the stored contract number with the job name from
 * Kontrak and adds NPWP and JmlAnak from PEGAWAI, looked up by NIK. Each lookup fails on its own,
 * and a failure leaves the field with whatever the preferences gave it. The connection is kept in
 * a field for the activity's lifetime and closed in onDestroy. A bottom navigation bar links to
 * the other top-level screens.
 */
package com.fenrivia.msiaps;

import Class.Methode;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Profile extends AppCompatActivity {
    /**
     * The host comes from the msiaps.server system property when it is set and uses the built-in
     * fallback otherwise.
     */
    private static String ip = System.getProperty("msiaps.server", "203.0.113.10");
    private static String port = "33333";
    private static String Classes = "net.sourceforge.jtds.jdbc.Driver";
    private static String database = "APS";
    private static String username = "aps";
    private static String password = "DB_PASSWORD";
    /**
     * Built once when the class loads, so changing ip later has no effect on url.
     */
    private static String url = "jdbc:jtds:sqlserver://" + ip + ":" + port + "/" + database;
    /**
     * Remains null if the connection in onCreate fails; the queries then throw and are caught.
     */
    private Connection connection = null;
    Button btn_header;
    EditText nik,nama,alamat,tempatLahir,tglLahir,phone,project,bagian, NoKTP, mail, NoNPWP, JmlAnak;
    TextView title;
    String aBagian;
    String[] aHasil;
    String[] aIsi;
    boolean aVal;
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Profile");
        setContentView(R.layout.activity_profile);


        nik = (EditText) findViewById(R.id.nik);
        nama = (EditText) findViewById(R.id.nama);
        alamat = (EditText) findViewById(R.id.alamat);
        tempatLahir = (EditText) findViewById(R.id.tempatLahir);
        tglLahir = (EditText) findViewById(R.id.tglLahir);
        phone = (EditText) findViewById(R.id.phone);
        project = (EditText) findViewById(R.id.project);
        bagian = (EditText) findViewById(R.id.bagian);
        NoKTP = (EditText) findViewById(R.id.NoKTP);
        mail = (EditText) findViewById(R.id.mail);
        NoNPWP = (EditText) findViewById(R.id.NoNPWP);
        JmlAnak = (EditText) findViewById(R.id.JmlAnak);

        // Missing keys give an empty string, so an employee who never logged in sees blank fields.
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        try {
            nik.setText(sp.getString("id", ""));
            nama.setText(sp.getString("nama", ""));
            alamat.setText(sp.getString("alamat", ""));
            tempatLahir.setText(sp.getString("tempatLahir", ""));
            // Keeps only the text before the first space, so a stored value like "1990-01-01
            // 00:00:00" shows as "1990-01-01".
            String[] aTgl = Methode.split(sp.getString("tglLahir", ""), " ");
            tglLahir.setText(aTgl[0]);
            phone.setText(sp.getString("phone", ""));

            // At this point the field holds the contract number that the Kontrak query below reads
            // back out of it.
            project.setText(sp.getString("project", ""));

            bagian.setText(sp.getString("bagian",""));
            NoKTP.setText(sp.getString("NoKTP", ""));
            mail.setText(sp.getString("mail", ""));


        } catch (Exception e) {
            e.printStackTrace();
        }


        // Allowing everything on the main thread stops Android from rejecting the network calls
        // below with NetworkOnMainThreadException.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }

        try {
            // Loads the jTDS driver class so DriverManager can find a driver for the jdbc:jtds
            // URL.
            Class.forName(Classes);
            connection = DriverManager.getConnection(url, username, password);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // The exception text is shown to the user, and onCreate continues with a null
            // connection.
            Toast toast = Toast.makeText(this, e.toString(), Toast.LENGTH_LONG);
            toast.show();
        } catch (SQLException e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(this, e.toString(), Toast.LENGTH_LONG);
            toast.show();
        }

        // This must run after the preferences fill the project field, because its parameter is
        // that field's text.
        try {
            String sql = "SELECT Pekerjaan" +
                         " from Kontrak" +
                         " where NoKontrak=?;";
            PreparedStatement st = connection.prepareStatement(sql);
            st.setString(1, project.getText().toString().trim());
            ResultSet rs = st.executeQuery();
            // The return value is not checked; if no contract matches, getString throws, the catch
            // runs and the field keeps the contract number.
            rs.next();
            project.setText(rs.getString(1));
            st.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            // Uses the NIK from the preferences; a missing employee row leaves both fields empty
            // in the same way.
            String sql = "SELECT NPWP,JmlAnak" +
                         " from PEGAWAI" +
                         " where NIK=?;";
            PreparedStatement st = connection.prepareStatement(sql);
            st.setString(1, nik.getText().toString().trim());
            ResultSet rs = st.executeQuery();
            rs.next();
            NoNPWP.setText(rs.getString(1));
            JmlAnak.setText(rs.getString(2));
            st.close();

        } catch (Exception e1) {
            e1.printStackTrace();
        }


        BottomNavigationView navView = findViewById(R.id.bottom_navigation);
        // The profile tab is marked before the listener is attached, so this does not start
        // another Profile.
        navView.setSelectedItemId(R.id.profile);
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Other tabs open their screen with no animation; the profile case falls through
                // to return true and stays here.
                switch(item.getItemId()) {
                    case R.id.menu:
                        Intent menu = new Intent(getApplicationContext(), Menu.class);
                        startActivity(menu);
                        overridePendingTransition(0,0);
                        return true;
                    case R.id.home:
                        Intent home = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(home);
                        overridePendingTransition(0,0);
                        return true;

                    case R.id.absensi:
                        Intent absensi = new Intent(getApplicationContext(), Absensi.class);
                        startActivity(absensi);
                        overridePendingTransition(0,0);
                        return true;

                    case R.id.profile:
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the connection opened in onCreate; a failed close is only logged.
        try {
            if (connection != null) connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation, then moves the whole task to the background rather than finishing
        // this screen.
        new AlertDialog.Builder(this)
                .setTitle("Confirmation")
                .setMessage("Are you sure you want to close the app?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        moveTaskToBack(true);
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

}
