/*
 * Lists third-party accounts, each with its icon, its name and whether it is bound. Every row
 * comes from a ThirdPartyBindItem, which pairs a channel with a bound flag. Rows are recycled
 * through a holder kept in the view's tag, and icon, label and name are rewritten on each bind.
 */
package app.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;

import app.thirdparty.ThirdPartyChannel;

import java.util.List;

/**
 * 三方绑定adapter
 */
public class ThirdPartyBindAdapter extends BaseAdapter {

    public LayoutInflater inflater;

    /**
     * Must be non-null: getCount, getItem and getView use it without a check.
     */
    public List<ThirdPartyBindItem> items;
    public Context context;

    public ThirdPartyBindAdapter(List<ThirdPartyBindItem> items, Context context) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BindViewHolder holder;
        // A holder is made only for a fresh row; both paths then read it back from the tag below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.login_unify_view_third_party_item, null);
            holder = new BindViewHolder();
            holder.tagView = convertView.findViewById(R.id.tv_third_tag);
            holder.stateView = convertView.findViewById(R.id.tv_third_state);
            holder.icon = convertView.findViewById(R.id.iv_third_icon);
            convertView.setTag(holder);
        }

        holder = (BindViewHolder) convertView.getTag();
        ThirdPartyBindItem item = items.get(position);
        // The channel's icon is set as the background, not as the image source.
        holder.icon.setBackgroundResource(item.info.getIconRes());
        // The item's flag picks between the bound and unbound labels.
        holder.stateView.setText(item.bound ? context.getString(R.string.login_unify_third_party_bind) :
                context.getString(R.string.login_unify_third_party_unBind));
        holder.tagView.setText(item.info.getName());

        return convertView;
    }

    /**
     * Pairs a channel, which supplies the icon and name, with the flag that picks the state label.
     */
    public static class ThirdPartyBindItem {
        public boolean bound;
        public ThirdPartyChannel info;

        public ThirdPartyBindItem(ThirdPartyChannel info, boolean bound) {
            this.info = info;
            this.bound = bound;
        }
    }

    class BindViewHolder {
        public TextView tagView;
        public TextView stateView;
        public ImageView icon;
    }
}
