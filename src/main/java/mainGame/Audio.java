/*
 * Both methods build their file URL from recordedFileRoot plus the same fixed file name, so
 * playback only finds audio after a recording thread has reached commit. The root is resolved
 * once, in the constructor, before either method runs. The recording thread uses its own local
 * Player and closes it when it finishes. Playback keeps its Player in the shared field instead.
 */
package mainGame;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VolumeControl;

/**
 * Records a fixed-length clip from the device microphone to a file under the first file system
 * root and plays that file back; each action runs on its own thread so the caller is not blocked.
 */
public class Audio{
    /**
     * Content type handed to Manager.createPlayer for the playback stream; it matches the .wav
     * name the recording writes.
     */
    private final String sMediaType = "audio/x-wav";
    /**
     * Milliseconds the recording thread sleeps between starting and stopping, so each clip lasts
     * about three seconds (3000 ms).
     */
    private final long delay = 3000;
    /**
     * Stays null when no root is listed or listing throws; the file URLs are then built from that
     * null.
     */
    public String recordedFileRoot;
    /**
     * Used only by playRecording; recordAudio declares its own local Player.
     */
    Player player = null;

    public Audio(){
        super();
        getPriemryFileRoot();
    }

    /**
     * Takes only the first listed root and appends its name unchanged, so the file name goes
     * straight after it.
     */
    public void getPriemryFileRoot() {
        try {
            Enumeration en = FileSystemRegistry.listRoots();
            if (en.hasMoreElements()) {
                recordedFileRoot = "file:///" + en.nextElement();
            }
        } catch (Exception e) {
        }
    }

    public void recordAudio() {
        new Thread(new Runnable() {
            public void run() {
                Player player = null;
                try {
                    // The capture locator opens the device microphone as the media source.
                    player = Manager.createPlayer("capture://audio");
                    player.realize();
                    // The control is looked up after realize, and its record location is set
                    // before startRecord.
                    RecordControl rc = (RecordControl) player.getControl("RecordControl");
                    player.prefetch();
                    rc.setRecordLocation(recordedFileRoot + "dancingTalkingTom.wav");
                    rc.startRecord();
                    player.start();
                    // The sleep holds the recording open for the delay length.
                    Thread.sleep(delay);
                    rc.stopRecord();
                    // commit finalizes the data into the file; the file is complete only after
                    // this call.
                    rc.commit();
                } catch (IOException ex) {
                    ex.printStackTrace();
                } catch (MediaException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Runs even when a step above throws, so the microphone player is released on
                    // failure too.
                    if (player != null) {
                        player.close();
                    }
                }
            }
        }).start();
    }

    public void playRecording() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    player = null;
                    Runtime.getRuntime().gc();
                    // Opens the file recordAudio wrote; if none has been committed yet, this
                    // throws and the exception is only printed.
                    InputStream recordingInput = Connector.openInputStream(recordedFileRoot + "dancingTalkingTom.wav");
                    System.out.println("byteArrayInputavailable():" + recordingInput.available());
                    System.out.println("byteArrayInputavailable():" + recordingInput.toString().length());
                    if (player == null) {
                        player = Manager.createPlayer(recordingInput, sMediaType);
                    }
                    player.realize();
                    player.prefetch();
                    VolumeControl vo = (VolumeControl) player.getControl("VolumeControl");
                    // Sets the maximum of VolumeControl's 0 to 100 scale.
                    vo.setLevel(100);
                    player.start();
                    recordingInput.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                } catch (MediaException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }
}
