/*
 * Stand-in for the phone's media system: replaces MicroEmulator's Manager, which plays no AMR,
 * opens no locator and captures nothing. Its players are StandInPlayer: a speaker and a
 * microphone that this machine does not have.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;

import org.microemu.midp.media.audio.PCTone;

public final class Manager {
	private static final String CAPTURE_AUDIO = "capture://audio";

	/** MicroEmulator's own tone player calls playTone. */
	private static final PCTone pcTone = new PCTone();

	/**
	 * protocol is ignored here, unlike MMAPI, where it narrows the list and null gives every type.
	 */
	public static String[] getSupportedContentTypes(String protocol) {
		return new String[] { "audio/amr", "audio/x-wav" };
	}

	/**
	 * "capture://audio" records WAV, or AMR with "?encoding=audio/amr"; a file:/// URL plays the
	 * file, read through the Generic Connection Framework.
	 */
	public static Player createPlayer(String locator) throws IOException, MediaException {
		if (locator.startsWith(CAPTURE_AUDIO)) {
			return new StandInPlayer(locator.indexOf("encoding=audio/amr") != -1);
		}
		if (!locator.startsWith("file:")) {
			throw new MediaException("Unsupported locator " + locator);
		}
		InputConnection file = (InputConnection) Connector.open(locator, Connector.READ);
		try {
			InputStream in = file.openInputStream();
			Player player = createPlayer(in, null);
			in.close();
			return player;
		} finally {
			file.close();
		}
	}

	/** The content type is taken from the data itself. */
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int read; (read = stream.read(buffer)) != -1;) {
			content.write(buffer, 0, read);
		}
		return new StandInPlayer(content.toByteArray());
	}

	public static synchronized void playTone(int note, int duration, int volume) throws MediaException {
		pcTone.play(note, duration, volume);
	}
}
