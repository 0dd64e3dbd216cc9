/*
 * Backs the three-level list with two parallel lists, names and has-next flags. Each row is drawn
 * as an APTableView with the name on the left and a chevron on the right when there is a deeper
 * level.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alipay.mobile.commonui.widget.APTableView;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家/省份/城市列表：每行一个名字，还有下一级的行右侧显示"›"
 */
final class ProvinceCityAdapter extends BaseAdapter {
    private final List<String> names = new ArrayList<String>();
    private final List<Boolean> hasNext = new ArrayList<Boolean>();

    /**
     * Both lists are copied and must have the same length, since getView reads the same position
     * from each.
     */
    void setItems(List<String> names, List<Boolean> hasNext) {
        this.names.clear();
        this.names.addAll(names);
        this.hasNext.clear();
        this.hasNext.addAll(hasNext);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TableViewHolder holder;
        if (convertView == null) {
            // Rows are built in code, not inflated; holder.view is the table view itself and
            // carries the holder in its tag for reuse.
            holder = new TableViewHolder();
            holder.tableView = new APTableView(parent.getContext());
            holder.view = holder.tableView;
            holder.view.setTag(holder);
        } else {
            holder = (TableViewHolder) convertView.getTag();
        }
        holder.tableView.setLeftText(names.get(position));
        // An empty string is set rather than hiding the text, so a reused row drops an earlier
        // chevron.
        holder.tableView.setRightText(hasNext.get(position) ? "›" : "");
        return holder.view;
    }
}
