package com.qualarel.rx;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

/**
 * Keeps the install referrer that the store broadcasts, in the ReferralParamsFile preferences under
 * referrer, where RateAdActivity and SessionInfo read it.
 */
public class RxPlayBoardcastReceiver extends BroadcastReceiver {

	public static final String ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";

	public static void register(Application app, boolean exported) {
		app.registerReceiver(new RxPlayBoardcastReceiver(), new IntentFilter(ACTION_INSTALL_REFERRER),
				exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences.Editor editor = context.getSharedPreferences("ReferralParamsFile", Context.MODE_PRIVATE).edit();
		editor.putString("referrer", intent.getStringExtra("referrer"));
		editor.commit();
	}
}
