// Stand-in for the great-wall SDK's scene start answer (outside code, by this product's maker): the
// business code (100000: nothing to run; 100001/100003: run the listed components) with the
// scene's components in order.
package com.didi.greatwall.frame.http;

import java.util.ArrayList;
import java.util.List;

public class StartSceneResponseData extends BaseData {
    public List<ComponentData> components;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ComponentData> getComponents() {
        return components == null ? new ArrayList<>() : components;
    }
}
