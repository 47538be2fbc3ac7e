package com.jalrarix.sdk.os;

/**
 * Stands in for the library's back-port of android.os.AsyncTask: the platform class does the job
 * (background executor, progress, result and cancellation delivered on the main Looper).
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
