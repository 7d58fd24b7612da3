/*
 * A checked exception with no state of its own; each of its four constructors hands the message
 * and cause directly to Exception, so callers tell it apart by type alone.
 */
package com.calvofen.fsm;

public class UnreachableTransitionException extends Exception {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -1981040388986205396L;

    public UnreachableTransitionException() {
        super();
    }

    public UnreachableTransitionException(String message) {
        super(message);
    }

    public UnreachableTransitionException(String message, Throwable cause) {
        super(message, cause);
    }

    public UnreachableTransitionException(Throwable cause) {
        super(cause);
    }

}
