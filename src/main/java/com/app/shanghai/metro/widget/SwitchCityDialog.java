package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.shanghai.metro.R;

import java.util.Arrays;
import java.util.List;

/**
 * Offers the ride code of the city the rider is in (cityId: its area code, such as "0574").
 * With showCancelText the rider has the city's code already: the dialog offers to switch to it
 * and can be cancelled; without, it offers to open it. Sure hands the city and the flag on.
 */
public class SwitchCityDialog extends Dialog implements View.OnClickListener {

    public interface OnSelectListener {
        void OnSureClick(String cityId, boolean flag);
    }

    private final OnSelectListener listener;
    private String cityId;
    private boolean showCancelText;
    private TextView tvMsg;
    private TextView tvCancel;
    private TextView tvSure;

    public SwitchCityDialog(Context context, String cityId, boolean showCancelText, OnSelectListener listener) {
        super(context, R.style.baseDialog);
        this.cityId = cityId;
        this.showCancelText = showCancelText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_switch_city);
        tvMsg = (TextView) findViewById(R.id.tv_switch_msg);
        tvCancel = (TextView) findViewById(R.id.tv_switch_cancel);
        tvSure = (TextView) findViewById(R.id.tv_switch_sure);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        update(cityId, showCancelText);
    }

    /** The city and flag of the last prompt; shown at once when the dialog is built. */
    public void update(String cityId, boolean showCancelText) {
        this.cityId = cityId;
        this.showCancelText = showCancelText;
        if (tvMsg == null) {
            return;
        }
        String city = cityName(cityId);
        tvMsg.setText(getContext().getString(showCancelText ? R.string.switch_city_opened : R.string.switch_city_unopened, city));
        tvSure.setText(showCancelText ? R.string.switch_city_sure : R.string.switch_city_open);
        tvCancel.setVisibility(showCancelText ? View.VISIBLE : View.GONE);
    }

    private String cityName(String cityId) {
        List<String> codes = Arrays.asList(getContext().getResources().getStringArray(R.array.switch_city_codes));
        int index = codes.indexOf(cityId);
        return index < 0 ? cityId : getContext().getResources().getStringArray(R.array.switch_city_names)[index];
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_switch_sure && listener != null) {
            listener.OnSureClick(cityId, showCancelText);
        }
    }
}
