// Stand-in for the ad SDK's fullscreen ad events (no ad server here).
package fullscreen;

public interface AdEventListener {
	void onAdLoaded();

	void onAdFailedToLoad();

	void onAdShown();

	void onAdClicked();

	void onAdClosed();
}
