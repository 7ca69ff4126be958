/*
 * Lists third-party login options as icon-and-name rows and reports a tap on an icon to the
 * registered EntranceClickListener by row position. Each bind attaches a fresh
 * ThirdWayClickListener that holds this adapter and the position. That listener reads the
 * adapter's listener only when clicked.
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

import app.login.state.LoginLogger;
import app.thirdparty.ThirdPartyChannel;

import java.util.List;

/**
 * 第三方登录入口列表 adapter
 */
public class ThirdPartyEntranceAdapter extends BaseAdapter {

    public static final String TAG = "ThirdPartyEntranceAdapt";
    public Context context;
    public List<ThirdPartyChannel> entries;
    public LayoutInflater inflater;
    /**
     * Read when an icon is clicked; when it is null, taps do nothing.
     */
    public EntranceClickListener listener;


    /**
     * Receives the zero-based position of the tapped entry; the receiver looks up the channel in
     * entries itself.
     */
    public interface EntranceClickListener {
        void onEntranceClick(int position);
    }


    public ThirdPartyEntranceAdapter(Context context, EntranceClickListener listener, List<ThirdPartyChannel> list) {
        this.context = context;
        this.entries = list;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;

        // This reads list.size(), so the constructor needs a non-null list even though getCount
        // copes with a null entries field.
        LoginLogger.log(TAG, "getThirdPartyLoginList size " + list.size());
    }


    @Override
    public int getCount() {
        if (entries == null) {
            return 0;
        }
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null; callers use entries to get the channel at a position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EntranceViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the row the list's layout
            // parameters without attaching it here.
            convertView = inflater.inflate(R.layout.login_unify_view_third_way, parent, false);
            holder = new EntranceViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }
        holder = (EntranceViewHolder) convertView.getTag();

        ThirdPartyChannel channel = entries.get(position);
        holder.nameView.setText(channel.getName());
        holder.icon.setBackgroundResource(channel.getIconRes());
        // Only the icon is clickable. A new listener on each bind keeps a recycled row from
        // reporting its old position.
        holder.icon.setOnClickListener(new ThirdWayClickListener(this, position));

        return convertView;
    }

    class EntranceViewHolder {
        public ImageView icon;
        public TextView nameView;
    }


}
