/*
 * Hosts a doctor list fragment. It reads the "type" extra, hides the shared title bar, and adds a
 * DoctorContainerFrg built from that type into the container layout.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oblatia.framework.ui.views.LinganActivity;
import com.obdenia.mm.R;
import com.obdenia.mm.frg.DoctorContainerFrg;
import com.obdenia.mm.utils.ActivityNavigator;

/**
 * 医师列表筛选Activity
 */
public class DoctorFilterActivity extends LinganActivity {

    /**
     * The "type" key must match the one onCreate reads. A missing extra is read back as null.
     */
    public static void startActivity(Context context, String type) {
        Intent intent = new Intent(context, DoctorFilterActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_frg);
        titleBarCommon.setVisibility(View.GONE);
        String type = getIntent().getStringExtra("type");
        ActivityNavigator.getInstance().addFragment(DoctorContainerFrg.newIntanceFrg(type), R.id.ll_container_frg, this);
    }
}
