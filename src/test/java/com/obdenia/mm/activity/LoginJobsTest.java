/*
 * Covers sign-in and account flows on top of AppHost: phone and SMS-code login, the user
 * agreement, QQ sign-in, binding a phone and Weibo, profile edits and logout. Each test reaches
 * the login screen from the main screen through the Personal tab via gate, and phoneLogin fills
 * the form with the code the test server issued. Assertions check the screens reached, the toasts,
 * the request parameters the server recorded, and what AppPreferences and AppConfigStore hold
 * afterwards.
 */
package com.obdenia.mm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.AppHost;
import com.obdenia.mm.R;
import com.obdenia.mm.model.UserProductMode;
import com.obdenia.mm.tools.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area B: log in (phone + SMS code, a sign-in stand-in), the agreement, bind a phone, the profile, log out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // the window in touch mode, as on a phone
public class LoginJobsTest {

    /** The Personal tab without a token opens the login screen, as the gate does. */
    private static Activity gate(AppHost host, Activity main) throws Exception {
        // Child 3 of tabs_rg is the Personal tab. The tap returns the activity now in front, which
        // is the login screen when no token is stored.
        return host.tap(main, ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(3));
    }

    private static Activity phoneLogin(AppHost host, Activity login, String phone) throws Exception {
        LoginActivity.TIME = 1;  // the countdown's length; a minute of waiting otherwise
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        // The code request must come before smsCode is read, since the server issues the code in
        // answer to it.
        host.tap(login, R.id.btn_security_code);
        ((EditText) login.findViewById(R.id.et_code)).setText(host.server.smsCode(phone));
        // On success, the tap returns the activity now in front, which is the main screen.
        return host.tap(login, R.id.btn_login);
    }

