/*
 * Binds UserCoupon items into a multi-type RecyclerView list, where each coupon's getItemType()
 * picks the row layout. Types 1, 2 and 3 all fill the same name, description, validity range,
 * trigger and sponsor texts. Each type then chooses between a face-value display and a
 * discount-rate display based on prizeType. Types 2 and 3 additionally put an icon in
 * iv_interest_type, a different one for each. An item type outside 1 to 3 gets no text or icons
 * bound.
 */
package com.app.shanghai.metro.ui.rightsandinterests;

import android.text.TextUtils;

import com.app.shanghai.library.utils.DateUtil;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.output.UserCoupon;
import com.app.shanghai.metro.utils.AmountUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyRightsInterestsAdapter extends BaseMultiItemQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item in the data list is treated as a UserCoupon, so the list may hold nothing
        // else.
        UserCoupon coupon = (UserCoupon) item;
        bindCoupon(helper, coupon);
    }



    /**
     * Registers a layout resource for each item type, as numeric ids. The base adapter chooses
     * among them using each coupon's getItemType().
     */
    public MyRightsInterestsAdapter(List data) {
        super(data);
        addItemType(1, 604242224);
        // types 2 and 3 share one layout
        addItemType(2, 604242225);
        addItemType(3, 604242225);
    }

    protected void bindCoupon(BaseViewHolder baseViewHolder, UserCoupon coupon) {
        switch(coupon.getItemType()) {
            case 1:
                    // Validity is the interest_time_hint prefix followed by activeTime and
                    // expiryTime, each formatted as yyyy.MM.dd and joined by "~". When grantType
                    // or sponsors is null or empty, the trigger and sponsor lines are set to an
                    // empty string rather than a half-filled template.
                    baseViewHolder.setText(R.id.specific_favor_hint, coupon.prizeName)
                            .setText(R.id.tv_description, coupon.prizeDesc)
                            .setText(R.id.tv_time, mContext.getString(R.string.interest_time_hint) + DateUtil.format(coupon.activeTime, "yyyy.MM.dd") + "~" + DateUtil.format(coupon.expiryTime, "yyyy.MM.dd"))
                            .setText(R.id.tv_sponsors_type, !TextUtils.isEmpty(coupon.grantType) ? String.format(mContext.getString(R.string.triggered_this_discount_hint), coupon.grantType) : "")
                            .setText(R.id.tv_sponsors, !TextUtils.isEmpty(coupon.sponsors) ? String.format(mContext.getString(R.string.sponsor_hint), coupon.sponsors) : "");
                    // prizeType must be non-null, since equals is called on it. For
                    // "DECREASE_COUPON", defrayAmount fills the quota hint and prizeAmount fills
                    // tv_conditions, both passed through AmountUtils.changeF2Y, with the unit
                    // label shown and lay_discount hidden. Any other prize type shows
                    // maxPrizeAmount in the "最大可优惠…元" text and discountPercent times 10 in
                    // tv_conditions. Multiplying by the float 10.0F makes that text carry a
                    // decimal part, such as "5.0" for 0.5, and this branch swaps the two views'
                    // visibility.
                    if( coupon.prizeType.equals("DECREASE_COUPON") ){
                        //券的面值
                        baseViewHolder.setText(R.id.tv_discount_score, String.format(mContext.getString(R.string.interest_quota_hint), AmountUtils.changeF2Y(coupon.defrayAmount) ))
                                .setText(R.id.tv_conditions,  AmountUtils.changeF2Y(coupon.prizeAmount))
                                .setVisible(R.id.tv_discount_uint, true)
                                .setVisible(R.id.lay_discount, false);
                    }else{
                        //最大优惠
                        baseViewHolder.setText(R.id.tv_discount_score, "最大可优惠"+AmountUtils.changeF2Y(coupon.maxPrizeAmount)+"元")
                                .setText(R.id.tv_conditions, ""+coupon.discountPercent*10.0F)
                                .setVisible(R.id.tv_discount_uint, false)
                                .setVisible(R.id.lay_discount, true);
                    }
                    break;
            // Type 2 binds texts and amounts exactly as type 1 does. The only addition is the icon
            // set after the switch on prizeType.
            case 2:
                    baseViewHolder.setText(R.id.specific_favor_hint, coupon.prizeName)
                            .setText(R.id.tv_description, coupon.prizeDesc)
                            .setText(R.id.tv_time,mContext.getString(R.string.interest_time_hint)+ DateUtil.format(coupon.activeTime, "yyyy.MM.dd") + "~" + DateUtil.format(coupon.expiryTime, "yyyy.MM.dd"))
                            .setText(R.id.tv_sponsors_type,!TextUtils.isEmpty(coupon.grantType)?String.format(mContext.getString(R.string.triggered_this_discount_hint),coupon.grantType):"")
                            .setText(R.id.tv_sponsors,!TextUtils.isEmpty(coupon.sponsors)?String.format(mContext.getString(R.string.sponsor_hint),coupon.sponsors):"");
                    if( coupon.prizeType.equals("DECREASE_COUPON") ){
                        //券的面值
                        baseViewHolder.setText(R.id.tv_discount_score, String.format(mContext.getString(R.string.interest_quota_hint), AmountUtils.changeF2Y(coupon.defrayAmount )))
                                .setText(R.id.tv_conditions,AmountUtils.changeF2Y(coupon.prizeAmount) )
                                .setVisible(R.id.tv_discount_uint, true)
                                .setVisible(R.id.lay_discount, false);
                    }else{
                        //最大优惠
                        baseViewHolder.setText(R.id.tv_discount_score, "最大可优惠"+AmountUtils.changeF2Y(coupon.maxPrizeAmount)+"元")
                                .setText(R.id.tv_conditions, ""+coupon.discountPercent*10.0F)
                                .setVisible(R.id.tv_discount_uint, false)
                                .setVisible(R.id.lay_discount, true);
                    }
                    // The type-specific icon is set on every bind, so each type 2 row gets it
                    // regardless of what the row showed before.
                    baseViewHolder.setImageResource(R.id.iv_interest_type,604111679);
                    break;
            case 3:
                    // Type 3 repeats the same text and amount binding. Only the drawable placed in
                    // iv_interest_type differs from type 2.
                    baseViewHolder.setText(R.id.specific_favor_hint,  coupon.prizeName)
                            .setText(R.id.tv_description,coupon.prizeDesc)
                            .setText(R.id.tv_time,mContext.getString(R.string.interest_time_hint)+ DateUtil.format( coupon.activeTime, "yyyy.MM.dd") + "~" + DateUtil.format(coupon.expiryTime, "yyyy.MM.dd"))
                            .setText(R.id.tv_sponsors_type,!TextUtils.isEmpty(coupon.grantType)?String.format(mContext.getString(R.string.triggered_this_discount_hint),coupon.grantType):"")
                            .setText(R.id.tv_sponsors,!TextUtils.isEmpty(coupon.sponsors)?String.format(mContext.getString(R.string.sponsor_hint),coupon.sponsors):"");
                    if( coupon.prizeType.equals("DECREASE_COUPON") ){
                        //券的面值
                        baseViewHolder.setText(R.id.tv_discount_score, String.format(mContext.getString(R.string.interest_quota_hint), AmountUtils.changeF2Y(coupon.defrayAmount )))
                                .setText(R.id.tv_conditions,AmountUtils.changeF2Y(coupon.prizeAmount) )
                                .setVisible(R.id.tv_discount_uint, true)
                                .setVisible(R.id.lay_discount, false);
                    }else{
                        //最大优惠
                        baseViewHolder.setText(R.id.tv_discount_score, "最大可优惠"+AmountUtils.changeF2Y(coupon.maxPrizeAmount)+"元")
                                .setText(R.id.tv_conditions, ""+coupon.discountPercent*10.0F)
                                .setVisible(R.id.tv_discount_uint, false)
                                .setVisible(R.id.lay_discount, true);
                    }
                    baseViewHolder.setImageResource(R.id.iv_interest_type,604111030);
                    break;
        }

    }
}
