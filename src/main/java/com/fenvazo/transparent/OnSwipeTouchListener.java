/*
 * Sends every touch event to a GestureDetector. Its fling callback compares the x and y travel
 * between the first and last event and calls one of four abstract handlers that subclasses supply.
 */
package com.fenvazo.transparent;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a fling by its main direction and calls the matching onSwipe method, returning what it
 * returns. Other touches are not consumed, so a plain tap still reaches the view's click listener.
 */
public abstract class OnSwipeTouchListener implements View.OnTouchListener {

	private final GestureDetector gestureDetector = new GestureDetector(
			new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
					float diffX = e2.getX() - e1.getX();
					float diffY = e2.getY() - e1.getY();
					// Ties count as vertical. With diffX 30 and diffY -30 the absolute values are
					// equal, so the fling goes to onSwipeTop, since y grows downward.
					if (Math.abs(diffX) > Math.abs(diffY)) {
						return diffX > 0 ? onSwipeRight() : onSwipeLeft();
					}
					return diffY > 0 ? onSwipeBottom() : onSwipeTop();
				}
			});

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// SimpleOnGestureListener returns false on the down event, so down is never consumed and
		// the view's own touch handling still runs.
		return gestureDetector.onTouchEvent(event);
	}

	public abstract boolean onSwipeTop();

	public abstract boolean onSwipeRight();

	public abstract boolean onSwipeLeft();

	public abstract boolean onSwipeBottom();
}
