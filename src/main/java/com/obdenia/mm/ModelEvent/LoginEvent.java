/*
 * Event pairing a caller-chosen status with an optional UserMode; neither constructor fixes the
 * status.
 */
package com.obdenia.mm.ModelEvent;

import com.obdenia.mm.model.UserMode;

public class LoginEvent extends BaseEvent {
    /**
     * Null when built with the status-only constructor or given a null mode.
     */
    private UserMode userMode;

    public LoginEvent(int status) {
        super(status);
    }

    public LoginEvent(int status, UserMode mode) {
        super(status);
        this.userMode = mode;
    }

    public UserMode getUserMode() {
        return userMode;
    }

    public void setUserMode(UserMode userMode) {
        this.userMode = userMode;
    }

}
