package com.developer.awarnock.chordinfo;

public class Rule {

    public String noteName;
    public int noteNo;
    public int position;
    public int posOct;        // Position (normalised to octave)
    public String modifier;

    // Class Constructor
    public Rule(String rulePos) {
        // Only one character is read for the degree, so two-digit intervals are coded as E (11)
        // and T (13).
        String ruleNum = rulePos.substring(0, 1);
        if (ruleNum.equals("E")) ruleNum = "11";   // Handle Eleventh
        if (ruleNum.equals("T")) ruleNum = "13";   // Handle Thirteenth
        position = Integer.parseInt(ruleNum);

        modifier = rulePos.substring(1);           // Handle Modifiers
        // The modifier keeps the rest of the string; "B" and " " are rewritten so Note.getModName
        // can match "bb" and "".
        if (modifier.equals("B")) modifier = "bb"; // (B = Double Flat "bb")
        else if (modifier.equals(" ")) modifier = ""; // (Space = Natural "")

        posOct = position;         // If Intervals greater than seven
        // Folds compound intervals into one octave, for example 9 to 2, 11 to 4 and 13 to 6.
        if (position > 7) posOct = position - 7;
    }
}
