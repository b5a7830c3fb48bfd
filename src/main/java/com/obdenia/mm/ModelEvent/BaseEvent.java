package com.obdenia.mm.ModelEvent;

/**
 * Base of the events and of the models posted as events: a state code and an optional message.
 * state is public because listeners read it directly. Models that fastjson fills keep the state
 * their no-arg constructor passes, as long as the server sends no "state" key.
 */
public class BaseEvent {
    public int state = 0;
    private String msg = "";

    public BaseEvent(int state) {
        this.state = state;
    }

    public BaseEvent(int state, String msg) {
        this.state = state;
        this.msg = msg;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }
}
