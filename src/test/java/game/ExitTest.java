/*
 * Checks that the menu paints the Exit colour at the Exit button and that tapping it makes some
 * other MIDlet, or none, current in MicroEmulator.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitOnTheMenuDestroysTheMidlet() throws Exception {
		AppMidlet midlet = start("TalkingCat.jad");
		MainCanvas menu = midlet.canvas;
		showMenu(midlet);

		assertEquals(EXIT, pixel(midlet, menu.menuScaleX2 + 2, menu.menuScaleY3 + 2));
		tap(midlet, menu.menuScaleX2 + 2, menu.menuScaleY3 + 2);
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
