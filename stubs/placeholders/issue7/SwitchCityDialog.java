package com.app.shanghai.metro.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * PLACEHOLDER, not a stand-in for outside code: the ticket tabs' "switch to the city you are in"
 * prompt, a missing class used by TicketFragmentNew (issue 7) and NingBoTicketFragment and the
 * third-city tabs (issue 8). It shows the city code it was given and its confirm button hands the
 * city and the flag back, no more, so that the third-city tabs compile and run. Delete this file
 * when issue 7 brings the real SwitchCityDialog.
 */
public class SwitchCityDialog extends AlertDialog {
    private String cityId;
    private boolean flag;

    public SwitchCityDialog(Context context, String cityId, boolean flag, final OnSelectListener listener) {
        super(context);
        update(cityId, flag);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.OnSureClick(SwitchCityDialog.this.cityId, SwitchCityDialog.this.flag);
            }
        });
    }

    public void update(String cityId, boolean flag) {
        this.cityId = cityId;
        this.flag = flag;
        setMessage(cityId);
    }

    public interface OnSelectListener {
        void OnSureClick(String cityId, boolean flag);
    }
}
