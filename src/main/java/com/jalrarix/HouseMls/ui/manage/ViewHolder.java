/*
 * Holds the single TextView of a recycled list row for reuse.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.widget.TextView;

class ViewHolder {
    TextView value;
}
