/*
 * A custom toggle view that keeps its state in one field and flips it on every click. setChecked
 * redraws and notifies the listener only when the state really changes. Size comes from the
 * current state's drawable or a 52 by 28 dp default, and drawing reuses one Paint set up in the
 * constructor.
 */
package com.jalrarix.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.jalrarix.sdk.R;

/**
 * On/off toggle: a tap flips it and tells the listener. Draws the onImage/offImage drawables when
 * given (else a rounded track with a knob), with onText/offText on it when drawText is set.
 */
public class Switch extends View {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(Switch switchView, boolean isChecked);
	}

	private boolean checked;
	private OnCheckedChangeListener listener;
	private Drawable onImage, offImage;
	private boolean drawText;
	private String onText, offText;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	public Switch(Context context) {
		this(context, null);
	}

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Switch);
		onImage = a.getDrawable(R.styleable.Switch_onImage);
		offImage = a.getDrawable(R.styleable.Switch_offImage);
		drawText = a.getBoolean(R.styleable.Switch_drawText, false);
		onText = a.getString(R.styleable.Switch_onText);
		offText = a.getString(R.styleable.Switch_offText);
		a.recycle();
		// Size and centred alignment are set once here; onDraw only changes the colour.
		paint.setTextSize(12 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setChecked(!checked);
			}
		});
	}

	public void setChecked(boolean checked) {
		// Changes made from code notify the listener just like taps, but setting the same state
		// again does nothing.
		if (this.checked != checked) {
			this.checked = checked;
			invalidate();
			if (listener != null) {
				listener.onCheckedChanged(this, checked);
			}
		}
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = checked ? onImage : offImage;
		// Without drawables the default at density 2 is 104 by 56 pixels.
		int w = d != null ? d.getIntrinsicWidth() : (int) (52 * density);
		int h = d != null ? d.getIntrinsicHeight() : (int) (28 * density);
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		Drawable d = checked ? onImage : offImage;
		if (d != null) {
			d.setBounds(0, 0, w, h);
			d.draw(canvas);
		} else {
			paint.setColor(checked ? Color.rgb(0x4c, 0xd9, 0x64) : Color.LTGRAY);
			// A corner radius of half the height gives round ends; the knob, 2 dp smaller than
			// that radius, sits at the right end when on and the left when off.
			canvas.drawRoundRect(new RectF(0, 0, w, h), h / 2f, h / 2f, paint);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(checked ? w - h / 2f : h / 2f, h / 2f, h / 2f - 2 * density, paint);
		}
		String text = checked ? onText : offText;
		if (drawText && text != null) {
			paint.setColor(Color.WHITE);
			// Text is centred in the part not covered by the knob: with w=104 and h=56 it lands at
			// x=24 when on and x=80 when off, and y centres it vertically from the ascent and
			// descent.
			canvas.drawText(text, checked ? (w - h) / 2f : (w + h) / 2f, (h - paint.ascent() - paint.descent()) / 2f, paint);
		}
	}
}
