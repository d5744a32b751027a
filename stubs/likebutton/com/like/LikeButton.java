// Small working replacement for LikeButton (com.like, not served): a click toggles the liked state
// (shown as the view's activated state; without an image, a grey/coral dot) and reports it to the OnLikeListener.
package com.like;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A click only flips the activated state and with it the dot or the image's state, with no
 * animation and no LikeButton XML attributes read, unlike LikeButton, which animates its icon.
 */
public class LikeButton extends AppCompatImageView {
    private boolean liked;
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getDrawable() == null) {
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_activated}, dot(0xFFFF8389));
            states.addState(new int[0], dot(0xFFBDBDBD));
            setImageDrawable(states);
        }
    }

    private GradientDrawable dot(int color) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        dot.setSize(size, size);
        return dot;
    }

    @Override
    public boolean performClick() {
        if (isEnabled()) {
            setLiked(!liked);
            if (likeListener != null) {
                if (liked) {
                    likeListener.liked(this);
                } else {
                    likeListener.unLiked(this);
                }
            }
        }
        return super.performClick();
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setActivated(liked);
    }

    public boolean isLiked() {
        return liked;
    }
}
