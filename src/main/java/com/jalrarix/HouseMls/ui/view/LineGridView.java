/*
 * Draws divider lines after the cells in dispatchDraw, so they sit above the cell content. Each
 * visible cell gets a right line unless it ends a row, and a bottom line unless it is in the last
 * row.
 */
package com.jalrarix.HouseMls.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/** GridView with thin lines between its cells (right and bottom edges, none on the outside). */
public class LineGridView extends GridView {

	private final Paint paint = new Paint();

	public LineGridView(Context context) {
		this(context, null);
	}

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFFE5E5E5);
		// At least one pixel, or one dp on denser screens.
		paint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int count = getChildCount();
		int cols = getNumColumns();
		if (count == 0 || cols <= 0) {
			return;
		}
		// Rows round up; for example, 7 cells in 3 columns make 3 rows, so only indices 0 to 5 get
		// bottom lines.
		int rows = (count + cols - 1) / cols;
		for (int i = 0; i < count; i++) {
			View cell = getChildAt(i);
			// The value is 0 for the last cell of each row, such as indices 2 and 5 with 3
			// columns.
			if ((i + 1) % cols != 0) {
				canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), paint);
			}
			if (i / cols < rows - 1) {
				canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), paint);
			}
		}
	}
}
