/*
 * Maps layout resource ids to the data binding classes of six layouts and back. getDataBinder
 * turns a layout id into a local id through layoutIdMap, checks that the root view's tag names
 * that exact layout, and builds the matching binding; getLayoutId goes the other way, from tag to
 * layout id, through LayoutTagMap. convertBrIdToString reads BrIdMap, and collectDependencies adds
 * the base adapters mapper so its layouts can be looked up as well.
 */
package com.garmetro.garvilix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garmetro.garvilix.databinding.ActivityAddExpenditureBindingImpl;
import com.garmetro.garvilix.databinding.ActivityCarExpenditureListBindingImpl;
import com.garmetro.garvilix.databinding.FeedCarMaintenanceCardItemBindingImpl;
import com.garmetro.garvilix.databinding.FeedLoginCardBindingImpl;
import com.garmetro.garvilix.databinding.FeedPersonalInfoCardBindingImpl;
import com.garmetro.garvilix.databinding.ItemExpenditureTypeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids must stay above 0: SparseIntArray.get returns 0 for an absent key, and getDataBinder
   * treats 0 as an unknown layout.
   */
  public static final int LAYOUT_ACTIVITYADDEXPENDITURE = 1;

  public static final int LAYOUT_ACTIVITYCAREXPENDITURELIST = 2;

  public static final int LAYOUT_FEEDCARMAINTENANCECARDITEM = 3;

  public static final int LAYOUT_FEEDLOGINCARD = 4;

  public static final int LAYOUT_FEEDPERSONALINFOCARD = 5;

  public static final int LAYOUT_ITEMEXPENDITURETYPE = 6;

  /**
   * Keyed by layout resource id and filled once in the static block below, before any lookup.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(6);

  static {
    layoutIdMap.put(R.layout.activity_add_expenditure, LAYOUT_ACTIVITYADDEXPENDITURE);
    layoutIdMap.put(R.layout.activity_car_expenditure_list, LAYOUT_ACTIVITYCAREXPENDITURELIST);
    layoutIdMap.put(R.layout.feed_car_maintenance_card_item, LAYOUT_FEEDCARMAINTENANCECARDITEM);
    layoutIdMap.put(R.layout.feed_login_card, LAYOUT_FEEDLOGINCARD);
    layoutIdMap.put(R.layout.feed_personal_info_card, LAYOUT_FEEDPERSONALINFOCARD);
    layoutIdMap.put(R.layout.item_expenditure_type, LAYOUT_ITEMEXPENDITURETYPE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // For example, R.layout.feed_login_card gives 4, the tag must equal
    // "layout/feed_login_card_0", and a FeedLoginCardBindingImpl is returned; a layout not in the
    // map gives 0 and falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMEXPENDITURETYPE: {
          // The tag is compared as an exact string, so any other tag on this layout's view, even
          // one with a different suffix, throws.
          if ("layout/item_expenditure_type_0".equals(tag)) {
            return new ItemExpenditureTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_expenditure_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDLOGINCARD: {
          if ("layout/feed_login_card_0".equals(tag)) {
            return new FeedLoginCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_login_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDEXPENDITURE: {
          if ("layout/activity_add_expenditure_0".equals(tag)) {
            return new ActivityAddExpenditureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_expenditure is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAREXPENDITURELIST: {
          if ("layout/activity_car_expenditure_list_0".equals(tag)) {
            return new ActivityCarExpenditureListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_car_expenditure_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDPERSONALINFOCARD: {
          if ("layout/feed_personal_info_card_0".equals(tag)) {
            return new FeedPersonalInfoCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_personal_info_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDCARMAINTENANCECARDITEM: {
          if ("layout/feed_car_maintenance_card_item_0".equals(tag)) {
            return new FeedCarMaintenanceCardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_car_maintenance_card_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // A known layout only gets the tag check on the first view; no binding is built from a view
    // array, so this method returns null whenever it does not throw.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // For example, "layout/item_expenditure_type_0" gives R.layout.item_expenditure_type, while a
    // null or unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 is mapped, to "_all"; SparseArray.get returns null for any other id.
    String tmpVal = BrIdMap.brIds.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Listing the base adapters mapper lets data binding also resolve the layouts and ids that
    // mapper holds.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class BrIdMap {
    public static final SparseArray<String> brIds = new SparseArray<String>(2);

    static {
      brIds.put(0, "_all");
    }

    public BrIdMap() {}
  }

  private static class LayoutTagMap {
    /**
     * Must hold the same six layouts as layoutIdMap, with tags equal to those getDataBinder
     * compares, or getLayoutId and getDataBinder disagree.
     */
    public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(6);

    static {
      layoutTags.put("layout/activity_add_expenditure_0", R.layout.activity_add_expenditure);
      layoutTags.put("layout/activity_car_expenditure_list_0", R.layout.activity_car_expenditure_list);
      layoutTags.put("layout/feed_car_maintenance_card_item_0", R.layout.feed_car_maintenance_card_item);
      layoutTags.put("layout/feed_login_card_0", R.layout.feed_login_card);
      layoutTags.put("layout/feed_personal_info_card_0", R.layout.feed_personal_info_card);
      layoutTags.put("layout/item_expenditure_type_0", R.layout.item_expenditure_type);
    }

    public LayoutTagMap() {}
  }
}
