/*
 * Contract that DbOpenHelper delegates to: createSchema runs on a new database, and upgradeSchema
 * runs with the old and new versions when the stored version is older.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.persistence.db;

import android.database.sqlite.SQLiteDatabase;
import com.j256.ormlite.support.ConnectionSource;

public abstract interface SchemaCallback {
	public abstract void createSchema(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource);

	public abstract void upgradeSchema(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource, int oldVer, int newVer);
}
