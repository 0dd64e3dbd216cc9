package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Stand-in for the SimpleRatingBar library's BaseRatingBar (not on Maven Central): a row of star
 * images; a tap on the n-th star (while clickable) sets the rating to n in whole steps, fills the
 * stars up to it and tells the listener.
 */
public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private int numStars;
    private int starPadding;
    private int starWidth = LayoutParams.WRAP_CONTENT;
    private int starHeight = LayoutParams.WRAP_CONTENT;
    private float stepSize = 1;
    private float rating;
    private int emptyDrawableRes;
    private int filledDrawableRes;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setNumStars(int numStars) {
        this.numStars = numStars;
        removeAllViews();
        for (int i = 0; i < numStars; i++) {
            final int stars = i + 1;
            ImageView star = new ImageView(getContext());
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClickable()) {
                        setRating(stars);
                    }
                }
            });
            addView(star);
        }
        layoutStars();
    }

    public void setStarPadding(int starPadding) {
        this.starPadding = starPadding;
        layoutStars();
    }

    public void setStarWidth(int starWidth) {
        this.starWidth = starWidth;
        layoutStars();
    }

    public void setStarHeight(int starHeight) {
        this.starHeight = starHeight;
        layoutStars();
    }

    public void setStepSize(float stepSize) {
        this.stepSize = stepSize;
    }

    public void setScrollable(boolean scrollable) {
    }

    public void setEmptyDrawableRes(int res) {
        emptyDrawableRes = res;
        fillStars();
    }

    public void setFilledDrawableRes(int res) {
        filledDrawableRes = res;
        fillStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        rating = Math.max(0, Math.min(numStars, Math.round(rating / stepSize) * stepSize));
        if (rating == this.rating) {
            return;
        }
        this.rating = rating;
        fillStars();
        if (listener != null) {
            listener.onRatingChange(this, rating);
        }
    }

    private void layoutStars() {
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams params = new LayoutParams(starWidth, starHeight);
            params.leftMargin = starPadding / 2;
            params.rightMargin = starPadding / 2;
            getChildAt(i).setLayoutParams(params);
        }
        fillStars();
    }

    private void fillStars() {
        for (int i = 0; i < getChildCount(); i++) {
            // Stars are drawn whole, so a rating of 2.5 fills three stars. SimpleRatingBar draws
            // the last star partly filled.
            int res = i < rating ? filledDrawableRes : emptyDrawableRes;
            if (res != 0) {
                ((ImageView) getChildAt(i)).setImageResource(res);
            }
        }
    }
}
