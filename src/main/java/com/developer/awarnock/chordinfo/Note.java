package com.developer.awarnock.chordinfo;

/**
 * A note is held as a letter plus an accidental sign, with accNo tracking the sign as semitones
 * (+1 per sharp, -1 per flat).
 */
public class Note {

    private int accNo;         // Accidental Number
    private int noteNo;        // Base Note Number

    public String sign;
    public char note;          // Letter Name      A,B,C,D,E,F,G
    public String name;

    // Class Constructor
    public Note(String name, int noteNo) {
        note = name.charAt(0);          // Get Note and sign
        sign = name.substring(1);

        this.name = name;
        this.noteNo = noteNo;

        accNo = 0;                      // Convert accidental text to number
        if (sign.equals("#")) accNo = 1;
        else if (sign.equals("b")) accNo = -1;
    }

    // Get Note Number (relative to C)
    public int getNoteNum() {
        // noteNo counts from A=0, so adding 9 shifts it to C=0. Example: C# is 3+1+9=13, which
        // wraps to 1.
        int num = accNo + noteNo + 9;
        // A single wrap each way is enough while accNo stays within -3..3, keeping the sum inside
        // -12..23.
        if (num > 11) num -= 12;
        if (num < 0) num += 12;
        return num;
    }

    // Convert enharmonic sharps/flats to simple names
    public static boolean simpleNotes = false;
    public String getName() {
        // The mapping below replaces the stored name, so an enharmonic rename persists even if
        // simpleNotes is turned off later.
        if (!simpleNotes) return name;
        else
            switch (name) {
                case "B#": name = "C"; break;
                case "E#": name = "F"; break;
                case "Cb": name = "B"; break;
                case "Fb": name = "E"; break;
            }
        return name;
    }

    // Get Note name with current modification
    public String getModName(Rule ch) {

        // Change note with current modifier
        if (sign.equals("#"))                                   // If Sharp
        switch (ch.modifier) {
            // A flat modifier cancels the sharp; "♮" marks the explicit natural and is dropped
            // later only when simpleNotes is set.
            case "b": sign = "♮";
                accNo = 0; break;                                   // Sharp to Natural
            case "bb": sign = "b";
                accNo = -1; break;                                  // Sharp to Flat
            case "#": sign = "x";
                accNo = 2; break;                                   // Sharp to Double Sharp
            // The triple sharp uses "###", not a letter, so the simpleNotes respelling below
            // leaves it unchanged.
            case "x": sign = "###";
                accNo = 3; break;                                   // Sharp to Triple Sharp
        } else if (sign.equals("b"))                            // else if Flat
        switch (ch.modifier) {
            case "#": sign = "♮";
                accNo = 0; break;                                   // Flat to Natural
            case "x": sign = "#";
                accNo = 1; break;                                   // Flat to Sharp
            case "b": sign = "bb";
                accNo = -2; break;                                  // Flat to Double Flat
            case "bb": sign = "bbb";
                accNo = -3; break;                                  // Flat to Triple Flat
        } else if (sign.equals(""))                             // else if Natural
        switch (ch.modifier) {
            case "#": sign = "#";
                accNo = 1; break;                                   // Natural to Sharp
            case "x": sign = "x";
                accNo = 2; break;                                   // Natural to Double Sharp
            case "b": sign = "b";
                accNo = -1; break;                                  // Natural to Flat
            case "bb": sign = "bb";
                accNo = -2; break;                                  // Natural to Double Flat
        }
        // The letter moves one step and the sign goes, but for a step of a semitone, which keeps
        // one flat or sharp (Cbb is Bb, Ex is F#); accNo is not reset, so getNoteNum afterwards
        // still counts the accidental.
        if (simpleNotes) switch (sign) {
            case "bb": sign = note == 'C' || note == 'F' ? "b" : "";
                note = transposeDown(); break;
            case "x":
            case "##": sign = note == 'E' || note == 'B' ? "#" : "";
                note = transposeUp(); break;
            case "♮": sign = "";
                break;
        }
        name = note + sign;                                     // Add note and modifier to name
        // Called for its side effect of respelling name; the returned value is discarded.
        getName();
        return name;
    }

    public char transposeUp() {
        char newLetter;
        // Letters wrap G to A, matching the A-based note numbering.
        if (note == 'G') newLetter = 'A';
        else newLetter = (char)(note + 1);
        return  newLetter;
    }

    public char transposeDown() {
        char newLetter;
        if (note == 'A') newLetter = 'G';
        else newLetter = (char)(note - 1);
        return  newLetter;
    }

}
