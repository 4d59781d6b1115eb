/*
 * Holds one current Player: loadSound builds and prefetches it, playSound restarts a given player
 * from the start, and slashSound plays the current one on a new thread. isSound equal to 1 gates
 * loading and playing. The isProgress flag keeps those threads from overlapping. slashSound sets
 * it, and it is cleared by stopSound, by the end-of-media event, or after a start that leaves
 * nothing playing.
 */
package game;

import java.io.InputStream;
import java.util.Enumeration;

import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public class SoundHandler implements PlayerListener {

    /**
     * Static, so every instance shares the midlet last passed to a constructor.
     */
    static AppMidlet md;
    public Player CurrentSound;
    VolumeControl vc;
    InputStream startingTune;
    byte startingBytes[];
    int crossedbullet = 0;
    public int isSound;
    public String recordedFileRoot;

    public SoundHandler(AppMidlet md) {
        SoundHandler.md = md;
        isSound = 1;
       getPriemryFileRoot();
       
        
    }
    
    public void getPriemryFileRoot() {

        try {            
            Enumeration roots = FileSystemRegistry.listRoots();
            if (roots.hasMoreElements()) {
                recordedFileRoot = "file:///" + roots.nextElement();
            }
        } catch (Exception e) {
        }
    }

    public void playSound(int loopCount, Player player) {
        
        // Volume is set to full even when sound is off; only the restart below depends on isSound.
        vc = (VolumeControl) player.getControl("VolumeControl");
        vc.setLevel(100);
        if (isSound == 1) {
            try {


                // Stopping and rewinding first makes a sound that is already playing start again
                // from the beginning.
                player.stop();
                player.setMediaTime(0);
                player.setLoopCount(loopCount);
                player.start();

            } catch (Exception e) {
                System.out.println("play ex ==> " + e);
            }
        }
    }
    
      
    public void loadSound(String path, int type) {
        if (isSound == 1) {
            try {

                String contentType = "";

                if (type == 0) {
                    contentType = "audio/amr";
                }
                if (type == 1) {
                    contentType = "audio/wav";
                }

                if (CurrentSound != null) {
                    //Destroy the existing loaded sample
                    CurrentSound.deallocate();
                    CurrentSound.close();
                }

                // Cleared before creation, so that if createPlayer throws, no closed player
                // remains in CurrentSound.
                CurrentSound = null;

                // Create a new sample to be loaded
                if (type == 1) {

                    CurrentSound = Manager.createPlayer(recordedFileRoot + "dancingTalkingTom.wav");
                } else {
                    
                    CurrentSound = Manager.createPlayer(
                            this.getClass().getResourceAsStream(path),
                            contentType);
                }

                // Prepare the new sample for playback
                if (CurrentSound != null) {
                    // The player must be realized before prefetching.

                    CurrentSound.realize();
                    CurrentSound.setLoopCount(1);
                    CurrentSound.addPlayerListener(this);

                    // Prefetch acquires resources up front, so a later start begins with less
                    // delay.
                    CurrentSound.prefetch();



                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("MediaException in my sound ==>" + e);

            }
        }
    }

    public void stopSound(Player snd) {
        try {
            isProgress = false;
            snd.stop();
        } catch (Exception ex) {
            System.out.println("stop ex==> " + ex);
        }
    }
    private boolean isProgress = false;

    /**
     * isProgress blocks overlapping starts until END_OF_MEDIA or stopSound clears it, or until a
     * start leaves nothing playing. Playback runs on its own thread so the caller is not blocked
     * by player.start.
     */
    void slashSound() {
        if (!isProgress) {
            isProgress = true;
            new Thread(new Runnable() {
                public void run() {
                    try {
                        playSound(1, CurrentSound);
                    } finally {
                        // If nothing is playing after the attempt, the flag is cleared here, since
                        // no END_OF_MEDIA event will come to clear it.
                        if (CurrentSound == null || CurrentSound.getState() != Player.STARTED) {
                            isProgress = false;
                        }
                    }
                }
            }).start();
        }
    }

    public void playerUpdate(Player player, String event, Object eventData) {
        if (event.equals(PlayerListener.END_OF_MEDIA)) {
            isProgress = false;
        }
    }
}
