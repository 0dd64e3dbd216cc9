/*
 * Holds a table view and a plain view as package-visible fields, with no logic of their own.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.commonui.widget.APTableView;

final class TableViewHolder
{
  APTableView tableView;
  View view;
  
  TableViewHolder()
  {
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
}
