/*
 * Base class for tests that need the app's server. Before each test it opens a new StandIn on
 * src/main/sql/aps.sql, stores a session with project K-001 and sets the static Methode.myuser;
 * after the test it closes the StandIn. JUnit runs this @Before ahead of any @Before of a
 * subclass, so subclasses can insert rows at once. row and rows run SQL over a JDBC connection
 * from standIn.connect, each opening and closing its own connection, and clickAndAwait waits for
 * the dialog that a screen shows after work on another thread.
 */
package com.fenrivia.msiaps;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import Class.Methode;
import Class.User;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

// Tests of jobs that need the servers: the stand-ins of stubs/ run on 127.0.0.1, each test on its own rows
@RunWith(RobolectricTestRunner.class)
public abstract class WithStandIns {
    StandIn standIn;

    @Before
    public void startStandIns() throws Exception {
        standIn = new StandIn("src/main/sql/aps.sql");
        ScreensTest.session().putString("project", "K-001").commit();
        // Static, so it has to be set for each test; its NIK and name are what saveLog and
        // saveLocation write, as SignInTest checks.
        Methode.myuser = new User();
        Methode.myuser.NIKSet("1001");
        Methode.myuser.NamaUserSet("Budi Santoso");
    }

    @After
    public void stopStandIns() throws Exception {
        standIn.close();
    }

    void row(String sql, Object... values) throws Exception {
        try (Connection h2 = standIn.connect(); PreparedStatement st = h2.prepareStatement(sql)) {
            // Values bind to the ? marks in order, starting from 1.
            for (int i = 0; i < values.length; i++) st.setObject(i + 1, values[i]);
            st.executeUpdate();
        }
    }

    // The rows that a query finds, each as its fields joined by "|"
    List<String> rows(String sql, Object... values) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection h2 = standIn.connect(); PreparedStatement st = h2.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) st.setObject(i + 1, values[i]);
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                // A SQL NULL becomes the text "null", because appending a null String writes that;
                // a query with no rows gives an empty list.
                for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) row.append(c > 1 ? "|" : "").append(rs.getString(c));
                rows.add(row.toString());
            }
        }
        return rows;
    }

    void pegawai(String nik, String password, String tglLahir, String npwp, int jmlAnak, String status) throws Exception {
        // Only NIK, TglLahir, Password, NPWP, jmlAnak and Status vary. Nama is "Pegawai " plus the
        // NIK, and every other column is the same for every row.
        row("INSERT INTO PEGAWAI (NIK, Nama, Project, Bagian, Role, Alamat, Aktif, IDCabang, Phone, Email, NoKTP, TempatLahir, "
                + "TglLahir, Password, NPWP, jmlAnak, Status) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                nik, "Pegawai " + nik, "K-001", "Keuangan", "Staff", "Jl. Merdeka 1", "1", "DPS", "0811000001",
                "budi@example.com", "5171000000000001", "Denpasar", tglLahir, password, npwp, jmlAnak, status);
    }

    // Clicks and returns the message of the dialog that the screen then shows, waiting for its worker thread
    static String clickAndAwait(View button) throws InterruptedException {
        // Forgets earlier dialogs, so one shown before the click is not taken for the answer.
        ShadowAlertDialog.reset();
        button.performClick();
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // A ProgressDialog is an AlertDialog too, so the spinner shown while waiting is passed
            // over.
            if (dialog != null && !(dialog instanceof ProgressDialog)) return shadowOf(dialog).getMessage().toString();
            Thread.sleep(20);
        }
        // Reached after 500 rounds of 20 ms, about 10 s, with no dialog; the assertion always
        // fails here with "no dialog".
        assertNotNull("no dialog", null);
        return null;
    }
}
