/*
 * Shows a list of verification channels, each row with a name, an icon loaded through Glide and a
 * checkbox, and keeps at most one row selected. setData copies the channels and preselects the row
 * whose channel id matches a default. A row tap moves the selection, rebinds every row and reports
 * the new position and channel id to the listener. selectedPosition is the one shared state read
 * by bind, onClick and getSelectedChannelId, with -1 meaning nothing is selected.
 */
package com.didi.payment.auth.feature.verify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.didi.payment.auth.R;
import com.didi.payment.auth.api.verify.bean.VerifyBean;

import java.util.ArrayList;
import java.util.List;

public class VerifyChannelListAdapter extends RecyclerView.Adapter {

    public List<VerifyBean.ChannelBean> channels = new ArrayList<>();
    public int selectedPosition = -1;
    public RequestManager glideManager;
    public OnChannelSelectedListener listener;

    /**
     * Glide's request manager is tied to the given context, so image loads follow that context's
     * lifecycle.
     */
    public VerifyChannelListAdapter(Context context) {
        glideManager = Glide.with(context);
    }

    public void setListener(OnChannelSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.auth_verify_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(position);
        }
    }

    public void clearSelection() {
        selectedPosition = -1;
        // A full refresh is needed because every row's checkbox image depends on selectedPosition.
        notifyDataSetChanged();
    }

    public void setData(List<VerifyBean.ChannelBean> data, int defaultChannel) {
        // A null list is ignored, leaving the current rows and selection in place.
        if (data == null) {
            return;
        }
        channels.clear();
        channels.addAll(data);

        // If no channel matches, selectedPosition keeps its previous value rather than being reset
        // to -1.
        selectPositionByChannelId(defaultChannel);

        notifyDataSetChanged();
    }

    private void selectPositionByChannelId(int defaultChannel) {
        // position counts the rows before the match; for channel ids [153, 127] and default 127
        // the loop stops with selectedPosition 1.
        int position = 0;
        for (VerifyBean.ChannelBean channelBean : channels) {
            if (channelBean.channelID == defaultChannel) {
                selectedPosition = position;
                break;
            } else {
                position++;
            }
        }
    }

    /**
     * 获取指定列表中选中的选项的 channelId, 未选中时返回 0
     */
    public int getSelectedChannelId() {
        // Walks the list to the selected index, so -1 or any index at or past the end leaves
        // channelId at 0; with selectedPosition 2 and three rows it returns the third row's
        // channelID.
        int channelId = 0;
        int position = 0;
        for (VerifyBean.ChannelBean channelBean : channels) {
            if (position == selectedPosition) {
                channelId = channelBean.channelID;
                break;
            }
            position++;
        }
        return channelId;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView iconView;
        public TextView nameView;
        public ImageView checkboxView;

        public ViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            checkboxView = itemView.findViewById(R.id.iv_checkbox);

            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            VerifyBean.ChannelBean channelBean = channels.get(position);

            nameView.setText(channelBean.channelName);

            glideManager.load(channelBean.icon).into(iconView);
            checkboxView.setImageResource(position == selectedPosition ? R.drawable.auth_btn_check_select : R.drawable.auth_btn_check_unselect);
        }

        @Override
        public void onClick(View v) {
            // Tapping the row that is already selected does nothing, so the listener is not fired
            // twice for the same choice.
            if (selectedPosition == getAdapterPosition()) {
                return;
            }

            selectedPosition = getAdapterPosition();
            // Rebinds all rows so the previously checked row switches to the unselected image.
            notifyDataSetChanged();

            if (listener != null) {
                listener.onChannelSelected(selectedPosition, getSelectedChannelId());
            }
        }
    }

    public interface OnChannelSelectedListener {
        void onChannelSelected(int position, int channelId);
    }
}
