/*
 * Runs a custom on-screen keyboard in a PopupWindow for one APSafeEditText at a time, in place of
 * the system input method. getInstance keeps a single keyboard and binds it to the requested
 * field. While binding, attach swaps in its own key listener, inflates the key layout, sizes every
 * key from the screen width and builds the popup at the measured height of the letter or number
 * area. Key touches go through onTouch to handleKeyClick, which edits the field by splicing its
 * text and moving the cursor. A main-looper handler repeats delete while that key is held and
 * hides the key tip after release. showKeyboard resizes a hosting dialog or posts helper
 * runnables, dismiss puts the window and key listener back and then release clears every reference
 * including the singleton.
 */
package com.alipay.mobile.commonui.widget.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.ui.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The instance is both the touch listener of every key and the callback of its own main-looper
 * handler, which knows only message 1 (delete repeat) and message 4 (hide the tip).
 */
public class APKeyboard implements Handler.Callback, View.OnTouchListener {
	/** The letter area's two pages: letters, and digits with symbols. */
	enum Keyboard_Type {
		abc, num
	}

	/**
	 * Shift_down picks the shift_down label arrays and the shift_down icon in updateKeyLabels, and
	 * Shift_up the shift_up ones.
	 */
	enum Keyboard_Shift_State {
		Shift_up, Shift_down
	}

	public static KeyboardHost sHost = null;

    /**
     * The single keyboard, bound to at most one field at a time; release sets it back to null so
     * the next getInstance builds a fresh one.
     */
    private static APKeyboard sInstance;
    
    Activity mActivity;

    /**
     * Null until attach succeeds and again after release; getInstance treats a null field as a
     * sign that the instance still needs attach.
     */
    APSafeEditText editText;

    PopupWindow keyboardPopup;

    private FrameLayout keyboardView;

    private Handler handler;

    private TextView pressedKey;

    KeyboardActionListener listener;

	private boolean enabled = false;

    private PopupWindow tipPopup;

    private TextView tipView;

    ViewGroup rootView;

    private int screenHeight;

    private int screenWidth;

    private double density;

    /**
     * Horizontal gap between keys in pixels, 4dp, for example 12 at density 3; it is also part of
     * each width sum in the layout methods.
     */
    private int keyGap = 0;

    private TextView[] row1Keys = new TextView[10];

    private TextView[] row2Keys = new TextView[9];

    private TextView[] row3Keys = new TextView[7];

    private FrameLayout shiftKey;

    private ImageButton deleteKey;

    private TextView key123;

    private TextView enterKey;

    private TextView switchKey1;

    private TextView[] row1NumKeys = new TextView[3];

    private TextView[] row2NumKeys = new TextView[3];

    private TextView[] row3NumKeys = new TextView[3];

    private TextView[] row4NumKeys = new TextView[1];

    private TextView numEnterKey;

    private TextView switchKey2;

    private ImageButton numDeleteKey;

    /**
     * Screen position of the last key that inserted text, filled in handleKeyClick.
     */
    private int[] keyLocation = new int[2];

    private int[] keyboardLocation = new int[2];

    /**
     * True from ACTION_DOWN to ACTION_UP on either delete key; message 1 keeps deleting and
     * re-posting itself only while this holds.
     */
    private boolean deleteHeld = false;

    /**
     * Page shown inside the letter area (letters, or digits with symbols); separate from
     * keyboardType, which picks between the letter area and the number area.
     */
    private Keyboard_Type keyboardMode = Keyboard_Type.abc;

    private Keyboard_Shift_State shiftState = Keyboard_Shift_State.Shift_up;

    /**
     * How far the field's bottom plus 110dp reaches below the top of the key area, as set by
     * updateScrollOffset; 0 when it already fits.
     */
    int parentViewOffset = 0;

    /**
     * Reset to 0 on each non-dialog show and on dismiss; while it is above 0, dismissPopups clears
     * the margins of the content view's first child.
     */
    int appliedOffset = 0;

    private int keyAreaHeight;

    private int dialogHeight = 0;

    /**
     * The field's keyboard input type as last passed to setupPopup; the value 2 shows the number
     * area, any other value the letter area.
     */
    private int keyboardType = InputType.TYPE_CLASS_TEXT;

    private ViewGroup letterArea = null;

    private ViewGroup numberArea = null;

    private AtomicBoolean offsetApplied = new AtomicBoolean(false);

    private AtomicBoolean dialogOffsetSet = new AtomicBoolean(false);

    /**
     * Copy of the dialog window's attributes taken before the first resize, written back by
     * dismissPopups.
     */
    private WindowManager.LayoutParams savedWindowParams;

    AtomicBoolean popupShowing = new AtomicBoolean(false);

    /**
     * True after a switch to the system input method; closeKeyboard reads it to choose between
     * only hiding that input method and tearing the popup down.
     */
    AtomicBoolean systemKeyboardShown = new AtomicBoolean(false);

    /**
     * The field's own key listener captured in attach; it is put back when switching to the system
     * input method and on dismiss, while the popup has its own listener in place.
     */
    private KeyListener savedKeyListener = null;

    private android.view.View.OnLayoutChangeListener layoutChangeListener;

    /**
     * Keeps scheduleRepeat from posting a second checker runnable while one is already scheduled.
     */
    boolean repeatScheduled = false;

    /**
     * Multiplier for the 100 ms delay of the checker runnable; scheduleRepeat starts it at 1 and
     * leaves it at 2 after the first post.
     */
    int repeatCount = 1;

    long timestamp = 0;

    Runnable repeatRunnable = null;

    /**
     * Returns the shared keyboard bound to et. If the current one serves another field, it is
     * closed, dropped and rebuilt for et by a recursive call; if it already serves et, it is
     * returned unchanged.
     */
    public static synchronized APKeyboard getInstance(
            APSafeEditText et) {
        if (sInstance == null) {
            synchronized (APKeyboard.class) {
                if (sInstance == null) {
                    sInstance = new APKeyboard();
                }
            }
        } else if(sInstance.editText!=null){
        	// Fields are compared with equals, so only a different field object leads to a new
        	// keyboard.
        	if(!sInstance.editText.equals(et)){
        		// 销毁控件
    	        sInstance.closeKeyboard();
        		sInstance = null;
        		sInstance = getInstance(et);
        	}
        }

        // An unbound instance is attached here, including one whose last attach returned early
        // because the field did not enable the keyboard, so each call tries again.
        if(sInstance.editText==null){
        	sInstance.attach(et);
        }

        return sInstance;
    }

