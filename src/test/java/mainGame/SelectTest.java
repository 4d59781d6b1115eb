/*
 * Checks the game canvas's select screen on one shared MIDlet. The cat icon opens the play screen,
 * with or without its sound as MainCanvas.sounOn decides. More apps makes a line naming
 * Constants.moreURL appear on standard output, and Back shows the menu canvas.
 */
package mainGame;

import static game.Phone.*;
import static org.junit.Assert.*;

import game.AppMidlet;
import game.Constants;
import game.MainCanvas;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SelectTest {
	private static AppMidlet midlet;
	private static MainGameCanvas game;

	@BeforeClass
	public static void startTheMidlet() throws Exception {
		midlet = start("TalkingCat.jad");
		game = showGame(midlet);
	}

	/** Back on the play screen passes the ad to the exit screen, whose Menu button leads here. */
	@Before
	public void showTheSelectScreen() throws Exception {
		showGame(midlet);
		// Screen 0 is the select screen, which every test here taps from.
		if (at(game, "screen") != 0) {
			tap(midlet, at(game, "btnScaleX3") + 2, at(game, "btnScaleY") + 2);
			// This single paint passes the ad screen, so the next tap lands on the exit screen.
			pixel(midlet, 0, 0);
			tap(midlet, at(game, "btnScaleX") + 2, at(game, "btnScaleY4") + 2);
			waitFor(() -> midlet.display.getCurrent() == midlet.canvas);
			showGame(midlet);
		}
	}

	@Test
	public void theCatOpensThePlayScreenWithItsSound() throws Exception {
		tap(midlet, at(game, "iconScaleX") + 2, at(game, "iconScaleY") + 2);
		assertEquals(1, at(game, "screen"));
		assertEquals(Player.STARTED, sound(game).getState());
		assertEquals(IDLE_CAT, pixel(midlet, at(game, "refPointX") + 15, at(game, "refPointY") + 10));
	}

	@Test
	public void withSoundOffTheCatMakesNoSound() throws Exception {
		// sounOn is static, so it is restored in finally for later tests in this JVM.
		MainCanvas.sounOn = false;
		try {
			tap(midlet, at(game, "iconScaleX") + 2, at(game, "iconScaleY") + 2);
			assertEquals(1, at(game, "screen"));
			// Either no sound was loaded, or the loaded one is not playing.
			assertTrue(sound(game) == null || sound(game).getState() != Player.STARTED);
		} finally {
			MainCanvas.sounOn = true;
		}
	}

	@Test
	public void moreAppsOpensTheStudioPage() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			tap(midlet, at(game, "iconScaleX") + 2, at(game, "iconScaleY1") + 2);
			// The request shows up as this line on standard output, which is captured here and
			// restored in finally.
			waitFor(() -> printed.toString().contains("handle the following URL: " + Constants.moreURL));
		} finally {
			System.setOut(out);
		}
	}

	@Test
	public void backReturnsToTheMenu() throws Exception {
		assertEquals(BACK, pixel(midlet, at(game, "btnScaleX") + 2, at(game, "btnScaleY") + 2));
		tap(midlet, at(game, "btnScaleX") + 2, at(game, "btnScaleY") + 2);
		waitFor(() -> midlet.display.getCurrent() == midlet.canvas);
	}
}
