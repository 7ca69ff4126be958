/*
 * Opened through the router path "/discovery/tagDetail". It reads a serialized `NewsTag` from the
 * "newsTag" extra, closes at once if there is none, and otherwise shows the tag in a new
 * `DiscoveryTagDetailFragment` placed in `R.id.container`.
 */
package com.didichuxing.didiam.bizdiscovery.tag;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.drouter.annotation.Router;
import com.didichuxing.didiam.bizdiscovery.R;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;
import com.didichuxing.didiam.foundation.BaseActivity;

@Router(path = "/discovery/tagDetail")
public class TagDetailActivity extends BaseActivity {


    public static final String EXTRA_TAG_KEY = "newsTag";
    public NewsTag tag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before `super.onCreate`, so it is in place before any view is inflated.
        setTheme(R.style.Theme_AppCompat);
        super.onCreate(savedInstanceState);
        setContentView(com.didichuxing.didiam.bizdiscovery.R.layout.activity_tag_detail);
        if (getIntent() != null && getIntent().getExtras() != null) {
            tag = (NewsTag) getIntent().getExtras().getSerializable(EXTRA_TAG_KEY);
        }
        // Finishing and returning here means the detail fragment is never created without a tag.
        if (tag == null) {
            finish();
            return;
        }
        Fragment fragment = new DiscoveryTagDetailFragment();
        ((DiscoveryTagDetailFragment) fragment).tag = tag;
        getSupportFragmentManager().beginTransaction().add(com.didichuxing.didiam.bizdiscovery.R.id.container, fragment).commit();

    }
}
