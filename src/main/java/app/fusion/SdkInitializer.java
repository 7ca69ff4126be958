/*
 * Registers four component classes with ModuleManager, each under a string name that serves as its
 * key.
 */
package app.fusion;

import com.garvilix.fusion.components.MultipleImagePickerModule;
import com.garvilix.fusion.components.VideoBrowser;
import com.garvilix.fusion.components.VideoPickerModule;
import com.garvilix.fusion.components.XJCFImageModule;

import sdk.hybrid.ModuleManager;

public class SdkInitializer {

    /**
     * 注册组件
     */
    public static void registerComponents() {
        // Each name appears once in this method, so no two of these classes are registered under
        // the same name.
        ModuleManager.register("VideoBrowser", VideoBrowser.class);
        ModuleManager.register("MultipleImagePicker", MultipleImagePickerModule.class);
        ModuleManager.register("XJCFImage", XJCFImageModule.class);
        ModuleManager.register("VideoPicker", VideoPickerModule.class);
    }

}
