/*
 * Wraps a game view in a fullscreen layout with an on-screen joystick and up to six buttons,
 * turning touches into key events sent to that view. onCreate only schedules setupLayoutTask,
 * which polls the ad table state. Once the table has loaded, the task moves the content's first
 * child into the air_main layout, places the pads and, unless the user is internal or ads are
 * disabled, loads fullscreen ads; if loading fails, nothing is built. Key codes and labels come
 * from a JSON string resource. Joystick directions become presses and releases of the up, down,
 * left and right codes by diffing per-direction key sets, and each button sends one or two codes
 * on touch down and up.
 */
package com.qualarel.rxlib.wdata;

import adtable.AdTableManager;
import ads.GameConfig;
import fullscreen.AdEventListener;
import fullscreen.FullscreenAd;
import resources.R;

import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirMain extends RateAdActivity {

    /**
     * Preference key passed to saveTimestamp when the wdatabutton_fullscreen ad is shown.
     */
    public static String fullscreenAdShownKey = "last_show_wdatabutton_fullscreen";

    /**
     * Action and key codes of the latest button touch; touchListener overwrites them on each event
     * and reuses keyAction for actions other than down, up, cancel and move.
     */
    int keyAction;
	int keyCodeA, keyCodeB;
	
	/**
	 * Android key codes from the key config; 0 means not configured, which hides that button or
	 * makes that joystick direction send nothing.
	 */
	int upKeyCode = 0;
	int downKeyCode = 0;
	int leftKeyCode = 0;
	int rightKeyCode = 0;
	int buttonAKeyCode = 0;
	int buttonBKeyCode = 0;
	int buttonCKeyCode = 0;
	int buttonXKeyCode = 0;
	int buttonYKeyCode = 0;
	int buttonZKeyCode = 0;
	
	/**
	 * Button text, replaced by the second element of the matching JSON entry when that element is
	 * readable.
	 */
	String upLabel = "U";
	String downLabel = "D";
	String leftLabel = "L";
	String rightLabel = "R";
	String buttonALabel = "A";
	String buttonBLabel = "B";
	String buttonCLabel = "C";
	String buttonXLabel = "X";
	String buttonYLabel = "Y";
	String buttonZLabel = "Z";
	
	/**
	 * Null until setupJoystickAndKeys runs, which happens only after the ad table has loaded.
	 */
	LinearLayout leftPad = null;
	LinearLayout rightPad = null;

	/**
	 * The game's view, moved here from the activity's content; every synthesized key event is
	 * dispatched to it.
	 */
	FrameLayout gameFrame;

    private RelativeLayout toolsBar;

    private FullscreenAd wdataButtonFullscreenAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        initAnalytics();
        // The ad table is polled by setupLayoutTask, and the layout is built from there, so the pads
        // and toolbar do not exist right after onCreate.
        waitAdCodeTableHandler.postDelayed(setupLayoutTask, 10);
    }

    /**
     * Returns true whenever the string parses as a JSON object, even if some or all entries inside
     * are missing or malformed; a null string or a top-level parse error gives false, and the
     * caller then hides both pads.
     */
    private boolean tryLoadKeyConfig() {
		String configStr = getKeyConfigString();
		boolean result = false;
		
		if (configStr != null) {
			try {
				parseKeyConfig(configStr);
				result = true;
			} catch (JSONException e) {}
		} 
		
		return result;
	}
	
	/**
	 * Must run while the game view is still the content's first child, which has to be a
	 * FrameLayout or the cast fails; with no content or no child it returns early and leaves the
	 * pads, toolbar and gameFrame unset.
	 */
	private void setupFullscreenLayout() {
		FrameLayout contentLayout = findViewById(android.R.id.content);
		if (contentLayout == null)
			return;
		
		final FrameLayout gameView = (FrameLayout)contentLayout.getChildAt(0);
		if (gameView == null)
			return;
	
		//make fullscreen
		Window win = getWindow();
    	win.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
    	//add toolbar
    	setContentView(R.layout.air_main);
    	// setContentView above removed the old content children, so gameView has no parent now and
    	// can be added to air_frame; adding it before that call would make addView throw.
    	FrameLayout airFrame = findViewById(R.id.air_frame);
    	gameFrame = gameView;
    	//add our game view to it
    	airFrame.addView(gameView);
    	
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (gameFrame != null) {
            setupJoystickAndKeys();
        }

        toolsBar = findViewById(R.id.toolsbar);
        // The toolbar is shown only when the ad table's show_top_banner flag is true; it defaults
        // to hidden.
        toolsBar.setVisibility(AdTableManager.getBoolean("show_top_banner", false) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Both pads start with key tags of 0. The right pad is pushed to the right edge by a left
	 * margin of screen width minus the 192 dp pad size, e.g. 1080 px wide at 480 dpi gives 1080 -
	 * 576 = 504.
	 */
	private void setupJoystickAndKeys() {
		leftPad = findViewById(R.id.leftkeyboard_joystick);
        leftPad.setTag(R.string.tag_key_0, 0);
        leftPad.setTag(R.string.tag_key_1, 0);

		rightPad = findViewById(R.id.rightkeyboard);
        rightPad.setTag(R.string.tag_key_0, 0);
        rightPad.setTag(R.string.tag_key_1, 0);

		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		//find the offset xposition
		RelativeLayout.LayoutParams rightPadLParams = (RelativeLayout.LayoutParams) rightPad.getLayoutParams();
		rightPadLParams.leftMargin = (screenWidth - getDefaultSizePx());
		rightPad.setLayoutParams(rightPadLParams);

		// Pads are shown only when the config parses; updateButtonLabels may still hide either pad
		// if it has no codes.
		if (tryLoadKeyConfig()) {
			leftPad.setVisibility(View.VISIBLE);
			rightPad.setVisibility(View.VISIBLE);
			
			leftPad.bringToFront();
			rightPad.bringToFront();
			updateButtonLabels();
        } else {
        	leftPad.setVisibility(View.GONE);
        	rightPad.setVisibility(View.GONE);
        }
	}

	/**
	 * Must run after parseKeyConfig has filled the codes. Each of the six buttons is looked up by
	 * id and given its code, label and touch listener, and the joystick inside leftPad is wired to
	 * joystickListener.
	 */
	private void updateButtonLabels() {
		//hide pads that have no keys configured
		if (this.upKeyCode == 0 && this.downKeyCode == 0 && this.leftKeyCode == 0 && this.rightKeyCode == 0) {
			leftPad.setVisibility(View.GONE);
		}
		if (this.buttonAKeyCode == 0 && this.buttonBKeyCode == 0 && this.buttonCKeyCode == 0 && this.buttonXKeyCode == 0 && this.buttonYKeyCode == 0 && this.buttonZKeyCode == 0) {
			rightPad.setVisibility(View.GONE);
		}
		Button buttonA = findViewById(R.id.buttona);
		setupButton(buttonA, leftPad, this.buttonAKeyCode, this.buttonALabel);
		
		Button buttonB = findViewById(R.id.buttonb);
		setupButton(buttonB, leftPad, this.buttonBKeyCode, this.buttonBLabel);
		
		Button buttonC = findViewById(R.id.buttonc);
		setupButton(buttonC, leftPad, this.buttonCKeyCode, this.buttonCLabel);
		
		Button buttonX = findViewById(R.id.buttonx);
		setupButton(buttonX, leftPad, this.buttonXKeyCode, this.buttonXLabel);
		
		Button buttonY = findViewById(R.id.buttony);
		setupButton(buttonY, leftPad, this.buttonYKeyCode, this.buttonYLabel);
		
		Button buttonZ = findViewById(R.id.buttonz);
		setupButton(buttonZ, leftPad, this.buttonZKeyCode, this.buttonZLabel);
		
		Cocos2dxJoystickView joystick = leftPad
				.findViewById(R.id.joystick);
		
		joystick.setOnJoystickMoveListener(this.joystickListener);
	}

	int currentDirection = 0;
	
	/**
	 * Maps the four straight joystick directions (1 right, 3 up, 5 left, 7 down) to their
	 * configured key codes; any other value, or a code of 0, sends nothing.
	 */
	private void dispatchDirectionKey (int thisKey, int state) {
		int keyCode = 0;
		switch (thisKey) {
		case 1: keyCode = this.rightKeyCode;
		break;
		case 3: keyCode = this.upKeyCode;
		break;
		case 5: keyCode = this.leftKeyCode;
		break;
		case 7: keyCode = this.downKeyCode;
		break;
		}
		
		if (keyCode != 0) {
			this.gameFrame.dispatchKeyEvent(new KeyEvent(state, keyCode));
		}
	}
	
	/**
	 * Presses and releases only the keys that differ between the two directions, so a diagonal
	 * keeps both of its keys held. E.g. moving from 2 (up-right, {1,0,0,1}) to 3 (up, {1,0,0,0})
	 * gives diffs 0, 0, 0, -1, so only the right key is released. Unknown direction values count
	 * as no direction.
	 */
	private void onDirectionChanged(int lastDirection, int newDirection) {
		int[] lastKeys = null;
		switch (lastDirection) {
		case 0: lastKeys = noDirectionKeys;
		break;
		case 1: lastKeys = rightKeys;
		break;
		case 2: lastKeys = upRightKeys;
		break;
		case 3: lastKeys = upKeys;
		break;
		case 4: lastKeys = upLeftKeys;
		break;
		case 5: lastKeys = leftKeys;
		break;
		case 6: lastKeys = downLeftKeys;
		break;
		case 7: lastKeys = downKeys;
		break;
		case 8: lastKeys = downRightKeys;
		break;
		default: lastKeys = noDirectionKeys;
		break;
		}
		
		int[] thisKeys = null;
		switch (newDirection) {
		case 0: thisKeys = noDirectionKeys;
		break;
		case 1: thisKeys = rightKeys;
		break;
		case 2: thisKeys = upRightKeys;
		break;
		case 3: thisKeys = upKeys;
		break;
		case 4: thisKeys = upLeftKeys;
		break;
		case 5: thisKeys = leftKeys;
		break;
		case 6: thisKeys = downLeftKeys;
		break;
		case 7: thisKeys = downKeys;
		break;
		case 8: thisKeys = downRightKeys;
		break;
		default: thisKeys = noDirectionKeys;
		break;
		}
		
		//compare the key states and trigger keydown/up
		//0->1 keydown, 1->0 keyup, no change otherwise
		//up
		int diff = thisKeys[0] - lastKeys[0];
		if (diff == 1) dispatchDirectionKey(3, KeyEvent.ACTION_DOWN);
		if (diff == -1) dispatchDirectionKey(3, KeyEvent.ACTION_UP);
		
		//down
		diff = thisKeys[1] - lastKeys[1];
		if (diff == 1) dispatchDirectionKey(7, KeyEvent.ACTION_DOWN);
		if (diff == -1) dispatchDirectionKey(7, KeyEvent.ACTION_UP);
		
		//left
		diff = thisKeys[2] - lastKeys[2];
		if (diff == 1) dispatchDirectionKey(5, KeyEvent.ACTION_DOWN);
		if (diff == -1) dispatchDirectionKey(5, KeyEvent.ACTION_UP);
		
		//right
		diff = thisKeys[3] - lastKeys[3];
		if (diff == 1) dispatchDirectionKey(1, KeyEvent.ACTION_DOWN);
		if (diff == -1) dispatchDirectionKey(1, KeyEvent.ACTION_UP);
	}
	
	/**
	 * Held-key sets ordered up, down, left, right for each joystick direction; 1 means the key is
	 * held.
	 */
	int[] noDirectionKeys = {0,0,0,0};
	int[] upKeys = {1,0,0,0};
	int[] upRightKeys = {1,0,0,1};
	int[] rightKeys = {0,0,0,1};
	int[] upLeftKeys = {1,0,1,0};
	int[] leftKeys = {0,0,1,0};
	int[] downKeys = {0,1,0,0};
	int[] downLeftKeys = {0,1,1,0};
	int[] downRightKeys = {0,1,0,1};
	
	/**
	 * tag packs one or two key codes: above 1000 it splits into tag / 1000 and tag % 1000, e.g.
	 * 19020 gives 19 and 20; otherwise it is a single code and the second is 0. A tag of 0 hides
	 * the button. The codes are stored as view tags for touchListener to read back.
	 */
	private void setupButton(Button button, LinearLayout parent, int tag, String label) {
		button.setOnTouchListener(this.touchListener);
		button.setTag(parent);
		int keyCodeA = 0;
		int keyCodeB = 0;
		
		if (tag > 1000) {
			//two keys
			keyCodeA = tag / 1000;
			keyCodeB = tag % 1000;
		} else {
			keyCodeA = tag;
		}
		
		button.setTag(R.string.tag_key_0, keyCodeA);
		button.setTag(R.string.tag_key_1, keyCodeB);
		button.setText(label);
		if (tag == 0) button.setVisibility(View.GONE);
	}
	
	
	/**
	 * Converts the 192 dp pad width to pixels as dp * densityDpi / 160, e.g. 192 at 320 dpi gives
	 * 384.
	 */
	private int getDefaultSizePx() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		if (metrics == null)
			return 0;
		
		final int defaultImageSizeDp = 192;
		
		return Math.round(defaultImageSizeDp * metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
	}
	
	/**
	 * Keeps the held direction in currentDirection so that moves send only changes. Down assumes
	 * nothing was held, and up releases whatever the last direction held before resetting to 0.
	 */
	Cocos2dxJoystickView.JoystickMoveListener joystickListener = new Cocos2dxJoystickView.JoystickMoveListener() {

		@Override
		public void onJoystickMove(int action, int angle, int strength,
				int direction) {
			//auto-release button on joystick release
			if (action == MotionEvent.ACTION_UP) {
				onDirectionChanged(currentDirection, 0);
				currentDirection = 0;
				return;
			} else if (action == MotionEvent.ACTION_DOWN) {
				onDirectionChanged(0, direction);
				currentDirection = direction;
				return;
			} else if (action == MotionEvent.ACTION_MOVE) {
				if (direction == currentDirection) return;
				onDirectionChanged(currentDirection, direction);
				currentDirection = direction;
			}
		}
	};
	
	Instrumentation instrumentation = new Instrumentation();
	/**
	 * Sends the touched button's codes to the game view, then returns false so the event still
	 * reaches the button's own touch handling.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// setupButton stores the codes as Integers; toString and parseInt read them back.
			keyCodeA = Integer.parseInt(v.getTag(R.string.tag_key_0).toString());
			keyCodeB = Integer.parseInt(v.getTag(R.string.tag_key_1).toString());
			
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				keyAction = KeyEvent.ACTION_DOWN;
			} else if (event.getActionMasked() == MotionEvent.ACTION_UP
					|| event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
				keyAction = KeyEvent.ACTION_UP;
			} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				// Moves send no key. A cancelled touch releases the keys like an up. Other actions
				// resend the keys with the action left over from the previous event.
				return false;
			}
			if (keyCodeA != 0) gameFrame.dispatchKeyEvent(new KeyEvent(keyAction, keyCodeA));
			if (keyCodeB != 0) gameFrame.dispatchKeyEvent(new KeyEvent(keyAction, keyCodeB));
			return false;
		}

	};
	
	/**
	 * Expects an object whose keys U, D, L, R, A, B, C, X, Y and Z map to arrays of [keyCode,
	 * label], e.g. {"A": [19020, "Jump"]}. Missing or null keys keep their defaults, and a
	 * malformed entry is skipped, but if only the label is unreadable the code is still kept. Only
	 * an unparseable top level throws.
	 */
	private void parseKeyConfig(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		if (!obj.isNull("U")) {
			try {
				JSONArray keyCodes = obj.getJSONArray("U");
				this.upKeyCode = keyCodes.getInt(0);
				this.upLabel = keyCodes.getString(1);
			} catch (JSONException e) {}
		}
		if (!obj.isNull("D")) {
			try {
				JSONArray keyCodes = obj.getJSONArray("D");
				this.downKeyCode = keyCodes.getInt(0);
				this.downLabel = keyCodes.getString(1);
			} catch (JSONException e){}
		}
		if (!obj.isNull("L")) {
			try {
				JSONArray keyCodes = obj.getJSONArray("L");
				this.leftKeyCode = keyCodes.getInt(0);
				this.leftLabel = keyCodes.getString(1);
			} catch (JSONException e){}
		}
		if (!obj.isNull("R")) {
			try {
				JSONArray keyCodes = obj.getJSONArray("R");
				this.rightKeyCode = keyCodes.getInt(0);
				this.rightLabel = keyCodes.getString(1);
			} catch (JSONException e){}
		}
		if (!obj.isNull("A")) {
			try {
				JSONArray keyCodes = obj.getJSONArray("A");
				this.buttonAKeyCode = keyCodes.getInt(0);
				this.buttonALabel = keyCodes.getString(1);
			} catch (JSONException e){}
		}
		if (!obj.isNull("B")) {
			try {
				JSONArray keyCodes = obj.getJSONArray("B");
				this.buttonBKeyCode = keyCodes.getInt(0);
				this.buttonBLabel = keyCodes.getString(1);
			} catch (JSONException e){}
		}
		if (!obj.isNull("C")) {
			try {
				JSONArray keyCodes = obj.getJSONArray("C");
				this.buttonCKeyCode = keyCodes.getInt(0);
				this.buttonCLabel = keyCodes.getString(1);
			} catch (JSONException e){}
		}
		if (!obj.isNull("X")) {
			try {
				JSONArray keyCodes = obj.getJSONArray("X");
				this.buttonXKeyCode = keyCodes.getInt(0);
				this.buttonXLabel = keyCodes.getString(1);
			} catch (JSONException e){}
		}
		if (!obj.isNull("Y")) {
			try {
				JSONArray keyCodes = obj.getJSONArray("Y");
				this.buttonYKeyCode = keyCodes.getInt(0);
				this.buttonYLabel = keyCodes.getString(1);
			} catch (JSONException e){}
		}
		if (!obj.isNull("Z")) {
			try {
				JSONArray keyCodes = obj.getJSONArray("Z");
				this.buttonZKeyCode = keyCodes.getInt(0);
				this.buttonZLabel = keyCodes.getString(1);
			} catch (JSONException e){}
		}
	}

	/**
	 * The config comes from the game_keycode string resource.
	 */
	private String getKeyConfigString() {
		return getResources().getString(R.string.game_keycode);
	}

	/**
	 * Builds the layout first on every path, then stops for internal users or when ads are
	 * disabled; otherwise it loads fullscreen ads and calls waitForAdTable.
	 */
	private void initAdsIfNeeded() {
        setupFullscreenLayout();
        if (GameConfig.isInternalUser(this)) {
            return;
        }

        if (AdTableManager.isAdsDisabled()) {
            return;
        }

        loadFullscreenAd();
        waitForAdTable();
    }

    /**
     * After the superclass's own loading, adds a fullscreen ad for the wdatabutton_fullscreen
     * placement whose only reaction is saving a timestamp under fullscreenAdShownKey when it is
     * shown.
     */
    @Override
    protected void loadFullscreenAd() {
        super.loadFullscreenAd();
        wdataButtonFullscreenAd = new FullscreenAd(this, "wdatabutton_fullscreen", new AdEventListener() {
            @Override
            public void onAdLoaded() {
                // do nothing
            }

            @Override
            public void onAdFailedToLoad() {
                // do nothing
            }

            @Override
            public void onAdShown() {
                saveTimestamp(fullscreenAdShownKey);
            }

            @Override
            public void onAdClicked() {
                // do nothing
            }

            @Override
            public void onAdClosed() {
                // do nothing
            }
        });
    }

    /**
     * Bound to the looper of the thread constructing the activity; it runs the polling task.
     */
    private final Handler waitAdCodeTableHandler = new Handler();
    /**
     * Success stops polling and builds the layout; not loaded or loading retries in 500 ms; an
     * error ends polling with no layout, pads or ads.
     */
    Runnable setupLayoutTask = new Runnable() {
        @Override
        public void run() {
            if (AdTableManager.getInstance().getLoadState() == AdTableManager.AdLoadState.LOAD_SUCCESS) {
                waitAdCodeTableHandler.removeCallbacks(setupLayoutTask);
                initAdsIfNeeded();
            } else if (AdTableManager.getInstance().getLoadState() == AdTableManager.AdLoadState.NOT_LOADED
                    || AdTableManager.getInstance().getLoadState() == AdTableManager.AdLoadState.LOADING) {
                waitAdCodeTableHandler.postDelayed(this, 500);
            } else if (AdTableManager.getInstance().getLoadState() == AdTableManager.AdLoadState.LOAD_ERROR) {
                // do nothing
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (shouldShowRateUs()) {
                showRatingDialog();
            } else {
                showExitDialog();
            }
        }
        // Back is consumed here; other keys, such as volume, are left to the system.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops polling the ad table, so no layout is built on a destroyed activity.
        waitAdCodeTableHandler.removeCallbacks(setupLayoutTask);
    }

    /**
     * Makes the same dialog choice as onKeyDown, for back events delivered through onBackPressed.
     */
    @Override
    public void onBackPressed() {
        if (shouldShowRateUs()) {
            showRatingDialog();
        } else {
            showExitDialog();
        }
    }
}
