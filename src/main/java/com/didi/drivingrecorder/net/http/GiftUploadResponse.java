/*
 * Holds the JSON result of a small-file upload, with plain getters and setters. Gson maps the
 * snake_case keys to camelCase fields through @SerializedName. Most values stay strings as
 * received, including file_size, status and status_code; only cipherVersion is an int.
 */
package com.didi.drivingrecorder.net.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 小文件上传服务器返回结果
 */

public class GiftUploadResponse implements Serializable {
    /**
     * Gson reads the key named in the annotation, not the field name, so a field can be renamed
     * without changing parsing, while editing the annotation string changes which key is read.
     */
    @SerializedName("download_url")
    public String downloadUrl;

    @SerializedName("file_size")
    public String fileSize;

    @SerializedName("message")
    public String message;

    @SerializedName("resource_key")
    public String resourceKey;

    /**
     * status and status_code are separate JSON keys, and both are kept.
     */
    @SerializedName("status")
    public String status;

    @SerializedName("status_code")
    public String statusCode;

    /**
     * If this key is missing from the JSON, the int stays 0, while absent String fields stay null.
     */
    @SerializedName("cipherVersion")
    public int cipherVersion;

    @SerializedName("creation_time")
    public String creationTime;

    @SerializedName("error_code")
    public String errorCode;

    /**
     * Kept as the string the response carried; nothing here compares it with a locally computed
     * digest.
     */
    @SerializedName("md5")
    public String md5;

    public int getCipherVersion() {
        return cipherVersion;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setCipherVersion(int cipherVersion) {
        this.cipherVersion = cipherVersion;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }

    public String getMessage() {
        return message;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }
}
