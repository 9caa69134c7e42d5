/*
 * Lists the signed-in employee's attendance records between two dates. onCreate fills the header
 * from the "user" preferences and defaults the range to the last seven days through today. It
 * wires each date field to its own date picker, relaxes the thread policy and opens one JDBC
 * connection held in the connection field. The button queries that connection for the employee's
 * records in the range and rebuilds the table. Both pickers read and write the shared mYear,
 * mMonth and mDay fields, and onDestroy closes the connection.
 */
package com.fenrivia.msiaps;

import Class.Methode;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FDataAbsensi extends AppCompatActivity {

    EditText txt_awal_data_absensi, txt_akhir_data_absensi;
    TextView txt_data_absensi_nik, txt_data_absensi_nama, txt_data_absensi_posisi;
    Button btn_data_absensi;

    ListAdapter adapter;
    ListView lvMain;
    private List<String> data;

    private static String Classes = "net.sourceforge.jtds.jdbc.Driver";
    private Connection connection = null;
    private static String ip = System.getProperty("msiaps.server", "203.0.113.10");
    private static String port = "33333";

    private static String username="aps";
    private static String password="YOUR_DB_PASSWORD";
    private static String database="APS";
    /**
     * Built once when the class initialises, from the host property or its fallback and the fixed
     * port and database name.
     */
    private static String url = "jdbc:jtds:sqlserver://"+ip+":"+port+"/"+database;

    /**
     * Shared by both date pickers: onCreateDialog seeds either dialog from them, and both
     * listeners overwrite them with the last picked date.
     */
    int mYear;
    int mMonth;
    int mDay;

    private String[] arrMonth = new String[]{ "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

    static final int DATE_DIALOG_ID = 1;
    static final int DATE_DIALOG_ID2 = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fdata_absensi);

        txt_awal_data_absensi = (EditText) findViewById(R.id.txt_awal_data_absensi);
        txt_akhir_data_absensi = (EditText) findViewById(R.id.txt_akhir_data_absensi);
        txt_data_absensi_nik = (TextView) findViewById(R.id.txt_data_absensi_nik);
        txt_data_absensi_nama = (TextView) findViewById(R.id.txt_data_absensi_nama);
        txt_data_absensi_posisi = (TextView) findViewById(R.id.txt_data_absensi_posisi);
        btn_data_absensi = (Button) findViewById(R.id.btn_data_absensi);

        SharedPreferences pref = getSharedPreferences("user", MODE_PRIVATE);
        try{
            txt_data_absensi_nik.setText(pref.getString("id", ""));
            txt_data_absensi_nama.setText(pref.getString("nama", ""));
            txt_data_absensi_posisi.setText(pref.getString("bagian", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The end date is today and the start is seven days earlier, so the inclusive BETWEEN
        // covers eight calendar days; if today is the 10th of a month, the start is the 3rd.
        Calendar calx = Calendar.getInstance();
        SimpleDateFormat objSDF = new SimpleDateFormat("yyyy-MM-dd");
        String aDate = objSDF.format(calx.getTime());
        txt_akhir_data_absensi.setText(aDate);
        calx.add(Calendar.DAY_OF_YEAR, -7);
        String bDate = objSDF.format(calx.getTime());
        txt_awal_data_absensi.setText(bDate);

        // date pickers start at the beginning of the default range
        mYear = calx.get(Calendar.YEAR);
        mMonth = calx.get(Calendar.MONTH);
        mDay = calx.get(Calendar.DAY_OF_MONTH);

        // Returning true consumes the touch, so the field's own touch handling does not run, and
        // showDialog is called for each touch event the field receives. The activity's
        // managed-dialog mechanism builds each dialog once and reuses it on later shows.
        txt_awal_data_absensi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showDialog(DATE_DIALOG_ID);
                return true;
            }
        });

        txt_akhir_data_absensi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showDialog(DATE_DIALOG_ID2);
                return true;
            }
        });

        btn_data_absensi.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The table is cleared and given a fresh header on every press, so results never
                // accumulate.
                TableLayout aTL = (TableLayout)findViewById(R.id.tbl_data_absensi);
                aTL.removeAllViews();

                TableRow aTR = new TableRow(FDataAbsensi.this);
                TextView lbl_Tanggal = new TextView(FDataAbsensi.this);
                lbl_Tanggal.setText("Tanggal");
                lbl_Tanggal.setGravity(Gravity.CENTER);
                lbl_Tanggal.setBackgroundColor(Color.LTGRAY);
                TextView lbl_Hari = new TextView(FDataAbsensi.this);
                lbl_Hari.setText("Hari");
                lbl_Hari.setGravity(Gravity.CENTER);
                lbl_Hari.setBackgroundColor(Color.LTGRAY);
                TextView lbl_Jam = new TextView(FDataAbsensi.this);
                lbl_Jam.setText("Jam");
                lbl_Jam.setGravity(Gravity.CENTER);
                lbl_Jam.setBackgroundColor(Color.LTGRAY);

                aTR.addView(lbl_Tanggal);
                aTR.addView(lbl_Hari);
                aTR.addView(lbl_Jam);
                aTL.addView(aTR, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

                // The range is sent as the fields' text, in whatever form the user or a picker
                // left it, and BETWEEN includes both end dates.
                String awal = txt_awal_data_absensi.getText().toString();
                String akhir = txt_akhir_data_absensi.getText().toString();
                String sql = "select * from absensi where nik = ? and tanggal between ? AND ? order by tanggal asc;";

                try {
                    PreparedStatement statement = connection.prepareStatement(sql);
                    // Unlike the date fields, the employee number comes from the preference-filled
                    // view at the moment of the click.
                    statement.setString(1, txt_data_absensi_nik.getText().toString());
                    statement.setString(2, awal);
                    statement.setString(3, akhir);
                    // A null connection from a failed connect makes prepareStatement throw, which
                    // ends up in the toast below.
                    ResultSet rs = statement.executeQuery();
                    // rows alternate between dark and light gray, starting dark
                    boolean aVal = true;
                    if (rs!=null)
                    {
                        while (rs.next()){
                            aTR = new TableRow(FDataAbsensi.this);
                            lbl_Tanggal = new TextView(FDataAbsensi.this);
                            lbl_Tanggal.setGravity(Gravity.CENTER);
                            lbl_Hari = new TextView(FDataAbsensi.this);
                            lbl_Hari.setGravity(Gravity.CENTER);
                            lbl_Jam = new TextView(FDataAbsensi.this);
                            lbl_Jam.setGravity(Gravity.CENTER);
                            if (aVal) {
                                lbl_Tanggal.setBackgroundColor(Color.DKGRAY);
                                lbl_Hari.setBackgroundColor(Color.DKGRAY);
                                lbl_Jam.setBackgroundColor(Color.DKGRAY);
                                aVal = false;
                            } else {
                                lbl_Tanggal.setBackgroundColor(Color.GRAY);
                                lbl_Hari.setBackgroundColor(Color.GRAY);
                                lbl_Jam.setBackgroundColor(Color.GRAY);
                                aVal = true;
                            }

                            // Parsing and re-formatting with one pattern keeps only the leading
                            // date part of the stored value; a value that does not begin in
                            // yyyy-MM-dd form throws and stops the loop, keeping the rows already
                            // added.
                            SimpleDateFormat dfDate  = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = dfDate.parse(rs.getString("Tanggal"));
                            lbl_Tanggal.setText(dfDate.format(date));

                            lbl_Hari.setText(rs.getString("Hari"));
                            // fall back to the weekday of the date when no day name is stored
                            if(lbl_Hari.getText().toString().trim().equals(""))
                                lbl_Hari.setText(Methode.getHari(date));
                            // Keeps the first element that Methode.split returns for the separator
                            // "." and adds a trailing space.
                            lbl_Jam.setText((Methode.split(rs.getString("Jam"), "."))[0] + " ");

                            aTR.addView(lbl_Tanggal);
                            aTR.addView(lbl_Hari);
                            aTR.addView(lbl_Jam);
                            aTL.addView(aTR, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                        }

                    }
                    // Reached only when no exception occurred; closing the statement also closes
                    // its result set.
                    statement.close();

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(FDataAbsensi.this, ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

        // the database is queried on the main thread
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        try {
            Class.forName(Classes);
            connection = DriverManager.getConnection(url, username, password );
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(this, e.toString(), Toast.LENGTH_LONG);
            toast.show();
        } catch (SQLException e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(this, e.toString(), Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (connection != null) connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Each id gets a picker bound to its own listener, seeded from the shared date fields; any
        // other id yields null.
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this,mDateSetListener, mYear, mMonth, mDay);
            case DATE_DIALOG_ID2:
                return new DatePickerDialog(this,mDateSetListener2, mYear, mMonth, mDay);
        }
        return null;
    }

    /**
     * Writes the picked date into the start field as yyyy-MM-dd. DatePicker months count from
     * zero, so one is added before padding; month index 2 and day 5 become "03" and "05".
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
        new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                String sYear = ""+mYear;
                String sMonth = LPad(""+(mMonth+1),"0", 2);
                String sDay = LPad(""+mDay,"0", 2);
                String sDate = sYear+"-"+sMonth+"-"+sDay;
                txt_awal_data_absensi.setText(sDate);
        }
    };

    /**
     * Same formatting as the start-date listener, but it writes the end field. Because it also
     * updates the shared fields, a picker that has not been built yet opens at this date.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener2 =
        new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year,
                                int monthOfYear, int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                String sYear = ""+mYear;
                String sMonth = LPad(""+(mMonth+1),"0", 2);
                String sDay = LPad(""+mDay,"0", 2);
                String sDate = sYear+"-"+sMonth+"-"+sDay;
                txt_akhir_data_absensi.setText(sDate);
        }
    };

    /**
     * Prepends pad once for each character the input is short of length, so "7" becomes "07",
     * while "12" or longer input comes back unchanged.
     */
    private static String LPad(String str, String pad, int length) {
        for (int i = str.length(); i < length; i++)
            str = pad + str;
        return str;
    }
}
