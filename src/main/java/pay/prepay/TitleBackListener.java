/*
 * Turns a title bar close icon click into the presenter listener's onCloseClick for the given
 * UniversalPsngerPaymentView. Nothing happens when that view has no presenter.
 */
package pay.prepay;

import com.didi.universal.pay.biz.ui.UniversalTitleView;
import com.didi.universal.pay.onecar.view.UniversalPsngerPaymentView;

/**
 * 标题栏返回按钮点击事件监听
 */
public class TitleBackListener implements UniversalTitleView.CloseIconListener {
    public final UniversalPsngerPaymentView view;

    public TitleBackListener(UniversalPsngerPaymentView view) {
        this.view = view;
    }

    @Override
    public void onCloseIconClick() {
        if(UniversalPsngerPaymentView.getPresenterView(view)!=null){
            UniversalPsngerPaymentView.getPresenterView(view).onCloseClick();
        }
    }
}
