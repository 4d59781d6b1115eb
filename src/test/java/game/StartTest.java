/*
 * Follows the splash from its first frame to the menu. A tap on the banner is ignored, and the
 * timer raises count by itself. Once count passes limit, both a tap and the 5 key open the menu
 * canvas.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {
	private static final int SPLASH = 0x14285A, BANNER = 0xC8A028;

	@Test
	public void splashShowsBannerThenBackgroundThenPromptAndATapOrAKeyOpensTheMenu() throws Exception {
		AppMidlet midlet = start("TalkingCat.jad");
		LoadingCanvas splash = (LoadingCanvas) midlet.display.getCurrent();
		int width = splash.width, height = splash.height;

		run(midlet, () -> splash.count = 0);
		assertEquals(BANNER, pixel(midlet, width / 2, height / 2));
		tap(midlet, 10, 10);
		assertSame(splash, midlet.display.getCurrent());

		// the timer moves the splash on by itself
		int painted = splash.count;
		waitFor(() -> splash.count > painted);
		// Paints until count exceeds limit, so the test relies on paints as well as the timer to
		// raise it.
		while (splash.count <= splash.limit) {
			pixel(midlet, 0, 0);
		}
		assertEquals(SPLASH, pixel(midlet, width / 2, 10));
		assertEquals(0x000000, pixel(midlet, 1, height - 2));

		tap(midlet, 10, 10);
		waitFor(() -> midlet.display.getCurrent() == midlet.canvas);
		assertNull(splash.t);

		midlet.display.setCurrent(splash);
		waitFor(() -> midlet.display.getCurrent() == splash);
		key(midlet, Canvas.KEY_NUM5);
		waitFor(() -> midlet.display.getCurrent() == midlet.canvas);
	}
}
