package com.developer.awarnock.chordinfo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does, with Robolectric as its host, and prints the main screen.
 * Not a test: run it with mvn -q test -Dtest=Launcher (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));   // fitTextInView's retry
        String piano = "";
        for (int i = 0; i < a.tvNotes.length; i++) {
            if (a.tvNotes[i].getText().length() > 0) piano += " " + i + " " + a.tvNotes[i].getText();
        }
        System.out.println("\n" + a.tvSimple.getText()
                + "\nKey: " + a.spKey.getText() + "   Chord: " + a.spChord.getText()
                + "\n" + a.tvScalePmaj.getText() + " " + a.tvScale.getText()
                + "\n" + a.tvRelatedP.getText() + " " + a.tvRelated.getText()
                + "\n" + a.tvRuleP.getText() + " " + a.tvRule.getText()
                + "\n" + a.tvChordsP.getText() + " " + a.tvChords.getText()
                + "\nPiano keys marked:" + piano + "\n");
    }
}
