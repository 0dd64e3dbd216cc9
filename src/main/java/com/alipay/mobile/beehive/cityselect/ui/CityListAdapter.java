/*
 * Lists cities by name and shows a letter heading above a row only when its first pinyin letter
 * differs from the row before. The headings therefore group correctly only when the list is
 * already ordered by pinyin. The list passed in is kept, not copied, so changes to it show after
 * notifyDataSetChanged.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alipay.mobile.beehive.R;
import com.alipay.mobile.beehive.cityselect.model.CityVO;
import com.alipay.mobile.commonui.widget.APLinearLayout;
import com.alipay.mobile.commonui.widget.APTextView;

import java.util.List;

/**
 * 城市列表：每个首字母的第一个城市上方显示该字母
 */
final class CityListAdapter extends BaseAdapter {
    private final List<CityVO> cities;

    CityListAdapter(List<CityVO> cities) {
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.beehive_city_list_item, parent, false);
            holder = new CityItemViewHolder((byte) 0);
            holder.layout = (APLinearLayout) convertView.findViewById(R.id.city_item_catalog_layout);
            holder.valueView = (APTextView) convertView.findViewById(R.id.city_item_catalog);
            holder.nameView = (APTextView) convertView.findViewById(R.id.city_item_name);
            convertView.setTag(holder);
        } else {
            holder = (CityItemViewHolder) convertView.getTag();
        }
        String letter = letterOf(position);
        holder.valueView.setText(letter);
        // Example with pinyin beijing, baoding, chengdu: rows 0 and 2 show B and C, while row 1
        // hides its heading because it shares B with row 0. Position 0 always shows its heading,
        // as there is no row before it.
        holder.layout.setVisibility(position == 0 || !letter.equals(letterOf(position - 1)) ? View.VISIBLE : View.GONE);
        holder.nameView.setText(cities.get(position).city);
        return convertView;
    }

    private String letterOf(int position) {
        String pinyin = cities.get(position).pinyin;
        // Cities with no pinyin all fall under #; otherwise the first character is upper-cased, so
        // shanghai gives S.
        return TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
    }
}
