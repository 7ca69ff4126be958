/*
 * Shows a swipeable full-screen pager of images whose URLs arrive as a JSON string array, and
 * keeps the list and current index across recreation. onCreate first reads the input, then
 * inflates the layout and finds the pager, attaches the page listener, and finally parses the JSON
 * and installs the adapter. The adapter and page listener get at position, pictures and the title
 * bar through the static accessors.
 */
package com.garmetro.garvilix.hybrid.module.image;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.didichuxing.cube.widget.BaseTitleBar;
import com.didichuxing.didiam.foundation.BaseActivity;
import com.google.gson.Gson;
import com.garmetro.garvilix.hybrid.R;

import app.image2.PreviewPageChangeListener;
import app.image2.PicturePagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图片预览
 *
 */
public class PicturePreviewActivity extends BaseActivity {

    /**
     * Gap between pages in dp, turned into pixels with the screen density in initViews; at density
     * 2.0 this gives 30 px.
     */
    public static final int PAGE_MARGIN_DP = 15;
    public int position = 0;
    public String picturesJson = "";
    /**
     * Replaced by the parsed list. Arrays.asList returns a fixed-size list, so code using it must
     * not add or remove entries.
     */
    public List<String> pictures = new ArrayList<>();

    public ViewPager viewPager;

    // 供页面监听器和适配器使用的静态访问方法
    public static int getPosition(PicturePreviewActivity activity) {
        return activity.position;
    }

    public static List getPictures(PicturePreviewActivity activity) {
        return activity.pictures;
    }

    public static BaseTitleBar getTitleBar(PicturePreviewActivity activity) {
        return activity.titleBar;
    }

    /**
     * Returns the value it stored, so a caller can store and use it in one expression.
     */
    public static int setPosition(PicturePreviewActivity activity, int position) {
        activity.position = position;
        return position;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.driver_sdk_alpha_goout,
                R.anim.driver_sdk_alpha_incomming);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setupPager, which reads position and picturesJson.
        initPictureList(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        addPageListener();
        // Runs last because setupPager needs the viewPager found in initViews.
        parsePictureList();
    }

    private void parsePictureList() {
        try {
            // If the JSON is malformed or absent, the exception is logged, pictures stays empty
            // and the pager gets no adapter.
            pictures = Arrays.asList((String[])new Gson()
                    .fromJson(picturesJson, String[].class));
            setupPager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getLayoutId() {
        return R.layout.driver_sdk_activity_picture_preview;
    }

    private void setupPager() {
        viewPager.setAdapter(new PicturePagerAdapter(this));;
        viewPager.setCurrentItem(position);
        // The title shows a 1-based index: position 2 out of 5 pictures reads 3/5.
        titleBar.setTitle(position + 1 + "/" + pictures.size());
    }

    public void addPageListener() {
        viewPager.addOnPageChangeListener(new PreviewPageChangeListener(this));
    }

    private void initPictureList(Bundle savedInstance) {
        // Saved state takes priority over the intent, so the page shown before recreation comes
        // back. With neither source, picturesJson stays empty and position stays 0.
        if (savedInstance != null) {
            picturesJson = savedInstance.getString("mPictures");
            position = savedInstance.getInt("mCurrentPosition");
        } else if (getIntent().getExtras() != null) {
            picturesJson = getIntent().getExtras().getString("mPictures");
            position = getIntent().getExtras().getInt("mCurrentPosition");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("mPictures", picturesJson);
            outState.putInt("mCurrentPosition", position);
        }
    }

    private void initViews() {
        super.showEmpty();
        titleBar.setBackText("");
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        // The margin is the dp constant times the density, truncated to whole pixels.
        viewPager.setPageMargin(
                (int)(getResources().getDisplayMetrics().density * PAGE_MARGIN_DP));
    }
}
