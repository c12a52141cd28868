/*
 * Builds a fresh SessionInfo from the Robolectric application and checks each value it reports,
 * then installs an extra package to see how the flag passed to getInstalledAppsString filters the
 * list.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What SessionInfo answers after init. */
@RunWith(RobolectricTestRunner.class)
public class SessionInfoTest {

	@Test
	public void answersAfterInit() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Both statics are cleared so init runs anew instead of reusing state from another test.
		SessionInfo.instance = null;
		SessionInfo.initialized = false;
		SessionInfo info = SessionInfo.getInstance();
		info.init(context);

		assertEquals(SessionInfo.gameId, info.getGameId());
		assertEquals("1.0", info.getVersion());
		assertEquals("com.qualarel.rxlib.wdata", info.getAppPackage());
		assertEquals("android_market", info.getInstallSource());
		assertEquals(context.getSharedPreferences("LaunchedFile", Context.MODE_PRIVATE).getString("device_id", null), info.getDeviceId());
		assertEquals(32, info.getDeviceId().length());
		assertEquals(Locale.getDefault(), info.getLocale());
		// Elapsed time is the seconds since 1534229598, allowing 2 s of drift.
		assertEquals(System.currentTimeMillis() / 1000 - 1534229598, info.getElapsedTime(), 2);

		// A package with no versionName set; each app appears as ':' plus its encoded package
		// name, the app itself is listed with false, and only passing true lists this package.
		PackageInfo unversioned = new PackageInfo();
		unversioned.packageName = "com.example.unversioned";
		shadowOf(context.getPackageManager()).installPackage(unversioned);
		String own = ":" + XorHexCodec.getInstance().xorEncode("com.qualarel.rxlib.wdata");
		String other = ":" + XorHexCodec.getInstance().xorEncode("com.example.unversioned");
		assertTrue(info.getInstalledAppsString(false).contains(own));
		assertFalse(info.getInstalledAppsString(false).contains(other));
		assertTrue(info.getInstalledAppsString(true).contains(other));
	}
}
