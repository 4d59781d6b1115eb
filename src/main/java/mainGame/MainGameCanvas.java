/*
 * Runs a full-screen cat game canvas with four screens: an icon selection screen, a play screen, a
 * sound and exit screen, and a full-screen advert screen. The constructor sizes buttons and icons
 * as percentages of the screen and loads and scales the images and sprite strips. A timer task
 * calls update and repaint every 100 ms, which steps frameIndex. paint draws whichever screen the
 * screen field holds. pointerPressed hit-tests rectangles and changes screen, press (the sprite
 * index), split (the last frame) and the sound. soundControl stops any current sound before it
 * starts a new one.
 */
package mainGame;

import game.AppMidlet;
import game.CommanFunctions;
import game.Constants;
import game.MainCanvas;
import game.SoundHandler;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import smapps.Advertisements;
import smapps.AdvertisementsListner;

public class MainGameCanvas extends Canvas implements AdvertisementsListner, CommandListener {

	public Image recordPause;
	public Image[] talkImage, playImages, catImage;
	public Image catIcon0, catIcon1, catIconLock;
	public Image[] playIcon;
	private int width, btnScaleX1, btnScaleY1;
	private int height, btnScaleX, btnScaleY, iconScaleX, iconScaleY,
			iconScaleY1, btnScaleX2, btnScaleX3, btnScaleX4, btnScaleY4;
	private int btnScaleEndX1, btnScaleEndX2, btnScaleEndX3, btnScaleEndX4,
			btnScaleEndY1, btnScaleEndY2,btnScaleEndY3;
	/**
	 * Current screen code, compared with selectScreen, playScreen, exitScreen and fullScreenAd; it
	 * starts at 0, so the first screen is selectScreen.
	 */
	private int screen;
	private int playScreen = 1, selectScreen = 0, exitScreen = 2;
	public Sprite[] catSprite, talkSprite;
	public Timer t;
	int milk = 1, sharpen = 2, bug = 3, clew = 4, fish = 5, sleep = 6,
			purr = 7;
	/**
	 * Index into catSprite of the sprite drawn on the play screen: 0 is the idle strip, taps set 1
	 * to 6, and paint resets it to 0 after 30 paints.
	 */
	int press = 0;
	/**
	 * sprite frame size and positions
	 */
	private int x1, x2, y2, refPointX, refPointY, y1;
	int btns;
	int frameIndex = 0;
	public AppMidlet mid;
	public int count = 0;
	public int soundImage = 1;
	/**
	 * Highest frame update steps to; it must stay below the frame count of catSprite[press], e.g.
	 * 6 for the 7-frame idle strip and 10 for the 11-frame strips.
	 */
	int split = 6;
	private boolean record =false;
	private byte[] bVoiceArray = null;
	boolean running = false;
	Thread recordThread;
	int spare = 0;
	AudioRecord audioRecord;
	private Advertisements advertisements;
	private int fullScreenAd = 3;
	/**
	 * Records why the advert screen was entered; advertisementsCallBack sends 1 to exitScreen and
	 * 2 to 4 to playScreen, then sets it to -1.
	 */
	int skipAction;
	Random mRandom = new Random();
	boolean takepic;
	private Command backCommand;
	Audio audio;
	/**
	 * When frameIndex reaches split, false loops the animation back to frame 1 and true drops it
	 * to frame 0.
	 */
	boolean stopAnimation = true;
	SoundHandler soundHandler;
	int tempy;
	private int counter;
	private boolean playSound;
	private int soundCounter;
	private boolean recordStart;
	private Alert msgAlert;


