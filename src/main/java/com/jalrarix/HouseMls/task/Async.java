/*
 * Delivers this task's lifecycle events to an optional Callback only while the Activity given to
 * the constructor is still alive. The Activity is held through a weak reference. isActivityFinish
 * treats a cleared reference, a finishing Activity or, from API 18, a destroyed Activity as
 * finished. Pre-execute and post-execute events are also dropped once the task is cancelled.
 * Progress goes only to Callback2 implementations, and a progress update that arrives after the
 * Activity has finished cancels the task.
 */
package com.jalrarix.HouseMls.task;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.jalrarix.sdk.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class Async<Params, Progress, Result>
		extends
		AsyncTask<Params, Progress, Result> {

	/**
	 * Weak, so the task does not keep the Activity reachable; every liveness check reads it again.
	 */
	private WeakReference<Activity> mActivityWeak;
	private static final boolean DEBUG = false;
	private static final String TAG = "Async";
	private Callback<Result> mCallback = null;

	public Async(Activity activity) {
		super();
		// A null Activity is rejected at once, since every later liveness check dereferences this
		// reference.
		if (activity == null) {
			throw new NullPointerException("activity can't be null.");
		}
		mActivityWeak = new WeakReference<Activity>(activity);
	}

	/**
	 * The callback can be replaced at any time, because each hook reads the current value when it
	 * runs.
	 */
	public final void setCallback(Callback<Result> cb) {
		mCallback = cb;
	}

	public Callback<Result> getCallback() {
		return mCallback != null ? mCallback : null;
	}

	@Override
	protected final void onPreExecute() {
		Callback<Result> callback = getCallback();
		if (isNeedCallback(callback)) {
			if (!isCancelled()) {
				callback.onPreExecute();
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onProgressUpdate(Progress... values) {
		Callback<Result> callback = getCallback();
		if (isNeedCallback(callback)) {
			if (!isCancelled()) {
				if (callback instanceof Callback2<?, ?>) {
					((Callback2<Progress,Result>) callback).onProgressUpdate(values);
				}
			}
		} else {
			// Reached when the callback is null or the Activity is gone; only the second case
			// cancels the task, with interruption allowed.
			if (isActivityFinish()) {
				cancel(true);
			}
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		Callback<Result> callback = getCallback();
		if (isNeedCallback(callback)) {
			if (!isCancelled()) {
				callback.onPostExecute(result);
			}
		}
	}

	/**
	 * Unlike the other hooks, this one skips the isCancelled check, so the callback hears about
	 * cancellation as long as the Activity is alive.
	 */
	@Override
	protected void onCancelled(Result result) {
		Callback<Result> callback = getCallback();
		if (isNeedCallback(callback)) {
			callback.onCancelled(result);
		}
	}

	/**
	 * The parameter shadows the field, and subclasses may override this method to change when
	 * callbacks are delivered. It returns false for a null callback even when the Activity is
	 * alive.
	 */
	protected boolean isNeedCallback(Callback mCallback) {
		boolean isFinish = isActivityFinish();
		return mCallback != null && !isFinish;
	}

	private boolean isActivityFinish() {
		boolean finife = true;
		if (mActivityWeak.get() != null) {
			boolean destroyed = false;
			// Activity.isDestroyed exists only from API 18, so older devices rely on isFinishing
			// alone.
			if (hasJB2()) {
				destroyed = isDestroyed();
			}
			finife = (mActivityWeak.get().isFinishing() || destroyed);
		}
		return finife;
	}

	private static boolean hasJB2() {
		return Build.VERSION.SDK_INT >= 18;
	}

	@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
	private boolean isDestroyed() {
		return mActivityWeak.get().isDestroyed();
	}

	public static interface Callback<Result> {
		void onPreExecute();

		void onCancelled(Result result);

		void onPostExecute(Result result);

	}

	public static interface Callback2<Progress, Result> extends Callback<Result> {
		void onProgressUpdate(Progress... values);
	}
}
