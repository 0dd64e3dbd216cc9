/*
 * Runs once after the next layout of an APAbsTableView to fit its left and right texts on one row.
 * It estimates how many characters fit from the sample text's width and two view widths. It hides
 * the left text when the right text alone needs that many, and otherwise crops the left text when
 * both together exceed it.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class TableLeftTextListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final APAbsTableView tableView;

    TableLeftTextListener(APAbsTableView tableview) {
        tableView = tableview;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onGlobalLayout() {
        // The listener removes itself first, so later layouts do not repeat the fitting.
        tableView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if(((APAbsTableView) (tableView)).rightText == null || ((APAbsTableView) (tableView)).leftText == null)
            return;
        float textWidth = tableView.mLeftTextView.getPaint().measureText(tableView.sampleText);
        // For example, widths of 300 plus 100 over a sample width of 20 give 20 characters.
        int maxTextNum = (int)((float)(tableView.linearLayout.getWidth() + tableView.mRightTextView.getWidth()) / textWidth);
        // Hide the left text if the right text alone fills the row, otherwise crop it to the remaining room
        if(((APAbsTableView) (tableView)).rightText.length() >= maxTextNum)
        {
            // 8 is View.GONE.
            tableView.setLeftTextVisibility(8);
        } else if(((APAbsTableView) (tableView)).rightText.length() + ((APAbsTableView) (tableView)).leftText.length() > maxTextNum)
        {
            // With 20 fitting and a right text of 12, the left text has room for 8, and
            // setInnerLeftText receives 10.
            int ellipsisIndex = maxTextNum - ((APAbsTableView) (tableView)).rightText.length();
            tableView.setInnerLeftText(ellipsisIndex +2 );
        }
    }
}
