/*
 * A ViewPager adapter over PicturePreviewActivity's picture list. Each page is a new PhotoView
 * added full size to the container. Its Glide request goes to a GlideFitCenterTask posted on that
 * view. The view itself is the page key that destroyItem removes.
 */
package app.image2;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.garmetro.garvilix.hybrid.module.image.PicturePreviewActivity;
import com.garmetro.garvilix.hybrid.module.image.photoview.PhotoView;

/**
 * One page per picture of the preview: a PhotoView that Glide fills, fitted inside the page.
 */
public class PicturePagerAdapter extends PagerAdapter {

    public final PicturePreviewActivity activity;

    public PicturePagerAdapter(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return PicturePreviewActivity.getPictures(activity).size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the PhotoView returned by instantiateItem, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // String.valueOf turns each entry into the string Glide loads, whatever its type; a null
        // entry becomes "null".
        RequestBuilder requestBuilder = Glide.with(activity)
                .load(String.valueOf(PicturePreviewActivity.getPictures(activity).get(position)));
        // Posting defers the load to a later turn of the message queue, after this method has
        // added the view to the container.
        photoView.post(new GlideFitCenterTask(this, requestBuilder, photoView));
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
