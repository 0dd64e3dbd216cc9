/*
 * Creates the task table when the database is made, and on any version change drops
 * multi_media_task and creates it again.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.persistence.config;

import android.database.sqlite.SQLiteDatabase;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.persistence.db.SchemaCallback;
import com.j256.ormlite.support.ConnectionSource;

/**
 * 任务库的建表与升级：任务记录只是运行时的状态，升级时重建任务表
 */
final class MultiMediaTaskSchemaCallback implements SchemaCallback {
	final MultiMediaTaskDb db;

	MultiMediaTaskSchemaCallback(MultiMediaTaskDb taskDb) {
		this.db = taskDb;
	}

	@Override
	public final void createSchema(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
		MultiMediaTaskDb.createTable(sqLiteDatabase);
	}

	@Override
	public final void upgradeSchema(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {
		// Dropping loses every stored task row; oldVer and newVer are ignored, so every upgrade
		// path does the same thing.
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS multi_media_task");
		MultiMediaTaskDb.createTable(sqLiteDatabase);
	}
}
