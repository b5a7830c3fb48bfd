/*
 * Carries nothing but a BaseEvent code: 1 from the no-argument constructor, or whatever value the
 * caller passes.
 */
package com.obdenia.mm.model;

import com.obdenia.mm.ModelEvent.BaseEvent;

public class CommunityModel extends BaseEvent {

    public CommunityModel(int code) {
        super(code);
    }

    public CommunityModel() {
        super(1);
    }
}
