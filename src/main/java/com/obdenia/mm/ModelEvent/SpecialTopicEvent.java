/*
 * Event that bundles three related pieces of data: a ProductMode list, a SpecialTopicMode list and
 * one SpecialFilterModel. No constructor takes the data, so the producer builds the event and then
 * calls each setter.
 */
package com.obdenia.mm.ModelEvent;

import com.obdenia.mm.model.ProductMode;
import com.obdenia.mm.model.SpecialFilterModel;
import com.obdenia.mm.model.SpecialTopicMode;

import java.util.List;

public class SpecialTopicEvent extends BaseEvent {
    /**
     * Null until setSpecial_list is called; the getter returns whatever was last set.
     */
    private List<ProductMode> special_list;
    /**
     * Null until setSpecial_pic is called.
     */
    private List<SpecialTopicMode> special_pic;
    /**
     * Null until setSpecial is called.
     */
    private SpecialFilterModel special;

    /**
     * The no-argument constructor fixes the status at 0.
     */
    public SpecialTopicEvent() {
        super(0);
    }

    public SpecialTopicEvent(int status) {
        super(status);
    }

    public List<ProductMode> getSpecial_list() {
        return special_list;
    }

    public void setSpecial_list(List<ProductMode> special_list) {
        this.special_list = special_list;
    }

    public List<SpecialTopicMode> getSpecial_pic() {
        return special_pic;
    }

    public void setSpecial_pic(List<SpecialTopicMode> special_pic) {
        this.special_pic = special_pic;
    }

    public SpecialFilterModel getSpecial() {
        return special;
    }

    public void setSpecial(SpecialFilterModel special) {
        this.special = special;
    }
}
