/*
 * Covers the payslip and profile screens for employee 1001. gajiOfThisMonth opens FGaji, inserts a
 * salary row for the period and year its spinners preselect, and presses the button, so each test
 * controls whose row exists and what tax data the employee has. The tests read the summary list
 * through its adapter, the PDF written to the Downloads folder, and the view intent that opens it.
 */
package com.fenrivia.msiaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

public class GajiProfileTest extends WithStandIns {
    File payslip;

    @Before
    public void downloads() {
        // as on a device: the public Downloads folder lies under the external storage, which FileProvider serves
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FGaji is expected to write the payslip here, and the tests check its text or that it was
        // never made.
        payslip = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "msiaps/payslip.pdf");
    }

    FGaji gajiOfThisMonth() throws Exception {
        return gajiOfThisMonth("1001");
    }

    FGaji gajiOfThisMonth(String nik) throws Exception {
        FGaji gaji = Robolectric.buildActivity(FGaji.class).setup().get();
        // The row is inserted after setup, using the spinners' own selections, so it matches
        // whatever period the screen chose.
        row("INSERT INTO Salary (nik, periode, Tahun, Salary, UangTransportasi, UangMakan, TotalIncome, TotalDeduction, Tax, NetSalary) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", nik,
                ((Spinner) gaji.findViewById(R.id.spinner_gaji_periode)).getSelectedItem(),
                ((Spinner) gaji.findViewById(R.id.spinner_gaji_tahun)).getSelectedItem(),
                7500000, 500000, 400000, 8400000, 250000, 100000, 8150000);
        gaji.findViewById(R.id.btn_gaji).performClick();
        return gaji;
    }

    @Test
    public void payslipSummaryAndPdf() throws Exception {
        pegawai("1001", "rahasia", "1990-06-12", "12.345.678.9-012.000", 2, "Menikah");
        FGaji gaji = gajiOfThisMonth();
        ListView list = gaji.findViewById(R.id.lv_gaji);
        // Amounts are grouped with dots, so 7500000 shows as 7.500.000. List row 1 is not checked.
        String[] expected = {"Take Home Pay||", "      Basic Salary|: Rp. |7.500.000", "      Total Income|: Rp. |8.400.000",
                "      Total Deduction|: Rp. |250.000", "      Nett Salary|: Rp. |8.150.000"};
        int[] rows = {0, 2, 3, 4, 5};
        for (int i = 0; i < rows.length; i++) assertEquals(expected[i], line(list.getAdapter(), rows[i], list));

        String text = PdfTextExtractor.getTextFromPage(new PdfReader(payslip.getPath()), 1);
        assertTrue(text, text.contains("Tax Ref No     : 12.345.678.9-012.000"));
        // Married with 2 children gives K/2.
        assertTrue(text, text.contains("Tax Status      : K/2"));
        // The net salary of 8150000 appears spelled out in words.
        assertTrue(text, text.contains("Eight Million One Hundred Fifty Thousand"));
        Intent view = shadowOf(gaji).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The PDF is opened through the app's file provider URI with type application/pdf.
        assertEquals("content://com.fenrivia.msiaps.provider/msiaps/payslip.pdf", view.getData().toString());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void payslipNeedsTheNpwp() throws Exception {
        pegawai("1001", "rahasia", "1990-06-12", null, 0, "Belum Menikah");
        gajiOfThisMonth();
        // A null NPWP stops the payslip with a dialog, and no file is made.
        assertEquals("No. NPWP Tidak boleh kosong", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(payslip.exists());
    }

    @Test
    public void anotherEmployeesSalaryIsNotShown() throws Exception {
        pegawai("1001", "rahasia", "1990-06-12", "12.345.678.9-012.000", 2, "Menikah");
        // The salary row belongs only to 10010, whose NIK contains 1001, so 1001 must see nothing.
        FGaji gaji = gajiOfThisMonth("10010");
        assertEquals("Data Gaji Tidak ditemukan", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ListView list = gaji.findViewById(R.id.lv_gaji);
        // The net row stays blank.
        assertEquals("||", line(list.getAdapter(), 5, list));
        assertFalse(payslip.exists());
    }

    /**
     * Builds row i fresh and joins its title, middle and end texts with |.
     */
    static String line(ListAdapter adapter, int i, ListView list) {
        View row = adapter.getView(i, null, list);
        return ((TextView) row.findViewById(R.id.txt_lv_gaji_net_judul)).getText() + "|"
                + ((TextView) row.findViewById(R.id.txt_lv_gaji_tengah)).getText() + "|"
                + ((TextView) row.findViewById(R.id.txt_lv_gaji_akhir)).getText();
    }

    @Test
    public void profileShowsTheContractAndTheTaxData() throws Exception {
        pegawai("1001", "rahasia", "1990-06-12", "12.345.678.9-012.000", 2, "Menikah");
        row("INSERT INTO Kontrak VALUES (?, ?)", "K-001", "Jasa Kebersihan Bandara");
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        // The contract description comes from the Kontrak row, and the NPWP and child count come
        // from the employee record.
        assertEquals("Jasa Kebersihan Bandara", ((TextView) profile.findViewById(R.id.project)).getText().toString());
        assertEquals("12.345.678.9-012.000", ((TextView) profile.findViewById(R.id.NoNPWP)).getText().toString());
        assertEquals("2", ((TextView) profile.findViewById(R.id.JmlAnak)).getText().toString());
    }
}
