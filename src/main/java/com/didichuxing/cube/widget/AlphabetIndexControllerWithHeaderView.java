/*
 * Drives an alphabet side bar that scrolls a PinnedHeaderListView to the section under the finger
 * and shows the touched letter in a tip view. setTextView and setListView must be called before
 * touches arrive, because dispatchTouchEvent uses tipView unconditionally and listView for
 * positioning. The section indexer comes from the list adapter; a HeaderViewListAdapter is
 * unwrapped lazily on the first touch.
 */
package com.didichuxing.cube.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.didi.sdk.view.PinnedHeaderListView;

public class AlphabetIndexControllerWithHeaderView extends LinearLayout {
    public PinnedHeaderListView listView;
    /**
     * Null until it is resolved from the list adapter, either in setListView or on the first
     * touch.
     */
    public SectionIndexer indexer = null;
    public int sectionPosition = -1;
    public TextView tipView;
    public InputMethodManager inputMethodManager;

    public AlphabetIndexControllerWithHeaderView(Context context) {
        super(context);
        inflateLayout();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public AlphabetIndexControllerWithHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.cf_city_selector_layout, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(tipView.getApplicationWindowToken(), 0);
        }
        // This assumes the inflated layout's first child is the bar. Its child 0 is a header, and
        // the remaining children are letter TextViews of equal height.
        LinearLayout linearLayout = (LinearLayout) this.getChildAt(0);
        int count = linearLayout.getChildCount();
        int headerCount = 0;
        int headerHeight = linearLayout.getChildAt(0).getMeasuredHeight();
        if (ev.getY() > headerHeight) {
            // The letter rows share the height below the header. With a 540px bar, a 60px header
            // and 25 children, each row is (540-60)/24 = 20px. A touch at y=105 then maps to
            // (105-60)/20+1 = 3, the third letter child.
            int firstIndexHeight = (this.getChildAt(0).getMeasuredHeight() - headerHeight) / (count - 1);
            headerCount = (int) (ev.getY() - headerHeight) / firstIndexHeight + 1;
        }
        // Touches below the last row give headerCount >= count, and those only hide the tip.
        if (headerCount >= 0 && headerCount < count) {
            // Any action other than DOWN or MOVE, such as UP or CANCEL, hides the tip and consumes
            // the event.
            if (ev.getAction() != MotionEvent.ACTION_DOWN && ev.getAction() != MotionEvent.ACTION_MOVE) {
                tipView.setVisibility(View.INVISIBLE);
            } else {
                tipView.setVisibility(View.VISIBLE);
                String string = null;
                // Index 0 is the header row, which shows the star string resource instead of a
                // letter.
                if (headerCount == 0) {
                    string = getResources().getString(com.didi.sdk.base.privatelib.R.string.star);
                } else {
                    TextView header = (TextView) linearLayout.getChildAt(headerCount);
                    string = header.getText().toString();
                }
                tipView.setText(string);
                if (indexer == null) {
                    // 判断是否有列表和adapter
                    if (listView != null && listView.getAdapter() != null) {
                        // This assumes the wrapped inner adapter implements SectionIndexer.
                        Object obj = ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
                        indexer = (android.widget.SectionIndexer) obj;
                    } else {
                        tipView.setVisibility(View.INVISIBLE);
                        return false;
                    }
                }
                // The section is looked up by the first character of the tip text, passed as its
                // char code.
                int position = indexer.getPositionForSection(string.toCharArray()[0]);
                if (position != -1) {
                    sectionPosition = position;
                    if (sectionPosition >= 0 && sectionPosition < listView.getCount()) {
                        listView.setSelection(sectionPosition);
                        return true;
                    }
                    return false;
                } else {
                    // With no exact match, the following letters are tried in turn. For 'X' with
                    // no entries, 'Y' and then 'Z' are asked, and once past 'Z' the '#' section is
                    // used.
                    int i = 0;
                    while (true) {
                        if (++i + string.toCharArray()[0] > 'Z') {
                            position = indexer.getPositionForSection('#');
                            break;
                        }
                        position = indexer.getPositionForSection(i + string.toCharArray()[0]);
                        if (position != -1) {
                            break;
                        }
                    }
                    if (position != -1) {
                        listView.setSelection(position);
                        return true;
                    } else {
                        tipView.setVisibility(View.INVISIBLE);
                        return false;
                    }
                }
            }
            return true;
        } else {
            tipView.setVisibility(View.INVISIBLE);
            return true;
        }
    }


    public void setListView(PinnedHeaderListView listView) {
        this.listView = listView;
        this.indexer = null;
        this.listView = listView;
        ListAdapter adapter = listView.getAdapter();
        if (!(adapter instanceof HeaderViewListAdapter)) {
            this.indexer = (SectionIndexer) adapter;
        }
    }

    public void setTextView(TextView view) {
        this.tipView = view;
        if (null != view) {
            // The tip stays hidden until a DOWN or MOVE touch shows it.
            tipView.setVisibility(TextView.GONE);
        }
    }

}
