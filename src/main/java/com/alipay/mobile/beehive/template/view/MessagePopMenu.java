/*
 * Pop-up list of message rows shown below an anchor view. The constructor copies the given items,
 * builds a ListView backed by a MessagePopAdapter over this menu, and wraps it in a full-width,
 * focusable PopupWindow. setPopItems replaces the rows and refreshes the adapter. The adapter can
 * reach the items, listener, context and image service through package-private members.
 */
package com.alipay.mobile.beehive.template.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.mobile.beehive.template.model.MessagePopItem;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息弹出菜单：每行有图标、标题、内容、右侧图标和成对的选项按钮
 */
public class MessagePopMenu {
    static final String TAG = "MessagePopMenu";

    /**
     * 选项按钮点击回调
     */
    public interface OnItemOptionsClickListener {
        /**
         * @param position 行
         * @param btnIndex 按钮在该行 optionBtn 中的序号
         */
        void onItemOptionsClick(int position, int btnIndex);
    }

    final Context mContext;
    /**
     * The menu owns its own list. Later changes to the caller's list are not seen; only
     * setPopItems replaces the contents.
     */
    final List<MessagePopItem> mPopItemList = new ArrayList<MessagePopItem>();
    OnItemOptionsClickListener mListener;
    private final MessagePopAdapter mAdapter;
    private final PopupWindow mPopupWindow;
    private MultimediaImageService mImageService;

    public MessagePopMenu(Context context, List<MessagePopItem> popItems) {
        mContext = context;
        // A null item list gives an empty menu rather than an exception.
        if (popItems != null) {
            mPopItemList.addAll(popItems);
        }
        ListView listView = new ListView(context);
        mAdapter = new MessagePopAdapter(this, (byte) 0);
        listView.setAdapter(mAdapter);
        mPopupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow handles outside-touch dismissal through its background, so a background
        // drawable is set together with setOutsideTouchable.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // A focusable window receives key events such as back.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    public void setOnItemOptionsClickListener(OnItemOptionsClickListener listener) {
        mListener = listener;
    }

    public void setPopItems(List<MessagePopItem> popItems) {
        mPopItemList.clear();
        if (popItems != null) {
            mPopItemList.addAll(popItems);
        }
        // The adapter reads mPopItemList directly, so after clearing and refilling it is told to
        // redraw.
        mAdapter.notifyDataSetChanged();
    }

    public void showAsDropDown(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * The service is looked up once through the framework's micro-application context and then
     * cached. A null result is not cached, so the lookup is retried on the next call.
     */
    MultimediaImageService getImageService() {
        if (mImageService == null) {
            mImageService = (MultimediaImageService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(MultimediaImageService.class.getName());
        }
        return mImageService;
    }
}
