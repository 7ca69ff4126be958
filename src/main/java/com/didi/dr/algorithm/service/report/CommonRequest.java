/*
 * Serializable holder for the parameters of a report. It carries a device id, latitude and
 * longitude, a status code, a start time and a timestamp, the algorithm version, a detection task
 * id, body content and extra text, an encryption type, and the file type and name of an upload.
 * Every field is public and also has a getter and a setter, so either form reaches the same value.
 */
package com.didi.dr.algorithm.service.report;

import java.io.Serializable;

/**
 * 用于参数封装
 */
public class CommonRequest implements Serializable {

    public String deviceId;
    /**
     * Plain doubles with no range check; 0 is what an unset coordinate reads as.
     */
    public double lat;
    public double lng;
    public int code;//状态码
    //开始时间
    public long startTime;
    public long timestamp;
    //算法版本号
    public String algorithmVersion;
    //检测任务taskId
    public int detectId;

    public String content; // 检测主体内容
    public String extra;   // 附加内容

    /**
     * 1 - AES加密
     * 0 - 未加密
     */
    public int encryptType;

    /**
     * Starts at 0, a code no FileType constant carries, so FileType.fromValue(0) falls back to
     * TYPE_DEFAULT.
     */
    public int fileType; // 上传文件类型，默认用 ：api_file_new_normal
    public String fileName; // 上传的文件和名称

    public void setCode(int code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public String getExtra() {
        return extra;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public int getDetectId() {
        return detectId;
    }

    public String getAlgorithmVersion() {
        return algorithmVersion;
    }

    public void setDetectId(int detectId) {
        this.detectId = detectId;
    }

    public void setAlgorithmVersion(String algorithmVersion) {
        this.algorithmVersion = algorithmVersion;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
