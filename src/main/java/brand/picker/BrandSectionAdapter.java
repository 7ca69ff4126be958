/*
 * Binds brands to the pinned-header brand list and maps list positions to alphabet sections for
 * the section indexer. getPositionForSection and getSectionForPosition treat list position i + 1
 * as data index i. Sections are 0 for position 0 or the star group, 1 to 26 for A to Z, and 27 for
 * any other group. While the list scrolls, the adapter moves the pinned header and hides the soft
 * keyboard.
 */
package brand.picker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.sdk.view.PinnedHeaderListView;
import com.didichuxing.didiam.bizcarcenter.R;
import com.didichuxing.didiam.bizcarcenter.brand.Brand;

import java.util.List;

import d.d.D.k.d.a.a_2;

/**
 * 品牌车型listView的适配器
 */
public class BrandSectionAdapter extends a_2<Brand> implements SectionIndexer, PinnedHeaderListView.a_2, AbsListView.OnScrollListener
{
    /**
     * Section number returned for a group that is neither a letter A to Z nor the star string.
     */
    public static int OTHER_SECTION_INDEX = 27;

    public BrandSectionAdapter(Context context, List<Brand> list)
    {
        super(context, list);
    }

    @Override
    public void a(View view, int type, int position)
    {
        // Non-positive types mean there is no header to draw; type t shows the group of data item
        // t - 1.
        if (type <= 0 || view == null)
        {
            return;
        }
        TextView headerTV = (TextView) view.findViewById(R.id.pinned_header);
        headerTV.setText(b.get(type - 1).group);
    }

    @Override
    public int a(int position)
    {
        if (position == 0)
        {
            return 0;
        }

        if (getCount() > position && !b.get(position).group.equals("$"))
        {
            // Yields 2 when the following position falls in a different section and 1 while it
            // stays in the same one. The result is 0 for position 0, for positions past the count,
            // and for the "$" group.
            if (getSectionForPosition(position) != getSectionForPosition(position + 1))
            {
                return 2;
            } else
            {
                return 1;
            }
        }

        return 0;
    }

    @Override
    public Object[] getSections()
    {
        // No section labels are supplied; only the position and section mapping is used.
        return null;
    }

    @Override
    public int getPositionForSection(int section)
    {
        // Before the list or context is set, every section maps to the top position.
        if (b == null || a == null)
        {
            return 0;
        }

        int count = b.size();
        for (int i = 0; i < count; i++)
        {
            // Only sections 'A' to 'Z', given as character codes, are searched; any other section
            // returns 0, and an empty list or a letter with no match returns -1. The first brand
            // whose group starts with the letter gives i + 1, e.g. section 'B' with groups A, A, B
            // returns 3.
            if (!(section > 'Z' || section < 'A'))
            {
                String str = b.get(i).group;
                if (!TextUtils.isEmpty(str) && str.toCharArray()[0] == section)
                {
                    return i + 1;
                }
            } else
            {
                return 0;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position)
    {
        if (position == 0)
        {
            return 0;
        }

        // The section comes from the group of data item position - 1. Both that group and the one
        // at position must be non-empty, otherwise the result is 0.
        if (b != null && b.size() > position && !TextUtils.isEmpty(b.get(position).group)
                && !TextUtils.isEmpty(b.get(position - 1).group))
        {
            char name = b.get(position - 1).group.toCharArray()[0];
            if (name >= 'A' && name <= 'Z')
            {
                // Letters map to 1 to 26, e.g. a group starting with 'C' gives 3.
                return name - 'A' + 1;
            } else if (a.getResources().getString(R.string.star).equals(b.get(position - 1).group))
            {
                return 0;
            } else
            {
                return OTHER_SECTION_INDEX;
            }
        }

        return 0;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        ((PinnedHeaderListView) view).a(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Any state other than idle, such as touch scrolling or a fling, hides the soft keyboard
        // for the list's window.
        if (scrollState != SCROLL_STATE_IDLE)
        {
            InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void a(Brand item, int position)
    {
        TextView brandName = (TextView) b(R.id.brand_name);
        brandName.setText(item.brandName);
        ImageView brandLogo = (ImageView) b(R.id.brand_logo);
        // Glide shows the placeholder drawable until the logo has loaded.
        Glide.with(a).load(item.getLogoUrl()).placeholder(R.drawable.placeholder).into(brandLogo);

        View groupName = b(R.id.brand_group);
        ((TextView) groupName).setText(item.group);
        // The group header shows on the first item and wherever the group differs from the
        // previous item, and is hidden within a run of the same group. Every branch leaves a
        // definite visibility because a recycled row keeps the state of the row it last showed.
        if (position == 0)
        {
            groupName.setVisibility(View.VISIBLE);
        } else if (!b.get(position - 1).group.equals(item.group))
        {
            if (groupName.getVisibility() != View.VISIBLE)
                groupName.setVisibility(View.VISIBLE);
        } else
        {
            if (groupName.getVisibility() != View.GONE)
                groupName.setVisibility(View.GONE);
        }
    }

}
