/*
 * Gives the MFE component tests two helpers: one shows a page file in the Mait test container,
 * built through its whole start, and the other reads back what the page logged under the MFELogger
 * tag.
 */
package com.valrelin.bridge.hummer.regist.clazz;

import android.content.Intent;

import com.valrelin.hummer.bean.MFEMaitNavPage;
import com.valrelin.hummer.container.activity.MFEHummerActivityTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** What the MFE component tests share: a page file shown in the Mait container, the MFELogger lines. */
final class MFEPage {

    private MFEPage() {
    }

    static void show(File page) {
        Intent intent = new Intent().putExtra("mfe_navpage", new MFEMaitNavPage("file://" + page.getPath()));
        Robolectric.buildActivity(MFEHummerActivityTest.MaitPage.class, intent).setup();
    }

    /**
     * Copies each message logged under that tag into a new list, in log order, so callers get a
     * snapshot that later logging does not change.
     */
    static List<String> logs() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MFELogger")) {
            lines.add(item.msg);
        }
        return lines;
    }
}
