/*
 * Shows one hospital's detail screen as a pull-to-refresh list. The list header holds the name,
 * grade, address, a picture gallery and a horizontal strip of doctors; the rows are the hospital's
 * products, and the footer holds the introduction. onCreate reads the hospital id, builds the
 * header, footer and list, and asks HospitalService for the first load. Results come back as
 * HospitalContainerMode events on the main thread, and only while the activity is registered on
 * the event bus between onStart and onStop. A successful result is kept in datasDetail, which the
 * booking, map and picture click handlers read later, while BookOrderResult events send the user
 * to an order page, the binding screen or the login screen.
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
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.R;
import com.obdenia.mm.adapter.HospitalDetailPicAdapter;
import com.obdenia.mm.adapter.HospitalDocHLvAdapter;
import com.obdenia.mm.adapter.ProductAdapter;
import com.obdenia.mm.bdmap.MapLatLngActivity;
import com.obdenia.mm.controller.HospitalService;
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
 * 类描述：医院认证详细
 * <p>
 * 功能详细描述：
 * 用于显示医院认证所有信息
 * 1.医院： 包括一些文字信息，名称，轮播图片
 * 2.项目： 用来显示所有的项目
 * 3.点击动作： 立即预约， 在线咨询， 详情和定位
 */
public class HospitalAuthDetailActivity extends LinganActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    // view
    Context mContext;
    TextView tvName, tvType, tvDoctorNum, tvAddress;
    TextView tvIntro, tvIntroMore;
    TextView tvProductOnlineConsultation, tvProductNowBooking;
    TextView tvHospitalDetailLookAll;
    View headerView, footerView;
    IndicatorScrollGallery galleryHPic;
    PullToRefreshListView lvHospitalDetail;
    ProductAdapter adapter;
    LoadingView loadingView;
    ImageView ivAuthenticate;
    RelativeLayout relProject;

    // data
    String hospitalId;
    boolean isRefresh =true;
    /**
     * Shared with ProductAdapter, so each result clears and refills this same list rather than
     * replacing it; otherwise the adapter would keep showing the old list.
     */
    List<ProductMode> datasProject;
    /**
     * Same in-place rule as datasProject, for the doctor strip's adapter.
     */
    List<DoctorMode> doctorData;

    /**
     * The extra key must match the one read in handlerIntentData, or hospitalId arrives null.
     */
    public static void startActivity(Context context, String hospitalId) {
        Intent intent = new Intent(context, HospitalAuthDetailActivity.class);
        intent.putExtra("hospitalId", hospitalId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "yy");
        mContext = this;
        setContentView(R.layout.activity_hospital_detail);
        // Must run before initView, because initView starts the load with hospitalId.
        handlerIntentData();
        initView();
    }

    /**
     * 处理传递过来的数据
     */
    private void handlerIntentData() {
        hospitalId = getIntent().getStringExtra("hospitalId");
    }

    /**
     * 初始化view
     */
    private void initView() {
        titleBarCommon.setTitle(R.string.title_hospital_detail);
        // Header and footer are only inflated here; they are attached to the ListView on the first
        // successful result.
        initHeader();
        initFooter();

        datasProject = new ArrayList<>();
        adapter = new ProductAdapter(this, datasProject);
        lvHospitalDetail=(PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // Positions reported to this listener count the header view, which
        // onProjectItemClickListener corrects for.
        lvHospitalDetail.getRefreshableView().setOnItemClickListener(onProjectItemClickListener);
        lvHospitalDetail.setOnRefreshListener(this);

        loadingView = (LoadingView) findViewById(R.id.loadingView);
        // The loading state stays up until the first HospitalContainerMode event replaces it with
        // content, a no-network state or a no-data state.
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        loadingView.setOnClickListener(this);

        tvProductOnlineConsultation = (TextView) findViewById(R.id.tv_product_online_consultation);
        tvProductOnlineConsultation.setOnClickListener(this);

        tvProductNowBooking = (TextView) findViewById(R.id.tv_product_now_booking);
        tvProductNowBooking.setOnClickListener(this);

        hospitalController = new HospitalService();
        // Retry and pull-to-refresh call loadHospitalDetail instead; all three deliver their
        // result through the same event handler.
        hospitalController.loadHospitalDetailFirst(hospitalId);
        userCache = AppPreferences.getInstance();
        // Cached at start, but the booking click reads the binding list again, so this value is
        // not what booking checks.
        bindingLv=AppConfigStore.getInstance().getBindingList();
    }

    /**
     * 初始化列表头部
     */
    private void initHeader() {
        // Inflated without a parent because it is later handed to addHeaderView instead of being
        // attached directly.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_hospital_detail, null);
        doctorData = new ArrayList<>();
        adapterDocHLv = new HospitalDocHLvAdapter(this, doctorData);
        HorizontalListView hlv = (HorizontalListView) headerView.findViewById(R.id.hlv_hospital_doctor);
        tvHospitalDetailLookAll = (TextView) headerView.findViewById(R.id.tv_hospital_detail_lookAll);
        hlv.setOnItemClickListener(this);

        doctorData = new ArrayList<>();
        adapterDocHLv = new HospitalDocHLvAdapter(this, doctorData);
        hlv.setAdapter(adapterDocHLv);

        galleryHPic = (IndicatorScrollGallery) headerView.findViewById(R.id.iv_hospital_detail_header);
        galleryHPic.setOnItemClickListener(onHospitalPicClickListener);
        tvName = (TextView) headerView.findViewById(R.id.tv_hospital_detail_name);
        tvType = (TextView) headerView.findViewById(R.id.tv_hospital_detail_type);
        tvDoctorNum = (TextView) headerView.findViewById(R.id.tv_hospital_detail_team);
        tvAddress = (TextView) headerView.findViewById(R.id.tv_project_details_hosp_address);
        // These header children, like the address text, share the activity's onClick switch.
        headerView.findViewById(R.id.tv_mall_all).setOnClickListener(this);
        ivAuthenticate=(ImageView)headerView.findViewById(R.id.iv_authenticate);
        headerView.findViewById(R.id.tv_hospital_detail_lookAll).setOnClickListener(this);
        relProject=(RelativeLayout)headerView.findViewById(R.id.rel_project);
        tvAddress.setOnClickListener(this);
    }

    /**
     * 初始化列表的尾部
     */
    private void initFooter() {
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_hospital_detail, null);
        tvIntro = (TextView) footerView.findViewById(R.id.tv_hospital_detail_intro);
        tvIntroMore = (TextView) footerView.findViewById(R.id.tv_hospital_detail_introMore);
        // Whether this link shows is decided per result by the hospital's authentication flag.
        tvIntroMore.setOnClickListener(this);
    }

    /**
     * 协议执行结果获取函数
     * 里面获取了认证的文字信息
     * @param hospitalData 从服务器获取的认证信息
     */
    public void onEventMainThread(HospitalContainerMode hospitalData) {
        // State 3 is the network-failure branch and state 4 the no-data branch; any other state is
        // handled as success. Example: a pull refresh fails after an earlier success, so
        // datasDetail is set, the old content stays, and only a toast appears.
        if (hospitalData.getState() == 3) {
            lvHospitalDetail.onRefreshComplete();
            // Pull-to-refresh stays off after a failure with nothing loaded until closeOnRefresh
            // turns it back on after a later success.
            if (datasDetail == null) {
                lvHospitalDetail.setPullToRefreshEnabled(false);
                loadingView.setStatus(LoadingView.STATUS_NONETWORK);
            } else {
                ToastUtils.showToast(this, R.string.network_broken);
            }
        } else if (hospitalData.getState() == 4) {
            // With content already loaded, an empty refresh result only stops the spinner and
            // keeps the old content silently.
            lvHospitalDetail.onRefreshComplete();
            if (datasDetail == null) {
                lvHospitalDetail.setPullToRefreshEnabled(false);
                loadingView.setStatus(LoadingView.STATUS_NODATA);
            }
        } else {
            // Re-enables pulling, which a first failure turned off.
            closeOnRefresh();
            loadingView.hide();
            // The bottom consult and booking bar is made visible here, on success.
            findViewById(R.id.ll_product_details_bottom).setVisibility(View.VISIBLE);
            // Stored before the views are filled; the click handlers use this as their "loaded"
            // flag.
            this.datasDetail=hospitalData;
            // 初始化项目页面
            List<ProductMode> projectList=hospitalData.getHospital().getProductlist();
            datasProject.clear();
            // A null or empty product list hides the whole project section rather than showing an
            // empty header.
            if(projectList!=null&&projectList.size()>0){
                datasProject.addAll(hospitalData.getHospital().getProductlist());
                relProject.setVisibility(View.VISIBLE);
            }else{
                //不显示项目页面
                relProject.setVisibility(View.GONE);
            }

            // 初始化头部
            headerView.findViewById(R.id.rel_hospital_main).setVisibility(View.VISIBLE);
            tvName.setText(hospitalData.getHospital().getH_name());
            tvType.setText(hospitalData.getHospital().getAptitude());
            tvAddress.setText(hospitalData.getHospital().getAddress());
            // The introduction is prefixed with a string resource before it is shown.
            tvIntro.setText(getResources().getString(R.string.suojin) + hospitalData.getHospital().getIntroduction());

            // 赋值是否认证
            if(hospitalData.getHospital().getIs_authenticate().equals("1")){
                // Only the exact string "1" counts as authenticated; the badge and the "more
                // intro" link are always shown or hidden together.
                ivAuthenticate.setVisibility(View.VISIBLE);
                tvIntroMore.setVisibility(View.VISIBLE);
            }else{
                ivAuthenticate.setVisibility(View.GONE);
                tvIntroMore.setVisibility(View.GONE);
            }
            doctorData.clear();
            doctorData.addAll(hospitalData.getDoctor());
            // Fewer than five doctors hides "look all" but keeps its space (INVISIBLE, not GONE).
            // Example: 4 doctors hides it, 5 shows it.
            if (doctorData.size() < 5) {
                tvHospitalDetailLookAll.setVisibility(View.INVISIBLE);
            } else {
                tvHospitalDetailLookAll.setVisibility(View.VISIBLE);
            }
            // Needed because doctorData was changed in place under the adapter.
            adapterDocHLv.notifyDataSetChanged();

            // 添加头部和尾部
            if (lvHospitalDetail.getRefreshableView().getHeaderViewsCount() == 0)
                lvHospitalDetail.getRefreshableView().addHeaderView(headerView);
            // Like the header check just above, this keeps repeated successes from a refresh from
            // adding the footer a second time.
            if (lvHospitalDetail.getRefreshableView().getFooterViewsCount() == 0)
                lvHospitalDetail.getRefreshableView().addFooterView(footerView);
            // 给ListView设置数据
            lvHospitalDetail.getRefreshableView().setAdapter(adapter);

            // 给Adapter顶部图片设置数据
            galleryHPic.setAdapter(new HospitalDetailPicAdapter(this, hospitalData.getHospital().getPicList()));
        }
    }

    /**
     * 开启预约订单返回的状态
     */
    public void onEventMainThread(BookOrderResult result) {
        // State 1 means the order was created; the id is only logged, and the user is taken to the
        // order list page in a WebActivity.
        if (result.getState() == 1) {
            LogUtils.debug("book order id = " + result.getId());
            WebActivity.startActivity(this, "http://v.order.app.example/order/myorder",
                    getResources().getString(R.string.title_my_order), false, true);
        } else {
            // Every failure shows the server message; state 10022 also opens the binding screen
            // and 10009 the login screen, and other states show only the toast.
            ToastUtils.showToast(mContext, result.getMsg());
            if (result.getState() == 10022) {
                ActivityNavigator.getInstance().openActivity(this, BindingActivity.class);
            } else if (result.getState() == 10009) {
                ActivityNavigator.getInstance().openActivity(this, LoginActivity.class);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadingView:
                // Ignores taps while a load is already running, so repeated taps on the error view
                // do not fire duplicate requests.
                if (loadingView != null && loadingView.getStatus() != LoadingView.STATUS_LOADING) {
                    loadingView.setStatus(LoadingView.STATUS_LOADING);
                    hospitalController.loadHospitalDetail(hospitalId);
                }
                break;
            case R.id.tv_product_online_consultation:  //点击 在线咨询
                MobclickAgent.onEvent(this, "yy_zx");
                // Consulting needs a non-empty login token; without one the user is sent to login
                // instead.
                if (TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
                    LoginActivity.startActivity(this);
                    ToastUtils.showToast(this, R.string.login_advisory);
                } else {
                    YWIMManager.getInstance().openServiceChat(this,"service_account01");
                }
                break;
            case R.id.tv_product_now_booking:  // 点击 立即预约
                MobclickAgent.onEvent(this, "yy_yuyue");

                // Booking needs two things in turn: a login token, then a bound phone number in
                // the freshly read binding list.
                if (TextUtils.isEmpty(userCache.getToken())) { // 没有登陆
                    ToastUtils.showToast(this, R.string.login_reservation);
                    LoginActivity.startActivity(this);
                } else {
                    bindingLv=AppConfigStore.getInstance().getBindingList();
                    if(bindingLv==null||TextUtils.isEmpty(bindingLv.getBindPhone())){//如果没绑定手机
                        ToastUtils.showToast(this, R.string.login_binding);
                        BindingListActivity.startActivity(this);
                    }else {
                        // The hospital name is URL-encoded with Uri.encode so spaces and non-ASCII
                        // characters survive in the query string; the id is appended as is.
                        WebActivity.startActivity(this,
                                String.format("http://v.order.app.example/order/yuyue?h_name=%s&h_id=%s",
                                        Uri.encode(datasDetail.getHospital().getH_name()), hospitalId),
                                getString(R.string.make_an_appointment), false, true);
                    }
                }
                break;
            case R.id.tv_hospital_detail_introMore:// 点击 更多简介
                MobclickAgent.onEvent(this, "yy_js");
                // The introduction page is keyed only by hospitalId, so it does not depend on
                // datasDetail being loaded.
                WebActivity.startActivity(this,
                        "http://home.app.example/hospital/gethtml?id=" + hospitalId,
                        getString(R.string.title_hospital_intro), false, true);
                break;
            case R.id.tv_project_details_hosp_address: // 点击 地址
                // Opens the map only after a load with a non-empty latitude; both coordinates are
                // parsed as doubles.
                if (datasDetail != null && !TextUtils.isEmpty(datasDetail.getHospital().getLatitude())) {
                    MobclickAgent.onEvent(this, "yy_dz");
                    MapLatLngActivity.startActivity(this, Double.parseDouble(datasDetail.getHospital().getLatitude()), Double.parseDouble(datasDetail.getHospital().getLongitude()));
                }
                break;
            case R.id.tv_hospital_detail_lookAll: // 点击查看全部医生
                DoctorLvActivity.startActivity(this, hospitalId);
                break;
            case R.id.tv_mall_all: //点击查看更多商城
                MallLvActivity.startActivity(this, hospitalId);
                break;
        }
    }

    /**
     * Used on success to stop the spinner and turn pulling back on after a failure turned it off.
     */
    private void closeOnRefresh() {
        lvHospitalDetail.onRefreshComplete();
        lvHospitalDetail.setPullToRefreshEnabled(true);
    }

    // 监听器
    private AdapterView.OnItemClickListener onProjectItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Shifts by one for the header: -1 is the header and datasProject.size() is the
            // footer. Example: with 3 products, positions 1 to 3 map to indexes 0 to 2, and
            // position 4 gives 3, which equals the size, so it is skipped.
            int newPosition=position-1;
            if(newPosition!=-1&&newPosition!=datasProject.size())//跳过头部和尾部
                ProjectDetailsActivity.startActivity(mContext,datasProject.get(newPosition).getId()+"");
        }
    };

    private AdapterView.OnItemClickListener onHospitalPicClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Builds full image URLs by joining the configured "hospitalpic" base with each
            // picture name, then adding the image suffix, and opens the viewer at the tapped
            // picture.
            if (datasDetail != null && datasDetail.getHospital().getPicList().size() != 0) {
                MobclickAgent.onEvent(HospitalAuthDetailActivity.this, "yy_tp");
                List<String> data = new ArrayList<>();
                String address = ConfigMode.getAttribute(AppConfigStore.getInstance().getAppConfigs(), "hospitalpic");
                for (int i = 0; i < datasDetail.getHospital().getPicList().size(); i++) {
                    data.add(ImageUrlBuilder.appendImageSuffix(address + datasDetail.getHospital().getPicList().get(i)));
                }
                // The modulo keeps the gallery's position inside the picture list. Example: with 5
                // pictures, position 7 opens index 2.
                LookImgActivity.startActivity(mContext, data, datasDetail.getHospital().getH_name(),
                        position % datasDetail.getHospital().getPicList().size());
            }
        }
    };

    HospitalDocHLvAdapter adapterDocHLv;
    /**
     * Stays null until the first successful result; handlers that need hospital fields check it
     * first.
     */
    HospitalContainerMode datasDetail; // 医院信息
    /**
     * Created in initView; used again for retry from the error view and for pull-to-refresh.
     */
    HospitalService hospitalController;// 医院请求
    AppPreferences userCache;
    BindingListMode bindingLv;

    // 单击查看医生详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // "1".equals tolerates a null flag; authenticated doctors open the authenticated detail
        // screen, and all others open the plain one.
        if("1".equals(doctorData.get(position).getIs_authenticate())){
            DoctorAuthDetailActivity.startActivity(this, doctorData.get(position).getId() + "");
        }else {
            DoctorDetailActivity.startActivity(this, doctorData.get(position).getId() + "");
        }

    }
    //下拉刷新
    @Override
    public void onRefresh() {
        // A refresh result comes back through onEventMainThread like the first load, which also
        // ends the refresh animation.
        hospitalController.loadHospitalDetail(hospitalId);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means results posted while the screen
        // is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
