/*
 * Fragment for general pages. newInstance stores the MFENavPage under mfe_navpage. Later, getPage
 * reads it back and getAttrs supplies an MFEHummerView, and the base class renders it.
 */
package com.valrelin.hummer.container.fragment;

import android.os.Bundle;

import com.valrelin.hummer.bean.MFEHummerBasePage;
import com.valrelin.hummer.bean.MFENavPage;
import com.valrelin.hummer.view.MFEHummerBaseView;
import com.valrelin.hummer.view.MFEHummerView;

import f.e.w.x.c_2;
import mfe.base.hummer.contract.ClientManager;
import mfe.base.hummer.contract.DevToolsHost;
import mfe.base.hummer.contract.HummerConfigProvider;
import mfe.base.hummer.contract.PageRenderListener;

/**
 * 一般页面容器
 */

public class MFEHummerFragment extends MFEHummerBaseFragment implements DevToolsHost, PageRenderListener, HummerConfigProvider, ClientManager {
    public static final String TAG = MFEHummerFragment.class.getSimpleName();

    /**
     * The page is stored as a Serializable argument, so it survives recreation along with the
     * fragment's arguments. A null page is stored too, and the base class reports it as a param
     * error in onViewCreated.
     */
    public static MFEHummerFragment newInstance(MFENavPage page) {
        MFEHummerFragment fragment = new MFEHummerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mfe_navpage", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void registerFunction(c_2 context, f.e.w.y.c.c_2 result) {

    }

    @Override
    public MFEHummerBaseView getAttrs() {
        return new MFEHummerView(getActivity());
    }

    @Override
    public MFEHummerBasePage getPage(Bundle arguments) {
        // The cast requires the argument to be an MFENavPage, which newInstance guarantees.
        return (MFENavPage) arguments.getSerializable("mfe_navpage");
    }
}
