// Stand-in for the face SDK's base of the mask-check screens (outside code): a screen of the check
// ends it with a code to the app's CysaRoGalnozo and closes; its title bar's back is the app's
// GuideBackClickListener, which leaves as a cancel.
package com.didichuxing.diface.gauze.act;

import android.os.Bundle;

import com.didichuxing.diface.act.DFBaseAct;

import app.galnozo.callback.GuideBackClickListener;
import cysaro.gauze.CysaRoGalnozo;
import cysaro.gauze.GalnozoCallback;

public abstract class DiFaceGauzeBaseActivity extends DFBaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setOnClickListener(new GuideBackClickListener(this));
    }

    /** Ends the check with this code and closes the screen. */
    public void finishWithCode(int code) {
        CysaRoGalnozo.finishWithCode(code);
        finish();
    }

    /** The check's result from this screen: the same end. */
    public void notifyResult(int code) {
        finishWithCode(code);
    }

    @Override
    public void onBackClick() {
        finishWithCode(GalnozoCallback.CODE_CANCEL);
    }
}
