/*
 * A base activity that ties together ad placement, usage tracking and a rate-us prompt, with most
 * persistent state kept in the "LaunchedFile" preferences. waitForAdTable starts placeAdsTask,
 * which polls the shared ad table on the main-thread handler and, once it has loaded, hands off to
 * loadAds to add banner views and create fullscreen ads. shouldShowRateUs compares
 * second-resolution timestamps, written by saveTimestamp in onCreate and showRatingDialog, against
 * delays taken from the ad table settings. A static timer, started in onCreate and cancelled in
 * onDestroy, sends an alive event each minute while the static isActive flag is set by onResume
 * and cleared by onPause.
 */
package com.qualarel.rxlib.wdata;

import fullscreen.AdEventListener;

import fullscreen.FullscreenAd;
import ads.GameConfig;
import ads.RequestSender;
import ads.ResponseListener;
import ads.SessionInfo;
import ads.XorHexCodec;

import adtable.AdTableManager;
import base.BaseActivity;

import resources.R;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qualarel.ads.bannerAd.PTAdAdView;
import com.qualarel.ads.helper.CommonHelper;
import com.qualarel.rx.RxPlayBoardcastReceiver;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RateAdActivity extends BaseActivity {
	protected Dialog dialog;
	/**
	 * Static, so it is shared by every instance; the loaded callback in loadFullscreenAd reads it
	 * back to show the ad.
	 */
	protected static FullscreenAd fullscreenAd;
	/**
	 * Milliseconds since the epoch, or 0 if no first launch has been stored.
	 */
	long firstLaunchTime;

	/**
	 * Created while the activity is constructed on the main thread, so placeAdsTask runs there and
	 * can touch views.
	 */
	private final Handler waitAdCodeTableHandler = new Handler();


	// Polls the ad table until it is loaded, then places the ads
	Runnable placeAdsTask = new Runnable() {
		@Override
		public void run() {
			// Success loads the ads. NOT_LOADED or LOADING re-posts the task after 500 ms.
			// LOAD_ERROR, or any other state, ends the polling because nothing posts the task
			// again.
			if (AdTableManager.getInstance().getLoadState() != AdTableManager.AdLoadState.LOAD_SUCCESS) {
				if (AdTableManager.getInstance().getLoadState() == AdTableManager.AdLoadState.NOT_LOADED
						|| AdTableManager.getInstance().getLoadState() == AdTableManager.AdLoadState.LOADING) {
					waitAdCodeTableHandler.postDelayed(this, 500);
				} else if (AdTableManager.getInstance().getLoadState() == AdTableManager.AdLoadState.LOAD_ERROR) {
					return;
				}
			} else {
				// Drops any other queued run of this task, such as one from a second
				// waitForAdTable call, so this polling places the ads only once.
				waitAdCodeTableHandler.removeCallbacks(placeAdsTask);
				loadAds();
			}
		}
	};


	/**
	 * Marking the app as rated makes shouldShowRateUs return false from now on. postLaunchInfo's
	 * response is opened as a URL by urlListener.
	 */
	View.OnClickListener rateSubmitListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			postLaunchInfo();
			setRated(true);
			SessionInfo.getInstance().sendTrackingEvent(SessionInfo.eventRateUs, "");

			dialog.dismiss();

		}
	};

	View.OnClickListener dismissListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			dialog.dismiss();

		}
	};

	View.OnClickListener feedbackListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// The dialog is dismissed before the email chooser starts.
			dialog.dismiss();
			sendFeedbackEmail();
		}
	};

	/**
	 * Example: if the last true result was at 09:00 on one day, a call at 08:00 the next day (23 h
	 * later) returns false, and a call at 09:01 returns true and stores the new time.
	 */
	private boolean checkDailyLaunch() {
		SharedPreferences dataSet = getSharedPreferences("LaunchedFile",
				MODE_PRIVATE);

		long lastSend = dataSet.getLong("lastSendDaily", 0);
		long timestamp = new Date().getTime();
		// This is true on the very first call, when nothing is stored yet, and again once more
		// than 24 hours have passed since the last true result. The stored value is in milliseconds.
		if (lastSend == 0 || ((timestamp - lastSend) > DateUtils.DAY_IN_MILLIS)) {
			SharedPreferences.Editor editor = dataSet.edit();
			editor.putLong("lastSendDaily", timestamp);
			editor.commit();

			return true;
		}

		return false;
	}

	private void addBannerAds() {
		JSONArray ads = AdTableManager.getInstance().getAdList();

		if (ads == null) {
			return;
		}

		if (ads.length()==0) {
			return;
		}

		RelativeLayout baseLayout = findViewById(R.id.base);

		if (baseLayout == null) {
			return;
		}

		for (int i = 0; i < ads.length(); i++) {
			try {
				JSONObject ad = ads.getJSONObject(i);

				if (!ad.has("view_id") || !ad.has("format")) {
					continue;
				}

				String viewId = ad.getString("view_id");
				String format = ad.getString("format");//"banner" or "fullscreen"
				// getInt throws JSONException when "autofire_enabled" is absent or not numeric, so
				// such an entry is skipped by the catch below.
				boolean visible = (ad.getInt("autofire_enabled") == 1);

				if (format == null || viewId == null || !visible) {
					continue;
				}

				// The format match ignores case, so "Banner" and "BANNER" are placed too.
				if (format.compareToIgnoreCase("banner")!=0) {
					continue;
				}

				PTAdAdView adView = new PTAdAdView(this, null, viewId);
				baseLayout.addView(adView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			} catch (JSONException exObj) {
			}
		}
	}

	/**
	 * Mirrors addBannerAds, but creates a FullscreenAd with no listener for each enabled
	 * "fullscreen" entry and keeps no reference to it. It still returns early if the layout has no
	 * base view, even though it adds nothing to that view.
	 */
	private void addFullscreenAds() {
		JSONArray ads = AdTableManager.getInstance().getAdList();

		if (ads == null) {
			return;
		}

		if (ads.length()==0) {
			return;
		}

		RelativeLayout baseLayout = findViewById(R.id.base);

		if (baseLayout == null) {
			return;
		}

		for (int i = 0; i < ads.length(); i++) {
			try {
				JSONObject ad = ads.getJSONObject(i);

				if (!ad.has("view_id") || !ad.has("format")) {
					continue;
				}

				String viewId = ad.getString("view_id");
				String format = ad.getString("format");
				boolean visible = (ad.getInt("autofire_enabled") == 1);

				if (format == null || viewId == null || !visible) {
					continue;
				}

				if (format.compareToIgnoreCase("fullscreen")!=0) {
					continue;
				}

				new FullscreenAd(this, viewId, null);

			} catch (JSONException exObj) {
			}
		}
	}

	private void initReceiver() {
		// Registered against the application context rather than the activity.
		RxPlayBoardcastReceiver.register(this
                .getApplication(), false);
    }

	/**
	 * Internal users and ad-free installs get no ads at all. Banners are placed before fullscreen
	 * ads are created.
	 */
	private void loadAds() {
		if (GameConfig.isInternalUser(this)) {
			return;
		}

		if (AdTableManager.getInstance().isAdFree()) {
			return;
		}

		addBannerAds();
		addFullscreenAds();
	}

	private long getFirstLaunchTime() {
		SharedPreferences dataSet = getSharedPreferences("LaunchedFile",
				MODE_PRIVATE);

		// Milliseconds; stays 0 until checkFirstLaunch has run once.
		return dataSet.getLong("firstLaunchedTime", 0);
	}

	protected void setRated(boolean rated) {
		SharedPreferences dataSet = getSharedPreferences("LaunchedFile",
				MODE_PRIVATE);

		SharedPreferences.Editor editor = dataSet.edit();
		editor.putBoolean("rated", rated);
		editor.commit();
	}

	/**
	 * A missing key reads as 0. Timestamps stored by saveTimestamp are in seconds.
	 */
	protected long getLongPref(String name) {
		SharedPreferences dataSet = getSharedPreferences("LaunchedFile",
				MODE_PRIVATE);
		return dataSet.getLong(name, 0);
	}

	/**
	 * Example: appStartTime 1000 s with the default first_rate_us of 180 gives false at 1100 s.
	 * With lastRateUsTime unset (0), the second check passes, so the result is true from 1180 s.
	 * onCreate rewrites appStartTime, so the first delay restarts with every new activity.
	 */
	public boolean shouldShowRateUs() {
		if (GameConfig.isInternalUser(this)) {
			return false;
		}

		if (AdTableManager.isAdFree()) {
			return false;
		}

		if (isRated()) {
			return false;
		}

		long appStart = getLongPref("appStartTime");
		// Converted to seconds to match the stored timestamps.
		long currentTime = new Date().getTime() / 1000;
		long firstDelay = AdTableManager.getIntSetting("first_rate_us", 180);

		if (currentTime < (appStart + firstDelay)) {
			return false;
		}

		long lastRateUs = getLongPref("lastRateUsTime");
		long delay = AdTableManager.getIntSetting("next_rate_us", 180);

		if (currentTime < (lastRateUs + delay)) {
			return false;
		}

		return true;
	}


	/**
	 * Returns false on the first call ever, storing "launched" and the first launch time in
	 * milliseconds, and true on every later call; initAnalytics treats false as a new install.
	 */
	protected boolean checkFirstLaunch() {
		SharedPreferences dataSet = getSharedPreferences("LaunchedFile",
				MODE_PRIVATE);

		boolean launchState = dataSet.getBoolean("launched", false);
		SharedPreferences.Editor editor = dataSet.edit();
		if (!launchState) {
			editor.putBoolean("launched", true);
			editor.putLong("firstLaunchedTime", new Date().getTime());
		}

		editor.commit();
		return launchState;
	}

	protected boolean isRated() {
		SharedPreferences dataSet = getSharedPreferences("LaunchedFile",
				MODE_PRIVATE);

		return dataSet.getBoolean("rated", false);
	}

	protected void waitForAdTable() {
		// The first check runs after 10 ms; later checks are spaced 500 ms apart by placeAdsTask.
		waitAdCodeTableHandler.postDelayed(placeAdsTask, 10);
	}

	protected void loadFullscreenAd() {
		fullscreenAd = new FullscreenAd(this, "start_fullscreen",
				new AdEventListener() {
					@Override
					public void onAdLoaded() {
						// "lastshowinter" is only read here. When it is unset (0), the ad is
						// always shown once loaded; otherwise it is shown only if more than a
						// minute has passed since that time.
						SharedPreferences dataSet = getSharedPreferences(
								"Gnu_INTER_ADS", MODE_PRIVATE);

						long lastShow = dataSet.getLong("lastshowinter", 0);
						long now = new Date().getTime();
						if (now > (lastShow + DateUtils.MINUTE_IN_MILLIS)) {
							fullscreenAd.show(false);
						}
					}

					@Override
					public void onAdFailedToLoad() {
					}

					@Override
					public void onAdShown() {


					}

					@Override
					public void onAdClicked() {
					}

					@Override
					public void onAdClosed() {
					}
				});
	}

	/**
	 * Runs on the timer thread once a minute while the activity is active.
	 */
	protected void incrementAliveCount() {
		SharedPreferences dataSet = getSharedPreferences("LaunchedFile",
				MODE_PRIVATE);

		long value = dataSet.getLong("aliveCount", 0);

		++value;

		SharedPreferences.Editor editor = dataSet.edit();
		editor.putLong("aliveCount", value);
		editor.commit();
	}

	private static Timer timer;
	/**
	 * Used as both the initial delay and the period, so the first alive tick comes one minute
	 * after the timer starts.
	 */
	private static int aliveIntervalMs = 60 * 1000;

	public static boolean isActive;

	protected void startAliveTimer() {
		// The timer is static, so only one runs per process, however many activities are created,
		// until onDestroy cancels it.
		if (timer != null) {
			return;
		}

		timer = new Timer();
		// At a fixed rate, ticks keep firing while paused. They send nothing because isActive is
		// false.
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				if (isActive) {
					SessionInfo.getInstance().sendEventName(
							SessionInfo.eventAlive);
					incrementAliveCount();
				}
			}
		}, aliveIntervalMs, aliveIntervalMs);
	}

	/**
	 * SessionInfo is initialised before any event is sent. checkFirstLaunch must run before
	 * getFirstLaunchTime so that a first launch already has its time stored. setTimestamp receives
	 * milliseconds elapsed since the first launch.
	 */
	protected void initAnalytics() {
		SessionInfo.getInstance().init(this);
		SessionInfo.getInstance().sendEventName(SessionInfo.eventLaunch);

		if (!checkFirstLaunch()) {
			SessionInfo.getInstance().sendEventName(SessionInfo.eventNew);

			trackReferrer();
		}

		firstLaunchTime = getFirstLaunchTime();

		SessionInfo.getInstance().setTimestamp(
				new Date().getTime() - firstLaunchTime);

		if (checkDailyLaunch()) {
			long firstLaunchedTime = getSharedPreferences("LaunchedFile",
					MODE_PRIVATE).getLong("firstLaunchedTime", 0);
			long diff = 0;
			// With no stored first launch, the daily event carries 0.
			if (firstLaunchedTime != 0) {
				// days since first launch, counting the first day as 1
				diff = ((new Date().getTime() - firstLaunchedTime) / 24 / 60
						/ 60 / 1000 + 1);

			}
			SessionInfo.getInstance().sendTrackingEvent(
					SessionInfo.eventDaily, Long.toString(diff));
		}
	}

	protected void trackReferrer() {
		// The referrer is read 3 seconds later on a new Timer thread and is sent only if something
		// has been stored under "referrer".
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				SharedPreferences dataSet = getSharedPreferences(
						"ReferralParamsFile", MODE_PRIVATE);
				String referrer = dataSet.getString(
						"referrer", null);

				if (referrer != null) {
					SessionInfo.getInstance().sendTrackingEvent(
							SessionInfo.eventRefer, referrer);
				}
			}
		}, 3000);
	}

	protected void showRatingDialog() {
		// Recorded before the dialog appears, so the next_rate_us delay counts from when it was
		// shown, whatever the user chooses.
		saveTimestamp("lastRateUsTime");

		// Replaces the shared dialog field; the listeners always dismiss whichever dialog was
		// assigned last.
		dialog = new Dialog(this);

		dialog.setContentView(R.layout.rating);
		dialog.setCancelable(true);
		dialog.findViewById(R.id.ButtonSubmit)
				.setOnClickListener(rateSubmitListener);
		dialog.findViewById(R.id.ButtonCancel).setOnClickListener(dismissListener);
		dialog.findViewById(R.id.text_feed_back).setOnClickListener(feedbackListener);
		dialog.show();
	}

	protected void showExitDialog() {
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.exit);
		dialog.setCancelable(true);
		dialog.findViewById(R.id.ButtonSubmit)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// finish() runs before System.exit(0) ends the whole process.
						finish();
						System.exit(0);
					}
				});
		dialog.findViewById(R.id.ButtonCancel)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	protected void sendFeedbackEmail() {
		Intent answerIntent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("mailto:" + XorHexCodec.getInstance().xorDecode("01041d050f0007150402060c130b141f040f2e0e0b041a1843020104")));

		answerIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for:" + getString(R.string.app_name));

		// Kept as "unknown" if the package lookup fails.
		String versionName = "unknown";

		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);

			versionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String msg = "App Name: " + getString(R.string.app_name)

				+ "\nVersion: " + versionName

				+ "\nPlease enter your comment below:\n";

		answerIntent.putExtra(
				Intent.EXTRA_TEXT, msg);

		// Sending feedback also counts as rated, which suppresses future rate-us prompts.
		setRated(true);

		SessionInfo.getInstance().sendEventName(SessionInfo.eventFeedback);

		startActivity(Intent.createChooser(answerIntent, "Send Email"));
	}

	/**
	 * Posts form-style parameters built from SessionInfo values; the ad_id field carries the SDK
	 * version. The address is assembled from two decoded parts, and the response is handled by
	 * urlListener.
	 */
	protected void postLaunchInfo() {
		RequestSender sender = new RequestSender();

		sender.setSuccessListener(urlListener);

		String packageName = getPackageName();
		String launchGameId = SessionInfo.getInstance().getGameId();
		String lang = SessionInfo.getInstance().getLocale().getLanguage();
		String sdkVersion = SessionInfo.getInstance().getSdkVersion();
		String channel_id = SessionInfo.getInstance().getInstallSource();
		String version = SessionInfo.getInstance().getVersion();

		String arg =

				"packageName=" + packageName
						+ "&launch_game_id=" + launchGameId
						+ "&lang=" + lang
						+ "&ad_id=" + sdkVersion
						+ "&channel_id=" + channel_id
						+ "&version=" + version;

		String url = XorHexCodec.getInstance().xorDecode("05151a195c4a5c15094f070c030c5d17024e2f0702171c1d09260f040328235b0c05")

				+ XorHexCodec.getInstance().xorDecode("42060b1d3404071d030640190e15");

		sender.sendPost(url, arg);
	}

	/**
	 * Treats the response body as a URI and opens it with a browsable VIEW intent. Clearing the
	 * component and selector leaves resolution to the action, category and data. Any failure to
	 * start an activity is swallowed.
	 */
	ResponseListener urlListener = new ResponseListener() {
		@Override
		public void onResponse(String result) {
			Intent myIntent = new Intent(Intent.ACTION_VIEW);
			myIntent.setData(Uri.parse(result));
			myIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			myIntent.setComponent(null);
			myIntent.setSelector(null);
			try {
				startActivity(myIntent);
			} catch (Exception e) {
			}
		}
	};

	protected void saveTimestamp(String name) {
		SharedPreferences dataSet = getSharedPreferences("LaunchedFile",
				MODE_PRIVATE);

		SharedPreferences.Editor editor = dataSet.edit();
		// Seconds, unlike the millisecond values stored elsewhere in the same file.
		editor.putLong(name, new Date().getTime() / 1000);
		editor.commit();
	}

	public static boolean startupDone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the timer starts, so the first tick counts as active.
		isActive = true;

		startAliveTimer();

		CommonHelper.activeActivity = this;

		// Overwritten on every creation, which restarts the first rate-us delay.
		saveTimestamp("appStartTime");

		initReceiver();
	}

	@Override
	public void onPause() {
		super.onPause();
		isActive = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		isActive = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The alive timer's task holds this activity, so it is released here; the next onCreate
		// starts it again.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
