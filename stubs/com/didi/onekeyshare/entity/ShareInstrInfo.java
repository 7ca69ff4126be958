// Stand-in for the share SDK's channel permissions (outside code): the channels a panel must not
// offer.
package com.didi.onekeyshare.entity;

import java.util.ArrayList;

public class ShareInstrInfo {
    public ArrayList<SharePlatform> forbidden = new ArrayList<>();
}
