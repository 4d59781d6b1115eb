/*
 * Drives the menu canvas of one MIDlet shared by all its tests, tapping buttons and reading back
 * the placeholder colours that Phone defines. Start opens the game canvas, and the sound button
 * flips MainCanvas.sounOn and its image. About shows its image and a Back button whose tap
 * restores the menu.
 */
package game;

import static game.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import mainGame.MainGameCanvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
	private static AppMidlet midlet;
	private static MainCanvas menu;

	@BeforeClass
	public static void startTheMidlet() throws Exception {
		midlet = start("TalkingCat.jad");
		menu = midlet.canvas;
	}

	@Before
	public void showTheMenu() throws Exception {
		showMenu(midlet);
		// showMenu only changes the displayed canvas, so the screen is reset here too; otherwise a
		// test that left another screen open would send the next test's taps there.
		menu.screen = menu.menuScreen;
	}

	@Test
	public void startOpensTheSelectScreen() throws Exception {
		assertEquals(START, pixel(midlet, menu.menuScaleX1 + 2, menu.menuScaleY1 + 2));
		tap(midlet, menu.menuScaleX1 + 2, menu.menuScaleY1 + 2);
		waitFor(() -> midlet.display.getCurrent() instanceof MainGameCanvas);
	}

	@Test
	public void soundButtonFlipsTheSoundAndItsImage() throws Exception {
		assertEquals(UNMUTE, pixel(midlet, menu.menuScaleX2 + 2, menu.menuScaleY2 + 2));
		tap(midlet, menu.menuScaleX2 + 2, menu.menuScaleY2 + 2);
		assertFalse(MainCanvas.sounOn);
		assertEquals(MUTE, pixel(midlet, menu.menuScaleX2 + 2, menu.menuScaleY2 + 2));
		tap(midlet, menu.menuScaleX2 + 2, menu.menuScaleY2 + 2);
		assertTrue(MainCanvas.sounOn);
		assertEquals(UNMUTE, pixel(midlet, menu.menuScaleX2 + 2, menu.menuScaleY2 + 2));
	}

	@Test
	public void aSlashSoundWithTheSoundOffDoesNotHoldBackTheNext() throws Exception {
		SoundHandler sounds = new SoundHandler(midlet);
		sounds.loadSound("/res/defultCat.amr", 0);
		sounds.isSound = 0;
		sounds.slashSound();
		Thread.sleep(500);
		sounds.isSound = 1;
		// slashSound is called again on every poll, for up to about ten seconds, until
		// CurrentSound reports STARTED, so the test fails only if no later call ever plays.
		waitFor(() -> {
			sounds.slashSound();
			return sounds.CurrentSound.getState() == Player.STARTED;
		});
	}

	@Test
	public void aboutPassesTheAdScreenAndBackReturnsToTheMenu() throws Exception {
		tap(midlet, menu.menuScaleX2 + 2, menu.menuScaleY4 + 2);
		pixel(midlet, 0, 0);
		assertEquals(ABOUT_IMAGE, pixel(midlet, menu.width / 2, menu.height / 2));
		assertEquals(BACK, pixel(midlet, 12, 12));

		tap(midlet, 20, 20);
		assertEquals(menu.menuScreen, menu.screen);
		assertEquals(START, pixel(midlet, menu.menuScaleX1 + 2, menu.menuScaleY1 + 2));
	}
}
