/*
 * Common base for the mine screens: on create it hides the window title and the support action
 * bar. It also offers setters for the back button listener and the title text that do nothing
 * while the view is null. Subclasses must assign backButton and titleView themselves before
 * calling these setters.
 */
package com.garmetro.garvilix.mine;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * "我的" 展开所有页的basically Activity
 */
public abstract class BaseMineActivity extends AppCompatActivity {
    public ImageView backButton;
    public TextView titleView;

    public void setBackClickListener(View.OnClickListener clickListener) {
        if (backButton != null) {
            backButton.setOnClickListener(clickListener);
        }
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }
}
