/*
 * Concrete base for activities that show a Mait page. Its fragment is an MFEHummerMaitFragment
 * built from the MFEMaitNavPage in the launching intent.
 */
package com.valrelin.hummer.container.activity;

import com.valrelin.hummer.bean.MFEMaitNavPage;
import com.valrelin.hummer.container.fragment.MFEHummerBaseFragment;
import com.valrelin.hummer.container.fragment.MFEHummerMaitFragment;

import mfe.base.hummer.contract.AppIdManager;
import mfe.base.hummer.contract.ClientManager;
import mfe.base.hummer.contract.DevToolsHost;
import mfe.base.hummer.contract.HummerConfigProvider;
import mfe.base.hummer.contract.HummerRegisterProvider;
import mfe.base.hummer.contract.PageRenderListener;

public abstract class MFEHummerMaitActivity extends MFEHummerBaseActivity implements
        DevToolsHost, PageRenderListener, HummerRegisterProvider, HummerConfigProvider, ClientManager, AppIdManager {

    /**
     * Holds the page from the most recent getNavPage call, and null before any call.
     */
    public MFEMaitNavPage navPage;

    @Override
    public MFEHummerBaseFragment createHummerFragment() {
        return MFEHummerMaitFragment.newInstance(getNavPage());
    }

    public MFEMaitNavPage getNavPage() {
        // Each call reads mfe_navpage from the intent again and overwrites navPage, even when the
        // extra is null. A non-null page becomes a test page when it already is one or when
        // isTestPage returns true.
        navPage = (MFEMaitNavPage) getIntent().getSerializableExtra("mfe_navpage");
        if (navPage != null) {
            navPage.isTestPage = navPage.isTestPage || this.isTestPage();
        }
        return navPage;
    }
}
