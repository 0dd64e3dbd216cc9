/*
 * Shows a bottom-anchored dialog with a WheelPicker that lists the pay channels passed in, and
 * reports the one the user confirms. onCreate sets the layout and binds the views, then initWheel
 * drops channels whose Status is false and styles the wheel before loading the remaining list, so
 * wheel positions match indices in channelPays. The confirm button reads the current wheel
 * position back through getChannelPay and getChannelName and passes both to the listener. The
 * cancel button only dismisses the dialog.
 */
package com.app.shanghai.metro.ui.payset.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.app.shanghai.library.R;
import com.app.shanghai.library.util.DensityUtils;
import com.app.shanghai.metro.output.ChannelPayDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PaySetOtherDiaolog extends Dialog {

    private List<ChannelPayDetail> channelPays;
    private OnChannelSelectedListener listener;

    public interface OnChannelSelectedListener {
        void onChannelSelected(String channelPay, String channleName);
    }

    @BindView(R.id.weel_pay_dialog_pay_set_other)
    WheelPicker weelPaySet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(604242100);

        ButterKnife.bind(this);

        Window window = getWindow();
        // A width of -1 is MATCH_PARENT, so the dialog spans the full screen width while its
        // height wraps its content.
        window.setLayout(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        initWheel();
    }

    private void initWheel() {
        // Removal runs before setData so that the wheel and the index lookups in getChannelPay and
        // getChannelName see the same shortened list.
        removeUnavailable();
        weelPaySet.setVisibleItemCount(3);
        weelPaySet.setAtmospheric(true);
        int itemTextSize = (int) getContext().getResources().getDimension(604766369);
        weelPaySet.setItemTextSize(itemTextSize);
        weelPaySet.setItemSpace(DensityUtils.dp2px(getContext(), 5.0F));
        int color8 = getContext().getResources().getColor(R.color.font_gray_8);
        weelPaySet.setItemTextColor(color8);
        int color3 = getContext().getResources().getColor(R.color.font_gray_3);
        weelPaySet.setSelectedItemTextColor(color3);
        if (channelPays != null) {
            weelPaySet.setData(channelPays);
            // The loop has no break, so if several channels have IsMaster set, the last one ends
            // up selected. If none has it, setSelectedItemPosition is never called.
            for (int i = 0; i < channelPays.size(); i++) {
                if (channelPays.get(i).IsMaster) {
                    weelPaySet.setSelectedItemPosition(i);
                }
            }
        } else {
            // A null list gives the wheel an empty list instead. channelPays itself stays null, so
            // the confirm button later skips the listener.
            List<ChannelPayDetail> channels = new ArrayList<>();
            weelPaySet.setData(channels);
        }
    }

    /**
     * 移除禁用项
     */
    public void removeUnavailable() {
        if (channelPays != null) {
            Iterator<ChannelPayDetail> iterator = channelPays.iterator();
            while (iterator.hasNext()) {
                ChannelPayDetail detail = iterator.next();
                if (!detail.Status) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * The position is the wheel's current index into the filtered list. An index outside that list
     * throws IndexOutOfBoundsException.
     */
    public String getChannelPay(int currentItemPosition) {
        return channelPays.get(currentItemPosition).ChannelPay;
    }

    public String getChannelName(int currentItemPosition) {
        return channelPays.get(currentItemPosition).ChannelName;
    }

    @OnClick({R.id.dialog_weel_pay_set_other_cancle, R.id.dialog_weel_pay_set_other_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_weel_pay_set_other_cancle:
                dismiss();
                break;
            case R.id.dialog_weel_pay_set_other_confirm:
                // A null or empty list skips the listener, but the dialog is dismissed either way.
                if (channelPays != null && !channelPays.isEmpty()) {
                    listener.onChannelSelected(getChannelPay(weelPaySet.getCurrentItemPosition()), getChannelName(weelPaySet.getCurrentItemPosition()));
                }
                dismiss();
                break;
        }
    }

    /**
     * The list is the dialog's own: removeUnavailable takes the closed channels out of it.
     */
    public PaySetOtherDiaolog(Context context, List<ChannelPayDetail> channelPays, OnChannelSelectedListener listener) {
        super(context, R.style.baseDialog);
        this.channelPays = channelPays;
        this.listener = listener;
    }
}
