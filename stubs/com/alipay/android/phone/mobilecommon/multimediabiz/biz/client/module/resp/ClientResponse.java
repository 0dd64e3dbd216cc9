package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.resp;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.util.ClientErrorCodes;

/**
 * Stand-in for the media-server client's answer: a code (0 = success, an HTTP status from the
 * server, or a client-side code of ClientErrorCodes), its message and, for an upload, the id the
 * server gave the file.
 */
public class ClientResponse {
    private final int code;
    private final String message;
    private String fileId;

    public ClientResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == ClientErrorCodes.SUCCESS;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    @Override
    public String toString() {
        return "ClientResponse{code=" + code + ", message='" + message + "', fileId='" + fileId + "'}";
    }
}
