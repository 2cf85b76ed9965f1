package unnamed;

import hg.HG;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;

/**
 * Screen size, random numbers, fixed-point trigonometry, image strips, fonts, text and sound.
 */
public final class Util {
	public static int screenWidth, screenHeight;

	/**
	 * One generator shared by all the random helpers.
	 */
	private static final Random random = new Random();

	// Image id, frame width, frame height and frame count; the frames lie side by side in /id.png
	private static final int[] imageTable = {
		14, 32, 32, 3,
		30, 16, 16, 3,
		34, 16, 16, 2,
		154, 16, 16, 6
	};
	/**
	 * One cached Image per table row, loaded by the first drawFrame for that id.
	 */
	private static final Image[] images = new Image[ imageTable.length / 4 ];

	// Face, style and size of each font id
	private static final int[] fontTable = {
		Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL,
		Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM,
		Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE
	};

	/** A number in [0, n). */
	public static int randomInt( int n ) {
		return random.nextInt( n );
	}

	/** A number in [min, max]. */
	public static int randomRange( int min, int max ) {
		// Includes max: randomRange(2, 4) is 2 + nextInt(3), so 2 to 4; max below min makes
		// nextInt throw IllegalArgumentException.
		return min + randomInt( max - min + 1 );
	}

	public static boolean randomBoolean() {
		return random.nextInt( 2 ) == 0;
	}

	/** The angle in degrees, the result in 16.16 fixed point. */
	public static int sin( int angle ) {
		// The cast truncates toward zero; sin(90) is 65536.
		return (int) ( Math.sin( Math.toRadians( angle ) ) * 65536 );
	}

	public static int cos( int angle ) {
		return (int) ( Math.cos( Math.toRadians( angle ) ) * 65536 );
	}

	/** Field 0 the frame width, 1 the frame height, 2 the frame count; 0 for an unknown image. */
	public static int getImageInfo( int id, int field ) {
		final int row = imageRow( id );
		// imageRow gives imageTable.length for an unknown id; field must be 0 to 2.
		return row < imageTable.length ? imageTable[ row + 1 + field ] : 0;
	}

	/**
	 * The index of the id's row, a multiple of 4: id 34 gives 8.
	 */
	private static int imageRow( int id ) {
		int row = 0;
		while ( row < imageTable.length && imageTable[ row ] != id ) {
			row += 4;
		}

		return row;
	}

	public static int imageWidth( int id ) {
		return getImageInfo( id, 0 );
	}

	public static int imageHeight( int id ) {
		return getImageInfo( id, 1 );
	}

	public static void drawFrame( Graphics g, int x, int y, int id, int frame ) {
		final int row = imageRow( id );
		// An id not in the table indexes past the end of images and throws.
		if ( images[ row / 4 ] == null ) {
			try {
				// The IOException is rethrown unchecked so that paint need not declare it.
				images[ row / 4 ] = Image.createImage( Util.class.getResourceAsStream( "/" + id + ".png" ) );
			} catch ( IOException e ) {
				throw new RuntimeException( "image " + id + ": " + e );
			}
		}

		// Frame n starts at n times the frame width: id 154, frame 2 is the 16x16 region at x 32.
		// The frame is not checked against the count.
		g.drawRegion( images[ row / 4 ], frame * imageTable[ row + 1 ], 0, imageTable[ row + 1 ], imageTable[ row + 2 ], Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT );
	}

	public static void fillScreen( Graphics g, int colour ) {
		g.setColor( colour );
		g.fillRect( 0, 0, screenWidth, screenHeight );
	}

	public static Font getFont( int id ) {
		// The id must be 0, 1 or 2.
		return Font.getFont( fontTable[ id * 3 ], fontTable[ id * 3 + 1 ], fontTable[ id * 3 + 2 ] );
	}

	public static int fontHeight( int id ) {
		return getFont( id ).getHeight();
	}

	/**
	 * The lines that fit the width, broken at spaces; a word wider than the width keeps a line of
	 * its own.
	 */
	public static String[] wrapText( String text, Font font, int width ) {
		final Vector lines = new Vector();
		final StringBuffer line = new StringBuffer();
		int wordStart = 0;

		// Using <= lets the word after a trailing space, or an empty text, run once; empty text
		// gives one empty line.
		while ( wordStart <= text.length() ) {
			int wordEnd = text.indexOf( ' ', wordStart );
			if ( wordEnd < 0 ) {
				wordEnd = text.length();
			}

			final String word = text.substring( wordStart, wordEnd );
			if ( line.length() > 0 ) {
				// Measured with the joining space; a word that alone is too wide still starts a
				// line and stays on it.
				if ( font.stringWidth( line.toString() + ' ' + word ) > width ) {
					lines.addElement( line.toString() );
					line.setLength( 0 );
				} else {
					line.append( ' ' );
				}
			}

			line.append( word );
			wordStart = wordEnd + 1;
		}

		// The last line is always added, so the result is never empty.
		lines.addElement( line.toString() );

		final String[] wrapped = new String[ lines.size() ];
		lines.copyInto( wrapped );
		return wrapped;
	}

	/** Draws the text in the colour, over its shadow when shadowOffset is not 0. */
	public static void drawString( Graphics g, int x, int y, String text, int font, int anchor, int colour, int shadowColour, int shadowOffset ) {
		g.setFont( getFont( font ) );

		if ( shadowOffset != 0 ) {
			g.setColor( shadowColour );
			g.drawString( text, x + shadowOffset, y + shadowOffset, anchor );
		}

		g.setColor( colour );
		g.drawString( text, x, y, anchor );
	}

	/** The value held in 0..max, and 0 when max is below 0. */
	public static int clamp( int value, int max ) {
		return Math.max( 0, Math.min( value, max ) );
	}

	public static void playSound( int id ) {
		try {
			Manager.createPlayer( Util.class.getResourceAsStream( "/" + id + ".wav" ), "audio/x-wav" ).start();
		} catch ( Exception e ) {
			// no audio line: the game goes on without the sound
		}
	}

	/** All sounds rank alike; the repeating negative event ranks above them, so none replaces it. */
	public static int soundPriority( int value ) {
		return value < 0 ? 1 : 0;
	}

	public static void triggerEvent( int event ) {
		// Only records the event; HG paints it.
		HG.lastEvent = event;
	}
}
