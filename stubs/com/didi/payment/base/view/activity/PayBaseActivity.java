/* Stand-in for the pay library's base screen (outside code by this product's maker): a fragment
 * activity. */
package com.didi.payment.base.view.activity;

import androidx.fragment.app.FragmentActivity;

public abstract class PayBaseActivity extends FragmentActivity {
}
