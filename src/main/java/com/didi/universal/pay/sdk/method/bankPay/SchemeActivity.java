/*
 * Handles an incoming link by sending a local broadcast, logging the link's data, then returning
 * the user to the activity that BankPayMethod holds and closing itself. It shows no UI of its own,
 * and the steps always run in order: broadcast, log, return, finish.
 */
package com.didi.universal.pay.sdk.method.bankPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import shared.core.pay.base.util.PayLogUtil;

public class SchemeActivity extends Activity {

	public static final String TAG = "SchemeActivity";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent();
		intent.setAction("com.garmetro.action.bankPollAction");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		if (getIntent() != null) {
			PayLogUtil.info("UniversalPay", "SchemeActivity", "DataString: " + getIntent().getDataString());
		}
		// When BankPayMethod holds no activity, nothing is started and only an error is logged,
		// though the broadcast has already been sent.
		if (BankPayMethod.getActivity() != null) {
			Class activity = BankPayMethod.getActivity().getClass();
			PayLogUtil.info("UniversalPay", "SchemeActivity","return to activity: " + activity);
			// Returns to the activity BankPayMethod holds, bringing an existing instance of its
			// class to the front rather than starting a new one.
			Intent returnIntent = new Intent(this, activity);
			returnIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			this.startActivity(returnIntent);
		} else {
			PayLogUtil.error("UniversalPay", "SchemeActivity","BankPayMethod Activity is null, could not return correctly.");
		}
		// Runs in both branches, so this activity leaves the back stack right after onCreate.
		finish();
	}
}
