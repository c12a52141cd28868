/*
 * Provides two static checks: isInternalUser returns true only when InstallerInfo reports an
 * installer whose name contains "google" or "mh-test" in any case. initDebugMode turns on the
 * static debug flag for game ids that start with "000_".
 */
package ads;

import android.content.Context;
import android.util.Log;

public class GameConfig {
	private static boolean debugMode;	
	private static String defaultUser = "jdoe";
	
	public static boolean isInternalUser(Context ctx) {
		SessionInfo info = SessionInfo.getInstance();
		
		info.getElapsedTime();
		
		if (InstallerInfo.hasInstaller(ctx)) {
			String installer = InstallerInfo.getInstaller(ctx);
			if (installer != null && installer.toLowerCase().contains("google")) return true;
			if (installer != null && installer.toLowerCase().contains("mh-test")) return true;
		}
		return false;		
	}

	public static void initDebugMode(String gameId) {		
		Log.d("PTLog", "PTConfig init with gameId=" + gameId);		
		
			// Example: "000_demo" passes and sets debugMode, while null or "101351_x" returns
			// early and leaves the flag as it was.
			if (gameId == null || !gameId.startsWith("000_")) {
				Log.d("PTLog", "PTConfig.isDebug() = false");
				return;
			}						
	
		debugMode = true;
		Log.d("PTLog", "PTConfig.isDebug() = true");

	}
}
