/*
 * Feeds City rows to a PinnedHeaderListView, showing each name plus a group label only where a new
 * group starts, and answers section queries for an index bar and the pinned header. Types other
 * than 100003 take sections from the first letter of City.group. Type 100003 splits rows into
 * opened and unopened cities by openBizForWrapper, with fixed labels. hideGroups turns every label
 * and header off. The methods that change items lock on it.
 */
package app.cityselect;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.adapter.BaseListAdapter;

import com.didichuxing.cube.widget.PinnedHeaderListView;
import com.garvilix.cityselector.City;
import com.garvilix.cityselector.R;

import java.util.List;

/**
 * 用于展示所有城市的{@link ListView} adapter
 *
 */
public class CityAdapter extends BaseListAdapter<City>  implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    /**
     * When true, labels and the pinned header are hidden and getPinnedHeaderState returns 0;
     * setShowGroups stores the inverse of its argument.
     */
    public boolean hideGroups = false;
    public int type = -1;
    /**
     * 其他类型的分类
     */
    public static int OTHER_SECTION = 27;

    /**
     * 头部偏移位置大小
     */
    public int headerOffset;

    /**
     * @param context 上下文
     * @param dataResources  显示的数据源
     * @param type 显示类型
     * @param headerOffset 头部偏移量
     */
    public CityAdapter(Context context, List<City> dataResources, int type, int headerOffset) {
        super(context, dataResources);
        this.type = type;
        this.headerOffset = headerOffset;
    }

    /**
     * 移除所有城市
     */
    public void clearCities() {
        synchronized (items) {
            items.clear();
        }
    }

    /**
     * 获取城市列表
     */
    public List<City> getCities() {
        return items;
    }

    /**
     * 搜索首字母索引方法
     * @param section section ascii (A-Z)
     * @return array index
     */
    @Override
    public int getPositionForSection(int section) {
        // The letter check sits inside the loop, so an out-of-range section gives 0 on a non-empty
        // list but -1 on an empty one.
        if (items == null || context == null) {
            return 0;
        }
        int errorCode = -1;
        for (int i = 0; i < items.size(); i++) {
            if (section > 'Z' || section < 'A') {
                return 0;
            }
            City city = items.get(i);
            String cityGroup = city.group;

            if (!TextUtils.isEmpty(cityGroup)) {
                // Section 'B' returns the first row whose group starts with B, as a raw items
                // index with no headerOffset added.
                char first = cityGroup.toCharArray()[0];
                if (first == section) {
                    return i;
                }
            }
        }
        return errorCode;
    }

    /**
     * 根据索引获取段落信息
     * @param position array index
     * @return section index
     */
    @Override
    public int getSectionForPosition(int position) {
        // Drops headerOffset leading rows, clamped at 0: with headerOffset 2, position 5 reads
        // items[3] and positions 0 to 2 all read items[0].
        position = Math.max(0, position - headerOffset);
        String cityGroup = "";

        if (items != null && items.size() > position
                && !TextUtils.isEmpty(items.get(position).group)) {
            if (type != 100003) {
                cityGroup = items.get(position).group;
                char key = cityGroup.toCharArray()[0];
                // A group starting with C gives 'C' - 'A' + 1 = 3; any other first character gives
                // 0 only when the whole group equals the star string, else OTHER_SECTION.
                if (key >= 'A' && key <= 'Z') {
                    return key - 'A' + 1;
                } else if (context.getResources().getString(R.string.star).equals(items.get(position).group)) {
                    return 0;
                } else {
                    return OTHER_SECTION;
                }
            } else {
                // Opened cities are section 0 and unopened ones section 1; with groups hidden
                // every row is 0, so no boundary appears.
                if (!hideGroups) {
                    if (items.get(position).openBizForWrapper) {
                        return 0;
                    } else {
                        return 1;
                    }
                } else {
                    return 0;
                }
            }

        } else {
            return 0;
        }
    }

    /**
     * @return null
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * The cast means this listener works only on a PinnedHeaderListView; any other list throws
     * ClassCastException on scrolling.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        ((PinnedHeaderListView) view).updateHeader(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling or a fling hides the soft keyboard for this view's window.
        if (scrollState != SCROLL_STATE_IDLE) {
            ((InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    view.getWindowToken(), 0);
        }
    }

    /**
     * In the letter layout the label shows where the group differs from the previous row's: groups
     * A, B, B label rows 0 and 1 only.
     */
    @Override
    public void bindView(City city, int position) {
        ((TextView) findView(R.id.search_city_name)).setText(city.name);
        TextView textView = ((TextView) findView(R.id.search_group));
        textView.setText(city.group);

        if(hideGroups) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        if (type != 100003) {
            textView.setVisibility(View.VISIBLE);

            if (position == 0) {
                textView.setVisibility(View.VISIBLE);
                return;
            }

            String lastCity = items.get(position - 1).group;
            if (!lastCity.equals(city.group)) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        } else {
            if(!hideGroups) {
                // The opened label appears only on row 0, so opened cities must come first for it
                // to show.
                if (position == 0 && city.openBizForWrapper) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("已开城城市");
                } else if (!city.openBizForWrapper) {
                    // Row 0 compares with itself after the clamp, so an unopened city there is
                    // labelled; after that, only the first unopened row following an opened one is
                    // labelled.
                    City lastCity = getItem(Math.max(position - 1, 0));
                    if (city == lastCity
                            || (lastCity != null
                            && lastCity.openBizForWrapper
                            && !city.openBizForWrapper)) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText("未开城城市，暂时无法使用");
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                } else {
                    textView.setVisibility(View.GONE);
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        }


    }

    /**
     * 添加城市数据到数据源
     * @param cities 城市集合列表
     */
    public void appendCities(List<City> cities) {
        synchronized (items) {
            items.addAll(cities);
        }
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 past the end, for the "$" group or with groups hidden. Otherwise it returns 2
        // when the next row's section differs and 1 if not: groups A, A, B at headerOffset 0 give
        // 1 for position 0 and 2 for position 1.
        int realPosition = position ;
        if (getCount() <= realPosition || items.get(realPosition).group.equals("$")
                || hideGroups) {
            return 0;
        }

        if (getSectionForPosition(realPosition) != getSectionForPosition(realPosition + 1)
                && !hideGroups) {
            return 2;
        } else if(!hideGroups){
            return 1;
        }

        return 0;
    }

    @SuppressWarnings("static-access")
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        if (position < 0 || header == null) {
            return;
        }
        TextView head = (TextView) header.findViewById(R.id.search_city_pinned_header);
        if(hideGroups) {
            head.setVisibility(View.GONE);
            return;
        }
        head.setVisibility(View.GONE);

        if(type != 100003) {
            // The letter layout always shows the group of items[position], so position must be a
            // valid items index.
            String title = items.get(position).group;
            head.setVisibility(View.VISIBLE);
            head.setText(title);
        } else {
            if (!hideGroups) {
                City curCity = getItem(position);
                // Same rules as the 100003 branch of bindView, with null checks on the fetched
                // items.
                if (position == 0 && curCity != null && curCity.openBizForWrapper) {
                    head.setVisibility(View.VISIBLE);
                    head.setText("已开城城市");
                } else if (curCity != null && !curCity.openBizForWrapper) {
                    City lastCity = getItem(Math.max(position - 1, 0));
                    if (curCity == lastCity || (lastCity != null && lastCity.openBizForWrapper && !curCity.openBizForWrapper)) {
                        head.setVisibility(View.VISIBLE);
                        head.setText("未开城城市，暂时无法使用");
                    } else {
                        head.setVisibility(View.GONE);
                    }
                } else {
                    head.setVisibility(View.GONE);
                }
            } else {
                head.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 首位添加一项数据
     *
     * @param city city
     */
    public void addFirst(City city) {
        synchronized (items) {
            items.add(0, city);
        }
    }

    /**
     * Nothing redraws here; the new value applies on the next bind or header update.
     */
    public void setShowGroups(boolean showGroups) {
        this.hideGroups = !showGroups;
    }

    /**
     * @deprecated 此方法不做任何处理
     */
    @Deprecated
    public void setLegacyShowGroups(boolean showGroups) {
    }
}
