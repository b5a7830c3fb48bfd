/*
 * Shows a doctor/hospital search result on two tabs, hospitals first and doctors second.
 * startActivity packs the SearchDocHospContainer and a title string into the Intent. onCreate
 * reads them back and builds one fragment from each half of the container, then binds the
 * ViewPager and the tab indicator to them.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.oblatia.framework.ui.views.LinganActivity;
import com.viewpagerindicator.TabPageIndicator;
import com.obdenia.mm.R;
import com.obdenia.mm.adapter.TabPageIndicatorAdapter;
import com.obdenia.mm.frg.DoctorSearchResultFrg;
import com.obdenia.mm.frg.HospitalSearchResultFrg;
import com.obdenia.mm.model.SearchDocHospContainer;

import java.util.ArrayList;
import java.util.List;

public class SearchDocHosResultActivity extends LinganActivity {

    /**
     * Tab titles are matched to the fragments list by position, so this order must follow the
     * order in which fragments are added below.
     */
    private static final String[] TITLE = new String[] { "医院", "医生" };
    ViewPager pager;
    TabPageIndicator titleIndicator;
    TabPageIndicatorAdapter tabPageIndicatorAdapter;
    SearchDocHospContainer searchDocHospResult;
    String title;

    /**
     * The container travels as an Intent extra and is read back with getSerializableExtra, so it
     * must be serializable.
     */
    public static void startActivity(Context context, SearchDocHospContainer mode, String title) {
        Intent intent = new Intent(context, SearchDocHosResultActivity.class);
        intent.putExtra("searchDocHospResult", mode);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so that the indicator style is used when the layout is
        // inflated.
        setTheme(R.style.StyleIndicatorsLine);
        setContentView(R.layout.activity_doc_hosp_result);
        // Must run before initView, which reads title and searchDocHospResult.
        handlerIntentData();
        initView();
    }

    private void handlerIntentData() {
        searchDocHospResult = (SearchDocHospContainer) getIntent().getSerializableExtra("searchDocHospResult");
        title = getIntent().getStringExtra("title");
    }

    private void initView() {
        titleBarCommon.setTitle(title);
        pager = (ViewPager) findViewById(R.id.vp_doc_hosp_result);
        // A limit of one page on each side keeps both of the two tabs alive while the user swipes.
        pager.setOffscreenPageLimit(1);
        List<Fragment> fragments = new ArrayList<>();
        DoctorSearchResultFrg doctorSearchResultFrg = DoctorSearchResultFrg.newInstance(searchDocHospResult
                .getDoctor());
        HospitalSearchResultFrg hospitalSearchResultFrg = HospitalSearchResultFrg.newInstance(searchDocHospResult
                .getHospital());

        // Hospital first and doctor second, to line up with TITLE.
        fragments.add(hospitalSearchResultFrg);
        fragments.add(doctorSearchResultFrg);

        tabPageIndicatorAdapter = new TabPageIndicatorAdapter(getSupportFragmentManager(), TITLE, fragments);
        pager.setAdapter(tabPageIndicatorAdapter);
        titleIndicator = (TabPageIndicator) findViewById(R.id.indicator_doc_hosp_result);
        titleIndicator.setViewPager(pager);
    }

}
