/*
 * Shows, for a chosen key and chord, the major or minor scale, the related chords, the chord rule
 * and the chord's notes in the current inversion, and marks those notes on a two-octave piano.
 * setupUI assigns every view field and must run before anything else. Preferences are loaded into
 * the static Prefs fields on resume and saved on pause. updateUI and every button handler end in
 * calculateChord, which builds the scale text (setting Prefs.scale), the chord text and the
 * pianoNotes and pianoPos arrays. pianoNote then writes position marks into the tvNotes key
 * labels.
 */
package com.developer.awarnock.chordinfo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity
{
    TextView   tvSimple;

    /**
     * One label per piano key over two octaves, indexed by the semitone numbers held in
     * pianoNotes, so valid indices are 0 to 23.
     */
    TextView[] tvNotes;

    TextView   tvChords;
    TextView   tvChordsP;
    TextView   tvChordsP2;
    TextView   tvRule;
    TextView   tvRuleP;
    TextView   tvRelated;
    TextView   tvRelatedP;
    TextView   tvScale;
    TextView   tvScalePmaj;
    TextView   tvScalePmaj2;
    TextView   spKey;
    TextView   spChord;
    LinearLayout back;

    LinearLayout piano1T;
    LinearLayout piano2T;
    LinearLayout piano1B;
    LinearLayout piano2B;

    /**
     * Rebuilt from minors[key] by each getMinScale call.
     */
    Scale      minScale;

    String     relatedMessage        = "";
    String     scaleMessage          = "";
    String     chordMessage          = "";
    /**
     * Semitone index of each chord note in playing order, raised by 12 when lower than the note
     * before it.
     */
    int[] pianoNotes;
    /**
     * Rule position of each chord note, used by pianoNote to pick the mark from positions.
     */
    int[] pianoPos;
    /**
     * Keeps fitTextInView from posting a second delayed retry while one is pending.
     */
    boolean    handlerRunning        = false;
    int        handles               = 0;
    /**
     * Previous value returned by setPianoNote; getChords resets it to -1 so the first note is
     * never raised.
     */
    int lastNote;
    /**
     * Highest inversion index for the current chord, set by calculateChord and used by
     * changeInversion to wrap.
     */
    int        invNotes;

    /**
     * Indexed by the clamped inversion; the longest chord has 7 notes, so the index never passes
     * 6.
     */
    String[]   inversions =
            {  "root", "1st inv", "2nd inv", "3rd inv", "4th inv", "5th inv", "6th inv" };

    /**
     * Index 0 is a space and index n is the circled digit n, so rule position p picks its mark
     * with substring(p, p + 1).
     */
    final String positions = " \u2460\u2461\u2462\u2463\u2464\u2465\u2466\u2467\u2468\u2469\u246a\u246b\u246c";

    /**
     * Static, so the chosen key and chord indices outlast an activity instance within the process.
     */
    static int       key           = 0;
    static int       chord         = 0;

    String    chordName            = "maj";
    String    keyName              = "C";

    /**
     * Each rule is pairs of characters, a position then a modifier, split up by the Chord
     * constructor.
     */
    final Chord[]  chords = {
            new Chord( "maj", "1 3 5 " ),
            new Chord( "min", "1 3b5 " ),
            new Chord( "sus2", "1 2 5 " ),
            new Chord( "sus4", "1 4 5 " ),
            new Chord( "6", "1 3 5 6 " ),
            new Chord( "min6", "1 3b5 6 " ),
            new Chord( "dom7", "1 3 5 7b" ),
            new Chord( "min7b5", "1 3b5b7b" ),
            new Chord( "7#9", "1 3 5 7b9#" ),
            new Chord( "maj7", "1 3 5 7 " ),
            new Chord( "min7", "1 3b5 7b" ),
            new Chord( "aug", "1 3 5#" ),
            new Chord( "dim", "1 3b5b" ),
            new Chord( "dim7", "1 3b5b7B" ),
            new Chord( "maj9", "1 3 5 7 9 " ),
            new Chord( "dom9", "1 3 5 7b9 " ),
            new Chord( "11", "1 3 5 7b9 E " ),
            new Chord( "13", "1 3 5 7b9 E T " ) };

    /**
     * One row per major key: column 0 is the key signature label, columns 1 to 7 the scale notes.
     * The last row (Cb) is skipped in simple mode.
     */
    final String[][] scales = {
            { "-", "C", "D", "E", "F", "G", "A", "B" },
            { "7#", "C#", "D#", "E#", "F#", "G#", "A#", "B#" },
            { "5b", "Db", "Eb", "F", "Gb", "Ab", "Bb", "C" },
            { "2#", "D", "E", "F#", "G", "A", "B", "C#" },
            { "3b", "Eb", "F", "G", "Ab", "Bb", "C", "D" },
            { "4#", "E", "F#", "G#", "A", "B", "C#", "D#" },
            { "1b", "F", "G", "A", "Bb", "C", "D", "E" },
            { "6#", "F#", "G#", "A#", "B", "C#", "D#", "E#" },
            { "6b", "Gb", "Ab", "Bb", "Cb", "Db", "Eb", "F" },
            { "1#", "G", "A", "B", "C", "D", "E", "F#" },
            { "4b", "Ab", "Bb", "C", "Db", "Eb", "F", "G" },
            { "3#", "A", "B", "C#", "D", "E", "F#", "G#" },
            { "2b", "Bb", "C", "D", "Eb", "F", "G", "A" },
            { "5#", "B", "C#", "D#", "E", "F#", "G#", "A#" },
            { "7b", "Cb", "Db", "Eb", "Fb", "Gb", "Ab", "Bb" } };

    /**
     * Minor scale on the same tonic as the scales row with the same index; flat tonics use their
     * sharp or natural spelling, so rows 1 and 2, 7 and 8, and 13 and 14 are equal.
     */
    final String[][] minors = {

            { "3b", "C", "D", "Eb", "F", "G", "Ab", "Bb" },
            { "4#", "C#", "D#", "E", "F#", "G#", "A", "B" },
            { "4#", "C#", "D#", "E", "F#", "G#", "A", "B" },
            { "1b", "D", "E", "F", "G", "A", "Bb", "C" },
            { "6b", "Eb", "F", "Gb", "Ab", "Bb", "Cb", "Db" },
            { "1#", "E", "F#", "G", "A", "B", "C", "D" },
            { "4b", "F", "G", "Ab", "Bb", "C", "Db", "Eb" },
            { "3#", "F#", "G#", "A", "B", "C#", "D", "E" },
            { "3#", "F#", "G#", "A", "B", "C#", "D", "E" },
            { "2b", "G", "A", "Bb", "C", "D", "Eb", "F" },
            { "7b", "Ab", "Bb", "Cb", "Db", "Eb", "Fb", "Gb" },
            { "-", "A", "B", "C", "D", "E", "F", "G" },
            { "5b", "Bb", "C", "Db", "Eb", "F", "Gb", "Ab" },
            { "2#", "B", "C#", "D", "E", "F#", "G", "A" },
            { "2#", "B", "C#", "D", "E", "F#", "G", "A" }, };

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setupUI();
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        getMenuInflater().inflate( R.menu.menu, menu );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        switch( item.getItemId() )
        {
            case R.id.prefs:
                prefs();
                return true;

            default:
                return super.onOptionsItemSelected( item );
        }
    }

    //when the device's configuration changes, call the super class
    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        super.onConfigurationChanged( newConfig );
    }

    //when the activity resumes, load saved prefs
    public void onResume()
    {
        // Each resume reloads the prefs and redraws everything, so changes from the preferences
        // screen show up.
        super.onResume();

        getPrefs();
    }

    public void onPause()
    {
        super.onPause();
        // Saved here because the static Prefs fields are the only place the current choices are
        // kept.
        Prefs.savePrefs( this );
    }

    public void getPrefs()
    {
        Prefs.loadPrefs( this );
        updateUI();
    }

	public void setupUI()
	{
		DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics( metrics );
        float w = metrics.widthPixels;
        float h = metrics.heightPixels;
        // Uses the shorter side, so a device is judged the same way in portrait and landscape.
        if( h < w )
        {
            w = h;
        }
        //check for a small screen using the shorter side
        Prefs.smallScreen = w < 700;

        // getSupportActionBar can return null, which this catch absorbs so setup carries on.
        try
        {
			getSupportActionBar().show();
			getSupportActionBar().setDisplayShowTitleEnabled( true );
		}
		catch( NullPointerException ne )
		{
			System.err.println( "Error: " + ne );
		}

		// The layout must be set before any findViewById call below, or those calls find nothing.
		setContentView(R.layout.activity_main);
	    if( Prefs.smallScreen )
        {
            // textSize is chosen before the label sizes below, which are derived from it.
            Prefs.textSize = Prefs.SMALLTXT;
        }
        else
        {
            Prefs.textSize = Prefs.LARGETXT;
        }
        // assign text labels and set size
        tvSimple = (TextView) findViewById( R.id.tvSimple );
        spKey = (TextView) findViewById( R.id.spKey );
        spChord = (TextView) findViewById ( R.id.spChord );
        tvScale = (TextView) findViewById( R.id.tvScale );
        tvRelated = (TextView) findViewById( R.id.tvRelated );
        tvRule = (TextView) findViewById( R.id.tvRule );
        tvChords = (TextView) findViewById( R.id.tvChords );
        tvScalePmaj = (TextView) findViewById( R.id.tvScalePmaj );
        tvScalePmaj2 = (TextView) findViewById( R.id.tvScalePmaj2 );
        tvRelatedP = (TextView) findViewById( R.id.tvRelatedP );
        tvRuleP = (TextView) findViewById( R.id.tvRuleP );
        tvChordsP = (TextView) findViewById( R.id.tvChordsP );
        tvChordsP2 = (TextView) findViewById( R.id.tvChordsP2 );

        back = (LinearLayout) findViewById( R.id.background );

		piano1T = (LinearLayout) findViewById( R.id.Piano1T );
        piano2T = (LinearLayout) findViewById( R.id.Piano2T );
        piano1B = (LinearLayout) findViewById( R.id.Piano1B );
        piano2B = (LinearLayout) findViewById( R.id.Piano2B );

        //set some text sizes
        tvScalePmaj.setTextSize( Prefs.textSize - 3 );
        tvScalePmaj2.setTextSize( Prefs.smallScreen ? 12 : 15 );
        tvRelatedP.setTextSize( Prefs.textSize - 3 );
        tvRuleP.setTextSize( Prefs.textSize - 3 );
        tvChordsP.setTextSize( Prefs.textSize - 3 );
        tvChordsP2.setTextSize( Prefs.smallScreen ? 12 : 15 );

        tvNotes = new TextView[24];

        tvNotes[0] = (TextView) findViewById( R.id.note00 );
        tvNotes[1] = (TextView) findViewById( R.id.note01 );
        tvNotes[2] = (TextView) findViewById( R.id.note02 );
        tvNotes[3] = (TextView) findViewById( R.id.note03 );
        tvNotes[4] = (TextView) findViewById( R.id.note04 );
        tvNotes[5] = (TextView) findViewById( R.id.note05 );
        tvNotes[6] = (TextView) findViewById( R.id.note06 );
        tvNotes[7] = (TextView) findViewById( R.id.note07 );
        tvNotes[8] = (TextView) findViewById( R.id.note08 );
        tvNotes[9] = (TextView) findViewById( R.id.note09 );
        tvNotes[10] = (TextView) findViewById( R.id.note10 );
        tvNotes[11] = (TextView) findViewById( R.id.note11 );
        tvNotes[12] = (TextView) findViewById( R.id.note12 );
        tvNotes[13] = (TextView) findViewById( R.id.note13 );
        tvNotes[14] = (TextView) findViewById( R.id.note14 );
        tvNotes[15] = (TextView) findViewById( R.id.note15 );
        tvNotes[16] = (TextView) findViewById( R.id.note16 );
        tvNotes[17] = (TextView) findViewById( R.id.note17 );
        tvNotes[18] = (TextView) findViewById( R.id.note18 );
        tvNotes[19] = (TextView) findViewById( R.id.note19 );
        tvNotes[20] = (TextView) findViewById( R.id.note20 );
        tvNotes[21] = (TextView) findViewById( R.id.note21 );
        tvNotes[22] = (TextView) findViewById( R.id.note22 );
        tvNotes[23] = (TextView) findViewById( R.id.note23 );
    }

    /**
     * Also called by the delayed retry in fitTextInView once views have been measured.
     */
    public void updateUI()
    {
        spKey.setText( scales[ key ][ 1 ] );
        spChord.setText( chords[ chord ].name );
        setColors();
        fitTextInView( spKey, scales[ key ][ 1 ], Prefs.textSize );
        fitTextInView( spChord, chords[ chord ].name, Prefs.textSize );
        scalePrompt();
        calculateChord();
    }

    public void setColors()
    {
        int c = Prefs.foreColor[ Prefs.palette ];
        tvChordsP.setTextColor( c );
        tvChordsP2.setTextColor( c );
        tvRuleP.setTextColor( c );
        tvScalePmaj.setTextColor( c );
        tvScalePmaj2.setTextColor( c );
        tvRelatedP.setTextColor( c );
        tvRule.setTextColor( c );
        tvScale.setTextColor( c );
        tvRelated.setTextColor( c );
        back.setBackgroundColor( Prefs.backColor[ Prefs.palette ] );
    }

	/**
	 * Grows the text by 5 once if it fits, then shrinks a point at a time until it fits. Before
	 * layout the measured width is 0, so it only sets max and schedules updateUI to run again.
	 */
	public void fitTextInView( TextView tv, String text, float max )
	{
		//in order to fit text on the screen, first enlarge the text if there is room
		//then reduce the size until it fits or reaches the minimum size

		float viewWidth, textWidth, size = max;

		tv.setTextSize( max );
		tv.setText( text );
		viewWidth = tv.getMeasuredWidth();
		// A width of 0 means the view has not been laid out yet; one updateUI retry is posted 200
		// ms later and handlerRunning blocks duplicates until it runs.
		if( viewWidth == 0 )
		{
			tv.setTextSize( max );

			if( !handlerRunning )
			{
               	 Handler handler = new Handler();
               	 handler.postDelayed( new Runnable()
               	 {
          				@Override
          				public void run()
          				{
			          	    handlerRunning = false;
          				    updateUI();
      			    	}
            	 }, 200);
           		 handlerRunning = true;
			}

			//return to allow handler to do its job
			return;
		}
		// Measuring with an extra "." leaves about one character of spare room.
		textWidth = tv.getPaint().measureText( text + "." );
		if( viewWidth > textWidth )
		{
			size += 5;
		    tv.setTextSize( size );
		    viewWidth = tv.getMeasuredWidth();
		    textWidth = tv.getPaint().measureText( text + "." );
		}
		// viewWidth is not measured again inside the loop, so the comparison uses the width taken
		// before shrinking.
		while( viewWidth <= textWidth )
		{
			size--;
			// Floor: with max 20 and text that never fits, sizes 19 down to 12 are set, then 11
			// breaks the loop, leaving the text at 12.
			if( size < 12 ) break;
			tv.setTextSize( size );
			textWidth = tv.getPaint().measureText( text + "." );
		}
	}

	/**
	 * Writes the SimpleNotes flag to the "ChordInfo" preferences, opens the preferences screen and
	 * finishes this activity.
	 */
	public void prefs()
    {
        try
        {
            // The flag is written before the preferences screen opens so that screen can read the
            // current value.
            SharedPreferences.Editor prefs = getSharedPreferences("ChordInfo", MODE_PRIVATE).edit();

            //store the "SimpleNotes" flag
            prefs.putBoolean(   "SimpleNotes", Note.simpleNotes );

            //save the settings
            prefs.commit();
        }
        catch( Exception e )
        {
            System.err.println( "Error: " + e );
        }

        Intent intent = new Intent( this, preferences.class );
        startActivity( intent );
        finish();
    }

    /**
     * Both arrow buttons share this handler; the direction comes from the button's label
     * character.
     */
    public void changeKey( View v )
    {
        String s = ((Button)findViewById(v.getId())).getText().toString();

        // In simple mode the last row (Cb) is left out: forward from the highest allowed index
        // wraps to 0, and back from 0 wraps to that index.
        int max = Note.simpleNotes ? scales.length - 2 : scales.length - 1;
        switch( s )
        {
            case "\u25B6":

                if ( ++key > max ) key = 0;
                break;

            case "\u25C0":

                if ( --key < 0 ) key = max;
                break;
        }
        fitTextInView( spKey, scales[ key ][ 1 ], Prefs.textSize );
        calculateChord();
    }

    /**
     * Wraps through the chord list in both directions, using the arrow label the same way as
     * changeKey.
     */
    public void changeChord( View v )
    {
        String s = ((Button)findViewById(v.getId())).getText().toString();

        switch( s )
        {
            case "\u25B6":

                if ( ++chord > chords.length-1 ) chord = 0;
                break;

            case "\u25C0":

                if ( --chord < 0 ) chord = chords.length-1;
                break;
        }

        fitTextInView( spChord, chords[chord].name, Prefs.textSize );
        calculateChord();
    }

    /**
     * Cycles 0 to invNotes and back to 0; for a triad invNotes is 2, giving 0, 1, 2, 0.
     */
    public void changeInversion( View v )
    {
        Prefs.inversion += 1;
        if( Prefs.inversion > invNotes )
        {
            Prefs.inversion = 0;
        }
        calculateChord();
    }

	/**
	 * Flips between major and minor, then redraws the prompt and results.
	 */
	public void changeScale( View v )
	{
		//toggle flag
		Prefs.majorScale = !Prefs.majorScale;
        scalePrompt();

		calculateChord();
	}

	public void scalePrompt()
	{
        if( Prefs.majorScale )
        {
            tvScalePmaj.setText( getResources().getText( R.string.ScaleMaj ) );
        }
        else
        {
            tvScalePmaj.setText( getResources().getText( R.string.ScaleMin ) );
        }
	}

    /**
     * The order matters: getScale must run before getRelated and getChords because it sets
     * Prefs.scale, which both read.
     */
    public void calculateChord()
	{
		keyName = scales[ key ][ 1 ];
		chordName = chords[ chord ].name;

        // A Cb key can be left over from standard mode; simple mode steps it back one row, to B,
        // before the scale is built.
        if( Note.simpleNotes && keyName.equals( "Cb" ) )
		{
			keyName = "B";
			key--;
		}

    	scaleMessage = getScale();
        relatedMessage = getRelated();
        chordMessage = getChords();

		if( Note.simpleNotes )
		{
			tvSimple.setText( getResources().getText( R.string.SimpleMode ) );
		}
		else
		{
			tvSimple.setText( getResources().getText( R.string.StandardMode ) );
		}

		// Taken from the current chord so changeInversion wraps at that chord's size.
		invNotes = chords[ chord ].notes - 1;

		//display chords etc.
		fitTextInView( tvScale, scaleMessage, Prefs.textSize );
		fitTextInView( tvRelated, relatedMessage, Prefs.textSize );
		fitTextInView( tvRule, chords[ chord ].rule, Prefs.textSize );
		fitTextInView( tvChords, chordMessage, Prefs.textSize );
		pianoNote();
	}

	/**
	 * Returns the major or minor scale text plus the key signature label from column 0 of the
	 * matching row.
	 */
	public String getScale()
	{
		String majorText = getMajScale();
		// Both scales are built every time so that minScale and Prefs.scale stay current whichever
		// mode is shown.
		String minorText = getMinScale();

		if( Prefs.majorScale ) return majorText + " (" + scales[ key ][ 0 ] + ")";
		return minorText + " (" + minors[ key ][ 0 ] + ")";
	}

	public String getMajScale()
	{
		// Prefs.scale is read later by getRelated and Chord.calculateChord, so this must run
		// first.
		Prefs.scale = new Scale( scales[ key ] );
		// Columns 1 to 7 hold the notes; column 0 is the signature label and is skipped.
		int max = 8;
		String s = "";
		for( int i = 1; i < max; i++ )
		{
			String c = i < max - 1 ? ", " : "";
			s += Prefs.scale.notes[ i ].getName() + c;
		}

		return s;
	}

	public String getMinScale()
	{
		minScale = new Scale( minors[ key ] );
		int max = 8;
		String cs;
		String s = "";
		for( int i = 1; i < max; i++ )
		{
			String c = i < max - 1 ? ", " : "";
			cs = minScale.notes[ i ].getName();
            // In simple mode a note whose sign is "bb" is shown as the result of transposeDown
            // instead of its name.
            if( Note.simpleNotes && minScale.notes[ i ].sign.equals( "bb" ) )
            {
                cs = "" + minScale.notes[ i ].transposeDown();
            }
			s += cs + c;
		}

		return s;
	}


	/**
	 * Builds the chords on the seven degrees of the major scale (even when minor is shown). For C:
	 * "C, Dm, Em, F, G7, [Am], Bdim".
	 */
	public String getRelated()
	{
		String s = "";

		s += Prefs.scale.notes[ 1 ].getName() + ", ";
		s += Prefs.scale.notes[ 2 ].getName() + "m, ";
		s += Prefs.scale.notes[ 3 ].getName() + "m, ";
		s += Prefs.scale.notes[ 4 ].getName() + ", ";
		s += Prefs.scale.notes[ 5 ].getName() + "7, [";
		s += Prefs.scale.notes[ 6 ].getName() + "m], ";
		s += Prefs.scale.notes[ 7 ].getName() + "dim";

		return s;
	}

	/**
	 * Returns the chord's note names starting at the inversion's note and wrapping round, with the
	 * inversion name appended, and fills pianoNotes and pianoPos in the same order.
	 */
	public String getChords()
	{
        chords[ chord ].calculateChord();
		int maxR = chords[ chord ].notes;
        int inv = Prefs.inversion;
        // Prefs.inversion may remain from a larger chord; inversion 3 on a triad becomes 2.
        if( inv > maxR - 1 ) inv = maxR - 1;
		String chordStr = "";
		int notePos;
		String ns, chs;

		// correct inversion
		chs = " (" + inversions[ inv ] + ")";
		clearPianoNotes();
        // Reset per chord so the first note keeps its own number.
        lastNote = -1;
		pianoNotes = new int[ maxR ];
        pianoPos = new int[ maxR ];

		// step through the rules
		for( int i = 0; i < maxR; i++ )
		{
			ns = ( i < maxR - 1 ) ? ", " : "";
			chordStr += chords[ chord ].chordRule[ inv ].noteName + ns;

			notePos = chords[ chord ].chordRule[ inv ].noteNo;
			pianoNotes[ i ] = setPianoNote( notePos );
			pianoPos[ i ] = chords[ chord ].chordRule[ inv ].position;
            inv++;
			// Wraps to the root, so a triad in inversion 1 is listed as its 3rd, 5th, then root.
			if( inv > maxR - 1 ) inv = 0;
		}

		return chordStr + chs;
	}

	public void clearPianoNotes()
	{
		int i;
		int max = 24;
		for( i = 0; i < max; i++ )
		{
			tvNotes[ i ].setText( "" );
		}
	}

	/**
	 * Only the previous note is compared, and lastNote keeps the raised value: 4, 7, 0 becomes 4,
	 * 7, 12.
	 */
	public int setPianoNote( int i )
	{
        //add 1 octave if current note is a lower value than last note
		if( lastNote > i ) i = i + 12;
		lastNote = i;

		return i;
	}

    public void changeWidePiano( View v )
    {
        Prefs.widePiano = !Prefs.widePiano;
        calculateChord();
    }

	//mark the chord notes on the piano keyboard
    public void pianoNote()
    {
		int note, pos;
        int maxNote = 23;

        //first show all piano octaves
        piano1T.setVisibility( View.VISIBLE );
        piano1B.setVisibility( View.VISIBLE );
        piano2T.setVisibility( View.VISIBLE );
        piano2B.setVisibility( View.VISIBLE );
        if( !Prefs.widePiano )
        {
            //if the lowest note is > 4 then hide the first
            //octave, otherwise hide the last octave
            if( pianoNotes[ 0 ] > 4 )
            {
                piano1T.setVisibility( View.GONE );
                piano1B.setVisibility( View.GONE );
            }
            else
            {
                // With the upper octave hidden, notes above 16 are moved down, keeping marks on
                // visible keys.
                maxNote = 16;
                piano2T.setVisibility( View.GONE );
                piano2B.setVisibility( View.GONE );
            }
        }

        for( int i = 0; i < pianoNotes.length; i++ )
        {
            note = pianoNotes[ i ];

            // For example, with maxNote 16 a note of 19 is shown at 7.
            if( note > maxNote )
            {
                //an octave up - drop to a valid position
                note = note - 12;
            }
            pos = pianoPos[ i ];
            // Marks each key with its rule position's circled digit; the keys were cleared earlier
            // in getChords.
            tvNotes[ note ].setText( positions.substring( pos, pos + 1 ) );
        }

    }
}
