/*
 * Keeps a single last entry/exit record as one string in the private preferences file
 * "xmbrt_record" and wraps it in a new TransactionBean on each read.
 */
package com.quavevo.xmbrtlib.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavevo.xmbrtlib.bean.TransactionBean;

/**
 * 保存最近一笔进出站记录
 */
public class DataStore {

    private static final String KEY_LAST_RECORD = "xmLastRecord";

    private final SharedPreferences prefs;

    public DataStore(Context context) {
        this.prefs = context.getSharedPreferences("xmbrt_record", Context.MODE_PRIVATE);
    }

    /**
     * @return 最近一笔记录，没有时为 null
     */
    public TransactionBean getLastRecord() {
        String record = prefs.getString(KEY_LAST_RECORD, null);
        if (record == null) {
            return null;
        }
        TransactionBean bean = new TransactionBean();
        bean.setRecord(record);
        return bean;
    }

    public void saveRecord(TransactionBean record) {
        // Each save overwrites the one slot; if getRecord returns null the key is removed, and
        // getLastRecord then returns null.
        prefs.edit().putString(KEY_LAST_RECORD, record.getRecord()).apply();
    }
}
