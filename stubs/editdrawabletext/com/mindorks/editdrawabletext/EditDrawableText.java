// Small working replacement for EditDrawableText (com.mindorks, not served): an EditText that reports
// a touch released on one of its compound drawables to the drawable-click listener.
package com.mindorks.editdrawabletext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * On finger lift, checks the drawables in the order left, right, top, bottom against padding plus
 * the drawable's size, calls the listener with the first one hit and consumes the event; every
 * other touch goes to the EditText.
 */
public class EditDrawableText extends AppCompatEditText {
    private onDrawableClickListener drawableClickListener;

    public EditDrawableText(Context context) {
        super(context);
    }

    public EditDrawableText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditDrawableText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableClickListener(onDrawableClickListener listener) {
        drawableClickListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && drawableClickListener != null) {
            DrawablePosition target = drawableAt(event.getX(), event.getY());
            if (target != null) {
                drawableClickListener.onClick(target);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private DrawablePosition drawableAt(float x, float y) {
        Drawable[] d = getCompoundDrawables();
        if (d[0] != null && x <= getPaddingLeft() + d[0].getBounds().width()) {
            return DrawablePosition.LEFT;
        }
        if (d[2] != null && x >= getWidth() - getPaddingRight() - d[2].getBounds().width()) {
            return DrawablePosition.RIGHT;
        }
        if (d[1] != null && y <= getPaddingTop() + d[1].getBounds().height()) {
            return DrawablePosition.TOP;
        }
        if (d[3] != null && y >= getHeight() - getPaddingBottom() - d[3].getBounds().height()) {
            return DrawablePosition.BOTTOM;
        }
        return null;
    }
}
