package com.app.shanghai.metro.output;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A coupon granted to the rider. Amounts are in fen; discountPercent is a rate (0.8 is 20% off);
 * activeTime and expiryTime are "yyyy-MM-dd HH:mm:ss". itemType picks the list row: 1 usable,
 * 2 used, 3 expired.
 */
public class UserCoupon implements MultiItemEntity, Serializable {
    public int itemType = 1;
    public String prizeName;
    public String prizeDesc;
    public String prizeType;
    public String grantType;
    public String sponsors;
    public String activeTime;
    public String expiryTime;
    public long defrayAmount;
    public long prizeAmount;
    public long maxPrizeAmount;
    public float discountPercent;

    @Override
    public int getItemType() {
        return itemType;
    }
}
