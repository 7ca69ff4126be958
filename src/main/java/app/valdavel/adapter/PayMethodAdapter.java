/*
 * Binds a list of payment methods to rows of an AdapterView, each showing an icon, a wallet name
 * and a selected or normal mark, and tracks which method is chosen. The first item whose
 * defaultSelected is 1 becomes the initial selection. Each row stores its PayMethod as a tag under
 * R.id.dcep_bank. The shared PayMethodClickListener reads that tag, moves selectedMethod through
 * the static accessors and calls listener. The mark comes from selectedWalletId when it is
 * non-empty, and otherwise from each method's defaultSelected flag.
 */
package app.valdavel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.finance.dcep.R;
import com.garmetro.finance.dcep.net.response.DcepOrderInfo;

import dcep.support.DcepImageLoader;

import java.util.List;

/**
 * 支付方式列表适配器
 */
public class PayMethodAdapter extends BaseAdapter {

    /**
     * The list is held by reference, not copied; the click listener changes defaultSelected on
     * these same objects.
     */
    public List<DcepOrderInfo.PayMethod> payMethods;
    public PayMethodSelectedListener listener;
    public LayoutInflater inflater;
    public Context context;
    /**
     * When non-empty, only this decides the mark, by comparing it with each method's
     * bindedWalletId.
     */
    public String selectedWalletId;
    /**
     * Stays null when no item has defaultSelected == 1; PayMethodClickListener then sets it on the
     * first click.
     */
    public DcepOrderInfo.PayMethod selectedMethod;

    /**
     * One listener serves every row and finds the row's method from the view tag, not from a
     * position.
     */
    public View.OnClickListener itemClickListener = new PayMethodClickListener(this);

    /**
     * 构造函数
     */
    public PayMethodAdapter(List<DcepOrderInfo.PayMethod> payMethods, Context context, String selectedWalletId) {
        this.selectedWalletId = selectedWalletId;
        this.payMethods = payMethods;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Stops at the first match, so if two items are defaults only the earlier one becomes
        // selectedMethod.
        for (DcepOrderInfo.PayMethod item : payMethods) {
            if (item.defaultSelected == 1) {
                this.selectedMethod = item;
                break;
            }
        }
    }

    /**
     * Static accessors let PayMethodClickListener read and write the adapter's fields through an
     * adapter reference.
     */
    public static PayMethodSelectedListener getListener(PayMethodAdapter adapter) {
        return adapter.listener;
    }

    public static DcepOrderInfo.PayMethod getSelectedMethod(PayMethodAdapter adapter) {
        return adapter.selectedMethod;
    }

    /**
     * Returns the method it stored, so a caller can use the assignment as a value.
     */
    public static DcepOrderInfo.PayMethod setSelectedMethod(PayMethodAdapter adapter, DcepOrderInfo.PayMethod method) {
        adapter.selectedMethod = method;
        return method;
    }

    @Override
    public int getCount() {
        return payMethods.size();
    }

    @Override
    public Object getItem(int position) {
        return payMethods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DcepOrderInfo.PayMethod method = payMethods.get(position);
        ViewHolder holder;
        // Only new rows inflate, cache their child views in a ViewHolder and get the click
        // listener; recycled rows reuse both.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dcep_pay_method_item, parent, false);
            holder = new ViewHolder();
            holder.iconView = convertView.findViewById(R.id.icon_imageView);
            holder.bankNameView = convertView.findViewById(R.id.bank_textView);
            holder.selectIconView = convertView.findViewById(R.id.select_iamgeView);
            convertView.setTag(holder);
            convertView.setOnClickListener(itemClickListener);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DcepImageLoader.loadImageWithPlaceholder(context, method.icon, holder.iconView, R.mipmap.dcep_pay_icon);
        holder.bankNameView.setText(method.walletName);
        // With no preset wallet, the flags set by clicks decide the mark: after tapping B, B's
        // defaultSelected is 1 and the old choice's is 0.
        if (TextUtils.isEmpty(selectedWalletId)) {
            holder.selectIconView.setImageResource(method.defaultSelected == 1 ? R.mipmap.dcep_bank_selected_icon : R.mipmap.dcep_bank_normal_icon);
        } else {
            holder.selectIconView.setImageResource(selectedWalletId.equals(method.bindedWalletId) ? R.mipmap.dcep_bank_selected_icon : R.mipmap.dcep_bank_normal_icon);
        }

        // Set on every bind because a recycled view may now show a different method; the click
        // listener reads this tag.
        convertView.setTag(R.id.dcep_bank, method);

        return convertView;
    }

    /**
     * 设置支付方式选中回调
     */
    public void setListener(PayMethodSelectedListener listener) {
        this.listener = listener;
    }

    static class ViewHolder {
        public ImageView iconView;
        public TextView bankNameView;
        public ImageView selectIconView;

        public ViewHolder() {
        }
    }

    public interface PayMethodSelectedListener {
        void onPayMethodSelected(DcepOrderInfo.PayMethod method);
    }

}
