/*
 * Builds a popup menu of PopMenuItem rows inside a PopupWindow and dims the screen behind it with
 * a translucent black view. The constructors and setData go through initView, which inflates the
 * menu layout, fills rows through refreshPopMenu and creates the window. refreshPopMenu builds
 * each row with createItemView, tags it with its index, adds dividers and tracks the widest row in
 * maxWidth. Each show method adds the dim overlay to contentFrame, picks a background and opens
 * the window only if it is not already showing. A row tap reports its index to
 * OnItemClickListener, then dismisses the window.
 */
package com.alipay.mobile.commonui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.utils.DensityUtil;
import com.alipay.mobile.commonui.widget.item.PopMenuItem;
import com.alipay.mobile.ui.R;

import java.util.ArrayList;
import java.util.HashMap;

public class APPopMenu implements View.OnClickListener {

    /**
     * Told the index of the row tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    private RelativeLayout container;
    private LinearLayout listContainer;
    private RelativeLayout titleBg;
    private TextView titleView;
    private PopupWindow popupWindow;
    private Context context;

    private LayoutInflater inflater;

    private APPopMenu.OnItemClickListener itemClickListener;
    private ArrayList<PopMenuItem> items = new ArrayList<PopMenuItem>();
    OnActionListener dismissListener;

    /**
     * Pixel width of the widest measured row, and the width given to the row container. It is at
     * least 91dp when there are rows, at least 200dp with a visible title, and 0 for a null or
     * empty list. showAsDropDownRight uses it to offset the menu.
     */
    private int maxWidth;
    /**
     * Width passed to the PopupWindow, which is WRAP_CONTENT for the two-argument constructor.
     * setData reuses it when rebuilding.
     */
    private int width = 0;
    private ViewGroup.LayoutParams overlayLayoutParams;
    /**
     * Full-screen black view at 40% alpha. It is added to contentFrame on each show.
     */
    View overlayView;
    FrameLayout contentFrame;


