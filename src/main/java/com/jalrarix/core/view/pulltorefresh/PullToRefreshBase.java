/*
 * Stacks a pull-down header above a list that the subclass builds, and drives the header from
 * touch events. A negative top padding equal to the header's measured height hides the header, and
 * setHeaderState shows part of it as the finger drags. onInterceptTouchEvent takes the gesture
 * from the list once a downward drag passes the touch slop while the list is at its top.
 * onTouchEvent then moves the header and, on a release past full height, enters REFRESHING and
 * calls onHeaderRefresh. The package-visible state field blocks new pulls until onRefreshComplete
 * sets it back to DONE.
 */
package com.jalrarix.core.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.sdk.R;

/**
 * Container of a list with a pull-down header (layout pull_to_refresh_header): pulled past its
 * height and released, the header stays in "refreshing" and onHeaderRefresh runs until
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	public interface OnRefreshListener {
		void onHeaderRefresh();

		void onFooterRefresh();
	}

	/**
	 * States in gesture order; both touch handlers and the list subclass's footer load start only
	 * from DONE.
	 */
	static final int DONE = 0, PULL_TO_REFRESH = 1, RELEASE_TO_REFRESH = 2, REFRESHING = 3;
	private static final int RATIO = 2;

	protected T refreshableView;
	protected OnRefreshListener onRefreshListener;
	int state = DONE;
	private View header, arrow, headerProgress;
	private TextView tips, lastUpdated;
	private int headerHeight;
	private final int touchSlop;
	private float downY;
	private boolean pulling;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		arrow = header.findViewById(R.id.head_arrowImageView);
		headerProgress = header.findViewById(R.id.head_progressBar);
		tips = (TextView) header.findViewById(R.id.head_tipsTextView);
		lastUpdated = (TextView) header.findViewById(R.id.head_lastUpdatedTextView);
		// The header is measured once with unspecified specs, so headerHeight is known before the
		// first layout; setHeaderState needs it to hide the header.
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// This runs inside the base constructor, so a subclass override runs before the subclass's
		// own field initialisers and must not depend on them.
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setHeaderState(DONE, 0);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.onRefreshListener = listener;
	}

	public OnRefreshListener getOnRefreshListener() {
		return onRefreshListener;
	}

	public void onRefreshComplete() {
		setHeaderState(DONE, 0);
	}

	public void onRefreshComplete(String lastUpdatedText) {
		lastUpdated.setText(getContext().getString(R.string.p2refresh_refresh_lasttime, lastUpdatedText));
		lastUpdated.setVisibility(View.VISIBLE);
		// Padding is cleared before measuring, and the height is measured again because the
		// now-visible last-updated line makes the header taller; DONE then hides it at the new
		// height.
		header.setPadding(0, 0, 0, 0);
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		onRefreshComplete();
	}

	/** true when the list shows its first row at the top (or has nothing to show). */
	private boolean isReadyForPull() {
		if (refreshableView.getVisibility() != View.VISIBLE || refreshableView.getChildCount() == 0) {
			return true;
		}
		// Ready only when row 0 is first and not scrolled above the list's top padding; a hidden
		// or empty list is always ready.
		return refreshableView.getFirstVisiblePosition() == 0
				&& refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once this returns true, the rest of the gesture goes to onTouchEvent; until then the
			// list keeps the events.
			if (state == DONE && ev.getY() - downY > touchSlop && isReadyForPull()) {
				pulling = true;
			}
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning true on DOWN keeps this view receiving the gesture when no child consumed
			// it, for example over an empty list.
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!pulling && state == DONE && ev.getY() - downY > touchSlop && isReadyForPull()) {
				pulling = true;
			}
			if (pulling) {
				// Upward travel counts as 0, and the drag is halved with integer division. With
				// headerHeight 100, a 250 px drag gives 125 (RELEASE_TO_REFRESH) and 150 px gives
				// 75 (PULL_TO_REFRESH).
				int offset = (int) Math.max(0, ev.getY() - downY) / RATIO;
				setHeaderState(offset >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH, offset);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling) {
				pulling = false;
				// Releasing short of full height hides the header again; past it, the header stays
				// fully shown until onRefreshComplete.
				if (state == RELEASE_TO_REFRESH) {
					setHeaderState(REFRESHING, headerHeight);
					if (onRefreshListener != null) {
						onRefreshListener.onHeaderRefresh();
					}
				} else {
					setHeaderState(DONE, 0);
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/** offset: how much of the header shows (0 = hidden, headerHeight = all of it). */
	private void setHeaderState(int newState, int offset) {
		state = newState;
		// Offset 0 gives padding -headerHeight, hidden; an offset beyond headerHeight adds space
		// above the header.
		header.setPadding(0, offset - headerHeight, 0, 0);
		headerProgress.setVisibility(newState == REFRESHING ? View.VISIBLE : View.GONE);
		arrow.setVisibility(newState == REFRESHING ? View.GONE : View.VISIBLE);
		arrow.setRotation(newState == RELEASE_TO_REFRESH ? 180 : 0);
		tips.setText(newState == REFRESHING ? R.string.p2refresh_doing_head_refresh
				: newState == RELEASE_TO_REFRESH ? R.string.p2refresh_release_refresh
						: R.string.p2refresh_pull_to_refresh);
	}
}
