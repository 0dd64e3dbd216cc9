/*
 * Gives DbRepository access to APMultimediaTaskModel rows, with the open helper built from the
 * MultiMediaTaskDb singleton's name, version and schema callback for the given context.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.persistence.config;

import android.content.Context;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.persistence.db.DbRepository;

/**
 * 多媒体任务(上传、下载)的存取，库为MultiMediaTask.db
 */
public final class MultiMediaTaskRepository extends DbRepository<APMultimediaTaskModel> {

	public MultiMediaTaskRepository(Context context) {
		super(context, MultiMediaTaskDb.getInstance().createOpenHelper(context), APMultimediaTaskModel.class);
	}
}
