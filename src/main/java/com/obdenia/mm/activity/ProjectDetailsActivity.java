/*
 * Shows one product's detail page. It asks a controller for the product's detail on creation, and
 * receives that result, favourite outcomes and booking results as main-thread EventBus events. The
 * data fills an inflated content view inside a pull-to-refresh scroll view. A loading view covers
 * the page until the first successful result; after that, failures only raise a toast. An upward
 * fling made after the scroll was released at its bottom swaps the scroll view for a web-detail
 * fragment container, and a detail-view event with state 0 swaps back.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.gallery.IndicatorScrollGallery;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshScrollView;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.AppContext;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.ModelEvent.ProductCollectEvent;
import com.obdenia.mm.ModelEvent.ProductDetailViewEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.HomeService;
import com.obdenia.mm.controller.ProductController;
import com.obdenia.mm.adapter.ProductAuthAdapter;
import com.obdenia.mm.adapter.ProductDetailAdAdapter;
import com.obdenia.mm.dialog.ProductBookSureDialog;
import com.obdenia.mm.frg.ProductDetailWebFrg;
import com.obdenia.mm.model.BookOrderResult;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.DoctorMode;
import com.obdenia.mm.model.HospitalMode;
import com.obdenia.mm.model.ProductDetailModel;
import com.obdenia.mm.model.ProductMode;
import com.obdenia.mm.model.RefreshMode;
import com.obdenia.mm.tools.AppPreferences;
import com.obdenia.mm.utils.ActivityNavigator;
import com.obdenia.mm.utils.LocationHelper;
import com.obdenia.mm.utils.ImageUrlBuilder;
import com.obdenia.mm.utils.YWIMManager;
import com.obdenia.mm.widget.GridViewEx;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is its own click and pull-to-refresh listener, so onClick dispatches on view id and
 * onRefresh reloads the detail for the same productId.
 */
public class ProjectDetailsActivity extends LinganActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener {
	TextView tvProductTitle, tvNewPrice, tvOldPrice, tvBookNum, tvHospName, tvHospAddress, tvHospPosit, tvHospDistance,
			tvDocName, tvDocPosit, tvDocGoods, tvMMBooking, tvCostExplain, tvUseTime, tvFeatures;
	CheckBox tvCollect;
	ImageView ivAuthenticate;
	LoaderImageView ivDocHeader, ivDoctorHeadPortrait;
	IndicatorScrollGallery vpProduct;
	List<String> datasAD;
	ProductDetailAdAdapter adapterVp;
	Context mContext;
	String productId;
	View vActivity;
	LoadingView loadingView;
	PullToRefreshScrollView pullScroll;
	/**
	 * Last detail that was shown successfully; it stays null until the first success, and the
	 * result handler uses that to choose between a full-page error status and a toast.
	 */
	ProductDetailModel detailModel;
	AppPreferences userCache;
	Animation animExit, animEnter;
	ImageOptions imageLoadParams;

	/**
	 * The extra key written here must match the one handlerIntentData reads back.
	 */
	public static void startActivity(Context con, String productId) {
		Intent intent = new Intent(con, ProjectDetailsActivity.class);
		intent.putExtra("productId", productId);
		con.startActivity(intent);
	}

	ProductController mallController;
	RelativeLayout relWebContainer;
	ProductBookSureDialog bookSureDialog;
	GridViewEx gridAuth;
	List<String> dataAuth;
	ProductAuthAdapter adapterAuth;
	HomeService homeController;

