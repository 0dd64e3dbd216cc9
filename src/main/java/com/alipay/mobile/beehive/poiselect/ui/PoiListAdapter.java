/*
 * Holds PoiItem rows for a list. Callers replace the content with clear and addAll and set the
 * search keyword and the ticked row; each of these calls refreshes the list through
 * notifyDataSetChanged. getView shows the title with every keyword match coloured, the snippet,
 * and the check mark only on selectedPosition.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alipay.mobile.beehive.R;
import com.alipay.mobile.map.model.geocode.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点列表：名称（搜索词高亮）、地址，选中的一行打勾
 */
final class PoiListAdapter extends BaseAdapter {
    private final List<PoiItem> items = new ArrayList<PoiItem>();
    private String keyword;
    /**
     * -1 means no row is ticked; the position is not adjusted when items change.
     */
    private int selectedPosition = -1;

    void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    String getKeyword() {
        return keyword;
    }

    void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    void addAll(List<PoiItem> poiItems) {
        items.addAll(poiItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PoiItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no recycled row; a reused row has all three fields reset
            // below.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.beehive_poi_item, parent, false);
        }
        PoiItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.poi_item_title)).setText(highlight(item.getTitle()));
        ((TextView) convertView.findViewById(R.id.poi_item_snippet)).setText(item.getSnippet());
        // INVISIBLE rather than GONE keeps the row layout the same with or without the mark.
        convertView.findViewById(R.id.poi_item_check).setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private CharSequence highlight(String title) {
        // A null title or an empty keyword returns the title unchanged.
        if (title == null || TextUtils.isEmpty(keyword)) {
            return title;
        }
        SpannableString text = new SpannableString(title);
        // Marks non-overlapping, case-sensitive matches from left to right. For example, title aaa
        // with keyword aa colours 0..2 only, since the next search starts at 2 and finds nothing.
        for (int from = title.indexOf(keyword); from >= 0; from = title.indexOf(keyword, from + keyword.length())) {
            text.setSpan(new ForegroundColorSpan(0xFF108EE9), from, from + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
