/*
 * Stand-in for the ad service: the start-up ad. It serves no ads, so showAtStart hands on to the
 * observer at once.
 */
package smapps;

import javax.microedition.midlet.MIDlet;

public class GetFullScreenAdd {
	private FullScreenAdsObserver observer;

	public GetFullScreenAdd(MIDlet midlet, int smId, String statsPath, FullScreenAdsObserver observer) {
		this.observer = observer;
	}

	public void showAtStart() {
		observer.startMainApp();
	}
}
