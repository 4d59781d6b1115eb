/*
 * Splash screen whose whole state is a paint counter. Each paint advances count, and once the
 * prompt is showing, a tap or key stops the repeating timer task and hands over to the midlet's
 * main menu.
 */
package game;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Splash screen driven by a one-second Timer. The banner shows for the first two paints, then the
 * background; once count passes limit and flag is set, a prompt appears and a key or a touch moves
 * on.
 */
public class LoadingCanvas extends Canvas {
	public Image splash, banner;
	int count;
	boolean flag = false;
	int width, height;
	AppMidlet midlet;
	int limit = 5;
	public Timer t;

	public LoadingCanvas(AppMidlet md, boolean flag) {

		setFullScreenMode(true);
		this.midlet = md;
		this.flag = flag;
		this.width = getWidth();
		this.height = getHeight();
		try {
			splash = Image.createImage("/res/splash/background.png");
			// Only the background is stretched to the screen; the banner keeps its own size and is
			// centred.
			splash = CommanFunctions.scale(splash, width, height);
			
			banner = Image.createImage("/res/splash/main.png");
			
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		startTimer();
	}

	private void startTimer() {
		if (t == null) {
			t = new Timer();
			// Runs first right away, then every 1000 ms. The null check keeps a second call from
			// starting another timer.
			t.schedule(new LoadingAnimation(this), 0, 1000);
		}
	}

	private void endTimer() {
		System.out.println("call logo");
		if (t != null) {
			t.cancel();
			t = null;
		}
	}

	protected void paint(Graphics g) {
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, width, height);
		// count grows on every paint, including system repaints, so with limit 5 the prompt
		// appears on the sixth paint at the earliest.
		count++;
		if (count > 2)
			g.drawImage(splash, width / 2, 0, g.HCENTER | g.TOP);
		if (count <= 2)
			g.drawImage(banner, width / 2, height / 2, g.HCENTER | g.VCENTER);
		if (flag && count > limit) {
			// Screens wider than 128 px get a 40 px bar behind the prompt; narrower ones get a 5
			// px bar, with the text 20 px above the bottom edge.
			if (width > 128) {
			g.setColor(Color.BLACK);
			g.fillRect(0, height - 40, width, 40);
			g.setColor(Color.WHITE);
			g.drawString("Press Any Key/Touch Screen", width / 2, height - 40, g.HCENTER|g.TOP);
			} else {
				g.setColor(Color.BLACK);
				g.fillRect(0, height - 5, width, 5);
				g.setColor(Color.WHITE);
				g.drawString("Press Any Key/Touch Screen", width / 2, height - 20, g.HCENTER|g.TOP);
			}
		}
	}

	protected void pointerPressed(int x, int y) {
		if (count > limit && flag) {
			endTimer();
			midlet.callMainCanvas();
		}

	}

	protected void keyPressed(int keyCode) {
		pointerPressed(0, 0);
	}

	public void myPaint() {
		repaint();
	}
}
