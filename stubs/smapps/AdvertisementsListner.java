/*
 * Stand-in for the ad service: what a canvas that shows ads implements.
 */
package smapps;

public interface AdvertisementsListner {
	/** An ad screen is done; code says how (Advertisements.skipAddCode: skipped). */
	void advertisementsCallBack(int code);

	void doRepaint();
}
