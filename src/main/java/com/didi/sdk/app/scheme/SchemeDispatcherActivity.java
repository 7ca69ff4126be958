/*
 * Serves as a short-lived entry point for incoming scheme Intents. onCreate first offers the
 * Intent to the first SchemeInterceptor from ProviderLoader. If that declines and the Intent
 * carries a data URI, the URI goes through Router, and then the Intent goes to the first
 * SchemeHandler provider. Every path, including a thrown exception, ends in finish().
 */
package com.didi.sdk.app.scheme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.factories.ProviderLoader;
import app.scheme.SchemeDispatcher;
import app.scheme.SchemeHandler;
import app.scheme.SchemeInterceptor;
import app.logging.Logger;
import app.logging.LoggerFactory;
import sdk.router.api.Router;

/**
 * 接收scheme的空容器，分发后即关闭
 */
public class SchemeDispatcherActivity extends Activity {
    public static Logger logger = LoggerFactory.getLogger("Scheme-Dispatcher");


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.info("onCreate");
        try {
            Intent intent = getIntent();

            // Without an Intent there is nothing to dispatch, so the activity closes at once.
            if (intent == null) {
                finish();
                return;
            }

            // A true result means an interceptor consumed the Intent, so both routing steps are
            // skipped.
            if (tryHandleScheme(intent)) {
                finish();
                return;
            }

            if (intent.getData() != null) {
                // The options set a default scheme and host for activity starts and turn off new
                // fragment and view instances. A SchemeDispatcher bound to this activity is passed
                // as start's second argument.
                Router.from(intent.getData().toString())
                        .withOption("DRouter_start_activity_with_default_scheme_host", "onetravel://router")
                        .withOption("DRouter_start_fragment_new_instance", false)
                        .withOption("DRouter_start_view_new_instance", false)
                        .start(this, new SchemeDispatcher(this));
                dispatchToRouter(intent);
            }

            finish();
        } catch (Exception e) {
            finish();
        }


    }

    private void dispatchToRouter(Intent intent) {
        SchemeHandler firstService = (SchemeHandler) ProviderLoader.load(SchemeHandler.class).getFirst();
        firstService.handleIntent(this, intent);
    }

    /**
     * Returns false when ProviderLoader yields no interceptor, which lets onCreate fall through to
     * routing.
     */
    private boolean tryHandleScheme(Intent intent) {
        SchemeInterceptor schemeInterceptor = (SchemeInterceptor) ProviderLoader.load(SchemeInterceptor.class).getFirst();
        if (schemeInterceptor != null) {
            return schemeInterceptor.interceptIntent(this, intent);
        }
        return false;
    }
}
