/*
 * Carries a list of DoctorMode entries together with a list of project-type strings, as a
 * BaseEvent. The no-argument constructor passes code 0, and both lists stay null until set.
 */
package com.obdenia.mm.model;

import com.obdenia.mm.ModelEvent.BaseEvent;

import java.util.List;

public class DoctorFilterModel extends BaseEvent {
    private List<DoctorMode> doctorlist;
    /**
     * 项目类型
     */
    private List<String> doctor_p;

    public DoctorFilterModel(int code) {
        super(code);
    }

    public DoctorFilterModel() {
        super(0);
    }

    public List<DoctorMode> getDoctorlist() {
        return doctorlist;
    }

    public void setDoctorlist(List<DoctorMode> doctorlist) {
        this.doctorlist = doctorlist;
    }

    public List<String> getDoctor_p() {
        return doctor_p;
    }

    public void setDoctor_p(List<String> doctor_p) {
        this.doctor_p = doctor_p;
    }
}
