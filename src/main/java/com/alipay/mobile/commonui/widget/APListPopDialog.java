/*
 * Dialog that shows a list of PopMenuItem rows with an optional title, reports the tapped row's
 * position and then closes. The constructors only store the items, the title and the maximum list
 * height. On the first show, Dialog runs onCreate, which inflates the layout, binds PopMenuAdapter
 * and shows the title only when it is non-empty. show then sets the content view and sizes the
 * window from the screen width and the item count. The adapter reads the items field on every
 * call, so updateData swaps the rows in place.
 */
package com.alipay.mobile.commonui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.commonui.widget.item.PopMenuItem;
import com.alipay.mobile.ui.R;

import java.util.ArrayList;

/**
 * 列表样式的dialog
 * 
 */
public class APListPopDialog extends Dialog implements AdapterView.OnItemClickListener {
    /**
     * A PopMenuItem with this type gets the selected mark; every other type hides it.
     */
    public static final int TYPE_IS_SELECTED = 0x03E9;

    private final Context context;

    final LayoutInflater inflater;

    /**
     * Backing list that the adapter reads on every call. The constructors that take PopMenuItem
     * lists keep the caller's list object instead of copying it.
     */
    ArrayList<PopMenuItem> items = new ArrayList<PopMenuItem>();

    // 标题内容
    private String title = "";

    private ListView listView;

    private TextView titleView;

    private View dialogView;

    private APListPopDialog.OnItemClickListener itemClickListener;

    /**
     * Pixel height read from resources in each constructor and used by getListHeight once the list
     * is long enough.
     */
    private final int maxListHeight;

    private PopMenuAdapter adapter;

    /**
     * 点击事件
     * 
     */
    public interface OnItemClickListener {
        /**
         * 子事件监听
         *
         */
        void onItemClick(int pos);
    }

