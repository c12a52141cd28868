// Stand-in for the ad SDK's fullscreen ad (no ad server here): it is loaded at once, reported on
// the main thread, and shown as a plain dialog of one colour with its placement name.
package fullscreen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class FullscreenAd {
	private final Context context;
	private final String placement;
	private final AdEventListener listener;

	public FullscreenAd(Context context, String placement, AdEventListener listener) {
		this.context = context;
		this.placement = placement;
		this.listener = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.onAdLoaded();
			}
		});
	}

	public void show(boolean immediately) {
		TextView content = new TextView(context);
		content.setBackgroundColor(Color.rgb(0x0D, 0x47, 0xA1));
		content.setTextColor(Color.WHITE);
		content.setText(placement);
		Dialog ad = new Dialog(context);
		ad.setContentView(content);
		ad.show();
		if (listener != null) listener.onAdShown();
	}
}
