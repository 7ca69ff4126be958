/*
 * Holds a VDRLinkInfo and passes it to the engine's setLinkInfo only when the Runnable is
 * executed.
 */
package app.location.fusion;

import com.didi.vdr.entity.VDRLinkInfo;

public class LinkInfoTask implements Runnable {
    public final VDRLinkInfo info;
    public final FlpInternalEngine engine;

    public LinkInfoTask(FlpInternalEngine engine, VDRLinkInfo info) {
        this.engine = engine;
        this.info = info;
    }

    @Override
    public void run() {
        engine.setLinkInfo(info);
    }
}
