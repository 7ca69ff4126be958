/*
 * Maps layout resource ids and root-view tags to binding classes for Android data binding.
 * getDataBinder checks that a view's tag is the exact "layout/<name>_0" string for the layout id
 * and constructs the matching binding. getLayoutId does the reverse lookup from tag to layout id.
 * convertBrIdToString reads a static one-entry key table.
 */
package android.databinding;

import android.view.View;

import com.garmetro.garvilix.R;
import com.garmetro.garvilix.b.a;
import com.garmetro.garvilix.b.b;
import com.garmetro.garvilix.b.c;
import com.garmetro.garvilix.b.d;
import com.garmetro.garvilix.b.e;
import com.garmetro.garvilix.b.f;

class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Each case requires the root view's tag to equal that layout's "layout/<name>_0" string. A
    // missing tag throws RuntimeException, and any other tag throws IllegalArgumentException
    // naming the layout and the tag received. For example, R.layout.feed_login_card with tag
    // "layout/feed_login_card_0" yields a new d.
    switch(layoutId) {
      case R.layout.activity_car_expenditure_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_car_expenditure_list_0".equals(tag)) {
          return new b(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_expenditure_list is invalid. Received: " + tag);
      }
      case R.layout.feed_car_maintenance_card_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/feed_car_maintenance_card_item_0".equals(tag)) {
          return new c(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for feed_car_maintenance_card_item is invalid. Received: " + tag);
      }
      case R.layout.feed_personal_info_card: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/feed_personal_info_card_0".equals(tag)) {
          return new e(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for feed_personal_info_card is invalid. Received: " + tag);
      }
      case R.layout.activity_add_expenditure: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_add_expenditure_0".equals(tag)) {
          return new a(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_expenditure is invalid. Received: " + tag);
      }
      case R.layout.item_expenditure_type: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/item_expenditure_type_0".equals(tag)) {
          return new f(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_expenditure_type is invalid. Received: " + tag);
      }
      case R.layout.feed_login_card: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/feed_login_card_0".equals(tag)) {
          return new d(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for feed_login_card is invalid. Received: " + tag);
      }
    }
    // Any layout id not listed above falls through to null instead of throwing.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // The View-array overload returns null for every layout id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same result as an unrecognised tag at the end, so 0 means no match.
    if (tag == null) {
      return 0;
    }
    switch(tag) {
      case "layout/activity_car_expenditure_list_0":
        return R.layout.activity_car_expenditure_list;
      case "layout/activity_add_expenditure_0":
        return R.layout.activity_add_expenditure;
      case "layout/feed_car_maintenance_card_item_0":
        return R.layout.feed_car_maintenance_card_item;
      case "layout/item_expenditure_type_0":
        return R.layout.item_expenditure_type;
      case "layout/feed_login_card_0":
        return R.layout.feed_login_card;
      case "layout/feed_personal_info_card_0":
        return R.layout.feed_personal_info_card;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // With one entry in the table, only id 0 returns "_all"; every other id, negative ones
    // included, returns null.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    return null;
  }

  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all"};
  }
}
