/*
 * Handles the bind-result poll started by CreditCardNavigator.pollBindStatus, sending the user to
 * the add-card page, the success page or a toast according to the returned status.
 */
package creditcard.add;

import android.content.Context;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.china.model.AddCardActivityParam;
import com.didi.payment.creditcard.china.model.bean.PollResult;

import java.io.IOException;

import app.net.rpc.RpcService;
import app.core.payment.base.widget.ToastUtils;

public final class PollResultCallback implements RpcService.RpcCallback<PollResult> {
   public final Context context;
   public final int requestCode;
   public final AddCardActivityParam cardParam;

   public PollResultCallback(Context context, int requestCode, AddCardActivityParam cardParam) {
      this.context = context;
      this.requestCode = requestCode;
      this.cardParam = cardParam;
   }

   @Override
   public void onSuccess(PollResult data) {
      if (data != null) {
         // Statuses 0 and 2 reopen the add-card page with the same param and request code.
         // Statuses 1 and 4 open the success page. Any other status shows the server's hintMsg.
         switch(data.status) {
         case 0:
         case 2:
            // The stored context is the launch source, so the page opens only when that context is
            // an Activity.
            CreditCardNavigator.openAddCard(this.context, this.requestCode, this.cardParam);
            break;
         case 1:
         case 4:
            CreditCardNavigator.openSuccessPage(this.context);
            break;
         default:
            ToastUtils.show(this.context, data.hintMsg);
         }
      } else {
         // A null body is treated like a network failure and shows the same message.
         ToastUtils.show(this.context, R.string.one_payment_creditcard_network_fail);
      }

   }

   @Override
   public void onFailure(IOException ex) {
      ToastUtils.show(this.context, R.string.one_payment_creditcard_network_fail);
   }
}
