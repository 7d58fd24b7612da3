/*
 * A checked exception for persistence failures; its four constructors pass the message and cause
 * straight to Exception and add no fields.
 */
package com.calvofen.persistence;

public class PersistenceException extends Exception {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -7858204010686700014L;

    public PersistenceException() {
        super();
    }

    public PersistenceException(String detailMessage) {
        super(detailMessage);
    }

    public PersistenceException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    public PersistenceException(Throwable cause) {
        super(cause);
    }

}
