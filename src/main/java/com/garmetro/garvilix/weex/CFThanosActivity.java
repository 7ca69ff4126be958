/*
 * Page activity that hands activity and permission results to native modules kept behind the
 * page's "Fusion" Weex module. findFusionModule looks up and caches the WXFusionModule for the
 * page's Weex instance, then asks it for the exported module of a given class. onActivityResult
 * and onRequestPermissionsResult choose the target module by request code.
 */
package com.garmetro.garvilix.weex;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.didi.thanos.weex.ThanosPageActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXModuleManager;
import com.taobao.weex.common.WXModule;
import com.garmetro.garvilix.hybrid.module.InfoModule;
import com.garmetro.garvilix.hybrid.module.image.ImageModule;

public class CFThanosActivity extends ThanosPageActivity {

    /**
     * Cached after the first successful lookup; until the page has a module named "Fusion" of this
     * type, it stays null and each call looks it up again.
     */
    public WXFusionModule fusionModule;

    /**
     * Returns null when the Fusion module is not found or when it holds no instance of moduleType.
     */
    private Object findFusionModule(Class moduleType) {
        if (fusionModule == null) {
            WXSDKInstance instance = getThanosView().getWeexInstance();
            WXModule module = WXModuleManager.getModule(instance.getInstanceId(), "Fusion");
            if (module instanceof WXFusionModule) {
                fusionModule = (WXFusionModule) module;
            }
        }
        if (null != fusionModule) {
            return fusionModule.getFusionModule(moduleType);
        }
        return null;
    }


    /**
     * Dispatch incoming result to the correct fusion module.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, reach no module; only the
        // superclass sees them.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The listed codes go to ImageModule and 124 goes to InfoModule; any other code is ignored
        // here. The instanceof check rules out null and wrong types before the cast, and the
        // second lookup reuses the cached fusion module.
        switch (requestCode) {
            // image module result deliver start
            case 100:
            case 101:
            case 103:
            case 104:
            case 105:
            case 106:
            case 110:
            case 130: {
                if (findFusionModule(ImageModule.class) instanceof ImageModule) {
                    ((ImageModule) findFusionModule(ImageModule.class)).handleActivityResult(requestCode,
                            resultCode, data);
                }
                break;
            }
            // image module result deliver end

            // info module result deliver start
            case 124: {
                if (findFusionModule(InfoModule.class) instanceof InfoModule) {
                    ((InfoModule) findFusionModule(InfoModule.class)).onReadPhoneContactResult(data);
                }
                break;
            }
            // info module result deliver end
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 120 is handled only by ImageModule and does not reach the superclass; every other
        // code is passed to super.
        switch (requestCode) {
            case 120: {
                if (findFusionModule(ImageModule.class) instanceof ImageModule) {
                    ((ImageModule) findFusionModule(ImageModule.class)).handleRequestPermissionsResult(requestCode,
                            permissions, grantResults);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

}
