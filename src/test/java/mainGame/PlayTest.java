/*
 * Drives the game canvas's play screen on one MIDlet shared by all tests, each starting from the
 * play screen that showThePlayScreen reaches from the select or exit screen. Buttons are tapped at
 * private coordinate fields read with Phone.at. Results are read as placeholder colours, as the
 * state and duration of the loaded Player, and as the recordings and photos written under
 * MicroEmulator's c/ and e/ roots.
 */
package mainGame;

import static game.Phone.*;
import static org.junit.Assert.*;

import game.AppMidlet;
import game.MainCanvas;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {
	private static final int SELECT_SCREEN = 0, PLAY_SCREEN = 1, EXIT_SCREEN = 2;
	private static final File RECORDING = new File(ROOT_C, "dancingTalkingTom.wav");
	private static AppMidlet midlet;
	private static MainGameCanvas game;

	@BeforeClass
	public static void startTheMidlet() throws Exception {
		midlet = start("TalkingCat.jad");
		game = showGame(midlet);
	}

	@Before
	public void showThePlayScreen() throws Exception {
		showGame(midlet);
		// Select reaches play through the cat icon, and the exit screen through its button at
		// btnScaleX3, btnScaleY4.
		if (at(game, "screen") == SELECT_SCREEN) {
			tapAt("iconScaleX", "iconScaleY");
		} else if (at(game, "screen") == EXIT_SCREEN) {
			tapAt("btnScaleX3", "btnScaleY4");
		}
		assertEquals(PLAY_SCREEN, at(game, "screen"));
	}

	/**
	 * Each call paints once and samples a point just inside the cat's reference corner, so calling
	 * it in a loop also counts paints for animations that last a number of paints.
	 */
	private int cat() throws Exception {
		return pixel(midlet, at(game, "refPointX") + 15, at(game, "refPointY") + 10);
	}

	private void tapAt(String x, String y) throws Exception {
		tap(midlet, at(game, x) + 2, at(game, y) + 2);
	}

	/** A one-second recording, as the Record button leaves it: 8 kHz 16-bit mono WAV. */
	private static void recordOneSecond() throws Exception {
		// 44 header bytes plus 16000 data bytes: 8000 samples of 2 bytes, which at 16000 bytes a
		// second is exactly one second.
		ByteBuffer wav = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16);
		wav.putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
		wav.put("data".getBytes()).putInt(16000);
		Files.write(RECORDING.toPath(), wav.array());
	}

	private void assertPlaysTheRecording() throws Exception {
		assertEquals(Player.STARTED, sound(game).getState());
		// The duration is in microseconds: 1000000 is one second, the length of the file that
		// recordOneSecond writes.
		assertEquals(1000000, sound(game).getDuration());
		assertEquals(TALKING_CAT, cat());
	}

	@Test
	public void milkDanceAndTurnAnimateTheCatWithTheirSoundsForThirtyPaints() throws Exception {
		tapAt("btnScaleEndX1", "btnScaleEndY1");
		assertEquals(ANGRY_CAT, cat());
		Player milk = sound(game);
		assertEquals(Player.STARTED, milk.getState());

		tapAt("btnScaleEndX2", "btnScaleEndY1");
		pixel(midlet, 0, 0);
		assertEquals(PLAY_SCREEN, at(game, "screen"));
		assertEquals(DANCING_CAT, cat());
		Player dance = sound(game);
		assertNotSame(milk, dance);
		assertEquals(Player.STARTED, dance.getState());

		tapAt("btnScaleEndX3", "btnScaleEndY1");
		assertEquals(TURNING_CAT, cat());
		assertNotSame(dance, sound(game));
		assertEquals(Player.STARTED, sound(game).getState());

		// Thirty paints run the turning animation out; afterwards the cat must be idle and its
		// sound no longer STARTED.
		for (int paint = 0; paint < 30; paint++) {
			cat();
		}
		assertEquals(IDLE_CAT, cat());
		assertNotEquals(Player.STARTED, sound(game).getState());
	}

	@Test
	public void pokingTheCatAngersItWithoutASound() throws Exception {
		Player before = sound(game);
		tapAt("btnScaleEndX2", "btnScaleEndY2");
		assertEquals(ANGRY_CAT, cat());
		assertSame(before, sound(game));
	}

	@Test
	public void recordTakesThreeSecondsIntoTheFirstRootThenPlayShows() throws Exception {
		RECORDING.delete();
		tapAt("btnScaleX2", "btnScaleY");
		assertEquals(LISTENING_CAT, cat());
		waitFor(() -> RECORDING.length() > 44);
		// 16000 bytes a second is 16 a millisecond, so 48000 data bytes give 3000 ms; the
		// recording must last from 2900 to 3499 ms.
		long millis = (RECORDING.length() - 44) / 16;
		assertTrue(millis + " ms", millis >= 2900 && millis < 3500);

		for (int paint = 0; paint < 30; paint++) {
			cat();
		}
		assertEquals(PLAY, pixel(midlet, at(game, "btns") + 2, at(game, "btnScaleY") + 2));
	}

	@Test
	public void playPlaysTheRecordingBack() throws Exception {
		recordOneSecond();
		tapAt("btns", "btnScaleY");
		assertPlaysTheRecording();

		Audio audio = new Audio();
		audio.playRecording();
		waitFor(() -> audio.player != null);
		assertEquals(1000000, audio.player.getDuration());
	}

	@Test
	public void theVoiceHelpersRecordThreeSecondsAndPlayEachClipOnce() throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(printed, true));
		try {
			AudioManager voice = new AudioManager();
			voice.playAudio();
			Thread.currentThread().interrupt();
			voice.recordAudio();
			voice.recordAudio();
			voice.playAudio();
			// The speaker lines come from StandInPlayer.start, which prints the type, byte count
			// and length of each content player it starts; one of them must be an AMR clip of 3000
			// to 3999 ms.
			assertTrue(printed.toString().matches("(?s).*speaker: audio/amr, \\d+ bytes, 3\\d\\d\\d ms.*"));

			AudioRecord loop = new AudioRecord(midlet);
			loop.runAudio();
			loop.playRecord();
			loop.audioRecord();
			waitFor(() -> printed.toString().contains("speaker: audio/x-wav"));
			Thread.sleep(1000);
			loop.stopAudio();
			// Exactly one WAV clip may have started by now, so the second find must fail, and that
			// clip must last at least 2900 ms.
			Matcher clip = Pattern.compile("speaker: audio/x-wav, \\d+ bytes, (\\d+) ms").matcher(printed.toString());
			assertTrue(clip.find());
			assertTrue(clip.group(1), Integer.parseInt(clip.group(1)) >= 2900);
			assertFalse(clip.find());
		} finally {
			System.setOut(out);
		}
	}

	@Test
	public void photoSavesTheFrameWithoutItsTopButtons() throws Exception {
		// Emptied first so that the single SC_ file found later is this photo.
		for (File old : ROOT_E.listFiles()) {
			old.delete();
		}
		tapAt("btnScaleX", "btnScaleY");
		waitFor(() -> midlet.display.getCurrent() instanceof Alert);
		waitFor(() -> ROOT_E.list().length == 1 && ROOT_E.list()[0].matches("SC_\\d+\\.png"));

		ByteBuffer png = ByteBuffer.wrap(Files.readAllBytes(ROOT_E.listFiles()[0].toPath()));
		// PNG chunks follow the 8-byte signature as length, type, data and CRC, so the next chunk
		// starts 12 + length bytes on, and the CRC covers type and data. For IHDR, length 13, its
		// CRC sits at 8 + 8 + 13 = 29 and the next chunk starts at 33.
		for (int chunk = 8; chunk < png.limit(); chunk += 12 + png.getInt(chunk)) {
			CRC32 crc = new CRC32();
			crc.update(png.array(), chunk + 4, 4 + png.getInt(chunk));
			assertEquals((int) crc.getValue(), png.getInt(chunk + 8 + png.getInt(chunk)));
		}
		BufferedImage photo = ImageIO.read(new ByteArrayInputStream(png.array()));
		Image[] frame = new Image[1];
		// returnSavingImage runs on the event thread; the saved file must equal its frame pixel
		// for pixel, alpha included.
		run(midlet, () -> frame[0] = game.returnSavingImage());
		int width = frame[0].getWidth(), height = frame[0].getHeight();
		int[] expected = new int[width * height];
		frame[0].getRGB(expected, 0, width, 0, 0, width, height);
		assertArrayEquals(expected, photo.getRGB(0, 0, width, height, null, 0, width));
		// Where the photo button sits, the photo shows the background, so the top buttons are not
		// in it.
		assertEquals(BACKGROUND, photo.getRGB(at(game, "btnScaleX") + 2, at(game, "btnScaleY") + 2) & 0xFFFFFF);
	}

	@Test
	public void backPassesTheAdScreenToTheExitScreen() throws Exception {
		tapAt("btnScaleX3", "btnScaleY");
		// This single paint passes the ad screen before the exit screen is checked.
		pixel(midlet, 0, 0);
		assertEquals(EXIT_SCREEN, at(game, "screen"));
		assertEquals(MENU, pixel(midlet, at(game, "btnScaleX") + 2, at(game, "btnScaleY4") + 2));
	}

	@Test
	public void exitScreenFlipsSoundRepliesGoesBackAndToTheMenu() throws Exception {
		recordOneSecond();
		tapAt("btnScaleX3", "btnScaleY");
		pixel(midlet, 0, 0);

		// MainCanvas.sounOn is static and shared with the menu, so the second tap restores it for
		// later tests.
		tapAt("btnScaleX", "btnScaleY");
		assertFalse(MainCanvas.sounOn);
		assertEquals(MUTE, pixel(midlet, at(game, "btnScaleX") + 2, at(game, "btnScaleY") + 2));
		tapAt("btnScaleX", "btnScaleY");
		assertTrue(MainCanvas.sounOn);
		assertEquals(UNMUTE, pixel(midlet, at(game, "btnScaleX") + 2, at(game, "btnScaleY") + 2));

		// This button returns to play and plays the one-second recording written above.
		tapAt("btnScaleX4", "btnScaleY4");
		assertEquals(PLAY_SCREEN, at(game, "screen"));
		assertPlaysTheRecording();

		tapAt("btnScaleX3", "btnScaleY");
		pixel(midlet, 0, 0);
		tapAt("btnScaleX3", "btnScaleY4");
		assertEquals(PLAY_SCREEN, at(game, "screen"));

		tapAt("btnScaleX3", "btnScaleY");
		pixel(midlet, 0, 0);
		tapAt("btnScaleX", "btnScaleY4");
		waitFor(() -> midlet.display.getCurrent() == midlet.canvas);
	}
}
