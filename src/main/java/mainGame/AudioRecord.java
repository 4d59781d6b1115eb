package mainGame;

import game.AppMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VolumeControl;

/**
 * Loops recording and playback of three second clips on background threads for as long as
 * runThread stays true.
 */
public class AudioRecord {
	AppMidlet md;
	volatile boolean runThread=false;
	private volatile byte[] bVoiceArray;
	int value;
	public AudioRecord(AppMidlet midlet) {
		md=midlet;
	}
	public void runAudio()
	{
		// Sets the flag that the recording and playback loops check, so it has to be set before
		// audioRecord or playRecord, or their loops exit at once.
		runThread=true;
	}
	public void stopAudio() 
	{
	runThread=false;
		
	}
	public void audioRecord(){
		new Thread(new Runnable() {
			public void run() {
				try {
				// Each pass opens a new capture player, records about three seconds, and replaces
				// bVoiceArray with the result.
				while(runThread){
					Player player = null;
					//Capture audio from microphone on device   
					System.out.println("come here for recording");
					player = Manager.createPlayer("capture://audio");   
					System.out.println("come here for recording11111111111");
					// Load resources   
					player.realize();   
					//Get a handle to the RecordControl   
					RecordControl rc =(RecordControl)player.getControl("RecordControl");   
					// Pre-fetch resources   
					player.prefetch();   
					// Allocate a buffer to hold the bytes   
					// recorded from microphone using RecordControl   
					ByteArrayOutputStream  baos = new ByteArrayOutputStream();   
					rc.setRecordStream(baos);  
					rc.startRecord();
					// Start capturing audio   
					player.start();   
					Thread.sleep(3000); 
					rc.stopRecord(); 
					rc.commit();
					// The bytes are copied out after commit, once the recorded data has been
					// written to baos.
					bVoiceArray = baos.toByteArray();
					baos.close();
					player.close();
					System.out.println("come here for recordingbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
					System.out.println("vaue of a="+value);
					
				}
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				} catch (IOException e) {
				} catch (MediaException ex) {
					ex.printStackTrace();
				} catch (NullPointerException e) {
				}
			}
		}).start();
	
		
	}// close function audioRecord
	
	
	  public void playRecord()
	  {	  new Thread(new Runnable() {
		 	 public void run() {
		 		 // Each pass plays the latest clip for the three seconds it lasts and then closes
		 		 // its player; until the first clip is recorded it waits.
		 		 while(runThread){
           try { Player player = null;
           if (bVoiceArray == null) { Thread.sleep(100); continue; }
           ByteArrayInputStream bais = new ByteArrayInputStream( bVoiceArray );
		           player = Manager.createPlayer(bais,"audio/amr");
		           player.realize();
		           player.prefetch();
		           VolumeControl vo=(VolumeControl)player.getControl("VolumeControl");
		           vo.setLevel(100);
		           player.start();    // Player start to play
		           bais.close();
		           Thread.sleep(3000);
		           player.close();
     }// try end		           									
           catch (IOException ex) {
           	ex.printStackTrace();
        } catch (MediaException ex) {
            ex.printStackTrace();
          } catch (InterruptedException ex) {
            ex.printStackTrace();
          }
    }  // While loop end
		 	 }   // thread run end
     }).start();
	  
	  } // playRecord end
}
