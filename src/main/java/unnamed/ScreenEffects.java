/*
 * Draws weather overlays chosen by Level.weather and runs a time-ordered event queue. Weather 2
 * flashes the screen during random windows whose timing draw shares with resetEffect; both weather
 * 1 and 2 tile image 14 in two drifting parallax layers. schedule keeps two parallel IntLists
 * sorted by time, and update pops at most one due entry per 70-unit step, playing a sound or, for
 * negative entries, triggering event 2 and queueing a repeat. start empties the queue and derives
 * two phase counters from the clock.
 */
package unnamed;

import hg.HG;

import javax.microedition.lcdui.Graphics;

public final class ScreenEffects {
	/**
	 * True right after a white fill, so the next flash draws a dark fill instead.
	 */
	private static boolean flashing;
	private static int nextEffectTime;
	private static int effectDuration;
	public static boolean paused = false;
	
	// Scheduled events: values and their times
	private static IntList pendingValues = new IntList(),
							pendingTimes = new IntList();
	/**
	 * update runs its body only once HG.time is more than 70 past this value.
	 */
	private static int nextTickTime;
	private static int phaseA, phaseB;

	public static void resetEffect() {
		nextEffectTime = HG.time + Util.randomRange( 10000, 20000 );
		effectDuration = Util.randomRange( 150, 550 );
		flashing = false;
	}
	
	public static void draw( Graphics g ) {
		int px, py, dx, dy;
		switch ( Level.weather ) {
			case 2:
				if ( HG.time > nextEffectTime ) {
					// Once the window has ended, the next window and its length are drawn and
					// event 8 is queued 350 to 1000 units later.
					if ( HG.time > ( nextEffectTime + effectDuration ) ) {
						nextEffectTime = HG.time + Util.randomRange( 10000, 20000 );
						effectDuration = Util.randomRange( 150, 550 );
						flashing = false;

						schedule( HG.time + Util.randomRange( 350, 1000 ), 8 );
					}

					// flashing lights occur at random
					if ( !Util.randomBoolean() ) {
						flashing = false;
					} else {
						if ( !flashing ) {
							Util.fillScreen( g, 0xFFFFFF );
							flashing = true;
						} else {
							Util.fillScreen( g,  Util.randomBoolean() ? 0x40 : 0x000000 );
							flashing = false;
						}						
					}
				} else {
					flashing = false;	
				}
				
				// The offset moves left and down as time grows, sways by a sine scaled to one
				// image width, and moves 11/9 against the camera for parallax.
				px = 65536 + ( Integer.MAX_VALUE - HG.time ) / 10 + Util.sin( HG.time / 113 ) * Util.imageWidth( 14 ) / 65536 - Camera.x * 11 / 9;
				py = 65536 + HG.time / 7 + Util.cos( HG.time / 89 ) * Util.imageHeight( 14 ) / 65536 - Camera.y * 11 / 9;
				
				// wrap around to fit the screen
				dx = px % Util.imageWidth( 14 );
				dy = py % Util.imageHeight( 14 );
				// Starting one tile left and above lets the grid, shifted by dx and dy, cover the
				// screen edges; e.g. a 40-wide tile with dx 20 starts at -20.
				for ( px = -Util.imageWidth( 14 ); px < Util.screenWidth; px += Util.imageWidth( 14 ) ) {
					for ( py = -Util.imageHeight( 14 ); py < Util.screenHeight; py += Util.imageHeight( 14 ) ) {
						Util.drawFrame( g, px + dx, py + dy, 14, 0 );
					}
				}
				
				// The second layer drifts and sways faster, uses 10/9 parallax and draws frame 2.
				px = 65536 + ( Integer.MAX_VALUE - HG.time ) / 8 + Util.sin( HG.time / 13 ) * Util.imageWidth( 14 ) / 65536 - Camera.x * 10 / 9;
				py = 65536 + HG.time / 4 + Util.cos( HG.time / 79 ) * Util.imageHeight( 14 ) / 65536 - Camera.y * 10 / 9;
			
				// wrap around to fit the screen
				dx = px % Util.imageWidth( 14 );
				dy = py % Util.imageHeight( 14 );
				for ( px = -Util.imageWidth( 14 ); px < Util.screenWidth; px += Util.imageWidth( 14 ) ) {
					for ( py = -Util.imageHeight( 14 ); py < Util.screenHeight; py += Util.imageHeight( 14 ) ) {
						Util.drawFrame( g, px + dx, py + dy, 14, 2 );
					}
				}
			break;

			case 1:
				px = 65536 + ( Integer.MAX_VALUE - HG.time ) / 10 + Util.sin( HG.time / 113 ) * Util.imageWidth( 14 ) / 65536 - Camera.x * 11 / 9;
				py = 65536 + HG.time / 7 + Util.cos( HG.time / 89 ) * Util.imageHeight( 14 ) / 65536 - Camera.y * 11 / 9;
				
				// wrap around to fit the screen
				dx = px % Util.imageWidth( 14 );
				dy = py % Util.imageHeight( 14 );
				for ( px = -Util.imageWidth( 14 ); px < Util.screenWidth; px += Util.imageWidth( 14 ) ) {
					for ( py = -Util.imageHeight( 14 ); py < Util.screenHeight; py += Util.imageHeight( 14 ) ) {
						Util.drawFrame( g, px + dx, py + dy, 14, 0 );
					}
				}
				
				px = 65536 + ( Integer.MAX_VALUE - HG.time ) / 14 + Util.sin( HG.time / 43 ) * Util.imageWidth( 14 ) / 65536 - Camera.x * 10 / 9;
				py = 65536 + HG.time / 5 + Util.cos( HG.time / 79 ) * Util.imageHeight( 14 ) / 65536 - Camera.y * 10 / 9;
			
				// wrap around to fit the screen
				dx = px % Util.imageWidth( 14 );
				dy = py % Util.imageHeight( 14 );
				for ( px = -Util.imageWidth( 14 ); px < Util.screenWidth; px += Util.imageWidth( 14 ) ) {
					for ( py = -Util.imageHeight( 14 ); py < Util.screenHeight; py += Util.imageHeight( 14 ) ) {
						Util.drawFrame( g, px + dx, py + dy, 14, 1 );
					}
				}
			break;

			case 0:
			default:
				break;
		}
	}
	
