package unnamed;

import static org.junit.Assert.*;

import hg.HG;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/**
 * Draws ScrollingText boxes into white 120 by 60 Images and reads the ink back through Phone:
 * wrapping and alignment, clipping to the box, stacked or side-by-side segments, clamped or
 * wrapping scroll, pause, the ticker's restart, partial clips and empty boxes.
 */
public class ScrollingTextTest {
	private static final String TEXT = "one two three four five six seven";
	/**
	 * The height of font 0, which these tests treat as one line of text.
	 */
	private int lineHeight;
	private Image image;

	@Before
	public void setUp() {
		Phone.start();
		HG.setPaused( false );
		lineHeight = Util.fontHeight( 0 );
		image = Image.createImage( 120, 60 );
	}

	private static int[] style( int alignment ) {
		// Only the first field, the alignment, varies; every other field is 0.
		return new int[] { alignment, 0, 0, 0, 0x000000, 0, 0 };
	}

	@Test
	public void wrapsAlignsAndClipsToTheBox() {
		// Flags 0: the text wraps to the width of 50.
		final ScrollingText left = new ScrollingText( 50, 60, 0 );
		left.addSegment( TEXT, style( Graphics.LEFT ) );
		// Seven words cannot fit on fewer than three lines at a width of 50.
		assertTrue( left.contentHeight >= 3 * lineHeight );
		left.draw( image.getGraphics(), 0, 0, 0 );
		assertTrue( Phone.ink( image, 0, 0, 8, 60 ) > 0 );
		// Nothing is drawn past the box's width of 50.
		assertEquals( 0, Phone.ink( image, 50, 0, 70, 60 ) );

		// right-aligned in a box anchored by its right edge
		image = Image.createImage( 120, 60 );
		final ScrollingText right = new ScrollingText( 60, 60, 0 );
		right.addSegment( "one", style( Graphics.RIGHT ) );
		// Anchored by its right edge at x 120, the box spans 60 to 120, and the right-aligned word
		// ends at that edge.
		right.draw( image.getGraphics(), 120, 0, Graphics.RIGHT | Graphics.TOP );
		assertTrue( Phone.ink( image, 112, 0, 8, 60 ) > 0 );
		assertEquals( 0, Phone.ink( image, 0, 0, 90, 60 ) );

		image = Image.createImage( 120, 60 );
		final ScrollingText centre = new ScrollingText( 120, 60, 0 );
		centre.addSegment( "one", style( Graphics.HCENTER ) );
		centre.draw( image.getGraphics(), 0, 0, 0 );
		// Centred in a 120-wide box, the word lies around x 60.
		assertTrue( Phone.ink( image, 55, 0, 10, 60 ) > 0 );
		assertEquals( 0, Phone.ink( image, 0, 0, 40, 60 ) + Phone.ink( image, 80, 0, 40, 60 ) );
	}

	@Test
	public void unwrappedSegmentsStackOrStandSideBySide() {
		final ScrollingText stacked = new ScrollingText( 50, 60, 1 );
		final ScrollingText beside = new ScrollingText( 50, 60, 5 );
		for ( int count = 0; count < 2; ++count ) {
			stacked.addSegment( TEXT, style( 0 ) );
			beside.addSegment( TEXT, style( 0 ) );
		}

		// Flags 1 stack the two unwrapped segments as two lines; flags 5 put both on a single
		// line.
		assertEquals( 2 * lineHeight, stacked.contentHeight );
		assertEquals( lineHeight, beside.contentHeight );
	}

