/*
 * Records an employee's attendance by matching the device's GPS position against the branch's
 * registered coordinates, taking a front-camera photo and inserting both into a SQL Server table
 * over a direct JDBC connection. onCreate reads the employee id from preferences, opens the
 * connection, loads the branch coordinates, radii, time-zone label and server time, then starts
 * GPS updates and a one-second clock. Each new fix runs the same distance test, and the submit
 * button is enabled only while some coordinate lies within its radius. Submitting runs the insert
 * on a worker thread and reports back through a main-thread Handler, which reads the shared
 * success flag.
 */
package com.fenrivia.msiaps;

import Class.Methode;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen state is shared between the UI thread, the location listener and the submit worker thread
 * through plain fields. No field carries any synchronization.
 */
public class FAbsensi extends AppCompatActivity {
    ImageView img_absensi;
    TextView txt_lat, txt_lokasi, txt_jarak, txt_jam;
    Button btn_lokasi, btn_absensi, btn_photo_absensi;

    private LocationManager locationMangaer=null;
    private LocationListener locationListener=null;
    /**
     * Holds the result of displayGpsStatus, so whether GPS updates and the initial fix are
     * attempted at all.
     */
    private Boolean flag = false;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Set only after a successful camera result; runDialog refuses to insert without it.
     */
    boolean isphoto = false;
    private static final int CAMERA_REQUEST = 1888;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;

    String aNama, aNIK, aKoordinat, aDefJarak, aLokasi, aGMT, aInOut;
    String[] aHasil;
    /**
     * The current fix and the distance to the last coordinate tested; they stay 0.0 until a fix
     * arrives.
     */
    public Double aLat = 0.0, aLong = 0.0, aJarak = 0.0;
    byte[] bytesImage;
    /**
     * isMock is written by the location listener and read by the submit thread; aVal is written by
     * the submit thread before it sends its message, and mHandler reads it to pick success or
     * error.
     */
    boolean isMock = false, aVal;
    private ProgressDialog progressDialog;
    String aText, aJam;
    String[] aIsi;

