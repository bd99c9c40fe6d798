package com.syretra.inception.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.syretra.inception.R;
import com.syretra.inception.Run;
import com.syretra.inception.common.utils.JsonUtil;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.DiagramApi;
import com.syretra.inception.infrastructure.api.DynamicApi;
import com.syretra.inception.infrastructure.api.UserCenterApi;
import com.syretra.inception.infrastructure.bean.SearchTrainMsgBean;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.share.wxapi.WXEntryActivity;
import com.syretra.inception.module.trainstate.TrainDetailActivity;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The user centre as reached from the home tab; each test uses two users of the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private ActivityController<MainActivity> main;
    private ActivityController<UserCenterActivity> centre;

    /** FragmentFactory keeps the tabs for the process: the main screen goes before the next test. */
    @After
    public void leave() {
        main.pause().stop().destroy();
    }

    @Test
    public void registerWithCaptchaThenLogIn() {
        openCentre();
        submit(registerForm("13900000101", "alpha01"));
        assertEquals("用户0101", label());
        logout();
        UserCenterRegActivity reg = registerForm("13900000102", "bravo02");
        String code = text(reg, R.id.et_msg_code);
        type(reg, R.id.et_msg_code, String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000));
        assertEquals("验证码错误或已过期", submit(reg));
        type(reg, R.id.et_msg_code, code);
        assertNull(submit(reg));
        logout();
        UserCenterLoginActivity login = openLogin();
        assertEquals("密码不能为空", logIn(login, "13900000101", ""));
        assertEquals("用户名或密码错误", logIn(login, "13900000101", "bravo02"));
        assertNull(logIn(login, "13900000101", "alpha01"));
        assertEquals("用户0101", label());
    }

    @Test
    public void forgotPasswordThenLogInWithNewOne() {
        openCentre();
        submit(registerForm("13900000201", "alpha01"));
        logout();
        submit(registerForm("13900000202", "bravo02"));
        logout();
        UserCenterLoginActivity login = openLogin();
        click(login, R.id.tv_forget_password);
        UserCenterForgetPasswordActivity forget = Run.follow(login);
        type(forget, R.id.et_user_center_phone, "13900000202");
        assertEquals("验证码已发送", toastAfter(forget, R.id.btn_send_msg_code));
        String otherCode = backend.BackendServer.lastCaptcha("13900000202");
        type(forget, R.id.et_user_center_phone, "13900000201");
        assertEquals("验证码已发送", toastAfter(forget, R.id.btn_send_msg_code));
        type(forget, R.id.et_user_center_pwd, "charlie3");
        type(forget, R.id.et_msg_code, otherCode);
        assertEquals("验证码错误或已过期", toastAfter(forget, R.id.bt_user_center_reg));
        type(forget, R.id.et_msg_code, backend.BackendServer.lastCaptcha("13900000201"));
        click(forget, R.id.bt_user_center_reg);
        assertTrue(Run.until(forget::isFinishing, 5000));
        login = Run.follow(forget);
        assertEquals("用户名或密码错误", logIn(login, "13900000201", "alpha01"));
        assertNull(logIn(login, "13900000201", "charlie3"));
        assertEquals("用户0201", label());
    }

    @Test
    public void changeNicknameAndPassword() {
        openCentre();
        submit(registerForm("13900000302", "bravo02"));
        logout();
        submit(registerForm("13900000301", "alpha01"));
        click(centre.get(), R.id.rl_user_center_setting);
        UserSettingActivity settings = Run.follow(centre.get());
        click(settings, R.id.rl_change_nick);
        UserChangeNickActivity nick = Run.follow(settings);
        assertEquals("用户0301", text(nick, R.id.et_nick_name));
        type(nick, R.id.et_nick_name, "远行的人");
        assertEquals("修改昵称成功", toastAfter(nick, R.id.bt_commit_change_nick));
        click(settings, R.id.rl_change_pwd);
        UserChangePwdActivity pwd = Run.follow(settings);
        assertEquals("验证码已发送", toastAfter(pwd, R.id.btn_send_msg_code));
        type(pwd, R.id.et_msg_code, backend.BackendServer.lastCaptcha("13900000301"));
        type(pwd, R.id.et_user_pwd, "delta04");
        type(pwd, R.id.et_user_pwd_re, "delta04");
        assertEquals("修改密码成功", toastAfter(pwd, R.id.bt_commit_change_pwd));
        click(settings, R.id.ll_back);
        back();
        assertEquals("远行的人", label());
        logout();
        UserCenterLoginActivity login = openLogin();
        assertEquals("用户名或密码错误", logIn(login, "13900000301", "alpha01"));
        assertNull(logIn(login, "13900000301", "delta04"));
        assertEquals("远行的人", label());
        logout();
        assertNull(logIn(openLogin(), "13900000302", "bravo02"));
        assertEquals("用户0302", label());
    }

    @Test
    public void logoutClearsLoginAndEndsToken() {
        openCentre();
        submit(registerForm("13900000401", "alpha01"));
        String token = SPUtil.getString(RuntimeEnvironment.getApplication(), "userToken");
        logout();
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
        assertNull(SPUtil.getString(RuntimeEnvironment.getApplication(), "uid"));
        assertNull(SPUtil.getString(RuntimeEnvironment.getApplication(), "userToken"));
        assertEquals("未登录", label());
        submit(registerForm("13900000402", "bravo02"));
        assertEquals("用户0402", label());
        // the first user's token no longer names anyone at the backend
        SPUtil.putString(RuntimeEnvironment.getApplication(), "userToken", token);
        assertEquals("请先登录", ApiFactory.create(UserCenterApi.class).getUserDetail().toBlocking().first().getMessage());
    }

    @Test
    public void messageCentreListsOwnMessagesAndOpensTrain() {
        openCentre();
        submit(registerForm("13900000502", "bravo02"));
        follow("G2");
        logout();
        submit(registerForm("13900000501", "alpha01"));
        String attentionId = follow("G1");
        back();
        View red = centre.get().findViewById(R.id.iv_red);
        assertTrue(Run.until(red::isShown, 5000));
        click(centre.get(), R.id.rl_user_center_message);
        MessageActivity messages = Run.follow(centre.get());
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.rcv_message);
        assertTrue(Run.until(() -> list.getChildCount() == 1, 5000));
        String row = Run.texts(list.getChildAt(0));
        assertTrue(row, row.startsWith("G1次列车动态\n") && row.endsWith("\n您已关注G1次列车（北京南—上海虹桥）\n"));
        list.getChildAt(0).performClick();
        Intent open = shadowOf(messages).getNextStartedActivity();
        assertEquals(TrainDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(attentionId, open.getStringExtra("attentionId"));
        TextView title = (TextView) Run.start(open).findViewById(R.id.tv_top);
        assertTrue(Run.until(() -> "G1".equals(title.getText().toString()), 5000));
        messages.finish();
        back();
        assertTrue(Run.until(() -> !red.isShown(), 5000));
    }

    @Test
    public void shareOpensShareAndWeChatCallback() {
        openCentre();
        click(centre.get(), R.id.rl_user_center_all_used);
        UserShareActivity share = Run.follow(centre.get());
        click(share, R.id.bt_user_share);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Activity wx = Run.start(new Intent().setClassName(share, WXEntryActivity.class.getName()));
        assertTrue(wx instanceof WXEntryActivity);
    }

    // ---- a person's steps ----

    private void openCentre() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Run.until(() -> main.get().findViewById(R.id.iv_home_usercenter) != null, 5000));
        click(main.get(), R.id.iv_home_usercenter);
        centre = Robolectric.buildActivity(UserCenterActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        Run.until(() -> false, 300);
    }

    /** Comes back to the user centre from the screen it started. */
    private void back() {
        centre.pause().stop().restart().start().resume();
        Run.until(() -> false, 500);
    }

    private String label() {
        return text(centre.get(), R.id.tv_user_center_login);
    }

    private UserCenterLoginActivity openLogin() {
        click(centre.get(), R.id.tv_user_center_login);
        return Run.follow(centre.get());
    }

    /** Login screen, then register: phone, captcha sent and read from the backend, password, terms accepted. */
    private UserCenterRegActivity registerForm(String mobile, String password) {
        UserCenterLoginActivity login = openLogin();
        click(login, R.id.bt_user_center_reg);
        UserCenterRegActivity reg = Run.follow(login);
        type(reg, R.id.et_user_center_phone, mobile);
        assertEquals("验证码已发送", toastAfter(reg, R.id.btn_send_msg_code));
        type(reg, R.id.et_msg_code, backend.BackendServer.lastCaptcha(mobile));
        type(reg, R.id.et_user_center_pwd, password);
        ((CheckBox) reg.findViewById(R.id.cb_allow_service)).setChecked(true);
        return reg;
    }

    /** Taps register; null when the screen closed (registered and logged in), else the toast. */
    private String submit(UserCenterRegActivity reg) {
        String toast = toastOrFinish(reg, R.id.bt_user_center_reg);
        if (toast == null) back();
        return toast;
    }

    private String logIn(UserCenterLoginActivity login, String mobile, String password) {
        type(login, R.id.et_user_center_phone, mobile);
        type(login, R.id.et_user_center_pwd, password);
        String toast = toastOrFinish(login, R.id.bt_user_center_login);
        if (toast == null) back();
        return toast;
    }

    private void logout() {
        click(centre.get(), R.id.rl_user_center_setting);
        UserSettingActivity settings = Run.follow(centre.get());
        click(settings, R.id.bt_log_out);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Run.until(settings::isFinishing, 5000));
        back();
    }

    /** Follows a train of today as the app's train detail does (search by number, addAttention). */
    private String follow(String trainNumber) {
        String day = LocalDate.now().toString();
        SearchTrainMsgBean run = ApiFactory.create(DiagramApi.class).searchTrainMsg4TrainNumber(trainNumber, day)
                .toBlocking().first().getData().stream().filter(t -> t.getTrainNumber().equals(trainNumber)).findFirst().get();
        String json = ApiFactory.create(DynamicApi.class).addAttention(run.getDepartTrainRunStopId(),
                run.getArriveTrainRunStopId(), run.getTrainRunId(), "rider", day).toBlocking().first();
        return JsonUtil.getString(JsonUtil.getJsonObject(JsonUtil.getJsonObject(json), "data"), "attentionId");
    }

    private static String toastAfter(Activity screen, int id) {
        ShadowToast.reset();
        click(screen, id);
        Run.until(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String toastOrFinish(Activity screen, int id) {
        ShadowToast.reset();
        click(screen, id);
        assertTrue(Run.until(() -> screen.isFinishing() || ShadowToast.getTextOfLatestToast() != null, 5000));
        return screen.isFinishing() ? null : ShadowToast.getTextOfLatestToast();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
