/*
 * A pull-to-refresh list whose first header is a FrameLayout holding the loading view and an
 * optional fixed header. Pulling moves the loading view by changing its top margin. At the list
 * top, onTouchMoveEvent turns finger travel into that margin. On release, upToRefresh either
 * starts a refresh, snapping the margin to loadingViewTopMargin + refreshDistance, or animates
 * back. finishRefresh animates back to loadingViewTopMargin and arms delayed fallback tasks. The
 * touch, layout and refresh paths share isRefreshing, isTouching and the motion fields, and
 * onLayout keeps the resting margin in step with header height changes.
 */
package com.alipay.mobile.beehive.template.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.R;
import com.alipay.mobile.beehive.template.TemplateCacheHelper;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.commonui.widget.APListView;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.multimedia.sound.APSoundEffectService;
import com.alipay.multimedia.sound.SoundEffect;

import java.util.ArrayList;
import java.util.List;

public class BosomPullRefreshListView extends APListView {
	private static final String TAG = "BosomPullRefreshListView";
	
	
	/** 头部下拉的最大距离 **/
	private int maxPullDistance;
	/** 刷新中 loading 相对初始位置的下移距离 */
	private int refreshDistance;
	/** 下拉超过该距离后松手会触发刷新 */
	private int triggerRefreshDistance;

	/** 多指操作中抬起的手指累计的下拉偏移量 */
	private int heightSum = 0;

	
	/**
	 * loadingView 初始的 topMargin，即固定头部高度减去 loadingView 高度
	 */
	private int loadingViewTopMargin;
	/**
	 * Set false when a refresh starts and true once refreshFinished(boolean) has run, whether or
	 * not the release animation was started.
	 */
	boolean refreshFinished;
    private boolean isRefreshing;
    /** 手指按在屏幕上 **/
    private boolean isTouching;
	RefreshListener refreshListener;
	private TouchListener touchListener;
	private SelectionListener selectionListener;
	/**
	 * 刷新 loading
	 */
	LoadingView loadingView;
	private FrameLayout headerContainer;
	/**
	 * Extra scroll listeners kept by addOnScrollListener and removeOnScrollListener. The list's
	 * own OnScrollListener slot holds the ScrollListenerDispatcher installed in init.
	 */
	List<AbsListView.OnScrollListener> scrollListenerList;
	private RefreshFinishAnimationListener refreshFinishAnimationListener;
	/** 音效对应的 key */
	private static final int TRIGGER_KEY = 1;
	private static final int RESET_KEY = 2;
	/** 事件处理后，注意初始化 **/
	private float firstMotionY = -1;
	private float secondMotionY = -1;
	/** 社交入口头部 */
	private View socialHeader;
	/** 固定头部 view */
	private View fixedHeaderView;
	/** 该固定头部的高度。 */
	private int fixedHeaderHeight;
	/**
	 * Both tasks are created lazily and reused, so removeCallbacks can find the same instance that
	 * postDelayed queued.
	 */
	private DelayedReleaseTask delayRunnable = null;
	private DelayedRecoveryTask delayRecovery = null;
	/**
	 * True while the pull is past triggerRefreshDistance and the trigger sound has already played.
	 * It keeps the sound to once per crossing.
	 */
	private boolean triggleOut = false;
	/**
	 * 触发刷新与回弹的音效
	 */
	private SoundEffect soundTrigger, soundReset;
	/**
	 * 下拉播放音效服务
	 */
	private APSoundEffectService soundService;

	/**
	 * 用户ID
	 */
	private String userId;
	  /**
     * 回弹到刷新位置动画的监听
     */
    private Animation.AnimationListener releaseToRefreshAnimListener = new ReleaseAnimationListener(this);
	
	public BosomPullRefreshListView(Context context) {
		super(context);
		init(context);
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
	
	public BosomPullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public BosomPullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public void setRefreshListener(RefreshListener refreshListener){
		this.refreshListener = refreshListener;
	}
	
	public void setTouchListener(TouchListener tl){
		touchListener = tl;
	}
	
	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}
	
