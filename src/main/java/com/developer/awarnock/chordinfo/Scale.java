package com.developer.awarnock.chordinfo;

public class Scale {
    public String key;         // Scale Name e.g. C, C#, D, Bb etc.
    public String name;

    public Note[] notes = new Note[8];  // All Notes in Scale including Octave
    /**
     * Indexed by letter minus 'A', so each name must begin with an uppercase A–G.
     */
    int[] noteNums = new int[] {0,2,3,5,7,8,10};       // Note Numbers (A=0)

    public Scale(String[] list) {
        key = list[0];
        name = list[1];

        // The list holds key, name, then notes; notes[0] stays null, so degrees 1–7 line up with
        // positions.
        for(int n=1; n<8; n++)         // Fill Note Array
            notes[n] = new Note(list[n], noteNums[list[n].charAt(0) - 'A']);
    }
}
