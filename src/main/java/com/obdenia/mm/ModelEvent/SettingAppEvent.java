/*
 * Event whose status and message are both forwarded to the base event.
 */
package com.obdenia.mm.ModelEvent;

public class SettingAppEvent extends BaseEvent {
    public SettingAppEvent(int status, String msg) {
        super(status, msg);
    }
}
