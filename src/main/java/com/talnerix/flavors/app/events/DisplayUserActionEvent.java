/*
 * Event object carrying one user action.
 */
package com.talnerix.flavors.app.events;

import com.talnerix.flavors.app.data.Action;

public class DisplayUserActionEvent {
    /**
     * Public and mutable; set once in the constructor.
     */
    public Action action;

    public DisplayUserActionEvent(Action action) {
        this.action = action;
    }
}
