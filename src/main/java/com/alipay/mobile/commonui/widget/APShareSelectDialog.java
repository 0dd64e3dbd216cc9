/*
 * Shows a share picker as a dialog whose targets come either from a bitmask of share types or from
 * a list of ShareItem objects. ShareSelectView lays the targets out in a ViewPager as pages of up
 * to eight cells in a four-column grid, and adds a page indicator when there is more than one
 * page. The two static filters are shared by every dialog and are read only while the view is
 * built in onCreate, so they must be set before a dialog is first shown. The share filter narrows
 * the targets offered and the alert filter flags some of them. Choices flow back through the
 * listeners handed to the view.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.share.AlertShareFilter;
import com.alipay.mobile.common.share.ShareFilter;
import com.alipay.mobile.common.share.ShareItem;
import com.alipay.mobile.commonui.widget.hgridview.CirclePageIndicator;
import com.alipay.mobile.commonui.widget.hgridview.GridPagerAdapter;
import com.alipay.mobile.commonui.widget.hgridview.share.ShareItemAdapter;
import com.alipay.mobile.commonui.widget.hgridview.share.ShareTypeAdapter;
import com.alipay.mobile.ui.R;

import java.util.ArrayList;

public final class APShareSelectDialog extends BaseDialog {
    /**
     * Shared by all dialogs; its filter type string is parsed as a decimal int bitmask while a
     * ShareSelectView is built, and a parse failure means nothing is flagged.
     */
    static AlertShareFilter alertFilter;
    /**
     * Shared by all dialogs; its filter type is parsed the same way and narrows the targets
     * offered.
     */
    static ShareFilter shareFilter;
    private OnShareListener alertListener;
    /**
     * 0 selects the bitmask path (shareType), 1 the item-list path (shareItems); ShareSelectView
     * does nothing for other values.
     */
    private int initType;
    OnShareTypeListener shareListener;
    private ArrayList<ShareItem> shareItems;
    /**
     * Created in onCreate and handed to the view, which attaches it to the background image above
     * the grid.
     */
    private OnTouchDownListener dismissListener;
    private int shareType;

    /**
     * Offers the share types whose bits are set in shareType (SMS 2, Weibo 4, WeChat 8, Moments
     * 16, copy link 32, Laiwang 64 and 128, Qzone 256, QQ 512, contact 1024).
     */
    public APShareSelectDialog(Context context, int shareType, OnShareTypeListener listener) {
        super(context, R.style.share_select_dialog);
        // Bitmask mode: shareItems stays null and is not read.
        this.initType = 0;
        this.shareType = shareType;
        this.shareListener = listener;
    }

    /**
     * Offers the given share items.
     */
    public APShareSelectDialog(Context context, ArrayList<ShareItem> shareItems, OnShareTypeListener listener) {
        super(context, R.style.share_select_dialog);
        // List mode: shareType stays 0 and is not read.
        this.initType = 1;
        this.shareItems = shareItems;
        this.shareListener = listener;
    }

    /**
     * With this listener set, a chosen target is reported here instead of by its type.
     */
    public void setOnAlertShareListener(OnShareListener listener) {
        this.alertListener = listener;
    }

    /**
     * Limits the targets of the dialogs built from now on to those in the filter.
     */
    public static void setShareFilter(ShareFilter filter) {
        shareFilter = filter;
    }

    /**
     * Marks the targets of the dialogs built from now on that are in the filter as needing an
     * alert.
     */
    public static void setAlertShareFilter(AlertShareFilter filter) {
        alertFilter = filter;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCanceledOnTouchOutside(true);
        this.dismissListener = new ShareSelectCancelListener(this);
        // The view reads the static filters while it is built here, so a filter set after this
        // point does not change this dialog.
        ShareSelectView layout = new ShareSelectView(getContext(),
                this.initType, this.shareType, this.shareItems, this.dismissListener);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOnAlertShareSelectListener(this.alertListener);
        layout.setOnShareSelectListener(new ShareTypeSelectListener(this));
        ((Button) layout.findViewById(R.id.btn_cancel))
                .setOnClickListener(new DismissClickListener(this));
        setContentView(layout);
    }

    /**
     * Dismisses only while shown, so a call before show or a second call does nothing.
     */
    final void dismissIfShowing() {
        if (this != null && isShowing()) {
            dismiss();
        }
    }

    /**
     * The constructor applies the alert filter, then applies the share filter while counting, then
     * splits the remaining items or types into GridView pages that the ViewPager shows through
     * GridPagerAdapter.
     */
    public static class ShareSelectView extends LinearLayout {
        /**
         * In bitmask mode, the alert filter bits ANDed with the requested share type; 0 when there
         * is no usable alert filter.
         */
        private int alertMask;
        CirclePageIndicator indicator;
        OnShareListener alertListener;
        OnShareTypeListener shareListener;
        /**
         * Types offered in bitmask mode, in display order, filled by collectTypes.
         */
        ArrayList<Integer> shareTypes;

        private ArrayList<GridView> pages;
        Context context;
        /**
         * List-mode items, replaced by the filtered list during construction.
         */
        ArrayList<ShareItem> items = null;
        ViewPager pager;
        ImageView aboveBg;
        private int shareType;

        public ShareSelectView(Context context, int initType, int shareType,
                ArrayList<ShareItem> shareItems, OnTouchDownListener listener) {
            super(context, null);
            // With a null context nothing is inflated and every view field stays null.
            if (context != null) {
                this.context = context;
                this.items = shareItems;
                this.shareType = shareType;
                LayoutInflater.from(context).inflate(
                        R.layout.layout_share_select, this, true);
                this.pager = (ViewPager) findViewById(R.id.myviewpager);
                this.indicator = (CirclePageIndicator) findViewById(R.id.indicator);
                this.aboveBg = (ImageView) findViewById(R.id.share_above_bg);
                this.aboveBg.setOnTouchListener(new TouchDownListener(this, listener));
                // Alert marks come first, so in list mode they are set on the whole list before
                // the share filter trims it, and in bitmask mode alertMask is computed from the
                // unfiltered shareType.
                applyFilter(initType, this.shareType);
                int itemCount = countItems(initType);
                // With no targets the pager gets no adapter and only a warning is logged.
                if (itemCount == 0) {
                    Log.w("APShareSelectDialog", "itemCount is 0,initType = " + initType);
                } else {
                    // Fewer than five targets fit in the first row of four columns, so the pager
                    // is shrunk to one row's height.
                    if (itemCount < 5) {
                        LayoutParams params = (LayoutParams) this.pager.getLayoutParams();
                        int singleLineHeigh = (int) this.context
                                .getResources().getDimension(
                                        R.dimen.share_singleline_height);
                        params.height = singleLineHeigh;
                        this.pager.setLayoutParams(params);
                    }
                    // Eight cells a page, two rows of four; for example 10 targets give ceil(1.25)
                    // = 2 pages holding 8 and 2.
                    int pageCount = (int) Math.ceil(itemCount / 8.0f);
                    this.pages = new ArrayList<GridView>();
                    switch (initType) {
                        case 0:
                            fillPagesWithTypes(pageCount, itemCount);
                            break;
                        case 1:
                            fillPagesWithItems(pageCount, itemCount);
                            break;
                        default:
                            break;
                    }
                    GridPagerAdapter adapter = new GridPagerAdapter(pages);
                    this.pager.setAdapter(adapter);
                    // A single page hides the indicator; otherwise the indicator is styled and
                    // bound to the pager, which already has its adapter.
                    if (pageCount == 1) {
                        this.indicator.setVisibility(View.GONE);
                    } else {
                        this.indicator.setRadius(getResources().getDimension(R.dimen.indicator_radius));
                        this.indicator.setStrokeColor(getResources().getColor(R.color.indicator_stroke));
                        this.indicator.setSnap(true);
                        this.indicator.setViewPager(this.pager);
                    }
                }
            }
            if (Boolean.FALSE) {
                Log.v("hackbyte ", ClassVerifier.class.toString());
            }
        }

        public void setOnShareSelectListener(OnShareTypeListener listener) {
            this.shareListener = listener;
        }

        public void setOnAlertShareSelectListener(OnShareListener listener) {
            this.alertListener = listener;
        }

        /**
         * Applies only the alert filter: initType 0 stores a bit mask, and 1 sets the alert flag
         * on matching items.
         */
        private void applyFilter(int initType, int shareType) {
            switch (initType) {
                case 0:
                    this.alertMask = applyAlertMask(shareType);
                    break;
                case 1:
                    this.items = filterAlert(this.items);
                    break;
                default:
                    break;
            }
        }

        /**
         * Applies the share filter and returns how many targets remain; a null item list in mode
         * 1, or any other initType, gives 0.
         */
        private int countItems(int initType) {
            int itemCount = 0;
            switch (initType) {
                case 0:
                    itemCount = collectTypes(this.shareType);
                    break;
                case 1:
                    if (this.items != null) {
                        this.items = filterShare(this.items);
                        itemCount = this.items.size();
                    }
                    break;
                default:
                    break;
            }
            return itemCount;
        }

        /**
         * Flags items whose type is a single bit above 1 that is also set in the filter; for
         * example filter "12" flags types 4 and 8 but not 1, 2 or 3. Items are changed in place
         * and the same list is returned, and an unparseable filter leaves every item unflagged.
         */
        private static ArrayList<ShareItem> filterAlert(
                ArrayList<ShareItem> items) {
            if (APShareSelectDialog.alertFilter != null) {
                String sFilterType = APShareSelectDialog.alertFilter.getFilterType();
                if (!TextUtils.isEmpty(sFilterType)) {
                    try {
                        int len = items.size();
                        int filterType = Integer.parseInt(sFilterType);
                        for (int i = 0; i < len; i++) {
                            ShareItem item = items
                                    .get(i);
                            if (item != null) {
                                int type = item.getShareType();
                                if ((filterType & type) != 0
                                        && !isNotSingleBit(type)) {
                                    item.setAlert(true);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
            return items;
        }

        // Single-bit types not above the filter are kept only if the filter contains them;
        // everything else passes. The original list is kept if nothing remains.
        private static ArrayList<ShareItem> filterShare(
                ArrayList<ShareItem> items) {
            if (APShareSelectDialog.shareFilter != null) {
                String sFilterType = APShareSelectDialog.shareFilter.getFilterType();
                if (!TextUtils.isEmpty(sFilterType)) {
                    try {
                        ArrayList<ShareItem> filterItems = new ArrayList<ShareItem>();
                        int len = items.size();
                        int filterType = Integer.parseInt(sFilterType);
                        for (int i = 0; i < len; i++) {
                            ShareItem item = items.get(i);
                            if (item != null) {
                                int type = item.getShareType();
                                // Example with filter "10" (bits 2 and 8): types 2 and 8 are kept,
                                // 4 is dropped, 16 is kept for being above 10, and 3 is kept for
                                // not being a single bit.
                                if (type > filterType || isNotSingleBit(type)) {
                                    filterItems.add(item);
                                } else if ((filterType & type) != 0) {
                                    filterItems.add(item);
                                }
                            }
                        }
                        if (!filterItems.isEmpty()) {
                            items = filterItems;
                        }
                    } catch (Exception e) {
                    }
                }
            }
            return items;
        }

        /**
         * True for 0, 1, negatives and values with more than one bit set; such types are never
         * flagged for alert and always pass the share filter.
         */
        private static boolean isNotSingleBit(int shareType) {
            return shareType <= 1 || !isPowerOfTwo(shareType);
        }

        /**
         * Also true for 0, which isNotSingleBit rules out by its own check.
         */
        private static boolean isPowerOfTwo(int num) {
            return (num & (num - 1)) == 0;
        }

        /**
         * Uses the filtered mask unless filtering leaves 0, in which case the unfiltered shareType
         * is shown whole. Bits other than the ten checked, such as 1, are ignored, and the order
         * of the checks sets the grid order: for example 2|8|1024 shows 1024, 8, 2.
         */
        private int collectTypes(int shareType) {
            int realType = filterMask(shareType);
            if (realType != 0) {
                shareType = realType;
            }
            ArrayList<Integer> types = new ArrayList<Integer>();
            if ((0x400 & shareType) != 0) {
                types.add(Integer.valueOf(1024));
            }
            if ((8 & shareType) != 0) {
                types.add(Integer.valueOf(8));
            }
            if ((0x10 & shareType) != 0) {
                types.add(Integer.valueOf(16));
            }
            if ((4 & shareType) != 0) {
                types.add(Integer.valueOf(4));
            }
            if ((0x200 & shareType) != 0) {
                types.add(Integer.valueOf(512));
            }
            if ((0x100 & shareType) != 0) {
                types.add(Integer.valueOf(256));
            }
            if ((0x40 & shareType) != 0) {
                types.add(Integer.valueOf(64));
            }
            if ((0x80 & shareType) != 0) {
                types.add(Integer.valueOf(128));
            }
            if ((2 & shareType) != 0) {
                types.add(Integer.valueOf(2));
            }
            if ((0x20 & shareType) != 0) {
                types.add(Integer.valueOf(32));
            }
            this.shareTypes = types;
            return types.size();
        }

        /**
         * Returns filter & mask, or 0 when there is no alert filter, its type is empty, or it is
         * not a decimal int.
         */
        private static int applyAlertMask(int mask) {
            int result = 0;
            if (APShareSelectDialog.alertFilter != null) {
                String sFilterType = APShareSelectDialog.alertFilter.getFilterType();
                if (!TextUtils.isEmpty(sFilterType)) {
                    try {
                        result = Integer.parseInt(sFilterType) & mask;
                    } catch (Exception e) {
                    }
                }
            }
            return result;
        }

        // Bits of the mask above the filter's highest bit are let through unchanged.
        private static int filterMask(int mask) {
            int result = 0;
            if (APShareSelectDialog.shareFilter != null) {
                String sFilterType = APShareSelectDialog.shareFilter.getFilterType();
                if (!TextUtils.isEmpty(sFilterType)) {
                    try {
                        int filterType = Integer.parseInt(sFilterType);
                        // Example: filter 10 (binary 1010, 4 bits) and mask 1044 (1024|16|4, 11
                        // bits) add 7 padding bits from 16 through 1024, giving 2042. Then 2042 &
                        // 1044 = 1040, so 4 is dropped while 16 and 1024 pass.
                        if (mask > filterType) {
                            int filterDigit = bitLength(filterType);
                            int paddingNum = bitLength(mask)
                                    - filterDigit;
                            for (int i = 0; i < paddingNum; i++) {
                                filterType += (int) Math.pow(2.0,
                                        filterDigit + i);
                            }
                        }
                        result = filterType & mask;
                    } catch (Exception e) {
                    }
                }
            }
            // 0 covers no filter, an empty or unparseable filter, or no overlap; collectTypes then
            // falls back to the whole mask.
            return result;
        }

        /**
         * Number of binary digits, for example 10 gives 4; an input of 0 or less gives 0.
         */
        private static int bitLength(int n) {
            int len = 0;
            int i = n;
            while (i > 0) {
                i /= 2;
                len++;
            }
            return len;
        }

        /**
         * Page i gets items from 8i up to the smaller of 8i+8 and itemCount, and its click
         * listener is given the page index i.
         */
        private void fillPagesWithItems(int pageCount, int itemCount) {
            for (int i = 0; i < pageCount; i++) {
                int index;
                GridView page = new GridView(this.context);
                int start = i * 8;
                int end = start + 8;
                ArrayList<ShareItem> itemsInPage = new ArrayList<ShareItem>();
                for (index = start; index < itemCount && index < end; index++) {
                    itemsInPage.add(this.items.get(index));
                }
                page.setBackgroundResource(R.color.transparent);
                page.setCacheColorHint(0);
                page.setSelector(R.color.transparent);
                // Spacing comes from dimension resources, with no bottom padding and no horizontal
                // spacing.
                int top = (int) this.context.getResources().getDimension(R.dimen.share_top_padding);
                int side = (int) this.context.getResources().getDimension(R.dimen.share_side_padding);
                int vSpacing = (int) this.context.getResources().getDimension(R.dimen.share_vertical_spacing);
                page.setPadding(side, top, side, 0);
                page.setHorizontalSpacing(0);
                page.setVerticalSpacing(vSpacing);
                page.setAdapter(new ShareItemAdapter(this.context, itemsInPage));
                page.setNumColumns(4);
                final int curPage = i;
                page.setOnItemClickListener(new ShareItemClickListener(this, curPage));
                this.pages.add(page);
            }
        }

        /**
         * Pages shareTypes the same way fillPagesWithItems pages items, but with ShareTypeAdapter
         * cells and SelectTypeItemClickListener.
         */
        private void fillPagesWithTypes(int pageCount, int itemCount) {
            for (int i = 0; i < pageCount; i++) {
                int index;
                GridView page = new GridView(this.context);
                int start = i * 8;
                int end = start + 8;
                ArrayList<Integer> typesInPage = new ArrayList<Integer>();
                for (index = start; index < itemCount && index < end; index++) {
                    typesInPage.add(this.shareTypes.get(index));
                }
                page.setBackgroundResource(R.color.transparent);
                page.setCacheColorHint(0);
                page.setSelector(R.color.transparent);
                int top = (int) this.context.getResources().getDimension(R.dimen.share_top_padding);
                int side = (int) this.context.getResources().getDimension(R.dimen.share_side_padding);
                int vSpacing = (int) this.context.getResources().getDimension(R.dimen.share_vertical_spacing);
                page.setPadding(side, top, side, 0);
                page.setHorizontalSpacing(0);
                page.setVerticalSpacing(vSpacing);
                page.setAdapter(new ShareTypeAdapter(this.context, typesInPage));
                page.setNumColumns(4);
                final int curPage = i;
                page.setOnItemClickListener(new SelectTypeItemClickListener(this, curPage));
                this.pages.add(page);
            }
        }
    }
}
