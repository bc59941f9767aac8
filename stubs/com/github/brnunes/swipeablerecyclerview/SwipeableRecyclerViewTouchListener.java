// Stand-in for swipeable-recyclerview's SwipeableRecyclerViewTouchListener (not served here): a
// horizontal swipe over a third of a row's width dismisses that row through the listener, when the
// listener allows that direction; taps and vertical scrolls pass through.
package com.github.brnunes.swipeablerecyclerview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeableRecyclerViewTouchListener implements RecyclerView.OnItemTouchListener {

    private final SwipeListener swipeListener;
    private final int touchSlop;
    private View downView;
    private float downX, downY;

    public SwipeableRecyclerViewTouchListener(RecyclerView recyclerView, SwipeListener listener) {
        this.swipeListener = listener;
        touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downView = rv.findChildViewUnder(e.getX(), e.getY());
                downX = e.getX();
                downY = e.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(e.getX() - downX);
                // a horizontal move past the slop makes the gesture a swipe of that row
                return downView != null && dx > touchSlop && dx > Math.abs(e.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        float dx = e.getX() - downX;
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            downView.setTranslationX(dx);
            return;
        }
        downView.setTranslationX(0);
        int position = rv.getChildAdapterPosition(downView);
        // A row is dismissed only when the finger lifts at least a third of the row's width away,
        // and it is not animated. The library also dismisses a row on a fast fling and slides it
        // out before calling the listener.
        if (e.getActionMasked() != MotionEvent.ACTION_UP || position == RecyclerView.NO_POSITION
                || Math.abs(dx) < downView.getWidth() / 3f) {
            return;
        }
        int[] positions = {position};
        if (dx < 0 && swipeListener.canSwipeLeft(position)) {
            swipeListener.onDismissedBySwipeLeft(rv, positions);
        } else if (dx > 0 && swipeListener.canSwipeRight(position)) {
            swipeListener.onDismissedBySwipeRight(rv, positions);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface SwipeListener {
        boolean canSwipeLeft(int position);

        boolean canSwipeRight(int position);

        void onDismissedBySwipeLeft(RecyclerView recyclerView, int[] reverseSortedPositions);

        void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions);
    }
}
