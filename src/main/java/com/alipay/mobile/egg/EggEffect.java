/*
 * Holds the settings of one visual effect: an image source given as a path or a bitmap, whether it
 * cycles, its egg and animation types, delay, duration, random-drawable flag, offsets and
 * follow-on effects. addNextEggEffect chains effects into a list that getNextEggEffects returns,
 * so callers can walk a tree of effects. Every member is plain state read and written through
 * getters and setters; nothing here checks or draws anything.
 */
package com.alipay.mobile.egg;

import android.graphics.Bitmap;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.egg.view.AnimationType;

import java.util.ArrayList;

public class EggEffect {

    public EggEffect(String path, boolean isCycleEffect) {
        this.resourcePath = path;
        this.isCycleEffect = isCycleEffect;
        // Never runs; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    private String resourcePath = null;
    private Bitmap resourceBitmap = null;
    private boolean isCycleEffect = false;
    /**
     * Defaults are a still image moving top to bottom, until the setters change them.
     */
    private EggType mEggType = EggType.Image;
    private AnimationType mAnimationType = AnimationType.TopToBottom;
    /**
     * Both start at -1 until their setters run; the setters store any value as given.
     */
    private long delayMillis = -1L;
    private int duration = -1;
    private boolean isRandomDrawable = false;
    /**
     * Stays null until the first addNextEggEffect call, so getNextEggEffects returns null, not an
     * empty list, for an effect with no successors.
     */
    private ArrayList<EggEffect> mEggEffects;
    public String resourceId = null;
    /*
     * 图片是否根据屏幕密度进行比例放大
     */
    public boolean isScaleImageToScreenDensity = false;
    /**
     * Offsets start at 0 and are only stored here.
     */
    private int left = 0;
    private int top = 0;

    public boolean isCycle() {
        return isCycleEffect;
    }

    public void setAnimationType(AnimationType type) {
        mAnimationType = type;
    }

    public AnimationType getAnimationType() {
        return mAnimationType;
    }

    public void setEggType(EggType type) {
        mEggType = type;
    }

    public EggType getEggType() {
        return mEggType;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void addNextEggEffect(EggEffect eggEffect) {
        if (mEggEffects == null) {
            mEggEffects = new ArrayList<EggEffect>();
        }
        mEggEffects.add(eggEffect);
    }

    public ArrayList<EggEffect> getNextEggEffects() {
        // Returns the field itself, so changes a caller makes to the list show up in this effect.
        return mEggEffects;
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setRandomDrawableEffect(boolean isRandomDrawable) {
        this.isRandomDrawable = isRandomDrawable;
    }

    public boolean isRandomDrawableEffect() {
        return isRandomDrawable;
    }

    /**
     * @return the left
     */
    public int getLeft() {
        return left;
    }

    /**
     * @param left the left to set
     */
    public void setLeft(int left) {
        this.left = left;
    }

    /**
     * @return the top
     */
    public int getTop() {
        return top;
    }

    /**
     * @param top the top to set
     */
    public void setTop(int top) {
        this.top = top;
    }

    public Bitmap getResourceBitmap() {
        return resourceBitmap;
    }

    public void setResourceBitmap(Bitmap resourceBitmap) {
        this.resourceBitmap = resourceBitmap;
    }

}
