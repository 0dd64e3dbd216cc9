/*
 * Abstract factory that turns an EggEffect's AnimationType into an Animation by dispatching to one
 * of four direction-specific builders, which subclasses supply along with setReferenceView.
 */
package com.alipay.mobile.egg.displayer;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.egg.EggEffect;
import com.alipay.mobile.egg.view.AnimationType;

public abstract class AnimationCreator {

	public AnimationCreator() {
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	public abstract void setReferenceView(View source,View local);
	
	/**
	 * Returns null for a null effect or for any type other than the four directions, and
	 * AbsEggsEffectDisplayer then adds no egg. The width and height passed on are the drawable's
	 * intrinsic size.
	 */
	public Animation getEggEffectAnimation(int drawableWidth, int drawableHeight,EggEffect eggEffect) {
		Animation animaion = null;
		if(eggEffect != null){
			AnimationType type = eggEffect.getAnimationType();
			switch (type) {
			case BottomToTop:
				animaion = createBottomToTopAnimation(drawableWidth, drawableHeight, eggEffect);
				break;
			case TopToBottom:
				animaion = createTopToBottomAnimation(drawableWidth, drawableHeight, eggEffect);
				break;
			case LeftToRight:
				animaion = createLeftToRightAnimation(drawableWidth, drawableHeight, eggEffect);
				break;
			case RightToLeft:
				animaion = createRightToLeftAnimation(drawableWidth, drawableHeight, eggEffect);
				break;
			// Any other AnimationType value leaves the result null.
			default:
				break;
			}
		}
		return animaion;
	}


	abstract protected Animation createBottomToTopAnimation(int drawableWidth, int drawableHeight, EggEffect eggEffect);
	
	abstract protected Animation createTopToBottomAnimation(int drawableWidth, int drawableHeight, EggEffect eggEffect);
	
	abstract protected Animation createLeftToRightAnimation(int drawableWidth, int drawableHeight, EggEffect eggEffect);
	
	abstract protected Animation createRightToLeftAnimation(int drawableWidth, int drawableHeight, EggEffect eggEffect);

}
