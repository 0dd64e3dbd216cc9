/*
 * Supplies the settings for the multimedia task database: one lazily created shared instance
 * reports the file name "MultiMediaTask.db" and version 2. It also hands out a schema callback
 * bound to itself.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.persistence.config;

import android.database.sqlite.SQLiteDatabase;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.persistence.db.DbConfig;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.persistence.db.SchemaCallback;

public class MultiMediaTaskDb extends DbConfig {

	private final String dbName = "MultiMediaTask.db";
	private final int dbVersion = 2;
	private static  MultiMediaTaskDb instance  =null;
	
	private MultiMediaTaskDb() {

	}
	
	/**
	 * Double-checked locking. The second null test inside the lock stops two threads that both saw
	 * null from each building an instance.
	 */
	public static DbConfig getInstance(){
		if(null == instance){
			synchronized (MultiMediaTaskDb.class) {
				if(null == instance){
					instance = new MultiMediaTaskDb();
				}
			}
		}
		return instance;
	}

	@Override
	public final int getDbVersion() {
		return 2;
	}

	@Override
	public final String getDbName() {
		return "MultiMediaTask.db";
	}

	@Override
	public final SchemaCallback createHandler() {
		// A new callback is built on each call, and each one holds a reference back to this single
		// config.
		return new MultiMediaTaskSchemaCallback(this);
	}

	/**
	 * This package-private helper pins the task table name, so the callback need not repeat the
	 * string.
	 */
	static void createTable(SQLiteDatabase sqLiteDatabase) {
		createTable(sqLiteDatabase, "multi_media_task");
	}

}
