/*
 * Event carrying a list of DoctorMode entries. Building it from the list fixes the status at 0.
 */
package com.obdenia.mm.ModelEvent;

import com.obdenia.mm.model.DoctorMode;

import java.util.List;

public class DoctorBaseCityEvent extends BaseEvent {
    /**
     * Null when the status-only constructor is used, so readers must check before iterating.
     */
    private List<DoctorMode> doctors;

    public DoctorBaseCityEvent(List<DoctorMode> doctors) {
        super(0);
        this.doctors = doctors;
    }

    public DoctorBaseCityEvent(int status) {
        super(status);
    }

    public List<DoctorMode> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<DoctorMode> doctors) {
        this.doctors = doctors;
    }
}
