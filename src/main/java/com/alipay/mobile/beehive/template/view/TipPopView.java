/*
 * Shows a text bubble in a PopupWindow beside an anchor view, with one of two arrow icons lined up
 * with the anchor's horizontal center. initView builds the content and window once; showTipView
 * sets text and gravity, and setTipLocate picks the icon, sets its margin and shows the window at
 * screen coordinates taken from the anchor's top or bottom edge. The chosen direction and gravity
 * are stored so updateLocation can reposition from fresh anchor coordinates. Showing and
 * dismissing act only for an Activity context, and bubble clicks go to the optional tip-clicked
 * listener.
 */
package com.alipay.mobile.beehive.template.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.R;
import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * 提示气泡弹窗.
 */
public class TipPopView {
    private static final String TAG = TipPopView.class.getSimpleName();
    /**
     * 默认字体大小
     */
    private static final int DEFAULT_TEXTSIZE = 14;
    /**
     * tip弹出窗口
     */
    private PopupWindow mTipWindow;
    /**
     * tip View层
     */
    private LinearLayout mTipView;
    /**
     * 文字
     */
    private TextView mTipText;
    /**
     * 向下的图标
     */
    private ImageView mDownIcon;
    /**
     * 向上的图标
     */
    private ImageView mUpIcon;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 是否向下的icon true向下，false向上
     */
    private boolean mDown;
    /**
     * 依附的view位置
     */
    private int mGravity;
    /**
     * 画笔
     */
    private Paint textPaint = new Paint();
    /**
     * tip被点击时的回调
     */
    TipPopView.OnToolTipClickedListener tipClickedListener;

    /**
     * tip点击回调
     */
    public interface OnToolTipClickedListener {
        void onToolTipClicked(View view);
    }