	public MainGameCanvas(AppMidlet midlet) {
		this.setFullScreenMode(true);
		mid = midlet;
		width = this.getWidth();
		height = this.getHeight();
		advertisements = Advertisements.getInstanse(mid, width, height, this,
				this, AppMidlet.isRFWP);

		// Integer percentages of the screen, e.g. width 240 and height 320 give btnScaleX1 = 38
		// and btnScaleY1 = 32.
		btnScaleX1 = (width * 16) / 100;
		btnScaleY1 = (height * 10) / 100;
		btnScaleX = (width * 4) / 100;
		btnScaleY = (height * 2) / 100;
		btnScaleX2 = (width * 25) / 100;
		btnScaleX3 = (width * 79) / 100;
		btnScaleX4 = (width * 41) / 100;
		btnScaleY4 = (height * 45) / 100;
		btnScaleEndX1 = (width * 8) / 100;
		btnScaleEndX2 = (width * 41) / 100;
		btnScaleEndX3 = (width * 75) / 100;
		btnScaleEndY1 = (height * 85) / 100;
		btnScaleEndY2 = (height * 48) / 100;
btnScaleEndY3 = (height * 57) / 100;
		btns = (width * 45) / 100;

		iconScaleX = (width * 33) / 100;
		iconScaleY = (height * 21) / 100;
		iconScaleY1 = (height * 57) / 100;

		refPointX = (width * 29) / 100;

		playImages = new Image[11];
		playIcon = new Image[3];
		catImage = new Image[5];
		catSprite = new Sprite[7];
		talkSprite = new Sprite[2];

		x2 = (width * 68) / 100;
		y2 = (height * 54) / 100;

		talkImage = new Image[2];
		// Every load sits in one try, so an IOException stops loading at the failing file and
		// leaves it and all later images and sprites null.
		try {
			playImages[0] = Image.createImage("/res/background.png");
			playImages[1] = Image.createImage("/res/btn/btnPhoto.png");
			playImages[2] = Image.createImage("/res/btn/b_recording.png");
			playImages[3] = Image.createImage("/res/btn/btnBack.png");
			playImages[4] = Image.createImage("/res/btn/b_play.png");
			playImages[6] = Image.createImage("/res/btn/btnReplay.png");
			playImages[7] = Image.createImage("/res/btn/btnBack.png");
			playImages[8] = Image.createImage("/res/btn/btnUnmute.png");
			playImages[9] = Image.createImage("/res/btn/btnMute.png");
			playImages[10] = Image.createImage("/res/btn/btnMenu.png");
			recordPause = Image.createImage("/res/btn/b_recording1.png");

			talkImage[0] = Image.createImage("/res/game/cat0/listen.png");
			talkImage[1] = Image.createImage("/res/game/cat0/talking.png");
			catIcon0 = Image.createImage("/res/update/icon_cat_0.png");
			catIcon1 = Image.createImage("/res/update/icon_cat_1.png");
			catIconLock = Image.createImage("/res/update/icon_cat_1lock.png");

			playIcon[0] = Image.createImage("/res/game/btn_eatMilk.png");
			playIcon[1] = Image.createImage("/res/game/Dancing.png");
			playIcon[2] = Image.createImage("/res/game/turn.png");

			playImages[0] = CommanFunctions.scale(playImages[0], width, height);
			// Buttons and icons are scaled only on screens shorter than 240 pixels; on taller
			// screens the images keep their stored size.
			if (height < 240) {
				playImages[1] = CommanFunctions.scale(playImages[1], btnScaleX1,
						btnScaleY1);
				playImages[2] = CommanFunctions.scale(playImages[2], btnScaleX1,
						btnScaleY1);
				playImages[3] = CommanFunctions.scale(playImages[3], btnScaleX1,
						btnScaleY1);
				playImages[4] = CommanFunctions.scale(playImages[4], btnScaleX1,
						btnScaleY1);
				playImages[6] = CommanFunctions.scale(playImages[6], btnScaleX1,
						btnScaleY1);
				playImages[7] = CommanFunctions.scale(playImages[7], btnScaleX1,
						btnScaleY1);
				playImages[8] = CommanFunctions.scale(playImages[8], btnScaleX1,
						btnScaleY1);
				playImages[9] = CommanFunctions.scale(playImages[9], btnScaleX1,
						btnScaleY1);
				playImages[10] = CommanFunctions.scale(playImages[10],
						btnScaleX1, btnScaleY1);

				playIcon[0] = CommanFunctions.scale(playIcon[0], btnScaleX1,
						btnScaleY1);
				playIcon[1] = CommanFunctions.scale(playIcon[1], btnScaleX1,
						btnScaleY1);
				playIcon[2] = CommanFunctions.scale(playIcon[2], btnScaleX1,
						btnScaleY1);

				catIcon0 = CommanFunctions.scale(catIcon0, (width * 34) / 100,
						(height * 20) / 100);
				catIcon1 = CommanFunctions.scale(catIcon1, (width * 34) / 100,
						(height * 20) / 100);
				catIconLock = CommanFunctions.scale(catIconLock,
						(width * 34) / 100, (height * 20) / 100);
			}

			catImage[0] = Image.createImage("/res/game/cat0/smilling.png");
			catImage[1] = Image.createImage("/res/game/cat0/Angry.png");
			catImage[2] = Image.createImage("/res/game/cat0/Dancing.png");
			catImage[3] = Image.createImage("/res/game/cat0/turn.png");
			catImage[4] = Image.createImage("/res/game/cat0/Angry.png");

			if (height < 240) {
				// Target width is one frame width times the frame count: width 176 gives
				// 176*41/100 = 72, times 7 = 504, so each of the 7 frames is 72 pixels wide.
				catImage[0] = CommanFunctions.scale(catImage[0], (width * 41
						/ 100 * 7), ((height * 37) / 100));
				catImage[1] = CommanFunctions.scale(catImage[1], (width * 41
						/ 100 * 11), ((height * 37) / 100));
				catImage[2] = CommanFunctions.scale(catImage[2], (width * 41
						/ 100 * 10), ((height * 37) / 100));
				catImage[3] = CommanFunctions.scale(catImage[3],
						((width * 41 / 100 * 8)), ((height * 37) / 100));
				catImage[4] = CommanFunctions.scale(catImage[4], (width * 41
						/ 100 * 11), ((height * 37) / 100));

				talkImage[0] = CommanFunctions.scale(talkImage[0],
						(width * 41 / 100 * 2), ((height * 37) / 100));
				talkImage[1] = CommanFunctions.scale(talkImage[1],
						(width * 41 / 100 * 2), ((height * 37) / 100));
			}

			System.out.println("Come here");
			// Sprite needs the image width to be a whole multiple of the frame width, so each
			// divisor here must equal the number of frames in its strip.
			x1 = catImage[0].getWidth() / 7;
			y1 = catImage[0].getHeight();

			// Indexes 0 to 4 wrap the catImage strips and 5 and 6 wrap the two-frame talkImage
			// strips, matching the press values set in pointerPressed.
			catSprite[0] = new Sprite(catImage[0],
					x1,
					y1);
			catSprite[1] = new Sprite(catImage[1], catImage[1].getWidth() / 11,
					catImage[1].getHeight());
			catSprite[2] = new Sprite(catImage[2],
					catImage[2].getWidth() / 10, catImage[2].getHeight()); // Dancing
			catSprite[3] = new Sprite(catImage[3], catImage[3].getWidth() / 8,
					catImage[3].getHeight());
			catSprite[4] = new Sprite(catImage[4], catImage[4].getWidth() / 11,
					catImage[4].getHeight());
			catSprite[5] = new Sprite(talkImage[0],
					talkImage[0].getWidth() / 2, talkImage[0].getHeight());
			catSprite[6] = new Sprite(talkImage[1],
					talkImage[1].getWidth() / 2, talkImage[1].getHeight());

		} catch (IOException e) {
		}
		audio = new Audio();
		startTimer();
		msgAlert = new Alert("Image Captured");
		msgAlert.setTimeout(1000);
		mRandom = new Random();
		// When AppMidlet.isNokiaAsha501() is true, a BACK command replaces the drawn back buttons,
		// which paint and pointerPressed then skip under the same check.
		if (AppMidlet.isNokiaAsha501()) {
			backCommand = new Command("BACK", Command.BACK, 1);
			this.addCommand(backCommand);
			this.setCommandListener(this);
		}
		soundHandler = new SoundHandler(mid);
		tempy = (height * 83) / 100;
		// Puts the bottom of catSprite[0] at 83% of the height: height 320 gives tempy 265, and
		// the top of the sprite sits its height above that.
		refPointY = tempy - catSprite[0].getHeight();
	}

