/*
 * Collects a leave request for the signed-in user and writes it as a row in the remote cuti table,
 * using a JDBC connection opened in onCreate. onCreate fills NIK and name from Methode.myuser and
 * sets the dates to today and today plus three days. It then reads the latest remaining balance
 * (Sisa) for the current year, falling back to 12 when that read fails. The two date fields open
 * DatePickerDialogs whose listeners write yyyy-MM-dd text back into them. The submit button starts
 * a worker thread in runDialog that counts inclusive days, checks the balance for the first
 * spinner type only, inserts the row and reports the outcome to mHandler through the shared aVal
 * flag.
 */
package com.fenrivia.msiaps;

import Class.Methode;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FInputCuti extends Activity {
    private ProgressDialog progressDialog;
    static final int TIME_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID = 1;
    /**
     * showDialog passes these ids to onCreateDialog, which uses them to choose which field's date
     * picker to build.
     */
    static final int DATE_DIALOG_ID2 = 2;

    EditText nik   ;
    EditText nama     ;
    EditText tanggal       ;
    EditText tanggal2      ;
    EditText keperluan       ;
    Spinner  tipe_cuti ;
    TableRow row;

    String[] aIsi;
    String[] aHasil;
    /**
     * The worker thread in runDialog sets this before it posts its message, and mHandler reads it
     * to choose between the success dialog and the error dialog.
     */
    boolean aVal;
    /**
     * aSisa holds the remaining leave days as text and aTahun holds the year the row is filed
     * under. Both come from the query in onCreate. aSisa is lowered after each successful
     * first-type insert, so repeated submits in one session draw on the same running balance.
     */
    String aSisa, aTahun;
    private static String Classes = "net.sourceforge.jtds.jdbc.Driver";
    private static String ip = System.getProperty("msiaps.server", "203.0.113.10");
    private static String port = "33333";
    private static String database = "APS";
    private static String username = "db_user";
    private static String password = "PASSWORD_PLACEHOLDER";
    /**
     * Built once when the class loads, from ip, port and database. The ip part can be overridden
     * through the msiaps.server system property.
     */
    private static String url = "jdbc:jtds:sqlserver://" + ip + ":" + port+ "/"+database;
    private Connection connection = null;

    /**
     * These seed the date pickers and the year used in the balance query. mMonth is zero-based, as
     * in Calendar, and each picker callback overwrites all three.
     */
    int mYear;
    int mMonth;
    int mDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_inputcuti);
        nik   = findViewById(R.id.nik);
        nama     = findViewById(R.id.nama);
        tanggal       = findViewById(R.id.tanggal);
        tanggal2       = findViewById(R.id.tanggal2);
        keperluan     = findViewById(R.id.keperluan);
        tipe_cuti     = findViewById(R.id.tipe_cuti);

        String xNik = Methode.myuser.NIKGet();
        String xNama = Methode.myuser.NamaUserGet();
        nik.setText(xNik);
        nama.setText(xNama);

        // get the current date
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat xFormat = new SimpleDateFormat("yyyy-MM-dd");
        String Date = xFormat.format(c.getTime());
        tanggal.setText(Date);
        // The end field defaults to three days ahead. Adding -3 afterwards puts c back on today,
        // so mYear, mMonth and mDay below hold today's date. Near a year end, the end field can
        // therefore show the next year while mYear stays on the current one.
        c.add(Calendar.DAY_OF_YEAR, 3);
        String Date2 = xFormat.format(c.getTime());
        tanggal2.setText(Date2);
        c.add(Calendar.DAY_OF_YEAR, -3);

        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this,R.array.tipe_cuti, android.R.layout.simple_spinner_item);
        adapter2 .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tipe_cuti.setAdapter(adapter2);

        findViewById(R.id.input_cuti).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runDialog(1);
            }
        });

        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        // Returning true consumes the touch, so the field never takes focus or opens a keyboard
        // and is changed only through the picker. The listener runs for each MotionEvent of a
        // touch, such as down and up.
        tanggal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showDialog(DATE_DIALOG_ID);

                return true;
            }
        });
        tanggal2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showDialog(DATE_DIALOG_ID2);
                return true;
            }
        });

        // permitAll lifts StrictMode's network-on-main-thread check, which lets the JDBC connect
        // and query below run directly in onCreate.
        StrictMode.ThreadPolicy policy1 = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy1);
        try
        {
            // Loading the jTDS driver class registers it with DriverManager before getConnection
            // is called. On either failure the error is shown as a toast and connection stays
            // null.
            Class.forName(Classes);
            connection = DriverManager.getConnection(url, username, password);

        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        } catch (SQLException e) {
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }

        // ORDER BY IDCuti DESC makes the first row the most recent entry for this NIK and year. If
        // connection is null, or no row matches so the getString calls fail after rs.next returns
        // false, the catch uses the calendar year and a balance of 12.
        try
        {

            PreparedStatement st = connection.prepareStatement("SELECT Tahun, Sisa from cuti where NIK=? AND Tahun = ? ORDER BY IDCuti DESC;");
            st.setString(1, Methode.myuser.NIKGet());
            st.setInt(2, mYear);
            ResultSet rs = st.executeQuery();
            rs.next();
            aTahun = rs.getString(1);
            aSisa = rs.getString(2);
            st.close();

        } catch (Exception w) {
            w.printStackTrace();
            aTahun=""+c.get(Calendar.YEAR);
            aSisa="12";
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Closes the connection opened in onCreate. It is null when opening failed.
            if (connection != null) connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



    // the callback received when the user "sets" the Date in the DatePickerDialog
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int yearSelected,
                                      int monthOfYear, int dayOfMonth) {
                    mYear = yearSelected;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    // The picker month is zero-based, so 1 is added. Month and day are padded to
                    // two digits to match the yyyy-MM-dd pattern that runDialog parses; for
                    // example, picker month 2 and day 5 become -03-05.
                    String strdate = mYear+"-"+LPad(""+(mMonth+1), "0", 2) + "-"+LPad(""+mDay, "0", 2);
                    tanggal.setText(strdate);
                }
            };

    /**
     * Does the same for the end field. Both listeners write the shared mYear, mMonth and mDay,
     * which also sets the year that onCreateDialog passes to the picker it builds.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener2 =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int yearSelected,
                                      int monthOfYear, int dayOfMonth) {
                    mYear = yearSelected;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    String strdate = mYear+"-"+LPad(""+(mMonth+1), "0", 2) + "-"+LPad(""+mDay, "0", 2);
                    tanggal2.setText(strdate);
                }
            };

    @Override
    protected Dialog onCreateDialog(int id) {
        // Each id builds a picker with its own listener, starting from the current mYear, mMonth
        // and mDay. Any other id yields null.
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this,
                        mDateSetListener, mYear, mMonth, mDay);
            case DATE_DIALOG_ID2:
                return new DatePickerDialog(this,
                        mDateSetListener2, mYear, mMonth, mDay);
        }
        return null;
    }
    /**
     * Prepends ch until s reaches n characters. A string already n or more characters long comes
     * back unchanged; for example, LPad("7", "0", 2) gives "07".
     */
    private static String LPad(String s, String ch, int n) {
        for (int k = s.length(); k < n; k++) {
            s = ch + s;
        }
        return s;
    }

    ////------------------------////
    private void runDialog(int a) {
        // Only a == 1 does anything. The same value also sets the pause after the result is
        // posted, in seconds.
        if (a == 1) {
            progressDialog = ProgressDialog.show(FInputCuti.this, "Loading", "Please wait...");
            // Reads the fields, validates them and runs the insert off the main thread, while the
            // progress dialog stays up.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        String aMsg="text";
                        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date dt1 = myFormat.parse(tanggal.getText().toString());
                        Date dt2 = myFormat.parse(tanggal2.getText().toString());
                        long diff = dt2.getTime() - dt1.getTime();
                        // The day count is inclusive: the millisecond difference divided by one
                        // day, plus one. Equal start and end give 1, while an end one day before
                        // the start gives 0, which the check below rejects.
                        long diffDays = diff / (24 * 60 * 60 * 1000) +1;
                        int itemPosition = tipe_cuti.getSelectedItemPosition();
                        String aTipeCuti = tipe_cuti.getItemAtPosition(itemPosition).toString();
                        // Only the first spinner entry is date-checked, checked against the
                        // balance and deducted from it. Every other type is inserted with the
                        // current aSisa unchanged.
                        if (itemPosition == 0) {

                            if (diffDays < 1){
                                aMsg = "Tanggal Selesai Tidak Boleh kurang dari tanggal mulai"; aVal=false;
                            } else {
                                if (Integer.parseInt(aSisa) < diffDays){
                                    aMsg = "Lama Cuti melebihi batas : " + aSisa + " Hari"; aVal=false;
                                } else {
                                    // The balance is reduced before the insert so the new row
                                    // records the remainder. For example, a balance of 12 and a
                                    // four-day request store Jumlah 4 and Sisa 8.
                                    int sisa = (int) (Integer.parseInt(aSisa) - diffDays);
                                    aSisa = "" + sisa;

                                    try {
                                        // All ten values are bound as strings in column order.
                                        // Status is Request, and editBy is the user's own NIK.
                                        PreparedStatement pst = connection.prepareStatement("INSERT INTO cuti(NIK, Tahun, Jumlah, Sisa, Keterangan, tipe, TglAwal, TglAkhir, " +
                                                "status, editBy) VALUES(?,?,?,?,?,?,?,?,?,?)");
                                        pst.setString(1, Methode.myuser.NIKGet());
                                        pst.setString(2, aTahun);
                                        pst.setString(3, "" + diffDays);
                                        pst.setString(4, aSisa);
                                        pst.setString(5, keperluan.getText().toString());
                                        pst.setString(6, aTipeCuti);
                                        pst.setString(7, tanggal.getText().toString());
                                        pst.setString(8, tanggal2.getText().toString());
                                        pst.setString(9, "Request");
                                        pst.setString(10, Methode.myuser.NIKGet());
                                        pst.execute();
                                        pst.close();

                                        aVal=true;


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        aMsg = e.toString();aVal=false;
                                        // Adds back the days taken off above, so a failed insert
                                        // leaves aSisa as it was.
                                        aSisa = "" + (sisa + diffDays);
                                    }

                                }
                            }
                        } else {
                            try {
                                // Any type other than the first is inserted with Sisa set to the
                                // current balance, unchanged.
                                PreparedStatement pst = connection.prepareStatement("INSERT INTO cuti(NIK, Tahun, Jumlah, Sisa, Keterangan, tipe, TglAwal, TglAkhir, " +
                                        "status, editBy) VALUES(?,?,?,?,?,?,?,?,?,?)");
                                pst.setString(1, Methode.myuser.NIKGet());
                                pst.setString(2, aTahun);
                                pst.setString(3, "" + diffDays);
                                pst.setString(4, aSisa);
                                pst.setString(5, keperluan.getText().toString());
                                pst.setString(6, aTipeCuti);
                                pst.setString(7, tanggal.getText().toString());
                                pst.setString(8, tanggal2.getText().toString());
                                pst.setString(9, "Request");
                                pst.setString(10, Methode.myuser.NIKGet());

                                pst.execute();
                                pst.close();
                                aVal = true;


                            } catch (Exception e) {
                                e.printStackTrace();
                                aMsg = e.toString();
                                aVal = false;
                            }


                        }

                        // aVal is written before the message is sent, so the handler sees the
                        // result of this run. On success aMsg still holds its initial value, which
                        // the handler does not show.
                        Message msg = new Message();
                        msg.obj = aMsg;
                        mHandler.sendMessage(msg);
                        // Keeps the progress dialog up for one second when a is 1, then dismisses
                        // it.
                        Thread.sleep(1000 * a);
                        progressDialog.dismiss();
                    } catch (InterruptedException | ParseException e) {
                        e.printStackTrace();
                       Toast.makeText(FInputCuti.this, e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            }).start();
        }
    }
    ////------------------------////

    Handler mHandler = new Handler() {
        // The handler belongs to the thread that creates the activity field, which is the main
        // thread, so it can build dialogs. On success the message text is ignored; on failure it
        // becomes the dialog body.
        @Override
        public void handleMessage(Message msg) {
            String aTextToChange = (String) msg.obj;
            if ( aVal ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FInputCuti.this);
                builder.setTitle("Sukses...");
                builder.setMessage("Data berhasil disimpan");
                builder.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(FInputCuti.this);
                builder.setTitle("Error...");
                builder.setMessage(aTextToChange);
                builder.show();
            }
        }
    };


}
