/*
 * Hosts a Hummer page inside a fragment. initialize makes an empty FrameLayout and a
 * HummerContext, then reads the page's script from a file or an asset and evaluates it under its
 * url. getView, getIntent and onBackPressed answer the hosting fragment afterwards, and they read
 * the fields that initialize sets.
 */
package com.didi.hummer.delegate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.didi.hummer.adapter.navigator.NavPage;
import com.didi.hummer.context.HummerContext;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The delegate a HummerDelegateFragment hosts by default: its view, and the page's script run in a
 * Hummer context. A page is a local file (file://) or one of the app's assets
 * (file:///android_asset/). The back key goes to the page's onBack function when it has one.
 */
public class HummerDelegateAdapter implements IHummerDelegagte {

    public static final String ASSET_PREFIX = "file:///android_asset/";

    public final Fragment fragment;
    public final NavPage page;
    public FrameLayout rootView;
    public HummerContext hummerContext;

    public HummerDelegateAdapter(Fragment fragment, NavPage page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void initialize() {
        Context context = fragment.requireContext();
        rootView = new FrameLayout(context);
        hummerContext = new HummerContext(context);
        // The view and context are made before this check, so a page without a url still yields a
        // view and a context, just no script.
        if (page == null || page.url == null) {
            return;
        }
        try {
            hummerContext.evaluate(readPage(context, page.url), page.url);
        } catch (IOException e) {
            // A page that can't be read ends initialize with an unchecked exception that carries
            // the url and the cause.
            throw new IllegalArgumentException("page " + page.url + " can't be read", e);
        }
    }

    public static String readPage(Context context, String url) throws IOException {
        String path = Uri.parse(url).getPath();
        InputStream in = url.startsWith(ASSET_PREFIX)
                ? context.getAssets().open(path.substring("/android_asset/".length()))
                : new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public Intent getIntent() {
        return fragment.getActivity() == null ? null : fragment.getActivity().getIntent();
    }

    @Override
    public boolean onBackPressed() {
        // Only a function result of Boolean TRUE consumes the back key; false, null or any other
        // value leaves the back key to the host.
        return hummerContext != null && Boolean.TRUE.equals(hummerContext.callFunction("onBack"));
    }
}
