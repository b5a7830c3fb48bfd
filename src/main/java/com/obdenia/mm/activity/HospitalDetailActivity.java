/*
 * Shows one hospital, chosen by the id passed in the intent, in a pull-to-refresh list. The list
 * rows are the hospital's products, the header holds the picture gallery, name, address and doctor
 * strip, and the footer holds the introduction. initView starts the first load through
 * HospitalService, and that result and every refresh result come back as a HospitalContainerMode
 * through onEventMainThread, which refills the lists shared with the adapters and the header and
 * footer views. Booking results arrive the same way as a BookOrderResult. The address and picture
 * handlers read datasDetail and do nothing until a load has succeeded.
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

import com.oblatia.framework.ui.views.HorizontalListView;
import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.gallery.IndicatorScrollGallery;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.R;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.controller.HospitalService;
import com.obdenia.mm.adapter.HospitalDetailPicAdapter;
import com.obdenia.mm.adapter.HospitalDocHLvAdapter;
import com.obdenia.mm.adapter.ProductAdapter;
import com.obdenia.mm.bdmap.MapLatLngActivity;
import com.obdenia.mm.model.BindingListMode;
import com.obdenia.mm.model.BookOrderResult;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.DoctorMode;
import com.obdenia.mm.model.HospitalContainerMode;
import com.obdenia.mm.model.ProductMode;
import com.obdenia.mm.tools.AppPreferences;
import com.obdenia.mm.utils.ActivityNavigator;
import com.obdenia.mm.utils.ImageUrlBuilder;
import com.obdenia.mm.utils.YWIMManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for one hospital. Loaded data arrives through the two onEventMainThread methods,
 * which EventBus can reach from onCreate or onRestart until onStop.
 */
