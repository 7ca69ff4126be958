/*
 * Serializable wrapper around one content string, with a public field and plain accessors.
 */
package com.didi.dble.model;

import java.io.Serializable;

public class CommandInfo implements Serializable {
    public String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
