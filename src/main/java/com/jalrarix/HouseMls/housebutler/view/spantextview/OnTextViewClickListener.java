package com.jalrarix.HouseMls.housebutler.view.spantextview;

import android.text.TextPaint;

/** What a SpanTextView keyword looks like and what a tap on it, or on the rest of the text, does. */
public interface OnTextViewClickListener {
	void setStyle(TextPaint tp);

	void clickTextView(String clickString);

	void clickOtherTextView(String clickString);
}