	/**
	 * Reuses the Timer but schedules a new task each time it is called, so every call adds another
	 * 100 ms update-and-repaint cycle.
	 */
	private void startTimer() {
		if (t == null) {
			t = new Timer();
		}
		MyTimer task = new MyTimer(this);
		t.schedule(task, 0, 100);
	}

	/**
	 * With split 6, frameIndex runs 0 to 6 and then restarts at 0 or 1; with split 1 and
	 * stopAnimation true it alternates 0, 1, 0, 1.
	 */
	public void update() {
		if (frameIndex < split) {
			frameIndex++;
		} else if (!stopAnimation) {
			frameIndex = 1;
		} else{
			frameIndex = 0;
		}
	}

	/**
	 * Also runs on an offscreen Graphics from returnSavingImage, so a screenshot advances count,
	 * counter and soundCounter like a normal paint.
	 */
	protected void paint(Graphics g) {
		this.advertisements.setAdvertisementsListner(this);
		this.advertisements.setTopAddvisible(false);
		g.drawImage(playImages[0], 0, 0, 0);
		if (screen == selectScreen) {
			g.drawImage(catIcon0, iconScaleX, iconScaleY, 0);
			g.drawImage(catIcon1, iconScaleX, iconScaleY1, 0);
			// The lock icon is drawn at the same spot, over catIcon1.
			g.drawImage(catIconLock, iconScaleX, iconScaleY1, 0);

			this.advertisements.setShowFullScreenAdd(false);
			this.advertisements.drawAdds(g, 0, 0);
if (!AppMidlet.isNokiaAsha501()) {
	g.drawImage(playImages[7], btnScaleX, btnScaleY, 0);// back
}
		} else if (screen == playScreen) {
			g.drawImage(playImages[0], 0, 0, 0);
			this.advertisements.setShowFullScreenAdd(false);
			this.advertisements.drawAdds(g, 0, 0);
			this.advertisements.setTopAddvisible(false);
			this.advertisements.setShowBottomAdd(false);
			this.advertisements.setShowFullScreenAdd(false);
			this.advertisements.drawAdds(g, 0, 0);
		
				g.drawImage(playIcon[0], btnScaleEndX1, btnScaleEndY1, 0);
				g.drawImage(playIcon[1], btnScaleEndX2, btnScaleEndY1, 0);
				g.drawImage(playIcon[2], btnScaleEndX3, btnScaleEndY1, 0);
			
			// Counts paint calls; after 30 it returns to the idle sprite 0 with split 6, which
			// ends any tapped animation.
			if (count < 30) {
				count++;
			} else {
				press = 0;
				count = 0;
				split = 6;
				frameIndex = 0;
			}
			// setFrame throws IndexOutOfBoundsException if frameIndex is not below the frame count
			// of this sprite, so split and press must be set together.
			catSprite[press].setRefPixelPosition(refPointX + 5, refPointY);
			catSprite[press].setFrame(frameIndex);
			catSprite[press].paint(g);
			// takepic is true only inside returnSavingImage, so the top buttons are left out of
			// the saved picture.
			if(!takepic){
			g.drawImage(playImages[1], btnScaleX, btnScaleY, 0); // takepic
			
			g.drawImage(playImages[2], btnScaleX2, btnScaleY, 0); // voice
if (!AppMidlet.isNokiaAsha501()) {
	g.drawImage(playImages[3], btnScaleX3, btnScaleY, 0);
}
			}

		
			// The recording icon shows for 30 paints after the record tap; recordStart stays true
			// from then on, so the play button remains visible.
			if (record) {
				g.drawImage(recordPause, btnScaleX2, btnScaleY, 0);
				if (counter < 30)
					counter++;
				else
					record = false;
			} else {
				if(recordStart)
				g.drawImage(playImages[4], btns, btnScaleY, 0);
			}
			
			// About 30 paints after a tapped action, soundControl(3) stops its sound.
			if (playSound) {
				
				if (soundCounter < 30)
					soundCounter++;
				else {
					soundControl(3);
					playSound = false;
				}
			}
		} else if (screen == exitScreen) {
			// The sound is stopped on every paint of this screen.
			soundControl(3);
			// soundImage mirrors the sound toggle: 1 shows the unmute image and 2 shows the mute
			// image.
			if (soundImage == 1) {
				g.drawImage(playImages[8], btnScaleX, btnScaleY, 0);
			} else {
				if (soundImage == 2)
					g.drawImage(playImages[9], btnScaleX, btnScaleY, 0);
			}
			g.drawImage(playImages[10], btnScaleX, btnScaleY4, 0);
			g.drawImage(playImages[6], btnScaleX4, btnScaleY4, 0);
if (!AppMidlet.isNokiaAsha501()) {
	g.drawImage(playImages[7], btnScaleX3, btnScaleY4, 0);
}

			this.advertisements.setShowFullScreenAdd(false);
			this.advertisements.drawAdds(g, 0, 0);
		} else if (screen == fullScreenAd) {
			this.advertisements.setAddSelectedColor(0xFF009DF4);
			this.advertisements.setShowFullScreenAdd(true);

			boolean fullScreenAdDrawn = this.advertisements
					.drawFullScreenAdd(g);
			// An advert that cannot be drawn counts as skipped, so the callback moves on to the
			// screen chosen by skipAction.
			if (!fullScreenAdDrawn) {
				advertisementsCallBack(Advertisements.skipAddCode);
			}
		}
	}

