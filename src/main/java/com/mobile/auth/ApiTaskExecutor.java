/*
 * Runs three background network tasks on a shared pool of five threads, and each is skipped unless
 * AuthLogger.isDebug() is true: a vendor query that decrypts the returned credentials, a track
 * upload, and a config query that stores its result through AuthPrefs. getInstance builds one
 * process-wide instance on first use. Each task checks RequestRecorder under request type 2, 1 or
 * 3 so that a request is not repeated while its record is set. The vendor query passes its outcome
 * to uploadTrack and then to the caller's AuthCallback, and a successful config query ends by
 * calling RequestRecorder.clear().
 */
package com.mobile.auth;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.AuthCallback;
import com.mobile.auth.gatewayauth.model.AuthRequestRecord;
import com.mobile.auth.gatewayauth.model.ClientInfo;
import com.mobile.auth.gatewayauth.model.ConfigQueryResponse;
import com.mobile.auth.gatewayauth.model.VendorCredentials;
import com.mobile.auth.gatewayauth.model.VendorQueryResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiTaskExecutor {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile ApiTaskExecutor instance;
    /**
     * Passed by every task to RequestRecorder and RequestBuilder2, and by fetchConfig to
     * AuthPrefs; it is held for as long as the singleton lives.
     */
    public Context context;
    /**
     * Shared by every submitted task, so up to five tasks may run at once, in any order.
     */
    public ExecutorService executor;

    public ApiTaskExecutor(Context context) {
        executor = Executors.newFixedThreadPool(5);
        this.context = context;
    }

    /**
     * The first caller's context is the one kept; contexts passed on later calls are ignored once
     * instance is set.
     */
    public static ApiTaskExecutor getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiTaskExecutor.class) {
                if (instance == null) {
                    instance = new ApiTaskExecutor(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once and runs the query on the pool, so the result reaches authCallback on a pool
     * thread. No callback is made when the debug check fails or when type 2 is already recorded.
     */
    public void fetchVendorInfo(final AuthCallback authCallback) {
        if (!AuthLogger.isDebug()) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // 请求类型 2: 供应商查询
                    synchronized (ApiTaskExecutor.this) {
                        // The check and the mark share one lock on this executor, so two
                        // concurrent calls cannot both pass. Type 2 is marked before the request,
                        // so a failed query is not retried until the record is cleared.
                        if (RequestRecorder.getInstance(context).hasRecord(2)) {
                            return;
                        }

                        RequestRecorder.getInstance(context).markRecord(2);
                    }
                    // The same id goes into the request and is later the key for decrypting the
                    // three returned fields, so it must not be regenerated in between.
                    String id = RequestBuilder2.generateId();
                    AuthRequestRecord record = new AuthRequestRecord();
                    record.setAction("alibaba.aliqin.pns.vendor.query");
                    record.setStartTime(TimeUtils.now());
                    String authInfo = RequestBuilder2.buildRequest(context, id, new ClientInfo());
                    String response = RouterApi.queryVendor(authInfo);
                    record.setEndTime(TimeUtils.now());
                    // Elapsed time is measured from the formatted start time parsed back to
                    // milliseconds, not from the end time set on the line above.
                    record.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.parseMillis(record.getStartTime())));
                    VendorQueryResponse vendorQueryResponse = JSON.parseObject(response, VendorQueryResponse.class);
                    // A null parse, a missing response wrapper or a missing result counts as
                    // failure. The raw response string is recorded and also handed to onFailure.
                    if (vendorQueryResponse == null
                            || vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response() == null
                            || vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getResult() == null) {
                        record.setFailRet(response);
                        record.setSuccess(false);
                        uploadTrackInfo(record);
                        authCallback.onFailure(response);
                        return;
                    }
                    // Only the first element of a non-empty module list is used; any further
                    // modules are ignored.
                    if (vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getResult().getModule_list() != null && vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getResult().getModule_list().getModule() != null && !vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getResult().getModule_list().getModule().isEmpty()) {
                        if (vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getResult().getModule_list().getModule().get(0) != null) {
                            VendorCredentials vendorCredentials = new VendorCredentials();
                            vendorCredentials.setRequestId(vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getRequest_id());
                            vendorCredentials.setVendorAccessId(Base64AesCodec.decryptAes(vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getResult().getModule_list().getModule().get(0).getVendor_access_id(), id));
                            vendorCredentials.setVendorAccessSecret(Base64AesCodec.decryptAes(vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getResult().getModule_list().getModule().get(0).getVendor_access_secret(), id));
                            vendorCredentials.setVendorKey(Base64AesCodec.decryptAes(vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getResult().getModule_list().getModule().get(0).getVendor_key(), id));
                            record.setSuccess(true);
                            record.setRequestId(vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getRequest_id());
                            // The upload is queued as its own pool task, so onSuccess may run
                            // before the track record is posted.
                            uploadTrack(record, "", vendorCredentials.getVendorKey());
                            // The caller receives the decrypted credentials serialized back to
                            // JSON.
                            authCallback.onSuccess(JSON.toJSONString(vendorCredentials));
                            return;
                        } else {
                            // A null first module is a failure, but the request id is still
                            // recorded from the wrapper.
                            record.setSuccess(false);
                            record.setFailRet(response);
                            record.setRequestId(vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getRequest_id());
                            uploadTrack(record, "", "");
                            authCallback.onFailure(response);
                        }
                    } else {
                        // A missing or empty module list fails the same way as a null first
                        // module.
                        record.setSuccess(false);
                        record.setFailRet(response);
                        record.setRequestId(vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getRequest_id());
                        uploadTrack(record, "", "");
                        authCallback.onFailure(response);
                    }
                } catch (Exception e) {
                    // Parse and decrypt errors land here and are only logged; if one is thrown
                    // before a callback is reached, authCallback is never called.
                    AuthLogger.log(ExceptionFormatter.format(e));
                }
            }

        });
    }

    /**
     * Sends the record with an empty accessId and vendorKey; uploadTrack repeats the debug check
     * itself.
     */
    public void uploadTrackInfo(AuthRequestRecord record) {
        if (!AuthLogger.isDebug()) {
            return;
        }
        uploadTrack(record, "", "");
    }


    /**
     * Posts the record on the pool. Type 1 is checked first but marked only after
     * RouterApi.uploadTrackInfo returns without throwing. A failed upload therefore leaves it
     * unmarked and a later call tries again, while after a success every later upload is skipped
     * until the record is cleared.
     */
    public void uploadTrack(final AuthRequestRecord record, final String accessId, final String vendorKey) {
        if (!AuthLogger.isDebug()) {
            return;
        }
        executor.submit(new Runnable() {


            @Override
            public void run() {
                try {
                    // 请求类型 1: 信息上传
                    if (RequestRecorder.getInstance(context).hasRecord(1)) {
                        return;
                    }
                    String authInfo = RequestBuilder2.buildRequest(context, RequestBuilder2.generateId(), record, accessId, vendorKey);
                    // The request text is UTF-8 encoded and passed through Encryptor before
                    // posting, and the server's reply is not inspected.
                    RouterApi.uploadTrackInfo(Encryptor.encrypt(authInfo.getBytes("UTF-8")));
                    RequestRecorder.getInstance(context).markRecord(1);
                } catch (Exception e) {
                    AuthLogger.log(ExceptionFormatter.format(e));
                }
            }
        });
    }

    /**
     * accessInfo is passed unchanged to RequestBuilder2.buildRequest as the terminal information.
     */
    public void fetchConfig(final String accessInfo) {
        if (!AuthLogger.isDebug()) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // 请求类型 3: 配置查询
                    if (RequestRecorder.getInstance(context).hasRecord(3)) {
                        return;
                    }

                    // Type 3 is marked before the request, so a failure or an unrecognised reply
                    // still blocks repeats until the records are cleared.
                    RequestRecorder.getInstance(context).markRecord(3);
                    String authInfo = RequestBuilder2.buildRequest(context, accessInfo);
                    String response = RouterApi.queryConfig(authInfo);
                    ConfigQueryResponse configQueryResponse = JSON.parseObject(response, ConfigQueryResponse.class);
                    if (configQueryResponse == null) {
                        return;
                    }
                    if (configQueryResponse.getAlibaba_aliqin_psc_query_config_response() != null && configQueryResponse.getAlibaba_aliqin_psc_query_config_response().getResult() != null) {
                        // A result is saved only when it has a model and its code equals "OK", and
                        // RequestRecorder is then cleared.
                        if (configQueryResponse.getAlibaba_aliqin_psc_query_config_response().getResult().getModel() != null && "OK".equals(configQueryResponse.getAlibaba_aliqin_psc_query_config_response().getResult().getCode())) {
                            AuthPrefs.saveConfig(context, JSON.toJSONString(configQueryResponse.getAlibaba_aliqin_psc_query_config_response().getResult().getModel()));
                            RequestRecorder.getInstance(context).clear();
                            return;
                        }
                    } else if (configQueryResponse.getError_response() != null) {
                        // The error response is read only when the success wrapper or result is
                        // missing. Code 22 sets the flag and code 7 stores
                        // FailureReasons.getReason(); any other code changes nothing.
                        if (configQueryResponse.getError_response().getCode() == 22) {
                            AuthPrefs.saveFlag(context, true);
                        } else if (configQueryResponse.getError_response().getCode() == 7) {
                            AuthPrefs.saveReason(context, FailureReasons.getReason());
                        }
                    }
                } catch (Exception e) {
                    AuthLogger.log(ExceptionFormatter.format(e));
                }


            }
        });
    }

}
