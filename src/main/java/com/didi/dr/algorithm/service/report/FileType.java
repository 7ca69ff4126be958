/*
 * Pairs each upload file code with the flag string sent for it, and codes 6 through 9 share one
 * flag. fromValue returns the first constant in declaration order whose code matches, so
 * fromValue(6) yields TYPE_LOG and never TYPE_DEFAULT.
 */
package com.didi.dr.algorithm.service.report;

/**
 * 文件上传类型
 */
public enum FileType {
    TYPE_VIDEO_FRONT(1, "api_file_new_video_front"), // 上传前视频

    TYPE_VOICE(2, "api_file_new_audio"),// 语音

    TYPE_PICTURE_FRONT(3, "api_file_new_pic_front"),// 上传前置摄像头图片

    TYPE_VIDEO_BACK(4, "api_file_new_video_back"),// 上传后视频

    TYPE_PICTURE_BACK(5, "api_file_new_pic_back"),// 上传后置摄像头图片

    TYPE_LOG(6, "api_file_new_normal"),// 日志

    TYPE_DATABASE(7, "api_file_new_normal"),    // 数据库文件

    TYPE_EXCEL(8, "api_file_new_normal"),    // 数据集文件

    PUBLIC_FILE(9, "api_file_new_normal"),    // 做公共文件标记用

    /**
     * Shares code 6 with TYPE_LOG, so fromValue returns it only for an unmatched code such as 0 or
     * 10.
     */
    TYPE_DEFAULT(6, "api_file_new_normal"),// 默认日志类型
    ;

    public final int value;
    public final String fileFlag;

    FileType(int value, String fileFlag) {
        this.value = value;
        this.fileFlag = fileFlag;
    }

    public String getFileFlag() {
        return fileFlag;
    }

    public int getValue() {
        return value;
    }

    public static FileType fromValue(int value) {
        for (FileType type : FileType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }

        return TYPE_DEFAULT;
    }

}
