/*
 * Sends payment-method sign, sign-status query and cancel requests to a channel implementation
 * chosen by param.channelId. Channels 182 and 183 are fetched with SignChannelFactory.getChannel
 * and receive their inputs packed into a HashMap, always with the host under "context", plus
 * "bindType" for sign or "email" for cancel. Every other id goes through SignHelperFragment for
 * sign, or through a channel built per call by SignChannelFactory.createChannel with cmbParam and
 * signScene as separate arguments. Each method returns silently when any argument is null,
 * including the listener. No state is kept between calls.
 */
package com.didi.payment.paymethod.impl;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.paymethod.open.ISignApi;
import com.didi.payment.paymethod.open.param.CancelSignParam;
import com.didi.payment.paymethod.open.param.QuerySignStatusParam;
import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.sign.fragment.SignHelperFragment;

import paymethod.sign.callback.SignCompleteListener;
import paymethod.sign.callback.SignErrorListener;
import app.core.payment.paymethod.sign.channel.SignChannelFactory;

import java.util.HashMap;

@Keep
public class SignApiImpl implements ISignApi {

    @Override
    public void sign(@NonNull Activity activity, @NonNull SignParam param, SignCompleteListener listener) {
        // @NonNull is not enforced at runtime, so these checks do the real guarding; a null
        // listener also aborts the call, and nothing is reported back.
        if (activity == null || param == null || listener == null) {
            return;
        }

        switch (param.channelId) {
            // channels 182 and 183 take their arguments as a map
            case 182:
            case 183:
                HashMap<String, Object> params = new HashMap<>();
                params.put("context", activity);
                params.put("bindType", param.bindType);
                // Of the SignParam fields, only bindType is forwarded to these channels; the
                // Activity itself goes under "context".
                SignChannelFactory.getChannel(param.channelId).sign(params, listener);
                break;

            default:
                // For other channels, a plain Activity that is not a FragmentActivity is ignored
                // without any callback, because SignHelperFragment.startSign is only reached with
                // a FragmentActivity.
                if (activity instanceof FragmentActivity) {
                    SignHelperFragment.startSign((FragmentActivity) activity, param, listener);
                }
                break;
        }
    }

    @Override
    public void sign(@NonNull Fragment fragment, @NonNull SignParam param, SignCompleteListener listener) {
        if (fragment == null || param == null || listener == null) {
            return;
        }

        switch (param.channelId) {
            // channels 182 and 183 take their arguments as a map
            case 182:
            case 183:
                HashMap<String, Object> params = new HashMap<>();
                // Here the Fragment itself, not its Activity, is stored under "context", so these
                // channels get a different object type than from the Activity overload.
                params.put("context", fragment);
                params.put("bindType", param.bindType);
                SignChannelFactory.getChannel(param.channelId).sign(params, listener);
                break;

            default:
                // fragment.getActivity() is null while the fragment is not attached to a host.
                SignHelperFragment.startSign(fragment.getActivity(), param, listener);
                break;
        }
    }

    @Override
    public void querySignStatus(@NonNull Context context, @NonNull QuerySignStatusParam param, SignErrorListener errorListener) {
        if (context == null || param == null || errorListener == null) {
            return;
        }

        switch (param.channelId) {
            // channels 182 and 183 take their arguments as a map
            case 182:
            case 183:
                HashMap<String, Object> params = new HashMap<>();
                // Only the context goes into the map; no fields of QuerySignStatusParam are
                // forwarded for these channels.
                params.put("context", context);
                SignChannelFactory.getChannel(param.channelId).querySignStatus(params, errorListener);
                break;

            default:
                // A channel object is created for this context and id on each call, rather than
                // fetched as in the 182/183 branch.
                SignChannelFactory.createChannel(context, param.channelId).querySignStatus(param.cmbParam
                        , param.signScene, errorListener);
                break;
        }
    }

    @Override
    public void cancelSign(@NonNull Context context, @NonNull CancelSignParam param, SignErrorListener errorListener) {
        if (context == null || param == null || errorListener == null) {
            return;
        }

        switch (param.channelId) {
            // channels 182 and 183 take their arguments as a map
            case 182:
            case 183:
                HashMap<String, Object> params = new HashMap<>();
                params.put("context", context);
                // For cancel, the map carries the param's email next to the context.
                params.put("email", param.email);
                SignChannelFactory.getChannel(param.channelId).cancelSign(params, errorListener);
                break;

            default:
                // The same createChannel path as querySignStatus, with cancelSign taking cmbParam
                // and signScene.
                SignChannelFactory.createChannel(context, param.channelId).cancelSign(param.cmbParam
                        , param.signScene, errorListener);
                break;
        }
    }
}
