/*
 * Shows the app's main menu as a list of labelled icons and opens the matching screen when an
 * entry is tapped. The click listener reads the label at the tapped position and compares it
 * against fixed literals to pick a target activity. "Log Out" also wipes the saved "user"
 * preferences first, and "About" opens an info dialog instead. A bottom navigation bar marks this
 * screen's tab and switches to the other top-level screens without a transition animation.
 * Pressing back asks for confirmation, then sends the whole task to the background.
 */
package com.fenrivia.msiaps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class Menu extends AppCompatActivity {
    /**
     * The two arrays are parallel and both hold nine entries: icons[i] is drawn next to
     * menuList[i], so adding, removing or reordering a label needs the same change in icons.
     */
    String menuList[] = {"Profile", "Edit Profile", "Absensi", "Data Absensi", "Cuti", "Salary", "Change Password",  "About", "Log Out"};
    int icons[] = {R.drawable.profile, R.drawable.editprofile, R.drawable.absensi, R.drawable.dataabsensi, R.drawable.cuti, R.drawable.payslip, R.drawable.password, R.drawable.about, R.drawable.logout};
    ListView simpleList;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("List Menu");
        setContentView(R.layout.activity_menu);
        simpleList = (ListView) findViewById(R.id.simpleListView);
        // The adapter gets both arrays and builds each row from the label and icon at the same
        // index.
        CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), menuList, icons);
        simpleList.setAdapter(customAdapter);
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Both sides are string literals, which Java interns, so the reference comparison
            // matches; a label renamed here must also be renamed in the matching branch below, or
            // the tap does nothing.
            if (menuList[position] == "Log Out") {
                // The "user" preferences are cleared in full and commit() writes synchronously, so
                // they are already empty when Login starts.
                SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                SharedPreferences.Editor pref = sp.edit();
                pref.clear();
                pref.commit();
                // Menu is not finished here, so it stays on the back stack under Login.
                Intent i = new Intent(Menu.this, Login.class);
                startActivity(i);
            } else if (menuList[position] == "Profile") {
                Intent i = new Intent(Menu.this, Profile.class);
                startActivity(i);
            } else if (menuList[position] == "Edit Profile") {
                Intent i = new Intent(Menu.this, EditProfile.class);
                startActivity(i);
            } else if (menuList[position] == "Absensi") {
                Intent i = new Intent(Menu.this, Absensi.class);
                startActivity(i);
            } else if (menuList[position] == "Data Absensi") {
                Intent i = new Intent(Menu.this, FDataAbsensi.class);
                startActivity(i);
            } else if (menuList[position] == "Cuti") {
                Intent i = new Intent(Menu.this, FCuti.class);
                startActivity(i);
            } else if (menuList[position] == "Salary") {
                Intent i = new Intent(Menu.this, FGaji.class);
                startActivity(i);
            } else if (menuList[position] == "Change Password") {
                Intent i = new Intent(Menu.this, ChangePassword.class);
                startActivity(i);
            } else if (menuList[position] == "About") {
                // Shown with alertbox below, which has no buttons.
                alertbox("INFO", "Versi: 2.1.6\n\n\n Nusa Karya");
            }

            }
        };
        simpleList.setOnItemClickListener(itemClickListener);

        BottomNavigationView navView = findViewById(R.id.bottom_navigation);
        // The menu tab is marked before the listener is attached, so this call does not trigger
        // any navigation.
        navView.setSelectedItemId(R.id.menu);
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch(item.getItemId()) {
                    case R.id.menu:
                        break;
                    // Each other tab starts its activity and returns true so the bar shows that
                    // tab as selected.
                    case R.id.home:
                        Intent home = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(home);
                        // Passing 0 for both animations makes the switch between tabs instant.
                        overridePendingTransition(0,0);
                        return true;

                    case R.id.absensi:
                        Intent absensi = new Intent(getApplicationContext(), Absensi.class);
                        startActivity(absensi);
                        overridePendingTransition(0,0);
                        return true;

                    case R.id.profile:
                        Intent profile = new Intent(getApplicationContext(), Profile.class);
                        startActivity(profile);
                        overridePendingTransition(0,0);
                        return true;
                    default:
                        return false;
                }
                // Reached only from the menu case, which is already the current screen, so it just
                // keeps the tab selected.
                return true;
            }
        });

    }


    /**
     * Builds a dialog with a title and a message but no buttons, so the user closes it with back
     * or by tapping outside it.
     */
    protected void alertbox(String title, String mymessage)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(mymessage);
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this activity directly; it first asks the user to confirm.
        new AlertDialog.Builder(this)
                .setTitle("Confirmation")
                .setMessage("Are you sure you want to close the app?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Moves the whole task to the background, leaving its activities alive
                        // rather than destroyed.
                        moveTaskToBack(true);
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

}
