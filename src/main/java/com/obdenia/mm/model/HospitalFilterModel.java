/*
 * Carries a filtered list of hospitals and a list of qualification strings for the filter, both
 * null until set. It also holds the BaseEvent error code, which the no-argument constructor sets
 * to 0.
 */
package com.obdenia.mm.model;

import com.obdenia.mm.ModelEvent.BaseEvent;

import java.util.List;

public class HospitalFilterModel extends BaseEvent {
    private List<HospitalMode> hospitalist;
    private List<String> hospital_apt;

    public HospitalFilterModel() {
        super(0);
    }

    public HospitalFilterModel(int errno) {
        super(errno);
    }

    public List<HospitalMode> getHospitalist() {
        return hospitalist;
    }

    public void setHospitalist(List<HospitalMode> hospitalist) {
        this.hospitalist = hospitalist;
    }

    public List<String> getHospital_apt() {
        return hospital_apt;
    }

    public void setHospital_apt(List<String> hospital_apt) {
        this.hospital_apt = hospital_apt;
    }
}
