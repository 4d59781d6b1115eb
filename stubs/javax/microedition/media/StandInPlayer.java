/*
 * Stand-in for the phone's media system: a player with a speaker and a microphone that this
 * machine does not have. Playback takes as long as the content lasts, worked out from its AMR-NB
 * frames or its WAV header, and prints one line a start. Capture hears silence while recording
 * and started, and commit writes it as WAV (8 kHz, 16-bit mono PCM) or AMR-NB.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VolumeControl;

class StandInPlayer implements Player, VolumeControl, RecordControl, Runnable {
	private static final String AMR = "audio/amr";
	private static final String WAV = "audio/x-wav";
	private static final String AMR_MAGIC = "#!AMR\n";
	/** Bytes of an AMR-NB frame, its header byte included, by frame type; 15 is NO_DATA. */
	private static final int[] AMR_FRAME_BYTES = { 13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1 };
	private static final int AMR_NO_DATA = 0x7C;
	private static final int WAV_BYTES_PER_SECOND = 16000;

	private final String type;
	/** What plays, or null on a capture player. */
	private final byte[] content;
	private final long lengthMillis;
	private int state = UNREALIZED;
	private int loopCount = 1, loopsLeft;
	private long mediaMillis, startedAt;
	private Thread playback;
	private final Vector listeners = new Vector();
	private int level = 100;
	private boolean muted;

	private String recordLocation;
	private OutputStream recordStream;
	private boolean recording;
	private long heardSince, heardMillis;

	StandInPlayer(byte[] content) throws MediaException {
		this.content = content;
		if (startsWith(content, AMR_MAGIC)) {
			type = AMR;
			lengthMillis = amrMillis(content);
		} else if (startsWith(content, "RIFF")) {
			type = WAV;
			lengthMillis = wavMillis(content);
		} else {
			throw new MediaException("Unsupported content");
		}
	}

	StandInPlayer(boolean amr) {
		type = amr ? AMR : WAV;
		content = null;
		lengthMillis = 0;
	}

	private static boolean startsWith(byte[] data, String magic) {
		if (data.length < magic.length()) {
			return false;
		}
		return new String(data, 0, magic.length()).equals(magic);
	}

	private static long amrMillis(byte[] data) {
		int frames = 0;
		for (int i = AMR_MAGIC.length(); i < data.length; i += AMR_FRAME_BYTES[(data[i] >> 3) & 0x0F]) {
			frames++;
		}
		return frames * 20L;
	}

	private static long wavMillis(byte[] data) throws MediaException {
		long byteRate = 0;
		for (int chunk = 12; chunk + 8 <= data.length; ) {
			String id = new String(data, chunk, 4);
			long size = littleEndian(data, chunk + 4) & 0xFFFFFFFFL;
			if (id.equals("fmt ")) {
				byteRate = littleEndian(data, chunk + 16) & 0xFFFFFFFFL;
			} else if (id.equals("data") && byteRate > 0) {
				return size * 1000 / byteRate;
			}
			chunk += 8 + size + (size & 1);
		}
		throw new MediaException("No WAV format or data");
	}

	private static int littleEndian(byte[] data, int at) {
		return (data[at] & 0xFF) | (data[at + 1] & 0xFF) << 8 | (data[at + 2] & 0xFF) << 16 | (data[at + 3] & 0xFF) << 24;
	}

	public synchronized void realize() {
		if (state == UNREALIZED) {
			state = REALIZED;
		}
	}

	public synchronized void prefetch() {
		realize();
		if (state == REALIZED) {
			state = PREFETCHED;
		}
	}

	/**
	 * On a closed player this returns without effect, unlike JSR-135, where start on a CLOSED
	 * Player throws IllegalStateException.
	 */
	public synchronized void start() {
		prefetch();
		if (state != PREFETCHED) {
			return;
		}
		hear();
		state = STARTED;
		startedAt = System.currentTimeMillis();
		if (content != null) {
			System.out.println("speaker: " + type + ", " + content.length + " bytes, " + lengthMillis + " ms");
			loopsLeft = loopCount;
			playback = new Thread(this);
			playback.start();
		}
	}

	/** Plays the loops out; each ends with END_OF_MEDIA, the last back in PREFETCHED. */
	public void run() {
		Thread self = Thread.currentThread();
		boolean last = false;
		while (!last) {
			long left;
			synchronized (this) {
				if (playback != self) {
					return;
				}
				left = lengthMillis - mediaMillis;
			}
			try {
				Thread.sleep(left);
			} catch (InterruptedException e) {
				return;
			}
			synchronized (this) {
				if (playback != self) {
					return;
				}
				mediaMillis = 0;
				startedAt = System.currentTimeMillis();
				last = loopsLeft != -1 && --loopsLeft == 0;
				if (last) {
					state = PREFETCHED;
					playback = null;
				}
			}
			// Only END_OF_MEDIA reaches listeners in this stub; JSR-135 also posts STARTED,
			// STOPPED and CLOSED events, which start, stop and close here never send.
			for (int i = 0; i < listeners.size(); i++) {
				((PlayerListener) listeners.elementAt(i)).playerUpdate(this, PlayerListener.END_OF_MEDIA,
						new Long(lengthMillis * 1000));
			}
		}
	}

	public synchronized void stop() {
		if (state != STARTED) {
			return;
		}
		hear();
		mediaMillis = Math.min(lengthMillis, mediaMillis + System.currentTimeMillis() - startedAt);
		state = PREFETCHED;
		if (playback != null) {
			playback.interrupt();
			playback = null;
		}
	}

	public synchronized void deallocate() {
		stop();
		if (state == PREFETCHED) {
			state = REALIZED;
		}
	}

	public synchronized void close() {
		deallocate();
		state = CLOSED;
	}

	public synchronized long setMediaTime(long now) {
		mediaMillis = Math.max(0, Math.min(lengthMillis, now / 1000));
		startedAt = System.currentTimeMillis();
		return mediaMillis * 1000;
	}

	public synchronized long getMediaTime() {
		long millis = mediaMillis;
		if (state == STARTED) {
			millis = Math.min(lengthMillis, millis + System.currentTimeMillis() - startedAt);
		}
		return millis * 1000;
	}

	public int getState() {
		return state;
	}

	public long getDuration() {
		return content == null ? TIME_UNKNOWN : lengthMillis * 1000;
	}

	public String getContentType() {
		return type;
	}

	/**
	 * Any count is taken as it is, whereas JSR-135 throws IllegalArgumentException for 0 and
	 * IllegalStateException while STARTED or CLOSED.
	 */
	public synchronized void setLoopCount(int count) {
		loopCount = count;
	}

	public void addPlayerListener(PlayerListener listener) {
		listeners.addElement(listener);
	}

	public void removePlayerListener(PlayerListener listener) {
		listeners.removeElement(listener);
	}

	public Control getControl(String name) {
		if (name.equals("VolumeControl")) {
			return this;
		}
		if (name.equals("RecordControl") && content == null) {
			return this;
		}
		return null;
	}

	public Control[] getControls() {
		return new Control[] { this };
	}

	public int setLevel(int level) {
		this.level = Math.max(0, Math.min(100, level));
		return this.level;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Mute and level changes post no VOLUME_CHANGED event here, unlike the JSR-135 VolumeControl.
	 */
	public void setMute(boolean mute) {
		muted = mute;
	}

	public boolean isMuted() {
		return muted;
	}

	/** Adds what the microphone heard since the last change of recording or state. */
	private void hear() {
		long now = System.currentTimeMillis();
		if (recording && state == STARTED) {
			heardMillis += now - heardSince;
		}
		heardSince = now;
	}

	public void setRecordLocation(String locator) {
		recordLocation = locator;
	}

	public void setRecordStream(OutputStream stream) {
		recordStream = stream;
	}

	/**
	 * No check is made for a record location or stream, whereas JSR-135 has startRecord throw
	 * IllegalStateException if neither was set.
	 */
	public synchronized void startRecord() {
		hear();
		recording = true;
	}

	public synchronized void stopRecord() {
		hear();
		recording = false;
	}

	public synchronized void commit() throws IOException {
		stopRecord();
		byte[] recorded = type == AMR ? amrSilence(heardMillis) : wavSilence(heardMillis);
		heardMillis = 0;
		if (recordLocation == null) {
			recordStream.write(recorded);
			return;
		}
		FileConnection file = (FileConnection) Connector.open(recordLocation, Connector.READ_WRITE);
		try {
			if (file.exists()) {
				file.delete();
			}
			file.create();
			OutputStream out = file.openOutputStream();
			out.write(recorded);
			out.close();
		} finally {
			file.close();
		}
	}

	private static byte[] amrSilence(long millis) {
		ByteArrayOutputStream amr = new ByteArrayOutputStream();
		amr.write(AMR_MAGIC.getBytes(), 0, AMR_MAGIC.length());
		for (long frame = 0; frame < millis / 20; frame++) {
			amr.write(AMR_NO_DATA);
		}
		return amr.toByteArray();
	}

	private static byte[] wavSilence(long millis) {
		int dataSize = (int) (millis * WAV_BYTES_PER_SECOND / 1000) & ~1;
		byte[] wav = new byte[44 + dataSize];
		putText(wav, 0, "RIFF");
		putLittleEndian(wav, 4, 36 + dataSize, 4);
		putText(wav, 8, "WAVEfmt ");
		putLittleEndian(wav, 16, 16, 4); // fmt chunk size
		putLittleEndian(wav, 20, 1, 2); // PCM
		putLittleEndian(wav, 22, 1, 2); // mono
		putLittleEndian(wav, 24, 8000, 4); // samples a second
		putLittleEndian(wav, 28, WAV_BYTES_PER_SECOND, 4);
		putLittleEndian(wav, 32, 2, 2); // bytes a sample
		putLittleEndian(wav, 34, 16, 2); // bits a sample
		putText(wav, 36, "data");
		putLittleEndian(wav, 40, dataSize, 4);
		return wav;
	}

	private static void putText(byte[] data, int at, String text) {
		System.arraycopy(text.getBytes(), 0, data, at, text.length());
	}

	private static void putLittleEndian(byte[] data, int at, int value, int bytes) {
		for (int i = 0; i < bytes; i++) {
			data[at + i] = (byte) (value >> (8 * i));
		}
	}
}
