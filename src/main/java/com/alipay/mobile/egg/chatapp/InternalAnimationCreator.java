/*
 * Builds arc-shaped fall animations for chat egg effects. Only the top-to-bottom direction returns
 * an animation, and the other three return null. Coordinates are screen pixels fixed at
 * construction, and the random source is the one passed in.
 */
package com.alipay.mobile.egg.chatapp;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

import com.alipay.mobile.egg.EggEffect;
import com.alipay.mobile.egg.displayer.AnimationCreator;
import com.alipay.mobile.egg.displayer.ArcTranslateAnimation;

import java.util.Random;

public class InternalAnimationCreator extends AnimationCreator {

  private int DEFAULT_DURATION = 2500;
  private int mScreenWidth = 0;
  private int mScreenHeight = 0;
  private View mTopReferenceView = null;
  private View mBottomReferenceView = null;
  private Random mRandom ;

  public InternalAnimationCreator (int w, int h, Random random) {
    mScreenWidth = w;
    mScreenHeight = h;
    mRandom = random;
  }

  @Override
  public void setReferenceView(View topReferenceView, View bottomReferenceView) {
    this.mTopReferenceView = topReferenceView;
    this.mBottomReferenceView = bottomReferenceView;
  }

  @Override
  protected Animation createLeftToRightAnimation(int effectWidth, int effectHeight, EggEffect effect) {
    return null;
  }

  @Override
  protected Animation createRightToLeftAnimation(int effectWidth, int effectHeight, EggEffect effect) {
    return null;
  }

  @Override
  protected Animation createBottomToTopAnimation(int effectWidth, int effectHeight, EggEffect effect) {
    return null;
  }

  @Override
  protected Animation createTopToBottomAnimation(int effectWidth, int effectHeight,
      EggEffect effect) {
    effect.getDuration();
    // The start x lies in [0, width); a width of 0 makes nextInt throw.
    int randomStartX = mRandom.nextInt(mScreenWidth);
    // Starting four effect heights above the top edge makes the image enter from off screen.
    int startY = -effectHeight * 4;
    int randomOffset = 10 + effectWidth;
    // Example: width 1080, effect width 100, start 300 and nextInt(5)=1 give 300+110+1080/3=770.
    // The divisor runs from 2 to 6, so the extra drift is between width/6 and width/2.
    int randomEndX = randomStartX + randomOffset + mScreenWidth/(mRandom.nextInt(5) + 2);
    // Half the time the end x is negated, sending the effect left past the screen edge, so 770
    // becomes -770.
    if (mRandom.nextBoolean()) {
      randomEndX = -randomEndX;
    }
    // ABSOLUTE values are pixels, and the fall ends at mScreenHeight, the bottom edge.
    Animation anim = new ArcTranslateAnimation(Animation.ABSOLUTE, randomStartX,
        Animation.ABSOLUTE, randomEndX, Animation.ABSOLUTE, startY, Animation.ABSOLUTE,
        mScreenHeight);
    // The fixed 2700 ms ignores the effect's own duration, and the accelerate interpolator makes
    // the fall speed up.
    anim.setDuration(2700L);
    anim.setInterpolator(new AccelerateInterpolator());
    anim.setRepeatCount(0);
    // With ABSOLUTE types the sizes passed to initialize don't change the coordinates.
    anim.initialize(randomStartX, 0, 0, 0);
    return anim;
  }

}
