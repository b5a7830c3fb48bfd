/*
 * Pairs one HospitalMode with its list of DoctorMode entries under a BaseEvent error code; both
 * stay null until their setters run.
 */
package com.obdenia.mm.model;

import com.obdenia.mm.ModelEvent.BaseEvent;

import java.util.List;

public class HospitalContainerMode extends BaseEvent {
    private HospitalMode hospital;
    private List<DoctorMode> doctor;

    /**
     * Package-private, so code outside this package must use the errno constructor.
     */
    HospitalContainerMode() {
        super(0);
    }

    public HospitalContainerMode(int errno) {
        super(errno);
    }

    public HospitalMode getHospital() {
        return hospital;
    }

    public void setHospital(HospitalMode hospital) {
        this.hospital = hospital;
    }

    public List<DoctorMode> getDoctor() {
        return doctor;
    }

    public void setDoctor(List<DoctorMode> doctor) {
        this.doctor = doctor;
    }

}
