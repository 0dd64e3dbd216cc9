/*
 * Provides a pull-to-refresh container. One target view fills the padded area, with an optional
 * header laid out just above it and an optional footer just below, both hidden until the layout
 * itself scrolls. onInterceptTouchEvent and onTouchEvent decide whether a vertical drag belongs to
 * the target or to this layout. While dragging, scrollY follows the finger, clamped between the
 * negative header height and the footer height. A release past half of either height sets that
 * side refreshing, holds it open and notifies its listener; otherwise the content flings back to
 * 0. Both animations go through the Scroller that computeScroll drives frame by frame.
 */
package com.alipay.mobile.commonui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.VelocityTrackerCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class RefreshLayout extends LinearLayout {

    /**
     * Shared by every instance, this sets the easing curve for all Scroller animations started
     * here.
     */
    private static final Interpolator interpolator = new QuinticEaseOutInterpolator();

	/**
	 * These are the values setScrollState stores in scrollState.
	 */
	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_DRAGGING = 1;
	private static final int SCROLL_STATE_SETTLING = 2;

	/**
	 * Runs the settle and fling-back animations; computeScroll copies its current position into
	 * scrollX and scrollY.
	 */
	private Scroller scroller;
	/**
	 * Obtained lazily on the first tracked event, and recycled whenever a drag ends or is
	 * cancelled.
	 */
	private VelocityTracker velocityTracker;

	// touch event data
	private float initialMotionY;
	/**
	 * The initial values come from ACTION_DOWN. The last values advance as the finger moves, and
	 * when a drag starts lastMotionY is offset by touchSlop so the content does not jump by the
	 * slop distance.
	 */
	private float initialMotionX;
	private float lastMotionX;
	private float lastMotionY;

	/**
	 * This is the pointer being followed; it is set to INVALID_POINTER_ID once a drag gesture
	 * ends.
	 */
	private int activePointerId;

	private int maximumVelocity;
	private int touchSlop;

	/**
	 * isBeingDragged means this layout owns the gesture. isUnableToDrag means the gesture was left
	 * to the target until the next ACTION_DOWN.
	 */
	private boolean isBeingDragged;
	private boolean isUnableToDrag;

	/**
	 * When false, no drag can start while either side is refreshing.
	 */
	private boolean scrollingWhileRefreshingEnabled;
	private boolean headerRefreshing;
	private boolean footerRefreshing;

	private int scrollState;

	/**
	 * These hold the header and footer measured heights, refreshed at the end of each onMeasure.
	 * They bound the scroll range, set the release thresholds and set the open positions.
	 */
	private float headerHeight, footerHeight;
	
	/**
	 * The content view being scrolled; the header and footer are laid out
	 * above and below it.
	 */
	private View targetView;
	private View headerView;
	private View footerView;

	/**
	 * The header listener gets onPrimary when a refresh starts and onSecondary on each move while
	 * the header is pulled into view.
	 */
	private DualActionCallback headerRefreshListener;
	private RefreshCallback footerRefreshListener;

    /**
     * Returns true when the target can still scroll toward its top, so a downward drag belongs to
     * it. Before API 14, a list counts as scrolled when its first visible position is past 0 or
     * its first child sits above the top padding; any other view uses its scrollY.
     */
    private boolean canScrollUp() {
        boolean intercept = false;
        if (Build.VERSION.SDK_INT < 14) {
            if (targetView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) targetView;
                intercept = absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0).getTop() < absListView.getPaddingTop());
            } else {
                intercept = targetView.getScrollY() > 0;
            }
        } else {
            intercept = ViewCompat.canScrollVertically(targetView, -1);
        }

        return intercept;
    }

    /**
     * Mirrors canScrollUp for the bottom. Before API 14, a list with no children reports false,
     * and a non-list view compares its bottom edge with this layout's bottom padding.
     */
    private boolean canScrollDown() {
        boolean intercept = false;
        if (Build.VERSION.SDK_INT < 14) {
            if (targetView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) targetView;

                View child = absListView.getChildAt(absListView.getChildCount() - 1);
                if (child != null) {
                    intercept = (absListView.getLastVisiblePosition() < absListView.getCount() - 1 || child
                            .getBottom() > absListView.getHeight() - absListView.getPaddingBottom());
                }
            } else {
                intercept = targetView.getBottom() > getPaddingBottom();
            }
        } else {
            intercept = ViewCompat.canScrollVertically(targetView, 1);
        }

        return intercept;
    }

	/**
	 * Lays out the target to fill the padded area. The header goes with its bottom on the padded
	 * top and the footer with its top at the target's bottom, so both stay off-screen until
	 * scrollY moves; for example, top padding 0 and a header height of 120 place the header from
	 * -120 to 0. Header and footer keep their measured widths from the left padding.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Log.e("RefreshableLayout", "onLayout=");

		// Layout is skipped entirely while no target child exists.
		ensureTargetView();
		if (null == targetView)
			return;

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		View child = targetView;
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int childWidth = width - getPaddingLeft() - getPaddingRight();
		int childHeight = height - getPaddingTop() - getPaddingBottom();
		child.layout(left, top, left + childWidth, top + childHeight);

		if (null != headerView) {
			int headWidth = headerView.getMeasuredWidth();
			int headHeight = headerView.getMeasuredHeight();
			headerView.layout(left, top - headHeight, left + headWidth, top);
		}

		if (null != footerView) {
			int footWidth = footerView.getMeasuredWidth();
			int footHeight = footerView.getMeasuredHeight();
			footerView.layout(left, top + childHeight, left + footWidth,
					top + childHeight + footHeight);
		}
	}
	/**
	 * Turns a layout-params size into a measure spec. A size of 0 or more is exact, -1
	 * (MATCH_PARENT) takes the parent size exactly, and -2 (WRAP_CONTENT) or any other negative
	 * value measures unbounded from 0.
	 */
	private static int getChildMeasureSpec(int childSpecSize,int parentSpecSize) {
		int childSpecMode;
		if (childSpecSize >= 0) {
			childSpecMode = MeasureSpec.EXACTLY;
		} else if (childSpecSize == -1) {
			childSpecMode = MeasureSpec.EXACTLY;
			childSpecSize = parentSpecSize;
		} else if (childSpecSize == -2) {
			childSpecMode = MeasureSpec.UNSPECIFIED;
			childSpecSize = 0;
		} else {
			childSpecMode = MeasureSpec.UNSPECIFIED;
			childSpecSize = 0;
		}
		return MeasureSpec.makeMeasureSpec(childSpecSize, childSpecMode);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super runs first so that getMeasuredWidth and getMeasuredHeight below hold this layout's
		// size for this pass.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		ensureTargetView();
		if (targetView == null)
			return;

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int childWidthMeasureSpec;
		int childHeightMeasureSpec;

		// The target is always measured exactly to the padded size, whatever its own layout params
		// say.
		int widthSpec = MeasureSpec
				.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft()
						- getPaddingRight(), MeasureSpec.EXACTLY);
		int heigthSpec = MeasureSpec
				.makeMeasureSpec(getMeasuredHeight() - getPaddingTop()
						- getPaddingBottom(), MeasureSpec.EXACTLY);
		targetView.measure(widthSpec, heigthSpec);

		if (null != headerView) {
			ViewGroup.LayoutParams lp = headerView.getLayoutParams();
			if (null != lp) {
				childWidthMeasureSpec = getChildMeasureSpec(lp.width,width);
				childHeightMeasureSpec = getChildMeasureSpec(lp.height,height);
			} else {
				// Without layout params, the header passes its previous measured size as an
				// unspecified hint.
				childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(headerView.getMeasuredWidth(),MeasureSpec.UNSPECIFIED);
				childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(headerView.getMeasuredHeight(), MeasureSpec.UNSPECIFIED);
			}
			headerView.measure(childWidthMeasureSpec,childHeightMeasureSpec);
		}

		if (null != footerView) {
			ViewGroup.LayoutParams lp = footerView.getLayoutParams();
			if (null != lp) {
				childWidthMeasureSpec = getChildMeasureSpec(lp.width,width);
				childHeightMeasureSpec = getChildMeasureSpec(lp.height,height);
			} else {
				childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(footerView.getMeasuredWidth(),MeasureSpec.UNSPECIFIED);
				childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(footerView.getMeasuredHeight(), MeasureSpec.UNSPECIFIED);
			}
			footerView.measure(childWidthMeasureSpec,childHeightMeasureSpec);
		}

		// This must come after the measure calls so the stored heights match this pass.
		updateHeaderFooterHeights();
	}

	private void setScrollState(int state) {
		if (scrollState != state) {
			scrollState = state;
		}
	}

	/**
	 * Called during drawing to advance the Scroller and apply its position. It posts another
	 * animation frame each time until the Scroller finishes, and skips scrollTo when the position
	 * has not changed.
	 */
	@Override
	public void computeScroll() {
		// the release scroller needs the scrolling to progress
		if (!scroller.isFinished()) {
			if (scroller.computeScrollOffset()) {
				final int oldX = getScrollX();
				final int oldY = getScrollY();
				final int x = scroller.getCurrX();
				final int y = scroller.getCurrY();

				if (oldX != x || oldY != y) {
					scrollTo(x, y);
				}
			}
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	/**
	 * Clears both drag flags and releases the velocity tracker. The callers reset activePointerId
	 * themselves.
	 */
	private void resetTouch() {
		isBeingDragged = false;

		isUnableToDrag = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * Decides, gesture by gesture, whether to take events away from the target. It returns true
	 * once a drag is claimed, after which onTouchEvent receives the rest of the stream.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		ensureTargetView();

		if (targetView == null || !isEnabled())
			return false;

		// While either side is refreshing, nothing is intercepted unless
		// scrollingWhileRefreshingEnabled is set.
		if ((headerRefreshing || footerRefreshing)
				&& !scrollingWhileRefreshingEnabled)
			return false;

		final int action = MotionEventCompat.getActionMasked(event);

		// Always take care of the touch gesture being complete.
		if (action == MotionEvent.ACTION_CANCEL
				|| action == MotionEvent.ACTION_UP) {
			// Release the drag.
			isBeingDragged = false;
			isUnableToDrag = false;
			activePointerId = MotionEvent.INVALID_POINTER_ID;
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			return false;
		}

		// Nothing more to do here if we have decided whether or not we
		// are dragging.
		if (action != MotionEvent.ACTION_DOWN) {
			// Past DOWN, a decision already taken holds for the rest of the gesture.
			if (isBeingDragged) {
				return true;
			}
			if (isUnableToDrag) {
				return false;
			}
		}

		switch (action) {
			case MotionEvent.ACTION_MOVE: {
				final int activePointerId = this.activePointerId;
				if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
					break;
				}

				final int pointerIndex = MotionEventCompat.findPointerIndex(
						event, activePointerId);
				final float x = MotionEventCompat.getX(event, pointerIndex);
				final float dx = x - lastMotionX;
				final float xDiff = Math.abs(dx);
				final float y = MotionEventCompat.getY(event, pointerIndex);
				final float dy = y - lastMotionY;
				// yDiff is the total vertical travel since DOWN. dy is the step since the last
				// stored position and only gives the direction.
				final float yDiff = Math.abs(y - initialMotionY);

				// The header is already pulled open (scrollY negative) and the finger moves up, so
				// the gesture is taken at once to push the header back. Here dy is negative, so
				// lastMotionY becomes initialMotionY minus touchSlop.
				if (getScrollY() < 0 && dy < 0) {
					isBeingDragged = true;
					lastMotionY = dy > 0 ? initialMotionY + touchSlop
							: initialMotionY - touchSlop;
					lastMotionX = x;
					return true;
				}

				// This is the mirror case for an open footer with the finger moving down.
				if (getScrollY() > 0 && dy > 0) {
					isBeingDragged = true;
					lastMotionY = dy > 0 ? initialMotionY + touchSlop
							: initialMotionY - touchSlop;
					lastMotionX = x;
					return true;
				}

				// The target can still scroll in the drag direction, so it keeps the whole
				// gesture.
				if (dy > 0 && canScrollUp()
						|| dy < 0 && canScrollDown()) {
					lastMotionX = x;
					lastMotionY = y;
					isUnableToDrag = true;
					return false;
				}

				// There is no header or footer on the side being revealed, so there is nothing to
				// pull.
				if ((dy > 0 && headerView == null)
						|| (dy < 0 && footerView == null)) {
					lastMotionX = x;
					lastMotionY = y;
					isUnableToDrag = true;
					return false;
				}

				// A drag is claimed only when vertical travel exceeds touchSlop and is more than
				// twice the horizontal step. With slop 8 and yDiff 20, an xDiff of 9 claims it (10
				// > 9), while an xDiff of 12 does not and, being over the slop, hands the gesture
				// off.
				if (yDiff > touchSlop && 0.5f * yDiff > xDiff) {
					isBeingDragged = true;
					setScrollState(SCROLL_STATE_DRAGGING);
					lastMotionY = dy > 0 ? initialMotionY + touchSlop
							: initialMotionY - touchSlop;
					lastMotionX = x;
				} else if (xDiff > touchSlop) {
					isUnableToDrag = true;
				}
				break;
			}

			case MotionEventCompat.ACTION_POINTER_UP: {
				final int pointerIndex = MotionEventCompat.getActionIndex(event);
				if (MotionEventCompat.getPointerId(event, pointerIndex) == activePointerId) {
					// When the followed pointer lifts, another pointer takes over: index 1 if the
					// first one left, otherwise index 0.
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					lastMotionX = MotionEventCompat.getX(event, newPointerIndex);
					lastMotionY = MotionEventCompat.getY(event, newPointerIndex);
					activePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
				}
				break;
			}

			case MotionEvent.ACTION_DOWN: {
				lastMotionX = initialMotionX = event.getX();
				lastMotionY = initialMotionY = event.getY();
				activePointerId = MotionEventCompat.getPointerId(event, 0);
				isUnableToDrag = false;
				// This only advances the scroller's computed position; a running animation keeps
				// going.
				scroller.computeScrollOffset();
				isBeingDragged = false;
				break;
			}
		}

		/*
		 * The only time we want to intercept motion events is if we are in the
		 * drag mode.
		 */
		// Begin velocity tracking for this new drag.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		// Every event that reaches this point, including DOWN, is fed to the tracker so the
		// release velocity is available later.
		velocityTracker.addMovement(event);

		return isBeingDragged;
	}

	/**
	 * Children cannot stop this layout from intercepting, and the request is not forwarded to the
	 * parent either.
	 */
	@Override
	public void requestDisallowInterceptTouchEvent(boolean b) {
		// Intentionally ignored.
	}

	private void updateHeaderFooterHeights() {
		if (null != headerView)
			this.headerHeight = headerView.getMeasuredHeight();
		if (null != footerView)
			this.footerHeight = footerView.getMeasuredHeight();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A DOWN on a screen edge is refused, so no later events of that gesture arrive here.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& event.getEdgeFlags() != 0) {
			return false;
		}

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		final int action = event.getAction();

		switch (action & MotionEventCompat.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				/*
				 * If being flinged and user touches, stop the fling. isFinished
				 * will be false if being flinged.
				 */
				scroller.abortAnimation();

				// Remember where the motion event started
				lastMotionX = initialMotionX = event.getX();
				lastMotionY = initialMotionY = event.getY();
				activePointerId = MotionEventCompat.getPointerId(event, 0);
				break;
			}
			case MotionEvent.ACTION_MOVE:
				// Starts a drag here when no child consumed the gesture. It begins once travel
				// from DOWN passes touchSlop and neither side's rules leave the gesture to the
				// target.
				if (!isBeingDragged && targetView != null && isEnabled()
						&& (scrollingWhileRefreshingEnabled || !(headerRefreshing || footerRefreshing))) {
					final int pointerIndex = MotionEventCompat.findPointerIndex(
							event, activePointerId);
					if (pointerIndex >= 0) {
						final float dy = MotionEventCompat.getY(event, pointerIndex)
								- initialMotionY;
						if (Math.abs(dy) > touchSlop
								&& !(dy > 0 && (headerView == null || canScrollUp()))
								&& !(dy < 0 && (footerView == null || canScrollDown()))) {
							isBeingDragged = true;
							setScrollState(SCROLL_STATE_DRAGGING);
							lastMotionY = dy > 0 ? initialMotionY + touchSlop
									: initialMotionY - touchSlop;
						}
					}
				}
				if (isBeingDragged) {
					// Scroll to follow the motion event
					final int activePointerIndex = MotionEventCompat
							.findPointerIndex(event, activePointerId);
					final float y = MotionEventCompat.getY(event,
							activePointerIndex);
					// dy is the step since the previous event, and lastMotionY advances on every
					// move.
					final float dy = y - lastMotionY;
					lastMotionY = y;

					// Calculate the scroller bounds
					int topMaxOffset = (int) (headerView == null ? 0.0f
							: -headerHeight);
					int bottomMaxOffset = (int) (footerView == null ? 0.0f
							: footerHeight);
					// The scroll range runs from minus headerHeight to footerHeight, and is 0 on a
					// side with no view. For example, with a header of 120 and scrollY -100, a
					// finger moving 40 down gives -140, which is clamped to -120.
					int newScrollY = (int) (getScrollY() - dy);
					// Dragging down can only reach the top bound, and dragging up can only reach
					// the bottom bound.
					if (dy > 0) {
						if (newScrollY <= topMaxOffset) {
							newScrollY = topMaxOffset;
						}
					} else if (dy < 0) {
						if (newScrollY >= bottomMaxOffset) {
							newScrollY = bottomMaxOffset;
						}
					}

					scrollTo(getScrollX(), newScrollY);

					// onSecondary fires on every move while scrollY is negative, not just once per
					// pull.
					if (newScrollY < 0 && headerRefreshListener != null) {
						if (headerView != null)
							if (headerView.getMeasuredHeight() > 0) {
								headerRefreshListener
										.onSecondary();
							}
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				if (isBeingDragged) {
					final VelocityTracker velocityTracker = this.velocityTracker;
					velocityTracker.computeCurrentVelocity(1000,
							maximumVelocity);
					// The velocity is in pixels per second, capped at maximumVelocity.
					int initialVelocity = (int) VelocityTrackerCompat.getYVelocity(velocityTracker, activePointerId);

					if (getScrollY() < 0) {
						// A release beyond half the header height starts a refresh. With a header
						// of 120, scrollY -70 refreshes, while -50 flings back.
						if (getScrollY() < -(headerHeight) * 0.5f) {
							setHeaderRefreshing(true);
						} else {
							flingBackWithVelocity(getScrollX(), initialVelocity);
						}
					} else if (getScrollY() > 0) {
						if (getScrollY() > footerHeight * 0.5f) {
							setFooterRefreshing(true);
						} else {
							flingBackWithVelocity(getScrollX(), initialVelocity);
						}
					}
					// A release at exactly scrollY 0 does not scroll; it only resets the touch
					// state.
					activePointerId = MotionEvent.INVALID_POINTER_ID;
					resetTouch();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (isBeingDragged) {
					// A cancel never starts a refresh. It returns to the open position of a side
					// that is already refreshing, or else to 0.
					smoothScrollTo(getScrollX(), headerRefreshing ? (int) -headerHeight
							: footerRefreshing ? (int) footerHeight : 0);
					activePointerId = MotionEvent.INVALID_POINTER_ID;
					resetTouch();
				}
				break;
			case MotionEventCompat.ACTION_POINTER_UP: {
				final int pointerIndex = MotionEventCompat.getActionIndex(event);
				if (MotionEventCompat.getPointerId(event, pointerIndex) == activePointerId) {
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					lastMotionY = MotionEventCompat.getY(event, newPointerIndex);
					activePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
				}
				break;
			}
		}
		// Always consumes the event, so the rest of the gesture keeps arriving here.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Scrolls back to y 0 and the given x, timing the animation from the release speed. The
	 * distance divided by the speed gives milliseconds, which are multiplied by four and capped at
	 * 600. For scrollY -90 at 300 px/s this gives 300 ms, times four is 1200, so 600 is used.
	 */
	private void flingBackWithVelocity(int x, int velocity) {
		int sx = getScrollX();
		int sy = getScrollY();
		int dx = x - sx;
		int dy = 0 - sy;
		// This avoids dividing by zero. At 1 px/s, any real distance of 1 px or more hits the 600
		// ms cap.
		if (velocity == 0) {
			velocity = 1;
		}
		if (dx != 0 || dy != 0) {
			velocity = Math.abs(velocity);
			final float duration = Math.abs((float) dy / velocity) * 1000;
			final int smoothDuration = Math.min(Math.round(duration) * 4, 600);
			scroller.startScroll(sx, sy, dx, dy, smoothDuration);
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	/**
	 * Animates to (x, y) over a fixed 250 ms. If already there, it only sets the state to idle.
	 */
	private void smoothScrollTo(int x, int y) {
		int sx = getScrollX();
		int sy = getScrollY();
		int dx = x - sx;
		int dy = y - sy;
		if (dx == 0 && dy == 0) {
			setScrollState(SCROLL_STATE_IDLE);
			return;
		}

		setScrollState(SCROLL_STATE_SETTLING);
		scroller.startScroll(sx, sy, dx, dy, 250);
		ViewCompat.postInvalidateOnAnimation(this);
	}

	/**
	 * Get the header view shown above the target view.
	 * 
	 * @return The header view
	 */
	public View getHeaderView() {
		return headerView;
	}
	
	/**
	 * Get the footer view shown below the target view.
	 * 
	 * @return The footer view
	 */
	public View getFooterView() {
		return footerView;
	}

	/**
	 * Set the header view shown above the target view.
	 * 
	 * @param headerView
	 *            The header view
	 */
	public void setHeaderView(View headerView) {
		// Replaces any previous header. A new one is inserted at index 0 with its own layout
		// params, and passing null only removes the old one.
		if (this.headerView != null)
			removeView(this.headerView);

		this.headerView = headerView;
		if (this.headerView != null)
			addView(this.headerView, 0, this.headerView.getLayoutParams());
	}

	/**
	 * Set the footer view shown below the target view.
	 * 
	 * @param footerView
	 *            The footer view
	 */
	public void setFooterView(View footerView) {
		if (this.footerView != null)
			removeView(this.footerView);

		this.footerView = footerView;
		if (this.footerView != null)
			addView(this.footerView, this.footerView.getLayoutParams());
	}

	/**
	 * Use the first child that is neither the header nor the footer as the
	 * target view, if none is set yet.
	 */
	private void ensureTargetView() {
		if (targetView == null) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				// equals against a header or footer that is still null returns false, so every
				// child qualifies before those views are set.
				if (!child.equals(headerView) && !child.equals(footerView)) {
					targetView = child;
					break;
				}
			}
		}
	}

	/**
	 * Set the header refreshing state.
	 * 
	 * @param headerRefreshing
	 *            The new state
	 */
	public void setHeaderRefreshing(boolean headerRefreshing) {
		// Without a header, the call is ignored and the flag stays unchanged.
		if (headerView == null)
			return;

		this.headerRefreshing = headerRefreshing;
		if (headerRefreshing) {
			// Holds the layout open at exactly the header height. The listener is called at once,
			// before the animation finishes.
			smoothScrollTo(getScrollX(), (int) -headerHeight);
			if (headerRefreshListener != null) {
				headerRefreshListener.onPrimary();
			}
		} else {
			smoothScrollTo(getScrollX(), 0);
		}
	}

	/**
	 * Get the header refreshing state.
	 * 
	 * @return The header refreshing state
	 */
	public boolean getHeaderRefreshing() {
		return headerRefreshing;
	}

	/**
	 * Set the footer refreshing state.
	 * 
	 * @param footerRefreshing
	 *            The new state
	 */
	public void setFooterRefreshing(boolean footerRefreshing) {
		// Without a footer, the call is ignored in the same way.
		if (footerView == null)
			return;

		this.footerRefreshing = footerRefreshing;
		if (footerRefreshing) {
			smoothScrollTo(getScrollX(), (int) footerHeight);
			if (footerRefreshListener != null)
				footerRefreshListener.onRefresh();
		} else {
			smoothScrollTo(getScrollX(), 0);
		}
	}

	/**
	 * Get the footer refreshing state.
	 * 
	 * @return The footer refreshing state
	 */
	public boolean getFooterRefreshing() {
		return footerRefreshing;
	}

	/**
	 * Set the actual view to be scrolled
	 * 
	 * @param targetView
	 *            The target view
	 */
	public void setTargetView(View targetView) {
		// Refuses a view that is attached elsewhere. On success, the view is appended after any
		// header or footer already added.
		if (targetView.getParent() != null) {
			throw new IllegalStateException(
					"The specified child already has a parent. "
							+ "You must call removeView() on the child's parent first.");
		}
		addView(targetView);
		this.targetView = targetView; 
	}

	/**
	 * Set flag to allow scrolling during refreshing if necessary
	 * 
	 * @param scrollingWhileRefreshingEnabled
	 *            true to allow dragging while refreshing, false to block it
	 */
	public void setScrollingWhileRefreshingEnabled(
			boolean scrollingWhileRefreshingEnabled) {
		this.scrollingWhileRefreshingEnabled = scrollingWhileRefreshingEnabled;
	}

	/**
	 * Set a listener to be invoked when the header starts refreshing and
	 * while the header is being pulled.
	 * 
	 * @param listener
	 *            The listener to invoke
	 */
	public void setOnHeaderRefreshListener(DualActionCallback listener) {
		headerRefreshListener = listener;
	}

	/**
	 * Set a listener to be invoked when the footer starts refreshing.
	 * 
	 * @param listener
	 *            The listener to invoke
	 */
	public void setOnFooterRefreshListener(RefreshCallback listener) {
		footerRefreshListener = listener;
	}

	public RefreshLayout(Context context) {
		this(context, null);
	}

	/**
	 * Reads the touch slop and the maximum fling velocity in pixels for this display.
	 */
	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, interpolator);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

}
