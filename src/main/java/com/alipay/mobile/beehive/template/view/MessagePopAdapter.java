/*
 * List adapter for the message pop menu. Counts and items come straight from the menu's item list.
 * Each row is a pop item view bound to its item, with a click relay that carries the row position
 * to the menu's listener.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.template.model.MessagePopItem;

final class MessagePopAdapter extends BaseAdapter {
    final MessagePopMenu menu;

    MessagePopAdapter(MessagePopMenu messagePopMenu, byte ignored) {
        this(messagePopMenu);
    }

    private MessagePopAdapter(MessagePopMenu messagePopMenu) {
        this.menu = messagePopMenu;
        // Never runs; only references ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final Object getItem(int position) {
        return getPopItem(position);
    }

    private MessagePopItem getPopItem(int position) {
        return (MessagePopItem) this.menu.mPopItemList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            // A fresh item view is built only when no convertView is offered; an offered one is
            // reused as it is.
            view = new MessagePopItemView(this.menu, this.menu.mContext);
        } else {
            view = convertView;
        }
        // Only position 0 is bound as the top item, which hides its divider.
        if (position == 0) {
            ((MessagePopItemView) view).bindItem((MessagePopItem) this.menu.mPopItemList.get(position), true);
        } else {
            ((MessagePopItemView) view).bindItem((MessagePopItem) this.menu.mPopItemList.get(position), false);
        }
        ((MessagePopItemView) view).setOptionClickListener(new PopOptionClickListener(this, position));
        return view;
    }

    @Override
    public final int getCount() {
        return this.menu.mPopItemList.size();
    }
}
