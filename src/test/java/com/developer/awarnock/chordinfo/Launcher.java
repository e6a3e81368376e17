package com.developer.awarnock.chordinfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does, with Robolectric as its host, and prints the main screen.
 * Not a test: run it with mvn -q test -Dtest=Launcher (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        MainActivity a = MainActivityTest.start();        // setup, then past fitTextInView's retry
        // Reads the view fields directly, which needs this class to be in MainActivity's package.
        System.out.println("\n" + a.tvSimple.getText()
                + "\nKey: " + a.spKey.getText() + "   Chord: " + a.spChord.getText()
                + "\n" + a.tvScalePmaj.getText() + " " + a.tvScale.getText()
                + "\n" + a.tvRelatedP.getText() + " " + a.tvRelated.getText()
                + "\n" + a.tvRuleP.getText() + " " + a.tvRule.getText()
                + "\n" + a.tvChordsP.getText() + " " + a.tvChords.getText()
                + "\nPiano keys marked: " + MainActivityTest.marked(a) + "\n");
    }
}
