/*
 * Parses a chord's rule string into two-character Rule entries and, once Prefs.scale holds a
 * scale, fills each entry's note name and number from it; calculateChord therefore needs
 * Prefs.scale set first.
 */
package com.developer.awarnock.chordinfo;

public class Chord
{
    public int notes;
    public String name;
    public String rule;
    public Rule[] chordRule;

    // constructor for a single Chord
    public Chord(String name, String rule)
    {
        String ruleStr;
        int n;
        int i;
        this.name = name;
        rule = rule + " ";

        // The added space makes the count right whether or not the rule ends in a space: "1 3 5#"
        // becomes 7 characters, 7 / 2 = 3 notes.
        notes = rule.length() / 2;
        chordRule = new Rule[notes];

        n = notes - 1;
        ruleStr = "";
        for (i = 0; i < notes; i++)
        {
            String s = i < n ? ", " : "";
            chordRule[i] = new Rule(rule.substring(i * 2, i * 2 + 2));
            ruleStr = ruleStr + chordRule[i].position + chordRule[i].modifier + s;
        }
        this.rule = ruleStr;
    }

    //calculates the note names and numbers of the chord
    public void calculateChord()
    {
        int i;

        for (i = 0; i < notes; i++)
        {
            Note note = Prefs.scale.notes[chordRule[i].posOct];
            chordRule[i].noteName = note.getModName(chordRule[i]);
            chordRule[i].noteNo = note.getNoteNum();
        }
    }
}