	/**
	 * Within each screen the else-if chain acts only on the first matching rectangle; every tap is
	 * then passed to the advertisements and a repaint is requested.
	 */
	protected void pointerPressed(int x, int y) {
		if (screen == selectScreen) {

			if (!AppMidlet.isNokiaAsha501()
					&& x >= btnScaleX
					&& y >= btnScaleY
					&& x <= (btnScaleX + playImages[1].getWidth())
					&& y <= (btnScaleY + playImages[1].getHeight())) {
				startMenuCanvas();
			}else
			

			if (x >= iconScaleX
					&& y >= iconScaleY
					&& x <= (iconScaleX + catIcon0.getWidth())
					&& y <= (iconScaleY + catIcon0.getHeight())) {

				screen = playScreen;
				soundControl(2);
			} else if (x >= iconScaleX
					&& y >= iconScaleY1
					&& x <= (iconScaleX + catIcon0.getWidth())
					&& y <= (iconScaleY1 + catIcon0.getHeight())) {
				mid.iOpenUrl(Constants.moreURL);
			}
		} else if (screen == playScreen) {

			if (!AppMidlet.isNokiaAsha501()
					&& x >= btnScaleX3
					&& y >= btnScaleY
					&& x <= (btnScaleX3 + playImages[1].getWidth())
					&& y <= (btnScaleY + playImages[1].getHeight())) {

				// The back button goes through the advert screen; skipAction 1 makes the callback
				// land on exitScreen.
				skipAction = 1;
				screen = fullScreenAd;

			} else
			

			if (x >= btnScaleEndX1
					&& y >= btnScaleEndY1
					&& x <= (btnScaleEndX1 + playIcon[0].getWidth())
					&& y <= (btnScaleEndY1 + playIcon[0].getHeight())) {

				System.out.println("come here fot presed");
				screen = playScreen;
				press = 1;
				split = 10;
				frameIndex = 0;
				count = 0;
				playSound = true;
				soundCounter = 0;
				soundControl(3);
				soundControl(4);

			} else if (x >= btnScaleEndX2
					&& y >= btnScaleEndY1
					&& x <= (btnScaleEndX2 + playIcon[0].getWidth())
					&& y <= (btnScaleEndY1 + playIcon[0].getHeight())) {
	
					// This icon also passes through the advert screen (skipAction 2 returns to
					// playScreen), and the animation and sound set below are already running when
					// it comes back.
					skipAction = 2;
					screen = fullScreenAd;
				
				
				press = 2;
				split = 9;
				frameIndex = 0;
				count = 0;
				playSound = true;
				soundCounter = 0;
				soundControl(3);
				soundControl(5);
			} else if (x >= btnScaleEndX3
					&& y >= btnScaleEndY1
					&& x <= (btnScaleEndX3 + playIcon[0].getWidth())
					&& y <= (btnScaleEndY1 + playIcon[0].getHeight())) {

				screen = playScreen;
				press = 3;
				split = 7;
				frameIndex = 0;
				count = 0;
				playSound = true;
				
				soundCounter = 0;
				soundControl(3);
				soundControl(6);
			} else if (x >= btnScaleEndX2
					&& y >= btnScaleEndY2
					&& x <= (btnScaleEndX2 + playImages[1].getWidth() + 10)
					&& y <= (btnScaleEndY3)) {

				// This band runs from 48% to 57% of the height, e.g. y 153 to 182 at height 320,
				// and plays sprite 4 with no sound.
				screen = playScreen;
				press = 4;
				split = 10;
				frameIndex = 0;
				count = 0;
			} else if (x >= btnScaleX2
					&& y >= btnScaleY
					&& x <= (btnScaleX2 + playImages[2].getWidth())
					&& y <= (btnScaleY + playImages[2].getHeight())) {
				
			soundControl(3);
				
				screen = playScreen;
				record = true;
				counter = 0;
				recordStart = true;
				press = 5;
				split = 1;
				frameIndex = 1;
				count = 0;
				// frameIndex 1 with split 1 and stopAnimation false holds the listen sprite on
				// frame 1; stopAnimation stays false afterwards, so the idle loop then skips frame
				// 0.
				stopAnimation = false;
			soundControl(0); // record start
				
			} else if (x >= btns && y >= btnScaleY
					&& x <= (btns + playImages[2].getWidth())
					&& y <= (btnScaleY + playImages[2].getHeight())) {

				screen = playScreen;
				press = 6;
				split = 1;
				frameIndex = 0;
				count = 0;
				// stopAnimation true with split 1 makes the talking sprite alternate frames 0 and
				// 1 on each tick.
				stopAnimation = true;
				
				soundControl(3);
				soundControl(1); // record play
			}
			else if (x >= btnScaleX
					&& y >= btnScaleY
					&& x <= (btnScaleX + playImages[2].getWidth())
					&& y <= (btnScaleY + playImages[2].getHeight())) {
					Image image = returnSavingImage();
					System.out.println("Image" + image);
					// The name takes a random number from 0 to 49, so two captures can get the
					// same name; the alert is shown for 1000 ms before this canvas returns.
					SavingImage.saveImage(image, "SC_" + mRandom.nextInt(50));
					mid.display.setCurrent(msgAlert, this);
				}

		} else if (screen == exitScreen) {
			if (x >= btnScaleX
					&& y >= btnScaleY
					&& x <= (btnScaleX + playImages[1].getWidth())
					&& y <= (btnScaleY + playImages[1].getHeight())) {
				// Flips the global sound flag, and soundImage follows it between 1 and 2.
				if (MainCanvas.sounOn) {
					MainCanvas.sounOn = false;
				} else {
					MainCanvas.sounOn = true;
				}
				soundImage++;
				if (soundImage > 2)
					soundImage = 1;
			} else

			if (x >= btnScaleX
					&& y >= btnScaleY4
					&& x <= (btnScaleX + playImages[1].getWidth())
					&& y <= (btnScaleY4 + playImages[1].getHeight())) {

				// screen is reset so that this canvas opens on the selection screen next time.
				startMenuCanvas();
				screen=selectScreen;

			} else if (x >= btnScaleX4
					&& y >= btnScaleY4
					&& x <= (btnScaleX4 + playImages[1].getWidth())
					&& y <= (btnScaleY4 + playImages[1].getHeight())) {
				// Replays the recorded file and shows the talking sprite for the usual 30 paints.
				soundControl(1);
				screen = playScreen;
				press = 6;
				split = 1;
				frameIndex = 0;
				count = 0;
			} else if (!AppMidlet.isNokiaAsha501()
					&& x >= btnScaleX3
					&& y >= btnScaleY4
					&& x <= (btnScaleX3 + playImages[1].getWidth())
					&& y <= (btnScaleY4 + playImages[1].getHeight())) {
				screen = playScreen;
			}
		}
		this.advertisements.pointerPressed(x, y);
		repaint();
	}

