/*
 * Signs a user in either by phone number and SMS code or through one of three third-party login
 * managers, then loads and caches follow-up data before closing. Clicks start requests through
 * ValidateController, UserService or the login managers, and replies come back as EventBus events
 * handled on the main thread while the activity sits between onStart and onStop. A LoginEvent with
 * state 1 stores the user config, logs into YWIMManager and starts the binding-list and diary-book
 * loads. The BindingListMode reply finishes the activity and routes on the className extra. A
 * successful code send starts a background thread that drives a 60-second countdown on the button
 * through handler messages.
 */
package com.obdenia.mm.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.widgets.dialog.LoadDialog;
import com.oblatia.sdk.core.PackageUtils;
import com.oblatia.sdk.core.ToastUtils;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.ModelEvent.EmptyModelEvent;
import com.obdenia.mm.ModelEvent.LoginEvent;
import com.obdenia.mm.ModelEvent.PersonalDiaryBookEvent;
import com.obdenia.mm.ModelEvent.StatusInfo;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.BindPresenter;
import com.obdenia.mm.controller.DiaryService;
import com.obdenia.mm.controller.LoginController;
import com.obdenia.mm.controller.UserService;
import com.obdenia.mm.controller.ValidateController;
import com.obdenia.mm.model.BindingListMode;
import com.obdenia.mm.model.CommonMode;
import com.obdenia.mm.model.RefreshMode;
import com.obdenia.mm.utils.ActivityNavigator;
import com.obdenia.mm.utils.QqLoginManager;
import com.obdenia.mm.utils.SinaLoginManager;
import com.obdenia.mm.utils.WeChatShareManager;
import com.obdenia.mm.utils.YWIMManager;

import de.greenrobot.event.EventBus;

public class LoginActivity extends LinganActivity implements View.OnClickListener {
    private Button btnSecurityCode;  //倒计时按钮
    private EditText etPhone;        //输入手机号
    private EditText etCode;         //输入验证码
    private LinearLayout laySinaLogin;  //用户新浪登录按钮
    private LinearLayout layWeixinLogin;

    private LinearLayout layQQLogin;

    private SinaLoginManager sinaApiUtil;
    private QqLoginManager qqLoginUtil;
    private WeChatShareManager wxApiUtil;

    Animation clickAnimation;
    LoadDialog loadDialog;

    /**
     * Named loginController but holds a UserService; the LoginController used for third-party
     * replies is created fresh in onEventMainThread(StatusInfo).
     */
    private UserService loginController;       //登录类

    private ValidateController securityCodeController;       //发送验证码请求
    DiaryService diaryController;
    /**
     * Starts with no extras, so isotherlogin defaults to true and className is null: the
     * third-party rows stay visible and the final BindingListMode event just finishes the
     * activity.
     */
    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so events posted after onStop do not reach the
        // onEventMainThread handlers below.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void findView() {

