package com.didi.payment.hummer.config;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.didi.hummer.adapter.navigator.NavPage;
import com.didi.hummer.delegate.HummerDelegateFragment;
import com.didi.hummer.register.HummerRegister;
import com.didi.payment.hummer.storage.UPStorage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

import app.login.store.LoginStore;

/** A pay Hummer page stores and reads its data (UPStorage) and reads the client's facts (UPContext). */
@RunWith(RobolectricTestRunner.class)
public class UPComponentsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Object answer(String script) throws Exception {
        File page = folder.newFile("page.js");
        try (FileWriter w = new FileWriter(page)) {
            w.write(script);
        }
        // as the pay Hummer init registers them
        HummerRegister.register(UPStorage.class);
        HummerRegister.register(UPContext.class);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HummerDelegateFragment fragment = HummerDelegateFragment.newInstance(new NavPage("file://" + page.getPath()));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return ((com.didi.hummer.delegate.HummerDelegateAdapter) fragment.delegate).hummerContext.callFunction("answer");
    }

    @Test
    public void pageStoresReadsAndRemovesItsData() throws Exception {
        Map<?, ?> got = (Map<?, ?>) answer("UPStorage.setData('card', {no: '6222'});\n"
                + "var stored = UPStorage.getData('card'), had = UPStorage.exist('card');\n"
                + "UPStorage.remove('card');\n"
                + "function answer() { return {stored: stored, had: had, has: UPStorage.exist('card'), after: UPStorage.getData('card')}; }\n");

        assertEquals("{\"no\":\"6222\"}", got.get("stored"));
        assertEquals(true, got.get("had"));
        assertEquals(false, got.get("has"));
        assertEquals("", got.get("after"));
    }

    @Test
    public void pageReadsTheSignedInUserAndItsOwnDataFirst() throws Exception {
        LoginStore.init(RuntimeEnvironment.getApplication());
        LoginStore.getInstance().setUid("4242");
        Map<?, ?> got = (Map<?, ?>) answer("UPContext.setData('mine', 'uid');\n"
                + "function answer() { return {uid: String(UPContext.userInfo().get('uid')),"
                + " mine: String(UPContext.getData('uid')), lang: String(UPContext.getData('lang'))}; }\n");

        assertEquals("4242", got.get("uid"));
        assertEquals("mine", got.get("mine"));
        assertEquals(java.util.Locale.getDefault().toLanguageTag(), got.get("lang"));
    }
}
