/*
 * Shows one doctor's profile and product list, with an intro that can be collapsed and a bottom
 * button that dials a phone number. onCreate reads the doctor id from the intent and sends a
 * DoctorService request. The DoctorMode reply comes back through EventBus on the main thread while
 * the activity is registered, from onStart to onStop. The reply fills a hidden header view and the
 * product list shared with the adapter. isIntroOpen and the selected state of the toggle icon
 * change together in setIntroOpenOrClose, which both the reply handler and the icon click call.
 * BookOrderResult events open the order page, or a login or binding screen.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.R;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.adapter.ProductAdapter;
import com.obdenia.mm.controller.DoctorService;
import com.obdenia.mm.model.BindingListMode;
import com.obdenia.mm.model.BookOrderResult;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.DoctorMode;
import com.obdenia.mm.model.ProductMode;
import com.obdenia.mm.tools.AppPreferences;
import com.obdenia.mm.utils.ActivityNavigator;
import com.obdenia.mm.utils.YWIMManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DoctorDetailActivity extends LinganActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    Context mContext;

    View headerView;
    TextView tvName, tvHosiptal, tvIntro, tvProfessional, tvProductNowBooking;
    ImageView ivIntroHideOrShow, ivAuthenticate;
    LoaderImageView ivHeader;

    LoadingView loadingView;
    PullToRefreshListView lvDoctorDetail;
    ProductAdapter adapter;
    DoctorService doctorController;
    /**
     * Null until the first successful reply. The reply handler checks this to choose between a
     * full-screen error and a toast.
     */
    DoctorMode datasDetail;
    /**
     * The same list object the adapter holds; it is cleared and refilled in place.
     */
    List<ProductMode> datasProject;
    RelativeLayout relProject;

    String doctorId = "";
    AppPreferences userCache;
    BindingListMode bindingLv;

    /**
     * True means the intro has no line limit. The first call to setIntroOpenOrClose collapses it
     * to five lines.
     */
    boolean isIntroOpen = true;
    /**
     * Stays 0 until a reply sets it. It is passed as text to the product list screen.
     */
    int hospitalId = 0;
    /**
     * The number the bottom button dials through ActivityNavigator.dialPhone.
     */
    String serviceTel="400-000-0000";

    /**
     * The "doctorId" key must match the one handlerIntentData reads.
     */
    public static void startActivity(Context context, String doctorId) {
        Intent intent = new Intent(context, DoctorDetailActivity.class);
        intent.putExtra("doctorId", doctorId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this,"ys");
        mContext = this;
        setContentView(R.layout.activity_doctor_detail);
        // Must come before initView, which sends the request using doctorId.
        handlerIntentData();
        initView();
    }

    private void handlerIntentData() {
        doctorId = getIntent().getStringExtra("doctorId");
    }

    private void initView() {
        titleBarCommon.setTitle(R.string.title_doctor_detail);
        // The header has its own back button. The error branches show this bar again so the user
        // can still leave.
        titleBarCommon.setVisibility(View.GONE);
        initHeaderView();
        datasProject = new ArrayList<ProductMode>();
        adapter = new ProductAdapter(this, datasProject);

        lvDoctorDetail = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // Set on the inner ListView, so positions include the header row.
        lvDoctorDetail.getRefreshableView().setOnItemClickListener(this);
        lvDoctorDetail.setPullToRefreshEnabled(false);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        loadingView.setOnClickListener(this);

        doctorController = new DoctorService();
        // The reply is handled in onEventMainThread(DoctorMode), which receives events only
        // between onStart and onStop.
        doctorController.loadDoctorDetailFirst(doctorId);

        findViewById(R.id.ll_product_details_bottom).setVisibility(View.GONE);
        findViewById(R.id.tv_product_online_consultation).setOnClickListener(this);
        tvProductNowBooking = (TextView) findViewById(R.id.tv_product_now_booking);
        // In this screen the button dials a phone number instead of booking.
        tvProductNowBooking.setText("电话咨询");
        tvProductNowBooking.setOnClickListener(this);
        userCache = AppPreferences.getInstance();
        bindingLv = AppConfigStore.getInstance().getBindingList();
    }

    private void initHeaderView() {
        // Inflated with no parent; it is added to the list only after a successful reply.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_doctor_detail, null);
        headerView.setVisibility(View.GONE);
        headerView.findViewById(R.id.iv_doctor_detail_back).setOnClickListener(this);
        relProject = (RelativeLayout) headerView.findViewById(R.id.rel_project);
        tvName = (TextView) headerView.findViewById(R.id.tv_doctor_detail_name);
        tvHosiptal = (TextView) headerView.findViewById(R.id.tv_doctor_detail_hospital);
        tvIntro = (TextView) headerView.findViewById(R.id.tv_doctor_detail_intro);
        tvProfessional = (TextView) headerView.findViewById(R.id.tv_doctor_detail_professional);
        ivIntroHideOrShow = (ImageView) headerView.findViewById(R.id.iv_doctor_detail_hideShow);
        // The selected state mirrors isIntroOpen, so the icon shows whether the intro is expanded.
        ivIntroHideOrShow.setSelected(isIntroOpen);
        ivAuthenticate = (ImageView) headerView.findViewById(R.id.iv_authenticate);
        ivHeader = (LoaderImageView) headerView.findViewById(R.id.iv_doctor_detail_header);
        ivIntroHideOrShow.setOnClickListener(this);
        headerView.findViewById(R.id.tv_doctor_detail_project_all).setOnClickListener(this);
    }

    /**
     * State 3 is a network failure and state 4 is no data; any other state counts as success. Only
     * the success path stores the reply.
     */
    public void onEventMainThread(DoctorMode mDoctor) {
        lvDoctorDetail.onRefreshComplete();
        // state 3: network failure
        if (mDoctor.getState() == 3) {
            if (datasDetail == null) {
                titleBarCommon.setVisibility(View.VISIBLE);
                loadingView.setStatus(LoadingView.STATUS_NONETWORK);
                return;
            } else {
                ToastUtils.showToast(this, R.string.network_broken);
                return;
            }
        } else if (mDoctor.getState() == 4) {
            // The empty state is shown only when nothing has loaded yet. Content already on screen
            // is kept.
            if (datasDetail == null) {
                loadingView.setStatus(LoadingView.STATUS_NODATA);
            }
            titleBarCommon.setVisibility(View.VISIBLE);
            return;
        } else {
            titleBarCommon.setVisibility(View.GONE);
            findViewById(R.id.ll_product_details_bottom).setVisibility(View.VISIBLE);
        }

        headerView.setVisibility(View.VISIBLE);
        datasDetail = mDoctor;
        closeOnRefresh();
        loadingView.setStatus(LoadingView.STATUS_HIDE);

        List<ProductMode> productlist = mDoctor.getProductlist();
        if (productlist != null && productlist.size() > 0) {
            datasProject.clear();
            datasProject.addAll(mDoctor.getProductlist());
            // Each successful reply with products flips the intro state. From the starting true,
            // the first such reply collapses the intro to five lines.
            setIntroOpenOrClose();
        } else {
            // A null or empty product list hides the project section and keeps datasProject
            // unchanged.
            relProject.setVisibility(View.GONE);
        }
        tvName.setText(mDoctor.getD_name());
        tvHosiptal.setText(mDoctor.getH_name());
        tvProfessional.setText(mDoctor.getPositional());
        hospitalId = mDoctor.getH_id();

        ImageOptions options = new ImageOptions();
        options.placeholderResId = R.drawable.ic_default_doctor_head;
        options.scaleType = ImageView.ScaleType.FIT_XY;
        options.backgroundResId = R.color.mm_default_pic_bg;
        options.roundAsCircle = true;
        // The avatar URL is the "doctorpic" config value followed directly by the head value.
        String prefix = ConfigMode.getAttribute(AppConfigStore.getInstance().getAppConfigs(), "doctorpic");
        ImageLoaderManager.getInstance().displayImage(this, ivHeader, prefix + mDoctor.getHead(), options, null);
        if (mDoctor.getIs_authenticate().equals("1")) {
            ivAuthenticate.setVisibility(View.VISIBLE);
        } else {
            ivAuthenticate.setVisibility(View.GONE);
        }

        tvIntro.setText(mDoctor.getIntroduction());
        // The toggle shows only when the intro is longer than 100 characters. INVISIBLE keeps its
        // space in the layout. getIntroduction must not return null here.
        if (mDoctor.getIntroduction().length() > 100) {
            ivIntroHideOrShow.setVisibility(View.VISIBLE);
        } else {
            ivIntroHideOrShow.setVisibility(View.INVISIBLE);
        }
        // The check adds the header once, even if more replies arrive.
        if (lvDoctorDetail.getRefreshableView().getHeaderViewsCount() == 0) {
            lvDoctorDetail.getRefreshableView().addHeaderView(headerView);
        }
        lvDoctorDetail.getRefreshableView().setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadingView:
                if (loadingView == null)
                    return;
                // Only retries when the view is not already loading, so repeat taps send no extra
                // requests.
                if (loadingView.getStatus() != LoadingView.STATUS_LOADING) {
                    loadingView.setStatus(LoadingView.STATUS_LOADING);
                    doctorController.loadDoctorDetailFirst(doctorId);
                }

                break;
            case R.id.tv_product_online_consultation:
                // Without a token, login opens and chat is skipped.
                if (TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
                    LoginActivity.startActivity(this);
                    ToastUtils.showToast(this, R.string.login_advisory);
                    return;
                }
                YWIMManager.getInstance().openServiceChat(this, "demo_service01");
                break;
            case R.id.tv_product_now_booking:
                MobclickAgent.onEvent(this,"ys_dh");
                ActivityNavigator.dialPhone(this,serviceTel);
                break;
            case R.id.iv_doctor_detail_back:
                finish();
                break;
            case R.id.tv_doctor_detail_project_all:
                MallLvActivity.startActivity(this, hospitalId + "");
                break;
            // The icon is visible only for long intros, and each click flips between five lines
            // and no limit.
            case R.id.iv_doctor_detail_hideShow:
                setIntroOpenOrClose();
                break;
            default:
                break;
        }
    }

    /**
     * Worked example: with isIntroOpen true, the limit becomes 5 and the flag becomes false. The
     * next call sets no limit (Integer.MAX_VALUE) and sets the flag back to true.
     */
    private void setIntroOpenOrClose() {
        if (!isIntroOpen) {
            tvIntro.setMaxLines(Integer.MAX_VALUE);
        } else {
            tvIntro.setMaxLines(5);
        }
        isIntroOpen = !isIntroOpen;
        ivIntroHideOrShow.setSelected(isIntroOpen);
    }

    /**
     * State 1 opens the order page. Other states show the message, and 10022 or 10009 also open
     * the binding or login screen.
     */
    public void onEventMainThread(BookOrderResult result) {
        if (result.getState() == 1) {
            LogUtils.debug("book order id = " + result.getId());
            WebActivity.startActivity(this, "http://order.clinic.example/order/myorder", getResources().getString(R.string.title_my_order), false,true);
        } else {
            ToastUtils.showToast(mContext, result.getMsg());
            if (result.getState() == 10022)
                ActivityNavigator.getInstance().openActivity(this, BindingActivity.class);
             else if (result.getState() == 10009)
                ActivityNavigator.getInstance().openActivity(this, LoginActivity.class);
        }
    }

    private void closeOnRefresh() {
        loadingView.hide();
        lvDoctorDetail.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the header
        if (position != 0) {
            // position - 1 gives the index into datasProject; position 1 maps to item 0.
            ProjectDetailsActivity.startActivity(this, datasProject.get(position - 1).getId() + "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
