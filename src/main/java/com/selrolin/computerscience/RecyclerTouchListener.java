/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks.
 * onInterceptTouchEvent passes events over a child view to a GestureDetector. Its single-tap-up
 * and long-press handlers look up the child under the touch point and report that view and its
 * adapter position to the ClickListener.
 */
package com.selrolin.computerscience;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener{

	private GestureDetector gestureDetector;
	private ClickListener listener;

	public RecyclerTouchListener(Context context,
			final RecyclerView recyclerView, final ClickListener clickListener) {
		this.listener = clickListener;
		gestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onSingleTapUp(MotionEvent event) {
						View view = recyclerView.findChildViewUnder(event.getX(),
								event.getY());
						clickListener.onItemClick(
								view,
								recyclerView.getChildAdapterPosition(view));
						// Returning true reports the tap as handled, which makes
						// onInterceptTouchEvent return true for that event.
						return true;
					}

					@Override
					public void onLongPress(MotionEvent event) {
						View view = recyclerView.findChildViewUnder(event.getX(),
								event.getY());
						clickListener.onItemLongClick(
								view,
								recyclerView.getChildAdapterPosition(view));
					}
				});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		View view = rv.findChildViewUnder(e.getX(), e.getY());
		// Touches that land outside every child never reach the detector, so the handlers above
		// always find a child view.
		return view != null && gestureDetector.onTouchEvent(e);
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}

	/**
	 * Implemented by callers to receive the tapped view and its adapter position for both
	 * gestures.
	 */
	public static interface ClickListener {
		public void onItemClick(View view, int position);

		public void onItemLongClick(View view, int position);
	}
}