	/**
	 * EventBus registration happens before initView, because initView sends the load request whose
	 * result arrives as an event. The gesture detector also exists before any touch can reach
	 * dispatchTouchEvent.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "spxq");
		setContentView(R.layout.activity_project_details);
		mContext = this;
		mGestureDetector = new GestureDetectorCompat(mContext, SimpleGestureListener);
		EventBus.getDefault().register(this);
		titleBarCommon.setVisibility(View.GONE);
		handlerIntentData();
		initView();
	}

	private void handlerIntentData() {
		productId = getIntent().getStringExtra("productId");
	}

	/**
	 * Builds the views and wires the listeners first, then adds the web-detail fragment to its
	 * container, and sends the load request last. The content view starts invisible and is only
	 * revealed by setMainViewContent.
	 */
	private void initView() {
		pullScroll = (PullToRefreshScrollView) findViewById(R.id.scroll_product_details);
		animExit = AnimationUtils.loadAnimation(mContext, R.anim.anim_pop_out);
		animEnter = AnimationUtils.loadAnimation(mContext, R.anim.anim_pop_in);
		loadingView = (LoadingView) findViewById(R.id.loading_activity_common);
		loadingView.setStatus(LoadingView.STATUS_LOADING);
		loadingView.setOnClickListener(this);
		// Inflated without a parent and then added as the scroll view's only child, which
		// childView captures below for the bottom check.
		vActivity = LayoutInflater.from(this).inflate(R.layout.inclu_product_details, null);
		vActivity.setVisibility(View.INVISIBLE);
		initMainView(vActivity);
		pullScroll.getRefreshableView().addView(vActivity);
		pullScroll.getRefreshableView().setOnTouchListener(onTouchListener);
		pullScroll.setOnRefreshListener(this);
		// The refreshable view's first child is the content; onTouchListener compares its measured
		// height with the scroll position.
		childView = pullScroll.getRefreshableView().getChildAt(0);
		tvCollect = (CheckBox) findViewById(R.id.iv_product_detail_collect);
		tvCollect.setOnClickListener(this);
		findViewById(R.id.tv_product_online_consultation).setOnClickListener(this);
		findViewById(R.id.tv_product_now_booking).setOnClickListener(this);
		findViewById(R.id.tv_call_phone).setOnClickListener(this);
		relWebContainer = (RelativeLayout) findViewById(R.id.rel_product_detail_web_container);
		ActivityNavigator.getInstance().addFragment(ProductDetailWebFrg.newInstanceFrg(productId),
				R.id.rel_product_detail_web_container, this);
		mallController = new ProductController();
		mallController.loadProductDetail(productId);
		userCache = AppPreferences.getInstance();
	}

	/**
	 * The gallery and certification grid adapters wrap datasAD and dataAuth. Later updates change
	 * these lists in place and notify the adapters, so the lists must not be replaced.
	 */
	private void initMainView(View v) {
		vpProduct = (IndicatorScrollGallery) v.findViewById(R.id.vp_product_detail);
		vpProduct.setOnItemClickListener(onProjectPicClickListener);
		datasAD = new ArrayList<String>();
		adapterVp = new ProductDetailAdAdapter(this, datasAD);
		vpProduct.setAdapter(adapterVp);
		v.findViewById(R.id.iv_product_back).setOnClickListener(this);
		tvProductTitle = (TextView) v.findViewById(R.id.tv_project_details_title);
		tvNewPrice = (TextView) v.findViewById(R.id.tv_project_details_discount_price);
		tvOldPrice = (TextView) v.findViewById(R.id.tv_project_details_original_price);
		tvBookNum = (TextView) v.findViewById(R.id.tv_project_details_bookNum);
		tvHospName = (TextView) v.findViewById(R.id.tv_project_details_hosp_name);
		tvHospAddress = (TextView) v.findViewById(R.id.tv_project_details_hosp_address);
		tvHospPosit = (TextView) v.findViewById(R.id.tv_project_details_hosp_posit);
		tvHospDistance = (TextView) v.findViewById(R.id.tv_project_details_distance);
		tvDocName = (TextView) v.findViewById(R.id.tv_project_details_doctor_name);
		tvDocPosit = (TextView) v.findViewById(R.id.tv_project_details_doc_posit);
		tvDocGoods = (TextView) v.findViewById(R.id.tv_project_details_doc_good);
		tvMMBooking = (TextView) v.findViewById(R.id.tv_product_detail_MMbooking);
		tvCostExplain = (TextView) v.findViewById(R.id.tv_product_detail_cost_explain);
		tvUseTime = (TextView) v.findViewById(R.id.tv_product_detail_usetime);
		tvFeatures = (TextView) v.findViewById(R.id.tv_product_detail_features);
		ivAuthenticate = (ImageView) v.findViewById(R.id.iv_authenticate);
		ivDocHeader = (LoaderImageView) v.findViewById(R.id.iv_project_details_doc_icon);
		dataAuth = new ArrayList<String>();
		gridAuth = (GridViewEx) v.findViewById(R.id.grid_product_detail_certification);
		gridAuth.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapterAuth = new ProductAuthAdapter(mContext, dataAuth);
		gridAuth.setAdapter(adapterAuth);
		v.findViewById(R.id.tv_project_details_pullup).setOnClickListener(this);
		v.findViewById(R.id.rel_product_detail_hospital).setOnClickListener(this);
		v.findViewById(R.id.rel_product_detail_doctor).setOnClickListener(this);
	}

