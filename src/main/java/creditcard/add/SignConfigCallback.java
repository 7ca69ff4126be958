/*
 * Receives the sign configuration requested by CreditCardNavigator.fetchSignConfig and copies its
 * fields into the card param. It then continues the flow, either by polling the bind result or by
 * opening the add-card page, so the next screen sees the server settings.
 */
package creditcard.add;

import android.content.Context;

import com.didi.payment.creditcard.china.model.AddCardActivityParam;
import com.didi.payment.creditcard.china.model.bean.SignConfig;
import com.didi.payment.creditcard.open.feature.DidiAddCardData;

import java.io.IOException;

import app.net.rpc.RpcService;

public final class SignConfigCallback implements RpcService.RpcCallback<SignConfig> {
   public final Object source;
   public final int requestCode;
   public final Context context;
   public final DidiAddCardData.Param dataParam;
   public final AddCardActivityParam cardParam;

   public SignConfigCallback(AddCardActivityParam cardParam, DidiAddCardData.Param dataParam, Context context, int requestCode, Object source) {
      this.cardParam = cardParam;
      this.dataParam = dataParam;
      this.context = context;
      this.requestCode = requestCode;
      this.source = source;
   }

   @Override
   public void onSuccess(SignConfig data) {
      this.cardParam.apolloName = data.validator_name;
      this.cardParam.noticeMsg = data.notice_msg;
      // Both flags are true only when the value equals 1; for example, an ocr_flag of 0 or 2 gives
      // isSupportOcr false.
      this.cardParam.isSupportOcr = data.ocr_flag == 1;
      this.cardParam.isSupportOcrVerify = data.ocr_verify_flag == 1;
      this.cardParam.safeMsg = data.safe_tips;
      this.cardParam.vendorType = data.vendor_type;
      this.cardParam.topTipsMsg = data.top_tips_msg;
      // The choice comes from the caller's original dataParam, not the server reply. Polling uses
      // the context, while opening the page uses the original source.
      if (this.dataParam.isNeedQueryResult) {
         CreditCardNavigator.pollBindResult(this.context, this.requestCode, this.cardParam);
      } else {
         CreditCardNavigator.openAddCard(this.source, this.requestCode, this.cardParam);
      }

   }

   @Override
   public void onFailure(IOException ex) {
      // On failure the page still opens, carrying only the fields copied from dataParam and none
      // of the server settings.
      CreditCardNavigator.openAddCard(this.source, this.requestCode, this.cardParam);
   }
}
