/*
 * Builds one row of the message pop menu: an optional icon, a title, optional content text,
 * optional extra icons, and option buttons laid out two per row. bindItem fills these from an item
 * and rebuilds the button rows each time. Each button carries its index in the item's option list
 * as a tag. A click on any button goes through this view's onClick to the option listener, which
 * the adapter sets after binding.
 */
package com.alipay.mobile.beehive.template.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.R;
import com.alipay.mobile.beehive.template.model.MessagePopItem;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.commonui.widget.APTextView;

import java.util.ArrayList;

class MessagePopItemView extends RelativeLayout implements View.OnClickListener {
    private LinearLayout buttonContainer;
    private APTextView contentView;
    private Context context;
    private View divider;
    private ImageView iconView;
    private OptionClickListener optionClickListener;
    private RightIconContainerView rightIconContainer;
    private APTextView titleView;
    final MessagePopMenu menu;

    public MessagePopItemView(MessagePopMenu messagePopMenu, Context context) {
        super(context);
        this.menu = messagePopMenu;
        initViews(context);
        // Never runs; only references ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_pop_list_item, this, true);
        this.context = context;
        this.divider = findViewById(R.id.divider);
        this.iconView = (ImageView) findViewById(R.id.icon);
        this.titleView = (APTextView) findViewById(R.id.title);
        this.contentView = (APTextView) findViewById(R.id.content);
        this.buttonContainer = (LinearLayout) findViewById(R.id.btn_container);
        this.rightIconContainer = (RightIconContainerView) findViewById(R.id.right_container);
    }

    /**
     * An item that is null or has an empty title is skipped with a log line, and the row keeps
     * whatever it showed before.
     */
    public final void bindItem(MessagePopItem item, boolean isTopItem) {
        if (item != null && !TextUtils.isEmpty(item.title)) {
            // The top row hides its divider with INVISIBLE, which keeps its space in the layout.
            if (isTopItem) {
                this.divider.setVisibility(View.INVISIBLE);
            } else {
                this.divider.setVisibility(View.VISIBLE);
            }
            if (item.icon != null) {
                this.iconView.setVisibility(View.VISIBLE);
                loadIcon(this.iconView, item.icon);
            } else {
                this.iconView.setVisibility(View.GONE);
            }
            this.titleView.setText(item.title);
            // Extra icons come from the extInfo keys leftIcon and rightIcon. The container shows
            // when either key exists, and a missing icon is passed as null.
            if (item.extInfo != null && item.extInfo.size() > 0) {
                boolean hasLeftIcon = item.extInfo.containsKey("leftIcon");
                boolean hasRightIcon = item.extInfo.containsKey("rightIcon");
                if (hasLeftIcon || hasRightIcon) {
                    this.rightIconContainer.setVisibility(View.VISIBLE);
                    this.rightIconContainer.setLeftIconImage(hasLeftIcon ? item.extInfo.get("leftIcon") : null);
                    this.rightIconContainer.setRightIconImage(hasRightIcon ? item.extInfo.get("rightIcon") : null);
                } else {
                    this.rightIconContainer.setVisibility(View.GONE);
                }
            } else {
                this.rightIconContainer.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.content)) {
                this.contentView.setText(item.content);
                this.contentView.setVisibility(View.VISIBLE);
            } else {
                this.contentView.setVisibility(View.GONE);
            }
            // Old button rows are removed first; otherwise a reused view would keep the buttons of
            // earlier items next to the new ones.
            this.buttonContainer.removeAllViews();
            ArrayList<String> btns = item.optionBtn;
            if (btns == null || btns.size() <= 0) {
                this.buttonContainer.setVisibility(View.GONE);
                return;
            }
            this.buttonContainer.setVisibility(View.VISIBLE);
            int i = 0;
            // Options are taken two at a time into one combined row, with a lone left button for
            // an odd leftover; for example, three options give a row with indices 0 and 1, then a
            // row with only 2.
            while (i < btns.size()) {
                CombinedButtonView combinedButtonView = new CombinedButtonView(this.menu, this.context);
                CombinedButtonHolder combinedButtons = combinedButtonView.getButtons();
                if (i + 1 < btns.size()) {
                    combinedButtonView.setButtonTexts((String) btns.get(i), (String) btns.get(i + 1));
                    combinedButtons.leftButton.setTag(Integer.valueOf(i));
                    combinedButtons.leftButton.setOnClickListener(this);
                    combinedButtons.rightButton.setTag(Integer.valueOf(i + 1));
                    combinedButtons.rightButton.setOnClickListener(this);
                    i += 2;
                } else {
                    // Passing null hides the right button, but it keeps its space.
                    combinedButtonView.setButtonTexts((String) btns.get(i), null);
                    combinedButtons.leftButton.setTag(Integer.valueOf(i));
                    combinedButtons.leftButton.setOnClickListener(this);
                    i++;
                }
                this.buttonContainer.addView(combinedButtonView);
            }
            return;
        }
        LoggerFactory.getTraceLogger().debug(MessagePopMenu.TAG, "MessagePopItem is null or title is null");
    }

    @Override
    public void onClick(View v) {
        // The tag set in bindItem is the option's index, and the option listener must be set
        // before any button is clicked.
        this.optionClickListener.onOptionClick(((Integer) v.getTag()).intValue());
    }

    public final void setOptionClickListener(OptionClickListener optionBtnClick) {
        this.optionClickListener = optionBtnClick;
    }

    /**
     * A Drawable goes to the image service with an empty URL and the drawable itself. A String
     * goes as the URL, with the error icon drawable. Any other type is only logged.
     */
    private void loadIcon(ImageView iconView, Object icon) {
        if (icon != null) {
            if (icon instanceof Drawable) {
                this.menu.getImageService().loadImage("", iconView, (Drawable) icon, MessagePopItemView.class.getSimpleName());
            } else if (icon instanceof String) {
                Drawable errorDrawable = this.menu.mContext.getResources().getDrawable(com.alipay.mobile.antui.R.drawable.loading_error_icon);
                this.menu.getImageService().loadImage((String) icon, iconView, errorDrawable, MessagePopItemView.class.getSimpleName());
            } else {
                LoggerFactory.getTraceLogger().warn(MessagePopMenu.TAG, "Message pop icon is not a drawable or url");
            }
        }
    }
}