	/**
	 * 设置固定头部 view。
	 * @param view
	 */
	public void setFixedHeaderView(View view){
		fixedHeaderView = view;
		if(view != null){
			// The fixed header fills the container's width and is stacked in the same FrameLayout
			// as the loading view.
			final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			headerContainer.addView(view, layoutParams);
            if(loadingView != null) {
                // UNSPECIFIED specs give a height estimate before the first layout. onLayout later
                // recomputes the margin from real heights. Example: header 300, loading 60 gives
                // margin 240, so the loading view's bottom lines up with the header's bottom.
                int mWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                int mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                loadingView.measure(mWidthMeasureSpec, mHeightMeasureSpec);
                loadingView.getMeasuredHeight();
                fixedHeaderView.measure(mWidthMeasureSpec, mHeightMeasureSpec);
                loadingViewTopMargin = fixedHeaderView.getMeasuredHeight() - loadingView.getMeasuredHeight();
                LoggerFactory.getTraceLogger().debug(TAG, "setFixedHeaderView loadingViewTopMargin= "+loadingViewTopMargin);
            }
		}
	}
	
	/**
	 * 添加社交入口头部。
	 * */
	public void setSocialHeader(View view) {
		socialHeader = view;
  		addHeaderView(view);
	}

	public View getSocialHeader() {
		return socialHeader;
	}

	public void setLoadingView(LoadingView loadingView) {
		if (loadingView != null) {
			// Removes the current loading view first, so the container never holds two of them. A
			// null argument leaves everything unchanged.
			headerContainer.removeView(this.loadingView);
			this.loadingView = loadingView;
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			headerContainer.addView(this.loadingView, lp);
		}
	}
	
	public void setLoadingText(String text){
		if(loadingView != null){
			loadingView.setLoadingText(text);
		}
	}

	public void startRefresh() {
		startRefresh(true);
	}
	
	public void startRefresh(boolean callListener) {
		LoggerFactory.getTraceLogger().debug(TAG, "startRefresh, isRefreshing : " + isRefreshing);
		// A second call during a refresh, or a call with no loading view, does nothing.
		if (isRefreshing || loadingView == null) {
			return;
		}
        // Jumps straight to the refresh position with no animation. If there are no params yet, it
        // builds FrameLayout params that match the ones used in init.
        MarginLayoutParams mlLayoutParams = (MarginLayoutParams) loadingView.getLayoutParams();
        if (mlLayoutParams != null) {
            mlLayoutParams.topMargin = loadingViewTopMargin + refreshDistance;
            loadingView.setLayoutParams(mlLayoutParams);
        } else {
            mlLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mlLayoutParams.topMargin = loadingViewTopMargin + refreshDistance;
            ((FrameLayout.LayoutParams) mlLayoutParams).gravity = Gravity.CENTER_HORIZONTAL;
            loadingView.setLayoutParams(mlLayoutParams);
        }
		refreshFinished = false;
		isRefreshing = true;
		if(refreshListener != null && callListener){
			refreshListener.onRefresh();
		}
		// The view stays invisible while laid out at the new margin. ShowLoadingRunnable runs 20
		// ms later, after this layout pass.
		loadingView.setVisibility(View.INVISIBLE);
		// delay to show loading
		postDelayed(new ShowLoadingRunnable(this), 20);
	}

	public void finishRefresh() {
        refreshFinished();
	}

