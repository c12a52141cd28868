// Stand-in for the ad SDK's banner (no ad server here): a plain view of one colour showing its view id.
package com.qualarel.ads.bannerAd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class PTAdAdView extends TextView {

	public PTAdAdView(Context context, AttributeSet attrs, String viewId) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xFF, 0xC1, 0x07));
		setTextColor(Color.BLACK);
		setText(viewId);
	}
}
