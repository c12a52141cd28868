// Stand-in for the game engine's activity: the engine is not rebuilt here. Its game view is a plain
// FrameLayout of one colour with a line of text that shows the last key event dispatched to it.
package base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final TextView lastKey = new TextView(this);
		lastKey.setTextColor(Color.WHITE);
		lastKey.setGravity(Gravity.CENTER);
		FrameLayout gameView = new FrameLayout(this) {
			@Override
			public boolean dispatchKeyEvent(KeyEvent event) {
				lastKey.setText((event.getAction() == KeyEvent.ACTION_DOWN ? "down " : "up ") + event.getKeyCode());
				return true;
			}
		};
		gameView.setBackgroundColor(Color.rgb(0x1B, 0x5E, 0x20));
		gameView.addView(lastKey);
		setContentView(gameView);
	}
}