	public void startMenuCanvas() {
		mid.callMainCanvas();
		soundControl(3);
	}

	/**
	 * Paints into a mutable image with takepic set, then copies the full area with the region form
	 * of createImage, which returns an immutable image.
	 */
	public Image returnSavingImage() {
		takepic = true;
		Image tempImage = Image.createImage(getWidth(), getHeight());
		Graphics g = tempImage.getGraphics();
		this.paint(g);

		Image saveImage = Image.createImage(tempImage, 0, 0, getWidth(),
				getHeight(), 0);
		takepic=false;
		return saveImage;
	}

	/**
	 * The code argument is ignored; skipAction alone picks the next screen, and with -1 the screen
	 * stays as it is.
	 */
	public void advertisementsCallBack(int code) {
		if (skipAction == 1) {
			screen = exitScreen;
		} else if (skipAction == 2) {
			screen = playScreen;
		} else if (skipAction == 3) {
			screen = playScreen;
		}
		else if (skipAction == 4) {
			screen = playScreen;
		}
		skipAction = -1;
		repaint();
	}

	public void doRepaint() {
		repaint();
	}

	/**
	 * True if any content type reported by Manager.getSupportedContentTypes(null) starts with
	 * "audio/amr".
	 */
	public boolean hasAudioCaptureSupport() {

		boolean found = false;
		String[] types = Manager.getSupportedContentTypes(null);
		for (int i = 0; i < types.length; i++) {
			if (types[i].startsWith("audio/amr")) {
				found = true;
			}
		}
		return found;
	}

	

	
	public void commandAction(Command c, Displayable d) {

		// BACK switches between the play and exit screens directly, without the advert screen, and
		// from the selection screen returns to the main canvas.
		if (c == backCommand) {

			if (screen == playScreen) {
				screen = exitScreen;
			} else if (screen == exitScreen) {
				screen = playScreen;
			} else if (screen == selectScreen) {
				mid.callMainCanvas();
			}
		}
	}
/**
 * Holds the code while soundControl runs; it is set back to -1 only when a branch's guard passes.
 */
int pendingSound = -1;
private void closePlayer(Player p)
{
try{  
    if(p != null) 
    {
            // The state is read again after each step, so one call brings a started player down
            // through stop and deallocate to close.
            if(p.getState() == Player.STARTED)
            {
            	p.stop();
            }
            if(p.getState() == Player.PREFETCHED)
            {
            	p.deallocate();
            }
            if(p.getState() == Player.REALIZED || p.getState() == Player.UNREALIZED)
            {
                    p.close();
            }
            
            p = null;
    }           
}
catch(Exception e)
{            
	e.printStackTrace();            
}            
}
	/**
	 * Codes: 0 records, 1 plays the recording, 2 and 4 to 6 play resource clips, and 3 only stops.
	 * The current sound is always stopped first. Codes 0 and 1 need AppMidlet.captureAudio, and 2
	 * and 4 to 6 need MainCanvas.sounOn.
	 */
	public void soundControl(int i) {
		
	pendingSound=i;
	if(soundHandler.CurrentSound!=null)
	{
		soundHandler.stopSound(soundHandler.CurrentSound);
		
	}
		if (pendingSound == 0) {

			if (AppMidlet.captureAudio) {
				System.out.println("record");
				audio.recordAudio();
				pendingSound=-1;
			}

		} else if (pendingSound== 1) {

			if (AppMidlet.captureAudio) {
				System.out.println("play");
			
				soundHandler.loadSound("file:///MemoryCard/test.wav",1);
				soundHandler.playSound(1,
						soundHandler.CurrentSound);
				pendingSound=-1;
			}

		} else if (pendingSound== 2) {
			if (MainCanvas.sounOn&&soundHandler!=null) {
				soundHandler.loadSound("/res/defultCat.amr",0);
			soundHandler.playSound(-1, soundHandler.CurrentSound);
			pendingSound=-1;
			}
		}  else if (pendingSound== 3) {
			
			pendingSound=-1;
		}else if (pendingSound== 4) {
			if (MainCanvas.sounOn&&soundHandler!=null) {
				soundHandler.loadSound("/res/firstCat.amr",0);
			soundHandler.playSound(-1, soundHandler.CurrentSound);
			pendingSound=-1;
			}
		}else if (pendingSound== 5) {
			if (MainCanvas.sounOn&&soundHandler!=null) {
			soundHandler.loadSound("/res/middleCat.amr",0);
		soundHandler.playSound(-1, soundHandler.CurrentSound);
		pendingSound=-1;
			}
		}else if (pendingSound== 6) {
			if (MainCanvas.sounOn&&soundHandler!=null) {
			soundHandler.loadSound("/res/rightCat.amr",0);
		soundHandler.playSound(-1, soundHandler.CurrentSound);
		pendingSound=-1;
			}
		}
	}

	/**
	 * Starts the code 2 clip through soundControl.
	 */
	public void startSound() {
		soundControl(2);
	}
}