	final void invokeReleaseAnimation(boolean afterLoadingAppeared){
		LoggerFactory.getTraceLogger().debug(TAG, "invokeReleaseAnimation");
		// Cancels the fallback posted by refreshFinished(), because the release is now actually
		// happening.
		removeDelayInvoke();
		if(afterLoadingAppeared){
			soundPlay(RESET_KEY);
		}
        // Animates the loading view back to its resting margin over 300 ms, decelerating. The
        // shared RefreshFinishAnimationListener is created on first use.
        Animation anim = new TopMarginAnimation(this, loadingView,
                loadingViewTopMargin);
		anim.setDuration(300);
		if(refreshFinishAnimationListener == null){
			LoggerFactory.getTraceLogger().debug(TAG, "refreshFinishAnimationListener is null ");
			refreshFinishAnimationListener = new RefreshFinishAnimationListener(this);
		}
  		anim.setAnimationListener(refreshFinishAnimationListener);
		anim.setInterpolator(new DecelerateInterpolator());
		loadingView.startAnimation(anim);
        // The listener is told loading finished as soon as the animation starts, not when it ends.
        if(refreshListener != null){
            LoggerFactory.getTraceLogger().debug(TAG, "onLoadingFinished");
            refreshListener.onLoadingFinished();
        }else{
            LoggerFactory.getTraceLogger().debug(TAG, "onLoadingFinished refreshListener is null");
        }
		if(delayRecovery == null) {
			delayRecovery = new DelayedRecoveryTask(this);
		}
		// A recovery task is queued 2 s out. refreshFinishLayoutAction cancels it through
		// removeDelayRecovery.
		postDelayed(delayRecovery, 2000);
	}
	
	
	public void refreshFinished(boolean afterLoadingAppeared) {
		LoggerFactory.getTraceLogger().debug(TAG, "refreshFinished, afterLoadingAppeared:"+afterLoadingAppeared
				+ ",firstLoadingAppeared:"+loadingView.isFirstLoadingAppeared());
		// With afterLoadingAppeared false the release always runs. With true it runs only if the
		// loading view reports it has appeared; otherwise the pending DelayedReleaseTask is left
		// in the queue.
		if(!afterLoadingAppeared || loadingView.isFirstLoadingAppeared()){ // loading 出现过了之后只刷新的状态
			invokeReleaseAnimation(afterLoadingAppeared);
		}
		refreshFinished = true;
	}
	
	
	public void refreshFinished(){
        // Queued before refreshFinished(true). If that call releases immediately,
        // invokeReleaseAnimation removes the task again, so it survives only when the loading view
        // has not appeared yet.
        if (delayRunnable == null) {
            delayRunnable = new DelayedReleaseTask(this);
        }
        postDelayed(delayRunnable, 2000);
		refreshFinished(true);
	}
	
    /**
     * 做回弹到刷新的动画
     */
    private void releaseToRefreshPosition() {
        // A short 100 ms move from wherever the finger left the view to the refresh position.
        Animation anim = new TopMarginAnimation(this, loadingView,
                loadingViewTopMargin + refreshDistance);
        anim.setDuration(100);
        anim.setAnimationListener(releaseToRefreshAnimListener);
        loadingView.startAnimation(anim);
        // Clearing the appeared flag means a finish arriving during this snap does not release at
        // once; refreshFinished(true) waits until the flag is set again.
        loadingView.setFirstLoadingAppeared(false);
    }

	private void init(Context context) {
        headerContainer = new FrameLayout(context);
        headerContainer.setBackgroundColor(getResources().getColor(R.color.bosom_header_background));
        loadingView = new SmilenceLoadingView(getContext());
		loadingView.setLoadingText(getResources().getString(R.string.bosom_loading_text));
		loadingView.setLoadingListener(new LoadingAppearListener(this));
		final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		headerContainer.addView(loadingView, lp);
		// A fresh container has no params, so AbsListView params are supplied; a list header needs
		// that type.
		ViewGroup.LayoutParams layoutParams = headerContainer.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
		headerContainer.setLayoutParams(layoutParams);
		addHeaderView(headerContainer);
		// The three distances are pixel sizes taken from dimension resources. maxPullDistance caps
		// the pull, refreshDistance is the resting offset while refreshing, and
		// triggerRefreshDistance is the release threshold.
		maxPullDistance = getResources().getDimensionPixelSize(R.dimen.bosom_pull_refresh_max_distance);
		refreshDistance = getResources().getDimensionPixelSize(R.dimen.bosom_pull_refresh_refresh_distance);
		triggerRefreshDistance = getResources().getDimensionPixelSize(R.dimen.bosom_pull_refresh_trigger_refresh_distance);
		scrollListenerList = new ArrayList<AbsListView.OnScrollListener>();
		setOnScrollListener(new ScrollListenerDispatcher(this));
	}
	
	
	public void addOnScrollListener(AbsListView.OnScrollListener listener) {
		if (listener != null) {
			scrollListenerList.add(listener);
		}
	}
	
