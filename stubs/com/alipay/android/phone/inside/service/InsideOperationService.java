package com.alipay.android.phone.inside.service;

import android.content.Context;

import com.alipay.android.phone.inside.api.model.account.AccountLogoutModel;
import com.alipay.android.phone.inside.api.result.OperationResult;

/**
 * Stand-in for the Alipay Inside SDK's action service (sign-in is not rebuilt): no Alipay session
 * is ever held here, so a logout always answers that there was none to end.
 */
public class InsideOperationService {
    private static final InsideOperationService instance = new InsideOperationService();

    public static InsideOperationService getInstance() {
        return instance;
    }

    public OperationResult startAction(Context context, AccountLogoutModel model) {
        return new OperationResult("not_login", model.isOpenAuthLogin() ? "no Alipay session" : "not signed in by Alipay");
    }
}
