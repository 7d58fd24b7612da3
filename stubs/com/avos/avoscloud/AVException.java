/* Stand-in for the cloud storage SDK: errors of the store kept in this process. */
package com.avos.avoscloud;

/** An error from the storage service, with a service error code. */
public class AVException extends Exception {
    private static final long serialVersionUID = 1L;

    public static final int OTHER_CAUSE = -1;
    public static final int OBJECT_NOT_FOUND = 101;
    public static final int USERNAME_TAKEN = 202;
    public static final int USERNAME_PASSWORD_MISMATCH = 210;

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public AVException(Throwable cause) {
        super(cause.getMessage(), cause);
        this.code = OTHER_CAUSE;
    }

    public int getCode() {
        return this.code;
    }
}
