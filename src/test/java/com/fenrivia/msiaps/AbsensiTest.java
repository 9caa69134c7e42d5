/*
 * Drives the attendance screens under Robolectric against a database seeded through inherited
 * helpers. Setup stores one employee and one branch with two coordinate points, grants location
 * and camera permissions, and enables a GPS provider. Each check-in test plants a last known fix
 * before opening FAbsensi. The tests cover the in-area check, the photo and mock-location
 * refusals, the branch clock, the location listener's lifetime, each screen's connection cleanup,
 * a missing branch coordinate and the history table.
 */
package com.fenrivia.msiaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.ILocationManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;

public class AbsensiTest extends WithStandIns {
    LocationManager gps;

    @Before
    public void branchAndGps() throws Exception {
        // Employee 1001, the NIK that every stored row below is checked against.
        pegawai("1001", "rahasia", "1990-06-12", null, 0, null);
        // The branch holds two points and two values, each list split by |, and zone WITA. The
        // fixes in the tests are placed relative to these points.
        row("INSERT INTO Cabang VALUES (?, ?, ?, ?)", "DPS", "-8.6705,115.2126|-8.6500,115.2200", "50|100", "WITA");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setLocationEnabled(true);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Settings.Secure.isLocationProviderEnabled asks the location service itself, which Robolectric leaves off
        ShadowServiceManager.addBinderService(Context.LOCATION_SERVICE, ILocationManager.class, (ILocationManager) Proxy.newProxyInstance(
                ILocationManager.class.getClassLoader(), new Class<?>[]{ILocationManager.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE : null));
    }

    /**
     * A GPS-provider fix at the given point, timed now.
     */
    static Location fix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    /**
     * The fix is planted before setup, so the screen's first area check already sees it. The
     * screen opens in check-in mode.
     */
    FAbsensi open(Location at) {
        shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, at);
        return Robolectric.buildActivity(FAbsensi.class, new Intent().putExtra("InOut", "In")).setup().get();
    }

    /**
     * Clicks the photo button, then answers the camera intent it started with an 8 by 8 bitmap in
     * the "data" extra.
     */
    static void takePhoto(FAbsensi absensi) {
        absensi.findViewById(R.id.btn_photo_absensi).performClick();
        Intent camera = shadowOf(absensi).getNextStartedActivity();
        shadowOf(absensi).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void checkInInsideTheRadiusStoresTheAttendance() throws Exception {
        // This fix lies 0.0001 degree of latitude, about 11 m, from the first branch point.
        FAbsensi absensi = open(fix(-8.6706, 115.2126));
        assertEquals("Anda Berada di Area Absensi", ((TextView) absensi.findViewById(R.id.txt_Jarak)).getText().toString());
        assertTrue(absensi.findViewById(R.id.btn_absensi).isEnabled());
        takePhoto(absensi);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long jam = format.parse(((TextView) absensi.findViewById(R.id.txt_Jam)).getText().toString()).getTime();
        // The returned text is the outcome message, and the stored rows are read only after it.
        assertEquals("Absensi Berhasil", clickAndAwait(absensi.findViewById(R.id.btn_absensi)));
        // The row keeps the fix's coordinates, the employee's NIK and the screen's In mode.
        assertEquals("1001|-8.6706|115.2126|In", rows("SELECT NIK, Lat, Long, InOut FROM ABSENSI").get(0));
        assertTrue(Integer.parseInt(rows("SELECT LENGTH(Photo) FROM ABSENSI").get(0)) > 0);
        // the screen's clock as it ticks while the worker thread stores it
        long stored = format.parse(rows("SELECT CAST(Tanggal AS VARCHAR) || ? || CAST(Jam AS VARCHAR) FROM ABSENSI", " ").get(0)).getTime();
        // The stored date and time must match the time read off the screen before the click,
        // within 3 seconds.
        assertEquals(jam / 1000.0, stored / 1000.0, 3);
        // Exactly one log row is written for this user, with a description starting "Absensi|".
        assertEquals(1, rows("SELECT * FROM LOG WHERE UserID = ? AND Keterangan LIKE ?", "1001|Budi Santoso", "Absensi|%").size());
    }

    @Test
    public void checkInOutsideTheRadiusIsDisabled() {
        // This fix lies several kilometres from both branch points.
        FAbsensi absensi = open(fix(-8.7000, 115.2600));
        assertEquals("Anda Berada Diluar Area Absensi", ((TextView) absensi.findViewById(R.id.txt_Jarak)).getText().toString());
        assertFalse(absensi.findViewById(R.id.btn_absensi).isEnabled());
    }

    @Test
    public void checkInWithoutAPhotoOrWithAMockFixIsRefused() throws Exception {
        // This fix is about 11 m east of the second branch point, so the refusals below come from
        // the photo and mock checks, not the distance.
        FAbsensi absensi = open(fix(-8.6500, 115.2201));
        assertEquals("Photo Belum Ada", clickAndAwait(absensi.findViewById(R.id.btn_absensi)));
        Location mock = fix(-8.6500, 115.2201);
        mock.setMock(true);
        // The same point, flagged as mock, is delivered as an update. Idling the main looper hands
        // it to the screen's listener before the next click.
        shadowOf(gps).simulateLocation(mock);
        shadowOf(Looper.getMainLooper()).idle();
        takePhoto(absensi);
        assertEquals("Mock Location Active, Silahkan Non-aktifkan Mock Location",
                clickAndAwait(absensi.findViewById(R.id.btn_absensi)));
        // Neither refusal stores attendance, and the mock refusal is logged once.
        assertTrue(rows("SELECT * FROM ABSENSI").isEmpty());
        assertEquals(1, rows("SELECT * FROM LOG WHERE Keterangan = ?", "Mock Location Active").size());
    }

    @Test
    public void theClockFollowsTheBranchsZone() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Each pass rewrites the branch zone and opens a new screen, so each screen reads the zone
        // just set.
        for (String[] zone : new String[][]{{"WITA", "1"}, {"WIT", "2"}}) {
            row("UPDATE Cabang SET GMT = ?", zone[0]);
            long now = System.currentTimeMillis();
            TextView jam = open(fix(-8.6706, 115.2126)).findViewById(R.id.txt_Jam);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            long ahead = format.parse(jam.getText().toString()).getTime() - now;
            // Read in the default zone, the shown time must lead the current instant by 3600 s for
            // WITA and 7200 s for WIT, within 3 s.
            assertEquals(zone[0], Long.parseLong(zone[1]) * 3600, Math.round(ahead / 1000.0), 3);
        }
    }

