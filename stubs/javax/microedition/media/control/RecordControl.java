/*
 * Stand-in for the phone's media system: the record control of a capture player (MMAPI, JSR-135),
 * which MicroEmulator does not carry.
 */
package javax.microedition.media.control;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * Unlike the JSR-135 interface, this stub lacks getContentType, setRecordSizeLimit and reset.
 */
public interface RecordControl extends Control {
	void setRecordLocation(String locator) throws IOException, MediaException;

	void setRecordStream(OutputStream stream);

	void startRecord();

	void stopRecord();

	/** Ends the recording and writes it to the record location or stream. */
	void commit() throws IOException;
}
