/*
 * Stand-in for the ad service: banner and full-screen ads. It serves no ads: nothing is drawn and
 * no tap is taken, and a full-screen ad is never drawn, so its caller skips it.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Advertisements {
	/** The code passed to advertisementsCallBack when an ad is skipped. */
	public static int skipAddCode = 1;

	private static Advertisements instance;

	/** Every caller shares one instance. */
	public static Advertisements getInstanse(MIDlet midlet, int width, int height, Canvas canvas,
			AdvertisementsListner listener, String rfwp) {
		if (instance == null) {
			instance = new Advertisements();
		}
		return instance;
	}

	public void setAdvertisementsListner(AdvertisementsListner listener) {
	}

	public void setTopAddvisible(boolean visible) {
	}

	public void setShowBottomAdd(boolean show) {
	}

	public void setShowFullScreenAdd(boolean show) {
	}

	public void setAddSelectedColor(int color) {
	}

	public void drawAdds(Graphics g, int x, int y) {
	}

	/** Returns whether an ad was drawn: never, as there is none. */
	public boolean drawFullScreenAdd(Graphics g) {
		return false;
	}

	public void pointerPressed(int x, int y) {
	}
}
