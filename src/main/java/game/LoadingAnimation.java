package game;

import java.util.TimerTask;

/**
 * Timer task for LoadingCanvas; every run repaints the splash, which moves it on.
 */
public class LoadingAnimation extends TimerTask {
	LoadingCanvas canvas;

	public LoadingAnimation(LoadingCanvas canvas) {
		this.canvas = canvas;
	}

	public void run() {
		// TimerTask runs on the Timer's thread, not the display's event thread.
		canvas.myPaint();
	}
}
