/* Stand-in for the face SDK's recording action (outside code): what the self-built liveness
 * recorder is told to do as the face comes and goes. */
package com.didichuxing.diface.biz.bioassay.self.record.strategy;

public enum RecordAction {
    HAVE_FACE_RECORD, NO_FACE_RECORD, EXIT
}