	/**
	 * While true, each successful result clears datasAD, so setADView's append replaces the
	 * picture list instead of growing it on every refresh.
	 */
	boolean isRefresh = true;

	/**
	 * Every result first stops the pull indicator. State 3 shows the no-network status if nothing
	 * has been shown yet; otherwise a toast leaves the current page in place. State 4 shows the
	 * no-data status only on first load. Any other state counts as success.
	 */
	public void onEventMainThread(ProductDetailModel model) {
		pullScroll.onRefreshComplete();
		if (model.getState() == 3) {
			if (detailModel == null) {
				loadingView.setStatus(LoadingView.STATUS_NONETWORK);
			} else {
				ToastUtils.showToast(this, R.string.network_broken);
			}
		} else if (model.getState() == 4) {
			if (detailModel == null) {
				loadingView.setStatus(LoadingView.STATUS_NODATA);
			}

		} else {
			if (isRefresh) {
				datasAD.clear();
			}
			setMainViewContent(model);
		}
	}

	/**
	 * Reveals the bottom bar and the content view, stores the model, and then fills the product,
	 * doctor and hospital sections. Each optional text section is hidden together with its title
	 * when its text is empty.
	 */
	private void setMainViewContent(ProductDetailModel model) {
		findViewById(R.id.ll_product_details_bottom).setVisibility(View.VISIBLE);
		vActivity.setVisibility(View.VISIBLE);
		this.detailModel = model;
		DoctorMode doctorMode = model.getDoctor();
		HospitalMode hospitalMode = model.getHospital();
		ProductMode mode = model.getProduct();
		tvBookNum.setText(mode.getNumbers() + "人已预约");
		tvProductTitle.setText(mode.getP_name());
		tvNewPrice.setText("￥" + mode.getCurrent());
		// ORs the strike-through flag into the existing paint flags so any other flags already set
		// are kept.
		tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		tvOldPrice.setText("￥" + mode.getOriginal());
		tvDocName.setText(doctorMode.getD_name());
		tvDocGoods.setText(doctorMode.getGood());
		// The doctor's authentication flag is a string; only the value "1" shows the badge.
		if (doctorMode.getIs_authenticate().equals("1")) {
			ivAuthenticate.setVisibility(View.VISIBLE);
		} else {
			ivAuthenticate.setVisibility(View.GONE);
		}
		tvDocPosit.setText(doctorMode.getPositional());
		if (TextUtils.isEmpty(doctorMode.getPositional())) {
			tvDocPosit.setVisibility(View.GONE);
		} else {
			tvDocPosit.setText(doctorMode.getPositional());
		}

		// When all four policy texts are empty, the whole policy block, its heading and its
		// divider are hidden, in addition to the per-field hiding below.
		if (TextUtils.isEmpty(mode.getUse_time()) && TextUtils.isEmpty(mode.getService_feature())
				&& TextUtils.isEmpty(mode.getMeimei_reserve()) && TextUtils.isEmpty(mode.getCost_explain())) {
			findViewById(R.id.v_product_detail_doc).setVisibility(View.GONE);
			findViewById(R.id.tv_booking_policy).setVisibility(View.GONE);
			findViewById(R.id.tv_dividing_line4).setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(mode.getService_feature())) {
			findViewById(R.id.tv_features_title).setVisibility(View.GONE);
			tvFeatures.setVisibility(View.GONE);
		} else {
			tvFeatures.setText(mode.getService_feature());
		}

		if (TextUtils.isEmpty(mode.getUse_time())) {
			findViewById(R.id.tv_use_time_title).setVisibility(View.GONE);
			tvUseTime.setVisibility(View.GONE);
		} else {
			tvUseTime.setText(mode.getUse_time());
		}

		if (TextUtils.isEmpty(mode.getMeimei_reserve())) {
			tvMMBooking.setVisibility(View.GONE);
			findViewById(R.id.tv_booking_title).setVisibility(View.GONE);
		} else {
			tvMMBooking.setText(mode.getMeimei_reserve());
		}

		if (TextUtils.isEmpty(mode.getCost_explain())) {
			tvCostExplain.setVisibility(View.GONE);
			findViewById(R.id.tv_product_cost_explain_title).setVisibility(View.GONE);
		} else {
			tvCostExplain.setText(mode.getCost_explain());
		}

		// The grid is shown only when the certification text is non-empty, but its items come from
		// getAuth, not from that text.
		if (!TextUtils.isEmpty(mode.getMeimei_certification())) {
			dataAuth.clear();
			dataAuth.addAll(mode.getAuth());
			adapterAuth.notifyDataSetChanged();
			gridAuth.setVisibility(View.VISIBLE);
		}
		ImageOptions options = new ImageOptions();
		options.placeholderResId = R.drawable.ic_default_doctor_head;// 默认头像
		options.roundAsCircle = true;
		// Avatar URL is the configured "doctorpic" base joined to the doctor's head path; the
		// placeholder shows until it loads, and the image is cropped to a circle.
		String docheadIcon = ConfigMode.getAttribute("doctorpic") + doctorMode.getHead();
		ImageLoaderManager.getInstance().displayImage(this, ivDocHeader, docheadIcon, options, null);
		tvHospAddress.setText(hospitalMode.getAddress());
		tvHospName.setText(hospitalMode.getH_name());
		tvHospPosit.setText(hospitalMode.getAptitude());
		// The favourite box is only ever set to checked here, never unchecked.
		if (detailModel.getProduct().getIsfavorite() == 1) {
			tvCollect.setChecked(true);
		}
		// Distance is computed only when the app's location did not fail and the hospital has a
		// latitude string. The returned value is shown as is with the Km suffix; otherwise the
		// field is blanked.
		if (!AppContext.appLocation.isFail() && !TextUtils.isEmpty(hospitalMode.getLatitude())) {

			double distance = LocationHelper.calculateDistance(Double.valueOf(hospitalMode.getLatitude()),
					Double.valueOf(hospitalMode.getLongitude()), AppContext.appLocation.getLatitude(),
					AppContext.appLocation.getLongitude());

			tvHospDistance.setText("距离" + distance + "Km");
		} else {
			tvHospDistance.setText("");
		}
		// Pictures go to the gallery before the loading view is hidden, so the cover is removed
		// only after the page is fully filled.
		String[] arrayVp = mode.getPics();
		setADView(Arrays.asList(arrayVp));
		loadingView.hide();
	}

