package com.avos.avoscloud;

/**
 * Stand-in for the AVOS cloud SDK's AVException (the SDK is not served): the error of a cloud call.
 */
public class AVException extends Exception {

    public static final int CONNECTION_FAILED = 100;
    public static final int OBJECT_NOT_FOUND = 101;

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
