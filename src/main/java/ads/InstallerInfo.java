package ads;

import android.content.Context;

public class InstallerInfo {

	// The package that installed this app, as the PackageManager reports it, or null.
	@SuppressWarnings("deprecation")
	public static String getInstaller(Context ctx) {
		return ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
	}

	public static boolean hasInstaller(Context ctx) {
		return getInstaller(ctx) != null;
	}
}
