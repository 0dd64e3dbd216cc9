/*
 * Chat-side displayer for egg effects: it turns a message string into an effect group by asking
 * the EggMgr singleton for a keyword match. It also supplies an animation creator whose only built
 * direction is top to bottom. The constructor switches the shared singleton to content matching,
 * and that switch affects every other user of the singleton.
 */
package com.alipay.mobile.egg.chatapp;

import android.content.Context;
import android.view.View;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.egg.EggEffectGroup;
import com.alipay.mobile.egg.displayer.AbsEggsEffectDisplayer;
import com.alipay.mobile.egg.displayer.AnimationCreator;

public class ChatEggsEffectDisplayer extends AbsEggsEffectDisplayer<String> {

  private AnimationCreator mAnimationCreator = null;

  public ChatEggsEffectDisplayer(Context context, int screenWidth, int screenHeight) {
    // mRandom belongs to the base class, so the creator draws from the displayer's random source.
    mAnimationCreator = new InternalAnimationCreator(screenWidth, screenHeight, mRandom);
    // a chat message's text is matched against the eggs' keywords
    EggMgr.getInstance().setEggTyle(EggMgr.EggType.CONTENT);
  }

  @Override
  protected boolean isEnableAlpha() {
    return false;
  }

  @Override
  protected EggEffectGroup getEggEffectGroupByArgs(String args) {
    EggEffectGroup group = null;
    try {
      group = EggMgr.getInstance().getEggEffectGroupByKeyword(args);
      if (group != null) {
        // The reference views reach the creator only on a match, so a later
        // setMerryPunkimReferenceView call takes effect at the next matching message.
        mAnimationCreator.setReferenceView(topReferView, bottomReferView);
      }
    } catch (Exception e) {
      // Any exception from matching is logged and reported the same as no egg.
      LoggerFactory.getTraceLogger().warn(getClass().getName(), e);
      group = null;
    }
    return group;
  }

  @Override
  public AnimationCreator getAnimationCreator() {
    return mAnimationCreator;
  }

  private View topReferView;
  private View bottomReferView;

  /**
   * Only stores the views; getEggEffectGroupByArgs passes them on.
   */
  public void setMerryPunkimReferenceView(View topReferView, View bottomReferView) {
    this.topReferView = topReferView;
    this.bottomReferView = bottomReferView;
  }
}
