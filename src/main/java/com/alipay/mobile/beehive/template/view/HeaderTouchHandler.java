/*
 * Drives a pull-to-stretch header on the owning list view from raw touch events, reading and
 * writing the owner's shared drag state: start Y, active pointer id, and the stretching and
 * refreshing flags. Down records where the drag began. Move grows the header image by half the
 * finger travel, up to a maximum height, and shows or hides the progress view around the refresh
 * height. Up and cancel decide whether to animate back to rest height or hold at refresh height,
 * and post the listener callback 300 ms later to match the animation. Nothing is handled while
 * refreshing or when there is no header image.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;

final class HeaderTouchHandler implements TouchEventListener {
    final HeaderStretchRefreshListView owner;

    HeaderTouchHandler(HeaderStretchRefreshListView headerStretchRefreshListView) {
        this.owner = headerStretchRefreshListView;
        // Never runs; only references ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int pointerIndex;
        int height;
        boolean z = false;
        // While a refresh runs, or without a header image, every action falls through to return
        // false.
        if (!this.owner.isRefreshing && this.owner.headerImageView != null) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                this.owner.reset();
                // A release has three outcomes. At or below rest height, the header snaps to rest
                // height. Taller, but under refresh height or not stretching, it animates back and
                // later reports cancel. At or past refresh height while stretching, it animates to
                // refresh height, sets refreshing and later reports refresh.
                if (this.owner.mImageViewHeight < this.owner.headerImageView.getHeight()) {
                    if (this.owner.headerImageView.getHeight() < this.owner.mDrawableRefreshHeight || !this.owner.isStretching) {
                        if (this.owner.headerImageView.getHeight() > this.owner.mImageViewHeight) {
                            HeaderStretchRefreshListView.ResetAnimation resetAnimation = new HeaderStretchRefreshListView.ResetAnimation(this.owner, this.owner.headerImageView, this.owner.mImageViewHeight);
                            resetAnimation.setDuration(300);
                            this.owner.headerImageView.startAnimation(resetAnimation);
                            if (this.owner.refreshListener != null) {
                                // The delay equals the animation duration, so onCancel arrives as
                                // the header settles at rest height.
                                this.owner.postDelayed(new CancelDispatchRunnable(this), 300);
                            }
                        }
                    } else {
                        HeaderStretchRefreshListView.ResetAnimation resetAnimation2 = new HeaderStretchRefreshListView.ResetAnimation(this.owner, this.owner.headerImageView, this.owner.mDrawableRefreshHeight);
                        resetAnimation2.setDuration(300);
                        this.owner.headerImageView.startAnimation(resetAnimation2);
                        // The flag is set at once, before the animation ends, so later touches are
                        // ignored by the check at the top until something clears it.
                        this.owner.isRefreshing = true;
                        if (this.owner.refreshListener != null) {
                            this.owner.postDelayed(new RefreshDispatchRunnable(this), 300);
                        }
                    }
                } else {
                    ViewGroup.LayoutParams layoutParams = this.owner.headerImageView.getLayoutParams();
                    layoutParams.height = this.owner.mImageViewHeight;
                    this.owner.headerImageView.requestLayout();
                }
                // A release always ends the stretch and is never reported as consumed.
                this.owner.isStretching = false;
                return false;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                // A move with no recorded pointer adopts the first pointer in the event.
                if (this.owner.activePointerId == -1) {
                    this.owner.activePointerId = motionEvent.getPointerId(0);
                }
                pointerIndex = motionEvent.findPointerIndex(this.owner.activePointerId);
                // findPointerIndex gives -1 when that pointer is not in this event; the move is
                // then only logged and not consumed.
                if (pointerIndex == -1) {
                    StringBuilder stringBuilder = new StringBuilder("Invalid pointerId=");
                    stringBuilder.append(this.owner.activePointerId);
                    stringBuilder.append(" in onTouchEvent");
                    LoggerFactory.getTraceLogger().warn("HeaderStretchRefreshListView", stringBuilder.toString());
                } else {
                    // -1 marks an unset start, so the first move becomes the start and yields zero
                    // travel.
                    if (this.owner.firstMotionY == -1.0f) {
                        this.owner.firstMotionY = motionEvent.getY(pointerIndex);
                    }
                    // Height is rest height plus half the downward drag, so the header grows at
                    // half finger speed; for example, rest 200 with a drag of 120 px gives 260.
                    // Stretching happens only while the first list item is visible and the result
                    // exceeds rest height, so upward drags are not consumed.
                    if (this.owner.isFirstItemVisible() && (height = (int) (((motionEvent.getY(pointerIndex) - this.owner.firstMotionY) / 2.0f) + ((float) this.owner.mImageViewHeight))) > this.owner.mImageViewHeight) {
                        // Clamp to the maximum; for example, a maximum of 400 and a computed 450
                        // gives 400.
                        if (height >= this.owner.mDrawableMaxHeight) {
                            height = this.owner.mDrawableMaxHeight;
                        }
                        ViewGroup.LayoutParams layoutParams2 = this.owner.headerImageView.getLayoutParams();
                        layoutParams2.height = height;
                        this.owner.headerImageView.requestLayout();
                        // onStartStretch fires only on the first stretching move of a drag,
                        // because isStretching is set right after.
                        if (!(this.owner.isStretching || this.owner.refreshListener == null)) {
                            this.owner.refreshListener.onStartStretch();
                        }
                        this.owner.isStretching = true;
                        // With isStretching just set true, this reduces to comparing the header's
                        // measured height with the refresh height; getHeight reflects the last
                        // layout pass, not the height requested above.
                        if (this.owner.headerImageView.getHeight() < this.owner.mDrawableRefreshHeight || !(this.owner.isStretching || this.owner.isRefreshing)) {
                            // Below refresh height, a shown progress view is hidden; at or above
                            // it, a hidden one is shown. Both branches consume the move.
                            if (this.owner.headerImageView.getHeight() < this.owner.mDrawableRefreshHeight && this.owner.progressView.isShown()) {
                                this.owner.progressView.setVisibility(View.GONE);
                            }
                            z = true;
                        } else {
                            if (!this.owner.progressView.isShown()) {
                                StringBuilder stringBuilder2 = new StringBuilder("show progress, current height:");
                                stringBuilder2.append(this.owner.headerImageView.getHeight());
                                stringBuilder2.append(",refreshHeight:");
                                stringBuilder2.append(this.owner.mDrawableRefreshHeight);
                                LoggerFactory.getTraceLogger().debug("HeaderStretchRefreshListView", stringBuilder2.toString());
                                this.owner.progressView.setVisibility(View.VISIBLE);
                            }
                            z = true;
                        }
                    }
                }
                return z;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                // Down or outside starts a new drag from the first pointer, without consuming the
                // event.
                this.owner.firstMotionY = motionEvent.getY();
                this.owner.activePointerId = motionEvent.getPointerId(0);
                return false;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancelled stream ends the drag: animate back to rest height and cancel.
                this.owner.reset();
                // Only a header taller than rest height animates back and reports cancel; a
                // cancelled drag never enters refresh.
                if (this.owner.headerImageView.getHeight() > this.owner.mImageViewHeight) {
                    HeaderStretchRefreshListView.ResetAnimation resetAnimation3 = new HeaderStretchRefreshListView.ResetAnimation(this.owner, this.owner.headerImageView, this.owner.mImageViewHeight);
                    resetAnimation3.setDuration(300);
                    this.owner.headerImageView.startAnimation(resetAnimation3);
                    if (this.owner.refreshListener != null) {
                        this.owner.postDelayed(new CancelDispatchRunnable(this), 300);
                    }
                }
                if (this.owner.progressView.isShown()) {
                    this.owner.progressView.setVisibility(View.GONE);
                }
                this.owner.isStretching = false;
                return false;
            }
        }
        return false;
    }
}
