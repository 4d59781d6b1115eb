/*
 * Stand-in for the ad service: the callbacks of the start-up ad.
 */
package smapps;

public interface FullScreenAdsObserver {
	/** The start-up ad is done: the program goes on. */
	void startMainApp();

	/** The user left from the start-up ad: the program ends. */
	void ExisMainApp();
}
