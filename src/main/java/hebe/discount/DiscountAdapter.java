/*
 * Backs a list of order discounts with two row layouts. Type 1 rows show only a selection icon.
 * Other rows show a name, expiry text and a best badge, or are faded and disabled when the
 * discount is unavailable. While binding, getView records the discount whose isSelect is set,
 * together with its row view, as the current selection. The shared DiscountClickListener reads and
 * replaces that pair through the static accessors and reports changes to the host, which is the
 * Context cast to DiscountView. Each row carries its discount under the hebe_discount tag so the
 * listener can find it.
 */
package hebe.discount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;

import hebe.pay.listener.DiscountView;
import app.util7.UrlBuilder;

import java.util.List;

public class DiscountAdapter extends BaseAdapter {
    public LayoutInflater        inflater;
    public List<HebeOrderInfo.Discount> discounts;
    public Context               context;
    /**
     * Null until a selected row is bound; after that, getView and the click listener keep it
     * paired with selectedView.
     */
    public HebeOrderInfo.Discount selectedDiscount;
    public View selectedView;
    /**
     * Obtained by casting the constructor's Context, so the adapter can only be built with a
     * context that implements DiscountView.
     */
    public DiscountView host;
    /**
     * One listener instance is shared by every clickable row; it tells rows apart by the discount
     * stored under the hebe_discount tag.
     */
    public View.OnClickListener clickListener=new DiscountClickListener(this);

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The discount's type field is returned as is, so it must be 0 or 1, the range that
        // getViewTypeCount allows for recycling.
        return discounts.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HebeOrderInfo.Discount discount = discounts.get(position);

        // Type 1 uses the reduced layout with only a selection icon; any other type gets the full
        // layout.
        if (1 == getItemViewType(position)) {
            ViewHolder holder;
            // The holder is built once per inflated view and stored as the plain tag; recycled
            // views reuse it instead of calling findViewById again.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.hebe_discount_none_item, parent, false);
                holder = new ViewHolder();
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.hebe_select);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Binding a selected row overwrites selectedDiscount and selectedView, so after
            // drawing they point at the last selected row bound, which the click listener later
            // resets to the normal icon.
            if (discount.isSelect) {
                selectedDiscount = discount;
                selectedView = convertView;
                holder.selectIcon.setImageResource(R.drawable.hebe_discount_selected);
            } else {
                holder.selectIcon.setImageResource(R.drawable.hebe_discount_normal);

            }
            // Stored under a keyed tag so it does not clash with the ViewHolder kept in the plain
            // tag.
            convertView.setTag(R.id.hebe_discount, discount);
            convertView.setOnClickListener(clickListener);
        } else {
            ViewHolder holder;
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.hebe_discount_item, parent, false);
                holder          = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.hebe_discount_name);
                holder.expView  = (TextView) convertView.findViewById(R.id.hebe_discount_exp);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.hebe_select);
                holder.contentLayout = convertView.findViewById(R.id.content_layout);
                holder.bestIcon = (ImageView) convertView.findViewById(R.id.hebe_best_icon);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(discount.getRightsName());

            // Only available discounts get the formatted expiry text, a visible selection icon and
            // the click listener.
            if (discount.isAvailable()) {
                holder.expView
                        .setText(context.getResources().getString(R.string.hebe_promotion_exp, UrlBuilder
                                .formatExpireTime(discount.getExpireTime())));
                holder.selectIcon.setVisibility(View.VISIBLE);
                if (discount.isSelect) {
                    holder.selectIcon.setImageResource(R.drawable.hebe_discount_selected);
                    selectedDiscount = discount;
                    selectedView = convertView;
                } else {
                    holder.selectIcon.setImageResource(R.drawable.hebe_discount_normal);

                }
                if (discount.isBest) {
                    holder.bestIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.bestIcon.setVisibility(View.GONE);
                }
                // Alpha and enabled state are set back explicitly because a recycled view may
                // still be faded and disabled from an unavailable discount.
                holder.contentLayout.setAlpha(1f);
                convertView.setEnabled(true);
                convertView.setOnClickListener(clickListener);
            } else {
                // Unavailable rows show the discount's own message in place of the expiry and are
                // drawn at half opacity with selection and best icons hidden.
                holder.expView.setText(discount.getMsgUnavailable());
                holder.selectIcon.setVisibility(View.GONE);
                holder.bestIcon.setVisibility(View.GONE);
                holder.contentLayout.setAlpha(0.5f);
                convertView.setEnabled(false);
            }

            convertView.setTag(R.id.hebe_discount, discount);
        }

        return convertView;
    }

    static class ViewHolder {
        public TextView  nameView;
        public TextView  expView;
        public ImageView selectIcon;
        public ImageView bestIcon;
        public View contentLayout;
    }

    /**
     * A context that does not implement DiscountView fails at the cast below with
     * ClassCastException.
     */
    public DiscountAdapter(Context context, List<HebeOrderInfo.Discount> discounts) {
        this.discounts = discounts;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        host = (DiscountView) this.context;
    }

    // Accessors used by DiscountClickListener
    public static HebeOrderInfo.Discount getSelectedDiscount(DiscountAdapter adapter) {
        return adapter.selectedDiscount;
    }

    public static View getSelectedView(DiscountAdapter adapter) {
        return adapter.selectedView;
    }

    public static DiscountView getHost(DiscountAdapter adapter) {
        return adapter.host;
    }

    /**
     * Setters return the value they store; they replace the same pair that getView fills in while
     * binding.
     */
    public static HebeOrderInfo.Discount setSelectedDiscount(DiscountAdapter adapter, HebeOrderInfo.Discount discount) {
        adapter.selectedDiscount = discount;
        return discount;
    }

    public static View setSelectedView(DiscountAdapter adapter, View view) {
        adapter.selectedView = view;
        return view;
    }

    /**
     * A null list yields zero rows, so the list asks no position-based method for a row.
     */
    @Override
    public int getCount() {return null != discounts ? discounts.size() : 0;}

    @Override
    public Object getItem(int position) {return discounts.get(position);}

    /**
     * Ids are plain positions, so they change whenever the list contents shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
