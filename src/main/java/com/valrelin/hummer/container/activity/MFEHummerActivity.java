/*
 * Concrete base for activities that show a general Hummer page. Its fragment is an
 * MFEHummerFragment built from the MFENavPage that the launching intent carries.
 */
package com.valrelin.hummer.container.activity;

import com.valrelin.hummer.bean.MFENavPage;
import com.valrelin.hummer.container.fragment.MFEHummerBaseFragment;
import com.valrelin.hummer.container.fragment.MFEHummerFragment;

import mfe.base.hummer.contract.AppIdManager;
import mfe.base.hummer.contract.ClientManager;
import mfe.base.hummer.contract.DevToolsHost;
import mfe.base.hummer.contract.HummerConfigProvider;
import mfe.base.hummer.contract.HummerRegisterProvider;
import mfe.base.hummer.contract.PageRenderListener;

public abstract class MFEHummerActivity extends MFEHummerBaseActivity implements
        DevToolsHost, PageRenderListener, HummerRegisterProvider, HummerConfigProvider, ClientManager, AppIdManager {

    @Override
    public MFEHummerBaseFragment createHummerFragment() {
        return MFEHummerFragment.newInstance(getNavPage());
    }

    /**
     * Reads the page from the intent extra mfe_navpage, which may be null. A non-null page becomes
     * a test page when it already is one or when this activity's isTestPage returns true, and this
     * method never clears the flag.
     */
    public MFENavPage getNavPage() {
        MFENavPage navPage = (MFENavPage) getIntent().getSerializableExtra("mfe_navpage");
        if (navPage != null) {
            navPage.isTestPage = navPage.isTestPage || this.isTestPage();
        }
        return navPage;
    }
}
