/*
 * Presses Back on a launched AirMain and tells the rate-us dialog from the exit dialog by its
 * text_feed_back view. Rate-us timing is driven by backdating appStartTime and lastRateUsTime in
 * LaunchedFile, stored in seconds, by 181 s, just past the 180 s delay; the buttons are checked
 * for closing the dialog, setting rated, starting intents and posting events.
 */
package com.qualarel.rxlib.wdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import ads.LoopbackServer;
import ads.RequestSender;
import ads.SessionInfo;

import java.util.Locale;

import org.junit.Test;
import resources.R;

/** Back, the rate-us dialog and the exit dialog. */
public class DialogsTest extends AppTestBase {

	/** Presses Back and returns the dialog it opens. */
	Dialog back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.dialog.isShowing());
		return activity.dialog;
	}

	static boolean isRating(Dialog dialog) {
		return dialog.findViewById(R.id.text_feed_back) != null;
	}

	/** Launches as if the activity had started first_rate_us (180 s) ago. */
	void launchDueForRateUs() {
		launch();
		prefs().edit().putLong("appStartTime", System.currentTimeMillis() / 1000 - 181).commit();
	}

	@Test
	public void backSoonAfterStartShowsExitDialogWhichCancelCloses() {
		launch();
		// Keys other than Back, such as volume, are left to the system.
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		Dialog dialog = back();
		assertFalse(isRating(dialog));
		dialog.findViewById(R.id.ButtonCancel).performClick();
		assertFalse(dialog.isShowing());
		// Cancel only closes the dialog; the activity stays.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void rateUsTimingAndGuards() throws Exception {
		launchDueForRateUs();
		assertTrue(isRating(back()));
		activity.dialog.dismiss();
		// next_rate_us counts from that showing.
		assertFalse(isRating(back()));
		// Moving lastRateUsTime 181 s back, past the 180 s next_rate_us, makes rate-us due again.
		prefs().edit().putLong("lastRateUsTime", System.currentTimeMillis() / 1000 - 181).commit();
		assertTrue(isRating(back()));

		// rated blocks rate-us; with it cleared, an ad_free table, or a first_rate_us of 600 s
		// against the 181 s elapsed, blocks it too.
		prefs().edit().putLong("lastRateUsTime", 0).putBoolean("rated", true).commit();
		assertFalse(isRating(back()));
		prefs().edit().putBoolean("rated", false).commit();
		adTable("{\"ad_free\":true}");
		assertFalse(isRating(back()));
		adTable("{\"first_rate_us\":600}");
		assertFalse(isRating(back()));
	}

	@Test
	public void laterClosesRateUs() {
		launchDueForRateUs();
		Dialog dialog = back();
		// On the rate-us dialog Cancel is Later: it closes without setting rated.
		dialog.findViewById(R.id.ButtonCancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(prefs().getBoolean("rated", false));
	}

	@Test
	public void feedbackOpensMailChooserAndMarksRated() throws Exception {
		launchDueForRateUs();
		Dialog dialog = back();
		dialog.findViewById(R.id.text_feed_back).performClick();
		assertFalse(dialog.isShowing());
		// Feedback starts a chooser wrapping a SENDTO mail whose subject and body name the app and
		// version 1.0, and it also sends a feedback event.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		String appName = activity.getString(R.string.app_name);
		assertEquals("Feedback for:" + appName, mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App Name: " + appName + "\nVersion: 1.0\n"));
		assertTrue(prefs().getBoolean("rated", false));
		server.awaitEvent("feedback");
	}

	@Test
	public void rateNowPostsLaunchInfoAndMarksRated() throws Exception {
		// The launch info goes to an address written into the code: send it to this machine.
		String port = server.url("").replaceAll(".*:", "");
		// The greedy .*: strips everything through the last colon, leaving the port; routing http
		// and https through it as a proxy makes the post to the fixed address reach the loopback
		// server.
		for (String scheme : new String[] {"http", "https"}) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", port);
		}
		launchDueForRateUs();
		Dialog dialog = back();
		dialog.findViewById(R.id.ButtonSubmit).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(prefs().getBoolean("rated", false));
		server.awaitEvent("rateus");
		// The launch-info post is plain form data, not c= encoded, so it is found by its
		// packageName= prefix; ad_id carries getSdkVersion and channel_id the install source.
		LoopbackServer.idleUntil(() -> server.bodies.stream().anyMatch(body -> body.startsWith("packageName=")));
		assertTrue(server.bodies.contains("packageName=com.qualarel.rxlib.wdata&launch_game_id=" + SessionInfo.getInstance().getGameId()
				+ "&lang=" + Locale.getDefault().getLanguage() + "&ad_id=" + SessionInfo.getInstance().getSdkVersion()
				+ "&channel_id=android_market&version=1.0"));
	}

	@Test
	public void answeredAddressIsOpened() throws Exception {
		launch();
		server.answers.put("/rate", "market://details?id=com.qualarel.rxlib.wdata");
		RequestSender sender = new RequestSender();
		// A sender wired to the activity's urlListener posts to /rate; the answered market address
		// should open as a browsable VIEW intent.
		sender.setSuccessListener(activity.urlListener);
		sender.sendPost(server.url("/rate"), "packageName=com.qualarel.rxlib.wdata");
		LoopbackServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=com.qualarel.rxlib.wdata", view.getDataString());
		assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
	}
}
