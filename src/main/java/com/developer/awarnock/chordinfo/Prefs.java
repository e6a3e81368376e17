/*
 * Holds app-wide display and chord settings as static fields and moves them to and from the
 * private SharedPreferences file "ChordInfo". savePrefs and loadPrefs use the same key names, and
 * the preferences screen reads and writes some of them too, so a renamed key must change in every
 * place. loadPrefs falls back to the same values that the fields declared here start with.
 */
package com.developer.awarnock.chordinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class Prefs {

    /**
     * Indexed by palette: 0 gives a black background with white text, and 1 the reverse.
     */
    public static final int[] backColor = {Color.parseColor("#000000"), Color.parseColor("#FFFFFF")};
    public static final int[] foreColor = {Color.parseColor("#FFFFFF"), Color.parseColor("#000000")};

    public static final float LARGETXT = 26;
    public static final float SMALLTXT = 18;
    /**
     * Index into backColor and foreColor, so it must stay 0 or 1.
     */
    public static int palette = 1;
    public static float textSize = 14;
    public static boolean smallScreen = true;

    public static Scale scale;

    public static boolean widePiano = false;
    public static boolean majorScale = true;
    public static int inversion = 0;

    public static void savePrefs(Context c) {
        try {
            SharedPreferences sharedPreferences = c.getSharedPreferences("ChordInfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("KeyNo", MainActivity.key);
            editor.putInt("ChordNo", MainActivity.chord);
            editor.putBoolean("SimpleNotes", Note.simpleNotes);
            editor.putInt("Inversion", inversion);
            editor.putInt("Palette", palette);
            editor.putBoolean("MajorScale", majorScale);
            editor.putBoolean("WidePiano", widePiano);
            // commit writes synchronously before returning; any failure is only printed, leaving
            // the stored values as they were.
            editor.commit();
        } catch (Exception e) {
            System.err.println("Error: " + e);
        }
    }

    public static void loadPrefs(Context c) {
        try {
            SharedPreferences sharedPreferences = c.getSharedPreferences("ChordInfo", Context.MODE_PRIVATE);
            MainActivity.key = sharedPreferences.getInt("KeyNo", 0);
            MainActivity.chord = sharedPreferences.getInt("ChordNo", 0);
            Note.simpleNotes = sharedPreferences.getBoolean("SimpleNotes", false);
            inversion = sharedPreferences.getInt("Inversion", 0);
            palette = sharedPreferences.getInt("Palette", 1);
            majorScale = sharedPreferences.getBoolean("MajorScale", true);
            widePiano = sharedPreferences.getBoolean("WidePiano", false);
        } catch (Exception e) {
            System.err.println("Error: " + e);
        }
    }

}