	/**
	 * Auto-scroll is disabled only for exactly one picture. For example, three pictures enable
	 * auto-scroll and set three indicator pages, while an empty list still enables it with zero
	 * pages.
	 */
	private void setADView(List<String> data) {
		if (data.size() == 1) {
			vpProduct.getGallery().setAutoScrollEnable(false);
		} else {
			vpProduct.getGallery().setAutoScrollEnable(true);
		}
		vpProduct.getIndicatior().setTotalPage(data.size());
		datasAD.addAll(data);
		adapterVp.notifyDataSetChanged();
		vpProduct.startScroll();
	}

	/**
	 * Opens the picture viewer with full URLs, each built from the "servicepic" base plus the
	 * picture name, then passed through appendImageSuffix. The modulo maps the gallery position
	 * onto the list: with 3 pictures, position 7 opens picture 1. Taps are ignored until a model
	 * with pictures exists.
	 */
	private AdapterView.OnItemClickListener onProjectPicClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (detailModel == null || detailModel.getProduct().getPics().length == 0) {
				return;
			}
			MobclickAgent.onEvent(ProjectDetailsActivity.this, "spxq_tp");
			List<String> picList = new ArrayList<String>();
			String basePicUrl = ConfigMode.getAttribute(AppConfigStore.getInstance().getAppConfigs(), "servicepic");
			for (int i = 0; i < detailModel.getProduct().getPics().length; i++) {
				picList.add(ImageUrlBuilder.appendImageSuffix(basePicUrl + detailModel.getProduct().getPics()[i]));
			}
			LookImgActivity.startActivity(mContext, picList, detailModel.getProduct().getP_name(),
					position % detailModel.getProduct().getPics().length);
		}
	};
	GestureDetectorCompat mGestureDetector;
	
	/**
	 * Only used while isScrollOnBottom is true. An upward fling longer than 300 raw pixels opens
	 * the web detail and clears the flag, so one fling opens it once. A downward finger movement
	 * clears the flag and hands touches back to the page.
	 */
	GestureDetector.SimpleOnGestureListener SimpleGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (e1.getRawY() - e2.getRawY() > 300 && isScrollOnBottom) {
				LogUtils.debug("手势向上 up");
				showDetailWeb();
				isScrollOnBottom = false;
				return true;
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			LogUtils.debug("GestureDetector onScroll" + distanceY);
			if (distanceY < 0) {
				isScrollOnBottom = false;
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
		
	};

	/**
	 * Set on finger release at the bottom of the scroll; while true, dispatchTouchEvent sends
	 * every touch only to the gesture detector.
	 */
	boolean isScrollOnBottom = false;

	View childView;
	/**
	 * On release, the page counts as at the bottom when the content height is no more than scrollY
	 * plus the viewport height. For example, content 2000, viewport 800 and scrollY 1200 gives
	 * 2000 <= 2000, which is the bottom. Returning false lets the scroll view still handle the
	 * touch.
	 */
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (childView != null) {
					int childHeigth = childView.getMeasuredHeight();
					if (childHeigth <= pullScroll.getRefreshableView().getScrollY()
							+ pullScroll.getRefreshableView().getHeight()) {
						LogUtils.debug("is bottom");
						isScrollOnBottom = true;
						break;
					}
				}
				if (pullScroll.getRefreshableView().getScrollY() == 0) {
					LogUtils.debug("is top");
				}
				break;
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			}
			return false;
		}
	};

	/**
	 * State 0 returns from the web detail to the scrolling page; other states are ignored.
	 */
	public void onEventMainThread(ProductDetailViewEvent event) {
		if (event.getState() == 0) {
			closeDetailWeb();
		}
	}

	/**
	 * Consultation and favouriting both need a stored token; without one they open the login page.
	 * The favourite box is reset to unchecked because the tap has already toggled it. The booking
	 * dialog is built once with the model current at the first tap and is reused after that.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_product_online_consultation:
			MobclickAgent.onEvent(this, "spxq_zx");
			if (TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
				startLogin();
				ToastUtils.showToast(this, R.string.login_advisory);
			} else {
				YWIMManager.getInstance().openServiceChat(ProjectDetailsActivity.this, "service_account");
				
			}
			break;
		case R.id.tv_product_now_booking:
			MobclickAgent.onEvent(this, "spxq_xd");
			if (bookSureDialog == null) {
				bookSureDialog = new ProductBookSureDialog(this, detailModel);
			}
			bookSureDialog.showOrClose(findViewById(R.id.rel_product_detail_main));
			break;
		// Retry only runs when the loading view is not already loading, so repeated taps do not
		// send duplicate requests.
		case R.id.loading_activity_common:
			if (loadingView != null && loadingView.getStatus() != LoadingView.STATUS_LOADING) {
				loadingView.setStatus(LoadingView.STATUS_LOADING);
				onRefresh();
			}
			break;
		case R.id.rel_product_detail_hospital:
			MobclickAgent.onEvent(this, "spxq_yy");
			// Hospitals flagged "1" open the authenticated detail page, others the plain one; the
			// numeric id is turned into a string by concatenation.
			if (detailModel.getHospital().getIs_authenticate().equals("1")) {
				HospitalAuthDetailActivity.startActivity(this, detailModel.getHospital().getId() + "");
			} else {
				HospitalDetailActivity.startActivity(this, detailModel.getHospital().getId() + "");
			}
			break;
		case R.id.rel_product_detail_doctor:
			MobclickAgent.onEvent(this, "spxq_ys");
			DoctorAuthDetailActivity.startActivity(this, detailModel.getDoctor().getId() + "");
			break;
		case R.id.tv_project_details_pullup:
			showDetailWeb();
			break;
		case R.id.iv_product_back:
			finish();
			break;
		case R.id.tv_call_phone:
			MobclickAgent.onEvent(this, "spxq_dh");
			ActivityNavigator.dialPhone(this, "400-000-0000");
			break;
		case R.id.iv_product_detail_collect:
			MobclickAgent.onEvent(this, "spxq_sc");
			if (TextUtils.isEmpty(userCache.getToken())) {
				tvCollect.setChecked(false);
				startLogin();
				ToastUtils.showToast(this, R.string.login_collect_project);
			} else {
				mallController.collectProduct(productId);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Passes this activity's class name to the login page under the "className" extra.
	 */
	private void startLogin() {
		Intent ite = new Intent(this, LoginActivity.class);
		ite.putExtra("className", "ProjectDetailsActivity");
		startActivity(ite);
	}

	/**
	 * Only state 1 checks the box; both outcomes show the returned message.
	 */
	public void onEventMainThread(ProductCollectEvent event) {
		if (event.getState() == 1) {
			tvCollect.setChecked(true);
			ToastUtils.showToast(this, event.getMsg());
		} else {
			ToastUtils.showToast(this, event.getMsg());
		}
	}

	/**
	 * On state 1, the dialog is marked and dismissed, then the order confirmation page opens with
	 * the new order id appended. Any other state shows the message, and states 10022 and 10009
	 * also open the binding page and the login page respectively.
	 */
	public void onEventMainThread(BookOrderResult model) {
		if (model.getState() == 1) {
			LogUtils.debug("book order id = " + model.getId());
			if (bookSureDialog != null) {
				bookSureDialog.isClick();
				bookSureDialog.dismiss();
			}
			WebActivity.startActivity(this,
					"http://v.order.example/order/orderenter?ordersid=" + model.getId(),
					getResources().getString(R.string.order_sure), false, true);
		} else {
			ToastUtils.showToast(mContext, model.getMsg());
			if (model.getState() == 10022) {
				ActivityNavigator.getInstance().openActivity(this, BindingActivity.class);
			} else if (model.getState() == 10009) {
				// 跳转到登陆页面
				Bundle b = new Bundle();
				b.putBoolean("isotherlogin", false);
				ActivityNavigator.getInstance().openActivity(this, LoginActivity.class, b);
			}
		}
	}

	/**
	 * The container gets its enter animation only when it was hidden. The scroll view is always
	 * animated out and then hidden.
	 */
	private void showDetailWeb() {
		MobclickAgent.onEvent(this, "spxq_sm");
		if (relWebContainer.getVisibility() == View.GONE) {
			relWebContainer.setVisibility(View.VISIBLE);
			relWebContainer.startAnimation(animEnter);
		}
		pullScroll.startAnimation(animExit);
		pullScroll.setVisibility(View.GONE);

	}

	/**
	 * Mirror of showDetailWeb: the scroll view is restored, and the web container animates out and
	 * is hidden.
	 */
	private void closeDetailWeb() {
		if (pullScroll.getVisibility() == View.GONE) {
			pullScroll.setVisibility(View.VISIBLE);
		}
		relWebContainer.startAnimation(animExit);
		relWebContainer.setVisibility(View.GONE);

	}
	/**
	 * While the bottom flag is set, events go only to the gesture detector and super is skipped,
	 * so no child view receives them until a fling or downward scroll clears the flag.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (isScrollOnBottom) {
			mGestureDetector.onTouchEvent(ev);
			return false;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isScrollOnBottom) {
			mGestureDetector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);

	}
	/**
	 * Calls isClick on an existing booking dialog each time the activity comes back to the
	 * foreground, for example after the login or order page.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (bookSureDialog != null) {
			bookSureDialog.isClick();
		}
	}

	/**
	 * Shared by pull-to-refresh, the loading-view retry and the RefreshMode event; every path
	 * sends the same detail request for productId.
	 */
	@Override
	public void onRefresh() {
		mallController.loadProductDetail(productId);
	}

	public void onEventMainThread(RefreshMode event) {
		onRefresh();
	}
	/**
	 * Unregisters from EventBus to match onCreate, and dismisses a booking dialog that is still
	 * showing before dropping it.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (bookSureDialog != null) {
			if (bookSureDialog.isShowing()) {
				bookSureDialog.dismiss();
			}
			bookSureDialog = null;
		}
	}


}
