/*
 * Checks the preferences activity and the main screen it reopens. Taps on the note-name and colour
 * options flip the paired radio checks and repaint at once, and save stores them and starts
 * MainActivity, which is then built from that same intent.
 */
package com.developer.awarnock.chordinfo;

import static com.developer.awarnock.chordinfo.MainActivityTest.tap;
import static com.developer.awarnock.chordinfo.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    /**
     * Expects the background view's drawable to be a plain colour; any other drawable makes the
     * cast throw.
     */
    static int background(android.app.Activity a) {
        return ((ColorDrawable) a.findViewById(R.id.background).getBackground()).getColor();
    }

    @Test
    public void choicesShowAndDarkRepaintsAtOnce() {
        preferences p = Robolectric.buildActivity(preferences.class).setup().get();
        assertTrue(p.stand.isChecked());
        assertTrue(p.lgh.isChecked());
        // With no stored choice the screen opens on standard names and the light option, painted
        // white.
        assertEquals(Color.WHITE, background(p));
        tap(p, R.id.simple, 1);
        tap(p, R.id.dark, 1);
        assertTrue(p.simp.isChecked());
        assertFalse(p.stand.isChecked());
        assertTrue(p.drk.isChecked());
        assertFalse(p.lgh.isChecked());
        // Dark takes effect before save: the background turns black and the option text white.
        assertEquals(Color.BLACK, background(p));
        assertEquals(Color.WHITE, p.simp.getCurrentTextColor());
    }

    @Test
    public void saveStoresTheChoicesAndReopensTheMainScreen() {
        preferences p = Robolectric.buildActivity(preferences.class).setup().get();
        tap(p, R.id.simple, 1);
        tap(p, R.id.dark, 1);
        tap(p, R.id.save, 1);
        assertTrue(p.isFinishing());
        Intent started = shadowOf(p).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The new main screen reads the stored choices, not the ones left in memory.
        Note.simpleNotes = false;
        Prefs.palette = 1;

        // Building from the started intent opens the main screen just as save launched it.
        MainActivity a = MainActivityTest.start(Robolectric.buildActivity(MainActivity.class, started));
        assertEquals("Simple note names", text(a, R.id.tvSimple));
        assertEquals(Color.BLACK, background(a));
        assertEquals(Color.WHITE, a.tvScale.getCurrentTextColor());
        tap(a, R.id.keyUp, 1);
        // Simple names spell the C# scale with F and C where standard naming would use E# and B#.
        assertEquals("C#, D#, F, F#, G#, A#, C (7#)", text(a, R.id.tvScale));
        tap(a, R.id.keyDown, 2);
        // Two steps down from C# reach B and one step up returns to C, so in simple mode no Cb
        // lies between them.
        assertEquals("B", text(a, R.id.spKey));
        tap(a, R.id.keyUp, 1);
        assertEquals("C", text(a, R.id.spKey));
    }
}