	@Test
	public void scrollingIsClampedOrWrapsAndStopsWhilePaused() {
		final ScrollingText clamped = new ScrollingText( 50, 20, 0 );
		clamped.addSegment( TEXT, style( 0 ) );
		// A speed of 1000 in one draw is clamped at the content height less the view height of 20.
		clamped.setScrollSpeed( 0, 1000 );
		clamped.draw( image.getGraphics(), 0, 0, 0 );
		assertEquals( clamped.contentHeight - 20, clamped.scrollY );

		final ScrollingText wrapping = new ScrollingText( 50, 20, 2 );
		wrapping.addSegment( TEXT, style( 0 ) );
		wrapping.setScrollSpeed( 0, -5 );
		wrapping.draw( image.getGraphics(), 0, 0, 0 );
		// With flags 2 the scroll wraps: -5 from 0 becomes contentHeight - 5.
		assertEquals( wrapping.contentHeight - 5, wrapping.scrollY );

		HG.setPaused( true );
		wrapping.draw( image.getGraphics(), 0, 0, 0 );
		// A draw while paused does not move the scroll.
		assertEquals( wrapping.contentHeight - 5, wrapping.scrollY );

		// setViewHeight holds the view height between 0 and the content height.
		wrapping.setViewHeight( 1000 );
		assertEquals( wrapping.contentHeight, wrapping.height );
		wrapping.setViewHeight( -1 );
		assertEquals( 0, wrapping.height );
	}

	@Test
	public void unwrappedTextRestartsFromTheRightAfterItsPause() {
		final ScrollingText ticker = new ScrollingText( 20, 20, 1 );
		ticker.addSegment( TEXT, style( 0 ) );
		final int textWidth = Util.getFont( 0 ).stringWidth( TEXT );
		// The speed is the whole text width, so one step takes the text fully out of view.
		ticker.setScrollSpeed( textWidth, 0 );
		ticker.resetPause();

		// 30 draws held by the pause, one out to the left, one restarted past the right edge
		for ( int count = 0; count < 32; ++count ) {
			image = Image.createImage( 120, 60 );
			ticker.draw( image.getGraphics(), 0, 0, 0 );
			assertEquals( count < 30, Phone.ink( image, 0, 0, 20, 20 ) > 0 );
		}
		// The restarted text then comes into view.
		ticker.draw( image.getGraphics(), 0, 0, 0 );
		assertTrue( Phone.ink( image, 0, 0, 20, 20 ) > 0 );
	}

	@Test
	public void aBoxCutByTheClipDrawsAsItWouldWhole() {
		// wrapped lines scrolled up, then a ticker scrolled sideways
		for ( int flags = 0; flags < 2; ++flags ) {
			final Image[] images = { Image.createImage( 120, 60 ), Image.createImage( 120, 60 ) };
			final int[][] rgb = new int[ 2 ][ 80 * 40 ];
			for ( int cut = 0; cut < 2; ++cut ) {
				final ScrollingText text = new ScrollingText( 60, 30, flags );
				text.addSegment( TEXT, style( Graphics.HCENTER ) );
				text.setScrollSpeed( flags, 1 - flags );
				final Graphics g = images[ cut ].getGraphics();
				// When cut is 1, the clip starts at (40, 20), cutting off the box's left and top;
				// only the 80 by 40 region from (40, 20) is compared.
				g.setClip( 40 * cut, 20 * cut, 120, 60 );
				text.draw( g, 20, 20 - lineHeight / 2, 0 );
				images[ cut ].getRGB( rgb[ cut ], 0, 80, 40, 20, 80, 40 );
			}

			assertTrue( Phone.ink( images[ 1 ], 40, 20, 80, 40 ) > 0 );
			// That region must match, pixel for pixel, whether the box was clipped or drawn whole.
			assertArrayEquals( rgb[ 0 ], rgb[ 1 ] );
		}
	}

	@Test
	public void drawsNothingWhileEmptyOrOutsideTheClip() {
		// Drawing an empty box must not throw.
		new ScrollingText( 50, 20, 0 ).draw( image.getGraphics(), 0, 0, 0 );

		final ScrollingText text = new ScrollingText( 50, 20, 0 );
		text.addSegment( TEXT, style( 0 ) );
		final Graphics g = image.getGraphics();
		g.setClip( 60, 30, 60, 30 );
		text.draw( g, 0, 0, 0 );
		// draw puts back the clip it was given.
		assertEquals( 60, g.getClipX() );
		// The box at (0, 0), 50 by 20, lies wholly outside the clip, so nothing is drawn.
		assertEquals( 0, Phone.ink( image, 0, 0, 120, 60 ) );
	}
}
