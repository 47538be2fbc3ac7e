/*
 * Shows picture thumbnails in a list, with each row reusing a single ImageView through a
 * ViewHolder kept as the tag. The showFromNet flag, fixed at construction, picks the image source.
 * When it is false, the local image path is loaded. When it is true, the thumb path is loaded and
 * a LoadingDialog is created lazily and kept in a field.
 */
package com.jalrarix.HouseMls.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrarix.HouseMls.R;
import com.jalrarix.HouseMls.ui.picture.ImageItem;
import com.jalrarix.HouseMls.ui.util.ImageLoaderUtil;
import com.jalrarix.core.view.LoadingDialog;

public class ShowAddPictureAdapter extends ListAdapter<ImageItem> {
    private LoadingDialog loadingDialog;
    /**
     * Defaults to false with the one-argument constructor, so images come from getImagePath.
     */
    private boolean showFromNet;

    public ShowAddPictureAdapter(Context context) {
        super(context);
    }
    public ShowAddPictureAdapter(Context context, boolean showFromNet) {
        super(context);
        this.showFromNet = showFromNet;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // The view is inflated only when there is none to recycle; recycled views give back their
        // holder from the tag.
        if (view == null) {
            view = LinearLayout.inflate(context, R.layout.item_show_add_pic, null);
            holder = new ViewHolder();
            holder.iv_photo = (ImageView) view
                    .findViewById(R.id.iv_photo);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (!showFromNet) {
            ImageLoaderUtil.getInstance().displayImage(context,list.get(position).getImagePath(),holder.iv_photo);
        }else{
        	// Only creates the dialog on the first network bind and then reuses it; nothing in
        	// this class shows or dismisses it.
        	loadingDialog = getLoadingDialog(context);
        	ImageLoaderUtil.getInstance().displayImage(context,list.get(position).getThumbpath(),holder.iv_photo);
        }

        return view;
    }

    /**
     * The dialog is built once, cancelable and styled with R.style.dialog; the context argument
     * matters only on that first call.
     */
    public LoadingDialog getLoadingDialog(Context context) {

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, R.style.dialog);
            loadingDialog.setCancelable(true);
        }
        return loadingDialog;
    }

    static class ViewHolder {
        ImageView iv_photo;
    }

}