        if (this.getIntent() != null) {
            // A missing extra counts as true, so the third-party rows are hidden only when a
            // caller passes false.
            Boolean isshow = this.getIntent().getBooleanExtra("isotherlogin", true);
            if(!isshow) {
                //不显示第三登陆方式
                this.findViewById(R.id.ll_other_login_icon).setVisibility(View.GONE);
                this.findViewById(R.id.ll_other_login_title).setVisibility(View.GONE);
            }
        }

        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.set_click_effects);
        btnSecurityCode = (Button) findViewById(R.id.btn_security_code);
        btnSecurityCode.setOnClickListener(this);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);


        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.lay_sina_login).setOnClickListener(this);
        layQQLogin = (LinearLayout) findViewById(R.id.lay_QQ_login);
        layQQLogin.setOnClickListener(this);
        layWeixinLogin = (LinearLayout) findViewById(R.id.lay_weixin_login);
        layWeixinLogin.setOnClickListener(this);
        laySinaLogin = (LinearLayout) findViewById(R.id.lay_sina_login);
        laySinaLogin.setOnClickListener(this);
        findViewById(R.id.lay_weixin_login).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);

        securityCodeController = new ValidateController(this);
        loginController = new UserService(this);
        diaryController = new DiaryService();

        sinaApiUtil = SinaLoginManager.getInstance(this);
        qqLoginUtil = QqLoginManager.getInstance();
        // QqLoginManager is a shared instance and must be initialised with this activity before
        // qqLoginUtil.login is called in onClick.
        qqLoginUtil.init(this);
        wxApiUtil = WeChatShareManager.getInstance(this);
        // One dialog serves every login path: the third-party clicks and a successful LoginEvent
        // show it, while onActivityResult, EmptyModelEvent, BindingListMode and onDestroy dismiss
        // it.
        loadDialog = new LoadDialog(this, this.getResources().getString(R.string.logining));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBarCommon.setTitle("登录");
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        String phone = etPhone.getText().toString();
        switch (v.getId()) {
            case R.id.btn_security_code:
                // Only emptiness and a length of exactly 11 characters are checked; a 10-character
                // entry, for example, shows the toast and stops here.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    ToastUtils.showToast(LoginActivity.this, "请输入正确的手机号码");
                    return;
                }
                //发送验证码请求
                securityCodeController.requestValidate(phone, "0");
                break;
            case R.id.btn_login:
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    ToastUtils.showToast(LoginActivity.this, "请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(LoginActivity.this, "请输入验证码");
                    return;
                }
                // The flow continues only when a LoginEvent with state 1 arrives.
                loginController.loadUserInfo(phone, code);
                break;
            case R.id.tv_user_agreement:
                WebActivity.startActivity(this,"http://app.example/config/xieyi?id=1","用户协议",false,true);
                break;
            case R.id.lay_QQ_login ://qq登录
                layQQLogin.startAnimation(clickAnimation);
                qqLoginUtil.login(this);
                break;
            case R.id.lay_weixin_login  ://微信登录
                layWeixinLogin.startAnimation(clickAnimation);
                // The installed-package check comes before the dialog is shown, so the dialog is
                // not opened when the request cannot be sent.
                if (PackageUtils.isPackageInstalled(this, "com.tencent.mm")) {
                    loadDialog.show();
                    wxApiUtil.sendLoginRequest();
                } else {
                    ToastUtils.showToast(this, "请先安装微信");
                }
                break;
            case R.id.lay_sina_login :
                laySinaLogin.startAnimation(clickAnimation);
                loadDialog.show();
                sinaApiUtil.login(0, new Handler());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes reach QqLoginManager, while sinaApiUtil sees every result;
        // the dialog is dismissed whatever the outcome.
        if (requestCode == 11101 || requestCode == 10102) { //qq
            QqLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }
        if (sinaApiUtil != null) {
            sinaApiUtil.onActivityResult(requestCode, resultCode, data);
        }
        loadDialog.dismiss();
    }

    /**
     * Shared by the countdown thread, which reads it in its loop, and the main-thread handler,
     * which decrements and resets it; volatile makes those writes visible to the thread. TIME is
     * static, so it already holds 60 when this instance field is set.
     */
    private volatile int countDown = TIME;
    private Thread countDownThread;
    static int TIME = 60;
    static final int COUNTDOWN_STARTS = 2;
    static final int COUNTDOWN_STOP = 3;
    /**
     * 计时
     */
    Handler handler = new Handler() {
        @Override
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            // Each COUNTDOWN_STARTS shows the current value and then decrements it, so the button
            // reads 60 S, 59 S and so on down to 1 S; COUNTDOWN_STOP restores the enabled red
            // resend button and resets countDown to 60 for the next send.
            switch (msg.what) {
                case COUNTDOWN_STARTS:
                    btnSecurityCode.setText(countDown + " S");
                    countDown--;
                    break;
                case COUNTDOWN_STOP:
                    btnSecurityCode.setText("重发验证码");
                    btnSecurityCode.setEnabled(true);
                    btnSecurityCode.setTextColor(getResources().getColor(R.color.mm_red));
                    btnSecurityCode.setBackground(getResources().getDrawable(R.drawable.sel_share_cancel));
                    countDown = TIME;
                    break;
            }
        }
    };

    /**
     * 计时器
     */
    public class CountDownRunnable implements Runnable {
        @Override
        public void run() {
            // Posts one tick per second, and the loop ends only when the handler has decremented
            // countDown to 0, so it depends on those messages being handled; an interrupt from
            // onDestroy returns without posting COUNTDOWN_STOP.
            while (countDown > 0) {
                try {
                    Message msg = new Message();
                    msg.what = COUNTDOWN_STARTS;
                    handler.sendMessage(msg);
                    Thread.sleep(1000); // sleep 1000ms
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                }
            }
            Message msg = new Message();
            msg.what = COUNTDOWN_STOP;
            handler.sendMessage(msg);
        }
    }

    /**
     * 关闭加载框
     */
    public void onEventMainThread(EmptyModelEvent event) {

        loadDialog.dismiss();
    }

    /**
     * 登录事件
     */
    public void onEventMainThread(LoginEvent event) {
        // Only state 1 continues; any other state is ignored here and the dialog is left as it is.
        if(event.getState() == 1) {
            loadDialog.show();
            AppConfigStore.getInstance().setUserConfig(event.getUserMode());
            YWIMManager mWXIMManager = new YWIMManager();
            // Logs out any existing IM session before logging in with the new user's IM id and
            // password.
            mWXIMManager.logout2();
            mWXIMManager.login(event.getUserMode().getImuserid(), event.getUserMode().getImpassword(),null);
            BindPresenter bindController = new BindPresenter();
            // Its BindingListMode reply is what closes this screen; the diary-book load runs
            // alongside and only caches data.
            bindController.loadBindList();
            //获取后台保存的日记本数据
            diaryController.loadPersonalDiaryBook();
        }


    }

    /**
     * 短信验证码返回参数
     */
    public void onEventMainThread(CommonMode event) {
        ToastUtils.showToast(this, event.getMsg());
        // Success is found by exact text comparison, so every other message, failures included,
        // only shows the toast.
        if(event.getMsg().equals("验证码发送成功")) {
            //开启倒计时
            countDownThread = new Thread(new CountDownRunnable());
            countDownThread.start();
            btnSecurityCode.setTextColor(getResources().getColor(R.color.white));
            btnSecurityCode.setBackgroundResource(R.drawable.sel_rounded_countdown);
            // A disabled button stops a second countdown thread from starting while one runs;
            // COUNTDOWN_STOP enables it again.
            btnSecurityCode.setEnabled(false);
        }
    }

    /**
     * 接收第三方登录返回的数据
     */
    public void onEventMainThread(StatusInfo event) {
        LoginController loginController = new LoginController(this);
        // The numeric code is turned into a string by concatenation, so 200, for example, is
        // passed as "200".
        loginController.loadUserData(event.getTag(),event.getCode()+"",event.getMessage());

    }

    /**
     * 绑定列表返回数据并缓存数据
     */
    public void onEventMainThread(BindingListMode event) {
        AppConfigStore.getInstance().setBindingList(event);
        loadDialog.dismiss();
        ToastUtils.showToast(LoginActivity.this, "今天开始让你变得更美丽~");
        // className picks the destination: MainActivity opens main tab 3, ProjectDetailsActivity
        // posts RefreshMode(true) for its listeners, and any other value, null included, just
        // finishes.
        String name = getIntent().getStringExtra("className");
        if(!TextUtils.isEmpty(name)){
            if(name.equals("MainActivity")){
                ActivityNavigator.getInstance().openMainTab(LoginActivity.this,3);
            }else if(name.equals("ProjectDetailsActivity")){
                EventBus.getDefault().post(new RefreshMode(true));
            }
        }
        this.finish();
    }

    /**
     * 日记本返回数据并缓存数据
     */
    public void onEventMainThread(PersonalDiaryBookEvent event) {
        // States 3 and 4 are ignored; otherwise the list is cached only when it is non-empty, so
        // an empty reply keeps whatever list was cached before.
        if(event.getState()==4||event.getState()==3){

        }else {
            if(event.getDatas().size()>0) {
                AppConfigStore.getInstance().setDiaryBookList(event.getDatas());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interrupt ends the sleep loop without a stop message, and clearing the handler's
        // queue keeps pending ticks from touching the button after destruction.
        if (countDownThread != null) {
            countDownThread.interrupt();
            countDownThread = null;
        }
        handler.removeCallbacksAndMessages(null);
        if(loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }
}
