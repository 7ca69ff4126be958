/* Stand-in for the safety SDK's two-button dialog of the capture screen (outside code): the SDK's
 * NormalDialog under the capture screen's name. */
package com.didi.safety.shannon.ui.dialog;

import com.didi.safety.god.ui.dialog.NormalDialog;

public class ShannonNormalDialog extends NormalDialog {
}
