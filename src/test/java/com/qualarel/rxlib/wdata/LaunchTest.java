/*
 * Launches AirMain once with the app's own key config and checks the game view's frame, the
 * fullscreen flag, which pad buttons show, and the first-launch events.
 */
package com.qualarel.rxlib.wdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import resources.R;

/** AirMain started as the launcher starts it. */
public class LaunchTest extends AppTestBase {

	@Test
	public void launchShowsGameInFrameWithPadsAndSendsLaunch() throws Exception {
		launch();

		FrameLayout airFrame = activity.findViewById(R.id.air_frame);
		// The game view sits two levels down: air_frame, then a FrameLayout, then a TextView.
		assertTrue(airFrame.getChildAt(0) instanceof FrameLayout);
		assertTrue(((FrameLayout) airFrame.getChildAt(0)).getChildAt(0) instanceof TextView);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.leftkeyboard_joystick).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.joystick).getVisibility());
		assertEquals("A", ((Button) activity.findViewById(R.id.buttona)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.buttona).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonb).getVisibility());
		// Only A and B show with this config; C, X, Y and Z are gone.
		for (int id : new int[] {R.id.buttonc, R.id.buttonx, R.id.buttony, R.id.buttonz}) {
			assertEquals(View.GONE, activity.findViewById(id).getVisibility());
		}

		// Events decode to text starting with the game id field g=; a first launch also sends new
		// carrying the 32-character device id under d, and daily with day count 1.
		assertTrue(server.awaitEvent("launch").startsWith("g="));
		String deviceId = activity.getSharedPreferences("LaunchedFile", Context.MODE_PRIVATE).getString("device_id", "");
		assertTrue(server.awaitEvent("new").contains("&d=" + deviceId + "&"));
		assertEquals(32, deviceId.length());
		assertTrue(server.awaitEvent("daily").contains("&m=1&"));
	}
}
