package com.valrelin.bridge.hummer.regist.clazz;

import androidx.fragment.app.FragmentActivity;

import com.didi.hummer.adapter.navigator.NavPage;
import com.didi.hummer.delegate.HummerDelegateFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** What the MFE component tests share: a page file shown in the Hummer fragment, the MFELogger lines. */
final class MFEPage {

    private MFEPage() {
    }

    static void show(File page) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HummerDelegateFragment.newInstance(new NavPage("file://" + page.getPath())))
                .commitNow();
    }

    static List<String> logs() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MFELogger")) {
            lines.add(item.msg);
        }
        return lines;
    }
}
