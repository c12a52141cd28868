/*
 * Base for the app tests. Before each test it starts a LoopbackServer for tracking, drops the
 * cached ad table and the adtable property, and cancels any static alive timer, which it cancels
 * again afterwards. launch builds AirMain through Robolectric with a launcher intent, runs the
 * main looper for a second, and watches the game view's text so each key event lands in keys;
 * adTable writes JSON to a temp file named by the adtable property.
 */
package com.qualarel.rxlib.wdata;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import adtable.AdTableManager;
import ads.LoopbackServer;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import resources.R;

/** Starts AirMain as the launcher does, with tracking sent to a loopback server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected LoopbackServer server;
	protected AirMain activity;
	protected ActivityController<? extends AirMain> controller;
	/** Each key event that reaches the game view, as the game view shows it. */
	protected final List<String> keys = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		server = new LoopbackServer();
		server.trackHere();
		// Clearing both the cached instance and the property keeps a table from another test from
		// carrying over.
		LoopbackServer.setStatic(AdTableManager.class, "instance", null);
		System.clearProperty("adtable");
		stopAliveTimer();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		stopAliveTimer();
	}

	/**
	 * The timer is static in RateAdActivity, so one started by an earlier test would keep running;
	 * it is cancelled when set and the field nulled.
	 */
	static void stopAliveTimer() throws Exception {
		Field timer = RateAdActivity.class.getDeclaredField("timer");
		timer.setAccessible(true);
		if (timer.get(null) != null) ((Timer) timer.get(null)).cancel();
		timer.set(null, null);
	}

	protected AirMain launch() {
		return launch(AirMain.class);
	}

	/** Launches AirMain with keyConfig in place of the game_keycode string. */
	protected AirMain launchWithKeys(String keyConfig) {
		// Static because Robolectric constructs the activity itself, so the value cannot go
		// through a constructor.
		KeyConfigAirMain.keyConfig = keyConfig;
		return launch(KeyConfigAirMain.class);
	}

	private AirMain launch(Class<? extends AirMain> type) {
		// The component named is AirMain even for a subclass, since Robolectric builds type
		// directly.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.qualarel.rxlib.wdata", AirMain.class.getName());
		// setup() takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(type, intent).setup();
		activity = controller.get();
		// A second of main-looper time lets delayed startup work run before the test looks.
		idle(Duration.ofSeconds(1));
		FrameLayout airFrame = activity.findViewById(R.id.air_frame);
		// air_frame is missing when the ad table fails to load, so the watcher goes only on an
		// existing frame; the game view is the first child of air_frame's first child, and its
		// text changes are what make key events visible.
		if (airFrame != null) {
			((TextView) ((FrameLayout) airFrame.getChildAt(0)).getChildAt(0)).addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				public void afterTextChanged(Editable s) { keys.add(s.toString()); }
			});
		}
		return activity;
	}

	/** Makes the ad table load json when it is next asked for. */
	protected static void adTable(String json) throws Exception {
		File file = File.createTempFile("adtable", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
		System.setProperty("adtable", file.getPath());
		// Dropping the cached manager makes the next lookup read this file, even after a launch in
		// the same test.
		LoopbackServer.setStatic(AdTableManager.class, "instance", null);
	}

	protected SharedPreferences prefs() {
		return activity.getSharedPreferences("LaunchedFile", Context.MODE_PRIVATE);
	}

	public static class KeyConfigAirMain extends AirMain {
		static String keyConfig;
		private Resources resources;

		@Override
		public Resources getResources() {
			// Built once and cached so every call returns the same Resources, whose getString
			// gives keyConfig for game_keycode.
			if (resources == null) {
				Resources base = super.getResources();
				resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
					@Override
					public String getString(int id) {
						return id == R.string.game_keycode ? keyConfig : super.getString(id);
					}
				};
			}
			return resources;
		}
	}

	protected static void idle(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}
}
