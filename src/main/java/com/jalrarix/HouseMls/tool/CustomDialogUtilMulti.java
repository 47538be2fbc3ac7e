/*
 * Shows a single-choice dialog whose rows are prepared children of the radio_group layout, one per
 * data item, with the last item acting as an "other" choice that carries a free-text reason. Each
 * row view gets its index as its view id, so the shared click listener uses that id both to find
 * the row in viewList and to store the choice in curPosition, which the positive button later
 * reads. The dialog opens with the first row preselected, and the listener is told of a choice
 * once a regular row is confirmed or the reason text has at least five characters. ItemAdapter
 * renders the same rows as a list adapter but keeps selection in each BaseModel instead.
 */
package com.jalrarix.HouseMls.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class CustomDialogUtilMulti {
    /**
     * Visible row views in data order; a row's index here equals its view id and its data
     * position.
     */
    private List<View> viewList;
    private ItemAdapter adapter;
    /**
     * Index of the checked row; written by clickListener and read by the positive button, and set
     * back to 0 on each opening through the first row's performClick.
     */
    private int curPosition;
    /**
     * Shared by every row: clears all check marks, checks the tapped row, and for the last
     * ("other") row focuses the reason field and asks the input method to show the keyboard.
     */
    private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
        public void onClick(View v) {
            for (View vv : viewList) {
                ImageView img = (ImageView) vv.findViewById(R.id.radio_img);
                img.setImageResource(R.drawable.check_box_off);
            }
            // Relies on each row's id having been set to its index, e.g. the third row has id 2
            // and maps to viewList.get(2).
            View view = viewList.get(v.getId());
            ImageView img = (ImageView) view.findViewById(R.id.radio_img);
            img.setImageResource(R.drawable.check_box_on);
            if (v.getId() == viewList.size() - 1) {
                et.requestFocus();
                et.setFocusable(true);
                et.setFocusableInTouchMode(true);
                et.setClickable(true);
                InputMethodManager inputManager = (InputMethodManager) et
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et, 0);
            }
            curPosition = v.getId();

        }    
    };
    /**
     * Reason field of the last row, assigned while the rows are built; the click listener needs it
     * set before any row is tapped.
     */
    private EditText et;
    private View clickView;

    /**
     * Preconditions: data must be non-empty, and radio_group must have at least data.size()
     * children, each holding radio_img, radio_text and et_other views; otherwise getChildAt or
     * findViewById yields null and a call on it throws.
     */
    public void showCustomerDialog(final Context context, String title,String msg,String positiveButtonText,
            String negativeButtonText, 
            final DialogListener dialogListener, final List<BaseModel> data) {
        // Screen width is read here to size the dialog to three quarters of it once it is shown.
        WindowManager wm = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        adapter = new ItemAdapter(data, context);
        View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_layout_multi, null);
        viewList = new ArrayList();
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.radio_group);
        // Reveals one prepared child per item; children beyond data.size() keep the visibility
        // their layout gives them.
        for (int i = 0; i < data.size(); i++ ) {
            if (i != data.size() - 1) {
                View child = ll.getChildAt(i);
                child.setVisibility(View.VISIBLE);
                viewList.add(child);
                child.setId(i);
                child.setOnClickListener(clickListener);
                TextView tv = (TextView) child.findViewById(R.id.radio_text);
                tv.setText(data.get(i).getName());
            } else {
                final View child = ll.getChildAt(i);
                child.setVisibility(View.VISIBLE);
                viewList.add(child);
                child.setId(data.size() - 1);
                child.setOnClickListener(clickListener);
                TextView tv = (TextView) child.findViewById(R.id.radio_text);
                tv.setText(data.get(data.size() - 1).getName());
                et = (EditText) child.findViewById(R.id.et_other);
                // Hint text means "please fill in a reason".
                et.setHint("请填写理由");
                et.setVisibility(View.VISIBLE);
                et.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        for (View vv : viewList) {
                            ImageView img = (ImageView) vv
                                    .findViewById(R.id.radio_img);
                            img.setImageResource(R.drawable.check_box_off);
                        }
                        ImageView img = (ImageView) child
                                .findViewById(R.id.radio_img);
                        img.setImageResource(R.drawable.check_box_on);
                        et.requestFocus();
                        et.setFocusable(true);
                        et.setFocusableInTouchMode(true);
                        et.setClickable(true);
                        InputMethodManager inputManager = (InputMethodManager) et
                                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(et, 0);
                    }
                });
            }
        }
        // Created but not yet shown; its window content is replaced with the inflated view after
        // show().
        AlertDialog.Builder mbuilder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = mbuilder.create();
        
        final TextView tvtitle = (TextView) view.findViewById(R.id.time);
        TextView tvcontent = (TextView) view.findViewById(R.id.content);

        Button positiveButton = (Button) view
                .findViewById(R.id.positiveButton);
        Button negativeButton = (Button) view
                .findViewById(R.id.negativeButton);
        
        // A null or empty title hides the title view.
        if (TextUtils.isEmpty(title)) {
            tvtitle.setVisibility(View.GONE);
        } else {
            tvtitle.setText(title);
        }
        tvcontent.setText(msg);

        // Null or empty button text hides that button.
        if (!TextUtils.isEmpty(positiveButtonText)) {
            positiveButton.setText(positiveButtonText);
            positiveButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // With a null listener the button does nothing, and the dialog stays open.
                    if (dialogListener != null) {
                       // The "other" choice needs a trimmed reason of at least five characters:
                       // blank text shows the toast meaning "please fill in a reason", "abc" shows
                       // the one meaning "no fewer than 5 characters", "hello" dismisses and
                       // reports.
                       if (curPosition == data.size() - 1) {
                            String reason = ((EditText) viewList.get(curPosition).findViewById(R.id.et_other)).getText().toString().trim();
                            if (!TextUtils.isEmpty(reason)) {
                                if(reason.length() >= 5){
                                alertDialog.dismiss();
                                dialogListener.onSelected(curPosition,
                                        data.get(curPosition),
                                reason);
                                }else{
                                    Toast.makeText(context, "不能少于5个字哦", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "请填写理由", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Regular choices dismiss at once and report whatever trimmed text
                            // their own row's et_other holds.
                            alertDialog.dismiss();
                            String reason = ((EditText) viewList.get(curPosition).findViewById(R.id.et_other)).getText().toString().trim();
                            dialogListener.onSelected(curPosition,
                                    data.get(curPosition),
                                    reason);
                        }
                    }
                }
            });
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(negativeButtonText)) {
            negativeButton.setText(negativeButtonText);
            negativeButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Cancel only dismisses; the listener is not called.
                    alertDialog.dismiss();
                    if (dialogListener != null) {
                    }
                }
            });
        } else {
            negativeButton.setVisibility(View.GONE);
        }
        // show() comes before the window changes below, because AlertDialog installs its own
        // content when first shown and setContentView afterwards replaces it.
        alertDialog.show();
        android.view.WindowManager.LayoutParams lp = alertDialog.getWindow()
        .getAttributes();
        // Example: a 1080-pixel-wide screen gives 1080 - 270 = 810 pixels.
        lp.width = screenWidth - (screenWidth / 4);
        // A transparent window background leaves only what the inflated layout draws visible.
        alertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.getWindow().setContentView(view);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        // Clearing this flag lets the reason field receive the soft keyboard inside the dialog
        // window.
        alertDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Preselects the first row through the shared listener, which draws its check mark and
        // sets curPosition to 0.
        viewList.get(0).performClick();
    }

    /**
     * Receives the confirmed choice: its index, the matching data item and the trimmed reason
     * text.
     */
    public static interface DialogListener {
        public void onSelected(int position, BaseModel checked,String reason);

    }

    /**
     * List-adapter form of the same rows: selection lives in each BaseModel's selected flag rather
     * than in curPosition, and the last position uses the "other" row layout.
     */
    class ItemAdapter extends BaseAdapter {
        List<BaseModel> list;

        Context context;

        public ItemAdapter(List<BaseModel> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public BaseModel getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as id, so an id stays tied to an item only while the list is not
            // reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new view is inflated on every call; convertView is not reused.
            View view;
            // As in the dialog, the last item is the "other" row with a reason field.
            if (position == list.size() - 1) {
                view = LayoutInflater.from(context).inflate(
                        R.layout.radio_list_item_other, null);
            } else {
                view = LayoutInflater.from(context).inflate(
                        R.layout.radio_list_item, null);
            }
            final ImageView radioImg = (ImageView) view
                    .findViewById(R.id.radio_img);
            TextView radioText = (TextView) view.findViewById(R.id.radio_text);
            final EditText et_other = (EditText) view
                    .findViewById(R.id.et_other);

            BaseModel model = list.get(position);

            if (model.isSelected()) {
                radioImg.setImageResource(R.drawable.check_box_on);
            } else {
                radioImg.setImageResource(R.drawable.check_box_off);
            }
            radioText.setText(model.getName());
            // The tag carries this row's check image so the click handler can update it without
            // another lookup.
            et_other.setTag(radioImg);
            et_other.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clears every item's flag and marks the last one, then refreshes through the
                    // outer adapter field so the other rows redraw unchecked.
                    for (BaseModel baseModel : list) {
                        baseModel.setSelected(false);
                    }

                    list.get(list.size() - 1).setSelected(true);

                    ((ImageView) v.getTag())
                            .setImageResource(R.drawable.check_box_on);
                    adapter.notifyDataSetChanged();
                    et_other.requestFocus();
                    et_other.setFocusable(true);
                    et_other.setFocusableInTouchMode(true);
                    et_other.setClickable(true);
                    InputMethodManager inputManager = (InputMethodManager) et_other
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(et_other, 0);
                }
            });

            return view;
        }

    }

}
