/*
 * Lets the user pick standard or simple note names and a dark or light palette. onCreate reloads
 * both settings from "ChordInfo" into Note.simpleNotes and Prefs.palette, then checks the matching
 * radio buttons. Each button handler sets its pair of buttons and the static field at once.
 * onClickSave stores both settings with a Redraw flag, then starts MainActivity and finishes this
 * screen.
 */
package com.developer.awarnock.chordinfo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

public class preferences extends AppCompatActivity {

    RadioButton simp;
    RadioButton stand;
    RadioButton drk;
    RadioButton lgh;
    LinearLayout back;
    
    TextView info1;
    TextView info2;
    TextView info3;
    TextView info4;
    TextView info5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);

        // Loading first makes the buttons and colours below show the stored settings rather than
        // any unsaved change left in the static fields.
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("ChordInfo", Context.MODE_PRIVATE);
            Note.simpleNotes = sharedPreferences.getBoolean("SimpleNotes",false);
            Prefs.palette = sharedPreferences.getInt("Palette",1);
        } catch (Exception e) {
            System.err.println("Error: " + e);
        }

        simp = (RadioButton) findViewById(R.id.simple);
        stand = (RadioButton) findViewById(R.id.standard);
        drk = (RadioButton) findViewById(R.id.dark);
        lgh = (RadioButton) findViewById(R.id.light);
        back = (LinearLayout) findViewById(R.id.background);
        
        info1 = (TextView) findViewById(R.id.Info1);
        info2 = (TextView) findViewById(R.id.Info2);
        info3 = (TextView) findViewById(R.id.Info3);
        info4 = (TextView) findViewById(R.id.Info4);
        info5 = (TextView) findViewById(R.id.Info5);

        // On small screens the five info texts drop to 12sp; otherwise they keep their layout
        // size.
        if (Prefs.smallScreen) {
            info1.setTextSize(12);
            info2.setTextSize(12);
            info3.setTextSize(12);
            info4.setTextSize(12);
            info5.setTextSize(12);
        }

        // Each pair mirrors one setting: simpleNotes checks one of its two buttons, and palette 0
        // or 1 checks dark or light.
        simp.setChecked(Note.simpleNotes);
        stand.setChecked(!Note.simpleNotes);
        drk.setChecked(Prefs.palette == 0);
        lgh.setChecked(Prefs.palette == 1);

        setColors();            // Paint screen with Dark or Light colours

        // getSupportActionBar can return null when the theme has no action bar; the catch keeps
        // onCreate from failing.
        try {
            getSupportActionBar().hide();         // Hide the Action Bar
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (NullPointerException npe) {
            System.err.println("Error: " + npe);
        }
    }

    // Button Handling Methods ------------------------------------------------------------------------

    public void btnStandard(View view) {
        // Both buttons are set explicitly, and the choice lives only in memory until onClickSave
        // stores it.
        stand.setChecked(true);
        simp.setChecked(false);
        Note.simpleNotes = false;
    }

    public void btnSimple(View view) {
        stand.setChecked(false);
        simp.setChecked(true);
        Note.simpleNotes = true;
    }

    public void btnDark(View view) {
        drk.setChecked(true);
        lgh.setChecked(false);
        // Repaints at once so the screen previews the chosen palette.
        Prefs.palette = 0;
        setColors();            // Paint background and text colours
    }

    public void btnLight(View view) {
        drk.setChecked(false);
        lgh.setChecked(true);
        Prefs.palette = 1;
        setColors();            // Paint background and text colours
    }

    public void setColors() {
        // Paint background and text colours
        stand.setTextColor(Prefs.foreColor[Prefs.palette]);
        simp.setTextColor(Prefs.foreColor[Prefs.palette]);
        drk.setTextColor(Prefs.foreColor[Prefs.palette]);
        lgh.setTextColor(Prefs.foreColor[Prefs.palette]);
        back.setBackgroundColor(Prefs.backColor[Prefs.palette]);
    }

    public void onClickSave(View view) {
        // Save preferences, go back to previous activity and mark for redraw
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("ChordInfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("SimpleNotes", Note.simpleNotes);
            // Redraw is stored as true for the main screen to read.
            editor.putBoolean("Redraw", true);              // Set redraw
            editor.putInt("Palette", Prefs.palette);
            // apply writes asynchronously, unlike commit in Prefs.savePrefs, so the activity
            // switch below does not wait for the disk write.
            editor.apply();
        } catch (Exception e) {
            System.err.println("Error: " + e);
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();       // Return to main screen
    }

}