public class HospitalDetailActivity extends LinganActivity implements
        View.OnClickListener,  AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    /**
     * Read from the intent extra and passed to every load request and to the screens opened from
     * here.
     */
    String hospitalId;
    Context mContext;
    LoadingView loadingView;
    PullToRefreshListView lvHospitalDetail;
    HospitalDocHLvAdapter adapterDocHLv;
    /**
     * Adapter over datasProject, the same list object that the success handler clears and refills.
     */
    ProductAdapter adapter;
    HospitalService hospitalController;
    boolean isRefresh = true;

    IndicatorScrollGallery galleryHPic;
    TextView tvName;
    TextView tvType;
    TextView tvAddress;
    TextView tvDoctorNum;
    TextView tvIntro;
    TextView tvIntroMore;
    TextView tvHospitalDetailLookAll;
    RelativeLayout relProject;
    // header
    View headerView;
    View footerView;
    TextView tvProductOnlineConsultation;
    TextView tvProductNowBooking;
    /**
     * Stays null until the first successful load. While it is null, a failed load shows a
     * full-screen status; once it is set, a failure only shows a toast.
     */
    HospitalContainerMode datasDetail;
    /**
     * The same list object backs adapterDocHLv, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<DoctorMode> doctorData;
    List<ProductMode> datasProject;

    AppPreferences userCache;
    /**
     * Read here at start-up and read again when booking is clicked, so the booking check uses the
     * current binding list.
     */
    BindingListMode bindingLv;
    ImageView ivAuthenticate;

    /**
     * The extra key "hospitalId" must match the one read in handlerIntentData.
     */
    public static void startActivity(Context mContext, String hospitalId) {
        Intent intent = new Intent(mContext, HospitalDetailActivity.class);
        intent.putExtra("hospitalId", hospitalId);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(HospitalDetailActivity.this, "yy");
        mContext = this;
        setContentView(R.layout.activity_hospital_detail);
        // Registers before initView starts the first load, so the activity is subscribed before
        // any result of that load is posted.
        EventBus.getDefault().register(this);
        handlerIntentData();
        initView();
    }

    private void handlerIntentData() {
        Intent intent = getIntent();
        hospitalId = intent.getStringExtra("hospitalId");
    }

    private void initView() {
        titleBarCommon.setTitle(R.string.title_hospital_detail);
        initHeader();
        initFooter();
        // The adapter is attached to the list only in the success handler, after the header and
        // footer are added. ListView before API 19 rejects addHeaderView once an adapter is set.
        datasProject = new ArrayList<ProductMode>();
        adapter = new ProductAdapter(this, datasProject);
        lvHospitalDetail = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        lvHospitalDetail.getRefreshableView().setOnItemClickListener(onProjectItemClickListener);
        lvHospitalDetail.setOnRefreshListener(this);


        loadingView = (LoadingView) findViewById(R.id.loadingView);
        // Shows the loading state until the first result. The view is also clickable, so a failed
        // load can be retried from here.
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        loadingView.setOnClickListener(this);


        tvProductOnlineConsultation = (TextView) findViewById(R.id.tv_product_online_consultation);
        tvProductOnlineConsultation.setOnClickListener(this);
        tvProductNowBooking = (TextView) findViewById(R.id.tv_product_now_booking);
        tvProductNowBooking.setOnClickListener(this);

        hospitalController = new HospitalService();
        // The first request. Pull-to-refresh and the retry click call loadHospitalDetail instead.
        hospitalController.loadHospitalDetailFirst(hospitalId);

        userCache = AppPreferences.getInstance();
        bindingLv = AppConfigStore.getInstance().getBindingList();
    }

    private void initHeader() {
        // The header is inflated without a parent. It is added to the list only once data has
        // arrived.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_hospital_detail, null);
        doctorData = new ArrayList<DoctorMode>();
        adapterDocHLv = new HospitalDocHLvAdapter(this, doctorData);

        HorizontalListView hLvDoctor = (HorizontalListView) headerView.findViewById(R.id.hlv_hospital_doctor);

        tvHospitalDetailLookAll = (TextView) headerView.findViewById(R.id.tv_hospital_detail_lookAll);

        hLvDoctor.setOnItemClickListener(this);
        // Replaces the list and adapter created a few lines above. The horizontal list is given
        // this second pair, so it is the pair the success handler updates through the fields.
        doctorData = new ArrayList<DoctorMode>();
        adapterDocHLv = new HospitalDocHLvAdapter(this, doctorData);
        hLvDoctor.setAdapter(adapterDocHLv);


        galleryHPic = (IndicatorScrollGallery) headerView.findViewById(R.id.iv_hospital_detail_header);
        galleryHPic.setOnItemClickListener(onHospitalPicClickListener);
        tvName = (TextView) headerView.findViewById(R.id.tv_hospital_detail_name);
        tvType = (TextView) headerView.findViewById(R.id.tv_hospital_detail_type);
        tvDoctorNum = (TextView) headerView.findViewById(R.id.tv_hospital_detail_team);
        tvAddress = (TextView) headerView.findViewById(R.id.tv_project_details_hosp_address);
        headerView.findViewById(R.id.tv_mall_all).setOnClickListener(this);
        ivAuthenticate = (ImageView) headerView.findViewById(R.id.iv_authenticate);
        tvHospitalDetailLookAll = (TextView) headerView.findViewById(R.id.tv_hospital_detail_lookAll);
        tvHospitalDetailLookAll.setOnClickListener(this);
        relProject = (RelativeLayout) headerView.findViewById(R.id.rel_project);
        tvAddress.setOnClickListener(this);
    }

    private void initFooter() {
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_hospital_detail, null);
        tvIntro = (TextView) footerView.findViewById(R.id.tv_hospital_detail_intro);
        tvIntroMore = (TextView) footerView.findViewById(R.id.tv_hospital_detail_introMore);
        tvIntroMore.setOnClickListener(this);
    }

    /**
     * Receives each detail load result. State 3 and state 4 end the refresh and turn
     * pull-to-refresh off. Any other state is treated as success and fills the screen.
     */
    public void onEventMainThread(HospitalContainerMode mode) {
        if (mode.getState() == 3) { // 有错误
            lvHospitalDetail.onRefreshComplete();
            lvHospitalDetail.setPullToRefreshEnabled(false);
            // Before any success, no-network replaces the whole screen. After one, the shown data
            // stays and a toast reports the failure.
            if (datasDetail == null) {
                loadingView.setStatus(LoadingView.STATUS_NONETWORK);
            } else {
                ToastUtils.showToast(this, R.string.network_broken);
            }
        } else if (mode.getState() == 4) {
            lvHospitalDetail.onRefreshComplete();
            lvHospitalDetail.setPullToRefreshEnabled(false);
            if (datasDetail == null) {
                loadingView.setStatus(LoadingView.STATUS_NODATA);
            }
        } else { // 返回成功
            // Success turns pull-to-refresh back on after an error branch had turned it off.
            closeOnRefresh();
            loadingView.hide();
            findViewById(R.id.ll_product_details_bottom).setVisibility(View.VISIBLE);
            // Setting this makes the address and picture handlers usable and changes how later
            // errors are shown.
            datasDetail = mode;

            List<ProductMode> productlist = mode.getHospital().getProductlist();
            // Cleared even when the new product list is empty, so a refresh never keeps stale
            // rows.
            datasProject.clear();
            if (productlist != null && productlist.size() > 0) {
                datasProject.addAll(mode.getHospital().getProductlist());
            } else {
                relProject.setVisibility(View.GONE);
            }
            headerView.findViewById(R.id.rel_hospital_main).setVisibility(View.VISIBLE);
            tvName.setText(mode.getHospital().getH_name());

            tvType.setText(mode.getHospital().getAptitude());
            tvAddress.setText(mode.getHospital().getAddress());

            tvIntro.setText(getResources().getString(R.string.suojin) + mode.getHospital().getIntroduction());
            // Calls equals on the value, so is_authenticate is read as present. Only "1" shows
            // both the badge and the more-introduction link.
            if(mode.getHospital().getIs_authenticate().equals("1")){
                ivAuthenticate.setVisibility(View.VISIBLE);
                tvIntroMore.setVisibility(View.VISIBLE);
            }else{
                ivAuthenticate.setVisibility(View.GONE);
                tvIntroMore.setVisibility(View.GONE);
            }

            doctorData.clear();
            doctorData.addAll(mode.getDoctor());
            // With fewer than five doctors, for example four, the look-all link is hidden.
            // INVISIBLE keeps its space in the layout.
            if (doctorData.size() < 5) {
                tvHospitalDetailLookAll.setVisibility(View.INVISIBLE);
            }

            adapterDocHLv.notifyDataSetChanged();

            // The success branch runs again on every refresh, so the counts keep the header and
            // footer from being added twice.
            if (lvHospitalDetail.getRefreshableView().getHeaderViewsCount() == 0) {
                lvHospitalDetail.getRefreshableView().addHeaderView(headerView);
            }
            if (lvHospitalDetail.getRefreshableView().getFooterViewsCount() == 0) {
                lvHospitalDetail.getRefreshableView().addFooterView(footerView);
            }
            lvHospitalDetail.getRefreshableView().setAdapter(adapter);
            // A new picture adapter is built from each result's picture list.
            galleryHPic.setAdapter(new HospitalDetailPicAdapter(this, mode.getHospital().getPicList()));


        }
    }

    /**
     * Receives a booking result. State 1 opens the order list in WebActivity. Any other state
     * shows the server's message, and states 10022 and 10009 also open the binding and login
     * screens.
     */
    public void onEventMainThread(final BookOrderResult mode) {
        if (mode.getState() == 1) {
            LogUtils.debug("book order id = " + mode.getId());
            WebActivity.startActivity(this, "http://order.clinic-app.example/order/myorder",
                    getResources().getString(R.string.title_my_order), false, true);
        } else {
            ToastUtils.showToast(mContext, mode.getMsg());

            if (mode.getState() == 10022) {
                ActivityNavigator.getInstance().openActivity(this, BindingActivity.class);
            } else if (mode.getState() == 10009) {
                ActivityNavigator.getInstance().openActivity(this, LoginActivity.class);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadingView: // 点击异常的loadingView时，刷新一次数据
                // Ignored while already loading, so repeated taps don't start parallel requests.
                if (loadingView != null && loadingView.getStatus() != LoadingView.STATUS_LOADING) {
                    loadingView.setStatus(LoadingView.STATUS_LOADING);
                    hospitalController.loadHospitalDetail(hospitalId);
                }
                break;
            case R.id.tv_product_online_consultation:// 在线咨询
                MobclickAgent.onEvent(HospitalDetailActivity.this, "yy_zx");
                // An empty token means no login, so login opens instead of the service chat.
                if(TextUtils.isEmpty(AppPreferences.getInstance().getToken())){
                    LoginActivity.startActivity(this);
                    ToastUtils.showToast(this,R.string.login_advisory);
                }else{
                    YWIMManager.getInstance().openServiceChat(this,"service_account_01");
                }
                break;
            case R.id.tv_product_now_booking: // 立即预约
                MobclickAgent.onEvent(HospitalDetailActivity.this, "yy_dh");

                if(!TextUtils.isEmpty(userCache.getToken())){
                    bindingLv = AppConfigStore.getInstance().getBindingList();
                    // Booking needs both a login token and a bound phone in the app config's
                    // binding list. Without the phone, the binding list screen opens.
                    if (bindingLv == null || TextUtils.isEmpty(bindingLv.getBindPhone())) {
                        ToastUtils.showToast(this,R.string.login_binding);
                        BindingListActivity.startActivity(this);
                    }else{
                        // The hospital name is URL-encoded with Uri.encode before it goes into the
                        // query. The id is inserted as it is.
                        String urlReserve = String.format("http://order.clinic-app.example/order/yuyue?h_name=%s&h_id=%s", Uri.encode(datasDetail.getHospital().getH_name()), hospitalId);
                        WebActivity.startActivity(this, urlReserve, getString(R.string.make_an_appointment), false, true);
                    }
                }else{
                    ToastUtils.showToast(this,R.string.login_reservation);
                    LoginActivity.startActivity(this);
                }
                break;
            case R.id.tv_hospital_detail_introMore:
                MobclickAgent.onEvent(HospitalDetailActivity.this, "yy_js");

                WebActivity.startActivity(this, "http://home.clinic-app.example/hospital/gethtml?id=" + hospitalId,
                        getString(R.string.title_hospital_intro), false, true);
                break;
            case R.id.tv_project_details_hosp_address:
                // Only a non-empty latitude string is checked. Both coordinates are then parsed as
                // doubles for the map screen.
                if (datasDetail != null && !TextUtils.isEmpty(datasDetail.getHospital().getLatitude())){
                    MobclickAgent.onEvent(HospitalDetailActivity.this, "yy_dz");
                    MapLatLngActivity.startActivity(this, Double.parseDouble(datasDetail.getHospital().getLatitude()), Double.parseDouble(datasDetail.getHospital().getLongitude()));
                }

                break;
            case R.id.tv_hospital_detail_lookAll:
                DoctorLvActivity.startActivity(this, hospitalId);
                break;
            case R.id.tv_mall_all:
                MallLvActivity.startActivity(this, hospitalId);
                break;
            default:
                break;
        }

    }

    /**
     * Handles taps on product rows, whose positions are shifted by the header view.
     */
    private AdapterView.OnItemClickListener onProjectItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position 0 is the header, the last one the footer
            int index = position - 1;
            // With three products, positions run 0 to 4. Position 0 gives index -1 (the header),
            // position 4 gives index 3, equal to the size (the footer), and positions 1 to 3 map
            // to products 0 to 2.
            if (index == -1 || index == datasProject.size()) {
                return;
            }
            ProjectDetailsActivity.startActivity(mContext, "" + datasProject.get(index).getId());
        }
    };

    /**
     * Used only on success, which ends the refresh animation and lets the user pull again.
     */
    private void closeOnRefresh() {
        lvHospitalDetail.onRefreshComplete();
        lvHospitalDetail.setPullToRefreshEnabled(true);
    }


    /**
     * The horizontal doctor list has no header, so the position indexes doctorData directly. An
     * authenticated doctor ("1") opens the authenticated detail screen.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if ("1".equals(doctorData.get(i).getIs_authenticate())) {
            DoctorAuthDetailActivity.startActivity(this, "" + doctorData.get(i).getId());
        } else {
            DoctorDetailActivity.startActivity(this, "" + doctorData.get(i).getId());
        }

    }

    @Override
    public void onRefresh() {
        // The result arrives through onEventMainThread like the first load, and that handler ends
        // the refresh.
        hospitalController.loadHospitalDetail(hospitalId);
    }

    /**
     * Handles taps in the gallery. Each picture name is prefixed with the "hospitalpic" config
     * value and given the image suffix before the full list is sent to the viewer.
     */
    private AdapterView.OnItemClickListener onHospitalPicClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (datasDetail == null
                    || datasDetail.getHospital().getPicList().size() == 0) {
                return;
            }

            MobclickAgent.onEvent(HospitalDetailActivity.this, "yy_tp");

            List<String> imgUrls = new ArrayList<String>();
            String hospitalpic = ConfigMode.getAttribute(AppConfigStore.getInstance().getAppConfigs(), "hospitalpic");
            for (int i = 0; i < datasDetail.getHospital().getPicList().size(); i++) {
                imgUrls.add(ImageUrlBuilder.appendImageSuffix(hospitalpic + datasDetail.getHospital().getPicList().get(i)));
            }

            LookImgActivity.startActivity(
                    mContext,
                    imgUrls,
                    datasDetail.getHospital().getH_name(),
                    position % datasDetail.getHospital().getPicList().size()
            );
        }
    };

    @Override
    public void onRestart() {
        super.onRestart();
        // Registered from onCreate or onRestart until onStop, so a stopped screen doesn't react
        // to the results of another hospital or booking screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here means results posted while the screen is stopped are not delivered.
        // onRestart registers again before the screen returns.
        EventBus.getDefault().unregister(this);
    }
}
