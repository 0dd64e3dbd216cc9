/*
 * Walks the manager's config list and requests a download for each egg whose image is not yet at
 * its local path. Existing files are skipped, so repeated runs fetch only what is still missing.
 */
package com.alipay.mobile.egg.chatapp;

import com.alipay.mobile.egg.util.EggHelper;
import com.alipay.mobilechat.biz.outservice.rpc.pb.EggConfigPB;

final class EggImageDownloadTask implements Runnable {
    final EggMgr eggMgr;

    EggImageDownloadTask(EggMgr eggMgr) {
        this.eggMgr = eggMgr;
    }

    @Override
    public final void run() {
        for (EggConfigPB mEggDataModel : eggMgr.mEggDataModelList) {
            if (!EggHelper.fileIsExists(EggHelper.getEggImagePath(mEggDataModel.resourceId))) {
                eggMgr.downloadFile(mEggDataModel);
            }
        }
    }
}