    /**
     * Instantiates a new aP pop menu.
     *
     * @param context the context
     */
    public APPopMenu(Context context, ArrayList<PopMenuItem> items) {
        this.items = items;
        initView(context, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    /**
     * Instantiates a new aP pop menu.
     *
     * @param context the context
     * @param menuWidth the menu width
     */
    public APPopMenu(Context context, ArrayList<PopMenuItem> items, int menuWidth) {
        this.items = items;
        initView(context, menuWidth);
    }

    /**
     * Sets the data.
     *
     * @param items the new data
     */
    public void setData(ArrayList<PopMenuItem> items) {
        // context is set by every constructor through initView, so in practice the whole view and
        // window are rebuilt. Setting items alone would not update an existing window.
        this.items = items;
        if (context != null)
            initView(context, width);
    }

    /**
     * Inits the view.
     *
     * @param context the context
     * @param menuWidth the menu width
     */
    protected void initView(Context context, int menuWidth) {
        this.context = context;
        this.width = menuWidth;
        // contentFrame is looked up only for an Activity context; otherwise a detached frame stands
        // in and no dim shows. The show methods add the dim overlay to it.
        if(this.context  instanceof Activity){
            contentFrame = (FrameLayout) ((Activity)this.context).findViewById(android.R.id.content);
        }
        if (contentFrame == null) {
            contentFrame = new FrameLayout(context);
        }
        overlayView = new View(context);
        overlayView.setBackgroundColor(Color.parseColor("#000000"));
        overlayView.setAlpha(0.4f);
        overlayLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent. The PopupWindow below gets its size explicitly instead of
        // from the layout root.
        View menu = inflater.inflate(R.layout.popmenu, null);
        listContainer = (LinearLayout) menu.findViewById(R.id.listView);
        titleView = (TextView) menu.findViewById(R.id.title);
        titleBg = (RelativeLayout) menu.findViewById(R.id.title_bg);
        container = (RelativeLayout) menu.findViewById(R.id.container);
        // Runs before the window exists, and depends on context and inflater assigned just above.
        refreshPopMenu(this.items);

        popupWindow = new PopupWindow(menu, menuWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background, here fully transparent, together with focusable and
        // outside-touchable, lets outside taps and the back key dismiss the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopMenuDismissListener(this));
    }

    /**
     * Rebuilds all rows from scratch, reading the title's current visibility. It can be called
     * again after the title changes. Example with three items and no title: the children are row,
     * divider, row, divider, row. With a visible title, a divider comes first.
     */
    public void refreshPopMenu(ArrayList<PopMenuItem> items) {
        maxWidth = 0;
        listContainer.removeAllViews();
        if (items != null && !items.isEmpty()) {
            // Floor for the menu width. Rows measured wider raise it.
            maxWidth = DensityUtil.dip2px(context, 91);
            for (int i = 0; i < items.size(); i++) {
                View convertView = createItemView(i, items);
                // onClick reads this Integer back as the tapped index.
                convertView.setTag(i);
                convertView.setOnClickListener(this);
                ViewGroup.LayoutParams params = listContainer.getLayoutParams();
                try {
                    // Measures with unspecified width and height to get the row's natural size. If
                    // this throws, the error is logged and the row's measured width is what the
                    // width check compares.
                    convertView.measure(0, 0);
                } catch (Exception e) {
                    Log.e("commonui", "error", e);
                }
                if (maxWidth < convertView.getMeasuredWidth())
                    maxWidth = convertView.getMeasuredWidth();
                ViewGroup.LayoutParams divLayoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                if (i == 0 && titleBg.getVisibility() == View.VISIBLE) {
                    // With a title, the width is raised to at least 200dp at the first row. Wider
                    // rows can still raise it.
                    maxWidth = Math.max(maxWidth, DensityUtil.dip2px(context, 200));
                    View divView = new View(context);
                    divView.setBackgroundResource(R.drawable.popmenu_list_devider);
                    listContainer.addView(divView, divLayoutParams);
                }
                listContainer.addView(convertView);
                // Only the last row sets the container width, once every row has been measured,
                // and it gets no trailing divider.
                if (i == items.size() - 1) {
                    params.width = maxWidth;
                    listContainer.setLayoutParams(params);
                } else {
                    View divView = new View(context);
                    divView.setBackgroundResource(R.drawable.popmenu_list_devider);
                    listContainer.addView(divView, divLayoutParams);
                }
            }
        }

    }

    /**
     * Creates the item view.
     *
     * @param index the index
     * @return the view
     */
    private View createItemView(int index, ArrayList<PopMenuItem> items) {
        PopMenuItem item = items.get(index);
        View view = inflater.inflate(R.layout.pomenu_item, null);

        TextView itemName = (TextView) view.findViewById(R.id.item_name);
        ImageView itemIcon = (ImageView) view.findViewById(R.id.item_icon);
        LinearLayout itemBg = (LinearLayout) view.findViewById(R.id.item_bg);
        TextView redpointText= (TextView) view.findViewById(R.id.red_point_text);
        ImageView redpoint= (ImageView) view.findViewById(R.id.red_point);
        itemName.setText(item.getName());
        try {
            if (item.getResId() != 0)
            {
                itemIcon.setBackgroundResource(item.getResId());
                itemIcon.setVisibility(View.VISIBLE);
            } else {
                Drawable drawable = item.getDrawable();
                if (drawable != null) {
                    itemIcon.setBackgroundDrawable(drawable);
                    itemIcon.setVisibility(View.VISIBLE);
                } else {
                    itemIcon.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {

        }
        try {
            HashMap<String, Object> map = item.getExternParam();
            if (map != null) {
                String badgeType = (String) map.get("badgeType");
                if (!TextUtils.isEmpty(badgeType))  // 先看类型
                {
                    if (badgeType.equals("msg_redpoint")) {
                        redpoint.setBackgroundResource(R.drawable.shock_point_small);
                        redpoint.setVisibility(View.VISIBLE);
                        redpointText.setVisibility(View.GONE);
                    } else if (badgeType.equals("msg_text")) {
                        String badgeNum = (String) map.get("badgeText");
                        if (!TextUtils.isEmpty(badgeNum)) {
                            try {
                                int num = Integer.parseInt(badgeNum);
                                if (num > 0 && num < 100) {
                                    redpointText.setBackgroundResource(R.drawable.shock_point_large);
                                    redpointText.setText(badgeNum);
                                    redpointText.setVisibility(View.VISIBLE);
                                    redpoint.setVisibility(View.GONE);
                                } else if (num >= 100) {
                                    redpoint.setBackgroundResource(R.drawable.shock_point_more);
                                    redpoint.setVisibility(View.VISIBLE);
                                    redpointText.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                redpointText.setVisibility(View.GONE);
                                redpoint.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        redpointText.setVisibility(View.GONE);
                        redpoint.setVisibility(View.GONE);
                    }
                }
            } else {
                redpointText.setVisibility(View.GONE);
                redpoint.setVisibility(View.GONE);
            }
        } catch (Throwable e) {

        }
        // The row background depends on title visibility at build time. Example: with no title and
        // three items, the rows get up, mid and down. With a title and two items, they get mid and
        // down.
        if (titleBg.getVisibility() == View.GONE && items.size() == 1)
            itemBg.setBackgroundResource(R.drawable.popmenu_item_mid_bg_single);
        else if (titleBg.getVisibility() == View.GONE && index == 0)
            itemBg.setBackgroundResource(R.drawable.popmenu_item_mid_bg_up);
        else if (index == items.size() - 1)
            itemBg.setBackgroundResource(R.drawable.popmenu_item_mid_bg_down);
        else
            itemBg.setBackgroundResource(R.drawable.popmenu_item_mid_bg);
        return view;
    }

    public PopupWindow getPopWindow() {
        return popupWindow;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        ClickTimer.recordCurrentTime();
        if (this.itemClickListener != null) {
            // The listener runs before the window is dismissed.
            this.itemClickListener.onItemClick((Integer) v.getTag());
        }
        dismiss();
    }

    /**
     * Sets the on item click listener.
     *
     * @param itemClickListener the new on item click listener
     */
    public void setOnItemClickListener(
            APPopMenu.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Show as drop down.
     *
     * @param anchor the anchor
     * @param xOffset the x offset
     * @param yOffset the y offset
     */
    public void showAsDropDown(View anchor, int xOffset, int yOffset) {
        showAsDropDown(anchor, xOffset, yOffset, R.drawable.popmenu_shadow_bg);
    }

    /**
     * The not-showing check stops a second show from stacking the overlay. Removing the overlay
     * before adding it again keeps it from already having a parent, which addView would reject.
     */
    public void showAsDropDown(View anchor, int xOffset, int yOffset, int background) {
        if (anchor != null && !popupWindow.isShowing()) {
            contentFrame.removeView(overlayView);
            contentFrame.addView(overlayView, overlayLayoutParams);
            container.setBackgroundResource(background);
            popupWindow.showAsDropDown(anchor, xOffset, yOffset);
            popupWindow.update();
        }
    }

    public void showAsDropDownRight(View anchor) {
        if (anchor != null && !popupWindow.isShowing()) {
            int marginRight = context.getResources().getDimensionPixelSize(R.dimen.popmenu_margin_right);
            int marginTop = context.getResources().getDimensionPixelSize(R.dimen.popmenu_margin_top_btn);

            contentFrame.removeView(overlayView);
            contentFrame.addView(overlayView, overlayLayoutParams);
            container.setBackgroundResource(R.drawable.popmenu_shadow_bg);

            // Shifts left by the menu width. Example: with maxWidth 300 and marginRight 20, the
            // offset is -280, so a menu 300 wide ends 20 pixels right of the anchor's left edge.
            popupWindow.showAsDropDown(anchor, marginRight - maxWidth, marginTop);
            popupWindow.update();
        }
    }

    public void showAsDropDownLeft(View anchor) {
        if (anchor != null && !popupWindow.isShowing()) {
            int marginTop = context.getResources().getDimensionPixelSize(R.dimen.popmenu_margin_top_btn);
            int marginLeft = context.getResources().getDimensionPixelSize(R.dimen.popmenu_margin_left);

            contentFrame.removeView(overlayView);
            contentFrame.addView(overlayView, overlayLayoutParams);
            container.setBackgroundResource(R.drawable.popmenu_shadow_bg_left);

            // Pulls the menu left by the margin, lining it up against the anchor's left edge.
            popupWindow.showAsDropDown(anchor, -marginLeft, marginTop);
            popupWindow.update();
        }

    }

    /**
     * An empty or null title hides the header. The rows are then rebuilt so dividers, backgrounds
     * and the 200dp minimum width match the title state before the menu opens, centred in the
     * anchor's root view.
     */
    public void showAsDropDownTitleCenter(View anchor, String title) {
        if (anchor != null && anchor.getRootView() != null && !popupWindow.isShowing()) {
            if (TextUtils.isEmpty(title)) {
                titleBg.setVisibility(View.GONE);
            } else {
                titleBg.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
            refreshPopMenu(items);
            contentFrame.removeView(overlayView);
            contentFrame.addView(overlayView, overlayLayoutParams);
            container.setBackgroundResource(R.drawable.title_float_middle);

            popupWindow.showAtLocation(anchor.getRootView(), Gravity.CENTER, 0, 0);
            popupWindow.update();
        }
    }

    /**
     * Dismiss.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Sets the on dismiss listener.
     *
     * @param listener the new on dismiss listener
     */
    public void setOnDismissListener(OnActionListener listener) {
        dismissListener = listener;
    }

    /**
     * Gets the max width.
     *
     * @return the max width
     */
    public int getMaxWidth() {
        // Value from the most recent refreshPopMenu, or 0 if it found no items.
        return maxWidth;
    }
}
