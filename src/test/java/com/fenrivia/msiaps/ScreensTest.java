/*
 * Robolectric tests that start the app's screens against a session kept in the SharedPreferences
 * file "user" and check what each screen shows, which activity it starts next and what its dialogs
 * say. session() returns an uncommitted editor; each test changes it as needed and commits it
 * before building a screen, because the screens read the stored values when they are created.
 * next() pops the next started intent from an activity's shadow, and dialogMessage() reads
 * whichever AlertDialog was shown last, so each check has to follow the action that caused it. The
 * Splash tests move the default time zone, and restoreZone puts it back after every test.
 */
package com.fenrivia.msiaps;

import Class.Methode;
import Class.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Read when JUnit creates the instance, which it does anew for every test method, so this
     * holds the zone from before that test changed it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Without this, the zone set by nowAtSixInTheMorning would carry into later tests and
        // shift their dates.
        TimeZone.setDefault(zone);
    }

    /**
     * Left uncommitted so that a caller can add or clear keys first. On commit, Android applies an
     * editor's clear() before its puts, so session().clear() still stores these four keys and
     * removes only the others, such as a "tanggal" kept from an earlier call.
     */
    static SharedPreferences.Editor session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("id", "1001").putString("nama", "Budi Santoso").putString("bagian", "Keuangan")
                .putBoolean("login", true);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so repeated calls step through the
     * started activities in order and give null once none is left.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Fails the test when no AlertDialog has been shown; otherwise it reads the latest one, from
     * any screen.
     */
    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        return shadowOf(dialog).getMessage().toString();
    }

    // Splash routes after 1500 ms: the stored login time against now, both "dd/MM/yyyy HH:mm:ss"
    private Class<?> splashRoute(SharedPreferences.Editor prefs) {
        // commit writes at once, so Splash sees the new values in onCreate.
        prefs.commit();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Robolectric's main looper runs paused, so the delayed routing only happens once its
        // clock is moved on by the full 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        return shadowOf(next(splash)).getIntentClass();
    }

    /**
     * The date part is today minus daysAgo in the default zone, and the time is used as given. For
     * example, 0 and "05:00:00" at 06:00 give a login one hour old.
     */
    private static String loginTime(int daysAgo, String hhmmss) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime()) + " " + hhmmss;
    }

    // A zone in which it is now 06:00, so that the stored times below fall where the test needs them
    private static void nowAtSixInTheMorning() {
        long now = System.currentTimeMillis();
        // now % 86400000 is the time of day in UTC. Subtracting it from 6 h gives the offset that
        // turns it into 06:00, and % keeps that within one day. For 14:00 UTC: 21600000 - 50400000
        // = -28800000, a zone of UTC-8.
        long offset = (6 * 3600000L - now % 86400000L) % 86400000L;
        // Brings the offset into (-12 h, +12 h]. For 20:00 UTC the first step gives -14 h, which
        // becomes +10 h, so the local time there is 06:00 of the next day.
        offset = offset > 43200000L ? offset - 86400000L : offset <= -43200000L ? offset + 86400000L : offset;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Pagi"));
    }

    @Test
    public void splashRoutesBySession() {
        // Must run before loginTime is evaluated, so that the dates it formats belong to the new
        // zone.
        nowAtSixInTheMorning();
        // No "tanggal" is stored, though "login" is true, so Splash must go to Login. A login an
        // hour old opens MainActivity, and one 12 days and 1 hour old goes back to Login.
        assertEquals(Login.class, splashRoute(session().clear()));
        assertEquals(MainActivity.class, splashRoute(session().putString("tanggal", loginTime(0, "05:00:00"))));
        assertEquals(Login.class, splashRoute(session().putString("tanggal", loginTime(12, "05:00:00"))));
    }

    /**
     * Read on a 12-hour clock, the same text would be 00:30, 11 days 5.5 hours before now. The
     * case tells the two readings apart only where Splash's limit lies between those two ages.
     */
    @Test
    public void splashReadsTheLoginTimeAsA24HourClock() {
        nowAtSixInTheMorning();
        // 10 days and 17.5 hours ago: a login at half past noon counts as 12:30, not 00:30
        assertEquals(MainActivity.class, splashRoute(session().putString("tanggal", loginTime(11, "12:30:00"))));
    }

    @Test
    public void homeShowsTheSessionOpensTheTabsAndAsksBeforeClosing() {
        session().commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Budi Santoso", ((TextView) main.findViewById(R.id.txt_main_nama)).getText().toString());
        assertEquals("1001", ((TextView) main.findViewById(R.id.txt_main_nik)).getText().toString());
        assertEquals("Keuangan", ((TextView) main.findViewById(R.id.txt_main_posisi)).getText().toString());
        assertEquals("Example Company", main.getSupportActionBar().getTitle());
        // Checked on the home screen first, then on each screen that a tab opens.
        everyTabShowsItsTitle(main);
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        // ids[i] is expected to open opens[i], so the two arrays must stay in the same order.
        int[] ids = {R.id.absensi, R.id.menu, R.id.profile};
        Class<?>[] opens = {Absensi.class, Menu.class, Profile.class};
        for (int i = 0; i < ids.length; i++) {
            // Selecting an id from code fires the item listener as a tap would.
            tabs.setSelectedItemId(ids[i]);
            // Popping the intent here keeps the next pass from reading this tab's intent.
            Intent intent = next(main);
            assertEquals(opens[i], shadowOf(intent).getIntentClass());
            @SuppressWarnings("unchecked")
            Activity opened = Robolectric.buildActivity((Class<Activity>) opens[i], intent).setup().get();
            everyTabShowsItsTitle(opened);
        }
        // Back must only raise a confirmation dialog; the activity stays open until it is
        // answered.
        main.onBackPressed();
        assertEquals("Are you sure you want to close the app?", dialogMessage());
        assertFalse(main.isFinishing());
    }

    // An unselected tab shows its title too, not only its icon
    private static void everyTabShowsItsTitle(Activity screen) {
        // Each item view carries its menu item's id, so it is found by that id. Its small label
        // holds the title while the item is not selected, which is why the selected item is
        // skipped.
        BottomNavigationView tabs = screen.findViewById(R.id.bottom_navigation);
        for (int i = 0; i < tabs.getMenu().size(); i++) {
            MenuItem item = tabs.getMenu().getItem(i);
            if (item.getItemId() == tabs.getSelectedItemId()) continue;
            TextView label = tabs.findViewById(item.getItemId())
                    .findViewById(com.google.android.material.R.id.navigation_bar_item_small_label_view);
            assertEquals(item.getTitle(), label.getText());
            // The message names the screen, so a failure inside the home test's loop tells which
            // screen it was.
            assertEquals(screen.getLocalClassName() + " " + item.getTitle(), View.VISIBLE, label.getVisibility());
        }
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        session().commit();
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        ListView list = menu.findViewById(R.id.simpleListView);
        // Rows 0 to 6 each start one of these screens, in this order, and each row's text must
        // equal the matching menuList entry.
        Class<?>[] opens = {Profile.class, EditProfile.class, Absensi.class, FDataAbsensi.class, FCuti.class,
                FGaji.class, ChangePassword.class};
        for (int i = 0; i < opens.length; i++) {
            // A null convertView makes the adapter inflate a fresh row, whose text is then
            // compared.
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.textView);
            assertEquals(menu.menuList[i], row.getText().toString());
            list.performItemClick(row, i, i);
            assertEquals(opens[i], shadowOf(next(menu)).getIntentClass());
        }
        // Row 7 only shows a dialog. The row view is passed as null, so the case relies on the
        // click being handled by position alone.
        list.performItemClick(null, 7, 7);
        assertEquals("Versi: 2.1.6\n\n\n Nusa Karya", dialogMessage());

        // Row 8 signs out: it must start Login and remove "id" from the stored session.
        list.performItemClick(null, 8, 8);
        assertEquals(Login.class, shadowOf(next(menu)).getIntentClass());
        assertFalse(menu.getSharedPreferences("user", Context.MODE_PRIVATE).contains("id"));
    }

    @Test
    public void absensiOpensCheckInAndCheckOut() {
        session().commit();
        Absensi absensi = Robolectric.buildActivity(Absensi.class).setup().get();
        assertEquals("Budi Santoso", ((TextView) absensi.findViewById(R.id.txt_absensi_nama)).getText().toString());
        // Both buttons open FAbsensi; only the "InOut" extra, "In" or "Out", tells them apart.
        absensi.findViewById(R.id.btn_absensi_in).performClick();
        Intent in = next(absensi);
        assertEquals(FAbsensi.class, shadowOf(in).getIntentClass());
        assertEquals("In", in.getStringExtra("InOut"));
        absensi.findViewById(R.id.btn_absensi_out).performClick();
        assertEquals("Out", next(absensi).getStringExtra("InOut"));
    }

    @Test
    public void changePasswordRefusesAMismatch() {
        session().commit();
        ChangePassword change = Robolectric.buildActivity(ChangePassword.class).setup().get();
        ((EditText) change.findViewById(R.id.txt_change_password_new)).setText("rahasia1");
        ((EditText) change.findViewById(R.id.txt_change_password_confirm)).setText("rahasia2");
        // The two entries differ by one character, so the screen must refuse them with its own
        // message.
        change.findViewById(R.id.btn_change_password).performClick();
        assertEquals("Password Baru dan Konfirmasi Password tidak sama", dialogMessage());
    }

    @Test
    public void everyOtherScreenOpens() {
        // The test runs only when the system property msiaps.server names the loopback address, so
        // a screen that connects while starting reaches this machine.
        assertEquals("127.0.0.1", System.getProperty("msiaps.server"));
        session().commit();
        // Puts a fresh User in the static Methode.myuser, so a screen that reads it at start does
        // not find null there.
        Methode.myuser = new User();
        Class<?>[] screens = {Login.class, Profile.class, EditProfile.class, FAbsensi.class, OSMaps.class,
                FDataAbsensi.class, FCuti.class, FInputCuti.class, FGaji.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            // RESUMED means setup got through create, start and resume without throwing; the
            // message names the screen that failed.
            assertEquals(screen.getSimpleName(), Stage.RESUMED,
                    ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        }
    }

    @Test
    public void mapAsksForStorageAndLocation() {
        OSMaps map = Robolectric.buildActivity(OSMaps.class).setup().get();
        // Order counts: storage first, then fine location, both in the one last request.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(shadowOf(map).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void compiledIdsAreThoseOfRJava() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // For every R class (layout, id, string and so on), each field's value must resolve to a
        // resource entry of the same name. This catches R ids that differ from the compiled
        // resource table.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // Style fields replace the dots of a style name with underscores, so the dots are
                // put back; for example, Theme_App is looked up as Theme.App.
                String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
                assertEquals(type.getSimpleName() + "/" + name, name,
                        context.getResources().getResourceEntryName(field.getInt(null)));
            }
        }
    }
}
