/*
 * Shows a product detail page: a header view with text fields, three ratings and two images sits
 * above a pull-to-refresh list of sticker entries. The intent extras decide which request
 * BaiKePresenter makes: with "baike" equal to "1" it loads by pid, otherwise by productId, first
 * through loadBaiKeProductDetailFirst and on each pull through loadBaiKeProductDetail. Every reply
 * arrives as a BaiKeProductContainer through EventBus in onEventMainThread, which fills the header
 * and refills the shared sticker list behind the adapter. The two bottom buttons open online chat
 * for a logged-in user, or dial serviceTel.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RatingBar;
import android.widget.TextView;

import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase.OnRefreshListener;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.core.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.R;
import com.obdenia.mm.adapter.ProductStickerAdapter;
import com.obdenia.mm.controller.BaiKePresenter;
import com.obdenia.mm.model.BaiKeProductContainer;
import com.obdenia.mm.model.BaiKeProductContainer.BaiKeProductSticker;
import com.obdenia.mm.model.BaiKeProductMode;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.tools.AppPreferences;
import com.obdenia.mm.utils.ActivityNavigator;
import com.obdenia.mm.utils.ImageUrlBuilder;
import com.obdenia.mm.utils.YWIMManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 百科详情列表.
 *
 */
public class BaiKeProductActivity extends LinganActivity implements
		OnClickListener, OnItemClickListener ,OnRefreshListener{

	/**
	 * Set in initView, but the login check in onClick reads AppPreferences.getInstance() again
	 * instead of this field.
	 */
	AppPreferences userCache;
	PullToRefreshListView pullToRefreshListView;
	ProductStickerAdapter adapterSticker;
	/**
	 * Created once in initView and handed to the adapter; each reply changes it in place with
	 * clear and addAll, then calls notifyDataSetChanged, and it is never replaced.
	 */
	List<BaiKeProductSticker> datasSticker;
	
	TextView tvProductOnlineConsultation,tvProductNowBooking;
	
	BaiKePresenter baiKeController;
	
	/**
	 * The number handed to ActivityNavigator.dialPhone when the phone button is tapped.
	 */
	String serviceTel = "400-000-0000";
	
	LoaderImageView ivOpsPic,ivEffectPic;
	
	ImageOptions imageLoadParams;
	/**
	 * Base prefix read from the app config key "baikepic"; the image paths in each reply are
	 * appended to it before the suffix is added.
	 */
	String url;
	
	TextView tvIntro,
	tvCost,tvIsHospital,tvTechnique,tvTreatment,tvTreatmentTime,tvStitchesTime,
	tvRestoreTime,tvEffectMaintain,tvPeopleSuitble,tvDanger,tvMerit,tvWeakness;
	TextView tvCommonProblem;
	View vCommonProblemLine;
	
	RatingBar starFollow,starSafe,starComplex;
	LoadingView loadingView;
	View vMainLayout;
	
	String producTitle,productId;
	/**
	 * pid is used only when isBaike equals "1"; otherwise productId picks the item.
	 */
	String isBaike,pid;
	
	/**
	 * Sets only productId and productTitle, so a page opened here leaves isBaike null and always
	 * loads by productId.
	 */
	public static void startActivity(Context c, String productId, String productTitle) {
		Intent it = new Intent(c, BaiKeProductActivity.class);
		it.putExtra("productId", productId);
		it.putExtra("productTitle", productTitle);
		c.startActivity(it);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "bkxq");
		setContentView(R.layout.activity_baike_product_lv);
		// Registers before initView starts the first request, so the reply event can reach this
		// page.
		EventBus.getDefault().register(this);
		// Must run before initView, because the title and the choice between pid and productId
		// both read these fields.
		handlerIntentData();
		initView();
	}
	
	/**
	 * Any of the four extras may be null; "baike" and "pid" are not set by startActivity in this
	 * class.
	 */
	private void handlerIntentData() {
		productId = getIntent().getStringExtra("productId");
		producTitle = getIntent().getStringExtra("productTitle");
		isBaike = getIntent().getStringExtra("baike");
		pid = getIntent().getStringExtra("pid");
	}


	private void initView() {
		
		// Falls back to the default title resource when the title extra is missing or empty.
		if(TextUtils.isEmpty(producTitle))
			titleBarCommon.setTitle(R.string.title_product_baike);
		else
			titleBarCommon.setTitle(producTitle);
		
		imageLoadParams = new ImageOptions();
		imageLoadParams.placeholderResId = R.drawable.ic_default_pic_big_txt;
		imageLoadParams.backgroundResId = R.color.mm_default_pic_bg;
		url = ConfigMode.getAttribute(AppConfigStore.getInstance().getAppConfigs(), "baikepic");
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		tvProductOnlineConsultation = (TextView) findViewById(R.id.tv_product_online_consultation);
		tvProductOnlineConsultation.setText("在线咨询");
		tvProductOnlineConsultation.setOnClickListener(this);
		tvProductNowBooking = (TextView) findViewById(R.id.tv_product_now_booking);
		tvProductNowBooking.setText("电话咨询");
		tvProductNowBooking.setOnClickListener(this);
		userCache = AppPreferences.getInstance();
		// Runs after pullToRefreshListView is found, since the header and refresh listener attach
		// to it, and before setAdapter below; on older Android versions a ListView accepts header
		// views only before its adapter is set.
		initHeader();
		
		ivOpsPic = (LoaderImageView) findViewById(R.id.iv_baike_detail_ops_pic);
		ivEffectPic = (LoaderImageView) findViewById(R.id.iv_baike_detail_effect_pic);
		

		datasSticker = new ArrayList<BaiKeProductContainer.BaiKeProductSticker>();
		adapterSticker = new ProductStickerAdapter(this, datasSticker);
		pullToRefreshListView.getRefreshableView().setAdapter(adapterSticker);
		pullToRefreshListView.getRefreshableView().setOnItemClickListener(this);
		baiKeController = new BaiKePresenter();
		// Only the exact value "1" chooses the pid request; null, empty or any other value chooses
		// productId.
		if(!TextUtils.isEmpty(isBaike) && isBaike.equals("1")){
			baiKeController.loadBaiKePidDetail(pid);
		} else {
			baiKeController.loadBaiKeProductDetailFirst(productId);
		}
	}
	
	private void initHeader() {
		vMainLayout = LayoutInflater.from(this).inflate(R.layout.activity_baike_product, null);
		// The header takes list position 0, which is why onItemClick subtracts one from the
		// position.
		pullToRefreshListView.getRefreshableView().addHeaderView(vMainLayout);
		pullToRefreshListView.setOnRefreshListener(this);
		
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		// Stays in the loading state until the first reply: state 3 turns it into the no-network
		// view, and any other state hides it.
		loadingView.setStatus(LoadingView.STATUS_LOADING);// 加载中
		
		
		tvIntro = (TextView) vMainLayout.findViewById(R.id.tv_bk_product_intro);
		
		starFollow = (RatingBar) vMainLayout.findViewById(R.id.rating_baike_product_follow);
		starSafe = (RatingBar) vMainLayout.findViewById(R.id.rating_baike_product_safe);
		starComplex = (RatingBar) vMainLayout.findViewById(R.id.rating_baike_product_complex);
		
		tvCost = (TextView) vMainLayout.findViewById(R.id.tv_bk_product_cost);
		tvIsHospital = (TextView) vMainLayout.findViewById(R.id.tv_bk_product_ishospital);
		tvTechnique = (TextView) vMainLayout.findViewById(R.id.tv_bk_product_technique);
		tvTreatment = (TextView) vMainLayout.findViewById(R.id.tv_bk_product_treatment);
		tvTreatmentTime = (TextView) vMainLayout.findViewById(R.id.tv_bk_product_treatmentTime);		
		tvStitchesTime = (TextView) vMainLayout.findViewById(R.id.tv_bk_product_stitchesTime);
		tvRestoreTime = (TextView) vMainLayout.findViewById(R.id.tv_bk_product_restoreTime);
		tvEffectMaintain = (TextView) vMainLayout.findViewById(R.id.tv_bk_product_effectMaintain);
		tvPeopleSuitble = (TextView) vMainLayout.findViewById(R.id.tv_bk_product_peopleSuitble);
		tvDanger = (TextView) vMainLayout.findViewById(R.id.tv_bk_product_danger);
		tvMerit = (TextView) vMainLayout.findViewById(R.id.tv_bk_product_merit);
		tvWeakness = (TextView) vMainLayout.findViewById(R.id.tv_bk_product_weakness);
		tvCommonProblem = (TextView) vMainLayout.findViewById(R.id.tv_common_problem);
		vCommonProblemLine = (View) vMainLayout.findViewById(R.id.v_common_problem_line);
	}


	/**
	 * onStop unregisters, and onRestart only runs after onStop, so this pairs with it and events
	 * reach the page again after it returns. The first registration is the one in onCreate.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}


	/**
	 * Every state other than 3 is treated as a success, so container.getBaike() is read only on
	 * that branch.
	 */
	public void onEventMainThread(BaiKeProductContainer container) {
		
		
		if(container.getState() == 3) {// 网络异常
			loadingView.setStatus(LoadingView.STATUS_NONETWORK);// 加载失败
			// The refresh is completed on both branches, so the pull indicator closes whether the
			// load failed or not.
			pullToRefreshListView.onRefreshComplete();
		} else {
			vMainLayout.setVisibility(View.VISIBLE);
			loadingView.hide();
			pullToRefreshListView.onRefreshComplete();
			BaiKeProductMode baike = container.getBaike();
			// For each optional field an empty value hides a label view found by id in the header,
			// and a non-empty one fills the matching TextView. For example, an empty cost hides
			// tv_bk_product_cost_txt and leaves tvCost untouched.
			if (TextUtils.isEmpty(baike.getCost())) {
				vMainLayout.findViewById(R.id.tv_bk_product_cost_txt).setVisibility(View.GONE);
			} else {
				tvCost.setText(baike.getCost());
			}
			
			tvDanger.setText(baike.getDanger());
			
			tvIntro.setText(getResources().getString(R.string.suojin) + baike.getIntroduction());
			tvIsHospital.setText(baike.getIsHosptalTxt());
			tvMerit.setText(baike.getMerit());
			if (TextUtils.isEmpty(baike.getTechnique())) {
				vMainLayout.findViewById(R.id.tv_bk_product_cost_technique_txt).setVisibility(View.GONE);
			} else {
				tvTechnique.setText(baike.getTechnique());
			}
			if (TextUtils.isEmpty(baike.getTreatment())) {
				vMainLayout.findViewById(R.id.tv_bk_product_treatmentTime_txt).setVisibility(View.GONE);
			} else {
				tvTreatment.setText(baike.getTreatment());
			}
			if (TextUtils.isEmpty(baike.getEffect())) {
				vMainLayout.findViewById(R.id.tv_bk_product_effectMaintain_txt).setVisibility(View.GONE);
			} else {
			tvEffectMaintain.setText(baike.getEffect());
			}
			if (TextUtils.isEmpty(baike.getCure_time())) {
				vMainLayout.findViewById(R.id.tv_bk_product_treatment_txt).setVisibility(View.GONE);
			} else {
			tvTreatmentTime.setText(baike.getCure_time());
			}
			if (TextUtils.isEmpty(baike.getSuitable())) {
				vMainLayout.findViewById(R.id.tv_bk_product_peopleSuitble_txt).setVisibility(View.GONE);
			} else {
			tvPeopleSuitble.setText(baike.getSuitable());
			}
			if (TextUtils.isEmpty(baike.getStitches_time())) {
				vMainLayout.findViewById(R.id.tv_bk_product_stitchesTime_txt).setVisibility(View.GONE);
			} else {
			tvStitchesTime.setText(baike.getStitches_time());
			}
			if (TextUtils.isEmpty(baike.getRecovery_time())) {
				vMainLayout.findViewById(R.id.tv_bk_product_restoreTime_txt).setVisibility(View.GONE);
			} else {
			tvRestoreTime.setText(baike.getRecovery_time());
			}
			
			starFollow.setRating(baike.getFollow());
			starComplex.setRating(baike.getComplex());
			starSafe.setRating(baike.getSafe());
			tvWeakness.setText(baike.getDefect());
			
			
			// Each image is shown only when its path is non-empty. The address is the config
			// prefix plus the path, then ImageUrlBuilder adds its suffix: prefix "P/" and path
			// "a.jpg" become "P/a.jpg" before the suffix.
			if (TextUtils.isEmpty(baike.getOps_pic()))
				ivOpsPic.setVisibility(View.GONE);
			else{
				ImageLoaderManager.getInstance().displayImage(this,
						ivOpsPic,
						ImageUrlBuilder.appendImageSuffix(
								url + baike.getOps_pic()),
						imageLoadParams, null);
				ivOpsPic.setVisibility(View.VISIBLE);
			}
			if (TextUtils.isEmpty(baike.getEffect_pic()))
				ivEffectPic.setVisibility(View.GONE);
			else{
				ImageLoaderManager.getInstance().displayImage(this,
						ivEffectPic,
						ImageUrlBuilder.appendImageSuffix(
								url + baike.getEffect_pic()),
						imageLoadParams, null);
				ivEffectPic.setVisibility(View.VISIBLE);
			}
			
			// Clearing first means a pull refresh replaces the rows instead of appending to them.
			datasSticker.clear();
			datasSticker.addAll(container.getSticker());
			// With no stickers, the common-problem title and its divider line are hidden.
			if(datasSticker.size() == 0){
				tvCommonProblem.setVisibility(View.GONE);
				vCommonProblemLine.setVisibility(View.GONE);
			}
			adapterSticker.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		// Makes the same choice as initView; only the productId path calls loadBaiKeProductDetail
		// instead of the First variant.
		if(!TextUtils.isEmpty(isBaike) && isBaike.equals("1")){
			baiKeController.loadBaiKePidDetail(pid);
		}else{
			baiKeController.loadBaiKeProductDetail(productId);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
		MobclickAgent.onEvent(this, "bkxq_wt");
		// The header added in initHeader takes list position 0 and opens nothing, so the sticker index
		// is position - 1. For example, tapping the first sticker at position 1 opens datasSticker.get(0).
		if (position == 0) {
			return;
		}
		// The sticker id is turned into a string by joining it to "" before it is passed on.
		WebTipActivity.startActivity(
				this,
				"" + datasSticker.get(position - 1).getId(),
				getResources().getString(R.string.title_tips_detail),false,false);
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_product_online_consultation://    在线咨询
			MobclickAgent.onEvent(this, "bkxq_zx");
			// An empty token counts as logged out: the login page opens and a toast explains why,
			// and the chat is not opened.
			if (TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
				LoginActivity.startActivity(this);
				ToastUtils.showToast(this, R.string.login_advisory);
			} else {
				YWIMManager.getInstance().openServiceChat(this, "im_service_01");
			}
			break;
		case R.id.tv_product_now_booking://立即预约    拨打电话
			MobclickAgent.onEvent(this, "bkxq_dh");
			ActivityNavigator.dialPhone(this,serviceTel);
			break;
		default:
			break;
		}
	}
	
	
}
