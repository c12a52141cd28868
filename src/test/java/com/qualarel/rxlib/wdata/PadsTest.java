/*
 * Tests the on-screen pads, reading each key event back from keys as "down N" or "up N". touch
 * sends one single-pointer MotionEvent at view coordinates, and joystick views are drawn first so
 * they know their centre. launchWithKeys supplies a key config mapping each button name to a code
 * and an optional label.
 */
package com.qualarel.rxlib.wdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import resources.R;

/** The pads' config, their buttons and the joystick. */
public class PadsTest extends AppTestBase {

	static void touch(View view, int action, double x, double y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are equal, and meta state is 0.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (float) x, (float) y, 0));
	}

	/** The screen draws the joystick, which sets its centre, before a finger can reach it. */
	static View drawn(View view) {
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		return view;
	}

	int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	String label(int id) {
		return ((Button) activity.findViewById(id)).getText().toString();
	}

	/** Launches AirMain and puts a finger on the joystick's centre. */
	View fingerOnJoystick() {
		launch();
		View joystick = drawn(activity.findViewById(R.id.joystick));
		touch(joystick, MotionEvent.ACTION_DOWN, joystick.getWidth() / 2.0, joystick.getWidth() / 2.0);
		return joystick;
	}

	@Test
	public void joystickDragStraightUpPressesAndReleasesUp() {
		View joystick = fingerOnJoystick();
		double c = joystick.getWidth() / 2.0;
		// Dragging to the top edge presses 19, Android's DPAD_UP; lifting releases it.
		touch(joystick, MotionEvent.ACTION_MOVE, c, 0);
		assertEquals(Arrays.asList("down 19"), keys);
		touch(joystick, MotionEvent.ACTION_UP, c, 0);
		assertEquals(Arrays.asList("down 19", "up 19"), keys);
	}

	@Test
	public void joystickSectorsPressDiagonalsAsTwoKeysAndReleaseAll() {
		View joystick = fingerOnJoystick();
		double c = joystick.getWidth() / 2.0;
		// Once round from right, counterclockwise through the eight sectors.
		for (int degrees = 0; degrees < 360; degrees += 45) {
			double rad = Math.toRadians(degrees);
			// At half the radius: 0° right (22), 45° adds up (19), 90° drops right, 135° adds left
			// (21), 180° drops up, 225° adds down (20), 270° drops left, 315° adds right; y is
			// subtracted because screen y points down.
			touch(joystick, MotionEvent.ACTION_MOVE, c + c / 2 * Math.cos(rad), c - c / 2 * Math.sin(rad));
		}
		// Lifting releases every key still held, here down and right.
		touch(joystick, MotionEvent.ACTION_UP, c + c / 2, c + c / 2);
		assertEquals(Arrays.asList("down 22", "down 19", "up 22", "down 21", "up 19", "down 20", "up 21",
				"down 22", "up 20", "up 22"), keys);
	}

	@Test
	public void joystickClampsTouchesToItsCircle() {
		Cocos2dxJoystickView joystick = new Cocos2dxJoystickView(RuntimeEnvironment.getApplication());
		// A 200 by 200 joystick outside any activity, laid out and drawn so its centre is set.
		joystick.layout(0, 0, 200, 200);
		drawn(joystick);
		List<Integer> reported = new ArrayList<>();
		joystick.setOnJoystickMoveListener((action, angle, strength, direction) -> {
			reported.addAll(Arrays.asList(angle, strength, direction));
		});
		// A touch at x 1000 lies far outside the circle, yet the listener reports angle 90,
		// strength 100 and direction 1, not a value beyond the circle.
		touch(joystick, MotionEvent.ACTION_DOWN, 1000, 100);
		assertEquals(Arrays.asList(90, 100, 1), reported);
	}

	@Test
	public void buttonsSendTheirKeysAndPackedCodesSendTwo() {
		// 19020 packs two codes, 19 × 1000 + 20, so A presses 19 then 20 and releases both in that
		// order; a move sends nothing, and CANCEL releases like UP.
		launchWithKeys("{\"A\":[19020,\"AB\"],\"B\":[66,\"B\"]}");
		View buttonA = activity.findViewById(R.id.buttona);
		View buttonB = activity.findViewById(R.id.buttonb);
		touch(buttonB, MotionEvent.ACTION_DOWN, 1, 1);
		touch(buttonB, MotionEvent.ACTION_UP, 1, 1);
		touch(buttonA, MotionEvent.ACTION_DOWN, 1, 1);
		touch(buttonA, MotionEvent.ACTION_MOVE, 2, 2);
		touch(buttonA, MotionEvent.ACTION_UP, 2, 2);
		touch(buttonB, MotionEvent.ACTION_DOWN, 1, 1);
		touch(buttonB, MotionEvent.ACTION_CANCEL, 1, 1);
		assertEquals(Arrays.asList("down 66", "up 66", "down 19", "down 20", "up 19", "up 20", "down 66", "up 66"), keys);
	}

	@Test
	public void keyConfigSkipsBadEntriesAndHidesButtonsWithoutCode() {
		// A's code "x" is not a number and C is null, so both are hidden; B without a label shows
		// its name, X shows its label Go, and U with code 19 keeps the left pad visible.
		launchWithKeys("{\"U\":[19],\"A\":[\"x\",\"Q\"],\"B\":[66],\"C\":null,\"X\":[88,\"Go\"]}");
		assertEquals(View.VISIBLE, visibility(R.id.leftkeyboard_joystick));
		assertEquals(View.VISIBLE, visibility(R.id.rightkeyboard));
		assertEquals(View.VISIBLE, visibility(R.id.toolsbar));
		assertEquals(View.GONE, visibility(R.id.buttona));
		assertEquals(View.GONE, visibility(R.id.buttonc));
		assertEquals("B", label(R.id.buttonb));
		assertEquals("Go", label(R.id.buttonx));
		assertEquals(View.VISIBLE, visibility(R.id.buttonx));
	}

	@Test
	public void padWithoutKeysAndToolbarWithoutShowTopBannerHide() throws Exception {
		// With no direction key the left pad hides, and an ad table with no ads gives no top
		// banner, which hides the toolbar.
		adTable("{\"ads\":[]}");
		launchWithKeys("{\"A\":[62,\"Jump\"]}");
		assertEquals(View.GONE, visibility(R.id.leftkeyboard_joystick));
		assertEquals(View.VISIBLE, visibility(R.id.rightkeyboard));
		assertEquals("Jump", label(R.id.buttona));
		assertEquals(View.GONE, visibility(R.id.toolsbar));
	}

	@Test
	public void keyConfigThatIsNotJsonHidesBothPads() {
		// A key config that isn't JSON hides both pads.
		launchWithKeys("U=19");
		assertEquals(View.GONE, visibility(R.id.leftkeyboard_joystick));
		assertEquals(View.GONE, visibility(R.id.rightkeyboard));
	}

	@Test
	public void adTableLoadErrorLeavesTheGameViewAsItIs() throws Exception {
		// With an unparsable ad table no air_frame is built: content keeps its single original
		// child and the window is not made fullscreen.
		adTable("not json");
		launch();
		assertNull(activity.findViewById(R.id.air_frame));
		FrameLayout content = activity.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		assertEquals(0, activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
