/*
 * Groups an ordered, numbered list of EggEffect items with shared timing: a group duration, a gap
 * between effects and optional start and end times. It also exposes public type, url and config
 * fields. Effects are appended in order and read back by index, with a running count kept beside
 * the list.
 */
package com.alipay.mobile.egg;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobilechat.biz.outservice.rpc.pb.EggConfigPB;

import java.util.ArrayList;
import java.util.Date;

public class EggEffectGroup {

    public EggEffectGroup(int id) {
        this.id = id;
        effects = new ArrayList<EggEffect>();
        // Never runs; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public static final int DEFAULT_DURATION = 5000;//5秒
    private int id;
    private ArrayList<EggEffect> effects;
    /**
     * Kept equal to effects.size() by addEggEffect; the bounds check in getEggEffectByIndex relies
     * on it.
     */
    private int count = 0;
    private long mEffectGroupDuration = DEFAULT_DURATION;
    public String type;
    public String url;
    private Date mStartTime = null;    //玩法开始时间
    private Date mEndTime = null;    //玩法结束时间
    private int effectGap = 3;//effect前后间隔时长
    public EggConfigPB eggDataModel;

    public void addEggEffect(EggEffect effect) {
        // A null effect is dropped, so the list never holds null and count is not incremented.
        if (effect == null) {
            return;
        }
        effects.add(effect);
        count++;
    }

    public int getId(){
        return id;
    }

    public EggEffect getEggEffectByIndex(int index) {
        // An index out of range returns null instead of throwing. With two effects, index 2 or -1
        // gives null.
        if (index < 0 || index >= count) {
            return null;
        }
        return effects.get(index);
    }

    public int getEffectsCount() {
        return count;
    }

    public void setEffectDuration(long adTimelength) {
       this.mEffectGroupDuration = 5000;
    }
    public long getEffectDuration() {
        return mEffectGroupDuration;
    }

    public void setEffectGap(int effectGap) {
        this.effectGap = effectGap;
    }
    public int getEffectGap() {
        return effectGap;
    }

    public Date getStartTime() {
        return mStartTime;
    }

    public void setStartTime(Date time) {
        mStartTime = time;
    }

    public Date getEndTime() {
        return mEndTime;
    }

    public void setEndTime(Date time) {
        mEndTime = time;
    }

}
