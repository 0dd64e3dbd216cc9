package com.torderix.sdk.core.model;

/**
 * 日志上传(log/upload)应答：成功即表示服务端已收下日志文件，本地可删除
 */
public class QrCodeAuthHelper extends ApiResponse<Object> {
    /**
     * Mirrors isSuccess, so any unsuccessful reply keeps the local file.
     */
    public boolean shouldDelete() {
        return isSuccess();
    }
}
