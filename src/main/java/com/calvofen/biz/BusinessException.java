/*
 * A checked exception for business failures that carries an integer error number along with its
 * message and cause. Constructors given no errno store -1, so -1 means no code was supplied.
 */
package com.calvofen.biz;

/**
 * 表示业务异常
 * 
 * 
 */
public class BusinessException extends Exception {

    /**
     * serialVersionUID = 73608490594640460L
     */
    private static final long serialVersionUID = 73608490594640460L;
    /**
     * Final and set by every constructor; getErrorNumber only reads it, so the code cannot change
     * after construction.
     */
    private final int         errno;

    public BusinessException() {
        super();
        this.errno = -1;
    }

    public BusinessException(final String message) {
        this(message, -1);
    }

    public BusinessException(final String message, int errno) {
        super(message);
        this.errno = errno;
    }

    public BusinessException(final String message, final Throwable cause) {
        this(message, cause, -1);
    }

    public BusinessException(final String message, final Throwable cause, int errno) {
        super(message, cause);
        this.errno = errno;
    }

    public BusinessException(final Throwable cause) {
        this(cause, -1);
    }

    public BusinessException(final Throwable cause, int errno) {
        super(cause);
        this.errno = errno;
    }

    /**
     * @return Returns the errno.
     */
    public int getErrorNumber() {
        return errno;
    }

}
