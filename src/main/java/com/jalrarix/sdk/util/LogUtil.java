/*
 * Thin wrapper over android.util.Log error logging; the Throwable form logs the full stack trace,
 * which getStackMsg prints into a StringWriter.
 */
package com.jalrarix.sdk.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtil {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, Throwable tr) {
		Log.e(tag, getStackMsg(tr));
	}

	/** The throwable's stack trace as text; "" for null. */
	public static String getStackMsg(Throwable tr) {
		if (tr == null) {
			return "";
		}
		StringWriter sw = new StringWriter();
		tr.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}
