package com.didichuxing.foundation.net.http;

/**
 * Stand-in for the HTTP library's request methods (outside code).
 */
public enum HttpMethod {
    GET, HEAD, POST, PUT, PATCH, DELETE;

    /** GET and HEAD carry no body; the others may. */
    public boolean permitsRequestBody() {
        return this != GET && this != HEAD;
    }
}
