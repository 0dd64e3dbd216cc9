/*
 * Renders an egg burst by drawing many small animated drawables on a container's canvas. fireEggs
 * resolves an EggEffectGroup, splits its effects into play-once and cycling lists, and turns each
 * egg into an AnimateDrawable whose Animation comes from getAnimationCreator(). The host then
 * calls drawEggs each frame, which draws live drawables, drops ended ones, adds more cycling eggs
 * and invalidates again. Package-private fields are shared with the listener classes:
 * PlaybackAnimationListener counts running animations, sets isInPlayingMode and calls reset when
 * the last one ends. Groups whose type is "1" instead download a GIF and float it over the
 * activity's content view.
 */
package com.alipay.mobile.egg.displayer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaFileService;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.egg.EggEffect;
import com.alipay.mobile.egg.EggEffectGroup;
import com.alipay.mobile.egg.EggType;
import com.alipay.mobile.egg.chatapp.EggMgr;
import com.alipay.mobile.egg.view.AnimateDrawable;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.multimedia.widget.APMGifView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class AbsEggsEffectDisplayer<T> implements EggsEffectDisplayer<T> {

    /**
     * Shared by egg picking, the choice of bigger-egg size and the frames that get a bigger egg.
     */
    protected Random mRandom = new Random();
    EggEffectGroup mCurrentEggsGroup;
    EffectDisplayerListener mEffectDisplayerListener;
    private T mCurrentArgs = null;
    private long mStartTime = 0;
    private boolean isCleared = false;
    /**
     * Animations started but not yet ended; PlaybackAnimationListener changes it and reset zeroes
     * it.
     */
    int mAnimationCount = 0;
    /**
     * Set true on the first animation start, and false when the count falls back to zero or the
     * effect is reset; fireEggs uses it to decide whether a new call may replace the current
     * effect.
     */
    boolean isInPlayingMode = false;
    /**
     * Frame counts (values of drawableCount) at which the first egg of a cycle batch is drawn
     * large; unused slots hold -1 so they never match.
     */
    private int[] biggerNumber = new int[3];
    private boolean isBigger = false;
    private boolean firstBig = true;
    /**
     * A new batch of cycle eggs is added every eggDensity frames, e.g. at drawableCount 0, 20, 40
     * with the value 20.
     */
    private int eggDensity = 20;
    private int totalBiggerNum = 0;

    /**
     * Runs the floating GIF's show and delayed removal on the main thread.
     */
    private Handler mUIHandler=new Handler(Looper.getMainLooper());

    Animation.AnimationListener mAnimationListener = new PlaybackAnimationListener(this);
    /**
     * Iterated in drawEggs, and cleared by reset, which the animation listeners can trigger.
     */
    private volatile List<AnimateDrawable> animateList = Collections.synchronizedList(new ArrayList<AnimateDrawable>());
    /**
     * One Drawable per resource path for cycle effects, so repeated cycle eggs reuse the loaded
     * image and its 25dp bounds.
     */
    private volatile Map<String, Drawable> recycleDrawables = Collections.synchronizedMap(new HashMap<String, Drawable>());
    private volatile List<EggEffect> cycleEggEffects = Collections.synchronizedList(new ArrayList<EggEffect>());
    private volatile List<EggEffect> onceEggEffects = Collections.synchronizedList(new ArrayList<EggEffect>());
    /**
     * Frames drawn since the last reset; drives batch timing and bigger-egg selection.
     */
    private int drawableCount;

    public AbsEggsEffectDisplayer() {
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public void drawEggs(ViewGroup container, Canvas canvas) {
        // An empty list means nothing is animating, so no invalidate is requested and the frame
        // loop stops.
        if(animateList!=null && !animateList.isEmpty()){
            // Walks backward so removing an ended drawable does not shift entries not yet visited.
            for (int i = animateList.size() - 1; i >= 0; i--) {
                // Stops mid-frame once clearPreviousEffectDisplayer has run.
                if (!isContinue()) {
                    return;
                }
                // The list can shrink during the loop, since reset clears it, so the index is
                // checked again before each get.
                if (i < animateList.size()) {
                    AnimateDrawable drawable = animateList.get(i);
                    if (drawable.hasEnded()) {
                        animateList.remove(i);
                    } else {
                        drawable.draw(canvas);
                    }
                }
            }
            // Elapsed time since the current group was fired.
            long ga = System.currentTimeMillis()-mStartTime;
            // Example with eggDensity 20: frames 0, 20, 40 and so on each add effectGap more cycle
            // eggs, but only while the elapsed time is within the group's effect duration; after
            // that the existing eggs run out and the list empties.
            if(drawableCount % eggDensity == 0 && ga <= mCurrentEggsGroup.getEffectDuration()){
                appendCycleEggs(container, mCurrentEggsGroup.getEffectGap());
            }
            drawableCount++;
            container.invalidate();
        }
    }

    /**
     * just invalidate or continue fire or reset fire new drawable.
     */
    @Override
    public void fireEggs(ViewGroup container, T args) {
        if (container == null || args == null ) return;

        // A call with equal args while playing is ignored; otherwise it may replace the running
        // effect.
        if (!isInPlayingMode() || !args.equals(mCurrentArgs)) {
            final EggEffectGroup preGroup = mCurrentEggsGroup;
            final EggEffectGroup nextGroup = getEggEffectGroupByArgs(args);

            if (nextGroup == null) return;
            Context ctx = container.getContext();
            // The floating GIF needs the activity's content FrameLayout, so it is shown only when
            // the container's context is an Activity; any GIF left from an earlier call is removed
            // first.
            if(ctx != null && ctx instanceof Activity){
                Activity topActivity = (Activity)ctx;
                FrameLayout layout = (FrameLayout) topActivity.findViewById(android.R.id.content);
                if(floatGifView!=null)
                    layout.removeView(floatGifView);
                if("1".equals(nextGroup.type)){
                    handlerFloatEgg(ctx, layout, nextGroup);
                }
            }
            if (isInPlayingMode()) {
                // A different args value that maps to the same group id leaves the current
                // playback running.
                if (preGroup != null && preGroup.getId() == nextGroup.getId()) return;
                clearPreviousEffectDisplayer(container);
            }
            // Type "1" groups only show the floating GIF; no canvas eggs are started for them.
            if("1".equals(nextGroup.type)){
                return;
            }
            mCurrentEggsGroup = nextGroup;
            isCleared = false;
            // Picks 1 to 3 bigger eggs. Slot i gets (random 1..10 + 10*i) * eggDensity, or -1 past
            // the count. Example: count 2 with rolls 4 and 7 gives 80, 340 and -1, so the batches
            // added at frames 80 and 340 each open with a large egg.
            totalBiggerNum = mRandom.nextInt(3)+1;
            for(int i=0;i<biggerNumber.length;i++) {
                biggerNumber[i] = i<totalBiggerNum ? (mRandom.nextInt(10)+1+i*10)*eggDensity : -1;
            }
            mCurrentArgs = args;
            // Must be set before the first batch, since drawEggs measures the effect duration from
            // it.
            mStartTime = System.currentTimeMillis();
            // Must run before the append calls, which read the lists it fills; it only appends, so
            // the lists must already be empty from reset or construction.
            prepareNextEffectDisplayer();
            appendOnceEggs(container);
            appendCycleEggs(container, mCurrentEggsGroup.getEffectGap());

            container.invalidate();

        }

    }

    private void handlerFloatEgg(final Context ctx, final FrameLayout layout, final EggEffectGroup nextGroup) {
        APFileReq fileReq = new APFileReq();
        // Only the first effect's resourceId is used, as the cloud id of the GIF to download.
        String id=nextGroup.getEggEffectByIndex(0).resourceId;

        fileReq.setCloudId(id);
        // The callback calls addFloatEggToWin once the download finishes.
        multimediaFileService.downLoad(fileReq,new FloatEggDownloadCallback(this, ctx, layout, nextGroup),"beehive_egg");
    }

    /**
     * Looked up once, when the displayer is constructed, from the launcher's micro application
     * context.
     */
    private MultimediaFileService multimediaFileService=(MultimediaFileService)LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(MultimediaFileService.class.getName());

    /**
     * Removal is scheduled 4000 ms ahead and the show is posted at once, both on the main-thread
     * handler, so the GIF stays up about four seconds unless clicked; floatGifView keeps it so the
     * next fireEggs can remove it.
     */
    final void addFloatEggToWin(final APFileDownloadRsp rsp,final Context ctx,final FrameLayout layout,final EggEffectGroup group) {
        final APMGifView v=new APMGifView(ctx);
        mUIHandler.postDelayed(new RemoveViewRunnable(this, v,layout), 4000);
        v.setOnClickListener(new FloatEggClickListener(this, v,layout,group));
        floatGifView=v;
        mUIHandler.post(new FloatEggShowRunnable(this, ctx,layout, v,rsp));
    }

    private APMGifView floatGifView;


    /**
     * just invalidate or continue fire or reset fire new drawable for specified EggEffectGroup.
     */
    public void fireEggs(ViewGroup container, EggEffectGroup effectGroup, T args) {
        // Starts the given group directly. Unlike the other overload, it skips the Activity and
        // type "1" handling and does not re-roll biggerNumber, so large eggs follow whatever
        // values are already stored.
        if (container == null || effectGroup == null ) return;

        if (!isInPlayingMode() || !args.equals(mCurrentArgs)) {
            final EggEffectGroup preGroup = mCurrentEggsGroup;
            final EggEffectGroup nextGroup = effectGroup;
            if (isInPlayingMode()) {
                if (preGroup != null && preGroup.getId() == nextGroup.getId()) return;
                clearPreviousEffectDisplayer(container);
            }
            mCurrentEggsGroup = nextGroup;
            isCleared = false;
            mCurrentArgs = args;
            mStartTime = System.currentTimeMillis();
            prepareNextEffectDisplayer();
            appendOnceEggs(container);
            appendCycleEggs(container, mCurrentEggsGroup.getEffectGap());
            container.invalidate();

        }

    }

    protected abstract EggEffectGroup getEggEffectGroupByArgs(T mArgs);

    /**
     * Stops every drawable at once, tells the listener the current group was cancelled, then
     * resets. isCleared stays true until the next fire, so drawEggs returns early in the meantime.
     */
    public void clearPreviousEffectDisplayer(ViewGroup container) {
        isCleared = true;
        if (animateList != null && !animateList.isEmpty()) {
            for (AnimateDrawable drawable : animateList) {
                drawable.stopAnimationNow();
            }
        }
        if (this.mEffectDisplayerListener != null) {
            this.mEffectDisplayerListener.onCancelEffectDisplay(mCurrentEggsGroup);
        }
        reset();


    }

    /**
     * Zeroes the counts and empties all four lists, but keeps mCurrentEggsGroup, mCurrentArgs and
     * biggerNumber. Called when an effect is cleared and when the last animation ends.
     */
    final void reset() {

        isInPlayingMode = false;
        mAnimationCount = 0;
        drawableCount=0;
        this.animateList.clear();
        this.recycleDrawables.clear();
        this.cycleEggEffects.clear();
        this.onceEggEffects.clear();
    }


    // 动画是否可以继续执行
    protected boolean isContinue() {
        return !isCleared;
    }

    // 初始化启动播放器时所需资源
    public void prepareNextEffectDisplayer() {

        // Null effects are skipped; the rest go to the cycle or once list by isCycle().
        for (int i = 0; i < mCurrentEggsGroup.getEffectsCount(); i++) {
            EggEffect eggEffect = mCurrentEggsGroup.getEggEffectByIndex(i);
            if (eggEffect != null) {
                if (eggEffect.isCycle()) {
                    cycleEggEffects.add(eggEffect);
                } else {
                    onceEggEffects.add(eggEffect);
                }
            }
        }
    }

    /**
     * Each play-once effect yields exactly one egg per fire.
     */
    private void appendOnceEggs(ViewGroup container) {
        Resources resources = container.getResources();
        int onceEggEffectCount = onceEggEffects.size();
        for (int i = 0; i < onceEggEffectCount; i++) {
            EggEffect eggEffect = onceEggEffects.get(i);
            handleEggEffect(resources, eggEffect);
        }

    }

    // 添加闪动的彩蛋并且开始动画
    private void appendCycleEggs(ViewGroup container, int effectGap) {
        Resources resources = container.getResources();
        // Adds effectGap eggs picked at random with repeats, e.g. a gap of 5 over 2 cycle effects
        // gives 5 eggs mixing the two. With no cycle effects nothing is added and firstBig is not
        // re-armed.
        int eggSize = cycleEggEffects.size();
        if (eggSize > 0) {
            for (int i = 0; i < effectGap; i++) {
                int randomEggIndex = mRandom.nextInt(eggSize);
                EggEffect eggEffect = cycleEggEffects.get(randomEggIndex);
                handleEggEffect(resources, eggEffect);
            }
            // Re-arms the bigger-egg check for the next batch; handleEggEffect clears it after one
            // large egg.
            firstBig = true;
        }
    }

    // 把加入动画队列中的彩蛋动画播放出来
    final void handleEggEffect(Resources resources, EggEffect eggEffect) {
        // Builds one egg: reuse or load its drawable, maybe make a large copy, get an animation
        // and start it.
        String resourcePath = eggEffect.getResourcePath();
        Drawable mDrawable = null;
        Drawable biggerDrawable =null;
        if (eggEffect.isCycle()) {
            // Only cycle effects are cached; play-once images are loaded again on each call.
            mDrawable = recycleDrawables.get(resourcePath);
        }

        // Sizes are in dp scaled by density, with density raised to 5 on screens more than 2000 px
        // tall. Example: density 3 on a 2400 px screen becomes 5, so a base egg is 125 px instead
        // of 75 px.
        float DENSITY = resources.getDisplayMetrics().density;
        if(resources.getDisplayMetrics().heightPixels>2000&&DENSITY<5f)
            DENSITY=5f;
        int drawableWidth;
        int drawableHeight;

        if (mDrawable == null) {
            if (eggEffect.getEggType() == EggType.Image) {
                if (eggEffect.getResourceBitmap() == null) {
                    mDrawable = Drawable.createFromPath(resourcePath);
                } else {
                    mDrawable = new BitmapDrawable(eggEffect.getResourceBitmap());
                }
            }
            // Non-image types or failed loads produce no egg.
            if (mDrawable == null) return;

            drawableWidth = (int) (25*DENSITY);
            drawableHeight = (int) (25*DENSITY);
            mDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
            if (eggEffect.isCycle()) recycleDrawables.put(resourcePath, mDrawable);
        }

        // The first egg built when drawableCount hits a bigger-egg frame gets its own drawable, so
        // the cached one keeps its base bounds.
        if((drawableCount==biggerNumber[0]||drawableCount==biggerNumber[1]||drawableCount==biggerNumber[2]) && firstBig){
            if (eggEffect.getResourceBitmap() == null) {
                biggerDrawable = Drawable.createFromPath(resourcePath);
            } else {
                biggerDrawable = new BitmapDrawable(eggEffect.getResourceBitmap());
            }

            int tmpW=42;
            int tmpH=42;
            // The first slot is always 42dp and the others randomly 42 or 32dp, e.g. 32dp at
            // density 3 gives 96 px.
            if(drawableCount==biggerNumber[0]){
                drawableWidth = (int) (tmpW*DENSITY);
                drawableHeight = (int) (tmpH*DENSITY);
            }else{
                tmpW=mRandom.nextBoolean()?42:32;
                drawableWidth = (int) (tmpW*DENSITY);
                drawableHeight = (int) (tmpW*DENSITY);
            }

            // If the large copy fails to load, no egg is drawn and firstBig stays set.
            if (biggerDrawable == null) return;
            biggerDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
            isBigger = true;
            firstBig = false;
        }
        // The animation is built from the base drawable's intrinsic size, not from the bounds set
        // above.
        drawableWidth = mDrawable.getIntrinsicWidth();
        drawableHeight = mDrawable.getIntrinsicHeight();

        try {
            Animation animation = null;
            if (getAnimationCreator() != null)
                animation = getAnimationCreator().getEggEffectAnimation(drawableWidth,
                        drawableHeight, eggEffect);
            if (animation != null) {
                // Effects with follow-ups get a listener that starts them when this one ends; both
                // listeners feed mAnimationListener, so the running count stays balanced.
                if(eggEffect.getNextEggEffects()!=null &&!eggEffect.getNextEggEffects().isEmpty())
                    animation.setAnimationListener(getAnimationListener(resources,eggEffect.getNextEggEffects()));
                else  animation.setAnimationListener(mAnimationListener);
                AnimateDrawable animateDrawable ;
                // isBigger is consumed here so only one egg takes the large drawable.
                if(isBigger){
                    animateDrawable = new AnimateDrawable(biggerDrawable, animation);
                    isBigger = false;
                }else
                    animateDrawable = new AnimateDrawable(mDrawable, animation);
                this.animateList.add(animateDrawable);
                animateDrawable.startAnimationNow();
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(EggMgr.TAG,e);
        }

    }


    private Animation.AnimationListener getAnimationListener(final Resources resources, final ArrayList<EggEffect> nextEggEffects) {
        return new NextEffectsAnimationListener(this, nextEggEffects, resources);
    }

    @Override
    public void setEffectDisplayerListener(EffectDisplayerListener l) {
        mEffectDisplayerListener = l;
    }

    public EffectDisplayerListener getEffectDisplayerListener() {
        return mEffectDisplayerListener;
    }


    public boolean isInPlayingMode() {
        return isInPlayingMode;
    }

    /**
     * Defaults to true; subclasses can override it.
     */
    protected boolean isEnableAlpha() {
        return true;
    }
}