    private Connection connection = null;
    private static String ip = System.getProperty("msiaps.server", "203.0.113.10"), port = "33333", Classes = "net.sourceforge.jtds.jdbc.Driver",
            database = "APS", username = "aps", password = "<DB_PASSWORD>";
    private static String url = "jdbc:jtds:sqlserver://" + ip + ":"+ port + "/" + database;
    /**
     * Drives the on-screen clock; it is created in onCreate and cleared in onBackPressed and
     * onDestroy.
     */
    Handler handler;
    /**
     * Setup runs in a fixed order: preferences, click listeners, database connection, branch
     * query, GPS, then the clock. The branch query must come before the first distance check,
     * which needs the coordinate and radius strings, and before the clock, which parses the server
     * time the query writes into txt_jam.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabsensi);

        img_absensi = findViewById(R.id.img_absensi);
        txt_lat = findViewById(R.id.txt_Lat);
        txt_lokasi = findViewById(R.id.txt_Lokasi);
        txt_jarak = findViewById(R.id.txt_Jarak);
        txt_jam = findViewById(R.id.txt_Jam);

        // An empty aNIK is still bound to the branch query below, which then finds no row and
        // leads to the missing-coordinate dialog.
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        try {
            aNIK = preferences.getString("id", "");
            aNama = preferences.getString("nama", "");

        } catch (Exception e){
            e.printStackTrace();
        }

        // cam
        btn_photo_absensi = findViewById(R.id.btn_photo_absensi);
        // On API 23 and up, a first tap without camera permission only requests it; the capture
        // then starts from onRequestPermissionsResult. Later taps, or older versions, launch the
        // capture directly.
        btn_photo_absensi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Marshmallow+
                        //method to check whether permission granted or not
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
                        }
                        else{
                            Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Both extras are hints that ask the camera app for the front camera;
                            // a camera app may ignore them.
                            intent2.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                            intent2.putExtra("android.intent.extras.CAMERA_FACING", android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
                            startActivityForResult(intent2, CAMERA_REQUEST);
                        }
                    } else { //permission is automatically granted on sdk < 23 upon installation
                        Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent2.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                        intent2.putExtra("android.intent.extras.CAMERA_FACING", android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
                        startActivityForResult(intent2, CAMERA_REQUEST);
                    }
            }
        });

        // GPS
        locationMangaer = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // absensi
        btn_absensi = findViewById(R.id.btn_absensi);
        btn_absensi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runDialog(1);
            }
        });
        // Disabled until a distance check finds the device inside an attendance area.
        btn_absensi.setEnabled(false);
        // maps
        btn_lokasi = findViewById(R.id.btn_lokasi);
        // Opens the map screen and, while the location label still shows its placeholder text
        // "Lokasi", tries a one-time fix from the last known GPS location so the area check can
        // run without waiting for the listener.
        btn_lokasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    startActivity(new Intent(FAbsensi.this, OSMaps.class));
                    System.out.println(txt_lokasi.getText().toString().trim());
                    aText = txt_lokasi.getText().toString().trim();
                    if (aText.equals("Lokasi")) {
                        // Returns without a fix only when neither fine nor coarse location is
                        // granted.
                        if (ActivityCompat.checkSelfPermission(FAbsensi.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(FAbsensi.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        try {
                            // getLastKnownLocation can return null when GPS has no cached fix; the
                            // resulting exception is caught by the outer catch, so nothing more is
                            // updated.
                            Location location = locationMangaer.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            aLat = location.getLatitude();
                            System.out.println("Lat: " + aLat);
                            aLong = location.getLongitude();
                            System.out.println("Long: " + aLong);
                            Geocoder geocoder;
                            List<android.location.Address> addresses = null;
                            geocoder = new Geocoder(FAbsensi.this, Locale.getDefault());
                            String kota = null;
                            try {
                                // Asks for at most one address and keeps only its locality; on I/O
                                // failure or no match, the location label is set to null.
                                addresses = geocoder.getFromLocation(aLat, aLong, 1);
                                if (addresses.size() > 0) {
                                    kota = addresses.get(0).getLocality();
                                }
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                            aLokasi = kota;
                            txt_lokasi.setText(aLokasi);
                            txt_lat.setText(aLat + ", " + aLong);

                            // aKoordinat holds coordinates as "lat,lon" entries separated by "|",
                            // and aDefJarak holds radii in metres in the same order. Entry i of
                            // one is paired with entry i of the other.
                            aIsi = Methode.split(aKoordinat, "|");
                            aHasil = Methode.split(aDefJarak, "|");
                            for (int i = 0; i < aIsi.length; i++) {
                                aIsi[i] = aIsi[i].trim();

                                String[] aLatLong = Methode.split(aIsi[i], ",");
                                aJarak = getJarak(aLat, aLong, Double.parseDouble(aLatLong[0].trim()), Double.parseDouble(aLatLong[1].trim()));
                                // Falls back to 30 metres when the matching radius entry is
                                // missing (index out of range) or not an integer. With two
                                // coordinates but only "50" as the radius string, the first
                                // coordinate uses 50 and the second uses 30.
                                int AreaJarak = 30;
                                try {
                                    AreaJarak = Integer.parseInt(aHasil[i].trim());
                                } catch (Exception e){

                                }

                                // A distance equal to the radius counts as inside. The first
                                // coordinate that passes enables the button and stops the loop; if
                                // none pass, the last one tested leaves the outside message and a
                                // disabled button.
                                if (!(aJarak > AreaJarak)) {
                                    txt_jarak.setText("Anda Berada di Area Absensi");
                                    btn_absensi.setEnabled(true);
                                    break;
                                } else {
                                    txt_jarak.setText("Anda Berada Diluar Area Absensi");
                                    btn_absensi.setEnabled(false);
                                }
                            }
                        } catch (Exception ex) {
                        }

                    }
            }
        });

        // Permits network access on the main thread, which the JDBC connect and query that follow
        // need; without it Android raises NetworkOnMainThreadException.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Loads the jTDS driver class by name before asking DriverManager for the connection. On
        // either failure, connection stays null and the error text is shown in a toast.
        try {
            Class.forName(Classes);
            connection = DriverManager.getConnection(url, username,password);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        } catch (SQLException e) {
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }

        // With a null connection, prepareStatement throws here and the catch below skips the whole
        // block, including the missing-coordinate dialog.
        try {
            // Cek Coordinate Absensi
            PreparedStatement statement = connection.prepareStatement("SELECT Koordinat, Jarak, GMT, GETDATE() AS JAM from PEGAWAI JOIN Cabang " +
                    "on Pegawai.IDCabang = Cabang.IDCabang where NIK=?;");
            statement.setString(1, aNIK);
            ResultSet rs1 = statement.executeQuery();
            // Only the first row is read. Column 4 is the server's current time, shown in txt_jam
            // and later parsed as the clock's starting point.
            if (rs1.next()) {
                aKoordinat = rs1.getString(1);
                aDefJarak = rs1.getString(2);
                aGMT = rs1.getString(3);
                txt_jam.setText(rs1.getString(4));
            }
            statement.close();

            // A branch without coordinates gets a non-cancelable dialog whose only button returns
            // to Absensi and closes this screen.
            if (TextUtils.isEmpty(aKoordinat)){
                new AlertDialog.Builder(this)
                        .setTitle("Data Koordinat Absensi")
                        .setMessage("Data Koordinat Absensi Tidak ditemukan, Silahkan hubungi tim ICT untuk menambahkan!")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(getApplicationContext(), Absensi.class));
                                finish();
                            }
                        }).show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // checkLocationPermission returns false whenever it has just asked for permission; in that
        // case updates are registered later by onRequestPermissionsResult.
        boolean aIzin = checkLocationPermission();
        flag = displayGpsStatus();
        txt_jarak.setText("Sedang Mencari Signal GPS ...");
        // GPS
        if (flag){
            // Listener updates arrive at most every 1000 ms and only after at least 5 metres of
            // movement.
            locationListener = new MyLocationListener();
            if (aIzin)
                locationMangaer.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 5.0f, locationListener);
            // Same last-known-fix lookup and area test as the map button, run once at startup. A
            // null fix or an unparsable coordinate ends the block silently, leaving the searching
            // message in place.
            try {
                Location location = locationMangaer.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                aLat = location.getLatitude();
                System.out.println("Lat: " + aLat);
                aLong = location.getLongitude();
                System.out.println("Long: " + aLong);
                Geocoder geocoder;
                List<android.location.Address> addresses = null;
                geocoder = new Geocoder(this, Locale.getDefault());
                String kota = null;
                try {
                    // Get just a single address.
                    addresses = geocoder.getFromLocation(aLat,
                            aLong, 1);
                    if (addresses.size() > 0) {
                        kota = addresses.get(0).getLocality();
                    }
                } catch (IOException ioException) {
                    // Catch network or other I/O problems.
                    ioException.printStackTrace();
                }
                aLokasi = kota;
                txt_lokasi.setText(kota);
                txt_lat.setText(aLat + ", " + aLong);

                aIsi = Methode.split(aKoordinat, "|");
                aHasil = Methode.split(aDefJarak, "|");
                for (int i=0; i< aIsi.length; i++) {
                    aIsi[i] = aIsi[i].trim();

                    String[] aLatLong = Methode.split(aIsi[i], ",");
                    aJarak = getJarak(aLat, aLong, Double.parseDouble(aLatLong[0].trim()), Double.parseDouble(aLatLong[1].trim()));

                    int AreaJarak = 30;
                    try {
                        AreaJarak = Integer.parseInt(aHasil[i].trim());
                    } catch (Exception e){

                    }
                    if (!(aJarak > AreaJarak)) {
                        txt_jarak.setText("Anda Berada di Area Absensi");
                        btn_absensi.setEnabled(true);
                        break;
                    } else {
                        txt_jarak.setText("Anda Berada Diluar Area Absensi");
                        btn_absensi.setEnabled(false);
                    }
                }
            } catch (Exception ex){}

        }else{
            alertbox("Gps Status!!", "Your GPS is: OFF" );
        }


        // Id Absen
        aInOut = getIntent().getStringExtra("InOut");

        // Parses the server time shown in txt_jam. If parsing fails, date keeps the device's
        // current time from new Date().
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateInString = txt_jam.getText().toString();

        Date date = new Date();
        try {
            date = dateFormat.parse(dateInString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Moves the server time into the branch's zone: WITA adds one hour and WIT adds two, while
        // any other label leaves it unchanged. A server time of 08:00:00 with WIT starts the clock
        // at 10:00:00.
        if ("WITA".equalsIgnoreCase(aGMT)){
            calendar.add(Calendar.HOUR, 1);
        } else if ("WIT".equalsIgnoreCase(aGMT)){
            calendar.add(Calendar.HOUR, 2);
        }

        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // The clock advances the calendar by one second on each post instead of re-reading any
        // time source, so the displayed value is the server start time plus elapsed ticks. The
        // Runnable re-posts itself until the handler's callbacks are removed.
        handler = new Handler();
        handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    calendar.add(Calendar.SECOND,1);
                                    Date newtime = calendar.getTime();
                                    String date = df.format(newtime);
                                    txt_jam.setText(date);
                                    handler.postDelayed(this, 1000);
                                    }

                                }, 1000);

    }

    /**
     * Returns to Absensi without a transition animation and stops the clock before finishing.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Absensi.class));
        overridePendingTransition(0, 0);
        handler.removeCallbacksAndMessages(null);
        finish();
    }

    /**
     * Stops the clock, unregisters the most recently created location listener and closes the JDBC
     * connection when one was opened.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (locationListener != null)
            locationMangaer.removeUpdates(locationListener);
        try {
            if (connection != null) connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when at least one installed package other than this app requests
     * android.permission.ACCESS_MOCK_LOCATION. A package whose info cannot be read is logged and
     * skipped, so it does not count.
     */
    public static boolean areThereMockPermissionApps(Context context) {
        int count = 0;
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo applicationInfo : packages) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(applicationInfo.packageName, PackageManager.GET_PERMISSIONS);

