/*
 * Launches AirMain with varied ad tables, installers and stored times, and checks which banners
 * are placed and which fullscreen ads are shown. A banner is a PTAdAdView child of R.id.base whose
 * text is its view id; a fullscreen ad is a shown dialog whose content's first child is a TextView
 * holding its placement.
 */
package com.qualarel.rxlib.wdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualarel.ads.bannerAd.PTAdAdView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fullscreen.FullscreenAd;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import resources.R;

/** The ads that the ad table places. */
public class AdsTest extends AppTestBase {

	List<String> banners() {
		List<String> ids = new ArrayList<>();
		ViewGroup base = activity.findViewById(R.id.base);
		for (int i = 0; i < base.getChildCount(); i++) {
			// The cast to TextView reads the banner's text, which holds the view id from the ad
			// table.
			if (base.getChildAt(i) instanceof PTAdAdView) ids.add(((TextView) base.getChildAt(i)).getText().toString());
		}
		return ids;
	}

	/** The placements of the fullscreen ads shown since the test began. */
	static List<String> shownFullscreenAds() {
		List<String> placements = new ArrayList<>();
		// Shown dialogs pile up across launches within one test, which is why the last case in the
		// limits test calls ShadowDialog.reset().
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			FrameLayout content = dialog.findViewById(android.R.id.content);
			if (content.getChildAt(0) instanceof TextView) placements.add(((TextView) content.getChildAt(0)).getText().toString());
		}
		return placements;
	}

	@Test
	public void launchPlacesBannersAndShowsStartAd() throws Exception {
		launch();
		assertEquals(Arrays.asList("top_banner"), banners());
		assertEquals(Arrays.asList("start_fullscreen"), shownFullscreenAds());

		// The second fullscreen ad is a private field reached by reflection; showing it must store
		// a nonzero time under fullscreenAdShownKey.
		Field second = AirMain.class.getDeclaredField("wdataButtonFullscreenAd");
		second.setAccessible(true);
		((FullscreenAd) second.get(activity)).show(false);
		assertTrue(prefs().getLong(AirMain.fullscreenAdShownKey, 0) > 0);
	}

	@Test
	public void adTableEntriesWithoutBannerFormatAutofireOrFieldsAreSkipped() throws Exception {
		// Only b1 and b5 qualify: format matches banner ignoring case and autofire_enabled must be
		// 1; entries lacking view_id or autofire_enabled, or with another format, are dropped.
		adTable("{\"ads\":[{\"view_id\":\"b1\",\"format\":\"BANNER\",\"autofire_enabled\":1},"
				+ "{\"view_id\":\"b2\",\"format\":\"banner\",\"autofire_enabled\":0},"
				+ "{\"format\":\"banner\",\"autofire_enabled\":1},{\"view_id\":\"b3\",\"format\":\"banner\"},"
				+ "{\"view_id\":\"b4\",\"format\":\"video\",\"autofire_enabled\":1},"
				+ "{\"view_id\":\"b5\",\"format\":\"Banner\",\"autofire_enabled\":1}]}");
		launch();
		assertEquals(Arrays.asList("b1", "b5"), banners());
	}

	@Test
	public void internalUsersAdFreeAdsDisabledAndRecentAdLimitAds() throws Exception {
		// An installer name containing mh-test marks an internal user, who gets no banners and no
		// start ad; the installer is cleared so that later launches count as external.
		RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName("com.qualarel.rxlib.wdata", "com.mh-test.installer");
		launch();
		assertEquals(Arrays.asList(), banners());
		assertEquals(Arrays.asList(), shownFullscreenAds());
		activity.getPackageManager().setInstallerPackageName("com.qualarel.rxlib.wdata", null);

		// ads_disabled removes both kinds of ad, while ad_free below removes banners but keeps the
		// start fullscreen ad.
		adTable("{\"ads_disabled\":true,\"ads\":[{\"view_id\":\"b1\",\"format\":\"banner\",\"autofire_enabled\":1}]}");
		launch();
		assertEquals(Arrays.asList(), banners());
		assertEquals(Arrays.asList(), shownFullscreenAds());

		adTable("{\"ad_free\":true,\"ads\":[{\"view_id\":\"b1\",\"format\":\"banner\",\"autofire_enabled\":1}]}");
		launch();
		assertEquals(Arrays.asList(), banners());
		assertEquals(Arrays.asList("start_fullscreen"), shownFullscreenAds());

		ShadowDialog.reset();
		adTable("{\"ads\":[{\"view_id\":\"b1\",\"format\":\"banner\",\"autofire_enabled\":1}]}");
		// A fullscreen ad recorded 30 seconds ago holds back the start ad, while banners still
		// appear.
		activity.getSharedPreferences("Gnu_INTER_ADS", Context.MODE_PRIVATE).edit()
				.putLong("lastshowinter", System.currentTimeMillis() - 30000).commit();
		launch();
		assertEquals(Arrays.asList("b1"), banners());
		assertEquals(Arrays.asList(), shownFullscreenAds());
	}
}
