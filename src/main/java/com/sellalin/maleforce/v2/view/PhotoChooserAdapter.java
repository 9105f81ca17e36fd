/*
 * Builds the grid cells of the photo chooser, one slot for each photo the model allows. Each
 * position either shows an existing photo with its main, approved or in-moderation state, or an
 * upload placeholder. Each state attaches its own click listeners, built with this adapter and the
 * position, so taps go back through the PhotoChooserView held in view.
 */
package com.sellalin.maleforce.v2.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellalin.maleforce.model.PhotosModel;

/**
 * The widget fields only hold the cell being bound by the latest getView call and are overwritten
 * on each call.
 */
final class PhotoChooserAdapter extends BaseAdapter {
    private ImageView cameraIcon;
    private TextView moderationText;
    private ImageView photoView;
    private RelativeLayout photoLayout;
    private LinearLayout bottomLayer;
    private TextView bottomText;
    private ImageView starIcon;
    final PhotoChooserView view;

    public PhotoChooserAdapter(PhotoChooserView photoChooserView) {
        this.view = photoChooserView;
    }

    public final int getCount() {
        // getCount is 0 while myPhotosModel is null, so getView is only asked for positions once
        // the model exists.
        if (view.myPhotosModel != null)
            return view.myPhotosModel.getMaxPhotos();
        return 0;
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        LinearLayout layout;
        if (convertView != null) {
            layout = (LinearLayout) convertView;
        } else {
            // A null parent at inflate means the cell's root layout parameters are not applied
            // from a parent.
            layout = (LinearLayout) view.getLayoutInflater().inflate(R.layout.photo_chooser_cell, null);
        }
        this.photoLayout = (RelativeLayout) layout.findViewById(R.id.photo_layout);
        this.bottomLayer = (LinearLayout) layout.findViewById(R.id.bottom_layer);
        this.photoView = (ImageView) layout.findViewById(R.id.photo);
        this.cameraIcon = (ImageView) layout.findViewById(R.id.camera_icon);
        this.starIcon = (ImageView) layout.findViewById(R.id.star_image);
        this.bottomText = (TextView) layout.findViewById(R.id.bottom_layer_text);
        this.moderationText = (TextView) layout.findViewById(R.id.moderation_text);
        // Both are reset on every call because recycled cells keep their last state.
        this.bottomLayer.setVisibility(View.VISIBLE);
        this.moderationText.setVisibility(View.GONE);
        PhotosModel model;
        // Slots past the photos the model holds get a fresh PhotosModel. For example, 2 photos
        // with a maximum of 5 gives positions 2 to 4 a blank model.
        if (position < this.view.myPhotosModel.getPhotos().size()) {
            model = (PhotosModel) this.view.myPhotosModel.getPhotos().get(position);
        } else {
            model = new PhotosModel();
        }
        boolean bool = model.isPhotoValid();
        if (bool) {
            this.cameraIcon.setVisibility(View.GONE);
            this.starIcon.setVisibility(View.VISIBLE);
            // smallPhotoUrls is indexed by the same position, so it has to stay in step with the
            // photo list.
            String photoUrl = (String) view.smallPhotoUrls.get(position);
            Bitmap bitmap = view.getCachedBitmap(photoUrl);
            this.photoView.setImageBitmap(bitmap);
            boolean isPhotoMain = model.isPhotoMain();
            if (isPhotoMain && model.isPhotoApproved()) {
                this.starIcon.setImageResource(R.drawable.icon_favourite_on);// 已审核的star_on
                this.bottomText.setText(view.getString(R.string.main_pic));
                this.bottomText.setVisibility(View.VISIBLE);
            } else {
                bool = model.isPhotoApproved();
                if (bool) {
                    this.starIcon.setImageResource(R.drawable.icon_favourite_off);// 未选中的star_off
                    this.bottomText.setVisibility(View.GONE);
                } else {
                    this.bottomLayer.setVisibility(View.GONE);
                    this.moderationText.setVisibility(View.VISIBLE);
                }
            }
            this.photoView.setOnClickListener(new PhotoOpenListener(this, position));

            this.bottomLayer.setOnClickListener(new PhotoMainClickListener(this, position));
        } else {
            this.cameraIcon.setVisibility(View.VISIBLE);
            this.starIcon.setVisibility(View.GONE);
            this.bottomText.setText(view.getString(R.string.upload_photo));
            this.bottomText.setVisibility(View.VISIBLE);
            this.photoView.setImageResource(R.drawable.btn_black_large);
            this.photoView
                    .setOnClickListener(new AddPhotoClickListener(this));
            this.bottomLayer.setOnClickListener(new PhotoChooserSecondClickListener(this));
        }
        return layout;
    }
}
