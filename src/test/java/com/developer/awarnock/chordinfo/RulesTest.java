/*
 * Tests rule parsing and note spelling without Android, building Chord and Note directly and
 * setting Note.simpleNotes back to false at the end.
 */
package com.developer.awarnock.chordinfo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RulesTest {

    @Test
    public void chordRulesReadElevenThirteenAndDoubleFlat() {
        // Each note takes two characters, a degree and then a flat mark or a space; E reads as 11
        // and T as 13.
        Chord thirteen = new Chord("13", "1 3 5 7b9 E T ");
        assertEquals(7, thirteen.notes);
        assertEquals("1, 3, 5, 7b, 9, 11, 13", thirteen.rule);
        assertEquals(11, thirteen.chordRule[5].position);
        assertEquals(4, thirteen.chordRule[5].posOct);
        assertEquals(6, thirteen.chordRule[6].posOct);
        Chord dim7 = new Chord("dim7", "1 3b5b7B");
        assertEquals("1, 3b, 5b, 7bb", dim7.rule);
    }

    @Test
    public void accidentalsChangeTheNoteNumberAndWrapTheOctave() {
        Note.simpleNotes = false;
        // B# raises 11 by one and wraps to 0; Cb lowers 0 and wraps to 11.
        assertEquals(0, new Note("B#", 2).getNoteNum());
        assertEquals(11, new Note("Cb", 3).getNoteNum());
        Note gSharp = new Note("G#", 10);
        // A flat on a sharp note cancels to a natural, 8 down to 7; a double flat on Eb takes 3
        // down to 1.
        assertEquals("G♮", gSharp.getModName(new Rule("3b")));
        assertEquals(7, gSharp.getNoteNum());
        Note eFlat = new Note("Eb", 7);
        assertEquals("Ebbb", eFlat.getModName(new Rule("7B")));
        assertEquals(1, eFlat.getNoteNum());
        Note.simpleNotes = true;
        assertEquals("G", new Note("G#", 10).getModName(new Rule("3b")));
        Note.simpleNotes = false;
    }
}
