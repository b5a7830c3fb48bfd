/*
 * Holds search results split into matching doctors and matching hospitals, both null until set,
 * along with the BaseEvent error code.
 */
package com.obdenia.mm.model;

import com.obdenia.mm.ModelEvent.BaseEvent;

import java.io.Serializable;
import java.util.List;

public class SearchDocHospContainer extends BaseEvent implements Serializable {
    private List<DoctorMode> doctor;
    private List<HospitalMode> hospital;

    /**
     * Package-private and sets the error code to 0; callers outside this package must use the
     * errno constructor.
     */
    SearchDocHospContainer() {
        super(0);
    }

    public SearchDocHospContainer(int errno) {
        super(errno);
    }

    public List<DoctorMode> getDoctor() {
        return doctor;
    }

    public void setDoctor(List<DoctorMode> doctor) {
        this.doctor = doctor;
    }

    public List<HospitalMode> getHospital() {
        return hospital;
    }

    public void setHospital(List<HospitalMode> hospital) {
        this.hospital = hospital;
    }
}
