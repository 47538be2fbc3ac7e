/*
 * Holds the name and money TextViews of a recycled list row.
 */
package com.jalrarix.HouseMls.ui.manage;

import android.widget.TextView;

class ViewHolder2 {
    TextView custom_name;
    TextView custom_money;
}
