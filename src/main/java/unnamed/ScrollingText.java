/*
 * Lays out text segments in a fixed box and draws them clipped, moving the scroll by a set step on
 * each draw call. addSegment stores each string with a style array: slot 0 holds alignment bits,
 * slot 3 the font, slots 4 to 6 go to Util.drawString, and slots 1 and 2 get the segment width and
 * height. draw advances the scroll unless HG is paused, wraps or limits it by the flags, then
 * stacks segments vertically when the horizontal step is zero and in a row otherwise.
 */
package unnamed;

import hg.HG;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ScrollingText {
	// bit 1: unwrapped text, bit 2: wrap-around scrolling, bit 4 with bit 1: segments side by side
	private int alignFlags;
	public int contentHeight;
	private int contentWidth;
	int width;
	public int height;
	private int scrollX;
	int scrollY;
	private int scrollStepX, scrollStepY;
	/**
	 * Draw calls still to wait before scrolling resumes on each axis; resetPause sets 30
	 * horizontal ones.
	 */
	private int pauseX, pauseY;
	private Vector segments, segmentData;
	private ScrollingText() {}
	
	public ScrollingText( int width, int targetHeight, int alignment ) {
		alignFlags = alignment;
	    this.width = width;
	    height = targetHeight;

	    segments = new Vector( 10, 10 );
	    segmentData = new Vector( 10, 10 );
	}
	
	public final void addSegment( String text, int[] segmentStyle ) {
		final int lineHeight = Util.fontHeight( segmentStyle[ 3 ] );

		if ( ( alignFlags & 1 ) == 1 ) {
			// unwrapped text: each segment stays on a single line
			segments.addElement( text );
			// The style array itself is stored, so unwrapped segments sharing one array all end up
			// with the last width written.
			segmentData.addElement( segmentStyle );

			final int stringWidth = Util.getFont( segmentStyle[ 3 ] ).stringWidth( text );
			segmentStyle[ 1 ] = stringWidth;
			segmentStyle[ 2 ] = lineHeight;

			// segments placed side by side
			if ( ( alignFlags & 5 ) == 5 ) {
				
				// Side by side requires both bits 1 and 4; e.g. widths 30 and 50 give contentWidth
				// 80 here, or 50 when stacked with their heights summed.
				contentWidth += stringWidth;
				contentHeight = Math.max( contentHeight, lineHeight );
			} else { // segments stacked vertically
				contentWidth = Math.max( contentWidth, stringWidth );
				contentHeight += lineHeight;
			}

			return;
		}

		// word-wrapped text
		final String[] wrappedLines = Util.wrapText( text, Util.getFont( segmentStyle[ 3 ] ), width );
		segmentStyle[ 1 ] = width;
		segmentStyle[ 2 ] = lineHeight;

		for ( int wrappedLineIndex = 0; wrappedLineIndex < wrappedLines.length; ++wrappedLineIndex ) {
			segments.addElement( wrappedLines[ wrappedLineIndex ] );
			segmentData.addElement( segmentStyle );
			contentHeight += lineHeight;
		}

		contentWidth = Math.max( contentWidth, width );
	}
	
	public final void draw( Graphics g, int x, int y, int anchor ) {
		if ( contentWidth == 0 || contentHeight == 0 ) {
			return;
		}

		// Converts the anchor to a top-left corner; e.g. HCENTER with width 100 at x 120 gives x
		// 70.
		if ( anchor != 0 ) {
			if ( ( anchor & Graphics.HCENTER ) == Graphics.HCENTER ) {
				x -= width / 2;
			} else if ( ( anchor & Graphics.RIGHT ) == Graphics.RIGHT ) {
				x -= width;
			}

			if ( ( anchor & Graphics.VCENTER ) == Graphics.VCENTER ) {
				y -= height / 2;
			} else if ( ( anchor & Graphics.BOTTOM ) == Graphics.BOTTOM ) {
				y -= height;
			}			
		}

		// skip if paused
		if ( !HG.isPaused() ) {
			// Horizontal steps apply only when content is wider than the box, while vertical steps
			// apply regardless of size.
			if ( contentWidth > width ) {
				if ( pauseX > 0 ) {
					--pauseX;
				} else {
					scrollX += scrollStepX;
				}
			}
			
			if ( pauseY > 0 ) {
				--pauseY;
			} else {
				scrollY += scrollStepY;
			}			
			
			// In wrap-around mode both offsets stay in [0, content size); e.g. scrollY -5 with
			// contentHeight 60 becomes 55.
			if ( ( alignFlags & 2 ) == 2 ) {
				scrollX %= contentWidth;
				scrollY %= contentHeight;

				if ( scrollX < 0 ) {
					scrollX += contentWidth;
				}
				if ( scrollY < 0 ) {
					scrollY += contentHeight;
				}
			} 
			// unwrapped text starts over once it has scrolled past
			else if ( ( alignFlags & 1 ) == 1 ) {
				// Once past the end, the text restarts one content width to the right of the box's
				// left edge, since lineX becomes contentWidth.
				if ( scrollX > contentWidth ) {
					scrollX = -contentWidth;	
				}
			} else {
				// don't scroll beyond the text bounds
				scrollX = Util.clamp( scrollX, contentWidth - width );
				// Other text is held within the overflow, e.g. 200-tall content in a 120-high box
				// gives a limit of 80 for scrollY.
				scrollY = Util.clamp( scrollY, contentHeight - height );
			}
		}

		final int left = g.getClipX();
		final int top = g.getClipY();
		final int clipHeight = g.getClipHeight();
		final int clipWidth = g.getClipWidth();
		// Drawing is confined to the intersection of the box and the current clip, returning
		// before the clip is changed when they do not overlap.
		final int clippedX = Math.max( left, x );
		final int clippedY = Math.max( top, y );
		final int clippedWidth = Math.min( left + clipWidth, x + width ) - clippedX;
		final int clippedHeight = Math.min( top + clipHeight, y + height ) - clippedY;

		if ( clippedWidth <= 0 || clippedHeight <= 0 ) {
			return;
		}

		g.setClip( clippedX, clippedY, clippedWidth, clippedHeight );

		// no horizontal scrolling is needed
		if ( scrollStepX == 0 ) {
			// Layout is chosen by the step, not the flags: a nonzero horizontal step draws
			// segments in one row.
			int scrollEnd = scrollY + height, layoutOffset;
			int lineY = -scrollY;

			for ( int lineIndex = 0; lineIndex < this.segments.size(); ++lineIndex ) {
				// only strings are drawn
				Object drawable = this.segments.elementAt( lineIndex );
				int[] lineData = (int[]) this.segmentData.elementAt( lineIndex );

				if ( ( lineY + lineData[ 2 ] ) < 0 ) {
					lineY += lineData[ 2 ];
					continue;
				}
				
				layoutOffset = lineY + y;

				if ( drawable instanceof String ) {
					int stringAnchor;
					// The 0xd mask keeps the HCENTER, LEFT and RIGHT bits; any other combination,
					// such as LEFT with RIGHT, draws left-aligned.
					switch ( lineData[ 0 ] & 0xd ) {
						case Graphics.RIGHT:
							if ( scrollY <= 0 && height >= ( contentHeight - scrollY ) ) {
								stringAnchor = x + width;
							} else {
								stringAnchor = x + width;
							}
							anchor = Graphics.RIGHT | Graphics.TOP;
							break;
						
						case Graphics.HCENTER:
							if ( scrollY <= 0 && height >= ( contentHeight - scrollY ) ) {
								stringAnchor = x + ( width >> 1 );
							} else {
								stringAnchor = x + ( width >> 1 ) + 1;
							}
							anchor = Graphics.HCENTER | Graphics.TOP;
							break;

						default:
							stringAnchor = x;
							anchor = Graphics.LEFT | Graphics.TOP;
							break;
					}

					Util.drawString( g, stringAnchor, layoutOffset, (String) drawable, lineData[ 3 ], anchor, lineData[ 4 ], lineData[ 5 ], lineData[ 6 ] );
				}

				lineY += lineData[ 2 ]; // line height

				if ( lineY > scrollEnd ) {
					break;
				}
			}
		} else { // horizontal scrolling
			int scrollEnd = scrollX + width;
			int lineX = -scrollX;

			for ( int lineIndex = 0; lineIndex < this.segments.size(); ++lineIndex ) {
				Object drawable = this.segments.elementAt( lineIndex );
				int[] lineData = (int[]) this.segmentData.elementAt( lineIndex );
				
				if ( ( lineX + lineData[ 1 ] ) < 0 ) {
					lineX += lineData[ 1 ];
					continue;
				}

				if ( drawable instanceof String ) {
					int stringAnchor;
					switch ( lineData[ 0 ] & 0xd ) {
						case Graphics.RIGHT:
							stringAnchor = x + width;
							anchor = Graphics.RIGHT | Graphics.TOP;
							break;

						case Graphics.HCENTER:
							stringAnchor = x + ( width >> 1 );
							anchor = Graphics.HCENTER | Graphics.TOP;
							break;
						default:
							stringAnchor = x;
							anchor = Graphics.LEFT | Graphics.TOP;
							break;
					}

					// When content is wider than the box, alignment gives way to the running lineX
					// so segments follow one another left to right.
					if ( width < contentWidth ) {
						stringAnchor = lineX + x;
						anchor = Graphics.LEFT | Graphics.TOP;
					}

					// Every segment in this mode is drawn at the box top, so scrollY has no effect
					// here.
					Util.drawString( g, stringAnchor, y, (String) drawable, lineData[ 3 ], anchor, lineData[ 4 ], lineData[ 5 ], lineData[ 6 ] );
				}

				lineX += lineData[ 1 ]; // line width

				if ( lineX > scrollEnd ) {
					break;
				}
			}
		}

		// restore previous clip values

		g.setClip( left, top, clipWidth, clipHeight );
	}
	
	public final void resetPause() {
		pauseX = 30;
		pauseY = 0;
	}
	
	public final void setScrollSpeed( int x, int y ) {
		scrollStepX = x;
		scrollStepY = y;
	}
	
	public final void setViewHeight( int view ) {
	    // Caps the view at the content height and at no less than 0, so it belongs after the
	    // segments are added; e.g. content 48 with view 100 gives 48.
	    height = Math.min( contentHeight, view );
	    height = Math.max( height, 0 );
	}
}
