/*
 * Logs each lifecycle callback and then delegates to Fragment. It turns visibility hints into
 * onShow and onHide calls. onCreate sets created, which gates setUserVisibleHint. userVisible
 * holds the last hint accepted after creation, and it decides whether a false hint calls onHide.
 * handleIntent does nothing here.
 */
package com.didi.sdk.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.logging.Logger;

/**
 * Logs lifecycle calls and turns visibility hints into onShow and onHide callbacks once the
 * fragment has been created.
 */
public class NimbleEntranceFragment extends Fragment {
    public static Logger LOG = Logger.of("NimbleEntranceFragment");
    /**
     * Set in onCreate and never cleared in this class, so hints that arrive after onDestroy still
     * trigger callbacks.
     */
    public boolean created;
    /**
     * Starts false, so a false hint with no earlier accepted true hint calls no onHide.
     */
    public boolean userVisible = false;

    public void handleIntent(Intent intent) {
    }

    /**
     * Here onHide and onShow only log.
     */
    public void onHide() {
        LOG.debug("onHide()\t%s" + NimbleEntranceFragment.class.getCanonicalName());
    }

    public void onShow() {
        LOG.debug("onShow()\t%s" + NimbleEntranceFragment.class.getCanonicalName());
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        LOG.debug("onCreate()\t%s" + NimbleEntranceFragment.class.getCanonicalName());
        super.onCreate(saveInstanceState);
        // Set after super.onCreate, so hints that arrive during super.onCreate are still ignored.
        created = true;
    }

    @Override
    public void onDestroy() {
        LOG.debug("onDestroy()\t%s" + NimbleEntranceFragment.class.getCanonicalName());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        LOG.debug("onPause()\t%s" + NimbleEntranceFragment.class.getCanonicalName());
        super.onPause();
    }

    @Override
    public void onResume() {
        LOG.debug("onResume()\t%s" + NimbleEntranceFragment.class.getCanonicalName());
        super.onResume();
    }

    @Override
    public void onStart() {
        LOG.debug("onStart()\t%s" + NimbleEntranceFragment.class.getCanonicalName());
        super.onStart();
    }

    @Override
    public void onStop() {
        LOG.debug("onStop()\t%s" + NimbleEntranceFragment.class.getCanonicalName());
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints before creation reach super but leave userVisible unchanged. For example, true
        // before onCreate and then false after it gives old = false, so onHide is skipped.
        if (!created) {
            return;
        }

        // The previous state is captured before it is overwritten, because onHide depends on it.
        final boolean old = userVisible;
        // onShow runs on every true hint, even if the fragment is already visible. onHide runs
        // only on a change from visible to hidden.
        if (isVisibleToUser) {
            userVisible = true;
            onShow();
        } else {
            userVisible = false;
            if (old) {
                onHide();
            }
        }
    }
}
