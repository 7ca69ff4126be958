/*
 * Keeps the picture preview in step with paging. When a page is selected, it stores the new
 * position in PicturePreviewActivity through the static accessors, then sets the title bar to the
 * one-based position over the picture count; for example, position 2 of 5 pictures shows "3/5".
 * The position is stored before it is read, so the title reflects the new page. Scroll callbacks
 * are ignored.
 */
package app.image2;

import androidx.viewpager.widget.ViewPager;

import com.garmetro.garvilix.hybrid.module.image.PicturePreviewActivity;

public class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
    public final PicturePreviewActivity previewActivity;

    public PreviewPageChangeListener(PicturePreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        PicturePreviewActivity.setPosition(this.previewActivity, position);
        PicturePreviewActivity.getTitleBar(this.previewActivity).setTitle((PicturePreviewActivity.getPosition(this.previewActivity) + 1) + "/" + PicturePreviewActivity.getPictures(this.previewActivity).size());
    }
}
