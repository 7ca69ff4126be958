package com.garmetro.garvilix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.garmetro.garvilix.DataBinderMapperImpl;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.databinding.FeedLoginCardBinding;
import com.garmetro.garvilix.databinding.ItemExpenditureTypeBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The generated bindings: a layout inflated through DataBindingUtil comes back bound. */
@RunWith(RobolectricTestRunner.class)
public class FeedBindingTest {

    @Test
    public void loginCardInflatesBoundToItsButtonAndImage() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        FeedLoginCardBinding binding = FeedLoginCardBinding.inflate(LayoutInflater.from(context), parent, false);

        assertNotNull(binding);
        assertSame(binding.getRoot().findViewById(R.id.btn_login), binding.loginButton);
        assertSame(binding.getRoot().findViewById(R.id.card_login_gif), binding.loginGifView);
        // the binding is kept on its root, so binding the root again gives the same one
        assertSame(binding, DataBindingUtil.bind(binding.getRoot()));
    }

    @Test
    public void attachedItemBindsToTheViewAddedToTheParent() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        ItemExpenditureTypeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_expenditure_type, parent, true);

        assertEquals(1, parent.getChildCount());
        assertSame(parent.getChildAt(0), binding.getRoot());
        assertNotNull(binding.expenditureType);
    }

    @Test
    public void mapperRefusesAViewWithoutOrWithAnotherLayoutsTag() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View view = new View(RuntimeEnvironment.getApplication());
        try {
            mapper.getDataBinder(null, view, R.layout.feed_login_card);
            fail("a view without the layout tag is no binding root");
        } catch (RuntimeException expected) {
            assertEquals("view must have a tag", expected.getMessage());
        }
        view.setTag("layout/item_expenditure_type_0");
        try {
            mapper.getDataBinder(null, view, R.layout.feed_login_card);
            fail("another layout's tag");
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
        assertEquals(R.layout.feed_login_card, mapper.getLayoutId("layout/feed_login_card_0"));
    }
}
