/*
 * Lists merchants as dialog rows, each with city and merchant name and an opened or unopened
 * label. Rows are built in onCreate and rebuilt whenever updateMerchants or setMerchants replaces
 * the list; a list given before onCreate is only stored, and is drawn when the dialog first shows.
 * A tap dismisses the dialog, then switches MainActivity's ticket type or opens the third-city
 * ticket page.
 */
package com.app.shanghai.metro.ui.ticket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities whose ride codes the rider can use, one row per merchant with its state. A tap shows
 * that city's code on the ticket tab (the merchant id is the ticket type).
 */
public class QrMerchantDialog extends Dialog {

    private final Context context;
    private List<QrMarchant> merchants;
    private LinearLayout list;

    public QrMerchantDialog(Context context, List<QrMarchant> merchants) {
        super(context, R.style.baseDialog);
        this.context = context;
        this.merchants = merchants;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qr_merchant);
        list = (LinearLayout) findViewById(R.id.merchant_list);
        showRows();
    }

    public void updateMerchants(List<QrMarchant> merchants) {
        this.merchants = merchants;
        showRows();
    }

    public void setMerchants(List<QrMarchant> merchants) {
        updateMerchants(merchants);
    }

    private void showRows() {
        // Null until onCreate has inflated the layout; returning here keeps the merchants for
        // onCreate to draw.
        if (list == null) {
            return;
        }
        // Clears the earlier rows so that a repeated call leaves one row per merchant instead of
        // appending duplicates.
        list.removeAllViews();
        // A null list is treated as empty and gives no rows.
        for (final QrMarchant merchant : merchants != null ? merchants : new ArrayList<QrMarchant>()) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_qr_merchant, list, false);
            ((TextView) row.findViewById(R.id.tv_merchant_name)).setText(merchant.cityName + " " + merchant.merchantName);
            ((TextView) row.findViewById(R.id.tv_merchant_state)).setText(merchant.state ? R.string.merchant_opened : R.string.merchant_unopened);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // merchantId must parse as a decimal int on this branch, or Integer.parseInt
                    // throws; a context that is not MainActivity must still be an Activity for the
                    // cast on the other branch.
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).onTicketTypeChanged(new Models.CityCodes(Integer.parseInt(merchant.merchantId)));
                    } else {
                        Navigator.openThirdCityTicket((Activity) context, merchant.merchantId);
                    }
                }
            });
            list.addView(row);
        }
    }
}
