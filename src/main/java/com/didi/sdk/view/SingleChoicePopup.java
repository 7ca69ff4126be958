/*
 * Shows a titled list popup in which one row is highlighted as the current choice. Callers set the
 * title, message, left-button listener, adapter and starting index before the views are built.
 * setupViews then reads them once, fills the title bar and binds the adapter to the list, copying
 * the index in first. SingleChoiceAdapter draws each ChoiceItem through a ViewHolder kept in the
 * row's tag and colours the row whose position equals selectedPosition. Row clicks go to a
 * SingleChoiceItemListener built on this popup, and the caller's listener can be read back through
 * the static getOnItemClickListener.
 */
package com.didi.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;

import app.popup.SingleChoiceDismissListener;
import app.popup.SingleChoiceItemListener;

import java.util.List;

public class SingleChoicePopup extends SimplePopupBase {

    public String message;
    public String title;
    public AdapterView.OnItemClickListener itemClickListener;
    public View.OnClickListener leftListener;
    public SingleChoiceAdapter adapter;
    public CommonPopupTitleBar titleBar;
    public ListView listView;
    /**
     * -1 matches no adapter position, so by default no row gets the highlight colour.
     */
    public int selectedIndex = -1;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLeftListener(View.OnClickListener leftListener) {
        this.leftListener = leftListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getLayoutId() {
        return R.layout.v_common_single_choice_popup;
    }

    @Override
    public void setupViews() {
        // rootView comes from the base class. The fields below are read only here, so setters
        // called after this point do not change the shown views.
        initViews(rootView);
    }

    private void initViews(View view) {
        titleBar = view.findViewById(R.id.title_bar);
        titleBar.setTitle(title);
        // A null or empty message leaves the title bar's message untouched.
        if (!TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }
        // Without a caller listener, the left button gets a SingleChoiceDismissListener bound to
        // this popup.
        titleBar.setLeft(leftListener == null ?
                new SingleChoiceDismissListener(this) : leftListener);
        // With no adapter, the list is never looked up and no row-click handler is attached.
        if (adapter != null) {
            // The index is copied into the adapter before it is bound, so the first layout pass
            // already colours that row.
            adapter.setSelectedPosition(selectedIndex);
            listView = view.findViewById(R.id.lv_content_list);
            listView.setAdapter(adapter);
            // The handler is given this popup, not itemClickListener itself;
            // getOnItemClickListener is the static accessor for that field.
            listView.setOnItemClickListener(new SingleChoiceItemListener(this));
        }
    }

    public void setAdapter(@NonNull SingleChoiceAdapter adapter) {
        this.adapter = adapter;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 简单的单选适配器
     */

    public static class SingleChoiceAdapter extends BaseAdapter {
        public Context context;
        public LayoutInflater inflater;
        public List<ChoiceItem> items;
        public int selectedPosition = -1;

        public SingleChoiceAdapter(@NonNull Activity context, @NonNull List<ChoiceItem> items) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.items = items;
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list shows no rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public ChoiceItem getItem(int position) {
            // An out-of-range position or a null list returns null instead of throwing; getView
            // then leaves that row's views as they were.
            if (items == null || position < 0 || position >= items.size()) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A fresh row is inflated and its ViewHolder is stored as the tag. A recycled row is
            // assumed to carry that tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.v_common_pop_list_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ChoiceItem item = getItem(position);
            if (item != null) {
                viewHolder.contentText.setText(item.text);
                // Visibility is set in both branches because a recycled row may still show an
                // earlier item's subtitle or icon.
                if (!TextUtils.isEmpty(item.subtitle)) {
                    viewHolder.minContentText.setVisibility(View.VISIBLE);
                    viewHolder.minContentText.setText(item.subtitle);
                } else {
                    viewHolder.minContentText.setVisibility(View.GONE);
                }
                // Resource ids are positive, so the ChoiceItem default of 0 means no icon.
                if (item.iconRes > 0) {
                    viewHolder.icon.setImageResource(item.iconRes);
                    viewHolder.icon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.icon.setVisibility(View.GONE);
                }
                // The cast assumes ll_root sits inside a FrameLayout in the row layout. The
                // gravity from getGravity is written back on every bind.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                        viewHolder.rootLayout.getLayoutParams();
                layoutParams.gravity = getGravity();
                viewHolder.rootLayout.setLayoutParams(layoutParams);
                // Example: with selectedPosition 2, row 2 gets the recommend colour and rows 0, 1
                // and 3 get dark gray. Both branches set a colour, so recycled rows don't keep the
                // highlight.
                if (position == selectedPosition) {
                    viewHolder.contentText.setTextColor(context.getResources().
                            getColor(R.color.common_dialog_recommend_option_txt_color));
                } else {
                    viewHolder.contentText.setTextColor(context.getResources().
                            getColor(R.color.dark_gray));
                }
            }
            return convertView;
        }

        /**
         * Rows are left-aligned and vertically centred; a subclass can override this to place
         * every row differently.
         */
        public int getGravity() {
            return Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }

        /**
         * Caches the four child views of one row, so findViewById runs once per inflated row.
         */
        public static class ViewHolder {
            public LinearLayout rootLayout;
            public ImageView icon;
            public TextView contentText;
            public TextView minContentText;

            public ViewHolder(View rootView) {
                rootLayout = rootView.findViewById(R.id.ll_root);
                icon = rootView.findViewById(R.id.iv_icon);
                contentText = rootView.findViewById(R.id.tv_content);
                minContentText = rootView.findViewById(R.id.tv_min_content);
            }
        }
    }

    public static class ChoiceItem {
        /**
         * text starts empty rather than null. A null or empty subtitle hides the second line, and
         * an iconRes of 0 hides the icon.
         */
        public String text = "";
        public String subtitle;
        public int iconRes = 0;
    }

    /**
     * Static accessor for the caller's row-click listener, for code outside this class that holds
     * the popup.
     */
    public static AdapterView.OnItemClickListener getOnItemClickListener(SingleChoicePopup o) { return o.itemClickListener; }
}
