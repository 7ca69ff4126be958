/*
 * Binds payment channel models into fixed-width cards for a RecyclerView and styles each card from
 * the model's state value and text fields. Callers pass a list to setItems, which also clears the
 * cached card height; on the first bind, computeItemHeight picks one height for all cards from the
 * whole list. selectItem changes states on the shared models and has every row rebound, and each
 * bound card gets a click listener carrying its position and model. ThirdItemViewHolder keeps a
 * row's views plus the second description's original colours, so a reused row can be restored.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.onecar.R;

import pay.util.ImageLoader;
import app.unipay.universal.onecar.ui.view.callback.PayItemClickListener;
import app.unipay.ui.bill.ThirdPayClickListener;

import java.util.ArrayList;
import java.util.List;

public class UniversalPayThirdAdapter extends RecyclerView.Adapter<UniversalPayThirdAdapter.ThirdItemViewHolder> {
    /**
     * Holds the caller's list as given, so state changes made here are seen by anything else
     * holding the same models.
     */
    public List<UniversalPayItemModel> items = new ArrayList<>();
    /**
     * Cached height shared by all cards; null means it has not yet been computed for the current
     * list.
     */
    public Integer itemHeight;
    public PayItemClickListener listener;

    /**
     * Static accessor the click listener uses to reach the adapter's callback.
     */
    public static PayItemClickListener getListener(UniversalPayThirdAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setListener(PayItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ThirdItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.universal_pay_third_item, viewGroup, false);
        return new ThirdItemViewHolder(itemView);
    }

    public void setItems(List<UniversalPayItemModel> mItems) {
        // The height cache is cleared before the new list arrives so the next bind measures the
        // new contents; notifyDataSetChanged rebinds every row.
        this.itemHeight = null;
        this.items = mItems;
        notifyDataSetChanged();
    }

    /**
     * Puts the chosen row in state 5, which shows its spinner, and moves any other row in state 1
     * to 2; other states are untouched. Example: states [1, 0, 2] with position 2 become [2, 0,
     * 5]. Every row is notified, and a position outside the list changes only state-1 rows.
     */
    public void selectItem(int position) {
        int itemCount = this.items.size();
        for (int i = 0; i < itemCount; i++) {
            UniversalPayItemModel model = (UniversalPayItemModel) this.items.get(i);
            if (i == position) {
                model.setState(5);
            } else if (model.getState() == 1) {
                model.setState(2);
            }
            notifyItemChanged(i);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ThirdItemViewHolder viewHolder, int position) {
        UniversalPayItemModel model = (UniversalPayItemModel) this.items.get(position);
        // Each property the state switch may change is first set back to its default, because a
        // recycled holder still carries the previous row's look.
        if (viewHolder != null && model != null) {
            Context context = ThirdItemViewHolder.getRoot(viewHolder).getContext();
            ThirdItemViewHolder.getRoot(viewHolder).setVisibility(View.VISIBLE);
            ThirdItemViewHolder.getRoot(viewHolder).setEnabled(true);
            ThirdItemViewHolder.getRoot(viewHolder).setSelected(false);
            ThirdItemViewHolder.getRoot(viewHolder).setContentDescription(model.name);
            // 对icon透明度进行回复。
            ThirdItemViewHolder.getIcon(viewHolder).setImageAlpha(255);
            // 字体颜色进行复原
            ThirdItemViewHolder.getTitle(viewHolder).setTextColor(context.getResources().getColor(R.color.color_333333));
            // 设置图标
            bindIcon(ThirdItemViewHolder.getIcon(viewHolder), model);
            // 设置标题
            setTextOrHide(ThirdItemViewHolder.getTitle(viewHolder), model.name);
            // 设置第一行描述
            if(!TextUtils.isEmpty(model.descFirstLine)){
                // descFirstLine wins and uses the normal grey; marketDesc shows only without it,
                // in a separate colour resource; with neither the view is hidden.
                ThirdItemViewHolder.getFirstDesc(viewHolder).setTextColor(context.getResources().getColor(R.color.color_757575));
                setTextOrHide(ThirdItemViewHolder.getFirstDesc(viewHolder), model.descFirstLine);
            }else if(!TextUtils.isEmpty(model.marketDesc)){
                ThirdItemViewHolder.getFirstDesc(viewHolder).setTextColor(context.getResources().getColor(R.color.color_FF7F41));
                setTextOrHide(ThirdItemViewHolder.getFirstDesc(viewHolder), model.marketDesc);
            }else{
                setTextOrHide(ThirdItemViewHolder.getFirstDesc(viewHolder), null);
            }
            // 设置第二行描述
            ThirdItemViewHolder.getSecondDesc(viewHolder).setTextColor(viewHolder.secondDescColors);
            setTextOrHide(ThirdItemViewHolder.getSecondDesc(viewHolder), model.descSecondLine);
            // State 0 greys all text, dims the icon and disables the card; 1 marks it selected; 5
            // shows the spinner; states 0 to 4 hide the spinner, and values outside 0 to 5 leave
            // it as the recycled holder had it.
            switch (model.getState()) {
                case 0:
                    ThirdItemViewHolder.getLoading(viewHolder).setVisibility(View.GONE);
                    ThirdItemViewHolder.getIcon(viewHolder).setImageAlpha(102);
                    ThirdItemViewHolder.getTitle(viewHolder).setTextColor(context.getResources().getColor(R.color.color_B3B3B3));
                    ThirdItemViewHolder.getFirstDesc(viewHolder).setTextColor(context.getResources().getColor(R.color.color_B3B3B3));
                    ThirdItemViewHolder.getSecondDesc(viewHolder).setTextColor(context.getResources().getColor(R.color.color_B3B3B3));
                    ThirdItemViewHolder.getRoot(viewHolder).setEnabled(false);
                    break;
                case 1:
                    ThirdItemViewHolder.getRoot(viewHolder).setSelected(true);
                    ThirdItemViewHolder.getLoading(viewHolder).setVisibility(View.GONE);
                    break;
                case 2:
                    ThirdItemViewHolder.getLoading(viewHolder).setVisibility(View.GONE);
                    break;
                case 3:
                    ThirdItemViewHolder.getLoading(viewHolder).setVisibility(View.GONE);
                    break;
                case 4:
                    ThirdItemViewHolder.getLoading(viewHolder).setVisibility(View.GONE);
                    break;
                case 5:
                    ThirdItemViewHolder.getLoading(viewHolder).setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Width is a fixed 75dp dimension; the height comes from computeItemHeight, so all
            // cards match.
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(getDimensionPx(context, R.dimen.dp_75), computeItemHeight(context));
            ThirdItemViewHolder.getRoot(viewHolder).setLayoutParams(param);
            // A new listener is created on every bind with the current position and model.
            ThirdItemViewHolder.getRoot(viewHolder).setOnClickListener(new ThirdPayClickListener(this, position, model));
        }
    }

    /**
     * Returns the cached value when present; otherwise starts at 70dp, switches to 85dp if any
     * item has a second line plus either a first line or market text, and caches the result.
     * Example: title-only items give 70dp, while one item with descFirstLine and descSecondLine
     * makes every card 85dp. With no context or no items it returns 0 and caches nothing.
     */
    private int computeItemHeight(Context context) {
        if (this.itemHeight != null) {
            return this.itemHeight;
        }
        if (!(context == null || this.items == null || this.items.size() <= 0)) {
            this.itemHeight = getDimensionPx(context, R.dimen.dp_70);
            for (UniversalPayItemModel model : this.items) {
                if (!TextUtils.isEmpty(model.descSecondLine) &&
                        (!TextUtils.isEmpty(model.marketDesc) || !TextUtils.isEmpty(model.descFirstLine))) {
                    this.itemHeight = getDimensionPx(context, R.dimen.dp_85);
                }
            }
            return this.itemHeight;
        }
        return 0;
    }

    private int getDimensionPx(@NonNull Context context, @DimenRes int dimen) {
        // getDimension returns pixels as a float; the cast truncates toward zero.
        return (int) context.getResources().getDimension(dimen);
    }

    private void bindIcon(ImageView icon, UniversalPayItemModel model) {
        // A URL load that throws falls back to the bundled icon for the channel id; with no URL
        // the bundled icon is used directly.
        if (!TextUtils.isEmpty(model.iconURL)) {
            try {
                ImageLoader.loadImage(icon.getContext(), model.iconURL, icon);
            } catch (Exception e) {
                e.printStackTrace();
                setIconById(icon, model.id);
            }
        } else {
            setIconById(icon, model.id);
        }
    }

    /**
     * Maps channel ids to bundled icon resources; an id that matches no branch leaves whatever
     * image the view already shows.
     */
    private void setIconById(ImageView icon, int channel) {
        if (channel == 127 || channel == 133 || channel == 194) {
            icon.setImageResource(R.mipmap.pay_icon_wechat);
        } else if (channel == 128 || channel == 134) {
            icon.setImageResource(R.mipmap.pay_icon_alipay);
        } else if (channel == 121) {
            icon.setImageResource(R.mipmap.pay_icon_company);
        } else if (channel == 132 || channel == 144) {
            icon.setImageResource(R.mipmap.pay_icon_qqwallet);
        } else if (channel == 136 || channel == 135) {
            icon.setImageResource(R.mipmap.pay_icon_yiwangtong);
        } else if (channel == 9100) {
            icon.setImageResource(R.mipmap.pay_icon_lovepay);
        } else if (channel == 150) {
            icon.setImageResource(R.mipmap.pay_icon_visa2);
        } else if (channel == 161) {
            icon.setImageResource(R.mipmap.pay_icon_dd_credit);
        } else if (channel == 162) {
            icon.setImageResource(R.mipmap.pay_icon_zhift2);
        } else if (channel == 123) {
            icon.setImageResource(R.mipmap.pay_icon_chuxingcard);
        } else if (channel == 126) {
            icon.setImageResource(R.mipmap.pay_icon_balance);
        } else if (channel == 121) {
            icon.setImageResource(R.mipmap.pay_icon_company);
        } else if (channel == 118) {
            icon.setImageResource(R.mipmap.pay_icon_yufu);
        } else if (channel == 161) {
            icon.setImageResource(R.mipmap.pay_icon_dd_credit);
        }
        else if (channel == 115) {
            icon.setImageResource(R.mipmap.pay_icon_dd_thcz);
        }
        else if (channel == 108) {
            icon.setImageResource(R.mipmap.pay_icon_experience_card);
        }
        // 零钞充值渠道图标
        else if (channel == 180) {
            icon.setImageResource(R.mipmap.pay_icon_change);
        }
        // 亲情卡渠道图标
        else if (channel == 3001) {
            icon.setImageResource(R.mipmap.pay_icon_family);
        }
    }

    /**
     * Null or empty text hides the view so it takes no space; otherwise the view is shown with the
     * text.
     */
    private void setTextOrHide(TextView textView, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    public class ThirdItemViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout root;
        public ImageView icon;
        public TextView title;
        public TextView firstDesc;
        public TextView secondDesc;
        public ProgressBar loading;
        /**
         * Captured once from the inflated layout so onBindViewHolder can restore the original
         * colours after state 0 replaces them.
         */
        private final ColorStateList secondDescColors;

        public ThirdItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = (FrameLayout) itemView.findViewById(R.id.universal_pay_third_item_root);
            this.icon = (ImageView) itemView.findViewById(R.id.universal_pay_third_item_icon);
            this.title = (TextView) itemView.findViewById(R.id.universal_pay_third_item_title);
            this.firstDesc = (TextView) itemView.findViewById(R.id.universal_pay_third_item_first_desc);
            this.secondDesc = (TextView) itemView.findViewById(R.id.universal_pay_third_item_second_desc);
            // Read right after lookup, before any bind can change the colour.
            this.secondDescColors = this.secondDesc.getTextColors();
            this.loading = (ProgressBar) itemView.findViewById(R.id.universal_pay_third_item_loading);
        }

        /**
         * Static accessors that onBindViewHolder uses to reach the holder's views.
         */
        public static FrameLayout getRoot(ThirdItemViewHolder holder) {
            return holder.root;
        }

        public static ImageView getIcon(ThirdItemViewHolder holder) {
            return holder.icon;
        }

        public static TextView getTitle(ThirdItemViewHolder holder) {
            return holder.title;
        }

        public static TextView getFirstDesc(ThirdItemViewHolder holder) {
            return holder.firstDesc;
        }

        public static TextView getSecondDesc(ThirdItemViewHolder holder) {
            return holder.secondDesc;
        }

        public static ProgressBar getLoading(ThirdItemViewHolder holder) {
            return holder.loading;
        }

    }
}
