/*
 * Serializable holder for a single string payload, reachable as a public field or through the
 * getter and setter.
 */
package com.didi.dble.model;

import java.io.Serializable;

public class BLEConfig implements Serializable {

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String content;
}