    private static String text(Activity a, int id) {
        // The id must name a TextView or a subclass, because of the cast.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void phoneLoginThroughTheGateReturnsToThePersonalTabAndTheAgreementOpens() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity login = gate(host, host.launchToMain());
            // The agreement link opens WebActivity, whose extras must contain the agreement URL.
            // Going back returns the same login screen for the phone login.
            Activity web = host.tap(login, R.id.tv_user_agreement);
            assertTrue(web instanceof WebActivity);
            assertTrue(web.getIntent().getExtras().toString().contains("http://app.example/config/xieyi?id=1"));
            login = host.back(web);

            Activity main = phoneLogin(host, login, "13900000009");
            // The code request for a plain login carries ltype 0; the bind flow later sends 1.
            assertEquals("0", host.server.requests("accounts.example", "/user/getvalidate").get(0).get("ltype"));
            assertTrue(main instanceof MainActivity);
            // The login screen finishes itself, a welcome toast appears, and a token and the bound
            // phone are stored. The main screen shows the default name, which ends in 0009, the
            // phone's last four digits.
            assertTrue(login.isFinishing());
            assertEquals("今天开始让你变得更美丽~", ShadowToast.getTextOfLatestToast());
            assertFalse(AppPreferences.getInstance().getToken().isEmpty());
            assertEquals("13900000009", AppConfigStore.getInstance().getBindingList().getBindPhone());
            assertTrue(AppHost.describe(main).contains("用户0009"));
            // Home, first opened now, settles and shows its category grid.
            host.tap(main, ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(0));
            // Home is opened only now, and the main looper must already be idle after the tap
            // before its grid texts are checked.
            assertTrue("the main thread is still laying the home out", shadowOf(Looper.getMainLooper()).isIdle());
            assertTrue(AppHost.describe(main).contains("整形项目"));
        }
    }

    @Test
    public void emptyFieldsAndAWrongCodeKeepTheLoginScreen() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity login = gate(host, host.launchToMain());
            // With an empty phone, the code request is refused with a toast. With a phone but no
            // code, login is refused before any login request is sent.
            host.tap(login, R.id.btn_security_code);
            assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
            ((EditText) login.findViewById(R.id.et_phone)).setText("13900000009");
            host.tap(login, R.id.btn_login);
            assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
            assertTrue(host.server.requests("user.clinic.example", "/user/login").isEmpty());

            ((EditText) login.findViewById(R.id.et_code)).setText("000000x");
            assertEquals(login, host.tap(login, R.id.btn_login));
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());
            assertTrue(AppPreferences.getInstance().getToken().isEmpty());
        }
    }

    /** QQ: the sign-in stand-in answers the listener, the user info comes from graph.qq.com, then user/loginother. */
    @Test
    public void qqSignInLogsInThroughLoginOther() throws Exception {
        // The QQ button's sign-in answers at once. The app then fetches the user info and posts
        // loginother with ltype 1 and the same openid. The nickname becomes QQ plus the openid's
        // first six characters; for example, openid ABCDEF123 gives QQABCDEF.
        try (AppHost host = new AppHost()) {
            Activity main = host.tap(gate(host, host.launchToMain()), R.id.lay_QQ_login);
            assertTrue(main instanceof MainActivity);
            Map<String, String> sent = host.server.requests("user.clinic.example", "/user/loginother").get(0);
            String openid = host.server.requests("graph.qq.com", "/user/get_simple_userinfo").get(0).get("openid");
            assertEquals("1", sent.get("ltype"));
            assertEquals(openid, sent.get("openid"));
            assertEquals("QQ" + openid.substring(0, 6), AppConfigStore.getInstance().getUserConfig().getNickname());
            assertFalse(AppPreferences.getInstance().getToken().isEmpty());
        }
    }

    @Test
    public void aQqUserBindsAPhoneAndWeiboAndAnotherUsersPhoneOpensTheAlreadyBoundDialog() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity main = host.tap(gate(host, host.launchToMain()), R.id.lay_QQ_login);
            // From the main screen after QQ login, the avatar opens the profile and then the
            // binding list, where QQ is shown as bound.
            Activity profile = host.tap(main, R.id.iv_user_head_portrait);
            Activity list = host.tap(profile, R.id.rel_binding);
            assertEquals(list.getString(R.string.has_bing), text(list, R.id.tv_qq_bind));

            // Shortens the binding screen's countdown, the same way LoginActivity.TIME does for
            // login.
            BindingActivity.TIME = 1;
            Activity bind = host.tap(list, R.id.rel_phone_bind);
            ((EditText) bind.findViewById(R.id.et_phone)).setText("13800000001");
            // 13800000001 already belongs to another user, so asking for a code shows an alert
            // that offers to switch to phone login. The alert is dismissed so the test can
            // continue.
            host.tap(bind, R.id.btn_security_code);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("该手机号已经被绑定,是否直接切换到手机登录?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            ShadowDialog.getLatestDialog().dismiss();

            ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000077");
            host.tap(bind, R.id.btn_security_code);
            // Index 1, because entry 0 is the request for the already-bound number above. The bind
            // flow sends ltype 1.
            assertEquals("1", host.server.requests("accounts.example", "/user/getvalidate").get(1).get("ltype"));
            ((EditText) bind.findViewById(R.id.et_code)).setText(host.server.smsCode("13900000077"));
            // Confirming finishes the binding screen and stores the new phone. user/bind is sent
            // with ltype 4 and the phone number as openid.
            host.tap(bind, R.id.btn_determine);
            assertTrue(bind.isFinishing());
            assertEquals("13900000077", AppConfigStore.getInstance().getBindingList().getBindPhone());
            assertEquals("4", host.server.requests("accounts.example", "/user/bind").get(0).get("ltype"));
            assertEquals("13900000077", host.server.requests("accounts.example", "/user/bind").get(0).get("openid"));

            list = host.back(bind);
            // The Weibo row starts an external activity. Its result, carrying a token and a uid,
            // is delivered by hand through the shadow, and idle then lets the bind request go out.
            list.findViewById(R.id.rel_sina_bind).performClick(); // the Weibo app signs in and answers
            shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("access_token", "wb-token").putExtra("uid", "5551"));
            AppHost.idle();
            // The second bind request is the Weibo one: ltype 3, with the uid as openid.
            Map<String, String> weibo = host.server.requests("accounts.example", "/user/bind").get(1);
            assertEquals(List.of("3", "5551"), List.of(weibo.get("ltype"), weibo.get("openid")));
        }
    }

    @Test
    public void profileEditsAreSavedOnLeavingAndReadBack() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity main = phoneLogin(host, gate(host, host.launchToMain()), "13900000009");
            Activity profile = host.tap(main, R.id.iv_user_head_portrait);
            assertEquals("用户0009", text(profile, R.id.tv_name));
            GridView labels = profile.findViewById(R.id.gv_user_profile);
            // Checks the label cells at positions 2 and 4 by clicking their checkboxes on freshly
            // built adapter views. These two are expected back as the checked labels later.
            for (int i : new int[]{2, 4}) labels.getAdapter().getView(i, null, labels).findViewById(R.id.chk_user_profile_txt).performClick();

            Activity name = host.tap(profile, R.id.rel_name);
            ((EditText) name.findViewById(R.id.edit_name)).setText("小美");
            // The right title button saves the name. Going back does not pass the result on here,
            // so the name screen's result code and intent are handed to the profile with
            // receiveResult.
            name.findViewById(R.id.baselayout_tv_right_yunqi).performClick();
            profile = host.back(name);
            shadowOf(profile).receiveResult(name.getIntent(), shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
            profile.findViewById(R.id.rel_gender).performClick();
            ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.pop_wv)).setValue(1);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnOk).performClick();

            // Finishing the profile is what sends the edits: user/update, with the new nickname,
            // is recorded only after leaving.
            profile.finish();
            main = host.back(profile);
            assertEquals("小美", host.server.requests("accounts.example", "/user/update").get(0).get("nickname"));
            // Reopening the profile loads it again, and the name, gender and the two labels must
            // match what was set.
            profile = host.tap(main, R.id.iv_user_head_portrait);
            assertEquals("小美", text(profile, R.id.tv_name));
            assertEquals("男", text(profile, R.id.tv_sex));
            labels = profile.findViewById(R.id.gv_user_profile);
            List<String> checked = new ArrayList<>();
            // Positions from 2 on are labels. Those with ischeck equal to 1 are collected by name,
            // in grid order.
            for (int i = 2; i < labels.getCount(); i++) {
                UserProductMode label = (UserProductMode) labels.getItemAtPosition(i);
                if (label.getIscheck() == 1) checked.add(label.getL_name());
            }
            assertEquals(List.of("双眼皮", "隆鼻"), checked);
        }
    }

    @Test
    public void logoutClearsTheSessionAndThePersonalTabAsksForALoginAgain() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity main = phoneLogin(host, gate(host, host.launchToMain()), "13900000009");
            // The settings icon leads to About, whose logout row clears the token and the stored
            // user config.
            Activity about = host.tap(host.tap(main, R.id.iv_personal_setting), R.id.rel_about);
            host.tap(about, R.id.rel_setting_logout);
            assertTrue(AppPreferences.getInstance().getToken().isEmpty());
            assertNull(AppConfigStore.getInstance().getUserConfig());
            about.finish();
            // Finishing About and going back twice returns to main. Switching to Home and then to
            // Personal must open the login screen again, since no token is left.
            main = host.back(host.back(about));
            host.tap(main, ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(0));
            assertTrue(gate(host, main) instanceof LoginActivity);
        }
    }
}
