/*
 * Checked exception that carries an int code alongside the usual message and cause; constructors
 * without a code leave it at 0. getMessage prefixes the code, so new DCarException(5, "x") reports
 * "code = 5 x", and one made with only a code reports "code = 5 null".
 */
package com.didi.dr.dcardata.base;

/**
 * 异常信息
 */
public class DCarException extends Exception{

    public int code;
    public DCarException(int code){
        this.code = code;
    }

    public DCarException(int code, String msg){
        super(msg);
        this.code = code;
    }

    public int getCode(){
        return code;
    }

    @Override
    public String getMessage() {
        return "code = " + code + " " + super.getMessage();
    }

    public DCarException(int code, Throwable throwable) {
        super(throwable);
        this.code = code;
    }

    public DCarException(String message) {
        super(message);
    }

    public DCarException(int code, String message, Throwable throwable) {
        super(message, throwable);
        this.code = code;
    }

    public DCarException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public DCarException(Throwable throwable) {
        super(throwable);
    }
}