	public void removeOnScrollListener(AbsListView.OnScrollListener listener) {
		if (listener != null) {
			scrollListenerList.remove(listener);
		}
	}
	 

	private void reset() {
		heightSum = 0;
		firstMotionY = -1;
		secondMotionY = -1;
		triggleOut = false;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// If the superclass throws IllegalArgumentException, it is logged and the event is not
		// intercepted.
		boolean result = false;
		try{
			result = super.onInterceptTouchEvent(ev);
		}catch(IllegalArgumentException e){
			LoggerFactory.getTraceLogger().error(TAG, e);
		}
		return result;
	}
	
	@Override
	public void setSelection(int position) {
		// The listener sees the position before the list moves.
		if(selectionListener != null){
			selectionListener.setSelection(position);
		}
		super.setSelection(position);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The old height is kept so the branches below can tell whether the fixed header resized.
		int oldFixedHeaderHeight = fixedHeaderHeight;
		if(fixedHeaderView != null){
			fixedHeaderHeight = fixedHeaderView.getHeight();
		}
        // Before the loading view has a height, no margin can be computed, so the previous margin
        // is kept.
        if (loadingView  == null || loadingView.getHeight() <= 0) {
			
			return;
		}
        loadingViewTopMargin = fixedHeaderHeight - loadingView.getHeight();
        MarginLayoutParams params = (MarginLayoutParams) loadingView.getLayoutParams();
        // At rest (not touching, not refreshing), the margin snaps to the recomputed resting
        // value. Otherwise a header resize shifts the current margin by the change. Example: a
        // header growing from 300 to 340 adds 40.
        if (params != null && !isTouching && !isRefreshing &&
                params.topMargin !=loadingViewTopMargin) { // 判断是否用户手动滑动中
	            params.topMargin = loadingViewTopMargin;
	            loadingView.setLayoutParams(params);
        } else if (params != null && oldFixedHeaderHeight != 0 && oldFixedHeaderHeight != fixedHeaderHeight) {
			params.topMargin += fixedHeaderHeight - oldFixedHeaderHeight; // 固定头部高度发生了变化
			loadingView.setLayoutParams(params);
        } else if (params != null && isRefreshing &&
				oldFixedHeaderHeight != fixedHeaderHeight) {
            params.topMargin = loadingViewTopMargin + refreshDistance; // 刷新中固定头部高度发生了变化
            loadingView.setLayoutParams(params);
        }
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = true;
		// Once the header has scrolled off, pulling is impossible, so the list handles the event
		// alone.
		if (getFirstVisiblePosition() > 0) {
			result = super.onTouchEvent(ev);
		} else {
			// These compare the raw action, so only primary-pointer events update isTouching. The
			// switch below masks the action so that pointer-down and pointer-up events, which
			// carry index bits, still match their cases.
			if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				isTouching = false;
				reset();
				if(touchListener != null){
					touchListener.onTouchUp();
				}
			} else if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
				isTouching = true;
			}
			// During a refresh the header does not follow the finger; the list scrolls normally.
			if (isRefreshing) {
				result = super.onTouchEvent(ev);
			} else {
				switch (ev.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// The pull baseline is recorded only if the container is showing at least the
					// fixed header's height.
					if (BosomPullRefreshListView.this.headerContainer.getBottom() >= fixedHeaderHeight) {
						firstMotionY = ev.getY();
					}	
					result = super.onTouchEvent(ev);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					reset();
					upToRefresh();
					result = super.onTouchEvent(ev);
					break;
				case MotionEvent.ACTION_MOVE:
					if (BosomPullRefreshListView.this.headerContainer.getBottom() >= fixedHeaderHeight) {
						result = onTouchMoveEvent(ev);
						// A false result means the pull is fully retracted, so the move falls
						// through to normal list scrolling.
						if (!result) {
							result = super.onTouchEvent(ev);
						}
					} else {
						result = super.onTouchEvent(ev);
					}
					break;
				case MotionEvent.ACTION_POINTER_UP:		//有别的手指抬起来
					onSecondaryPointerUp(ev);
					result = super.onTouchEvent(ev);
					break;
				case MotionEvent.ACTION_POINTER_DOWN: 	//有第二个手指按下
					onSecondaryPointerDown(ev, ev.getActionIndex());
					result = super.onTouchEvent(ev);
					break;
				default:
					result = super.onTouchEvent(ev);
					break;
				}
			}
		}
		return result;
	}

	private boolean onTouchMoveEvent(MotionEvent event) {
		int top = heightSum;
		int count = event.getPointerCount();
		if (count == 1) {
			if (firstMotionY == -1) {
				firstMotionY = event.getY(0);
			}
			// Finger travel is halved for resistance. Example: fixedHeaderHeight 200, heightSum 0,
			// baseline 100, finger at 160 gives top = 30 + 200 = 230.
			top += (int) ((event.getY(0) - firstMotionY) / 2 + fixedHeaderHeight);
		} else if (count >= 2) {
			if (firstMotionY == -1) {
				firstMotionY = event.getY(0);
			}
			if (secondMotionY == -1) {
				secondMotionY = event.getY(1);
			}
			// With two or more fingers, each of the first two contributes half its own travel.
			// Example: +40 and +20 add 30.
			top += (int) ((event.getY(0) - firstMotionY) / 2 + (event.getY(1) - secondMotionY) / 2 + fixedHeaderHeight);
		}
		// At or above the resting line, the move is consumed only while the loading view is still
		// lowered, so it can be pushed back up first.
		if (top <= fixedHeaderHeight) {		//当前距离未超出初始位置
            if ( ((MarginLayoutParams) loadingView.getLayoutParams()).
					topMargin <= loadingViewTopMargin) {
                return false;
            }
        } else if(top >= fixedHeaderHeight + maxPullDistance) {
            // Clamped so the loading view's bottom never goes below fixedHeaderHeight +
            // maxPullDistance.
            top = fixedHeaderHeight + maxPullDistance;
        }
		playRefreshActivateSound();
		setLoadingViewLoc(top);
		return true;
	}

	private void upToRefresh() {
        // The container's bottom minus the fixed header height is how far the pull reached. At or
        // past the threshold a refresh starts; a smaller positive pull is released without a
        // refresh.
        if (headerContainer.getBottom() - fixedHeaderHeight >= triggerRefreshDistance) {
            releaseToRefreshPosition();
            refreshFinished = false;
            isRefreshing = true;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
            LoggerFactory.getTraceLogger().debug(TAG, "onRefresh");
        }else if(headerContainer.getBottom() > fixedHeaderHeight){
			// in here, need to release header view
			this.refreshFinished(false);
		}
	}
	
	
	/**
	 * 有别的手指抬起来
	 * @param event
	 */
	private void onSecondaryPointerUp(MotionEvent event) {
		int pointerIndex = event.getActionIndex();
		// Only the first two pointers are tracked. Lifting pointer 0 promotes pointer 1's baseline
		// into firstMotionY, because the remaining finger becomes index 0.
		if (pointerIndex == 0 || pointerIndex == 1 ) {
			float motionY;
			if (pointerIndex == 0) {
				motionY = firstMotionY;
				firstMotionY = secondMotionY;
			} else {
				motionY = secondMotionY;
				secondMotionY = -1;
			}
			// The cast applies before the division, so the halving is integer division. Example: a
			// lift at 181 with a baseline of 100 adds 81 / 2 = 40.
			heightSum += (int) (event.getY(pointerIndex) - motionY) / 2;
		}
	}
	
	/**
	 * 有别的手指按下去
	 * @param event
	 * @param pointerIndex
	 */
	private void onSecondaryPointerDown(MotionEvent event, int pointerIndex ) {
		// The action index is used as the pointer id here. A new finger at index 0 takes
		// firstMotionY, and the old baseline moves to the second slot.
		int pointerId = pointerIndex;
		if (pointerId == 1) {
			secondMotionY = event.getY(1);
		} else if (pointerId == 0) {
			secondMotionY = firstMotionY;
			firstMotionY = event.getY(0);
		}
	}

    final void refreshFinishLayoutAction() {
		LoggerFactory.getTraceLogger().debug(TAG, "refreshFinishLayoutAction");
		// Returns the view to idle. The margin goes back to rest and the container height to
		// WRAP_CONTENT, so the header shrinks with it. The pending recovery task is also dropped.
		isRefreshing = false;
		if(loadingView != null){
			loadingView.finishLoading();
            MarginLayoutParams mlLayoutParams = (MarginLayoutParams) loadingView.getLayoutParams();
            if (mlLayoutParams != null) {
                mlLayoutParams.topMargin = loadingViewTopMargin;
                loadingView.setLayoutParams(mlLayoutParams);
            }
		}
		ViewGroup.LayoutParams layoutParams = headerContainer.getLayoutParams();
		if(layoutParams != null){
			layoutParams.height = LayoutParams.WRAP_CONTENT;
			headerContainer.setLayoutParams(layoutParams);
		}
		removeDelayRecovery();
    }
    
	private void removeDelayInvoke() {
		if (delayRunnable != null) {
			LoggerFactory.getTraceLogger().debug(TAG, "removeDelayInvoke");
			removeCallbacks(delayRunnable);
		}
	}
	
	private void removeDelayRecovery() {
		if (delayRecovery != null) {
			LoggerFactory.getTraceLogger().debug(TAG, "removeDelayRecovery");
			removeCallbacks(delayRecovery);
		}
	}
	
	
	private void playRefreshActivateSound() {
		// The sound rearms when the pull drops back below the threshold, so each new crossing
		// plays it once.
		if (headerContainer.getBottom() - fixedHeaderHeight < triggerRefreshDistance) {
            triggleOut = false;
        } else if (!triggleOut) {
            soundPlay(TRIGGER_KEY);
            triggleOut = true;
        }
	}
	
	/**
	 * 下拉过程中 loading view 的偏移量。
	 * 
	 * @param top
	 */
	private void setLoadingViewLoc(final int top) {
		if (loadingView != null) {
			// The loading view gets the pull distance past the fixed header and its maximum. Its
			// bottom edge is then placed at top, e.g. top 230 with height 60 gives margin 170.
			loadingView.onPullOver(top - fixedHeaderHeight, maxPullDistance);
            MarginLayoutParams mlLayoutParams = (MarginLayoutParams) loadingView.getLayoutParams();
            mlLayoutParams.topMargin = top - loadingView.getHeight();
            loadingView.setLayoutParams(mlLayoutParams);
		}
	}
	
	/**
	 * 根据key来选择不同的声音文件播放
	 *
	 * @param key 声音对应的key
	 */
	final void soundPlay(int key) {
		// Each sound is created on first use and cached. A null result from create is skipped, and
		// an unknown key does nothing.
		if (isPlaySound()) {
			initSoundService();
			switch (key) {
				case TRIGGER_KEY:
					if (soundTrigger == null) {
						soundTrigger = soundService.create(getContext(), R.raw.sound_trigger);
					}
					if (soundTrigger != null) {
						soundTrigger.play();
					}
					break;
				case RESET_KEY:
					if (soundReset == null) {
						soundReset = soundService.create(getContext(), R.raw.sound_reset);
					}
					if (soundReset != null) {
						soundReset.play();
					}
					break;
			}
		}
	}

	private boolean isPlaySound() {
		// With no user set, sounds stay off; otherwise the per-user setting from
		// TemplateCacheHelper decides.
		if (userId == null) {
			return false;
		}

		boolean flag = TemplateCacheHelper.getInstance().isRefreshSoundOpen(userId);
		return flag;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	private void initSoundService() {
		// The service is looked up once by interface name through the launcher's micro-application
		// context and then reused.
		if (soundService == null) {
			soundService = (APSoundEffectService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
					.getExtServiceByInterface(APSoundEffectService.class.getName());
		}
	}

}
