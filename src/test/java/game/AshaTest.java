/*
 * Starts the MIDlet with the Asha 501 device description and checks, through painted pixels and
 * each canvas's backCommand, that the Exit and Back buttons are not painted and that the back
 * command does their jobs. On the About screen it returns to the menu, and on the select screen it
 * returns to the menu canvas. On the play screen it opens the exit screen, and on the exit screen
 * it returns to play. On the menu it makes another MIDlet current.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import mainGame.MainGameCanvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class AshaTest {
	private static final int SELECT_SCREEN = 0, PLAY_SCREEN = 1, EXIT_SCREEN = 2;

	private static void back(AppMidlet midlet, Displayable canvas) throws Exception {
		Command back = (Command) field(canvas, "backCommand");
		run(midlet, () -> ((CommandListener) canvas).commandAction(back, canvas));
	}

	@Test
	public void onAnAsha501TheBackKeyStandsForTheHiddenExitAndBackButtons() throws Exception {
		// Checked before start, so the true result after start comes from the device description.
		assertFalse(AppMidlet.isNokiaAsha501());
		AppMidlet midlet = start("TalkingCat.jad", "org/microemu/device/default/asha501.xml");
		assertTrue(AppMidlet.isNokiaAsha501());
		MainCanvas menu = midlet.canvas;
		showMenu(midlet);
		assertNotEquals(EXIT, pixel(midlet, menu.menuScaleX2 + 2, menu.menuScaleY3 + 2));

		tap(midlet, menu.menuScaleX2 + 2, menu.menuScaleY4 + 2);
		pixel(midlet, 0, 0);
		assertNotEquals(BACK, pixel(midlet, 12, 12));
		back(midlet, menu);
		assertEquals(menu.menuScreen, menu.screen);

		tap(midlet, menu.menuScaleX1 + 2, menu.menuScaleY1 + 2);
		waitFor(() -> midlet.display.getCurrent() instanceof MainGameCanvas);
		MainGameCanvas game = (MainGameCanvas) midlet.display.getCurrent();
		assertNotEquals(BACK, pixel(midlet, at(game, "btnScaleX") + 2, at(game, "btnScaleY") + 2));
		back(midlet, game);
		waitFor(() -> midlet.display.getCurrent() == menu);

		showGame(midlet);
		assertEquals(SELECT_SCREEN, at(game, "screen"));
		tap(midlet, at(game, "iconScaleX") + 2, at(game, "iconScaleY") + 2);
		back(midlet, game);
		assertEquals(EXIT_SCREEN, at(game, "screen"));
		back(midlet, game);
		assertEquals(PLAY_SCREEN, at(game, "screen"));

		showMenu(midlet);
		back(midlet, menu);
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
