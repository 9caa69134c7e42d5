/*
 * Shows the signed-in employee's leave records for a chosen year in a table built at run time.
 * onCreate copies the employee number, name and section from the "user" preferences into the
 * header views and selects the current year in the spinner. It registers the button handler,
 * relaxes the thread policy and opens the single JDBC connection kept in the connection field.
 * Each button press then uses that connection to query and redraw the table, and onDestroy closes
 * the connection. The options menu opens FInputCuti.
 */
package com.fenrivia.msiaps;

import Class.Methode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FCuti extends Activity {
	TextView txt_cuti_nik, txt_cuti_posisi;
	Spinner spinner_tahun_cuti;
	TextView txt_sisa_cuti;
	Button btn_cuti;
	private static String Classes = "net.sourceforge.jtds.jdbc.Driver";
	private Connection connection = null;
	/**
	 * The server host comes from the "msiaps.server" system property, with the literal used when
	 * the property is unset; the static url below is built from it once, when the class
	 * initialises.
	 */
	private static String ip = System.getProperty("msiaps.server", "203.0.113.10");
	private static String port = "33333";
	private static String username = "aps";
	private static String password = "YOUR_DB_PASSWORD";
	private static String database = "APS";
	private static String url = "jdbc:jtds:sqlserver://" + ip + ":" + port
			+ "/" + database;

	TextView txt_cuti_nama;
	String _nama;
	TableRow row;

	/**
	 * Only mYear is assigned here, to the current year, and it is used to preselect the matching
	 * spinner entry.
	 */
	int mYear;
	int mMonth;
	int mDay;

	static final int DATE_DIALOG_ID = 1;
	static final int DATE_DIALOG_ID2 = 2;
	static final int TIME_DIALOG_ID = 0;

	String[] aIsi;
	boolean aVal;

	String[] aHasil;

	private ProgressDialog progressDialogC;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cuti);

		txt_cuti_nama = (TextView) findViewById(R.id.txt_cuti_nama);
		txt_cuti_nik = (TextView) findViewById(R.id.txt_cuti_nik);
		txt_cuti_posisi = (TextView) findViewById(R.id.txt_cuti_posisi);
		txt_sisa_cuti = (TextView) findViewById(R.id.txt_sisa_cuti);
		spinner_tahun_cuti = (Spinner) findViewById(R.id.spinner_tahun_cuti);
		btn_cuti = (Button) findViewById(R.id.btn_cuti);

		SharedPreferences pref = getSharedPreferences("user", MODE_PRIVATE);
		try {
			// An absent preference key shows as an empty string, and an empty employee number
			// makes the query return no rows.
			txt_cuti_nik.setText(pref.getString("id", ""));
			txt_cuti_nama.setText(pref.getString("nama", ""));
			txt_cuti_posisi.setText(pref.getString("bagian", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Captured once as a final local, so the query keeps using the number loaded here even if
		// the view's text changes later.
		final String aNik = txt_cuti_nik.getText().toString();
		String aLevel = Methode.myuser.RoleGet();
		if (aLevel.equals(""))
			;
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);

		ArrayAdapter adapter = ArrayAdapter.createFromResource(this,
				R.array.tahun, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_tahun_cuti.setAdapter(adapter);

		// The lookup compares the year, converted to text, with the items of the tahun array by
		// string equality.
		int spinnerPosition = adapter.getPosition("" + mYear);
		spinner_tahun_cuti.setSelection(spinnerPosition);

		btn_cuti.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Preset before querying: it stays at 12 when no row comes back, a successful
				// first row replaces it, and the catch block replaces it with "-".
				txt_sisa_cuti.setText("12");

				TableLayout aTL = (TableLayout) findViewById(R.id.tbl_cuti);
				// Clearing first keeps repeated presses from stacking old rows under the new
				// header.
				aTL.removeAllViews();

				TableRow aTR = new TableRow(FCuti.this);

				TextView lbl_Tgl_Mulai = new TextView(FCuti.this);
				lbl_Tgl_Mulai.setText("Tgl Mulai");
				lbl_Tgl_Mulai.setGravity(Gravity.CENTER);
				lbl_Tgl_Mulai.setBackgroundColor(Color.LTGRAY);

				TextView lbl_Tgl_Selesai = new TextView(FCuti.this);
				lbl_Tgl_Selesai.setText("Tgl Selesai");
				lbl_Tgl_Selesai.setGravity(Gravity.CENTER);
				lbl_Tgl_Selesai.setBackgroundColor(Color.LTGRAY);

				TextView lbl_Jumlah = new TextView(FCuti.this);
				lbl_Jumlah.setText("Jumlah");
				lbl_Jumlah.setGravity(Gravity.CENTER);
				lbl_Jumlah.setBackgroundColor(Color.LTGRAY);

				TextView lbl_Sisa = new TextView(FCuti.this);
				lbl_Sisa.setText("Sisa");
				lbl_Sisa.setGravity(Gravity.CENTER);
				lbl_Sisa.setBackgroundColor(Color.LTGRAY);

				TextView lbl_Tipe = new TextView(FCuti.this);
				lbl_Tipe.setText("Tipe");
				lbl_Tipe.setGravity(Gravity.CENTER);
				lbl_Tipe.setBackgroundColor(Color.LTGRAY);

				aTR.addView(lbl_Tgl_Mulai);
				aTR.addView(lbl_Tgl_Selesai);
				aTR.addView(lbl_Jumlah);
				aTR.addView(lbl_Sisa);
				aTR.addView(lbl_Tipe);
				// The header is always the table's first child, which the count check inside the
				// loop relies on.
				aTL.addView(aTR, new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

				int aInt = spinner_tahun_cuti.getSelectedItemPosition();
				// The year is passed to the query as the spinner item's text.
				String aYear = spinner_tahun_cuti.getItemAtPosition(aInt)
						.toString();
				// Sorting by IDCuti descending puts the highest id first; the tahun filter uses
				// the spinner text.
				String sql = "select TglAwal, " + "TglAkhir, Jumlah, "
						+ "Sisa, tipe, cuti.status "
						+ "from cuti  " + "JOIN PEGAWAI ON cuti.NIK = "
						+ "Pegawai.NIK "
						+ "where cuti.nik = ? "
						+ "and tahun = ? order by IDCuti Desc ";
				try {
					// If connecting failed in onCreate the field is still null, so this call
					// throws and the catch block shows "-" plus a toast.
					PreparedStatement statement = connection.prepareStatement(sql);
					statement.setString(1, aNik);
					statement.setString(2, aYear);
					ResultSet rs = statement.executeQuery();
					// rows alternate between dark and light gray, starting dark
					boolean aVal = true;
					if (rs != null) {
						while (rs.next()) {
							aTR = new TableRow(FCuti.this);

							lbl_Tgl_Mulai = new TextView(FCuti.this);
							lbl_Tgl_Mulai.setGravity(Gravity.CENTER);

							lbl_Tgl_Selesai = new TextView(FCuti.this);
							lbl_Tgl_Selesai.setGravity(Gravity.CENTER);

							lbl_Jumlah = new TextView(FCuti.this);
							lbl_Jumlah.setGravity(Gravity.CENTER);

							lbl_Sisa = new TextView(FCuti.this);
							lbl_Sisa.setGravity(Gravity.CENTER);

							lbl_Tipe = new TextView(FCuti.this);
							lbl_Tipe.setGravity(Gravity.CENTER);

							if (aVal) {

								lbl_Tgl_Mulai.setBackgroundColor(Color.DKGRAY);
								lbl_Tgl_Selesai
										.setBackgroundColor(Color.DKGRAY);
								lbl_Jumlah.setBackgroundColor(Color.DKGRAY);
								lbl_Sisa.setBackgroundColor(Color.DKGRAY);
								lbl_Tipe.setBackgroundColor(Color.DKGRAY);

								aVal = false;
							} else {

								lbl_Tgl_Mulai.setBackgroundColor(Color.GRAY);
								lbl_Tgl_Selesai.setBackgroundColor(Color.GRAY);
								lbl_Jumlah.setBackgroundColor(Color.GRAY);
								lbl_Sisa.setBackgroundColor(Color.GRAY);
								lbl_Tipe.setBackgroundColor(Color.GRAY);

								aVal = true;
							}

							// Each date is parsed and formatted with the same pattern, so only the
							// leading year-month-day part is kept, for example a value such as
							// "YYYY-MM-DD 00:00:00.0" is shown as "YYYY-MM-DD". A value not
							// starting in that form throws, keeps the rows already added and jumps
							// to the catch block.
							SimpleDateFormat dfDate = new SimpleDateFormat(
									"yyyy-MM-dd");

							Date date = dfDate.parse(rs.getString("TglAwal"));
							lbl_Tgl_Mulai.setText(dfDate.format(date));

							date = dfDate.parse(rs.getString("TglAkhir"));
							lbl_Tgl_Selesai.setText(dfDate.format(date));

							lbl_Jumlah.setText(rs.getString("Jumlah"));
							lbl_Sisa.setText(rs.getString("Sisa"));
							lbl_Tipe.setText(rs.getString("tipe"));

							aTR.addView(lbl_Tgl_Mulai);
							aTR.addView(lbl_Tgl_Selesai);
							aTR.addView(lbl_Jumlah);
							aTR.addView(lbl_Sisa);
							aTR.addView(lbl_Tipe);

							aTL.addView(aTR, new TableLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT));

							// the newest row, read first, holds the remaining days
							if (aTL.getChildCount() == 2)
								txt_sisa_cuti.setText(rs.getString("Sisa"));
						}
						// Under JDBC, closing the statement also closes its result set.
						statement.close();

					} else {
						txt_sisa_cuti.setText("12");
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					txt_sisa_cuti.setText("-");
					Toast.makeText(FCuti.this, ex.toString(), Toast.LENGTH_LONG).show();
				}
			}

		});

		// the database is queried on the main thread
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		try {
			// Loading the jTDS driver class registers it with DriverManager so the jdbc:jtds URL
			// can be resolved. If either step fails, the connection stays null and a toast shows
			// the error.
			Class.forName(Classes);
			connection = DriverManager.getConnection(url, username, password);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();

			Toast toast = Toast.makeText(this, e.toString(),
					Toast.LENGTH_LONG);
			toast.show();
		} catch (SQLException e) {
			e.printStackTrace();
			Toast toast = Toast.makeText(this, e.toString(),
					Toast.LENGTH_LONG);
			toast.show();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The null check covers the case where connecting failed in onCreate.
			if (connection != null) connection.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_cuti, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		Intent i;
		// Only the input_cuti item is handled here; every other item goes to the default handling.
		if (id == R.id.input_cuti) {
			i = new Intent(this, FInputCuti.class);
			startActivity(i);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
