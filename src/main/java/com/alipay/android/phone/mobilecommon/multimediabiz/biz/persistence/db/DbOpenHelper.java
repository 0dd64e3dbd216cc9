/*
 * Opens the SQLite database through OrmLite and passes schema work to a SchemaCallback chosen by
 * the caller. Android calls onCreate when the database file is new, and onUpgrade when the stored
 * version is lower than the one passed here. If the callback is null, both hooks do nothing and
 * the database stays empty of tables.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.persistence.db;

import android.content.Context;

import android.database.sqlite.SQLiteDatabase;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

public final class DbOpenHelper extends OrmLiteSqliteOpenHelper {
	
	private SchemaCallback handler;

	public DbOpenHelper(Context context, String dbName, int version,
						SchemaCallback handler) {
		this(context, dbName, version);
		// The public constructor is the only path that sets the callback.
		this.handler = handler;
	}

	private DbOpenHelper(Context context, String dbName, int version) {
		// A null cursor factory means SQLite's default cursors are used.
		super(context, dbName, null, version);
	}

	/**
	 * Left empty, so no per-connection settings are applied before the database is opened.
	 */
	@Override
	public final void onConfigure(SQLiteDatabase db) {
	}

	@Override
	public final void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
		if (handler != null) {
			handler.createSchema(sqLiteDatabase, connectionSource);
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource,
			int oldVer, int newVer) {
		if (handler != null) {
			handler.upgradeSchema(sqLiteDatabase, connectionSource, oldVer, newVer);
		}
	}
}
