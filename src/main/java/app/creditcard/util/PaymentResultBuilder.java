/*
 * Attaches a success result to an Intent under the "payResult" extra. The result object is built
 * by reflection from a Result class loaded by name, with its public code field set to 1; if the
 * class, the field or a public no-argument constructor is missing, or setting the field fails, the
 * error is printed and the intent is returned without the extra.
 */
package app.creditcard.util;

import android.content.Intent;

import java.io.Serializable;
import java.lang.reflect.Field;

public class PaymentResultBuilder {
    public static Intent putPayResult(Intent intent) {
        // A null intent is returned as null.
        if (intent == null) return intent;
        Serializable resultObj = createPayResult();
        if (null != resultObj) {
            intent.putExtra("payResult", resultObj);
        }
        return intent;
    }

    public static Serializable createPayResult() {
        try {
            Class clazzResult = Class.forName("com.didi.sdk.payment.DidiCreditCardData$Result");
            Object obj = clazzResult.newInstance();
            Field field = clazzResult.getField("code");
            field.set(obj, 1);
            if (null != obj && obj instanceof Serializable) {
                return (Serializable) obj;
            }

        } catch (ClassNotFoundException exp) {
            exp.printStackTrace();
        } catch (NoSuchFieldException exp) {
            exp.printStackTrace();
        } catch (IllegalAccessException exp) {
            exp.printStackTrace();
        } catch (InstantiationException exp) {
            exp.printStackTrace();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return null;
    }
}
