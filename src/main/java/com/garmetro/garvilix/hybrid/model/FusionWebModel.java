/*
 * Holds the settings for opening one web page in the hybrid container: the address, title,
 * right-hand menu text and link, share data, back-button handling, and flags for the title bar,
 * go-back button and extra parameters. Callers build it with chained setters. Each setter assigns
 * one field and returns the same instance. Values are read back through getters or through the
 * public fields. It implements Serializable, and a custom writeObject/readObject pair carries the
 * transient target Intent as a URI string, while the other non-transient fields go through default
 * serialization.
 */
package com.garmetro.garvilix.hybrid.model;

import android.content.Intent;

import com.google.gson.annotations.SerializedName;
import com.garvilix.share.ShareModel;

import sdk.hybrid.bridge.JsCallback2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URISyntaxException;

public class FusionWebModel implements Serializable {

    public String url;
    public String title;
    public String rightMenuText;
    public String rightMenuLink;
    public boolean isDispatchOrder;
    /**
     * Null unless set through setResetBackContent. The nested class maps its JSON keys to fields
     * through Gson annotations.
     */
    public ResetBackContent resetBackContent;
    public boolean jsDoBackAction;

    public JsCallback2 getDoBackFunction() {
        return doBackFunction;
    }

    /**
     * Public and non-transient, so defaultWriteObject writes it along with the other fields. It is
     * set through setDoBackFunction and read through getDoBackFunction.
     */
    public JsCallback2 doBackFunction;
    public ShareModel shareModel;
    /**
     * These three default to true, so both constructors produce a model with extra parameters, a
     * title bar and a go-back button until a setter turns them off.
     */
    public boolean isAddExtraParam = true;
    public boolean hasTitleBar = true;
    public boolean hasGoBack = true;
    /**
     * Transient because an Intent is not Serializable. writeObject and readObject carry it
     * separately as an intent-scheme URI string.
     */
    public transient Intent targetIntent;

    public String getParam() {
        return param;
    }

    /**
     * A free-form string with no format checks here. Default serialization carries it.
     */
    public String param;

    /**
     * Sets only url and title. Every other field keeps its default: null, false, or the true
     * defaults above.
     */
    public FusionWebModel(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public FusionWebModel() {
    }

    /**
     * Each setter returns this so calls chain, for example new FusionWebModel(url,
     * title).setHasTitleBar(false).setParam(p). A later call overwrites an earlier value of the
     * same field.
     */
    public FusionWebModel setResetBackContent(ResetBackContent resetBackContent) {
        this.resetBackContent = resetBackContent;
        return this;
    }

    public FusionWebModel setParam(String param) {
        this.param = param;
        return this;
    }

    public FusionWebModel setDoBackFunction(JsCallback2 doBackFunction) {
        this.doBackFunction = doBackFunction;
        return this;
    }

    public FusionWebModel setHasTitleBar(boolean hasTitleBar) {
        this.hasTitleBar = hasTitleBar;
        return this;
    }

    public FusionWebModel setAddExtraParam(boolean addExtraParam) {
        isAddExtraParam = addExtraParam;
        return this;
    }

    public FusionWebModel setDispatchOrder(boolean dispatchOrder) {
        isDispatchOrder = dispatchOrder;
        return this;
    }

    public FusionWebModel setJsDoBackAction(boolean jsDoBackAction) {
        this.jsDoBackAction = jsDoBackAction;
        return this;
    }

    public FusionWebModel setRightMenuLink(String rightMenuLink) {
        this.rightMenuLink = rightMenuLink;
        return this;
    }

    public FusionWebModel setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
        return this;
    }

    public FusionWebModel setRightMenuText(String rightMenuText) {
        this.rightMenuText = rightMenuText;
        return this;
    }

    public FusionWebModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public FusionWebModel setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getRightMenuText() {
        return rightMenuText;
    }

    public ShareModel getShareModel() {
        return shareModel;
    }

    public Intent getTargetIntent() {
        return targetIntent;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHasGoBack() {
        return hasGoBack;
    }

    public boolean isHasTitleBar() {
        return hasTitleBar;
    }

    public boolean isAddExtraParam() {
        return isAddExtraParam;
    }

    public boolean isDispatchOrder() {
        return isDispatchOrder;
    }

    public boolean isJsDoBackAction() {
        return jsDoBackAction;
    }

    public String getRightMenuLink() {
        return rightMenuLink;
    }

    public ResetBackContent getResetBackContent() {
        return resetBackContent;
    }

    /**
     * Prints every field, including targetIntent and param. String fields are wrapped in single
     * quotes, and null values print as null.
     */
    @Override
    public String toString() {
        return "FusionWebModel{" +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", rightMenuText='" + rightMenuText + '\'' +
                ", rightMenuLink='" + rightMenuLink + '\'' +
                ", isDispatchOrder=" + isDispatchOrder +
                ", resetBackContent=" + resetBackContent +
                ", jsDoBackAction=" + jsDoBackAction +
                ", doBackFunction=" + doBackFunction +
                ", shareModel=" + shareModel +
                ", isAddExtraParam=" + isAddExtraParam +
                ", hasTitleBar=" + hasTitleBar +
                ", hasGoBack=" + hasGoBack +
                ", targetIntent=" + targetIntent +
                ", param='" + param + '\'' +
                '}';
    }

    public FusionWebModel setHasGoBack(boolean hasGoBack) {
        this.hasGoBack = hasGoBack;
        return this;
    }

    public FusionWebModel setTargetIntent(Intent targetIntent) {
        this.targetIntent = targetIntent;
        return this;
    }

    /**
     * Writes the default fields first, then exactly one extra object. That object is the Intent as
     * a URI string, or null when there is no Intent, so readObject can always read one object
     * after the defaults.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(targetIntent == null ? null : targetIntent.toUri(Intent.URI_INTENT_SCHEME));
    }

    /**
     * Must read in the same order that writeObject wrote: defaults first, then the single URI
     * string.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String intentUri = (String) in.readObject();
        // A null string leaves targetIntent at its transient default of null.
        if (intentUri != null) {
            try {
                targetIntent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                targetIntent = null;
            }
        }
    }

    /**
     * Gson maps the JSON keys reset, okButtonContent and cancelButtonContent to isShowDialog,
     * positiveBtnStr and negativeBtnStr. The keys url and content keep their names. The class is
     * Serializable, so it travels with the outer model's default serialization.
     */
    public static class ResetBackContent implements Serializable {
        @SerializedName("url")
        public String url;
        @SerializedName("reset")
        public boolean isShowDialog;
        @SerializedName("content")
        public String content;
        @SerializedName("okButtonContent")
        public String positiveBtnStr;
        @SerializedName("cancelButtonContent")
        public String negativeBtnStr;
    }
}
