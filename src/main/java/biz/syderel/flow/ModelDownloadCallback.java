/*
 * Runs once the model zip download finishes: it deletes the zip and routes the guide result
 * whether or not download and unzip succeeded, so a failed update never blocks guidance.
 */
package biz.syderel.flow;

import com.didichuxing.diface.biz.guide.M.GuideResult;

import app.upgrade.util.Logger;
import calbevo.util.CallbackUtils;

import java.io.File;

public class ModelDownloadCallback implements CallbackUtils.DownloadListener {
    private final GuideFlow flow;
    private final File modelFile;
    private final GuideResult result;
    
    public ModelDownloadCallback(GuideFlow flow, File modelFile, GuideResult result) {
        this.flow = flow;
        this.modelFile = modelFile;
        this.result = result;
    }
    
    @Override
    public void onModelsDownloaded(boolean ok) {
        Logger.log("model files download & unzip ok? " + ok);
        //删除模型文件
        modelFile.delete();
        flow.routeGuide(result);
    }
}
