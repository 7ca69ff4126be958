/*
 * Supplies list rows for prompt entries, each showing a title and an optional description. Rows
 * are recycled through a holder stored in the view's tag. Every bind resets size, weight,
 * visibility and text, so nothing from a previous entry carries over. An entry without a
 * description shows a smaller plain title alone; one with a description gets a larger bold title
 * above its text.
 */
package app.login.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.entity.PromptContent;

import app.util5.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PromptContentAdapter extends BaseAdapter {
    public List<PromptContent> items;
    public Context context;

    public PromptContentAdapter(@NonNull Context context, @NonNull List<PromptContent> items) {
        this.context = context;
        this.items = items;
        // A null list becomes empty, so getCount returns 0 instead of failing.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PromptViewHolder holder;
        if (convertView == null) {
            // The row is inflated only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.login_unify_item_list_hint_des, null);
            holder = new PromptViewHolder();
            holder.pointView = convertView.findViewById(R.id.tv_point);
            holder.tagView = convertView.findViewById(R.id.tv_tag);
            holder.descView = convertView.findViewById(R.id.tv_des);
            convertView.setTag(holder);
        } else {
            holder = (PromptViewHolder) convertView.getTag();
        }

        PromptContent item = items.get(position);
        if (StringUtils.isEmpty(item.getDesc())) {
            // getDimension returns pixels, so the size is applied in PX units to avoid scaling it
            // a second time.
            holder.tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.login_unify_dimen_12dp));
            holder.tagView.setTypeface(Typeface.DEFAULT);
            // The description is hidden, so a recycled row does not show a previous entry's text.
            holder.descView.setVisibility(View.GONE);
        } else {
            holder.tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.login_unify_dimen_14dp));
            holder.tagView.setTypeface(Typeface.DEFAULT_BOLD);
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(item.getDesc());
        }

        // An empty title clears the tag's text.
        if (!StringUtils.isEmpty(item.getTitle())) {
            holder.tagView.setText(item.getTitle());
        } else {
            // Without this, a recycled row would keep the previous entry's title.
            holder.tagView.setText("");
        }

        return convertView;
    }

    /**
     * Caches the row's views so that a recycled row skips findViewById.
     */
    class PromptViewHolder {
        public TextView pointView;
        public TextView tagView;
        public TextView descView;
    }
}
