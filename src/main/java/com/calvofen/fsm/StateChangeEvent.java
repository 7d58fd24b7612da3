package com.calvofen.fsm;

import java.util.EventObject;

public class StateChangeEvent extends EventObject {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 6502119784248708786L;

    private final int         from;
    private final int         to;

    /**
     * Package-private, so only com.calvofen.fsm creates these events; the source is the machine
     * whose state changed.
     */
    StateChangeEvent(final StateMachine source, final int from, final int to) {
        super(source);
        this.from = from;
        this.to = to;
    }

    /**
     * @return Returns the previous state.
     */
    public int getFromState() {
        return from;
    }

    /**
     * @see java.util.EventObject#getSource()
     */
    @Override
    public StateMachine getSource() {
        // The only constructor takes a StateMachine, so the cast matches what was stored.
        return (StateMachine) super.getSource();
    }

    /**
     * @return Returns the current State.
     */
    public int getToState() {
        return to;
    }
}
