/*
 * Launches AirMain with tracking posted to the loopback server, reads events back by decoding
 * bodies with awaitEvent, and backdates LaunchedFile times to simulate days passing.
 */
package com.qualarel.rxlib.wdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import ads.LoopbackServer;
import ads.SessionInfo;

import java.time.Duration;

import org.junit.Test;

/** The install referrer, the alive timer, and the first-launch and daily timing of the launch. */
public class AnalyticsTest extends AppTestBase {

	@Test
	public void installReferrerIsKeptAndSentAsRefer() throws Exception {
		launch();
		// The broadcast goes to the install-referrer receiver; a short idle lets it store the
		// value before the preference is read.
		activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "campaign42"));
		idle(Duration.ofMillis(100));
		assertEquals("campaign42", activity.getSharedPreferences("ReferralParamsFile", Context.MODE_PRIVATE).getString("referrer", null));
		assertEquals("campaign42", SessionInfo.getInstance().getReferrerParam());
		assertTrue(server.awaitEvent("refer").contains("&m=campaign42&"));
	}

	@Test
	public void laterLaunchesSendNoNewAndDailyOncePerDayWithDayCount() throws Exception {
		launch();
		server.awaitEvent("daily");
		long now = System.currentTimeMillis();
		// First launch three days back and last daily send just over a day back: the next launch
		// sends daily with day count 4, as a first launch sends 1.
		prefs().edit().putLong("firstLaunchedTime", now - 3 * 86400000L).putLong("lastSendDaily", now - 86401000L).commit();
		server.bodies.clear();

		launch();
		assertTrue(server.awaitEvent("daily").contains("&m=4&"));
		// Sent in order, so all are in: launch and daily, no new.
		assertEquals(2, server.bodies.size());
		long lastSend = prefs().getLong("lastSendDaily", 0);
		assertTrue(lastSend >= now);

		// A further launch on the same day leaves lastSendDaily unchanged.
		launch();
		assertEquals(lastSend, prefs().getLong("lastSendDaily", 0));
	}

	@Test
	public void aliveIsSentAndCountedOnlyWhileInFront() throws Exception {
		// 200 ms lets the alive timer fire within the test; the finally restores the one-minute
		// interval for other tests.
		LoopbackServer.setStatic(RateAdActivity.class, "aliveIntervalMs", 200);
		try {
			launch();
			server.awaitEvent("alive");
			LoopbackServer.idleUntil(() -> prefs().getLong("aliveCount", 0) > 0);
			controller.pause();
			long count = prefs().getLong("aliveCount", 0);
			// Three intervals while paused must not add to the count.
			Thread.sleep(600);
			assertEquals(count, prefs().getLong("aliveCount", 0));
			assertTrue(count > 0);
		} finally {
			LoopbackServer.setStatic(RateAdActivity.class, "aliveIntervalMs", 60 * 1000);
		}
	}
}
