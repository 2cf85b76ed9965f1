/*
 * Steps through int arrays of value/duration pairs and exposes the current value in a public
 * field. Every constructor registers the instance in a shared list and builds the shared sequence
 * arrays on first use, so updateAll can tick each live instance. setSequence and randomizeStart
 * pick a pair and call applyFrame, which stores the value and a deadline. tick moves to the next
 * pair once that deadline has passed, wrapping to the start. The no-argument constructor reads
 * Level.time and the others read HG.time.
 */
package unnamed;

import hg.HG;

import java.util.Vector;

public final class Animator {
	private int[] sequence;
	private int position;
	public int value;
	private int remaining;
	private boolean useLocalClock = false;
	
	// Sequences are pairs of value and duration; a negative duration is random, zero holds the value
	public static int[] seqBob;
	public static int[] seqWobble;
	public static int[] seqWalk;
	public static int[] seqSpin;
	public static int[] seqBlink;
	public static int[] seqPulse;
	public static int[] seqRise;
	public static int[] seqFall;
	public static int[] seqSway;
	public static int[] seqShrink;
	public static int[] seqFlip;
	public static int[] seqWave;
	public static int[] seqIdle1;
	public static int[] seqIdle2;
	public static int[] seqIdle3;
	public static int[] seqStep;
	public static int[] seqTick;
	public static int[] seqGlow;
	
	/**
	 * Holds every constructed instance until unregister or clearAll removes it; updateAll walks it
	 * in insertion order.
	 */
	private static Vector instances = new Vector( 32, 16 );
	
	private static void initSequences() {
		seqBob = new int[] { 0, 70, 1, 70, 2, 70, 3, 70 };
		seqWobble = new int[] { 0, 70, 1, 70, 0, 70, 1, 70, 0, 70, 1, 70, 0, 70, 1, 70, 0, -280 };
		seqWalk = new int[] { 0, 280,
							   1,  70, 0, 70, 2, -210, 
							   2,  70, 1, 70, 2, -210,
							   2,  70, 1, 70, 0, 70, 1, 70 };
		
		seqSpin = new int[] { 0, 140, 1, 140, 0, 140, 1, 140, 0, 140, 2, 140, 0, 140, 1, 140 };
		seqBlink = new int[] {  0, 70, 1,  70, 0, 70, 2, -140, 
								2, 70, 1,  70, 2, -140,
								2, 70, 1,  70, 0, 70, 1, 70 };
		seqPulse = new int[] { 0, 350, 1, 350, 1, 350, 2, 350, 1, 350 };
		seqRise = new int[] { 32, 1050, 48, 1050, 0, 1050, 48, 1050, 32, 1050, 16, 1050, 0, 1050, 16, 1050 };

		if ( Util.getImageInfo( 154, 2 ) > 2 ) {
			seqFall = new int[] { 0, 70, 0, -140, 1, 70, 1, -140, 2, 70, 2, -140, 3, -210, 4, 70, 4, -140, 5, 70, 5, -140 };
		} else {
			seqFall = new int[] { 0, 70, 0, -140, 1, 70, 1, -140 };
		}
		
		seqSway = new int[] { 0, 70, 1, 70, 2, 70, 3, 70, 4, 70, 5, 70 };

		if ( Util.getImageInfo( 34, 2 ) > 1 ) {
			seqFlip = new int[] { 0, 70, 0, -560, 1, 70, 1, -560 };	
		} else {
			seqFlip = new int[] { 0, 0 };
		}
		
		seqShrink = new int[] { 0, -210, 1, -210, 2, -210, 3, -210, 4, -210, 5, -210, 6, -210 };
		seqIdle1 = new int[] { 0, 0 };
		seqIdle2 = new int[] { 0, 0 };
		seqIdle3 = new int[] { 0, 0 };
		
		if ( Util.getImageInfo( 30, 2 ) > 1 ) {
			seqWave = new int[] { 0, 350, 1, 280, 2, 210,
						   	   	0, 140, 1, 140, 2, 140,
								0,  70, 1,  70, 2,  70, 
								0,  70, 1,  70, 2,  70,
								0,  70, 1,  70, 2,  70,
								0, 140, 1, 140, 2, 140,
								0, 210, 1, 280, 2, 350,
								0, 0 };			
		} else {
			seqWave = new int[] { 0, 0 };
		}

		// After the last timed frame the value becomes -1 with duration 0, so it is held until the
		// sequence is set again.
		seqStep = new int[] { 0, 70, 1, 70, 2, 70, 3, 70, 4, 70, 5, 70, -1, 0 };
		seqTick = new int[] { 0, 70, 1, 70, 2, 70 };
		
		seqGlow = new int[] { 16459, 1400, 16459, -3500, 16460, 1400, 16460, -3500 };
	}

	public static void updateAll() {
		for ( int instanceIndex = 0; instanceIndex < instances.size(); ++instanceIndex ) {
			( (Animator) instances.elementAt( instanceIndex ) ).tick();
		}
	}
		
	public final void tick() {
		if ( sequence == null ) {
			return;
		}

		// A zero duration sets remaining to Integer.MAX_VALUE, which the clock cannot exceed, so
		// held frames never advance; at most one pair is passed per tick even if several deadlines
		// have gone by.
		if ( remaining < now() ) {
			position = ( position + 2 ) % sequence.length;
			applyFrame();
		}
	}

	public final void setSequence( int[] seq ) {
		// Setting the array already playing does not restart it, unless it is held or stopped
		// (remaining at Integer.MAX_VALUE).
		if ( sequence == seq && remaining != Integer.MAX_VALUE ) {
			return;
		}

		sequence = seq;
		position = 0;
		applyFrame();
	}
	
	private final void applyFrame() {
		if ( sequence != null ) {
			value = sequence[ position ];

			int time;
			if ( ( time = sequence[ position + 1 ] ) == 0 ) {
				remaining = Integer.MAX_VALUE;
			} else if ( time > 0 ) {
				remaining = now() + time;
			} else {
				remaining = now() + Util.randomInt( Math.abs( time ) );
			}			
		} else {
			position = 0;
			value = 0;
			remaining = Integer.MAX_VALUE;
		}
	}
	
	public final void randomizeStart() {
		if ( sequence != null ) {
			// Halving then shifting left forces an even index so it lands on a value slot; e.g. 13
			// becomes 12, then 12 % 8 gives 4 for an eight-entry array.
			position = Util.randomInt( Integer.MAX_VALUE ) / 2 << 1;
			position %= sequence.length;
		}

		applyFrame();
	}
	
	private final int now() {
		return useLocalClock ? Level.time : HG.time;
	}
	
	/**
	 * Keeps the current value and blocks tick until setSequence or randomizeStart assigns a new
	 * deadline.
	 */
	public final void stop() {
		remaining = Integer.MAX_VALUE;
	}

	/**
	 * Reads HG.time and starts with no sequence, so value stays 0 until setSequence is called.
	 */
	public Animator( byte local ) {
		instances.addElement( this );
		if ( seqBob == null ) {
			initSequences();
		}
	}
	
	public Animator() {
		instances.addElement( this );
		if ( seqBob == null ) {
			initSequences();
		}
		useLocalClock = true;
	}
	
	public Animator( int[] seq ) {
		instances.addElement( this );
		if ( seqBob == null ) {
			initSequences();
		}
		setSequence( seq );
	}

	public final void unregister() {
		instances.removeElement( this );
	}

	public static void clearAll() {
		instances.removeAllElements();
	}
}
