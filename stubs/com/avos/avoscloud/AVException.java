/*
 * Stand-in for the AVOS cloud SDK's AVException (the SDK is not served): the error of a cloud call.
 */
package com.avos.avoscloud;

public class AVException extends Exception {

    public static final int CONNECTION_FAILED = 100;
    public static final int OBJECT_NOT_FOUND = 101;

    public AVException(int code, String message) {
        super(code + ": " + message);
    }
}
