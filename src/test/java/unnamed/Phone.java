/*
 * Installs a MicroEmulator J2SE device with no window, so that LCDUI Images, Graphics and Fonts
 * work under JUnit, and gives tests helpers that read pixels back.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Gives MicroEmulator a device without a window, so that tests draw into real Images.
 */
public final class Phone {
	public static void start() {
		// Tests call start from every setUp; once a device is installed this returns at once, so
		// the device is built only once per JVM.
		if ( DeviceFactory.getDevice() != null ) {
			return;
		}

		final EmulatorContext context = new EmulatorContext() {
			private final DisplayComponent displayComponent = new NoUiDisplayComponent();
			private final InputMethod inputMethod = new J2SEInputMethod();
			private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay( this );
			private final FontManager fontManager = new J2SEFontManager();

			public DisplayComponent getDisplayComponent() { return displayComponent; }
			public InputMethod getDeviceInputMethod() { return inputMethod; }
			public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
			public FontManager getDeviceFontManager() { return fontManager; }
			// Resources come from the test classpath.
			public InputStream getResourceAsStream( String name ) { return Phone.class.getResourceAsStream( name ); }
			// No platform requests are made in tests.
			public boolean platformRequest( String url ) { return false; }
		};
		// The context must exist before init, since the device takes its display, input and fonts
		// from it.
		final J2SEDevice device = new J2SEDevice();
		device.init( context );
		DeviceFactory.setDevice( device );
	}

	/** The colour of one pixel, without alpha. */
	public static int pixel( Image image, int x, int y ) {
		final int[] rgb = new int[ 1 ];
		image.getRGB( rgb, 0, 1, x, y, 1, 1 );
		// The mask drops alpha, so results compare against plain 0xRRGGBB values.
		return rgb[ 0 ] & 0xFFFFFF;
	}

	/** How many pixels of the rectangle are not white. */
	public static int ink( Image image, int x, int y, int width, int height ) {
		final int[] rgb = new int[ width * height ];
		image.getRGB( rgb, 0, width, x, y, width, height );
		int count = 0;
		for ( int index = 0; index < rgb.length; ++index ) {
			// Mutable MIDP images start out white, so on a fresh Image this counts the pixels that
			// were drawn.
			if ( ( rgb[ index ] & 0xFFFFFF ) != 0xFFFFFF ) {
				++count;
			}
		}

		return count;
	}
}
