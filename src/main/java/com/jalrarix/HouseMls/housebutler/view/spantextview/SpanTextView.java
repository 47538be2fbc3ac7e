package com.jalrarix.HouseMls.housebutler.view.spantextview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView whose keywords (matches of a pattern) are clickable; a tap elsewhere on the text goes
 * to the listener's clickOtherTextView.
 */
public class SpanTextView extends TextView {
	private MyClickSpan span;

	public SpanTextView(Context context) {
		super(context);
	}

	public SpanTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows ss with every match of p made clickable through a copy of span's listener. */
	public void setKeyworkClickable(SpannableString ss, Pattern p, MyClickSpan span) {
		this.span = span;
		Matcher m = p.matcher(ss);
		boolean first = true;
		while (m.find()) {
			ss.setSpan(first ? span : new MyClickSpan(span.getListener()), m.start(), m.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			first = false;
		}
		setText(ss);
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (span != null && event.getAction() == MotionEvent.ACTION_UP && getText() instanceof Spannable) {
			int offset = getOffsetForPosition(event.getX(), event.getY());
			if (((Spannable) getText()).getSpans(offset, offset, MyClickSpan.class).length == 0) {
				span.getListener().clickOtherTextView(getText().toString());
			}
		}
		return super.onTouchEvent(event);
	}
}
