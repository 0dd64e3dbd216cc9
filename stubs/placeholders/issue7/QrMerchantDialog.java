package com.app.shanghai.metro.ui.ticket.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.app.shanghai.metro.output.QrMarchant;

import java.util.ArrayList;
import java.util.List;

/**
 * PLACEHOLDER, not a stand-in for outside code: the ticket tab's merchant (city) chooser, a missing
 * class of issue 7 (ui.ticket.dialog, used by TicketFragmentNew and the third-city ticket tabs of
 * issue 8). It lists the merchants it is given, no more, so that the third-city tabs compile and
 * show it. Delete this file when issue 7 brings the real QrMerchantDialog.
 */
public class QrMerchantDialog {
    private final AlertDialog.Builder builder;
    private AlertDialog dialog;
    private List<QrMarchant> merchants;

    public QrMerchantDialog(Context context, List<QrMarchant> merchants) {
        this.builder = new AlertDialog.Builder(context);
        this.merchants = merchants;
    }

    public void setMerchants(List<QrMarchant> merchants) {
        this.merchants = merchants;
    }

    public void updateMerchants(List<QrMarchant> merchants) {
        setMerchants(merchants);
    }

    public void show() {
        List<String> names = new ArrayList<>();
        if (merchants != null) {
            for (QrMarchant merchant : merchants) {
                names.add(merchant.merchantName);
            }
        }
        dialog = builder.setItems(names.toArray(new String[0]), null).create();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
