/*
 * Looks up one employee's pay for a chosen month and year in a SQL Server database over a jTDS
 * JDBC connection, lists a short summary on screen and writes a payslip PDF that is handed to a
 * PDF viewer. onCreate wires the views, preselects the current month and year, fills employee
 * number, name and position from the "user" shared preferences, and opens the one connection kept
 * in a field. Each button press runs two queries in turn, first the salary row and then the
 * employee's NPWP, child count and marital status, and stores the results in the activity's String
 * fields. generateAndSavePDF reads those same fields to build the document, then viewPdf opens the
 * saved file. The click handler relies on the connection opened at the end of onCreate, and
 * onDestroy closes it.
 */
package com.fenrivia.msiaps;

import Class.Methode;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.DottedLineSeparator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

/**
 * Screen state is shared through fields: the click handler fills the pay values and tax data, and
 * generateAndSavePDF reads them afterwards, so the PDF always reflects the most recent successful
 * lookup.
 */
public class FGaji extends AppCompatActivity {
    Spinner spinner_gaji_periode,spinner_gaji_tahun;
    TextView txt_gaji_nik,txt_gaji_posisi, txt_gaji_nama;
    Button btn_gaji;
    ListView lv_gaji;
    /**
     * Each pay field holds element 0 of Methode.split applied with "." to the matching Salary
     * column. The ones summed in the click handler must be plain integer text, or Integer.parseInt
     * throws.
     */
    String Tahun, Periode, NetSalary,Salary, TotalIncome, TotalDeduction, UangTransportasi, TunjanganTetap, BantuanUangMakan, RapelGaji, TunjanganProduksi, PremiLembur, OtherAllowances, TunjanganLisensi
    , UangMakan, JKM, JHTEmployee, TunjanganJabatan, TunjanganInsentif, TunjanganGolongan, JaminanPensiunEmployer, JaminanPensiunEmployee, BPJSKesehatanEmployer, BPJSKesehatanEmployee
    , JHTEmployer, JKK, TunjanganKeahlian, TunjanganLokasi, TaxAllowance, OtherDeduction, JHTEmployerDed, JHTEmployeeDed, JaminanPensiunEmployerDed, JaminanPensiunEmployeeDed
    ,BPJSKesehatanEmployerDed, BPJSKesehatanEmployeeDed, PotonganKetidakhadiran, JKMDed, JKKDed, Tax, JmlOthersAllowances,aNPWP,aJmlAnak,aTaxStatus;
    /**
     * Marital status read from PEGAWAI.Status; it decides between "TK" and a "K/n" tax status.
     */
    String aStatusNikah;
    /**
     * Month names shown in the spinner and also sent as the periode query parameter and printed on
     * the payslip. Index 0 is January, which matches Calendar.MONTH numbering.
     */
    private String[] arrMonth ={"Januari","Februari","Maret","April","Mei","Juni","Juli","Agustus","September","Oktober","November","Desember"};
    /**
     * Year choices for the spinner; the year sent as the Tahun parameter is always one of these
     * strings.
     */
    private String[] arrYears ={"2020","2021","2022","2023","2024","2025","2026","2027","2028","2029","2030"};
    /**
     * Reused for every text line added to the PDF; each add copies the current paragraph into the
     * document before the next assignment.
     */
    Paragraph paragraph;
    /**
     * Stays null until onCreate connects, and stays null if connecting fails; the click handler
     * and onDestroy both use it.
     */
    private Connection connection = null;
    /**
     * Server host comes from the system property "msiaps.server" when set, otherwise the default
     * given here; port, database name and login are fixed.
     */
    private static String ip = System.getProperty("msiaps.server", "203.0.113.10"), port = "33333", database = "APS", username = "DB_USERNAME", password = "DB_PASSWORD";
    private static String Classes = "net.sourceforge.jtds.jdbc.Driver";
    /**
     * Built once when the class loads, from the static values above, so a system property set
     * after that has no effect on the URL.
     */
    private static String url = "jdbc:jtds:sqlserver://"+ip+":"+port+"/"+database;
    /**
     * table and cell are reassigned while generateAndSavePDF builds the payslip grid.
     */
    PdfPTable table,tableJudul;
    PdfPCell cell,cellJudul;
    Double total;


