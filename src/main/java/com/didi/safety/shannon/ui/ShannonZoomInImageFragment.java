/*
 * Shows a bitmap in a full preview view with a close icon, passing this fragment to the click and
 * key listeners. The image comes from setBitmap, not from the arguments, so it has to be set
 * before onCreateView runs.
 */
package com.didi.safety.shannon.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.safety.god.R;

import app.shannon.ui.listener.ZoomImageClickListener;
import app.shannon.ui.listener.ZoomImageKeyListener;

public class ShannonZoomInImageFragment extends Fragment {

    /**
     * Held only in memory; a fragment recreated by the system has this null and the preview shows
     * no image.
     */
    public Bitmap bitmap;

    public static ShannonZoomInImageFragment newInstance() {
        Bundle bundle = new Bundle();
        ShannonZoomInImageFragment fragment = new ShannonZoomInImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Setting this after the view exists does not update the ImageView, since the bitmap is only
     * applied in onCreateView.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zoom_in_image_layout_shannon, container, false);
        getArguments();
        ImageView previewImage = view.findViewById(R.id.preview_image);
        previewImage.setImageBitmap(bitmap);
        view.findViewById(R.id.close_icon).setOnClickListener(new ZoomImageClickListener(this));
        // Focus is taken so the key listener set below receives key events for this view.
        view.requestFocus();
        view.setOnKeyListener(new ZoomImageKeyListener(this));

        return view;
    }
}
