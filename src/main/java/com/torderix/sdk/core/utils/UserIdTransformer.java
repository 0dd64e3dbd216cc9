/*
 * Stores a member-id to user-id mapping through one shared instance.
 */
package com.torderix.sdk.core.utils;

import com.torderix.sdk.core.storage.DefaultValues;

/**
 * H5 通知的会员号与用户号的对应关系，存入H5存储
 */
public class UserIdTransformer {
    private static final UserIdTransformer instance = new UserIdTransformer();

    public static UserIdTransformer getInstance() {
        return instance;
    }

    public void transform(String memberId, String userId) {
        // Both ids must be non-empty, or nothing is stored; the storage key is "member_" followed
        // by the member id.
        if (!StringUtils2.isEmpty(memberId) && !StringUtils2.isEmpty(userId)) {
            DefaultValues.putStorage("member_" + memberId, userId);
        }
    }
}
