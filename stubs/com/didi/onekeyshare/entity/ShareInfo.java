// Stand-in for the share SDK's panel content (outside code): one content offered on several
// channels.
package com.didi.onekeyshare.entity;

import java.util.ArrayList;

public class ShareInfo extends OneKeyShareInfo {
    public ArrayList<SharePlatform> platforms = new ArrayList<>();

    /** One share item a channel, each with this content. */
    public ArrayList<OneKeyShareInfo> toShareList() {
        ArrayList<OneKeyShareInfo> list = new ArrayList<>();
        for (SharePlatform platform : platforms) {
            OneKeyShareInfo item = new OneKeyShareInfo();
            item.platform = platform;
            item.customName = customName;
            item.type = type;
            item.title = title;
            item.content = content;
            item.url = url;
            item.imageUrl = imageUrl;
            item.imagePath = imagePath;
            item.imageData = imageData;
            item.phone = phone;
            item.smsMessage = smsMessage;
            item.ext = ext;
            list.add(item);
        }
        return list;
    }
}
