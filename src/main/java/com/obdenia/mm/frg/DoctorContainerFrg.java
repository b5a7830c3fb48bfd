/*
 * Hosts one of two list fragments, doctors or hospitals, in rel_doctor_container and switches
 * between them with two radio buttons. The starting list comes from the "type" argument set by
 * newIntanceFrg: "1" starts with doctors, and any other value or no argument starts with
 * hospitals. Each list fragment is created on first use and then kept, and currDoctor tracks the
 * one on screen so ActivityNavigator.switchFragment knows which one to leave. The search icon
 * opens SearchDocHosActivity and the back icon finishes the host activity.
 */
package com.obdenia.mm.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.oblatia.framework.ui.views.LinganFragment;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.R;
import com.obdenia.mm.activity.SearchDocHosActivity;
import com.obdenia.mm.utils.ActivityNavigator;

public class DoctorContainerFrg extends LinganFragment implements View.OnClickListener {

    HospitalLvFrg hospitalLvFrg = null;
    DoctorLvFrg doctorLvFrg;
    /**
     * The fragment now in the container. It must be reassigned after every switch, since the next
     * switch starts from it.
     */
    Fragment currDoctor;
    String type = "0";

    /**
     * 创建一个新的实例 DoctorContainerFrg.
     */
    public static DoctorContainerFrg newIntanceFrg(String data) {
        DoctorContainerFrg frg = new DoctorContainerFrg();
        Bundle bundle = new Bundle();
        // Stored under the "type" key that handlerIntentData reads back.
        bundle.putString("type",data);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    protected int getLayout() {
        return R.layout.frg_doctor_container;
    }

    @Override
    protected void initView(View vLayout) {
        titleBarCommon.setVisibility(View.GONE);
        handlerIntentData();
        vLayout.findViewById(R.id.iv_doctor_container_back).setOnClickListener(this);
        vLayout.findViewById(R.id.iv_doctor_container_search).setOnClickListener(this);
        RadioButton radBtn = (RadioButton) vLayout.findViewById(R.id.btn_doctor_container_doc);
        radBtn.setOnClickListener(this);
        vLayout.findViewById(R.id.btn_doctor_container_hosp).setOnClickListener(this);

        // Only the exact string "1" selects doctors, and the doctor radio button is checked to
        // match.
        if(type.equals("1")){
            doctorLvFrg = new DoctorLvFrg();
            currDoctor = doctorLvFrg;
            radBtn.setChecked(true);
        }else {
            hospitalLvFrg = new HospitalLvFrg();
            currDoctor = hospitalLvFrg;
        }

        ActivityNavigator.getInstance().addFragment(currDoctor,R.id.rel_doctor_container,getActivity());
    }

    private void handlerIntentData(){
        if(getArguments()!=null){
            // Passing a default to getString keeps "0" when the key is absent.
            type = getArguments().getString("type", "0");
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_doctor_container_search:
                MobclickAgent.onEvent(getActivity(),"yy_ss");
                Intent intent = new Intent(getActivity(), SearchDocHosActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_doctor_container_doc:
                // Created on the first tap and reused afterwards, so switching back shows the same
                // instance.
                if (doctorLvFrg == null) {
                    doctorLvFrg = new DoctorLvFrg();
                }

                ActivityNavigator.getInstance().switchFragment(currDoctor, doctorLvFrg, R.id.rel_doctor_container, getActivity());
                currDoctor = doctorLvFrg;
                break;

            case R.id.btn_doctor_container_hosp:

                MobclickAgent.onEvent(getActivity(),"yy_yytab");
                if (hospitalLvFrg == null) {
                    hospitalLvFrg = new HospitalLvFrg();
                }

                ActivityNavigator.getInstance().switchFragment(currDoctor, hospitalLvFrg, R.id.rel_doctor_container, getActivity());
                currDoctor = hospitalLvFrg;
                break;
            case R.id.iv_doctor_container_back:
                getActivity().finish();
                break;
        }
    }
}
