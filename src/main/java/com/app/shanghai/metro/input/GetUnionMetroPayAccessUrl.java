package com.app.shanghai.metro.input;

import java.io.Serializable;

/**
 * Asks for a UnionPay page: mode is the page ("register", "balance", "repay"...), the others what
 * that page needs.
 */
public class GetUnionMetroPayAccessUrl implements Serializable {
    public String mode;
    public String cardNo;
    public String bankCode;
    public String returnUrl;

    public GetUnionMetroPayAccessUrl(String mode, String cardNo) {
        this(mode, cardNo, "", "");
    }

    public GetUnionMetroPayAccessUrl(String mode, String cardNo, String bankCode, String returnUrl) {
        this.mode = mode;
        this.cardNo = cardNo;
        this.bankCode = bankCode;
        this.returnUrl = returnUrl;
    }
}
