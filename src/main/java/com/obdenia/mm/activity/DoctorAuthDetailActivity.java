/*
 * Shows one doctor's profile and product list, filled from a DoctorService reply. The doctor id
 * comes in as an intent extra, and onCreate sends the detail request. The DoctorMode reply arrives
 * through EventBus on the main thread. It fills a header view, which stays hidden until then, and
 * the shared product list behind the adapter. Click handlers retry the load, open chat, start
 * booking (which needs a token and a bound phone), open the intro page, or list the hospital's
 * products. A BookOrderResult event opens the order page, or a login or binding screen, depending
 * on its state.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class DoctorAuthDetailActivity extends LinganActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Set in onCreate; the BookOrderResult handler uses it as the context for its toast.
     */
    Context mContext;

    View headerView;
    TextView tvName, tvHosiptal, tvIntro, tvProfessional, tvProductNowBooking;
    ImageView ivAuthenticate;
    LoaderImageView ivHeader;

    LoadingView loadingView;
    PullToRefreshListView lvDoctorDetail;
    ProductAdapter adapter;
    DoctorService doctorController;
    /**
     * Stays null until the first successful DoctorMode reply. The handler checks for null to
     * choose between a full-screen error and a toast. The booking click reads the doctor's name
     * from it.
     */
    DoctorMode datasDetail;
    /**
     * Shared by reference with the adapter. The handler refills it in place, so
     * notifyDataSetChanged shows the new items without building a new adapter.
     */
    List<ProductMode> datasProject;
    RelativeLayout relProject;

    /**
     * Overwritten in handlerIntentData by the "doctorId" extra, which is null if the launcher did
     * not put one.
     */
    String doctorId = "";
    AppPreferences userCache;
    BindingListMode bindingLv;

    boolean isIntroOpen = true;
    /**
     * Stays 0 until a successful reply sets it. It is passed as text to the product list screen.
     */
    int hospitalId = 0;

    /**
     * The key "doctorId" must match the one read back in handlerIntentData.
     */
    public static void startActivity(Context context, String doctorId) {
        Intent intent = new Intent(context, DoctorAuthDetailActivity.class);
        intent.putExtra("doctorId", doctorId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this,"ys");
        mContext = this;
        setContentView(R.layout.activity_doctor_detail);
        // Must run before initView, because initView sends the request using doctorId.
        handlerIntentData();
        // Registering before initView means the subscriber already exists when the request goes
        // out.
        EventBus.getDefault().register(this);
        initView();
    }

    private void handlerIntentData() {
        doctorId = getIntent().getStringExtra("doctorId");
    }

    private void initView() {
        titleBarCommon.setTitle(R.string.title_doctor_detail);
        // Hidden because the header has its own back button. The error branches show it again so
        // the user can still leave.
        titleBarCommon.setVisibility(View.GONE);
        initHeaderView();
        datasProject = new ArrayList<ProductMode>();
        adapter = new ProductAdapter(this, datasProject);

        lvDoctorDetail = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // Set on the inner ListView, so positions count the header too; onItemClick relies on
        // this.
        lvDoctorDetail.getRefreshableView().setOnItemClickListener(this);
        // Pull is disabled, so the onRefreshComplete calls only reset the list's state.
        lvDoctorDetail.setPullToRefreshEnabled(false);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        // A click on the loading view is handled in onClick as a retry.
        loadingView.setOnClickListener(this);

        doctorController = new DoctorService();
        // The result arrives as a DoctorMode event in onEventMainThread. That handler receives
        // events only while registered, from onCreate or onRestart until onStop.
        doctorController.loadDoctorDetailFirst(doctorId);

        // The bottom action bar stays hidden until a successful reply. Because of this, booking
        // can only be tapped once datasDetail is set.
        findViewById(R.id.ll_product_details_bottom).setVisibility(View.GONE);
        findViewById(R.id.tv_product_online_consultation).setOnClickListener(this);
        tvProductNowBooking = (TextView) findViewById(R.id.tv_product_now_booking);
        tvProductNowBooking.setText("在线预约");
        tvProductNowBooking.setOnClickListener(this);
        userCache = AppPreferences.getInstance();
        // Cached here, but the booking click reads it again from AppConfigStore.
        bindingLv = AppConfigStore.getInstance().getBindingList();
    }

    private void initHeaderView() {
        // Inflated with no parent; it is attached to the list only in the reply handler.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_doctor_auth_detail, null);
        headerView.setVisibility(View.GONE);
        headerView.findViewById(R.id.iv_doctor_detail_back).setOnClickListener(this);
        relProject = (RelativeLayout) headerView.findViewById(R.id.rel_project);
        tvName = (TextView) headerView.findViewById(R.id.tv_doctor_detail_name);
        tvHosiptal = (TextView) headerView.findViewById(R.id.tv_doctor_detail_hospital);
        tvIntro = (TextView) headerView.findViewById(R.id.tv_doctor_detail_intro);
        tvProfessional = (TextView) headerView.findViewById(R.id.tv_doctor_detail_professional);
        headerView.findViewById(R.id.tv_doctor_detail_introMore).setOnClickListener(this);
        ivAuthenticate = (ImageView) headerView.findViewById(R.id.iv_authenticate);
        ivHeader = (LoaderImageView) headerView.findViewById(R.id.iv_doctor_detail_header);
        headerView.findViewById(R.id.tv_doctor_detail_project_all).setOnClickListener(this);
    }

    /**
     * Any state other than 3 or 4 counts as success. Only the success path stores the reply, so
     * the error branches leave earlier content on screen.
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
        // The bottom bar was shown just above in this same call, so datasDetail is set before the
        // booking button can be clicked.
        datasDetail = mDoctor;
        closeOnRefresh();
        loadingView.setStatus(LoadingView.STATUS_HIDE);

        List<ProductMode> productlist = mDoctor.getProductlist();
        // A null or empty product list hides the project section and leaves datasProject as it
        // was.
        if (productlist != null && productlist.size() > 0) {
            datasProject.clear();
            datasProject.addAll(mDoctor.getProductlist());
        } else {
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
        // The avatar URL is the "doctorpic" config value with the head value appended and no
        // separator added. For example, prefix "p/" and head "a.jpg" give "p/a.jpg".
        String prefix = ConfigMode.getAttribute(AppConfigStore.getInstance().getAppConfigs(), "doctorpic");
        ImageLoaderManager.getInstance().displayImage(this, ivHeader, prefix + mDoctor.getHead(), options, null);
        // Only the exact string "1" shows the badge. equals is called on the value, so it must not
        // be null.
        if (mDoctor.getIs_authenticate().equals("1")) {
            ivAuthenticate.setVisibility(View.VISIBLE);
        } else {
            ivAuthenticate.setVisibility(View.GONE);
        }

        tvIntro.setText(mDoctor.getIntroduction());
        // The count check keeps repeat replies from adding the header a second time. It runs
        // before setAdapter.
        if (lvDoctorDetail.getRefreshableView().getHeaderViewsCount() == 0) {
            lvDoctorDetail.getRefreshableView().addHeaderView(headerView);
        }
        lvDoctorDetail.getRefreshableView().setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Every click listener in this screen ends up here, and the case is chosen by view id.
        switch (v.getId()) {
            case R.id.loadingView:
                if (loadingView == null)
                    return;
                // The loading view's status is reset to the value set in initView, and the
                // request is sent again.
                if (loadingView.getStatus() != LoadingView.STATUS_LOADING) {
                    loadingView.setStatus(LoadingView.STATUS_LOADING);
                    doctorController.loadDoctorDetailFirst(doctorId);
                }

                break;
            case R.id.tv_product_online_consultation:
                MobclickAgent.onEvent(this,"ys_zx");
                // With no token, the login screen opens and the chat does not.
                if (TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
                    LoginActivity.startActivity(this);
                    ToastUtils.showToast(this, R.string.login_advisory);
                    return;
                }
                YWIMManager.getInstance().openServiceChat(this, "demo_service01");
                break;
            // Three outcomes are possible. With no token, login opens. With no bound phone, the
            // binding list opens. Otherwise a booking web page opens, with the doctor's name and
            // id as query values.
            case R.id.tv_product_now_booking:
                MobclickAgent.onEvent(this,"ys_yuyue");
                if (TextUtils.isEmpty(userCache.getToken())) {
                    ToastUtils.showToast(this, R.string.login_reservation);
                    LoginActivity.startActivity(this);
                }else{
                    // Read again here, so a phone bound after this screen was created is picked
                    // up.
                    bindingLv = AppConfigStore.getInstance().getBindingList();
                    if(bindingLv == null || TextUtils.isEmpty(bindingLv.getBindPhone())){
                        ToastUtils.showToast(this, R.string.login_binding);
                        BindingListActivity.startActivity(this);
                    }else{
                        // Uri.encode percent-encodes both values; for example, a space becomes
                        // %20.
                        String orderUrl= String.format("http://order.clinic.example/order/yuyue?d_name=%s&d_id=%s",Uri.encode(datasDetail.getD_name()),Uri.encode(doctorId));
                        WebActivity.startActivity(this,orderUrl, getString(R.string.make_an_appointment), false,true);
                    }
                }
                break;
            case R.id.iv_doctor_detail_back:
                finish();
                break;
            case R.id.tv_doctor_detail_introMore:
                MobclickAgent.onEvent(this,"ys_js");
                // doctorId is appended to the URL without encoding.
                String url = "http://home.clinic.example/doctor/gethtml?id=" + doctorId;
                WebActivity.startActivity(this,url , getString(R.string.title_doc_intro), false, true);
                break;
            case R.id.tv_doctor_detail_project_all:
                // This button sits in the header, which is attached only after a successful reply,
                // so hospitalId has been set by then.
                MallLvActivity.startActivity(this, hospitalId + "");
                break;
            default:
                break;
        }
    }

    /**
     * State 1 opens the order page. Any other state shows the message, and 10022 or 10009 also
     * opens the binding or login screen.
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

    /**
     * Called only from the success path, just before the loading view's status is set to hidden.
     */
    private void closeOnRefresh() {
        loadingView.hide();
        lvDoctorDetail.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the header
        if (position != 0) {
            MobclickAgent.onEvent(this,"ys_xm");
            // Subtracting one maps a list position to an index in datasProject; position 1 gives
            // item 0.
            ProjectDetailsActivity.startActivity(this, datasProject.get(position - 1).getId() + "");
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
