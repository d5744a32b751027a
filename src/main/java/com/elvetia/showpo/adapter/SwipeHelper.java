/*
 * Tracks at most one row that has been swiped left, in swipedPos, and keeps that row's buttons in
 * a list the subclass fills. While a row is dragged, onChildDraw caps its slide at the buttons'
 * total width and paints each button in the uncovered strip, recording where it drew it. A tap on
 * the list within that row is matched against those recorded areas. Swiping another row, or
 * pressing outside the open row, calls restore, which empties the state and has the adapter rebind
 * the old row.
 */
package com.elvetia.showpo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe a row left to show the buttons a subclass puts under it; tapping a shown button calls its
 * listener with the row's position.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {

    /**
     * Width of each button in canvas pixels; a row can slide at most this width times its button
     * count.
     */
    private static final int BUTTON_WIDTH = 200;

    private final RecyclerView recyclerView;
    private final ItemTouchHelper itemTouchHelper;
    private final List<UnderlayButton> buttons = new ArrayList<>();
    /**
     * Adapter position of the open row, or -1 when none is open; the touch listener ignores every
     * touch while it is -1.
     */
    private int swipedPos = -1;

    @SuppressLint("ClickableViewAccessibility")
    public SwipeHelper(Context context, RecyclerView recyclerView) {
        // Passes no drag directions, so rows are never dragged to reorder; only a leftward swipe
        // is reported.
        super(0, ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        this.itemTouchHelper = new ItemTouchHelper(this);
        GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (UnderlayButton button : buttons) {
                    if (button.onClick(e.getX(), e.getY())) {
                        break;
                    }
                }
                return true;
            }
        });
        // The listener only observes: it returns false every time, so the list still scrolls and
        // handles the touch as usual. An open row with no holder, such as one scrolled off screen,
        // is treated as if nothing were open.
        recyclerView.setOnTouchListener((v, e) -> {
            if (swipedPos < 0) {
                return false;
            }
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(swipedPos);
            if (holder == null) {
                return false;
            }
            View item = holder.itemView;
            // Only touches within the open row's vertical span reach the tap detector; a press
            // anywhere else closes the row.
            if (e.getY() >= item.getTop() && e.getY() <= item.getBottom()) {
                gestureDetector.onTouchEvent(e);
            } else if (e.getAction() == MotionEvent.ACTION_DOWN) {
                restore();
            }
            return false;
        });
        attachSwipe();
    }

    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    public void attachSwipe() {
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void detachSwipe() {
        restore();
        itemTouchHelper.attachToRecyclerView(null);
    }

    private void restore() {
        // The position is copied before the reset so the old row can still be notified; rebinding
        // it lets the row be drawn unswiped again.
        int pos = swipedPos;
        swipedPos = -1;
        buttons.clear();
        if (pos >= 0 && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemChanged(pos);
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Swiping a different row closes the previous one first; re-swiping the same row keeps its
        // position and rebuilds its buttons.
        int pos = viewHolder.getAdapterPosition();
        if (swipedPos != pos) {
            restore();
        }
        swipedPos = pos;
        buttons.clear();
        instantiateUnderlayButton(viewHolder, buttons);
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // Returns half the buttons' total width as a fraction of the row width. For example, two
        // buttons on a 1000 px row give 0.5*2*200/1000 = 0.2. Math.max guards against a zero
        // width, and with no buttons held the result is 0.
        return 0.5f * buttons.size() * BUTTON_WIDTH / Math.max(1, viewHolder.itemView.getWidth());
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        float translationX = dX;
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            List<UnderlayButton> shown = new ArrayList<>();
            // The open row draws with the held list, so the click regions that draw records land
            // on the buttons the tap detector checks. Other rows get a throwaway list used only
            // for painting.
            if (viewHolder.getAdapterPosition() == swipedPos) {
                shown = buttons;
            } else {
                instantiateUnderlayButton(viewHolder, shown);
            }
            // Clamps the slide. Two buttons with a dX of -600 give -400, so each button is 400/2 =
            // 200 wide; at a dX of -100 each is 50 wide. With no buttons the row does not move and
            // the loop is skipped, so the division never runs.
            translationX = Math.max(dX, -shown.size() * BUTTON_WIDTH);
            View item = viewHolder.itemView;
            float right = item.getRight();
            // Buttons are laid out from the row's right edge leftwards, with the first in the list
            // drawn rightmost.
            for (UnderlayButton button : shown) {
                button.draw(c, new RectF(right - BUTTON_WIDTH * -translationX / (shown.size() * BUTTON_WIDTH), item.getTop(), right, item.getBottom()), viewHolder.getAdapterPosition());
                right -= BUTTON_WIDTH * -translationX / (shown.size() * BUTTON_WIDTH);
            }
        }
        // The clamped value is passed on, so the row stops sliding once all its buttons are fully
        // shown.
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }

    public static class UnderlayButton {
        private final String text;
        private final Bitmap icon;
        private final int color;
        private final UnderlayButtonClickListener clickListener;
        private RectF clickRegion;
        private int pos;

        public UnderlayButton(String text, Bitmap icon, int color, UnderlayButtonClickListener clickListener) {
            this.text = text;
            this.icon = icon;
            this.color = color;
            this.clickListener = clickListener;
        }

        /**
         * Returns false until the button has been drawn at least once, because no click region
         * exists before that.
         */
        boolean onClick(float x, float y) {
            if (clickRegion != null && clickRegion.contains(x, y)) {
                clickListener.onClick(pos);
                return true;
            }
            return false;
        }

        /**
         * Text is drawn with its baseline at the rect's centre. Recording the rect and pos here is
         * what makes the button clickable, and this pos is the value the listener receives.
         */
        void draw(Canvas c, RectF rect, int pos) {
            Paint p = new Paint();
            p.setColor(color);
            c.drawRect(rect, p);
            if (icon != null) {
                c.drawBitmap(icon, rect.centerX() - icon.getWidth() / 2f, rect.centerY() - icon.getHeight() / 2f, p);
            } else {
                p.setColor(Color.WHITE);
                p.setTextSize(36);
                p.setTextAlign(Paint.Align.CENTER);
                c.drawText(text, rect.centerX(), rect.centerY(), p);
            }
            clickRegion = rect;
            this.pos = pos;
        }
    }
}
