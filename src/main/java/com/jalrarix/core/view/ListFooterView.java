package com.jalrarix.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrarix.sdk.R;

/**
 * "Load more" footer of a plain ListView: a text and a progress bar (layout list_footer_more).
 * Hiding it collapses the row instead of leaving a blank footer.
 */
public class ListFooterView extends FrameLayout {
	private View content;
	private TextView moreText;
	private View progress;

	public ListFooterView(Context context) {
		this(context, null);
	}

	public ListFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		content = LayoutInflater.from(context).inflate(R.layout.list_footer_more, this, false);
		addView(content);
		moreText = (TextView) content.findViewById(R.id.load_more);
		progress = content.findViewById(R.id.more_progress);
		setLoading(false);
	}

	public void setLoading(boolean loading) {
		progress.setVisibility(loading ? View.VISIBLE : View.GONE);
		moreText.setText(loading ? R.string.p2refresh_doing_end_refresh : R.string.p2refresh_end_click_load_more);
	}

	public void setFooterViewVisible(int visibility) {
		content.setVisibility(visibility);
	}

	public boolean isFooterViewVisible() {
		return content.getVisibility() == View.VISIBLE;
	}
}