    /**
     * Starts disabled with no field; nothing works until attach binds one.
     */
    private APKeyboard() {
    	enabled = false;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    /**
     * Binds the keyboard to et and builds its views; if the field does not enable the keyboard, no
     * field is stored and no view is built.
     */
    private void attach(final APSafeEditText et) {
    	// The keyboard serves a field that takes the safe keyboard (one in an activity's window).
    	enabled = et != null && et.isSafeKeyboardEnabled();
    	if (!enabled) {
    		return;
    	}

        if (et != null) {
            popupShowing.set(false);
            this.editText = et;
            // The field's context must be an Activity for this cast to succeed.
            mActivity = (Activity) editText.getContext();
            // The content frame is the anchor for both popups and for the system input method
            // calls; a dialog show replaces it with the dialog's content view.
            rootView = (ViewGroup) mActivity
                    .findViewById(android.R.id.content);
            // The field's original listener has to be read before installKeyListener replaces it,
            // or it could never be put back.
            this.savedKeyListener = et.getKeyListener();
            installKeyListener(editText);
            setupViews();
            // The handler runs on the main looper, so the delete repeat and the tip hiding always
            // touch views on the UI thread.
            handler = new Handler(Looper.getMainLooper(), this);
            offsetApplied.set(false);
            dialogOffsetSet.set(false);
            systemKeyboardShown.set(false);
            bindEditorAction();
        }
    }

    private void bindEditorAction() {
        editText.setOnEditorActionListener(new KeyboardEditorActionListener(this));
    }

    /**
     * True only when a key event is given and a listener is set, and the event is Enter or the
     * action id is DONE, GO, NEXT, NONE or SEND. With a null event it is false even for
     * IME_ACTION_DONE.
     */
    boolean shouldHandleAction(int actionId, KeyEvent keyEvent) {
        boolean shouldHandle = false;
        if (null != keyEvent) {
            StringBuilder sb = new StringBuilder();
            sb.append(" keyevent:");
            int keyCode = keyEvent.getKeyCode();
            sb.append(keyCode);
            if (null != listener) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    shouldHandle = true;
                } else if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_NONE
                        || actionId == EditorInfo.IME_ACTION_SEND) {
                    shouldHandle = true;
                }
            }
        }

        return shouldHandle;
    }

    /**
     * Replaces the field's key listener; this happens in attach and on every show, because
     * switching to the system input method and dismissing put the original back.
     */
    private void installKeyListener(EditText et) {

        et.setKeyListener(new KeyboardKeyListener(this));
    }

    private void setupViews() {

        LayoutInflater mLayoutInflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Pixel size and density come from the activity's display metrics at bind time; later size
        // changes are not read again.
        density = mActivity.getResources().getDisplayMetrics().density;
        screenHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
        screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;

        // if the screen width > screen height, we still treat it as in portrait
        // mode
        if (screenWidth > screenHeight) {
            screenHeight = screenHeight + screenWidth;
            screenWidth = screenHeight - screenWidth;
            screenHeight = screenHeight - screenWidth;
        }

        keyGap = (int) (4 * density);

        // The layout is inflated once per instance; release nulls keyboardView, so a rebuilt
        // instance inflates a new one.
        if (keyboardView == null) {
            keyboardView = (FrameLayout) mLayoutInflater.inflate(
                    R.layout.keyboard, null).findViewById(R.id.keyboard);

        }

        tipView = createTipView(mActivity);
        letterArea = (ViewGroup) keyboardView.findViewById(R.id.ll_key_area);
        numberArea = (ViewGroup) keyboardView
                .findViewById(R.id.ll_key_area_num);

        // Keys have to be sized before setupPopup, since measureKeyAreaHeight reads the heights
        // these methods set.
        layoutLetterKeys();
        layoutNumberKeys();
        setupPopup(editText.getSafeKeyboardInputType());

    }

    /**
     * Shows the area for the field's keyboard mode and builds the popup to its height. A popup
     * already built for the same mode is kept, so a showing keyboard is never replaced.
     */
    final void setupPopup(int mode) {
        // On the first call keyboardPopup is null, so the popup is always built once even when
        // mode equals the default TYPE_CLASS_TEXT.
        if (keyboardPopup != null && mode == getKeyboardType()) {
            return;
        }
        setKeyboardType(mode);
        if (2 == getKeyboardType()) {
            letterArea.setVisibility(View.GONE);
            numberArea.setVisibility(View.VISIBLE);
        } else {
            letterArea.setVisibility(View.VISIBLE);
            numberArea.setVisibility(View.GONE);
        }

        // Height depends on which area was just made visible, so the measurement must come after
        // the visibility switch above.
        keyAreaHeight = measureKeyAreaHeight();

        createPopup(keyAreaHeight);
        // The offset uses keyAreaHeight, so it has to run after the measurement.
        updateScrollOffset();

    }



    /**
     * Sets parentViewOffset to how far the field's bottom plus 110dp would reach into the key
     * area. Example: top 1500, height 120, density 3 give 1950; with screenHeight 1920 and key
     * area 600 the key area starts at 1320, so the offset is 630. A result of 0 or less stores 0.
     */
    final void updateScrollOffset() {
    	int[] leftTop = new int[2];
    	editText.getLocationOnScreen(leftTop);
    	int h = editText.getMeasuredHeight();
    	int keyboardbottom = (int) (leftTop[1] + h + 110 * density);

        int vadjust = keyboardbottom - (screenHeight - keyAreaHeight);
        if (vadjust > 0) {
            parentViewOffset = vadjust;
        } else {
            parentViewOffset = 0;
        }
    }

    /**
     * Builds a fresh PopupWindow around keyboardView, as wide as the portrait screen width and as
     * tall as the key area, with the view pinned to the bottom.
     */
    private void createPopup(int popupHeight) {
        FrameLayout.LayoutParams keyboardParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, popupHeight);
        keyboardParams.gravity = Gravity.BOTTOM;

        keyboardView.setLayoutParams(keyboardParams);
        keyboardView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);

        // Each call creates a new PopupWindow; setupPopup only calls this when the mode changes or
        // no popup exists yet.
        keyboardPopup = new PopupWindow(keyboardView, screenWidth, popupHeight);
        keyboardPopup.setOutsideTouchable(true);
        keyboardPopup.setClippingEnabled(true);
    }

    /**
     * Measures with UNSPECIFIED specs so the visible area reports its natural height, which is the
     * fixed key heights set by the layout methods plus the row margins.
     */
    private int measureKeyAreaHeight() {

        // the view has to be measured to get its width and height before
        // layout has been done
        int mh = View.MeasureSpec.makeMeasureSpec(screenHeight,
                View.MeasureSpec.UNSPECIFIED);
        int mw = View.MeasureSpec.makeMeasureSpec(screenWidth,
                View.MeasureSpec.UNSPECIFIED);
        keyboardView.measure(mw, mh);
        int keyAreaHeight;

        if (2 == getKeyboardType()) {
            keyboardView.findViewById(R.id.ll_key_area_num).measure(mw, mh);
            keyAreaHeight = keyboardView.findViewById(R.id.ll_key_area_num)
                    .getMeasuredHeight();
        } else {
            keyboardView.findViewById(R.id.ll_key_area).measure(mw, mh);
            keyAreaHeight = keyboardView.findViewById(R.id.ll_key_area)
                    .getMeasuredHeight();
        }

        return keyAreaHeight;
    }

    private void layoutLetterKeys() {

        //首先设置左右间距为 (int) 5.33*density*2，整个键盘宽度为screenWidth,除去padding剩下的宽度平均为10等分
        int keyWidth = (int) (screenWidth - 5.33 * density * 2 - 9 * keyGap)
                / 10;
        // Keys are 1.6 times as tall as they are wide, for example (int)150.4 = 150 for width 94.
        int keyHeight = (int) (keyWidth * 1.6);

        LinearLayout row1Frame = (LinearLayout) keyboardView
                .findViewById(R.id.row1_frame);

        // The loop stores one TextView per child, so the row's layout must hold at most 10
        // TextViews to fit row1Keys.
        int n = row1Frame.getChildCount();
        for (int i = 0; i < n; i++) {
            row1Keys[i] = (TextView) row1Frame.getChildAt(i);
            row1Keys[i].setOnTouchListener(this);
            row1Keys[i].setClickable(true);
            row1Keys[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            LinearLayout.LayoutParams keyParams = (LinearLayout.LayoutParams) row1Keys[i]
                    .getLayoutParams();
            keyParams.width = keyWidth;
            keyParams.height = keyHeight;
            keyParams.weight = 0;
            // The first key gets no left margin, so 10 widths and 9 gaps plus the side padding
            // fill the row.
            if (i == 0) {
                continue;
            }

            keyParams.setMargins(keyGap, 0, 0, 0);
        }

        LinearLayout mRow2Frame = (LinearLayout) keyboardView
                .findViewById(R.id.row2_frame);
        LinearLayout.LayoutParams row2Lp = (LinearLayout.LayoutParams) mRow2Frame
                .getLayoutParams();
        // Puts 8dp between the first and second letter rows, for example 24 pixels at density 3.
        row2Lp.setMargins(0, (int) (8 * density), 0, 0);

        n = mRow2Frame.getChildCount();
        for (int i = 0; i < n; i++) {
            row2Keys[i] = (TextView) mRow2Frame.getChildAt(i);
            row2Keys[i].setOnTouchListener(this);
            row2Keys[i].setClickable(true);
            row2Keys[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            LinearLayout.LayoutParams keyParams = (LinearLayout.LayoutParams) row2Keys[i]
                    .getLayoutParams();
            keyParams.width = keyWidth;
            keyParams.height = keyHeight;
            keyParams.weight = 0;
            if (i == 0) {
                continue;
            }

            keyParams.setMargins(keyGap, 0, 0, 0);
        }

        LinearLayout row3Frame = (LinearLayout) keyboardView
                .findViewById(R.id.row3_frame);

        // shift key and delete key are wider than the other keys
        int abcKeyWidth = keyWidth + (int) Math.ceil(keyWidth / 2d);

        shiftKey = (FrameLayout) keyboardView.findViewById(R.id.key_ABC);
        deleteKey = (ImageButton) keyboardView.findViewById(R.id.key_del1);
        shiftKey.setClickable(true);
        deleteKey.setClickable(true);
        LinearLayout.LayoutParams keyParams = (LinearLayout.LayoutParams) shiftKey
                .getLayoutParams();
        keyParams.width = abcKeyWidth;
        keyParams.height = keyHeight;
        keyParams.weight = 0;

        LinearLayout.LayoutParams delKeyParams = (LinearLayout.LayoutParams) deleteKey
                .getLayoutParams();
        // Delete takes whatever width is left in the third row after the shift key, seven letters
        // and eight gaps. Example: 1080-31.98-96-658-141 = 153.02, cast to 153.
        int delKeyWidth = (int) (screenWidth - 5.33 * density * 2 - 8 * keyGap
                - 7 * keyWidth - abcKeyWidth);
        delKeyParams.width = delKeyWidth;
        delKeyParams.height = keyHeight;
        delKeyParams.gravity = Gravity.RIGHT;
        delKeyParams.weight = 0;

        n = row3Frame.getChildCount();
        // Skips the first and last children, shift and delete, so row3Keys holds only the letters
        // in between; the row must therefore have at most nine children.
        for (int i = 1; i < n - 1; i++) {

            row3Keys[i - 1] = (TextView) row3Frame.getChildAt(i);
            row3Keys[i - 1].setOnTouchListener(this);
            row3Keys[i - 1].setClickable(true);
            row3Keys[i - 1].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            keyParams = (LinearLayout.LayoutParams) row3Keys[i - 1]
                    .getLayoutParams();
            keyParams.width = keyWidth;
            keyParams.height = keyHeight;
            keyParams.weight = 0;
            // The last letter also gets a right margin, keeping one gap between it and the delete
            // key.
            if (i == (n - 2)) {
                keyParams.setMargins(keyGap, 0, keyGap, 0);
            } else {
                keyParams.setMargins(keyGap, 0, 0, 0);
            }
        }

        // //////////////////////////////////////////////////////////////////////////////////
        // layout bottom row
        LinearLayout row4Frame = (LinearLayout) keyboardView
                .findViewById(R.id.key_bottom);
        n = row4Frame.getChildCount();
        // The third bottom-row child spans four keys and the three gaps between them, for example
        // 4*94+36 = 412.
        int fillWidth = keyWidth * 4 + 3 * keyGap;
        for (int i = 0; i < n; i++) {
            View child = row4Frame.getChildAt(i);
            child.setOnTouchListener(this);
            child.setClickable(true);
            keyParams = (LinearLayout.LayoutParams) child.getLayoutParams();
            // Bottom-row children are sized by position: 0 like the shift key, 1 and 3 one key
            // wide, 2 the wide span, and 4 one gap plus the delete width plus one key, for example
            // 12+153+94 = 259.
            if (i == 0) {
                keyParams.width = abcKeyWidth;
                keyParams.height = keyHeight;
                keyParams.weight = 0;
            } else if (i == 1) {
                keyParams.width = keyWidth;
                keyParams.height = keyHeight;
                keyParams.weight = 0;
                keyParams.setMargins(keyGap, 0, 0, 0);
            } else if (i == 2) {
                keyParams.width = fillWidth;
                keyParams.height = keyHeight;
                keyParams.weight = 0;
                keyParams.setMargins(keyGap, 0, 0, 0);
            } else if (i == 3) {
                keyParams.width = keyWidth;
                keyParams.height = keyHeight;
                keyParams.weight = 0;
                keyParams.gravity = Gravity.LEFT | Gravity.TOP;
                keyParams.setMargins(keyGap, 0, 0, 0);
            } else if (i == 4) {
                keyParams.width = keyGap + delKeyWidth + keyWidth;
                keyParams.height = keyHeight;
                keyParams.weight = 0;
                keyParams.gravity = Gravity.RIGHT;
            }
        }

        key123 = (TextView) row4Frame.findViewById(R.id.key_123);
        key123.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        enterKey = (TextView) row4Frame.findViewById(R.id.key_enter);
        enterKey.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        shiftKey.setOnTouchListener(this);
        deleteKey.setOnTouchListener(this);
        switchKey1 = (TextView) keyboardView.findViewById(R.id.key_switch1);
        switchKey1.setOnTouchListener(this);
    }

    private void layoutNumberKeys() {
        // Three keys share the width with four gaps reserved. Example: (1080-48)/3 = 344, and the
        // height 344*0.4 = 137.6 becomes 137.
        int keyWidth = (screenWidth - keyGap * 4) / 3;
        int keyHeight = (int) (keyWidth * 0.4);
        LinearLayout row1Frame = (LinearLayout) keyboardView
                .findViewById(R.id.row1_frame_num);
        LinearLayout.LayoutParams row1Lp = (LinearLayout.LayoutParams) row1Frame
                .getLayoutParams();
        row1Lp.setMargins(0, (int) (2 * density), 0, 0);

        int n = row1Frame.getChildCount();
        for (int i = 0; i < n; i++) {
            row1NumKeys[i] = (TextView) row1Frame.getChildAt(i);
            row1NumKeys[i].setOnTouchListener(this);
            row1NumKeys[i].setClickable(true);
            row1NumKeys[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            LinearLayout.LayoutParams keyParams = (LinearLayout.LayoutParams) row1NumKeys[i]
                    .getLayoutParams();
            keyParams.width = keyWidth;
            keyParams.height = keyHeight;
            keyParams.weight = 0;
            // Each number key has only a left margin, so three keys and three gaps take 1068 of
            // the 1080 pixels in the example, leaving one gap free.
            keyParams.setMargins(keyGap, 0, 0, 0);
        }

        LinearLayout row2Frame = (LinearLayout) keyboardView
                .findViewById(R.id.row2_frame_num);
        LinearLayout.LayoutParams row2Lp = (LinearLayout.LayoutParams) row2Frame
                .getLayoutParams();
        row2Lp.setMargins(0, (int) (2 * density), 0, 0);
        n = row2Frame.getChildCount();
        for (int i = 0; i < n; i++) {
            row2NumKeys[i] = (TextView) row2Frame.getChildAt(i);
            row2NumKeys[i].setOnTouchListener(this);
            row2NumKeys[i].setClickable(true);
            row2NumKeys[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            LinearLayout.LayoutParams keyParams = (LinearLayout.LayoutParams) row2NumKeys[i]
                    .getLayoutParams();
            keyParams.width = keyWidth;
            keyParams.height = keyHeight;
            keyParams.weight = 0;
            keyParams.setMargins(keyGap, 0, 0, 0);
        }

        LinearLayout row3Frame = (LinearLayout) keyboardView
                .findViewById(R.id.row3_frame_num);
        LinearLayout.LayoutParams row3Lp = (LinearLayout.LayoutParams) row3Frame
                .getLayoutParams();
        row3Lp.setMargins(0, (int) (2 * density), 0, 0);
        n = row3Frame.getChildCount();
        for (int i = 0; i < n; i++) {
            row3NumKeys[i] = (TextView) row3Frame.getChildAt(i);
            row3NumKeys[i].setOnTouchListener(this);
            row3NumKeys[i].setClickable(true);
            row3NumKeys[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            LinearLayout.LayoutParams keyParams = (LinearLayout.LayoutParams) row3NumKeys[i]
                    .getLayoutParams();
            keyParams.width = keyWidth;
            keyParams.height = keyHeight;
            keyParams.weight = 0;
            keyParams.setMargins(keyGap, 0, 0, 0);
        }

        LinearLayout row4Frame = (LinearLayout) keyboardView
                .findViewById(R.id.row4_frame_num);
        LinearLayout.LayoutParams row4Lp = (LinearLayout.LayoutParams) row4Frame
                .getLayoutParams();
        row4Lp.setMargins(0, (int) (2 * density), 0, 0);
        numDeleteKey = (ImageButton) keyboardView
                .findViewById(R.id.key_num_del1);
        numDeleteKey.setClickable(true);
        numDeleteKey.setOnTouchListener(this);
        LinearLayout.LayoutParams deleteKeyParams = (LinearLayout.LayoutParams) numDeleteKey
                .getLayoutParams();
        deleteKeyParams.width = keyWidth;
        deleteKeyParams.height = keyHeight;
        deleteKeyParams.weight = 0;
        deleteKeyParams.setMargins(keyGap, 0, 0, 0);
        n = row4Frame.getChildCount();
        // Skips the first and last children, the delete and enter keys, and row4NumKeys has a
        // single slot, so the loop only fits a fourth row of exactly three children.
        for (int i = 1; i < n - 1; i++) {

            row4NumKeys[i - 1] = (TextView) row4Frame.getChildAt(i);
            row4NumKeys[i - 1].setOnTouchListener(this);
            row4NumKeys[i - 1].setClickable(true);
            row4NumKeys[i - 1].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            LinearLayout.LayoutParams keyParams = (LinearLayout.LayoutParams) row4NumKeys[i - 1]
                    .getLayoutParams();
            keyParams.width = keyWidth;
            keyParams.height = keyHeight;
            keyParams.weight = 0;
            keyParams.setMargins(keyGap, 0, 0, 0);
        }
        numEnterKey = (TextView) row4Frame.findViewById(R.id.key_num_enter);
        numEnterKey.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        numEnterKey.setClickable(true);
        numEnterKey.setOnTouchListener(this);
        LinearLayout.LayoutParams enterKeyParams = (LinearLayout.LayoutParams) numEnterKey
                .getLayoutParams();
        enterKeyParams.width = keyWidth;
        enterKeyParams.height = keyHeight;
        enterKeyParams.weight = 0;
        enterKeyParams.setMargins(keyGap, 0, 0, 0);
        switchKey2 = (TextView) keyboardView.findViewById(R.id.key_switch2);
        switchKey2.setOnTouchListener(this);
    }

    /**
     * Returns the existing tip view if there is one; otherwise builds a hidden 65 by 78 dp label,
     * for example 195 by 234 pixels at density 3.
     */
    private TextView createTipView(Context context) {
        if (tipView != null) {
            return tipView;
        } else {
            tipView = new TextView(context);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    (int) (65 * density), (int) (78 * density));
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.height = (int) (78 * density);
            lp.width = (int) (65 * density);
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
            tipView.setLayoutParams(lp);
            tipView.setTextColor(Color.WHITE);
            tipView.setBackgroundResource(R.drawable.keyborad_show);
            tipView.setGravity(Gravity.CENTER);
            tipView.setVisibility(View.GONE);
            return tipView;
        }

    }

    /**
     * Acts on the key press as soon as the finger goes down, called from onTouch. Nothing happens
     * before the popup has been built.
     */
    private void handleKeyClick(View v) {

        if (v == null) {
            return;
        }

        if (keyboardPopup == null) {
            return;
        }

        // With no field bound the cursor stays 0; getSelectionStart can also return -1, which
        // insertText treats as replace-all.
        int cursor = 0;

        if (this.editText != null) {
            cursor = editText.getSelectionStart();
        }

        int vid = v.getId();
        if (vid == R.id.key_del1 || vid == R.id.key_num_del1) {
            deleteChar(cursor);
        } else if (vid == R.id.key_123) {
            // The 123 key toggles the letter area between its two pages and always drops shift, so
            // a new page starts unshifted.
            if (keyboardMode == Keyboard_Type.abc) {
                keyboardMode = Keyboard_Type.num;
            } else {
                keyboardMode = Keyboard_Type.abc;
            }

            shiftState = Keyboard_Shift_State.Shift_up;
            updateKeyLabels(keyboardMode, shiftState);
        } else if (vid == R.id.key_space) {
            insertText(" ", cursor);

        } else if (vid == R.id.key_ABC) {
            if (shiftState == Keyboard_Shift_State.Shift_up) {
                shiftState = Keyboard_Shift_State.Shift_down;
            } else {
                shiftState = Keyboard_Shift_State.Shift_up;
            }

            updateKeyLabels(keyboardMode, shiftState);

        } else if (vid == R.id.key_enter || vid == R.id.key_num_enter) {
            if (null != listener) {
                listener.onAction();
            }

            dismissAsync();
        } else if (vid == R.id.key_switch1 || vid == R.id.key_switch2) {
            switchToSystemKeyboard();
        } else {
            this.pressedKey = (TextView) v;
            v.getLocationOnScreen(keyLocation);
            String key = this.pressedKey.getText().toString().trim();
            showTip(key, v);
            insertText(pressedKey.getText().toString().trim(), cursor);

        }

    }

    /**
     * Removes the one character before the cursor and moves the cursor back one. Example: text
     * "abcd" with cursor 2 becomes "a" + "cd" = "acd" with cursor 1. At cursor 0 or on empty text
     * nothing changes.
     */
    private void deleteChar(int cursor) {
        if(null == editText ){
            return;
        }else{
            if (editText.getSafeText() == null) {
                return;
            } else {
                float size = editText.getTextSize();
                if (size <= 0) {
                    return;
                } else {
                    String old = editText.getSafeText().toString();
                    if (old == null) {
                        return;
                    } else {
                        if (old.length() > 0 && cursor > 0) {
                            String prefix=old.substring(0, cursor - 1);
                            String postfix=old.substring(cursor);
                            editText.setText(prefix+postfix);
                            setCursor(editText,cursor-1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Places the cursor at newpos; a negative position or one past the text length puts it at the
     * end, so -1 means end of text.
     */
    private static void setCursor(APSafeEditText showText, int newpos) {
        if (null == showText) {
            return;
        }
        Editable etext = showText.getSafeText();
        if (etext == null) {
            return;
        }
        int position = etext.length();
        if (newpos < 0 || newpos > position) {
            // 设置光标的位置成内容末尾
            Selection.setSelection(etext, position);
        } else {
            Selection.setSelection(etext, newpos); // 设置光标的位置
        }
    }

    /**
     * Splices key into the text at cursor and puts the cursor just after it. Example: "acd" with
     * cursor 1 and key "b" becomes "abcd" with cursor 2. Without a text or with a negative cursor
     * the whole text is replaced by key.
     */
    private void insertText(String key, int cursor) {
        if (editText == null) {
        } else {
            if (editText.getSafeText() == null) {
                editText.setText(key);
                setCursor(editText, -1);
            } else {
                String old = editText.getSafeText().toString();
                if (old == null || cursor < 0) {
                    editText.setText(key);
                    setCursor(editText, -1);
                } else {
                    String prefix =old.substring(0, cursor);
                    String pos = old.substring(cursor);
                    editText.setText(prefix+key + pos);
                    setCursor(editText, prefix.length() + key.length());
                }
            }
        }
    }

    /**
     * Shows the pressed key's label in a small popup above the key, anchored to the bottom-left of
     * rootView.
     */
    private void showTip(final String key, View v) {
        int location[] = new int[2];
        v.getLocationOnScreen(location);

        keyboardView.getLocationOnScreen(keyboardLocation);
        ViewGroup.LayoutParams lp = tipView.getLayoutParams();

        int xPos = 0;

        if (2 == getKeyboardType()) {
        	// Centres the tip over the key using the width of the row's first key. Example: key at
        	// x 200, width 94, tip 195: 200 + (-101/2) = 200 - 50 = 150, as Java division
        	// truncates toward zero.
        	xPos = location[0] + (row1NumKeys[0].getWidth() - lp.width) / 2;
        } else {
        	xPos = location[0] + (row1Keys[0].getWidth() - lp.width) / 2;
        }

        // With bottom gravity y counts up from the screen bottom, so the tip's bottom edge sits
        // 2dp below the key's top. Example: 1920 - 6 - 1400 = 514 puts that edge at 1406.
        int yPos = screenHeight - (int) (2 * density) - location[1];

        // Clamps the tip so its left edge stays from 0 up to one pixel short of the keyboard width
        // minus 62.6dp.
        if(xPos<=0){
            xPos = 0;
        }
        if(xPos>=keyboardView.getWidth()-(int) (62.6*density)){
            xPos = keyboardView.getWidth()-(int) (62.6*density)-1;
        }

        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
        tipView.setText(key);
        // A hide still pending from the previous key's release would otherwise hide this new tip
        // 100 ms later.
        handler.removeMessages(4);
        tipView.setVisibility(View.VISIBLE);

        if (tipPopup == null) {
            tipPopup = new PopupWindow(tipView, lp.width, lp.height);
            tipPopup.setOutsideTouchable(true);
            tipPopup.setClippingEnabled(true);

        } else {
            // An open tip is closed first so it can be shown again at the new key's position.
            if (tipPopup.isShowing()) {
                try {
                    tipPopup.dismiss();
                } catch (Exception e) {
                    Log.e("safeKeyboard", "popupSingle dissmiss err:"
                            + e.getMessage());
                }
            }
        }
        tipPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.LEFT, xPos,
                yPos);

    }

    /**
     * Returns false, so every touch still goes on to the key's normal handling after this work.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handleKeyClick(v);
            int vid = v.getId();
            // Only delete repeats: the first repeat comes 200 ms after the press, and message 1
            // then re-posts itself every 200 ms.
            if (vid == R.id.key_del1 || vid == R.id.key_num_del1) {
                deleteHeld = true;
                if (handler != null) {
                    // message 1: repeat delete while the key is held
                    handler.sendEmptyMessageDelayed(1, 200L);
                }

            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (handler != null) {
                // message 4: hide the key tip
                handler.sendEmptyMessageDelayed(4, 100L);
            }
            int vid = v.getId();
            // Releasing a delete key ends the repeat both by clearing the flag and by removing any
            // message 1 still queued.
            if (vid == R.id.key_del1 || vid == R.id.key_num_del1) {
                deleteHeld = false;
                if (handler != null) {
                    handler.removeMessages(1);
                }

            }
        }

        return false;
    }

    /**
     * Loads the label arrays for the page and shift state and writes them onto the letter keys;
     * only the digits-and-symbols page sets content descriptions, for rows 2 and 3.
     */
    private void updateKeyLabels(Keyboard_Type keyboardType,
            Keyboard_Shift_State shiftState) {

        String[] row1 = null;
        String[] row2 = null;
        String[] row3 = null;
        String[] row2des = null;
        String[] row3des = null;

        if (keyboardType == Keyboard_Type.abc) {

            // The shift key's first child is the shift icon, shown on the letter page; its second
            // child is shown on the other page.
            shiftKey.getChildAt(0).setVisibility(View.VISIBLE);
            shiftKey.getChildAt(1).setVisibility(View.GONE);
            key123.setText("123");
            key123.setContentDescription(mActivity
                    .getString(R.string.keyboard_123));
            if (shiftState == Keyboard_Shift_State.Shift_up) {
                ((ImageView) shiftKey.getChildAt(0))
                        .setImageResource(R.drawable.keyboard_key_shift_up);
                row1 = mActivity.getResources().getStringArray(
                        R.array.keyboard_row1_abc_shift_up);
                row2 = mActivity.getResources().getStringArray(
                        R.array.keyboard_row2_abc_shift_up);
                row3 = mActivity.getResources().getStringArray(
                        R.array.keyboard_row3_abc_shift_up);
            } else {
                ((ImageView) shiftKey.getChildAt(0))
                        .setImageResource(R.drawable.keyboard_key_shift_down);
                row1 = mActivity.getResources().getStringArray(
                        R.array.keyboard_row1_abc_shift_down);
                row2 = mActivity.getResources().getStringArray(
                        R.array.keyboard_row2_abc_shift_down);
                row3 = mActivity.getResources().getStringArray(
                        R.array.keyboard_row3_abc_shift_down);
            }

        } else {
            // num
            shiftKey.getChildAt(0).setVisibility(View.GONE);
            shiftKey.getChildAt(1).setVisibility(View.VISIBLE);
            key123.setText("abc");
            key123.setContentDescription(mActivity
                    .getString(R.string.keyboard_abc));

            if (shiftState == Keyboard_Shift_State.Shift_up) {
                row1 = mActivity.getResources().getStringArray(
                        R.array.keyboard_row1_num_shift_up);
                row2 = mActivity.getResources().getStringArray(
                        R.array.keyboard_row2_num_shift_up);
                row3 = mActivity.getResources().getStringArray(
                        R.array.keyboard_row3_num_shift_up);

                row2des = mActivity.getResources().getStringArray(
                        R.array.keyboard_row2_num_shift_up_des);
                row3des = mActivity.getResources().getStringArray(
                        R.array.keyboard_row3_num_shift_up_des);

            } else {
                row1 = mActivity.getResources().getStringArray(
                        R.array.keyboard_row1_num_shift_down);
                row2 = mActivity.getResources().getStringArray(
                        R.array.keyboard_row2_num_shift_down);
                row3 = mActivity.getResources().getStringArray(
                        R.array.keyboard_row3_num_shift_down);

                row2des = mActivity.getResources().getStringArray(
                        R.array.keyboard_row2_num_shift_down_des);
                row3des = mActivity.getResources().getStringArray(
                        R.array.keyboard_row3_num_shift_down_des);
            }

        }

        // Each loop runs over the resource array's length, so an array longer than its row of keys
        // (10, 9 or 7) would overrun it.
        int n = row1.length;
        for (int i = 0; i < n; i++) {
            row1Keys[i].setText(row1[i]);
        }

        n = row2.length;
        for (int i = 0; i < n; i++) {
            row2Keys[i].setText(row2[i]);
            if (row2des != null && row2des[i] != null) {
                row2Keys[i].setContentDescription(row2des[i]);
            }
        }

        n = row3.length;
        for (int i = 0; i < n; i++) {
            row3Keys[i].setText(row3[i]);
            if (row3des != null && row3des[i] != null) {
                row3Keys[i].setContentDescription(row3des[i]);
            }
        }

    }

    /**
     * Message 1 deletes before the cursor and re-posts itself while delete is held; message 4
     * hides the tip. Both return true, and any other code returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            if (deleteHeld) {
                if(editText != null){
                    int cur = editText.getSelectionStart();
                    deleteChar(cur);
                }

                if (handler != null) {
                    handler.sendEmptyMessageDelayed(1, 200L);
                }
            }
            return true;
        case 4:
            if (tipView != null) {
                tipView.setVisibility(View.GONE);
            }
            if (tipPopup != null) {
                if (tipPopup.isShowing()) {
                    tipPopup.dismiss();
                }
            }
            return true;

        }
        return false;
    }


    /**
     * 显示键盘
     */
    public final synchronized void showKeyboard() {
    	// When attach did not enable the keyboard, the system input method is asked for instead,
    	// with a forced show if the implicit request is refused.
    	if (this.enabled) {
    		showPopupKeyboard();
    	} else if (editText != null) {
            InputMethodManager inputmanger = (InputMethodManager) editText
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (!inputmanger.showSoftInput(editText,
                    InputMethodManager.SHOW_IMPLICIT)) {
                inputmanger.showSoftInput(editText,
                        InputMethodManager.SHOW_FORCED);
            }
        }
    }

    /**
     * Hides the system input method, then sets up the popup only when it is built but not yet
     * showing and the activity is still alive. Inside a dialog it resizes the dialog window;
     * otherwise it posts helper runnables and watches the field's layout.
     */
    private void showPopupKeyboard() {
        hideSoftInput();

        if (this.keyboardPopup != null) {
            if (!this.keyboardPopup.isShowing()) {
                if (mActivity != null && !mActivity.isFinishing() && editText != null) {
                    // Installed again on every show, because closing the popup or switching to the
                    // system input method puts the original listener back.
                    installKeyListener(editText);
                    if (editText.getDialog() != null) {
                        Window window =  editText.getDialog().getWindow();
                        if (window == null) {
                            return;
                        }
                        WindowManager.LayoutParams wlp = window.getAttributes();
                        if (wlp == null) {
                            return;
                        }
                        int newHeight = 0;
                        // Window attributes are saved only before the first resize, so the copy
                        // stays the dialog's own values and not the enlarged ones.
                        if (!dialogOffsetSet.get()) {
                            savedWindowParams = new WindowManager.LayoutParams();
                            savedWindowParams.copyFrom(wlp);

                        }

                        // calculate the parent's offset
                        View dialogRootView = window.getDecorView().findViewById(android.R.id.content);
                        int[] dialogRootViewLoc = new int[2];
                        dialogRootView.getLocationOnScreen(dialogRootViewLoc);

                        // The dialog is only resized when its content is shorter than the screen.
                        // Example: content 800, key area 600, density 3 give 800+600+150 = 1550,
                        // which later shows reuse through dialogHeight.
                        if(dialogRootView.getMeasuredHeight() < this.screenHeight){
                            newHeight = this.dialogHeight;

                            StringBuilder sb = new StringBuilder();
                            sb.append("new height:");
                            sb.append(newHeight);
                            sb.append(" isDialogOffsetSetted:");
                            sb.append(dialogOffsetSet.get());

                            if (!dialogOffsetSet.get()) {
                               /*
                                * Dialog root view height '+' Keyboard height '+' 50dp(between
                                * editText and the topside of keyboard) = dialog height, as
                                * dialog bottom align with screen bottom, that's oK
                                */
                                newHeight = (int) (dialogRootView.getMeasuredHeight()
                                        + keyAreaHeight + 50 * density);

                                this.dialogHeight = newHeight;
                                dialogOffsetSet.set(true);
                            }
                            wlp.height = newHeight;
                        }
                        // The dialog is pinned to the screen bottom, and its content view becomes
                        // the anchor for the popups in place of the activity's content.
                        wlp.gravity = Gravity.BOTTOM;
                        window.setAttributes(wlp);
                        rootView = (ViewGroup) dialogRootView;

                        postSafeNote();
                    } else {

                        if (keyboardPopup == null || rootView == null) {
                            return;
                        }
                        // Cleared before the helper runnables run so that no offset from an
                        // earlier show is carried over.
                        appliedOffset = 0;
                        postSafeNote();
                        scheduleRepeat();

                        if (Build.VERSION.SDK_INT >= 11) {
                            // The layout listener is reused when it still exists;
                            // removeLayoutListener clears it, so each show after a dismiss makes a
                            // new one.
                            layoutChangeListener = layoutChangeListener == null ? (new LayoutChangeListener(
                                    this)) : layoutChangeListener;
                            if (editText != null) {
                                editText.addOnLayoutChangeListener(layoutChangeListener);
                            }

                        }
                    }

                    // The field's own flag sets the enter keys first, and a callback, when
                    // present, overrides that result.
                    boolean btnEnableFlg = this.editText.isOkButtonEnabled();
                    setOkEnabled(btnEnableFlg);
                    //其他需求的回调
                    OkButtonCallback cbk = this.editText.getOkButtonIsShowCallback();
                    if(cbk != null){
                        boolean isEnable = cbk.isEnable();
                        setOkEnabled(isEnable);
                    }
                }
            }
        }

    }



    /**
     * Posts the checker runnable once until repeatScheduled is cleared; the first post waits 100 *
     * 1 = 100 ms and leaves repeatCount at 2.
     */
    private void scheduleRepeat() {
        if (rootView != null && !repeatScheduled) {
            repeatCount = 1;
            repeatScheduled = true;
            repeatRunnable = createRepeatRunnable();
            if (handler != null) {
                handler.postDelayed(repeatRunnable,
                        100L * repeatCount++);
            }
        }

    }



    private Runnable createRepeatRunnable() {
        return new ParentOffsetChecker(this);
    }

    /**
     * Detaches the layout listener and cancels a pending checker runnable, both only on API 11 and
     * above; the listener field is cleared only when a field is still bound.
     */
    final void removeLayoutListener() {
        if (Build.VERSION.SDK_INT >= 11) {
            if (editText != null) {
                editText.removeOnLayoutChangeListener(layoutChangeListener);
                layoutChangeListener = null;
            }
            if (handler != null && repeatRunnable != null) {
                handler.removeCallbacks(repeatRunnable);
                repeatRunnable = null;
            }
        }
    }

    /**
     * Queues the runnable on rootView's message queue, so it runs after the window changes just
     * made by the show.
     */
    private void postSafeNote() {
        if (rootView != null) {
            Runnable safeNoteRun = new PopupShower(this);
            rootView.post(safeNoteRun);
        }
    }

    /**
     * Hides the system input method for rootView's window, retrying with HIDE_NOT_ALWAYS when the
     * implicit-only request reports nothing hidden, and records that it is no longer shown.
     */
    final void hideSoftInput() {
        if (mActivity != null && rootView != null) {
            systemKeyboardShown.set(false);
            InputMethodManager inputmanger = (InputMethodManager) mActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputmanger != null && !inputmanger.hideSoftInputFromWindow(
                    rootView.getWindowToken(),
                    InputMethodManager.HIDE_IMPLICIT_ONLY)) {
                inputmanger.hideSoftInputFromWindow(rootView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Closes the popups but keeps the instance and its views, gives the field its original key
     * listener, and asks for the system input method, forcing it if the implicit request is
     * refused.
     */
    private void switchToSystemKeyboard() {
    	dismissPopups();
        // Set before the show request so that a later closeKeyboard only hides the system input
        // method and keeps this keyboard.
        systemKeyboardShown.set(true);
        editText.setKeyListener(savedKeyListener);

        if (mActivity != null && rootView != null && editText != null) {

            InputMethodManager inputmanger = (InputMethodManager) mActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (!inputmanger.showSoftInput(editText,
                    InputMethodManager.SHOW_IMPLICIT)) {
                inputmanger.showSoftInput(editText,
                        InputMethodManager.SHOW_FORCED);
            }

        }
    }

    /**
     * 异步关闭键盘
     */
    public final synchronized void dismissAsync() {
    	// The 1 ms delay moves the close out of the current touch or listener call and runs it
    	// later on rootView's queue.
    	if (rootView != null) {
                rootView.postDelayed(new KeyboardToggler(this), 1L);
        }
    }

    /**
     * 关闭键盘
     */
    public final synchronized void closeKeyboard() {
        // When the system input method is in use only that is hidden and the instance survives;
        // otherwise the popup is closed and everything released.
        if (systemKeyboardShown.get()) {
            hideSoftInput();
        } else {
			dismiss();
        }
    }

    /**
     * After this the singleton is null and the instance unusable, so callers must call getInstance
     * again.
     */
    public final void dismiss() {

        dismissPopups();
        release();
    }

    private void dismissPopups() {
    	removeLayoutListener();
        // The field's own key listener is always put back. The rest of the cleanup runs only while
        // the keyboard popup is showing.
        if (this.keyboardPopup != null) {
            if (editText != null) {
                editText.setKeyListener(savedKeyListener);
            }

            if (this.keyboardPopup.isShowing()) {
                // Cleared before the dismiss calls, so popupShowing is already false if one of
                // them throws.
                popupShowing.set(false);

                if (this.keyboardPopup.isShowing()) {
                    try {
                        this.keyboardPopup.dismiss();
                    } catch (Exception e) {
                        Log.e("safeKeyboard", "popupWindow dissmiss err:"
                                + e.getMessage());
                    }
                }
                if (this.tipPopup != null) {
                    if (this.tipPopup.isShowing()) {
                        try {
                            this.tipPopup.dismiss();
                        } catch (Exception e) {
                            Log.e("safeKeyboard", "popupSingle dissmiss err:"
                                    + e.getMessage());
                        }

                    }
                }
                
                if (editText != null) {
                    editText.setKeyListener(savedKeyListener);    
                }

                // Inside a dialog the saved window attributes are written back and the cached
                // height dropped, so the next show measures again.
                if (editText != null && editText.getDialog() != null) {
                    editText.getDialog().getWindow().setAttributes(savedWindowParams);
                    dialogOffsetSet.set(false);
                    this.dialogHeight = 0;
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("this.parentViewOffset ");
                    sb.append(parentViewOffset);
                    // Outside a dialog, an applied offset is undone by zeroing the margins of
                    // rootView's first child.
                    if (appliedOffset > 0 && rootView !=null) {
                    	FrameLayout.LayoutParams flpp = (FrameLayout.LayoutParams)rootView.getChildAt(0).getLayoutParams();
                        flpp.setMargins(0, 0, 0, 0);
                        rootView.getChildAt(0).setLayoutParams(flpp);
                    }

                }
                parentViewOffset = 0;
                appliedOffset = 0;
                offsetApplied.set(false);
            }
        }
    }

    /**
     * Drops every view, window and field reference and resets the offset and height state, then
     * clears the singleton; enabled, the listener and the saved key listener are left as they are.
     */
    private synchronized void release() {
        if (handler != null) {
            handler = null;
        }
        if (editText != null) {
            editText = null;
        }
        if (keyboardView != null) {
            keyboardView = null;
        }
        if (tipView != null) {
            tipView = null;
        }
        if (this.keyboardPopup != null) {
            this.keyboardPopup = null;
        }
        if (this.tipPopup != null) {
            this.tipPopup = null;
        }
        if (rootView != null) {
            rootView = null;
        }
        if (mActivity != null) {
            mActivity = null;
        }
        keyAreaHeight = 0;
        offsetApplied.set(false);
        parentViewOffset = 0;
        appliedOffset = 0;
        dialogOffsetSet.set(false);
        dialogHeight = 0;

        if (sInstance != null) {
            sInstance = null;
        }
    }

    /**
     * Sets the label of both enter keys; a null or empty text leaves them as they are, and nothing
     * happens after release.
     */
    public final void setEnterText(String t) {
    	if (keyboardView != null){
    		if (!TextUtils.isEmpty(t)){
    			TextView tv1=(TextView)keyboardView.findViewById(R.id.key_enter);
                tv1.setText(t);
                TextView tv2=(TextView)keyboardView.findViewById(R.id.key_num_enter);
                tv2.setText(t);
    		}
    	}

    }

    public final void setListener(KeyboardActionListener listener) {
        this.listener = listener;
    }

    /**
     * Compares the trimmed device manufacturer and brand with s ignoring case; a match on either
     * one is enough.
     */
    public static boolean isManufacturerOrBrand(String s) {
        String m = Build.MANUFACTURER;
        String b = Build.BRAND;
        return (m != null && m.trim().equalsIgnoreCase(s))
                	|| (b != null && b.trim().equalsIgnoreCase(s));
    }

    public final void setOkEnabled(boolean isEnable) {
        if (isEnable) {
            enableOkButtons();
        } else {
            disableOkButtons();
        }
    }

    private void enableOkButtons() {
        enableButton(enterKey);
        enableButton(numEnterKey);
    }

    /**
     * Enables the key and colours its text from the app's white colour resource.
     */
    private void enableButton(TextView keyView) {
        if (keyView != null) {
            keyView.setClickable(true);
            keyView.setEnabled(true);
            if (mActivity != null) {
                int color = mActivity.getResources().getColor(R.color.C_white);
                keyView.setTextColor(color);
            }
        }
    }

    private void disableOkButtons() {
        disableButton(enterKey);
        disableButton(numEnterKey);
    }

    /**
     * A disabled view does not pass touches to its OnTouchListener, so a disabled enter key cannot
     * reach handleKeyClick.
     */
    private void disableButton(TextView keyView){
        if(keyView != null){
            keyView.setClickable(false);
            keyView.setEnabled(false);
            if(mActivity != null){
                keyView.setTextColor(Color.GRAY);
            }
        }
    }

    private int getKeyboardType() {
        return keyboardType;
    }

    private void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    /**
     * Returns the live flag, not a copy, so a change made by a caller also changes what
     * closeKeyboard does.
     */
    public final AtomicBoolean getSystemKeyboardFlag() {
        return systemKeyboardShown;
    }


}
