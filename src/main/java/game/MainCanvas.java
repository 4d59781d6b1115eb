/*
 * Main menu and about screen drawn over banner ads, with a full-screen ad step between them. The
 * screen field selects what paint draws and how taps are read. Taps change the screen or sounOn,
 * then the canvas repaints and passes the tap on to the ad object. Choosing About sets skipAction
 * and shows the full-screen ad. advertisementsCallBack, called by the ad code or directly when no
 * ad can be drawn, then moves on to the about screen.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import mainGame.MainGameCanvas;

import smapps.Advertisements;
import smapps.AdvertisementsListner;

public class MainCanvas extends Canvas implements CommandListener,
		AdvertisementsListner {
	public MainCanvas canvas;
	public MainGameCanvas mainGame;
	public Image bg, bg1, menuImages[];
	public Image aboutImage;

	public int width, height;

	public int btnScaleX, btnScaleX1, btnScaleY1, btnScaleY, menuScaleX1,
			menuScaleY1, menuScaleX2, menuScaleY2, menuScaleY3, menuScaleY4;

	/**
	 * Screen ids are 0 menu, 1 play, 2 sound, 4 full-screen ad and 5 about. screen starts at 0, so
	 * the menu is shown first.
	 */
	public int screen, menuScreen = 0, playScreen = 1, soundScreen = 2;
	int fullScreenAd = 4, soundImage = 1;
	public static boolean sounOn = true;

	public AppMidlet midlet;

	private int aboutscreen = 5;

	private Command backCommand;
	private Advertisements advertisements;
	/**
	 * 1 while the full-screen ad shown for About is pending; any callback resets it to -1.
	 */
	int skipAction;

	private SoundHandler soundhandler;

	public MainCanvas(AppMidlet md) {
		setFullScreenMode(true);
		System.out.println("HELLO");
		midlet = md;
		width = getWidth();
		height = getHeight();
		advertisements = Advertisements.getInstanse(midlet, width, height, this,
				this, AppMidlet.isRFWP);
		menuImages = new Image[8];

		// button sizes are needed below when scaling for small screens
		btnScaleX = width * 25 / 100;
		btnScaleY = height * 15 / 100;

		btnScaleX1 = width * 16 / 100;
		btnScaleY1 = height * 10 / 100;

		try {
			bg = Image.createImage("/res/splash/background.png");
			bg1 = Image.createImage("/res/background.png");

			menuImages[0] = Image.createImage("/res/btn/btnStart.png");
			menuImages[1] = Image.createImage("/res/btn/btnUnmute.png");
			menuImages[2] = Image.createImage("/res/btn/btnExit.png");
			menuImages[3] = Image.createImage("/res/btn/btnMute.png");
			menuImages[4] = Image.createImage("/res/btn/btnBack.png");
			menuImages[6] = Image.createImage("/res/btn/btnAbout.png");
			aboutImage = Image.createImage("/res/btn/about.png");

			bg = CommanFunctions.scale(bg, width, height);
			bg1 = CommanFunctions.scale(bg1, width, height);

			// On screens under 240 px tall, the start button, about picture and side buttons are
			// shrunk to fixed screen fractions; on larger screens they are drawn at file size.
			if (height < 240) {
				menuImages[0] = CommanFunctions.scale(menuImages[0], btnScaleX,
						btnScaleY);

				aboutImage = CommanFunctions.scale(aboutImage, width * 62 / 100,
						height * 31 / 100);

				menuImages[1] = CommanFunctions.scale(menuImages[1], btnScaleX1,
						btnScaleY1);
				menuImages[2] = CommanFunctions.scale(menuImages[2], btnScaleX1,
						btnScaleY1);
				menuImages[3] = CommanFunctions.scale(menuImages[3], btnScaleX1,
						btnScaleY1);
				menuImages[6] = CommanFunctions.scale(menuImages[6], btnScaleX1,
						btnScaleY1);
			}

		} catch (Exception e) {
			System.out.println(e);
		}
		// On that platform a BACK command stands in for the exit button, which paint and
		// pointerPressed then skip.
		if (AppMidlet.isNokiaAsha501()) {
			backCommand = new Command("BACK", Command.BACK, 1);
			this.addCommand(backCommand);
			this.setCommandListener(this);
		}

		// Positions are screen percentages. On 240x320 the start button sits at (14, 118), and the
		// side buttons sit at x 192 with y 73 (sound), 115 (exit) and 153 (about).
		menuScaleX1 = width * 6 / 100;
		menuScaleX2 = width * 80 / 100;

		menuScaleY1 = height * 37 / 100;
		menuScaleY2 = height * 23 / 100;
		menuScaleY3 = height * 36 / 100;
		menuScaleY4 = height * 48 / 100;
	}

	protected void paint(Graphics g) {
		advertisements.setAdvertisementsListner(this);
		advertisements.setTopAddvisible(false);
		if (screen == menuScreen) {
			g.drawImage(bg, 0, 0, 0);
			g.drawImage(menuImages[0], menuScaleX1, menuScaleY1, 0);
			// soundImage tracks the sound state: 1 draws the unmute image and 2 the mute image. It
			// flips together with sounOn on each tap.
			if (soundImage == 1) {
				g.drawImage(menuImages[1], menuScaleX2, menuScaleY2, 0);
			} else if (soundImage == 2) {
				g.drawImage(menuImages[3], menuScaleX2, menuScaleY2, 0);
			}

			if (!AppMidlet.isNokiaAsha501()) {
				g.drawImage(menuImages[2], menuScaleX2, menuScaleY3, 0);
			}
			g.drawImage(menuImages[6], menuScaleX2, menuScaleY4, 0);
			advertisements.setShowFullScreenAdd(false);
			advertisements.drawAdds(g, 0, 0);

		} else if (screen == aboutscreen) {
			Font f2 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
					Font.SIZE_LARGE);

			g.drawImage(bg1, 0, 0, 0);
			g.setColor(Color.LIGHTGREEN);
			g.fillRect(20, height / 4, width - 40, height / 2 + 30);
			g.setFont(f2);
			// Anchor 3 is HCENTER | VCENTER, so the picture is centred on the screen.
			g.drawImage(aboutImage, width / 2, height / 2, 3);

			advertisements.setShowFullScreenAdd(false);
			advertisements.drawAdds(g, 0, 0);
			if (!AppMidlet.isNokiaAsha501()) {
				g.drawImage(menuImages[4], 10, 10, 0);
			}

		} else if (screen == fullScreenAd) {
			advertisements.setAddSelectedColor(0xff009DF4);
			advertisements.setShowFullScreenAdd(true);
			boolean drawn = advertisements.drawFullScreenAdd(g);
			// When no ad is drawn, the callback runs at once, so About still leads to the about
			// screen.
			if (!drawn) {
				advertisementsCallBack(Advertisements.skipAddCode);
			}

		}

	}

	public void commandAction(Command c, Displayable d) {
		// BACK on the about screen returns to the menu; on any other screen it exits the app.
		if (c == backCommand) {
			if (screen == aboutscreen) {
				screen = menuScreen;
			} else {
				midlet.midStop();

			}
		}

	}

	protected void pointerPressed(int x, int y) {
		if (screen == menuScreen) {
			// Hit boxes are tested in the order start, about, exit, sound, and all three side
			// boxes use the size of menuImages[1].
			if (x >= menuScaleX1 && y >= menuScaleY1
					&& x <= menuScaleX1 + menuImages[0].getWidth()
					&& y <= menuScaleY1 + menuImages[0].getHeight()) {

				startMainApps();

			} else if (x >= menuScaleX2 && y >= menuScaleY4
					&& x <= menuScaleX2 + menuImages[1].getWidth()
					&& y <= menuScaleY4 + menuImages[1].getHeight()) {
				// About first shows a full-screen ad; skipAction records that the callback should
				// then open the about screen.
				skipAction = 1;
				screen = fullScreenAd;
			} else if (!AppMidlet.isNokiaAsha501() && x >= menuScaleX2 && y >= menuScaleY3
					&& x <= menuScaleX2 + menuImages[1].getWidth()
					&& y <= menuScaleY3 + menuImages[1].getHeight()) {
				midlet.midStop();
			} else if (x >= menuScaleX2 && y >= menuScaleY2
					&& x <= menuScaleX2 + menuImages[1].getWidth()
					&& y <= menuScaleY2 + menuImages[1].getHeight()) {
				if (sounOn) {
					sounOn = false;
				} else {
					sounOn = true;
				}
				soundImage++;
				if (soundImage > 2) {
					soundImage = 1;
				}

			}

		} else if (screen == aboutscreen) {
			// The back button area is a fixed 40 px square at (10, 10), not the image's size.
			if (!AppMidlet.isNokiaAsha501() && x >= 10 && y >= 10 && x <= 50 && y <= 50) {
				// midlet.canvas holds this same instance, so this only makes it current again; the
				// menu itself is selected by setting screen.
				startMenuApp();
				screen = menuScreen;
			}
		}
		repaint();
		advertisements.pointerPressed(x, y);
	}

	public void startMainApps() {
		midlet.callMainGameCanvas();
	}

	public void startMenuApp() {
		midlet.callMainCanvas();
	}

	public void advertisementsCallBack(int code) {
		// Only a pending About moves to the about screen. Resetting skipAction makes later
		// callbacks only repaint.
		if (skipAction == 1) {
			screen = aboutscreen;

		}
		skipAction = -1;
		repaint();
	}

	public void doRepaint() {
		repaint();
	}
}
