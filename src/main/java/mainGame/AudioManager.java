/*
 * Records about three seconds of AMR audio from the microphone into a memory buffer, then plays
 * that buffer back. The isRun flag lets only one action run at a time. Recording blocks the
 * calling thread and clears the flag itself. Playback clears it through playerUpdate once the
 * player stops.
 */
package mainGame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VolumeControl;

public class AudioManager implements PlayerListener{
	public Player p;
	/**
	 * Holds the last clip; it is null until a recording completes, and playAudio does nothing
	 * while it is null.
	 */
	private byte[] recordedSoundArray = null;
	VolumeControl vc;
	boolean isRun;
	
	public void recordAudio(){
		 try {
			if(!isRun){
				isRun=true;
			// The AMR encoding requested here matches the audio/amr type used for playback.
			p=Manager.createPlayer("capture://audio?encoding=audio/amr");
			p.realize();
			
			RecordControl rc=(RecordControl)p.getControl("RecordControl");
			ByteArrayOutputStream output=new ByteArrayOutputStream();
			rc.setRecordStream(output);
			rc.startRecord();
			p.addPlayerListener(this);
			p.start();
			// Blocks the caller for 3000 ms while audio is captured.
			Thread.sleep(3000);
			// commit ends recording and flushes the data into output, so toByteArray must come
			// after it.
			rc.commit();
			recordedSoundArray=output.toByteArray();
			System.out.println("recordCom:"+recordedSoundArray);
			
			p.close();
			isRun=false;
			}
		} catch (IOException ioe) {
			System.out.println("RecordIO:"+ioe.getMessage());
			isRun=false;
		} catch (MediaException me) {
			System.out.println("Recordme:"+me.getMessage());
			isRun=false;
		}catch (InterruptedException e) {
			isRun=false;
		}
		
		
	}
	public void playAudio(){
		
		try {
			if(!isRun && recordedSoundArray != null){
			ByteArrayInputStream recordedInputStream=new ByteArrayInputStream(recordedSoundArray);
			Player p2=Manager.createPlayer(recordedInputStream, "audio/amr");
			p2.prefetch();
			p2.addPlayerListener(this);
			p2.start();
			// Set only after start succeeds; playerUpdate clears it when playback ends.
			isRun=true;
			}
		} catch (IOException ioe) {
			System.out.println("IO:"+ioe.getMessage());
		} catch (MediaException me) {
			System.out.println("me:"+me.getMessage());
		}
    	
	}
	public void playerUpdate(Player player, String event, Object eData) {
		System.out.println("isfinsh:"+player.getState());
		// A player that stops at the end of its media returns to PREFETCHED, so this releases the
		// playback player and frees isRun.
		if (player.getState() == Player.PREFETCHED && isRun) {
			isRun=false;
			player.close();
			
		}
		System.out.println("pRecord List:recordStopped");
	}
}
