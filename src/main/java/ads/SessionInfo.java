/*
 * Keeps the session state for analytics in a lazily created singleton. Its init(Context) copies
 * the static defaults into instance fields and loads or creates a persisted device id. It also
 * reads the version name, package name, locale and screen size in dp. sendTrackingEvent builds a
 * query string from those fields and posts it, xor-hex encoded through RequestSender, to a URL
 * decoded from serverKey plus a fixed suffix. init must run first; before it the fields are null
 * and sendTrackingEvent returns without sending.
 */
package ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

@SuppressWarnings("unused")
public class SessionInfo {
	/**
	 * Shared by every caller, so init does its work once per process and ignores any later
	 * Context.
	 */
	protected static boolean initialized = false;
		
	static String gameId = "101351_TrollfaceQuestOne";

	static String store = "android_market";
	static String sdkVersion = "2018.07.27";
	static String adProvider = "admob";
	static String orientation = "PORTRAIT";

	/**
	 * Stored xor-hex encoded; sendTrackingEvent decodes it with XorHexCodec and appends a second
	 * decoded string to form the tracking URL.
	 */
	public static String serverKey = "05151a195c4a5c0719001a4701041e150e150706084b101b004e1d1d0711";
	
	
	// Event codes for the analytical system
	public static String eventLaunch 				= "launch";

	/**
	 * The event values are passed as the action through sendEventName and reach the server as the
	 * "a" parameter.
	 */
	public static String eventStartGame             = "start_game";

	public static String eventAlive					= "alive";
	public static String eventReceivedAd 			= "received_ad";
	public static String eventFailedAd 				= "failed_ad";
	public static String eventStartAd 				= "start_ad";
	public static String eventEndAd 				= "end_ad";
	public static String eventClickAd 				= "click_ad";
	public static String eventReceivedRecommend 	= "received_recommend";
	
	public static String eventNew					= "new";
	public static String eventRefer					= "refer";
	public static String eventFailFlash				= "fail_flash";
	public static String eventInstallFlash			= "install_flash";

	public static String eventDenyFlash				= "deny_flash";
	public static String eventInstallAppstore		= "install_appstore";
	
	public static String eventDenyAppstore			= "deny_appstore";
	
	public static String eventDaily					= "daily";
	public static String eventDailyInstalled		= "daily_installed";
	public static String eventDailyAutofire			= "daily_autofire";		
	
	public static String eventHelp					= "help";
	public static String eventExit					= "exit";
	public static String eventUninstall				= "uninstall";
	public static String eventRateUs				= "rateus";
	public static String eventFeedback				= "feedback";

	public static String eventDownloadExit			= "download_exit";
	public static String eventDownloadRecommend		= "download_recommend";
	public static String eventDownloadMoreGames	    = "download_more_games";
	public static String eventDownloadFriendFavourite		= "download_friend_favourite";
	public static String eventDownloadFriendList			= "download_friend_list";
	
	public static String eventViewMoreGames	        = "view_more_games";
	public static String eventViewRecommendGames	= "view_recommend_games";
	public static String eventViewFriendFavourite	= "view_friend_favourite";
	public static String eventViewFriendList		= "view_friend_list";
		
	public static String eventFbLogin				= "fb_login";
	public static String eventFbLogout				= "fb_logout";
	public static String eventFbPost				= "fb_post";
	public static String eventFbInvite				= "fb_invite";
	
	public static String eventOkFlash				= "ok_flash";
	
	/**
	 * init copies these into btBase, timeOffset and adCode, which sendTrackingEvent sends as "bt"
	 * and "ac". getElapsedTime subtracts timeOffset from the current epoch seconds.
	 */
	static int defaultBtBase = 7;
	static int serverTimeOffset = 1534229598;
	static int defaultAdCode = 1587;
	
	protected static SessionInfo instance;
	
	Context mContext;
	
	String defaultUserAgent = "default ua";
	
	String gameIdValue;
	String sdkVersionValue;
	String adProviderValue;
	String orientationValue;
	String mPackageName;
	String deviceId;
	String referrer;
	String installSource;
	Locale locale;
	long timestamp;
	int btBase;
	int timeOffset;
	int adCode;
	String mVersion;
	
	/**
	 * These stay 0 until init fills them from the display metrics.
	 */
	float widthDp = 0;
	float heightDp = 0;
	float mDensity = 0;
	
	protected SessionInfo() {
	}
	
	/**
	 * On first use it stores a UUID with its four dashes removed, 32 hex characters, under
	 * "device_id". commit writes synchronously, so the read below returns the new value. Without a
	 * context it returns "".
	 */
	private String getOrCreateDeviceId() {
		if(mContext == null) return "";
		
		SharedPreferences prefs = mContext.getSharedPreferences("LaunchedFile", Context.MODE_PRIVATE);
		if(!prefs.contains("device_id")) {
			String newDeviceId = UUID.randomUUID().toString().replace("-", "");
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("device_id", newDeviceId);
			editor.commit();
		}
		return prefs.getString("device_id", "");
	}

	public static SessionInfo getInstance() {
		if(instance == null) { 
			instance = new SessionInfo();
		}
			
		return instance;
	}
	