                // Get Permissions
                String[] requestedPermissions = packageInfo.requestedPermissions;

                if (requestedPermissions != null) {
                    for (int i = 0; i < requestedPermissions.length; i++) {
                        if (requestedPermissions[i].equals("android.permission.ACCESS_MOCK_LOCATION")
                                && !applicationInfo.packageName.equals(context.getPackageName())) {
                            count++;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("Got exception " , e.getMessage());
            }
        }
        return count > 0;
    }


    /**
     * Returns true only when fine location is already granted. Otherwise it starts a permission
     * request, after an explanation dialog if the system asks for a rationale, and returns false;
     * the outcome arrives in onRequestPermissionsResult.
     */
    public boolean checkLocationPermission()
    {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
            {
                new AlertDialog.Builder(this)
                        .setTitle("Location Permission Needed")
                        .setMessage("This app needs the Location permission, please accept to use location functionality")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i)
                            {
                                ActivityCompat.requestPermissions(FAbsensi.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION }, MY_PERMISSIONS_REQUEST_LOCATION );
                            }
                        })
                        .create()
                        .show();
            }
            else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION }, MY_PERMISSIONS_REQUEST_LOCATION );
            }
            return false;
        }
        else
        {
            return true;
        }

    }


    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A camera grant launches the capture immediately, so the user does not have to tap the
        // photo button again.
        if(requestCode == MY_CAMERA_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // permission Granted
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent2.putExtra("android.intent.extras.CAMERA_FACING", android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
                startActivityForResult(intent2, CAMERA_REQUEST);
            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
        else if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION)
        {
            // A location grant creates a new listener and registers it with the same 1000 ms and 5
            // metre limits used in onCreate.
            if ( grantResults.length >0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                {
                    //Request location updates:

                    locationListener = new MyLocationListener();
                    locationMangaer.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 5.0f, locationListener);
                }
            }
        }



    }

    // camera
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The "data" extra holds the camera app's thumbnail bitmap, not a full-size image.
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            img_absensi.setImageBitmap(photo);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 0 is ignored. The PNG bytes are what the
            // insert stores in the Photo column.
            photo.compress(Bitmap.CompressFormat.PNG, 0, stream);
            bytesImage = stream.toByteArray();

            isphoto = true;
        }
    }

    /**
     * Only a value of 1 does anything. detik is also the number of seconds the worker sleeps
     * before closing the progress dialog, so the result dialog appears under the progress dialog
     * first.
     */
    private void runDialog(int detik){
        if (detik == 1) {
            progressDialog = ProgressDialog.show(FAbsensi.this, "Loading", "Please wait...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Mock is "Mock" exactly when the latest fix was flagged as mocked, and
                        // that case blocks the insert and logs the event.
                        String Mock = "";
                        if (isMock) {
                            Methode.insertLog(aNIK+"|"+aNama , "Mock Location Active");
                            Mock = "Mock";
                        }

                        String insertz = "text";
                        // Three outcomes set insertz and aVal: a successful insert (true, text
                        // unused), a failed insert (false, exception text), or no photo or mock
                        // location (false, a fixed message).
                        if (!Mock.contains("Mock")) {

                                if (isphoto) {
                                    try {
                                        // The insert runs only when Mock is empty, so the Mock
                                        // column is always written as an empty string.
                                        PreparedStatement preparedStatement = connection.prepareStatement("INSERT INTO ABSENSI(NIK, Lat, Long, Lokasi, Photo, Mock, InOut, Tanggal, Jam) VALUES(?,?,?,?,?,?,?,?,?)");
                                        preparedStatement.setString(1, aNIK);
                                        // Coordinates and location are written as text; a null
                                        // aLokasi becomes the string "null" through concatenation.
                                        preparedStatement.setString(2, ""+aLat);
                                        preparedStatement.setString(3, ""+aLong);
                                        preparedStatement.setString(4, ""+aLokasi);
                                        preparedStatement.setBytes(5, bytesImage);
                                        preparedStatement.setString(6, Mock);
                                        preparedStatement.setString(7, aInOut);
                                        // Both Tanggal and Jam get the same full timestamp string
                                        // taken from the on-screen clock at the moment of
                                        // submission.
                                        preparedStatement.setString(8, txt_jam.getText().toString());
                                        preparedStatement.setString(9, txt_jam.getText().toString());
                                        preparedStatement.execute();
                                        preparedStatement.close();

                                        aVal = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        insertz = e.toString();
                                        aVal = false;
                                    }

                                } else {
                                    insertz = "Photo Belum Ada";
                                    aVal = false;
                                }
                        } else {
                            insertz = "Mock Location Active, Silahkan Non-aktifkan Mock Location";
                            aVal = false;
                        }

                        // Checked after the attempt and only logged; installed mock-capable apps
                        // do not affect aVal or the insert.
                        if (areThereMockPermissionApps(FAbsensi.this)){
                            Methode.insertLog(aNIK+"|"+aNama , "Aplikasi Mock Location Active");
                        }

                        // Results reach the UI through mHandler, since dialogs must be shown on
                        // the main thread; aVal is already set before the message is sent.
                        final Message msg = new Message();
                        msg.obj = insertz;
                        mHandler.sendMessage(msg);


                        Thread.sleep(detik*1000);
                        progressDialog.dismiss();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Toast.makeText(FAbsensi.this, e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            }).start();
        }
    }

    /**
     * Created while the activity is constructed, so it binds to the main thread's looper and
     * handleMessage runs on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            String aText = (String) msg.obj;
            // On success it logs the attendance with the location and shows a confirmation;
            // otherwise it shows the text the worker put in msg.obj.
            if (aVal){
                Methode.insertLog(aNIK+"|"+aNama , "Absensi|"+aLokasi);

                AlertDialog.Builder aSukses = new AlertDialog.Builder(FAbsensi.this);
                aSukses.setTitle("Sukses...");
                aSukses.setMessage("Absensi Berhasil");
                aSukses.show();
            } else {
                AlertDialog.Builder aError = new AlertDialog.Builder(FAbsensi.this);
                aError.setTitle("Error...");
                aError.setMessage(aText);
                aError.show();

            }
        }
    };


    /**
     * Reports whether the GPS provider is switched on in system settings, whether or not a fix is
     * available.
     */
    private Boolean displayGpsStatus()
    {
        if (Settings.Secure.isLocationProviderEnabled(getBaseContext().getContentResolver(), LocationManager.GPS_PROVIDER))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Shows a fixed, non-cancelable GPS-off dialog. "Gps On" opens the system location settings so
     * the user can enable GPS, and "Cancel" just closes it.
     */
    protected void alertbox(String title, String mymessage)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Your Device's GPS is Disable")
                .setCancelable(false)
                .setTitle("** Gps Status **")
                .setPositiveButton("Gps On",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(myIntent);
                                dialog.cancel();
                            }
                        })

                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Haversine distance in meters
    public static double getJarak(double lat1, double lon1, double lat2, double lon2) {
        // Haversine formula on a sphere of radius 6371 km, so the result is scaled by 1000 into
        // metres to compare with the per-coordinate radii. Points 0.001 degrees of latitude apart
        // on the same longitude give dLat ≈ 1.745e-5 rad, c ≈ 1.745e-5 and about 111.2 m.
        int r = 6371; // km
        double dLat = toRad(lat2-lat1);
        double dLon = toRad(lon2-lon1);
        double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                Math.cos(toRad(lat1)) * Math.cos(toRad(lat2)) *
                        Math.sin(dLon/2) * Math.sin(dLon/2);
        // atan2 of the square roots gives the central angle in radians and stays stable for very
        // small a.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));

        return r * c * 1000; // convert to meters


    }

    /**
     * Degrees to radians; 180 degrees gives π.
     */
    private static Double toRad(Double value) {
        return value * Math.PI / 180;
    }

    /**
     * Handles every registered GPS update: it refreshes the mock flag, the locality, the stored
     * coordinates and the area check, so the submit button follows the device as it moves.
     */
    private class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location loc) {
            // From API 18 each fix reports whether it came from a mock provider. Earlier versions
            // read the global ALLOW_MOCK_LOCATION setting, and any value other than "0" counts as
            // mock.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                isMock = loc.isFromMockProvider();
            } else {
                isMock = !Settings.Secure.getString(getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
            }

            Geocoder geocoder;
            List<android.location.Address> addresses = null;
            geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
            String kota = null;
            try {
                // Get just a single address.
                addresses = geocoder.getFromLocation(loc.getLatitude(),
                        loc.getLongitude(), 1);
                if (addresses.size() > 0) {
                    kota = addresses.get(0).getLocality();
                }
            } catch (IOException ioException) {
                // Catch network or other I/O problems.
                ioException.printStackTrace();
            }


            // These fields are what a later submission writes, so the insert always uses the
            // newest fix received here.
            aLat = loc.getLatitude();
            aLong = loc.getLongitude();
            aLokasi = kota;
            txt_lokasi.setText(kota);
            txt_lat.setText(aLat + ", "+aLong);


            // Same parsing, 30 metre fallback radius and first-match rule as the startup check.
            // Unlike that check, this one is not inside a try, so an unparsable coordinate entry
            // throws out of onLocationChanged.
            aIsi = Methode.split(aKoordinat, "|");
            aHasil = Methode.split(aDefJarak, "|");
            for (int i=0; i< aIsi.length; i++) {
                aIsi[i] = aIsi[i].trim();

                String[] aLatLong = Methode.split(aIsi[i], ",");
                aJarak = getJarak(aLat, aLong, Double.parseDouble(aLatLong[0].trim()), Double.parseDouble(aLatLong[1].trim()));

                int AreaJarak = 30;
                try {
                    AreaJarak = Integer.parseInt(aHasil[i].trim());
                } catch (Exception e){

                }
                if (!(aJarak > AreaJarak)) {
                    txt_jarak.setText("Anda Berada di Area Absensi");
                    btn_absensi.setEnabled(true);
                    break;
                } else {
                    txt_jarak.setText("Anda Berada Diluar Area Absensi");
                    btn_absensi.setEnabled(false);
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }


        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }


}
