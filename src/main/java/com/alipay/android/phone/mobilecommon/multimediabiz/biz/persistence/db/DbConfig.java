/*
 * Describes one database for subclasses: name, version and schema callback, combined into a
 * DbOpenHelper, plus a shared helper that creates a table with the task columns.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.persistence.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 一个数据库的描述：库名、版本和建表/升级回调
 */
public abstract class DbConfig {

	/**
	 * 多媒体任务表的列，与APMultimediaTaskModel的字段对应
	 */
	private static final String TASK_COLUMNS = "task_id TEXT PRIMARY KEY, type INTEGER, status INTEGER, "
			+ "cloud_id TEXT, dest_path TEXT, business_id TEXT, total_size INTEGER, current_size INTEGER, "
			+ "create_time INTEGER, update_time INTEGER";

	public abstract int getDbVersion();

	public abstract String getDbName();

	public abstract SchemaCallback createHandler();

	public final DbOpenHelper createOpenHelper(Context context) {
		// createHandler is asked for a new callback on each call.
		return new DbOpenHelper(context, getDbName(), getDbVersion(), createHandler());
	}

	protected static void createTable(SQLiteDatabase db, String table) {
		// IF NOT EXISTS makes a repeated call harmless; the table name goes into the SQL as given.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + TASK_COLUMNS + ")");
	}
}
