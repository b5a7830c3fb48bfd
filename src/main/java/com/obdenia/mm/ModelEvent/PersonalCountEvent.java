/*
 * Event pairing a caller-chosen status with a LoginContainerMode.UserCount value. Unlike the list
 * events, the status is never fixed at 0 here.
 */
package com.obdenia.mm.ModelEvent;

import com.obdenia.mm.model.LoginContainerMode;

public class PersonalCountEvent extends BaseEvent {
    /**
     * Null after the status-only constructor, or when a null count is passed.
     */
    private LoginContainerMode.UserCount userCount;

    public PersonalCountEvent(int status, LoginContainerMode.UserCount userCount) {
        super(status);
        this.userCount = userCount;
    }

    public PersonalCountEvent(int status) {
        super(status);
    }

    public LoginContainerMode.UserCount getUserCount() {
        return userCount;
    }

    public void setUserCount(LoginContainerMode.UserCount userCount) {
        this.userCount = userCount;
    }
}