    public TipPopView(Context context) {
        initView(context, DEFAULT_TEXTSIZE);
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public TipPopView(Context context, int textSize) {
        initView(context, textSize);
    }

    private void initView(Context context, int textSize) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mTipView = (LinearLayout) inflater.inflate(R.layout.layout_tip_pop, null);
        mTipText = (TextView) mTipView.findViewById(R.id.tip_text);
        mDownIcon = (ImageView) mTipView.findViewById(R.id.tip_down_icon);
        mUpIcon = (ImageView) mTipView.findViewById(R.id.tip_up_icon);
        // Text size is in sp; textPaint takes the resulting pixel size from the TextView.
        mTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textPaint.setTextSize(mTipText.getTextSize());
        // The whole bubble, not only the text, is clickable.
        mTipView.setOnClickListener(new TipClickListener(this));
        mTipWindow = new PopupWindow(mTipView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 背景色,全透明
        mTipWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.card_transparent));
        // With a background set and outside touch enabled, a tap outside the bubble dismisses it;
        // focusable lets the back key close it.
        mTipWindow.setFocusable(true);
        mTipWindow.setOutsideTouchable(true);
    }

    public void setTipClickedListener(TipPopView.OnToolTipClickedListener tipClickedListener) {
        this.tipClickedListener = tipClickedListener;
    }

    /**
     * 显示tip
     *
     * @param anchorView 锚点view
     * @param gravity    建议值 Gravity.LEFT Gravity.CENTER Gravity.RIGHT
     * @param text       提示的字符串
     */
    public void showTipView(View anchorView, int gravity, CharSequence text) {
        showTipView(anchorView, gravity, text, true);
    }

    /**
     * 显示tip
     *
     * @param anchorView 锚点view
     * @param gravity    建议值 Gravity.LEFT Gravity.CENTER Gravity.RIGHT
     * @param text       提示的字符串
     * @param isDown     是否向下的icon
     */
    public void showTipView(View anchorView, int gravity, CharSequence text, boolean isDown) {
        // Null text or a null anchor is logged and ignored: nothing is shown, and the stored
        // direction and gravity stay unchanged.
        if (text == null) {
            LoggerFactory.getTraceLogger().debug(TAG, "text is null");
            return;
        }
        if (anchorView == null) {
            LoggerFactory.getTraceLogger().debug(TAG, "anchorView is null");
            return;
        }
        mTipView.setGravity(gravity);
        mTipText.setText(text);
        // Direction and gravity are stored only after positioning, so if an unsupported gravity
        // makes setTipLocate throw, updateLocation keeps the last working values.
        setTipLocate(anchorView, isDown, gravity);
        mDown = isDown;
        mGravity = gravity;
    }

    /**
     * 更新位置，在anchorView移动的时候必须调用
     */
    public void updateLocation(View anchorView) {
        // Call only after a successful showTipView: before that the stored gravity is 0, which is
        // none of LEFT, RIGHT or CENTER, so positioning throws IllegalArgumentException.
        setTipLocate(anchorView, mDown, mGravity);
    }

    /**
     * 设置显示位置
     *
     * @param anchorView 依赖的view
     * @param isDown     是否向下的icon
     * @param gravity    icon位置
     */
    private void setTipLocate(View anchorView, boolean isDown, int gravity) {
        final int[] xy = new int[2];
        anchorView.getLocationOnScreen(xy);
        // 设置bubble图标
        int bubbleX;
        int bubbleY;
        // isDown false shows tip_up_icon and uses BOTTOM gravity, whose y offset counts up from
        // the screen bottom, so the window's bottom edge sits at the anchor's top. Worked: screen
        // height 1920 and anchor top 800 give y = 1120.
        if (isDown == false) {
            mDownIcon.setVisibility(View.GONE);
            mUpIcon.setVisibility(View.VISIBLE);
            setArrowLocationX(mUpIcon, gravity, xy[0], anchorView.getWidth());
            bubbleX = getViewLocationX(gravity);
            bubbleY = getScreenHeight(mContext) - xy[1];  // xy是相对屏幕左上角的位置
            tipWindowShow(anchorView, Gravity.BOTTOM | gravity, bubbleX, bubbleY);
        } else {
            // isDown true shows tip_down_icon and uses TOP gravity with y at the anchor's bottom
            // edge; an anchor top of 800 with height 100 gives y = 900.
            mDownIcon.setVisibility(View.VISIBLE);
            mUpIcon.setVisibility(View.GONE);
            setArrowLocationX(mDownIcon, gravity, xy[0], anchorView.getWidth());
            bubbleX = getViewLocationX(gravity);
            bubbleY = xy[1] + anchorView.getHeight();  // xy是相对屏幕左上角的位置
            tipWindowShow(anchorView, Gravity.TOP | gravity, bubbleX, bubbleY);
        }
    }

    /**
     * 根据依附的view位置取得弹窗需要设定的位置
     */
    private int getViewLocationX(int gravity) {
        // With LEFT or RIGHT the window is inset by tip_pop_margin_edge from that screen edge,
        // while CENTER uses no offset; any other value, including combined flags such as LEFT|TOP,
        // throws.
        int viewLocationX = 0;
        switch (gravity) {
            case Gravity.CENTER: {
                viewLocationX = 0;
                break;
            }
            case Gravity.LEFT: {
                viewLocationX = mContext.getResources().getDimensionPixelSize(R.dimen.tip_pop_margin_edge);
                break;
            }
            case Gravity.RIGHT: {
                viewLocationX = mContext.getResources().getDimensionPixelSize(R.dimen.tip_pop_margin_edge);
                break;
            }
            default: {
                throw new IllegalArgumentException("Gravity must have be LEFT, RIGHT or CENTER.");
            }
        }
        return viewLocationX;
    }

    /**
     * 设置箭头位置
     *
     * @param gravity      icon朝向
     * @param selfViewLocX 依赖控件的Left
     * @param selfWidth    依赖控件宽度
     */
    private void setArrowLocationX(ImageView iconView, int gravity, int selfViewLocX, int selfWidth) {
        int arrowLocateX;
        LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        switch (gravity) {
            // CENTER clears the margins, leaving the arrow where the layout and the gravity set in
            // showTipView place it.
            case Gravity.CENTER: {
                arrowParams.setMargins(0, 0, 0, 0);
                break;
            }
            case Gravity.LEFT: {
                // The left margin is measured from the bubble's left edge, which sits at
                // tip_pop_margin_edge, so the arrow centers on the anchor. Worked: anchor left
                // 200, width 100, edge 24 and arrow 20 give 200 - 24 + 50 - 10 = 216, so the
                // arrow's center is at 24 + 216 + 10 = 250.
                arrowLocateX = selfViewLocX
                    - mContext.getResources().getDimensionPixelSize(R.dimen.tip_pop_margin_edge)
                    + selfWidth / 2
                    - mContext.getResources().getDimensionPixelSize(R.dimen.tip_pop_arrow_width) / 2;
                arrowParams.setMargins(arrowLocateX, 0, 0, 0);
                break;
            }
            case Gravity.RIGHT: {
                // Mirrors LEFT with a right margin. Worked: screen width 1080, anchor left 800,
                // width 100, edge 24 and arrow 20 give 1080 - 800 - 50 - 24 - 10 = 196, so the
                // arrow's right edge is at 860 and its center at 850, the anchor's center.
                arrowLocateX = getScreenWidth(mContext) - selfViewLocX - selfWidth / 2
                    - mContext.getResources().getDimensionPixelSize(R.dimen.tip_pop_margin_edge)
                    - mContext.getResources().getDimensionPixelSize(R.dimen.tip_pop_arrow_width) / 2;
                arrowParams.setMargins(0, 0, arrowLocateX, 0);
                break;
            }
            default: {
                throw new IllegalArgumentException("Gravity must have be LEFT, RIGHT or CENTER.");
            }
        }
        iconView.setLayoutParams(arrowParams);
    }

    /**
     * 获取屏幕高度
     */
    private static int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
            .getDefaultDisplay().getHeight();
    }

    /**
     * 获取屏幕宽度
     */
    private static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
            .getDefaultDisplay().getWidth();
    }

    /**
     * 关闭窗口
     */
    public void dismiss() {
        // Acts only for an Activity context, finishing or not. Otherwise the call does
        // nothing.
        if (mContext != null && mContext instanceof Activity) {
            if (mTipWindow != null) {
                mTipWindow.dismiss();
            }
        }
    }

    /**
     * 显示气泡窗口
     */
    private void tipWindowShow(View anchorView, int gravity, int x, int y) {
        // Outside an Activity context, or while the Activity is finishing, nothing is shown and
        // the caller gets no signal.
        if (mContext != null && mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            if (mTipWindow != null) {
                // showAtLocation does nothing on a window that is already showing, so the window
                // is dismissed first for the new position to take effect.
                if (mTipWindow.isShowing()) {
                    mTipWindow.dismiss();
                }
                mTipWindow.showAtLocation(anchorView, gravity, x, y);
            }
        }
    }

}
