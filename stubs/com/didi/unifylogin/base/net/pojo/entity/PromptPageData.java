/*
 * Stand-in for the sign-in SDK's prompt screen data (the SDK itself can't be had): title, lines,
 * warning and button of a prompt screen.
 */
package com.didi.unifylogin.base.net.pojo.entity;

import java.io.Serializable;
import java.util.List;

public class PromptPageData implements Serializable {
    private String title;
    private String warning;
    private String buttonText;
    private List<PromptContent> contents;
    private String url;
    private String certificationData;

    public String getUrl() {
        return url;
    }

    public String getCertificationData() {
        return certificationData;
    }

    public String getTitle() {
        return title;
    }

    public PromptPageData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getWarning() {
        return warning;
    }

    public String getButtonText() {
        return buttonText;
    }

    public PromptPageData setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public List<PromptContent> getContents() {
        return contents;
    }

    public PromptPageData setContents(List<PromptContent> contents) {
        this.contents = contents;
        return this;
    }

    /** The page's lines: its contents under the name the prompt screens read. */
    public List<PromptContent> getDescList() {
        return getContents();
    }
}
