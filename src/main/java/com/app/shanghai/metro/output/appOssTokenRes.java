/*
 * Response holding an access key id, key secret and security token as three separate strings.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * Temporary credentials for uploading pictures.
 */
public class appOssTokenRes extends BaseResponse {
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
}