	/**
	 * Takes the package of the given context through a ComponentName built for this class.
	 */
	private String getPackageName()
	{
		return new ComponentName(mContext, SessionInfo.class).getPackageName();
	}
    
	/**
	 * Returns "" when the package manager cannot find the package.
	 */
	private String getVersionName() {
		try {
			ComponentName comp = new ComponentName(mContext, SessionInfo.class);
			PackageInfo pinfo = mContext.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
			return pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
	
	public String getInstallSource() {
		return installSource;
	}
	
	public String getGameId() {
		return gameIdValue;
	}

	public String getReferrer() {
		return referrer;
	}

    public String getSdkVersion() {
        return sdkVersionValue;
    }

    public String getAdProvider() {
        return adProviderValue;
    }

	public String getVersion() {
		return mVersion;
	}

	/**
	 * Reads a separate preference, "ReferralParamsFile"/"referrer", and gives null when it is
	 * absent; this differs from the referrer field, which init sets to "unknown".
	 */
	public String getReferrerParam() {
		SharedPreferences prefs = mContext.getSharedPreferences("ReferralParamsFile", Context.MODE_PRIVATE);
		return prefs.getString("referrer", null);
	}
	
	public String getAppPackage() {
		return mPackageName;
	}

	/**
	 * Each encoded id gets a ":" prefix, so ids "a1" and "b2" give ":a1:b2", and an empty list
	 * gives "".
	 */
	public String getInstalledAppsString(boolean oldVersions) {
		ArrayList<String> appNames = getInstalledAppIds(oldVersions);
		if(appNames == null) return "";
		
		String allNames = "";
		for(String appName : appNames) {
			allNames += ":" + appName;
		}
		
		return allNames;
	}

	/**
	 * Uses mContext, so init must run first. With oldVersions false it skips packages without a
	 * versionName. A name that fails encoding is left out of the list.
	 */
	public ArrayList<String> getInstalledAppIds(boolean oldVersions) {
		ArrayList<String> appNames = new ArrayList<String>();
		List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);            			
			if(oldVersions || packageInfo.versionName != null) {
				try {
					appNames.add(XorHexCodec.getInstance().xorEncode(packageInfo.packageName));
				} catch (UnsupportedEncodingException ee) { ee.printStackTrace(); }
			}
		}
		return appNames;
	}
	
	/**
	 * Before init sets the field, it falls back to the current default locale.
	 */
	public Locale getLocale() {
		if(locale == null) {
			return Locale.getDefault();
		}
		
		return locale;
	}
		
	public int getBtBase() {
		return btBase;
	}
	
	public int getAdCode() {
		return adCode;
	}

	/**
	 * Returns quietly until init has set mContext.
	 */
	public void sendTrackingEvent (String action, final String mode) {
				
		if(mContext == null) return;

		// Values are joined without URL encoding. sendEncoded then xor-hex encodes the whole
		// string as "c=<hex>" and posts it with no expected text and no fallback URL.
		final String postData = "g=" + gameIdValue + "&d=" + deviceId + "&r=" + referrer + "&h=" + installSource + "&v=" + mVersion + "&a=" + action + "&p=" + mPackageName + "&s=" + sdkVersionValue + "&o=" + android.os.Build.VERSION.RELEASE + "&m=" + mode + "&ac=" + adCode + "&bt=" + btBase;

		final String serverFallback = XorHexCodec.getInstance().xorDecode(serverKey) + XorHexCodec.getInstance().xorDecode("42121a08124b031c1d");
		RequestSender trackingSender = new RequestSender();
		trackingSender.sendEncoded(serverFallback, postData);
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public void init(Context ctx) {
		if(initialized) return;
		
		initialized = true;

		mContext = ctx;
		// This must come after mContext is assigned, since getOrCreateDeviceId returns "" without
		// a context.
		deviceId = getOrCreateDeviceId();
		referrer = "unknown";
		gameIdValue = "";
		installSource = "";
		timeOffset = 0;
		
		mContext.getPackageManager();
                		
		gameIdValue = gameId;
		installSource = store;
		sdkVersionValue = sdkVersion;
		adProviderValue = adProvider;


		
		btBase = defaultBtBase;
		adCode = defaultAdCode;
		
		orientationValue = orientation;      
		timeOffset = serverTimeOffset;
		mVersion = getVersionName();
		mPackageName = getPackageName();
        
        // Set locale
        if(locale == null) {
        	locale = Locale.getDefault();
        }
      
        DisplayMetrics m = mContext.getResources().getDisplayMetrics();
        // The size in dp is pixels divided by density; for example, 1920 px at density 3.0 gives
        // 640 dp.
        heightDp = m.heightPixels / m.density;
        widthDp = m.widthPixels / m.density;
        mDensity = m.density;        
	}

	public long getTimestamp() {
		return timestamp;
	}

	public long getElapsedTime() {	
		// Gives seconds since the epoch minus timeOffset; before init timeOffset is 0, so it gives
		// the raw epoch seconds.
		return (new Date().getTime() / 1000) - timeOffset;
	}

	public void sendEventName(String eventName) {
		// Sends the event with an empty mode, so "m=" goes out blank.
		sendTrackingEvent(eventName, "");		
	}

	public String getDeviceId() {
		return deviceId;
	}

}
