/*
 * Stand-in for UMP's FormError: an error code and a message.
 */
package com.google.android.ump;

public class FormError {
    /**
     * Only two of UMP's error codes are defined here.
     */
    public interface ErrorCode {
        int INTERNET_ERROR = 2;
        int INVALID_OPERATION = 3;
    }

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
