/*
 * Click listener made for each row of a pay method list. It sets the row view's content
 * description to the item name, then passes the row's position and item to the listener registered
 * on the list, if there is one.
 */
package pay.prepay;

import android.view.View;

import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.onecar.view.UniversalPayMethodView;

/**
 * 支付方式列表点击事件，用于为每个Item创建
 */
public class PayMethodClickListener implements View.OnClickListener {
    public final UniversalPayMethodView methodView;
    public final View view;
    public final UniversalPayItemModel item;
    public final int position;

    public PayMethodClickListener(UniversalPayMethodView methodView, View view, UniversalPayItemModel item, int position) {
        this.methodView = methodView;
        this.view = view;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        view.setContentDescription(item.name);
        //回调给页面
        if (UniversalPayMethodView.getItemClickListener(methodView) != null) {
            UniversalPayMethodView.getItemClickListener(methodView).onItemClick(position, item);
        }
    }
}
