/*
 * Checks GameConfig's static switches under Robolectric: isInternalUser is driven by the installer
 * name set on the package manager, and initDebugMode by the game id prefix.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Who counts as an internal user, and when debug mode is on. */
@RunWith(RobolectricTestRunner.class)
public class GameConfigTest {

	@Test
	public void internalUserIsOneWhoseInstallerNamesGoogleOrMhTest() {
		Context context = RuntimeEnvironment.getApplication();
		// Paired by index with internal: null and the store's own name count as external, while
		// the other two show that the match ignores case and may fall anywhere in the name.
		String[] installers = {null, "com.android.vending", "com.Google.android.feedback", "store.MH-TEST"};
		boolean[] internal = {false, false, true, true};
		for (int i = 0; i < installers.length; i++) {
			context.getPackageManager().setInstallerPackageName(context.getPackageName(), installers[i]);
			assertEquals(installers[i], internal[i], GameConfig.isInternalUser(context));
		}
	}

	@Test
	public void debugModeOnlyForGameIdsStartingWith000() throws Exception {
		Field debugMode = GameConfig.class.getDeclaredField("debugMode");
		debugMode.setAccessible(true);
		// debugMode is static, so it is reset first to keep the result independent of test order.
		debugMode.set(null, false);
		GameConfig.initDebugMode(null);
		GameConfig.initDebugMode("100_000_game");
		assertFalse(debugMode.getBoolean(null));
		GameConfig.initDebugMode("000_game");
		assertTrue(debugMode.getBoolean(null));
	}
}