	public static void update() {
		// Only the head of the sorted queue is checked, so one due event is handled per 70-unit
		// step and later ones wait.
		if ( ( HG.time - nextTickTime ) > 70 ) {
			nextTickTime = HG.time + 70;

			// Process scheduled events, if any
			if ( pendingTimes.size <= 0 || pendingTimes.first() >= HG.time ) {
				return;
			} else {
				pendingTimes.removeAt( 0 );

				final int event = pendingValues.first();
				pendingValues.removeAt( 0 );

				// Negative entries, such as Integer.MIN_VALUE, requeue themselves 60000 units
				// later instead of playing a sound.
				if ( event >= 0 ) {
					Util.playSound( event );
				} else {
					Util.triggerEvent( 2 );

					// schedule the same event again later
					schedule( HG.time + 60000, Integer.MIN_VALUE );
				}
			}
		}
	}
	
	/** Schedules an event to be played at the specified time */
	public static void schedule( final int time, final int event ) {
		// While paused, requests are dropped, not deferred.
		if ( paused ) {
			return;
		}
		
		int searchIndex;
		for ( searchIndex = 0; searchIndex < pendingTimes.size; ++searchIndex ) {
			// An entry less than 500 units before the new time is replaced, taking the new time,
			// only if the new event ranks higher, otherwise both are kept; e.g. existing 1000 and
			// new 1300 qualifies, while 1600 does not.
			final int eventScheduledTime;

			// An event is already scheduled shortly before this time
			if ( ( eventScheduledTime = pendingTimes.get( searchIndex ) ) < time && ( eventScheduledTime + 500 ) > time ) {
				// Replace only if the new event has a higher priority
				if ( Util.soundPriority( pendingValues.get( searchIndex ) ) < Util.soundPriority( event ) ) {
					pendingTimes.set( time, searchIndex );
					pendingValues.set( event, searchIndex );
					return;
				}
			}

			// Found the insertion point
			if ( eventScheduledTime > time ) {
				// The first strictly later entry marks the slot, so entries at the same time stay
				// ahead of the new one, and if none is later the event is appended.
				break;
			}
		}

		pendingTimes.insert( time, searchIndex );
		pendingValues.insert( event, searchIndex );
	}
	
	public static void start() {
		pendingValues.clear();
		pendingTimes.clear();

		nextTickTime = HG.time + 500;

		// Both counters cycle from 1 upward with 0 mapped to the top value; e.g. HG.time 1200000
		// gives 120 after the divisions, so phaseA 4 and phaseB 2.
		phaseA = ( ( HG.time / 10 ) / 1000 / 15 ) % 4;
		phaseB = ( ( HG.time / 10 ) / 1000 / 60 ) % 12;

		if ( phaseA == 0 ) {
			phaseA = 4;
		}
		if ( phaseB == 0 ) {
			phaseB = 12;
		}	
	}
}