    @Test
    public void gpsWaitsForThePermissionAndStopsWhenTheScreenIsLeft() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<FAbsensi> screen = Robolectric.buildActivity(FAbsensi.class, new Intent().putExtra("InOut", "In")).setup();
        FAbsensi absensi = screen.get();
        // While the permission is denied at setup, no location listener is registered.
        assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Granting the permission and then reporting the grant makes the screen start listening,
        // and the next simulated fix reaches it.
        absensi.onRequestPermissionsResult(FAbsensi.MY_PERMISSIONS_REQUEST_LOCATION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(gps).simulateLocation(fix(-8.6706, 115.2126));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Anda Berada di Area Absensi", ((TextView) absensi.findViewById(R.id.txt_Jarak)).getText().toString());

        // Back finishes the screen, and after the full teardown no listener may remain.
        absensi.onBackPressed();
        assertTrue(absensi.isFinishing());
        screen.pause().stop().destroy();
        assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void everyScreenClosesItsConnectionWhenDestroyed() throws Exception {
        int before = sessions();
        // Each screen must open exactly one database session while alive and close it after
        // destroy.
        for (Class<? extends Activity> screen : Arrays.asList(FAbsensi.class, FDataAbsensi.class, FCuti.class,
                FInputCuti.class, FGaji.class, Profile.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            assertEquals(screen.getSimpleName(), before + 1, sessions());
            controller.pause().stop().destroy();
            // Closing may finish off the main thread, so the count is polled up to 100 times every
            // 20 ms, two seconds in all, before the check.
            for (int i = 0; i < 100 && sessions() > before; i++) Thread.sleep(20);
            assertEquals(screen.getSimpleName(), before, sessions());
        }
    }

    int sessions() throws Exception {
        return Integer.parseInt(rows("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS").get(0));
    }

    @Test
    public void aBranchWithoutCoordinatesIsReported() throws Exception {
        // With the branch coordinates cleared, opening the screen must raise a dialog about the
        // coordinate data.
        row("UPDATE Cabang SET Koordinat = NULL");
        open(fix(-8.6706, 115.2126));
        assertEquals("Data Koordinat Absensi", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void historyListsTheDaysBetweenTwoDates() throws Exception {
        // The rows span the range and beyond: two for 1001 inside it, one for 1001 after it, one
        // for another NIK, and one for 10010, whose NIK contains 1001 and must not match.
        String insert = "INSERT INTO ABSENSI (NIK, Tanggal, Jam, Hari) VALUES (?, ?, ?, ?)";
        row(insert, "1001", "2026-12-14", "08:01:02", "Senin");
        row(insert, "1001", "2026-12-16", "17:05:00", "");
        row(insert, "1001", "2026-12-20", "08:00:00", "Minggu");
        row(insert, "2002", "2026-12-15", "08:00:00", "Selasa");
        row(insert, "10010", "2026-12-15", "08:00:00", "Selasa");
        FDataAbsensi data = Robolectric.buildActivity(FDataAbsensi.class).setup().get();
        ((EditText) data.findViewById(R.id.txt_awal_data_absensi)).setText("2026-12-10");
        ((EditText) data.findViewById(R.id.txt_akhir_data_absensi)).setText("2026-12-17");
        data.findViewById(R.id.btn_data_absensi).performClick();
        TableLayout table = data.findViewById(R.id.tbl_data_absensi);
        // The table holds a header row plus the two matching days. The row stored with an empty
        // day name still shows a weekday name.
        assertEquals(3, table.getChildCount());
        assertEquals("2026-12-14|Senin|08:01:02 ", cells((TableRow) table.getChildAt(1)));
        assertEquals("2026-12-16|Rabu|17:05:00 ", cells((TableRow) table.getChildAt(2)));
    }

    /**
     * Joins the texts of a row's cells with |. CutiTest reuses it.
     */
    static String cells(TableRow row) {
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) cells.append(i > 0 ? "|" : "").append(((TextView) row.getChildAt(i)).getText());
        return cells.toString();
    }
}