    /**
     * Sets up the screen, picks default period values, loads the employee identity and opens the
     * database connection that later button presses use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls, which look up views inside this layout.
        setContentView(R.layout.activity_fgaji);
        spinner_gaji_periode=findViewById(R.id.spinner_gaji_periode);
        spinner_gaji_tahun=findViewById(R.id.spinner_gaji_tahun);
        txt_gaji_nik=findViewById(R.id.txt_gaji_nik);
        txt_gaji_nama=findViewById(R.id.txt_gaji_nama);
        txt_gaji_posisi=findViewById(R.id.txt_gaji_posisi);
        btn_gaji=findViewById(R.id.btn_gaji);
        lv_gaji=findViewById(R.id.lv_gaji);


        // Both spinners are backed directly by the arrays above, so a selected position indexes
        // the same array in the click handler.
        ArrayAdapter<String> listMonth = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arrMonth);
        spinner_gaji_periode.setAdapter(listMonth);
        ArrayAdapter<String> listTahun = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arrYears);
        spinner_gaji_tahun.setAdapter(listTahun);


        // Example: in March, Calendar.MONTH returns 2 and arrMonth[2] is "Maret", so the month
        // spinner starts on "Maret".
        Calendar calendar = Calendar.getInstance();
        int monthIndex = calendar.get(Calendar.MONTH);
        String monthName = arrMonth[monthIndex];
        String yearName = String.valueOf(calendar.get(Calendar.YEAR));

        // getPosition returns -1 when the string is not in the adapter, for instance when the
        // current year is outside arrYears.
        spinner_gaji_periode.setSelection(listMonth.getPosition(monthName));
        spinner_gaji_tahun.setSelection(listTahun.getPosition(yearName));


        // Employee number, name and position are stored under "id", "nama" and "bagian", with ""
        // as the default when a key is missing.
        SharedPreferences usersp=getSharedPreferences("user",MODE_PRIVATE);
        // getString throws ClassCastException if a stored value is not a String; the catch keeps
        // the screen usable in that case.
        try {
            txt_gaji_nik.setText(usersp.getString("id",""));
            txt_gaji_nama.setText(usersp.getString("nama",""));
            txt_gaji_posisi.setText(usersp.getString("bagian",""));
        }catch (Exception a){
            a.printStackTrace();
        }

        // Each press queries pay data, refreshes the list and then either shows an error dialog or
        // builds the PDF, all on the UI thread.
        btn_gaji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The employee number comes from the text view filled from preferences, not from
                // user typing.
                String StrNik=txt_gaji_nik.getText().toString();
                // Three parallel arrays of seven rows feed GajiAdapter: label, ": Rp. " separator
                // and amount. One matching salary row fills slots 0 to 5 and leaves slot 6 as "".
                String[] arrGetJudul = new String[]{"","","","","","",""};
                String[] arrGetTengah = new String[]{"","","","","","",""};
                String[] arrGetNominal = new String[]{"","","","","","",""};

                // Spinner positions index the same arrays the adapters show, so Periode and Tahun
                // are the exact strings displayed, e.g. "Maret" and "2024".
                Periode=arrMonth[spinner_gaji_periode.getSelectedItemPosition()];
                Tahun=arrYears[spinner_gaji_tahun.getSelectedItemPosition()];
                // Cleared before the query so the null check further down tells whether this press
                // found a salary row.
                NetSalary=null;

                // Fetches every pay column for the employee, month name and year; the three values
                // are bound as parameters instead of being joined into the SQL text.
                String query = "select Salary,UangTransportasi,TunjanganTetap,BantuanUangMakan,RapelGaji,TunjanganProduksi" +
                        ",PremiLembur,OtherAllowances,TunjanganLisensi      ,UangMakan,JKM,JHTEmployee,TunjanganJabatan" +
                        ",TunjanganInsentif,TunjanganGolongan,JaminanPensiunEmployer,JaminanPensiunEmployee,BPJSKesehatanEmployer      " +
                        ",BPJSKesehatanEmployee,JHTEmployer,JKK,TunjanganKeahlian,TunjanganLokasi,TotalIncome,TaxAllowance,OtherDeduction" +
                        "      ,JHTEmployerDed,JHTEmployeeDed,JaminanPensiunEmployerDed,JaminanPensiunEmployeeDed,BPJSKesehatanEmployerDed,BPJSKesehatanEmployeeDed      " +
                        ",PotonganKetidakhadiran,JKMDed,JKKDed,TotalDeduction,Tax,NetSalary from Salary where nik = ? and periode = ? AND Tahun = ? ;";

                try {
                    // If onCreate failed to connect, connection is null, the NullPointerException
                    // lands in the catch below and appears as a toast, and NetSalary stays null.
                    PreparedStatement stmt = connection.prepareStatement(query);
                    stmt.setString(1, StrNik);
                    stmt.setString(2, Periode);
                    stmt.setString(3, Tahun);
                    ResultSet rs = stmt.executeQuery();
                    // A result set with no rows skips the loop entirely, leaving NetSalary null
                    // and the list arrays empty.
                    if (rs != null) {
                        int b = 0;
                        while (rs.next()) {
                            // Every column goes through the same step: the value is split on "."
                            // and only element 0 is kept.
                            NetSalary = Methode.split(rs.getString("NetSalary"),".")[0];
                            Salary = Methode.split(rs.getString("Salary"),".")[0];
                            TotalIncome = Methode.split(rs.getString("TotalIncome"),".")[0];
                            TotalDeduction = Methode.split(rs.getString("TotalDeduction"),".")[0];
                            UangTransportasi = Methode.split(rs.getString("UangTransportasi"),".")[0];
                            TunjanganTetap = Methode.split(rs.getString("TunjanganTetap"),".")[0];
                            BantuanUangMakan = Methode.split(rs.getString("BantuanUangMakan"),".")[0];
                            RapelGaji = Methode.split(rs.getString("RapelGaji"),".")[0];
                            TunjanganProduksi = Methode.split(rs.getString("TunjanganProduksi"),".")[0];
                            PremiLembur = Methode.split(rs.getString("PremiLembur"),".")[0];
                            OtherAllowances = Methode.split(rs.getString("OtherAllowances"),".")[0];
                            TunjanganLisensi = Methode.split(rs.getString("TunjanganLisensi"),".")[0];
                            UangMakan = Methode.split(rs.getString("UangMakan"),".")[0];
                            JKM = Methode.split(rs.getString("JKM"),".")[0];
                            JHTEmployee = Methode.split(rs.getString("JHTEmployee"),".")[0];
                            TunjanganJabatan = Methode.split(rs.getString("TunjanganJabatan"),".")[0];
                            TunjanganInsentif = Methode.split(rs.getString("TunjanganInsentif"),".")[0];
                            TunjanganGolongan = Methode.split(rs.getString("TunjanganGolongan"),".")[0];
                            JaminanPensiunEmployer = Methode.split(rs.getString("JaminanPensiunEmployer"),".")[0];
                            JaminanPensiunEmployee = Methode.split(rs.getString("JaminanPensiunEmployee"),".")[0];
                            BPJSKesehatanEmployer = Methode.split(rs.getString("BPJSKesehatanEmployer"),".")[0];
                            BPJSKesehatanEmployee = Methode.split(rs.getString("BPJSKesehatanEmployee"),".")[0];
                            JHTEmployer = Methode.split(rs.getString("JHTEmployer"),".")[0];
                            JKK = Methode.split(rs.getString("JKK"),".")[0];
                            TunjanganKeahlian = Methode.split(rs.getString("TunjanganKeahlian"),".")[0];
                            TunjanganLokasi = Methode.split(rs.getString("TunjanganLokasi"),".")[0];
                            TaxAllowance = Methode.split(rs.getString("TaxAllowance"),".")[0];
                            OtherDeduction = Methode.split(rs.getString("OtherDeduction"),".")[0];
                            JHTEmployerDed = Methode.split(rs.getString("JHTEmployerDed"),".")[0];
                            JHTEmployeeDed = Methode.split(rs.getString("JHTEmployeeDed"),".")[0];
                            JaminanPensiunEmployerDed = Methode.split(rs.getString("JaminanPensiunEmployerDed"),".")[0];
                            JaminanPensiunEmployeeDed = Methode.split(rs.getString("JaminanPensiunEmployeeDed"),".")[0];
                            BPJSKesehatanEmployerDed = Methode.split(rs.getString("BPJSKesehatanEmployerDed"),".")[0];
                            BPJSKesehatanEmployeeDed = Methode.split(rs.getString("BPJSKesehatanEmployeeDed"),".")[0];
                            PotonganKetidakhadiran = Methode.split(rs.getString("PotonganKetidakhadiran"),".")[0];
                            JKMDed = Methode.split(rs.getString("JKMDed"),".")[0];
                            JKKDed = Methode.split(rs.getString("JKKDed"),".")[0];
                            Tax = Methode.split(rs.getString("Tax"),".")[0];

                            // Builds the single "Other Allowances" figure for the PDF from
                            // fourteen fields. Example: TunjanganTetap 500000, TunjanganJabatan
                            // 250000 and the other twelve at 0 give 750000. A null or non-integer
                            // value throws NumberFormatException, which the catch below turns into
                            // a toast, and no list rows are written for that row.
                            int getAllowances = Integer.parseInt(TunjanganTetap)
                                    + Integer.parseInt(RapelGaji)
                                    + Integer.parseInt(TunjanganProduksi)
                                    + Integer.parseInt(PremiLembur)
                                    + Integer.parseInt(OtherAllowances)
                                    + Integer.parseInt(TunjanganLisensi)
                                    + Integer.parseInt(JHTEmployee)
                                    + Integer.parseInt(TunjanganJabatan)
                                    + Integer.parseInt(TunjanganInsentif)
                                    + Integer.parseInt(TunjanganGolongan)
                                    + Integer.parseInt(JaminanPensiunEmployee)
                                    + Integer.parseInt(BPJSKesehatanEmployee)
                                    + Integer.parseInt(TunjanganKeahlian)
                                    + Integer.parseInt(TunjanganLokasi) ;

                            // Stored as text because the PDF code formats every amount through
                            // Methode.formatCur from strings.
                            JmlOthersAllowances =String.valueOf(getAllowances);
                            // UangMakan is overwritten with meal money plus meal assistance, e.g.
                            // 300000 and 100000 become "400000"; the PDF prints this combined
                            // value as "Bantuan Makan".
                            UangMakan = String.valueOf(Integer.parseInt(UangMakan)+Integer.parseInt(BantuanUangMakan));

                            // Two title rows with empty separator and amount columns come first in
                            // the list.
                            arrGetJudul[b] = "Take Home Pay";
                            arrGetTengah[b] ="";
                            arrGetNominal[b] ="";
                            b++;
                            // Second title row, e.g. " - Bulan Maret - 2024".
                            arrGetJudul[b] = " - Bulan "+Periode+" - "+Tahun;
                            arrGetTengah[b] ="";
                            arrGetNominal[b] ="";
                            b++;


                            //Total Income
                            arrGetJudul[b] = "      Basic Salary";
                            arrGetTengah[b] =": Rp. ";
                            // Amounts shown in the list are the database totals formatted by
                            // Methode.formatCur; the list shows only basic salary, income,
                            // deduction and net salary.
                            arrGetNominal[b] = Methode.formatCur(Salary);
                            b++;
                            arrGetJudul[b] = "      Total Income";
                            arrGetTengah[b] =": Rp. ";
                            arrGetNominal[b] = Methode.formatCur(TotalIncome);
                            b++;

                            //Total Deduction
                            arrGetJudul[b] = "      Total Deduction";
                            arrGetTengah[b] =": Rp. ";
                            arrGetNominal[b] = Methode.formatCur(TotalDeduction);
                            b++;
                            //Total Netto
                            arrGetJudul[b] = "      Nett Salary";
                            arrGetTengah[b] =": Rp. ";
                            arrGetNominal[b] = Methode.formatCur(NetSalary);
                            b++;
                        }
                    }
                    // Closing the statement also closes its result set, as JDBC requires.
                    stmt.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any failure in the salary query, including a bad number, is shown to the
                    // user as the exception text.
                    Toast.makeText(FGaji.this, ex.toString(), Toast.LENGTH_LONG).show();
                }
                // The adapter is set even after a failure, so the list then shows only the rows
                // filled so far, or all blank rows.
                GajiAdapter gajiadapter = new GajiAdapter(getApplicationContext(), arrGetJudul, arrGetTengah, arrGetNominal);
                lv_gaji.setAdapter(gajiadapter);

                //getNpwp
                aNPWP="";aJmlAnak="";aTaxStatus="";
                // Second lookup for the tax reference and family data. Because the three fields
                // are cleared just above, an employee missing from PEGAWAI leaves aNPWP empty and
                // leads to the NPWP error dialog.
                String queryNpwp = "SELECT NPWP,jmlAnak,Status FROM PEGAWAI where nik = ? ";
                try {
                    PreparedStatement stmt = connection.prepareStatement(queryNpwp);
                    stmt.setString(1, StrNik);
                    ResultSet rs = stmt.executeQuery();
                    if (rs != null) {

                        while (rs.next()) {
                            // May be null when the column is NULL; the branch below treats null
                            // and "" alike.
                            aNPWP = rs.getString("NPWP");
                            // getInt returns 0 for SQL NULL, so a missing child count becomes "0".
                            aJmlAnak = String.valueOf(rs.getInt("jmlAnak"));
                            aStatusNikah =rs.getString("Status");
                            // Null or "belum menikah" in any letter case gives "TK"; any other
                            // status gives "K/" plus the child count, capped at four.
                            if(aStatusNikah ==null||aStatusNikah.equalsIgnoreCase("belum menikah")){
                                aTaxStatus ="TK";
                            }
                            else {
                                // Example: jmlAnak 2 gives "K/2"; 6 or any value without its own
                                // case falls to default and gives "K/4".
                                switch (aJmlAnak){
                                    case "0": aTaxStatus ="K/0";break;
                                    case "1": aTaxStatus ="K/1";break;
                                    case "2": aTaxStatus ="K/2";break;
                                    case "3": aTaxStatus ="K/3";break;
                                    case "4": aTaxStatus ="K/4";break;
                                    default:aTaxStatus ="K/4";
                                }
                            }
                        }
                    }
                    stmt.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A failure here leaves aNPWP as "" or whatever was read before the error,
                    // which steers the branch below.
                    Toast.makeText(FGaji.this, ex.toString(), Toast.LENGTH_LONG).show();
                }

                // Three outcomes: no salary row shows "Data Gaji Tidak ditemukan"; a salary row
                // with a non-empty NPWP builds the PDF; a salary row without NPWP shows the NPWP
                // error.
                if(NetSalary == null){
                    AlertDialog.Builder builder = new AlertDialog.Builder(FGaji.this);
                    builder.setTitle("Error...");
                    builder.setMessage("Data Gaji Tidak ditemukan");
                    builder.show();
                }
                else if(aNPWP != null && !aNPWP.isEmpty()){
                    // A new Document is created on each press; generateAndSavePDF opens and closes
                    // it.
                    Document documents = new Document();
                    try {
                        // Only these two checked exceptions are caught here; each is printed and
                        // shown as a toast.
                        generateAndSavePDF(documents);
                    } catch (DocumentException e) {
                        e.printStackTrace();
                        Toast.makeText(FGaji.this, e.toString(), Toast.LENGTH_LONG).show();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(FGaji.this, e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FGaji.this);
                    builder.setTitle("Error...");
                    builder.setMessage("No. NPWP Tidak boleh kosong");
                    builder.show();
                }
            }
        });
        // Relaxes StrictMode for this thread so the JDBC network calls, which run on the UI thread
        // here and in the click handler, are not rejected with NetworkOnMainThreadException. It
        // must run before getConnection below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        try {
            // Loading the jTDS driver class registers it with DriverManager, which getConnection
            // needs to resolve the jdbc:jtds URL.
            Class.forName(Classes);
            connection = DriverManager.getConnection(url, username, password);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // On either failure the connection field stays null and the user sees the exception
            // text.
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        } catch (SQLException e) {
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Releases the database connection held for the activity's lifetime.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The null check covers the case where connecting in onCreate failed.
            if (connection != null) connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    //pdf
    private void generateAndSavePDF(Document document) throws DocumentException, FileNotFoundException {
        // Create directory if not exist
        String directoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/msiaps";
        // Output goes to an msiaps folder under the public Downloads directory; mkdirs creates it
        // with any missing parents.
        File directory = new File(directoryPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        // Create PDF file
        File file = new File(directory, "payslip.pdf");
        // Binds the writer to payslip.pdf, replacing the file from any earlier press because the
        // name is fixed. The document must be opened after this and before anything is added;
        // FileNotFoundException propagates to the click handler.
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();

        // Courier 9 normal is used for table rows, Courier 10 bold for headers and totals, Courier
        // 8 italic for the footer, and Times Roman 14 bold and 12 normal for the title and
        // employee lines.
        Font fontHeader2 = new Font(Font.FontFamily.COURIER, 9, Font.NORMAL);       // Text(normal)
        Font fontHeader = new Font(Font.FontFamily.COURIER, 10, Font.BOLD);         // Text(bold)
        Font fontHeader3 = new Font(Font.FontFamily.COURIER, 8, Font.ITALIC);       // Text(italic)
        Font fontJudul = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD);      // Text(Judul)
        Font fontJudulBawah = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL);      // Text(Judul)



        // Header
        paragraph = new Paragraph("PT. Nusantara Contoh", fontJudul);
        // Three centred title lines come first: the company name, "Pay Slip" and the period.
        paragraph.setAlignment(Element.ALIGN_CENTER);
        document.add(paragraph);

        paragraph = new Paragraph("Pay Slip", fontJudul);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        paragraph.setFont(fontJudul);
        document.add(paragraph);

        // Example: "Period : Maret-2024", from the values chosen for the last lookup.
        paragraph = new Paragraph("Period : "+Periode+"-"+Tahun, fontJudul);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        paragraph.setFont(fontJudul);
        document.add(paragraph);

        DottedLineSeparator dottedLine = new DottedLineSeparator();
        // setPercentage takes the separator length as a percentage of the available width.
        dottedLine.setPercentage(113.76673f);
        document.add(new Chunk(dottedLine));


        // Employee number, name and position come from the on-screen text views, which were filled
        // from preferences, not from the salary query.
        paragraph = new Paragraph("Employee No  : "+txt_gaji_nik.getText().toString(), fontJudulBawah);
        paragraph.setAlignment(Element.ALIGN_LEFT);
        document.add(paragraph);

        paragraph = new Paragraph("Name              : "+txt_gaji_nama.getText().toString(), fontJudulBawah);
        paragraph.setAlignment(Element.ALIGN_LEFT);
        document.add(paragraph);

        paragraph = new Paragraph("Position          : "+txt_gaji_posisi.getText().toString(), fontJudulBawah);
        paragraph.setAlignment(Element.ALIGN_LEFT);
        document.add(paragraph);

        // NPWP and tax status come from the second query of the same button press.
        paragraph = new Paragraph("Tax Ref No     : "+aNPWP, fontJudulBawah);
        paragraph.setAlignment(Element.ALIGN_LEFT);
        document.add(paragraph);

        paragraph = new Paragraph("Tax Status      : "+aTaxStatus, fontJudulBawah);
        paragraph.setAlignment(Element.ALIGN_LEFT);
        document.add(paragraph);

        DottedLineSeparator dottedLine2 = new DottedLineSeparator();
        dottedLine2.setPercentage(113.76673f);
        document.add(new Chunk(dottedLine2));

        // Six columns, two halves of label, ": Rp" and amount at relative widths 60:15:25. Cells
        // fill rows left to right, so every printed row is three earning cells followed by three
        // deduction cells, and the order of addCell calls decides where each value lands.
        table = new PdfPTable(new float[]{60, 15, 25, 60, 15, 25});
        // The table takes the full page width between margins.
        table.setWidthPercentage(100);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);

        cell = new PdfPCell(new Phrase("Earning Allowances", fontHeader));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_CENTER);
        // Each heading spans one half of the table, so the first row is exactly the two headings.
        cell.setColspan(3);
        cell.setBorder(Rectangle.BOX);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("Deductions", fontHeader));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(3);
        cell.setBorder(Rectangle.BOX);
        table.addCell(cell);
        // Marks that first row as a header, which iText repeats at the top of each page if the
        // table breaks across pages.
        table.setHeaderRows(1);




        // Border pattern for every data row: label cell has a left border, ": Rp" none, amount a
        // right border, so each half looks like a box with only its outer sides.
        cell = new PdfPCell(new Phrase("Salary", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(Salary), fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);

        // Row 1 deduction side: employee health insurance deduction next to basic salary on the
        // earning side.
        cell = new PdfPCell(new Phrase("BPJS Kesehatan(1%)", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(BPJSKesehatanEmployeeDed), fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);

        // Row 2 pairs the employer health contribution as an earning with the matching employer
        // deduction under the same label.
        cell = new PdfPCell(new Phrase("BPJS Kesehatan(4%)", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(BPJSKesehatanEmployer), fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("BPJS Kesehatan(4%)", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(BPJSKesehatanEmployerDed), fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);



        // Row 3 earning side uses the fourteen-field sum computed in the click handler rather than
        // a database column.
        cell = new PdfPCell(new Phrase("Other Allowances", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(JmlOthersAllowances), fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);

        // Row 3 deduction side: employee pension deduction.
        cell = new PdfPCell(new Phrase("Jaminan Pensiun Employee(1%)", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(JaminanPensiunEmployeeDed), fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);

        // Row 4 pairs the employer pension contribution as an earning with its matching deduction.
        cell = new PdfPCell(new Phrase("Jaminan Pensiun Employer(2%)", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(JaminanPensiunEmployer), fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("Jaminan Pensiun Employer(2%)", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(JaminanPensiunEmployerDed), fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);


        // Row 5 earning side: transport money from UangTransportasi.
        cell = new PdfPCell(new Phrase("Bantuan Transportasi", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(UangTransportasi), fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);

        // Row 5 deduction side: employee JHT deduction.
        cell = new PdfPCell(new Phrase("JHT Employee(2%)", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(JHTEmployeeDed), fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);

        // Row 6 pairs the employer JHT contribution as an earning with its matching deduction.
        cell = new PdfPCell(new Phrase("JHT Employer(3.7%)", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(JHTEmployer), fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase("JHT Employer(3.7%)", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(JHTEmployerDed), fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);


        // Row 7 pairs JKK on the earning side with JKKDed on the deduction side.
        cell = new PdfPCell(new Phrase("JKK", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(JKK), fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);


        cell = new PdfPCell(new Phrase("JKK", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(JKKDed), fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);


        // Row 8 pairs JKM on the earning side with JKMDed on the deduction side.
        cell = new PdfPCell(new Phrase("JKM", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(JKM), fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);


        cell = new PdfPCell(new Phrase("JKM", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(JKMDed), fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);


        //uang makan
        cell = new PdfPCell(new Phrase("Bantuan Makan", fontHeader2));
        // Row 9 earning side prints UangMakan, which already includes BantuanUangMakan after the
        // addition in the click handler.
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(UangMakan), fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);


        // Row 9 deduction side prints PotonganKetidakhadiran under the label "Potongan Uang
        // Makan".
        cell = new PdfPCell(new Phrase("Potongan Uang Makan", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        // In this row the separator cell carries a bottom border instead of none.
        cell.setBorder(Rectangle.BOTTOM);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(PotonganKetidakhadiran), fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);

        // Two empty cells, each spanning three columns, form one full row whose bottom borders
        // close both boxes before the subtotals.
        cell = new PdfPCell(new Phrase(""));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(3);
        cell.setBorder(Rectangle.BOTTOM);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(""));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(3);
        cell.setBorder(Rectangle.BOTTOM);
        table.addCell(cell);

        //subtotal
        cell = new PdfPCell(new Phrase("Subtotal Earnings", fontHeader));
        // Subtotals are the TotalIncome and TotalDeduction columns as stored in the database;
        // nothing here adds up the rows above.
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(TotalIncome), fontHeader));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);


        cell = new PdfPCell(new Phrase("Subtotal Deductions", fontHeader));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(TotalDeduction), fontHeader));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);


        // Another full row of two empty three-column cells draws the line under the subtotals.
        cell = new PdfPCell(new Phrase(""));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(3);
        cell.setBorder(Rectangle.BOTTOM);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(""));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(3);
        cell.setBorder(Rectangle.BOTTOM);
        table.addCell(cell);


        //tax allowance

        cell = new PdfPCell(new Phrase("Tax Allowance", fontHeader2));
        // Tax row: TaxAllowance on the earning side and Tax on the deduction side.
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(TaxAllowance), fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);


        cell = new PdfPCell(new Phrase("Tax", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(Tax), fontHeader2));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);

        // Closing line under the tax row, built the same way as the earlier ones.
        cell = new PdfPCell(new Phrase(""));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(3);
        cell.setBorder(Rectangle.BOTTOM);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(""));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(3);
        cell.setBorder(Rectangle.BOTTOM);
        table.addCell(cell);


        //net pay


        cell = new PdfPCell(new Phrase(""));
        // Three empty cells fill the earning half of the last row, so the Net Pay cells that
        // follow land in the deduction half.
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(""));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(""));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);



        // Net pay in bold, taken from the NetSalary column.
        cell = new PdfPCell(new Phrase("Net Pay", fontHeader));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.LEFT);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(": Rp", fontHeader));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        cell = new PdfPCell(new Phrase(Methode.formatCur(NetSalary), fontHeader));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setBorder(Rectangle.RIGHT);
        table.addCell(cell);


        // Final full row of empty cells draws the bottom line of both boxes.
        cell = new PdfPCell(new Phrase(""));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(3);
        cell.setBorder(Rectangle.BOTTOM);
        table.addCell(cell);


        cell = new PdfPCell(new Phrase(""));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(3);
        cell.setBorder(Rectangle.BOTTOM);
        table.addCell(cell);




        // The table is added only after all cells are placed; each complete set of six cells
        // becomes one row.
        document.add(table);

        // Amount in words: NetSalary is parsed as int, e.g. "1500000" becomes 1500000, passed to
        // Methode.terbilangEng, and " Rupiahs" is appended.
        paragraph = new Paragraph(Methode.terbilangEng(Integer.parseInt(NetSalary))+" Rupiahs", fontHeader);
        // Keeps only a small gap between the table and the amount in words.
        paragraph.setSpacingBefore(1f);
        paragraph.setAlignment(Element.ALIGN_RIGHT);
        document.add(paragraph);

        // Footer with print date and time from Methode.tglNow and Methode.jamNow, in small italic.
        paragraph = new Paragraph("Printed On   :"+Methode.tglNow()+" "+Methode.jamNow(), fontHeader3);
        paragraph.setAlignment(Element.ALIGN_RIGHT);
        document.add(paragraph);

        // Closing finishes and flushes the file; it has to happen before the viewer below reads
        // it.
        document.close();
        // Open PDF file
        viewPdf(directoryPath, "payslip.pdf");
    }

    /**
     * Opens the saved PDF through another app using a content URI from FileProvider, whose
     * authority is the package name plus ".provider".
     */
    private void viewPdf(String directoryPath, String pdfName) {
        // Rebuilds the same path generateAndSavePDF just wrote.
        File file = new File(directoryPath, pdfName);
        Uri path = FileProvider.getUriForFile(FGaji.this, getApplicationContext().getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type lets Android offer only apps that handle PDF files.
        intent.setDataAndType(path, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Grants the receiving app read access to the content URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // Without any installed PDF viewer, startActivity throws ActivityNotFoundException,
            // which becomes the short toast below; any other failure shows its exception text.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(FGaji.this, "No application has been found to open PDF files.", Toast.LENGTH_SHORT).show();
        } catch (Exception e){
            Toast.makeText(FGaji.this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

}
