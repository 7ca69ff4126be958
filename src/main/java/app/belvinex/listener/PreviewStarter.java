/*
 * Runnable posted by PreviewRenderer that, when it fires, passes the renderer's activity to
 * handleTimeout.
 */
package app.belvinex.listener;

import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;

public class PreviewStarter implements Runnable {
    public final PreviewRenderer renderer;

    public PreviewStarter(PreviewRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        DiFaceFppBioassayActivity.handleTimeout(renderer.activity);
    }
}
