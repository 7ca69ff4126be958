package com.didichuxing.mas.sdk.quality.report.threadpool;

/** Stand-in for the quality SDK's thread pool kinds (outside code). */
public enum ThreadPoolType {
    FIXED, CACHED, SINGLE, SCHEDULED, CUSTOM
}
