/*
 * Drives MainActivity under Robolectric by building it, tapping its arrow and label views, and
 * reading back the key, chord, scale, chord-note and piano-key texts. The static helpers are
 * shared with Launcher and PreferencesTest. start and tap both run the main looper afterwards, so
 * work the activity posts during setup or a click has finished before a test reads a view. Saved
 * choices are tested by writing the "ChordInfo" preferences directly, and by leaving the activity
 * and starting a second one after the statics of MainActivity and Prefs are set back by hand.
 */
package com.developer.awarnock.chordinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Advances the main looper's clock by 300 ms and runs every task due in that time, so posted
     * work such as the text-fitting retry is done before a view is read.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Takes a controller so a caller can keep it for later lifecycle calls or build it with an
     * intent; setup runs create, start and resume before the idle.
     */
    static MainActivity start(ActivityController<MainActivity> controller) {
        MainActivity a = controller.setup().get();
        idle();
        return a;
    }

    static MainActivity start() {
        return start(Robolectric.buildActivity(MainActivity.class));
    }

    /**
     * Clicks the same view the given number of times and idles only once at the end, so no
     * intermediate state is ever read.
     */
    static void tap(Activity a, int id, int times) {
        for (int i = 0; i < times; i++) a.findViewById(id).performClick();
        idle();
    }

    /**
     * Returns the text as a String so assertEquals can compare it with a literal; the cast throws
     * for a view that is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The marked piano keys, as "note number, circled degree" pairs. */
    static String marked(MainActivity a) {
        String s = "";
        // Scans the 24 piano keys from number 0; a key counts as marked when its label is
        // non-empty, and its number is joined directly to the label, so C major gives "0① 4③ 7⑤".
        for (int i = 0; i < 24; i++) {
            if (a.tvNotes[i].getText().length() > 0) s += i + a.tvNotes[i].getText().toString() + " ";
        }
        // trim drops the space after the last pair; with no key marked the result is the empty
        // string.
        return s.trim();
    }

    @Test
    public void startShowsCMajorFittedToItsViews() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        // setup alone leaves spKey at 18, and only the idle lets the posted fit run and grow it to
        // 23.
        assertEquals(18, a.spKey.getTextSize(), 0);        // before layout: the retry is pending
        idle();
        assertEquals(23, a.spKey.getTextSize(), 0);        // fitted: grown into its spare room
        assertEquals("Standard note names", text(a, R.id.tvSimple));
        assertEquals("C", text(a, R.id.spKey));
        assertEquals("maj", text(a, R.id.spChord));
        assertEquals("Major scale:", text(a, R.id.tvScalePmaj));
        assertEquals("C, D, E, F, G, A, B (-)", text(a, R.id.tvScale));
        assertEquals("C, Dm, Em, F, G7, [Am], Bdim", text(a, R.id.tvRelated));
        assertEquals("1, 3, 5", text(a, R.id.tvRule));
        assertEquals("C, E, G (root)", text(a, R.id.tvChords));
        // The root, third and fifth of C sit on keys 0, 4 and 7.
        assertEquals("0① 4③ 7⑤", marked(a));
    }

    @Test
    public void keyArrowsStepThroughTheKeysAndWrap() {
        MainActivity a = start();
        // One step down from C wraps round to Cb, whose scale carries seven flats.
        tap(a, R.id.keyDown, 1);
        assertEquals("Cb", text(a, R.id.spKey));
        assertEquals("Cb, Db, Eb, Fb, Gb, Ab, Bb (7b)", text(a, R.id.tvScale));
        tap(a, R.id.keyUp, 4);
        assertEquals("D", text(a, R.id.spKey));
        assertEquals("D, E, F#, G, A, B, C# (2#)", text(a, R.id.tvScale));
        assertEquals("D, F#, A (root)", text(a, R.id.tvChords));
    }

    @Test
    public void chordArrowsStepThroughTheChordsAndWrap() {
        MainActivity a = start();
        // Stepping down from maj wraps to 13, the last chord, whose seven notes run from C to A.
        tap(a, R.id.chordDown, 1);
        assertEquals("13", text(a, R.id.spChord));
        assertEquals("C, E, G, Bb, D, F, A (root)", text(a, R.id.tvChords));
        // Seven steps up from 13 reach dom7, six steps after maj, as the clamp test also relies
        // on.
        tap(a, R.id.chordUp, 7);
        assertEquals("dom7", text(a, R.id.spChord));
        assertEquals("1, 3, 5, 7b", text(a, R.id.tvRule));
        assertEquals("C, E, G, Bb (root)", text(a, R.id.tvChords));
    }

    @Test
    public void inversionTapsCycleAndMoveThePiano() {
        MainActivity a = start();
        // Each tap on the second chord label moves the lowest note to the top: C leaves key 0 for
        // key 12, an octave up.
        tap(a, R.id.tvChordsP2, 1);
        assertEquals("E, G, C (1st inv)", text(a, R.id.tvChords));
        assertEquals("4③ 7⑤ 12①", marked(a));
        tap(a, R.id.tvChordsP2, 1);
        assertEquals("G, C, E (2nd inv)", text(a, R.id.tvChords));
        tap(a, R.id.tvChordsP2, 1);
        assertEquals("C, E, G (root)", text(a, R.id.tvChords));
        // Three taps on a three-note chord bring back the root position and its key marks.
        assertEquals("0① 4③ 7⑤", marked(a));
    }

    @Test
    public void scaleTapSwitchesMajorAndMinor() {
        MainActivity a = start();
        tap(a, R.id.tvScalePmaj2, 1);
        assertEquals("Minor scale:", text(a, R.id.tvScalePmaj));
        assertEquals("C, D, Eb, F, G, Ab, Bb (3b)", text(a, R.id.tvScale));
        tap(a, R.id.tvScalePmaj2, 1);
        assertEquals("Major scale:", text(a, R.id.tvScalePmaj));
        assertEquals("C, D, E, F, G, A, B (-)", text(a, R.id.tvScale));
    }

    @Test
    public void widePianoShowsOneOctaveOrBoth() {
        MainActivity a = start();
        // Nine steps up from C give G, whose triad marks keys 7, 11 and 14 in narrow mode.
        tap(a, R.id.keyUp, 9);
        assertEquals("G", text(a, R.id.spKey));
        assertEquals(View.GONE, a.piano1T.getVisibility());
        assertEquals(View.GONE, a.piano1B.getVisibility());
        assertEquals(View.VISIBLE, a.piano2B.getVisibility());
        assertEquals("7① 11③ 14⑤", marked(a));
        // The wide toggle shows the first octave's views again, and a second tap hides them.
        tap(a, R.id.widePiano, 1);
        assertEquals(View.VISIBLE, a.piano1T.getVisibility());
        assertEquals(View.VISIBLE, a.piano1B.getVisibility());
        tap(a, R.id.widePiano, 1);
        assertEquals(View.GONE, a.piano1B.getVisibility());
    }

    @Test
    public void narrowPianoFoldsHighNotesIntoTheOctaveShown() {
        MainActivity a = start();
        tap(a, R.id.chordDown, 1);                       // C 13: F and A lie above note 16
        assertEquals(View.GONE, a.piano2T.getVisibility());
        // Narrow mode moves notes above key 16 down an octave: F at 17 shows at 5 and A at 21 at
        // 9, while the ninth at 14 stays.
        assertEquals("0① 4③ 5⑪ 7⑤ 9⑬ 10⑦ 14⑨", marked(a));
        tap(a, R.id.widePiano, 1);
        // In wide mode each note keeps its own key, the eleventh at 17 and the thirteenth at 21.
        assertEquals("0① 4③ 7⑤ 10⑦ 14⑨ 17⑪ 21⑬", marked(a));
    }

    @Test
    public void savedInversionIsClampedToTheChordShown() {
        MainActivity a = start();
        tap(a, R.id.chordUp, 6);                         // dom7, 3rd inversion
        // Three taps give dom7's 3rd inversion, the last of its four positions.
        tap(a, R.id.tvChordsP2, 3);
        assertEquals("Bb, C, E, G (3rd inv)", text(a, R.id.tvChords));
        tap(a, R.id.chordUp, 5);                         // aug has three notes
        assertEquals("aug", text(a, R.id.spChord));
        // With three notes aug has no 3rd inversion, so the kept value shows as the 2nd, its
        // highest.
        assertEquals("G#, C, E (2nd inv)", text(a, R.id.tvChords));
        tap(a, R.id.tvChordsP2, 1);
        // From the clamped 2nd inversion a single tap wraps to root.
        assertEquals("C, E, G# (root)", text(a, R.id.tvChords));
    }

    @Test
    public void simpleModeSpellsDoubleFlatsByTheirPlainName() {
        // The choices are stored before the activity exists, so start must read simple names, key
        // number 2 and chord number 13 from them; commit writes at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("ChordInfo", 0).edit()
                .putBoolean("SimpleNotes", true).putInt("KeyNo", 2).putInt("ChordNo", 13).commit();
        MainActivity a = start();
        assertEquals("Db dim7", text(a, R.id.spKey) + " " + text(a, R.id.spChord));
        // The chord's 5b and 7bb on Db, written with two flats in standard naming, show as the
        // plain names G and Bb.
        assertEquals("Db, E, G, Bb (root)", text(a, R.id.tvChords));
        // The marks start at key 1 because the root Db is one above C.
        assertEquals("1① 4③ 7⑤ 10⑦", marked(a));
        tap(a, R.id.keyUp, 6);
        assertEquals("Gb, A, C, Eb (root)", text(a, R.id.tvChords));
    }

    @Test
    public void optionsMenuOpensPreferences() {
        MainActivity a = start();
        // A PopupMenu supplies a real Menu for the activity to fill; spKey only serves as its
        // anchor.
        Menu menu = new PopupMenu(a, a.spKey).getMenu();
        assertTrue(a.onCreateOptionsMenu(menu));
        assertTrue(a.onOptionsItemSelected(menu.findItem(R.id.prefs)));
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(preferences.class.getName(), started.getComponent().getClassName());
        // Choosing prefs both launches the preferences activity and finishes the main one.
        assertTrue(a.isFinishing());
    }

    @Test
    public void settingsAreKeptWhenTheAppIsLeft() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity a = start(controller);
        tap(a, R.id.keyUp, 3);
        tap(a, R.id.chordUp, 1);
        tap(a, R.id.tvChordsP2, 1);
        tap(a, R.id.tvScalePmaj2, 1);
        tap(a, R.id.widePiano, 1);
        String scale = text(a, R.id.tvScale), notes = text(a, R.id.tvChords);
        // Ends the activity the way leaving the app does; what the second start shows must have
        // been stored along this path.
        controller.pause().stop().destroy();
        // A new process starts with the statics at their first values.
        MainActivity.key = 0;
        MainActivity.chord = 0;
        Prefs.inversion = 0;
        Prefs.majorScale = true;
        Prefs.widePiano = false;

        a = start();
        assertEquals("D", text(a, R.id.spKey));
        assertEquals("min", text(a, R.id.spChord));
        // The scale was read before leaving and is checked both as a literal and against the new
        // screen, so a change in either is caught.
        assertEquals("D, E, F, G, A, Bb, C (1b)", scale);
        assertEquals(scale, text(a, R.id.tvScale));
        assertEquals("F♮, A, D (1st inv)", notes);
        assertEquals(notes, text(a, R.id.tvChords));
        // piano2T is hidden in narrow mode, as another test checks, so seeing it proves the wide
        // choice was kept.
        assertEquals(View.VISIBLE, a.piano2T.getVisibility());
    }
}
