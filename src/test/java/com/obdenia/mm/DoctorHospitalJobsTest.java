/*
 * Checks the doctor and hospital lists, their filters, the keyword search and the profile screens
 * against the data the server returns. Screens are opened through UrlRouter links or by taps. A
 * list is read by finding the first shown ListView in a view tree and mapping each data row's
 * model to its name. rows and itemOf both use that lookup, so a test reads whichever list is
 * showing, such as the list on the current pager page, without knowing its id.
 */
package com.obdenia.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.obdenia.mm.activity.DoctorAuthDetailActivity;
import com.obdenia.mm.activity.DoctorLvActivity;
import com.obdenia.mm.activity.HospitalDetailActivity;
import com.obdenia.mm.activity.LoginActivity;
import com.obdenia.mm.activity.LookImgActivity;
import com.obdenia.mm.activity.MallLvActivity;
import com.obdenia.mm.activity.SearchDocHosActivity;
import com.obdenia.mm.activity.SearchDocHosResultActivity;
import com.obdenia.mm.controller.UrlRouter;
import com.obdenia.mm.model.DoctorMode;
import com.obdenia.mm.model.HospitalMode;
import com.obdenia.mm.model.ProductMode;
import com.oblatia.framework.ui.widgets.gallery.IndicatorScrollGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Doctors and hospitals: the filtered lists, the keyword search and the profiles, against the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoctorHospitalJobsTest {

    /**
     * Each filter button opens a drop-down, and picking 三级 or 主任医师 must leave only the matching
     * rows, in their order.
     */
    @Test
    public void qualificationAndTitleFiltersNarrowTheLists() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity main = host.launchToMain();
            UrlRouter.openUrl(main, "meimei://hospitallist", "");
            Activity hospitals = host.follow(main);
            assertEquals(List.of("京华整形医院", "北辰医疗美容门诊", "申江整形外科医院", "羊城美容医院"), rows(hospitals.getWindow().getDecorView()));
            // pick reads the options from the latest popup window rather than from the screen that
            // host.tap returns.
            pick(host.tap(hospitals, R.id.btn_doctor_filter_apitude), "三级");
            assertEquals(List.of("京华整形医院", "羊城美容医院"), rows(hospitals.getWindow().getDecorView()));

            UrlRouter.openUrl(main, "meimei://doctorlist", "");
            Activity doctors = host.follow(main);
            assertEquals(List.of("张明", "李华", "王芳", "陈刚", "刘洋"), rows(doctors.getWindow().getDecorView()));
            pick(host.tap(doctors, R.id.btn_doctor_filter_apitude), "主任医师");
            assertEquals(List.of("张明", "陈刚"), rows(doctors.getWindow().getDecorView()));
        }
    }

    /**
     * An empty keyword shows a toast, stays on the search screen and sends nothing to /api. The
     * keyword 京华 gives one hospital and, on pager page 1, its two doctors.
     */
    @Test
    public void searchFindsTheHospitalAndItsDoctorsAndAnEmptyKeywordOnlyAsksForOne() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity search = openSearch(host);
            assertSame(search, host.tap(search, R.id.iv_search_doc_hosp_icon));
            assertEquals(search.getString(R.string.please_input_key), ShadowToast.getTextOfLatestToast());
            assertTrue(host.server.requests("finder.example", "/api").isEmpty());

            Activity result = find(host, search, "京华");
            assertTrue(result instanceof SearchDocHosResultActivity);
            assertEquals(List.of("京华整形医院"), rows(result.getWindow().getDecorView()));
            ViewPager tabs = (ViewPager) result.findViewById(R.id.vp_doc_hosp_result);
            // Page 1's fragment view is searched for its shown list, like a screen.
            assertEquals(List.of("张明", "李华"), rows(((FragmentPagerAdapter) tabs.getAdapter()).getItem(1).getView()));
        }
    }

    /**
     * A hospital from the search results opens its profile, which must show its name, grade and
     * address. From there it opens its pictures, its map, its doctors, a doctor's profile, that
     * doctor's products and the booking flow.
     */
    @Test
    public void hospitalProfileShowsItsDataAndOpensItsPicturesDoctorsAndProducts() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity result = find(host, openSearch(host), "京华");
            Activity hospital = itemOf(host, result, 0);
            assertTrue(hospital instanceof HospitalDetailActivity);
            assertTrue(AppHost.describe(hospital).containsAll(List.of("京华整形医院", "三级", "北京市东城区一号路1号")));

            ((IndicatorScrollGallery) hospital.findViewById(R.id.iv_hospital_detail_header)).getGallery().performItemClick(null, 1, 1);
            AppHost.idle();
            Activity pictures = host.follow(hospital);
            assertTrue(pictures instanceof LookImgActivity);
            assertEquals(2, pictures.getIntent().getStringArrayListExtra("imgArr").size());
            assertTrue(AppHost.describe(pictures).contains("2/2"));

            // The address opens a screen whose text includes the latitude 39.91.
            assertTrue(AppHost.describe(host.tap(hospital, R.id.tv_project_details_hosp_address)).contains("纬度: 39.91"));
            Activity doctors = host.tap(hospital, R.id.tv_hospital_detail_lookAll);
            assertTrue(doctors instanceof DoctorLvActivity);
            assertEquals(List.of("张明", "李华"), rows(doctors.getWindow().getDecorView()));
            ListView doctorList = visibleList(doctors.getWindow().getDecorView());
            doctorList.performItemClick(null, doctorList.getCount() - 1, 0); // the footer row opens nothing
            // itemOf with row 0 opens the first doctor past the list's headers.
            Activity doctor = itemOf(host, doctors, 0);
            assertTrue(doctor instanceof DoctorAuthDetailActivity);
            assertTrue(AppHost.describe(doctor).containsAll(List.of("张明", "京华整形医院", "主任医师")));
            Activity products = host.tap(doctor, R.id.tv_doctor_detail_project_all);
            assertTrue(products instanceof MallLvActivity);
            assertEquals(List.of("埋线双眼皮", "自体软骨隆鼻"), rows(products.getWindow().getDecorView()));
            // Booking while logged out leads to the login screen.
            assertTrue(host.tap(doctor, R.id.tv_product_now_booking) instanceof LoginActivity);
        }
    }

    private static Activity openSearch(AppHost host) throws Exception {
        // Each call starts a fresh main screen from the host and opens the search from the
        // hospital list's search icon.
        Activity main = host.launchToMain();
        UrlRouter.openUrl(main, "meimei://hospitallist", "");
        Activity search = host.tap(host.follow(main), R.id.iv_doctor_container_search);
        assertTrue(search instanceof SearchDocHosActivity);
        return search;
    }

    private static Activity find(AppHost host, Activity search, String keyword) throws Exception {
        ((EditText) search.findViewById(R.id.edit_search_doc_hosp)).setText(keyword);
        return host.tap(search, R.id.iv_search_doc_hosp_icon);
    }

    /** Taps a row of the screen's visible list, past its headers. */
    private static Activity itemOf(AppHost host, Activity a, int row) throws Exception {
        ListView list = visibleList(a.getWindow().getDecorView());
        // The position skips the headers, so with one header row 0 is position 1. The view passed
        // is the child at that index, which is the row only while the list is scrolled to its top.
        int position = list.getHeaderViewsCount() + row;
        list.performItemClick(list.getChildAt(position), position, position);
        AppHost.idle();
        return host.follow(a);
    }

    /** The names in the screen's visible list, past its headers and footers. */
    private static List<String> rows(View screen) {
        ListView list = visibleList(screen);
        List<String> names = new ArrayList<>();
        // Headers and footers are skipped by index. For example, a count of 6 with one header and
        // one footer reads positions 1 to 4.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            Object o = list.getItemAtPosition(i);
            // Each item must be a HospitalMode, DoctorMode or ProductMode; any other item fails
            // the ProductMode cast.
            names.add(o instanceof HospitalMode ? ((HospitalMode) o).getH_name()
                    : o instanceof DoctorMode ? ((DoctorMode) o).getD_name() : ((ProductMode) o).getP_name());
        }
        return names;
    }

    private static ListView visibleList(View v) {
        // Searches depth-first, with children in index order; the first ListView that is shown is
        // returned, so a hidden list on another page is passed over, and null means none is shown.
        if (v instanceof ListView && v.isShown()) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = visibleList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks an entry of the filter drop-down that is showing. */
    private static void pick(Activity a, String entry) throws Exception {
        ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_common);
        // Options are matched by their adapter items as strings, and every option equal to entry
        // is clicked; an entry that is not in the list clicks nothing.
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (entry.equals(options.getAdapter().getItem(i))) options.performItemClick(null, i, i);
        }
        // idle lets the filtered list load before the caller reads its rows.
        AppHost.idle();
    }
}
