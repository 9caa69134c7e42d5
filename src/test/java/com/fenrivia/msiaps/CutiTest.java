/*
 * Checks the leave screens against seeded leave rows for employee 1001. FCuti lists one year's
 * leave and the remaining days, and FInputCuti validates and stores requests. The request helpers
 * fill the input form and return the message that clickAndAwait reports.
 */
package com.fenrivia.msiaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Calendar;

public class CutiTest extends WithStandIns {
    /**
     * The current year, so the seeded rows fall in the year the screens show without any
     * selection.
     */
    final int tahun = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    public void pegawai() throws Exception {
        pegawai("1001", "rahasia", "1990-06-12", null, 0, null);
    }

    /**
     * Seeds an approved annual-leave row for 1001 with the given days taken and remaining.
     */
    void cuti(int tahun, int jumlah, int sisa, String awal, String akhir) throws Exception {
        row("INSERT INTO cuti (NIK, Tahun, Jumlah, Sisa, tipe, TglAwal, TglAkhir, status) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                "1001", tahun, jumlah, sisa, "Cuti Tahunan", awal, akhir, "Approved");
    }

    @Test
    public void leaveListsTheYearNewestFirst() throws Exception {
        cuti(tahun, 2, 10, tahun + "-03-02", tahun + "-03-03");
        cuti(tahun, 3, 7, tahun + "-06-01", tahun + "-06-03");
        cuti(tahun - 1, 1, 11, (tahun - 1) + "-05-05", (tahun - 1) + "-05-05");
        // another employee whose NIK holds this one's
        pegawai("10010", "rahasia", "1991-01-01", null, 0, null);
        row("INSERT INTO cuti (NIK, Tahun, Jumlah, Sisa, tipe, TglAwal, TglAkhir, status) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                "10010", tahun, 5, 1, "Cuti Tahunan", tahun + "-08-01", tahun + "-08-05", "Approved");
        FCuti cuti = Robolectric.buildActivity(FCuti.class).setup().get();
        assertNotNull(cuti.getActionBar());
        cuti.findViewById(R.id.btn_cuti).performClick();
        TableLayout table = cuti.findViewById(R.id.tbl_cuti);
        // The table holds a header plus this year's two rows of 1001, latest start date first.
        // Last year's row and the row of 10010 stay out.
        assertEquals(3, table.getChildCount());
        assertEquals(tahun + "-06-01|" + tahun + "-06-03|3|7|Cuti Tahunan", AbsensiTest.cells((TableRow) table.getChildAt(1)));
        assertEquals(tahun + "-03-02|" + tahun + "-03-03|2|10|Cuti Tahunan", AbsensiTest.cells((TableRow) table.getChildAt(2)));
        // the remaining days of the newest row
        assertEquals("7", ((TextView) cuti.findViewById(R.id.txt_sisa_cuti)).getText().toString());

        ((Spinner) cuti.findViewById(R.id.spinner_tahun_cuti)).setSelection(0);
        cuti.findViewById(R.id.btn_cuti).performClick();
        // The spinner's first year lists only the header, and the remaining days fall back to 12.
        assertEquals(1, table.getChildCount());
        assertEquals("12", ((TextView) cuti.findViewById(R.id.txt_sisa_cuti)).getText().toString());

        shadowOf(cuti).clickMenuItem(R.id.input_cuti);
        // The input_cuti menu item opens FInputCuti.
        assertEquals(FInputCuti.class, shadowOf(shadowOf(cuti).getNextStartedActivity()).getIntentClass());
    }

    String request(int tipe, String awal, String akhir) throws Exception {
        return request(Robolectric.buildActivity(FInputCuti.class).setup().get(), tipe, awal, akhir, "Liburan");
    }

    /**
     * tipe is the spinner position: 0 is annual leave, and 1 is stored as "Cuti Sakit", as the
     * tests below show.
     */
    static String request(FInputCuti input, int tipe, String awal, String akhir, String keperluan) throws Exception {
        ((Spinner) input.findViewById(R.id.tipe_cuti)).setSelection(tipe);
        ((EditText) input.findViewById(R.id.tanggal)).setText(awal);
        ((EditText) input.findViewById(R.id.tanggal2)).setText(akhir);
        ((EditText) input.findViewById(R.id.keperluan)).setText(keperluan);
        return clickAndAwait(input.findViewById(R.id.input_cuti));
    }

    @Test
    public void aFailedStatementIsShownAndTheConnectionGoesOn() throws Exception {
        FInputCuti input = Robolectric.buildActivity(FInputCuti.class).setup().get();
        // 201 x characters, too long for the column, so the insert fails with the database's
        // too-long error.
        String tooLong = new String(new char[201]).replace('\0', 'x');
        String message = request(input, 1, tahun + "-12-01", tahun + "-12-02", tooLong);
        assertTrue(message, message.startsWith("java.sql.SQLException: Value too long for column"));
        // The same screen then saves normally, so the failed statement leaves its connection
        // usable.
        assertEquals("Data berhasil disimpan", request(input, 1, tahun + "-12-01", tahun + "-12-02", "Sakit"));
    }

    @Test
    public void annualLeaveIsCheckedAgainstTheRemainingDays() throws Exception {
        // A span of 20 days, counted inclusively, exceeds the 12-day limit that applies while
        // there are no rows.
        assertEquals("Lama Cuti melebihi batas : 12 Hari", request(0, tahun + "-12-01", tahun + "-12-20"));
        assertEquals("Tanggal Selesai Tidak Boleh kurang dari tanggal mulai", request(0, tahun + "-12-10", tahun + "-12-09"));
        // Neither refused request stores a row.
        assertTrue(rows("SELECT * FROM cuti").isEmpty());
        assertEquals("Data berhasil disimpan", request(0, tahun + "-12-21", tahun + "-12-23"));
        // Three days, counted inclusively, leave 12 - 3 = 9. The request is stored with status
        // Request and editBy set to the NIK.
        assertEquals(Arrays.asList("1001|" + tahun + "|3|9|Liburan|Cuti Tahunan|" + tahun + "-12-21|" + tahun + "-12-23|Request|1001"),
                rows("SELECT NIK, Tahun, Jumlah, Sisa, Keterangan, tipe, TglAwal, TglAkhir, status, editBy FROM cuti"));
        // the newest row's remaining days count, not the first row's
        cuti(tahun, 3, 6, tahun + "-11-02", tahun + "-11-04");
        // Seven days now exceed the 6 left on the row added last, although the earlier stored row
        // has 9 left.
        assertEquals("Lama Cuti melebihi batas : 6 Hari", request(0, tahun + "-12-01", tahun + "-12-07"));
    }

    @Test
    public void otherLeaveIsStoredAsItComes() throws Exception {
        cuti(tahun, 2, 10, tahun + "-03-02", tahun + "-03-03");
        assertEquals("Data berhasil disimpan", request(1, tahun + "-12-01", tahun + "-12-20"));
        // Sick leave skips the limit: all 20 days are stored, and Sisa copies the annual row's 10
        // unchanged.
        assertEquals(Arrays.asList("20|10|Cuti Sakit|Request"), rows("SELECT Jumlah, Sisa, tipe, status FROM cuti WHERE tipe = ?", "Cuti Sakit"));
    }
}