    /**
     * 通过内容及选择数据进行构 造
     * 
     * @param items
     */
    public APListPopDialog(Context context, ArrayList<String> items) {
        super(context, R.style.dialog_with_no_title_style_trans_bg);
        this.context = context;
        inflater = LayoutInflater.from(context);
        maxListHeight = this.context.getResources().getDimensionPixelSize(R.dimen.list_dialog_max_height);

        if (items != null) {
            // A null list leaves the dialog with no rows; otherwise each string is wrapped in its
            // own PopMenuItem.
            for (String i : items) {
                this.items.add(new PopMenuItem(i));
            }
        }
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    /**
     * 直接通过弹窗条目及标题信息进行构 造
     * 
     * @param title
     * 标题信息。
     * @param items
     * 每一条要显示弹窗的条目内容。
     */
    public APListPopDialog(String title, ArrayList<PopMenuItem> items, Context context) {
        super(context, R.style.dialog_with_no_title_style_trans_bg);
        // A null or empty title hides the title row, because onCreate tests it with
        // TextUtils.isEmpty.
        this.title = title;
        this.context = context;
        inflater = LayoutInflater.from(context);
        maxListHeight = this.context.getResources().getDimensionPixelSize(R.dimen.list_dialog_max_height);

        if (items != null) {
            this.items = items;
        }
    }

    /**
     * 直接通过弹窗条目构造
     * 
     * @param items
     * 每一条要显示弹窗的条目内容。
     */
    public APListPopDialog(ArrayList<PopMenuItem> items, Context context) {
        super(context, R.style.dialog_with_no_title_style_trans_bg);
        this.context = context;
        inflater = LayoutInflater.from(context);
        maxListHeight = this.context.getResources().getDimensionPixelSize(R.dimen.list_dialog_max_height);

        if (items != null) {
            this.items = items;
        }
    }

    /**
     * 设置条目点击事件
     * 
     * @param listener
     * 监听器
     */
    public void setOnItemClickListener(APListPopDialog.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 创建视图
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; show attaches it with setContentView.
        View contentView = inflater.inflate(R.layout.list_dialog_pop, null);
        dialogView = contentView;
        listView = (ListView) contentView.findViewById(R.id.dialog_listView);
        adapter = new PopMenuAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // 是否显示标题TextView
        titleView = (TextView) contentView.findViewById(R.id.list_title);

        // Without a title, the title view and its divider keep the visibility given in the layout.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            // 显示标题下分割线
            contentView.findViewById(R.id.list_title_divider).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置layout size大小
     */
    @Override
    public void show() {
        // super.show must run first. On the first call it runs onCreate, which creates dialogView;
        // before that, dialogView would still be null.
        super.show();
        setContentView(dialogView);
        // The width is the full screen width minus a fixed margin dimension. The height comes from
        // getListHeight and is recomputed on each show.
        int dialogWidth = getScreenWidth(context)
                - context.getResources().getDimensionPixelSize(R.dimen.notice_dialog_width_margin_window);
        int height = this.getListHeight();
        getWindow().setLayout(dialogWidth, height);
    }

    /**
     * 更新数据
     * 
     * @param newItems
     * 对象构成
     */
    public void updateData(ArrayList<PopMenuItem> newItems) {
        // Before onCreate has run, the adapter is null and the call does nothing, so the new rows
        // are dropped and the constructor's list stays.
        if (adapter != null) {
            // clear() empties the old list first, unless the same list is passed back. A list
            // given to a constructor is emptied for its caller when another list replaces it. A
            // null newItems shows zero rows.
            if (this.items != newItems) {
                this.items.clear();
            }
            items = newItems;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取列表高度
     * 
     * @param
     * @return height
     * 返回为列表高度
     */
    private int getListHeight() {
        int height;
        // 无标题且不少于六条内容时，使用最大高度
        if (items != null && TextUtils.isEmpty(title) && items.size() >= 6) {
            height = maxListHeight + 5; 
            // 有标题且不少于五条内容时，使用最大高度
        } else if (items != null && !TextUtils.isEmpty(title) && items.size() >= 5) {
            height = maxListHeight;
        } else {
            // WRAP_CONTENT lets the window shrink to fit short lists.
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return height;
    }

    /**
     * compute the screen width
     * 
     * @param context
     * 上下文
     */
    private static int getScreenWidth(Context context) {
        int screenWidth;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width of the default display in pixels.
        screenWidth = wm.getDefaultDisplay().getWidth();
        return screenWidth;
    }

    /**
     * 列表adapter
     * 
     */
    private final class PopMenuAdapter extends BaseAdapter {

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Rows are recycled. A new view is inflated and its holder stored as the tag only the
            // first time; later calls reuse the holder found in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_dialog, null);

                vh = new ViewHolder();
                vh.itemTextView = (TextView) convertView.findViewById(R.id.item_name);
                vh.iconImageView = (ImageView) convertView.findViewById(R.id.item_icon);
                vh.typeImageView = (ImageView) convertView.findViewById(R.id.item_state);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // Positions come from the ListView and stay below getCount, which reads the same items
            // field.
            PopMenuItem item = items.get(position);
            if (item != null) {
                vh.itemTextView.setText(item.getName());
                bindItemIcon(vh.iconImageView, item);
                bindTypeIcon(vh.typeImageView, item.getType());
            }

            return convertView;
        }

        public long getItemId(int position) {
            return position;
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * A null list, as after updateData(null), shows zero rows.
         */
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        private final class ViewHolder {
            TextView itemTextView;

            ImageView iconImageView;

            ImageView typeImageView;
        }
    }

    static void bindItemIcon(ImageView iv, PopMenuItem menuItem) {
        int resId = menuItem.getResId();
        // A non-zero resource id wins over a drawable. Visibility is set on every branch because a
        // recycled row may still carry the icon state of an earlier item.
        if (0 != resId) {
            // use resId as default
            iv.setImageResource(resId);
            iv.setVisibility(View.VISIBLE);
        } else {
            Drawable drawable = menuItem.getDrawable();

            if (drawable != null) {
                iv.setImageDrawable(drawable);
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
        }
    }

    static void bindTypeIcon(ImageView iv, int type) {
        switch (type) {
        case TYPE_IS_SELECTED:
            iv.setImageResource(R.drawable.list_dialog_is_selected);
            iv.setVisibility(View.VISIBLE);
            break;
        // Hiding the mark for every other type clears any mark left on a recycled row.
        default:
            iv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The time is recorded before the listener runs.
        ClickTimer.recordCurrentTime();

        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
        // The dialog closes after every tap, whether or not a listener is set, and only after the
        // listener has returned.
        this.dismiss();
    }
}
