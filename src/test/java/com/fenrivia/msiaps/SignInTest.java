/*
 * Runs the sign-in and profile flows against the database served by WithStandIns and checks both
 * the screens' answers and the rows they leave. JUnit runs the inherited @Before first, so the
 * PEGAWAI rows below go into each test's fresh database. The session stored there is then cleared,
 * and tests that need one commit ScreensTest.session() themselves. login() drives a new Login
 * screen per call and waits for its worker thread, returning either the started screen's name or
 * the dialog text; the other tests call Methode and User directly and read the results back with
 * rows().
 */
package com.fenrivia.msiaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Class.DBHelper;
import Class.Methode;
import Class.User;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class SignInTest extends WithStandIns {

    @Before
    public void pegawai() throws Exception {
        // 1001 has a password and a birth date, 1002 only a birth date, and neither has an NPWP or
        // a status.
        pegawai("1001", "rahasia", "1990-06-12", null, 0, null);
        pegawai("1002", null, "1995-03-17", null, 0, null);
        // This also wipes the session that WithStandIns committed.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
    }

    // Signs in as Login does; the next screen's class, or the message that Login shows
    static String login(String nik, String password) throws InterruptedException {
        // A new Login per call, so every call starts from an empty form and its own queue of
        // started activities.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        shadowOf(login).getNextStartedActivity(); // its storage permission request
        ((EditText) login.findViewById(R.id.txt_username)).setText(nik);
        ((EditText) login.findViewById(R.id.txt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // the web service answers off the main thread; the progress shows until then
        View progress = login.findViewById(R.id.progressBar_cyclic);
        // Being visible right after the click shows that the check did not finish on the main
        // thread.
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Up to 500 rounds of 20 ms, about 10 s. Each round runs what the worker posted to the
        // main looper, and the loop stops as soon as the progress is hidden.
        for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(login).getNextStartedActivity();
        // No started screen means Login answered with a dialog; dialogMessage then fails the test
        // if there is no dialog either.
        return next != null ? shadowOf(next).getIntentClass().getSimpleName() : ScreensTest.dialogMessage();
    }

    @Test
    public void loginStoresTheSessionAndLogs() throws Exception {
        assertEquals("MainActivity", login("1001", "rahasia"));
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
        assertTrue(sp.getBoolean("login", false));
        // Every field comes from the PEGAWAI row that pegawai() wrote: Nama is "Pegawai 1001", and
        // TglLahir 1990-06-12 is stored as 12/06/1990.
        assertEquals("1001|Pegawai 1001|Staff|Jl. Merdeka 1|Denpasar|12/06/1990|0811000001|K-001|Keuangan|5171000000000001|budi@example.com",
                String.join("|", sp.getString("id", ""), sp.getString("nama", ""), sp.getString("role", ""), sp.getString("alamat", ""),
                        sp.getString("tempatLahir", ""), sp.getString("tglLahir", ""), sp.getString("phone", ""),
                        sp.getString("project", ""), sp.getString("bagian", ""), sp.getString("NoKTP", ""), sp.getString("mail", "")));
        // Only the date part, the first ten characters, is compared, so the check holds whatever
        // the time of the login.
        assertEquals(Methode.tglNow(), sp.getString("tanggal", "").substring(0, 10));
        // One login must leave exactly one LOG row.
        assertEquals(Arrays.asList("1001|Login mSIAPS"), rows("SELECT UserID, Keterangan FROM LOG"));
        // Methode.setToken, with the push token of FirebaseMessaging
        assertTrue(rows("SELECT token FROM PEGAWAI WHERE NIK = ?", "1001").get(0).startsWith("local-"));
    }

    @Test
    public void loginChecksThePasswordOrTheBirthday() throws Exception {
        // 1002 has no password. NIK followed by month and day of birth, 1002+03+17, opens
        // MainActivity, while day before month, 10021703, is refused.
        assertEquals("MainActivity", login("1002", "10020317"));
        assertEquals("Salah Password", login("1002", "10021703"));
        // 1001 has a password, so the same birthday pattern, 1001+06+12, is refused.
        assertEquals("Error: Salah Password", login("1001", "10010612"));
        // An unknown NIK gets its own message, which names that NIK.
        assertEquals("Error: User 9999 tidak ditemukan", login("9999", "rahasia"));
        // no birth date stored: the password alone counts
        pegawai("1003", "rahasia", null, null, 0, null);
        assertEquals("MainActivity", login("1003", "rahasia"));
    }

    @Test
    public void changedPasswordReplacesTheBirthdayPassword() throws Exception {
        // The session is that of 1002, which has no password, so the change is made to its row.
        ScreensTest.session().putString("id", "1002").commit();
        ChangePassword change = Robolectric.buildActivity(ChangePassword.class).setup().get();
        ((EditText) change.findViewById(R.id.txt_change_password_new)).setText("baru123");
        ((EditText) change.findViewById(R.id.txt_change_password_confirm)).setText("baru123");
        change.findViewById(R.id.btn_change_password).performClick();
        assertEquals("Password berhasil diubah", ScreensTest.dialogMessage());
        // After the change, the new password opens MainActivity and the birthday pattern no longer
        // does.
        assertEquals("MainActivity", login("1002", "baru123"));
        assertEquals("Error: Salah Password", login("1002", "10020317"));

        // User.ChangePassword returns false for a NIK that has no row.
        assertFalse(new User().ChangePassword("9999", "baru123"));
    }

    @Test
    public void editedProfileIsShownByProfile() throws Exception {
        ScreensTest.session().commit();
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        ((EditText) edit.findViewById(R.id.txt_edit_profile_npwp)).setText("99.888.777.6-555.000");
        ((EditText) edit.findViewById(R.id.txt_edit_profile_anak)).setText("dua");
        edit.findViewById(R.id.btn_edit_profile).performClick();
        // A count of children that is not a number must be refused; only the start of the message
        // is checked.
        assertTrue(ScreensTest.dialogMessage().startsWith("Gagal"));
        ((EditText) edit.findViewById(R.id.txt_edit_profile_anak)).setText("3");
        edit.findViewById(R.id.btn_edit_profile).performClick();
        assertEquals("Data berhasil disimpan", ScreensTest.dialogMessage());

        // A newly built Profile must show the values just saved for 1001, the session's id.
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        assertEquals("99.888.777.6-555.000", ((TextView) profile.findViewById(R.id.NoNPWP)).getText().toString());
        assertEquals("3", ((TextView) profile.findViewById(R.id.JmlAnak)).getText().toString());
    }

    @Test
    public void locationAndLogAreSaved() throws Exception {
        // Latitude and longitude are given as one "|"-joined string and come back as separate Lat
        // and Long columns.
        Methode.setLocation("-8.6705|115.2126");
        Methode._DeviceID = "perangkat-1";
        // The user name in the row comes from Methode.myuser, which WithStandIns set up; the NIK
        // in the LOG row below comes from the same object.
        new Methode().saveLocation("Absen Masuk");
        assertEquals(Arrays.asList("-8.6705|115.2126|Budi Santoso|perangkat-1|Absen Masuk"),
                rows("SELECT Lat, Long, UserName, DeviceID, Keterangan FROM Location"));
        Methode.myuser.saveLog("Buka Menu");
        assertEquals(Arrays.asList("1001|Buka Menu"), rows("SELECT UserID, Keterangan FROM LOG"));
        // get(0) requires a LOG row to exist; IP and NamaPC are only read, not compared.
        assertNotNull(rows("SELECT IP, NamaPC FROM LOG").get(0));
    }

    @Test
    public void aCustomerIsSavedWithItsValues() {
        // Only create() is run; the activity serves as the Context that opens the SQLite database.
        Methode methode = Robolectric.buildActivity(Methode.class).create().get();
        SQLiteDatabase db = methode.openOrCreateDatabase(DBHelper.New_DB_NAME, Context.MODE_PRIVATE, null);
        // This is the app's local SQLite database, not the server's, and its untyped columns take
        // whatever simpanData writes.
        db.execSQL("CREATE TABLE customer (idcust, nama, alamat, kota, phone, status)");
        methode.simpanData("C-01|Toko Maju|Jl. Raya 2|Denpasar|0361222333|aktif", Methode.rsMstCust);
        Cursor saved = db.rawQuery("SELECT * FROM customer", null);
        assertTrue(saved.moveToFirst());
        // Columns 0, 3 and 5 must hold the first, fourth and sixth "|"-separated values, so the
        // values are stored in the order given.
        assertEquals("C-01|Denpasar|aktif", saved.getString(0) + "|" + saved.getString(3) + "|" + saved.getString(5));
    }
}
