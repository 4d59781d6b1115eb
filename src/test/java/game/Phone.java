package game;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import mainGame.MainGameCanvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator with no display, started from a JAD as the README starts it,
 * and works its canvases on the event thread, in turn with their own paints.
 */
public class Phone {
	/** The folder that MicroEmulator's first file-system root, c/, stands for. */
	public static final File ROOT_C = new File(System.getProperty("user.home"), ".microemulator/filesystem/c");
	/**
	 * The e/ root beside c/; the game's photos are read back from here.
	 */
	public static final File ROOT_E = new File(ROOT_C.getParentFile(), "e");

	/** The placeholder images' colours. */
	public static final int BACKGROUND = 0x1E6E3C, BACK = 0x800000, START = 0xFF0000, UNMUTE = 0x0000FF,
			MUTE = 0x00FFFF, EXIT = 0xFF00FF, ABOUT_IMAGE = 0xF0F0F0, PLAY = 0x800080,
			MENU = 0xFF8000, IDLE_CAT = 0xFAC896, ANGRY_CAT = 0xFA5050, DANCING_CAT = 0x96FA96, TURNING_CAT = 0x9696FA,
			LISTENING_CAT = 0xFAFA96, TALKING_CAT = 0x96FAFA;

	/** Starts the MIDlet on MicroEmulator's default device, or on the device that the XML resource describes. */
	public static AppMidlet start(String jad, String... device) throws Exception {
		// The MIDlet must use the classes these tests load: the AppMidlet cast below and static
		// fields such as MainCanvas.sounOn depend on it. FileSystem provides the file: roots.
		List<String> arguments = new ArrayList<>(Arrays.asList("--usesystemclassloader", "--impl",
				"org.microemu.cldc.file.FileSystem", "--propertiesjad", jad));
		for (String descriptor : device) {
			arguments.add("--device");
			arguments.add(descriptor);
		}
		arguments.add("game.AppMidlet");
		Headless.main(arguments.toArray(new String[0]));
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		// Null when the MIDlet failed to start, as with a bad SMID in the JAD.
		return midlet instanceof AppMidlet ? (AppMidlet) midlet : null;
	}

	/** Shows the menu, as the splash's tap does. */
	public static void showMenu(AppMidlet midlet) throws InterruptedException {
		midlet.callMainCanvas();
		waitFor(() -> midlet.display.getCurrent() == midlet.canvas);
	}

	/** Shows the game's canvas, as the menu's Start does, and returns it. */
	public static MainGameCanvas showGame(AppMidlet midlet) throws InterruptedException {
		midlet.callMainGameCanvas();
		waitFor(() -> midlet.display.getCurrent() instanceof MainGameCanvas);
		return (MainGameCanvas) midlet.display.getCurrent();
	}

	/** The sound that the game's canvas last loaded. */
	public static Player sound(MainGameCanvas game) throws Exception {
		return ((SoundHandler) field(game, "soundHandler")).CurrentSound;
	}

	/** Runs step on the event thread and waits for it. */
	public static void run(AppMidlet midlet, final Runnable step) throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		// callSerially runs the step on the event thread, so it never overlaps a paint or a key
		// event.
		midlet.display.callSerially(() -> {
			try {
				step.run();
			} finally {
				// Counting down in finally means a step that throws does not also leave the wait
				// to time out.
				done.countDown();
			}
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	/** A tap at (x, y) on the canvas now shown. */
	public static void tap(AppMidlet midlet, int x, int y) throws Exception {
		final Canvas canvas = (Canvas) midlet.display.getCurrent();
		// pointerPressed is protected on Canvas; Method.invoke still dispatches to the subclass
		// override.
		final Method pointerPressed = method("pointerPressed", int.class, int.class);
		run(midlet, () -> invoke(pointerPressed, canvas, x, y));
	}

	/** A press of the key on the canvas now shown. */
	public static void key(AppMidlet midlet, int keyCode) throws Exception {
		final Canvas canvas = (Canvas) midlet.display.getCurrent();
		final Method keyPressed = method("keyPressed", int.class);
		run(midlet, () -> invoke(keyPressed, canvas, keyCode));
	}

	/** Paints the canvas now shown and returns the colour it drew at (x, y). */
	public static int pixel(AppMidlet midlet, int x, int y) throws Exception {
		final Canvas canvas = (Canvas) midlet.display.getCurrent();
		// Paints into an off-screen image of the canvas's size, so nothing depends on the
		// emulator's screen.
		final Image frame = Image.createImage(canvas.getWidth(), canvas.getHeight());
		final Method paint = method("paint", Graphics.class);
		run(midlet, () -> invoke(paint, canvas, frame.getGraphics()));
		int[] rgb = new int[1];
		frame.getRGB(rgb, 0, 1, x, y, 1, 1);
		// The mask drops alpha, so results compare with the 0xRRGGBB colours above.
		return rgb[0] & 0xFFFFFF;
	}

	/** A field of the canvas, private or not. */
	public static Object field(Object owner, String name) throws Exception {
		// getDeclaredField sees only fields declared on owner's own class, not inherited ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	public static int at(Object owner, String name) throws Exception {
		// Throws ClassCastException when the field is not an int.
		return ((Integer) field(owner, name)).intValue();
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 100 tries 100 ms apart, about ten seconds, then the condition is asserted once
		// more.
		for (int tries = 0; !condition.getAsBoolean() && tries < 100; tries++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	private static Method method(String name, Class<?>... parameters) throws Exception {
		Method method = Canvas.class.getDeclaredMethod(name, parameters);
		method.setAccessible(true);
		return method;
	}

	private static void invoke(Method method, Object target, Object... arguments) {
		try {
			method.invoke(target, arguments);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
