/*
 * Event carrying a list of HospitalMode entries. The list constructor always passes status 0, and
 * the int constructor passes the given status.
 */
package com.obdenia.mm.ModelEvent;

import com.obdenia.mm.model.HospitalMode;

import java.util.List;

public class HospitalBaseCityEvent extends BaseEvent {
    /**
     * Stays null after the status-only constructor; the setter can fill or replace it later.
     */
    private List<HospitalMode> hospitals;

    public HospitalBaseCityEvent(List<HospitalMode> hospitals) {
        super(0);
        this.hospitals = hospitals;
    }

    public HospitalBaseCityEvent(int status) {
        super(status);
    }

    public List<HospitalMode> getHospitals() {
        return hospitals;
    }

    public void setHospitals(List<HospitalMode> hospitals) {
        this.hospitals = hospitals;
    }

}
