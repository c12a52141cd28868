// Stand-in for the ad SDK's helper: it only holds the activity in front.
package com.qualarel.ads.helper;

import android.app.Activity;

public class CommonHelper {
	public static Activity activeActivity;
}
