/*
 * Robolectric tests of the account flows against the local server that AppTestBase starts. Each
 * test types into fields and clicks, waits on the main looper with waitFor, then checks both the
 * screen and the server's store. Screens are reached by opening FragmentActivity on a fragment id,
 * either directly or through a tap on the logged-out launcher, and each next screen is built from
 * the intent the previous one started. Tests that need a signed-in user create it in the store and
 * put its token into UserSp.
 */
package com.bravatro.deepfashion;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.base.SettingActivity;
import com.bravatro.deepfashion.fragment.ui.LoginFragment;
import com.bravatro.deepfashion.fragment.ui.NickNaFragment;
import com.bravatro.deepfashion.fragment.ui.SetPsdFragment;
import com.bravatro.deepfashion.fragment.ui.VerCodeFragment;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.LoveTagActivity;
import com.bravatro.deepfashion.ui.WellComeActivity;
import com.bravatro.deepfashion.ui.WellPersonActivity;
import com.bravatro.deepfashion.utils.UserSp;
import com.bravatro.deepfashion.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Account: agreement, registration, profile at sign-up, recommended bloggers, logins, reset, log out. */
public class AccountTest extends AppTestBase {

    /**
     * The "fragmentId" extra picks which fragment FragmentActivity shows. setup() takes the
     * activity through create, start, resume and visible before it is returned.
     */
    private static FragmentActivity page(int fragmentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class).putExtra("fragmentId", fragmentId);
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    }

    /** The page the logged-out launcher opens with a tap on the view. */
    private static FragmentActivity fromLauncher(int viewId) {
        // The logged-out state is set before the launcher is built, so the launcher sees it from
        // creation.
        UserSp.setLogin(false);
        WellComeActivity launcher = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        click(launcher, viewId);
        // Built from the launcher's own started intent, so any extras the launcher put there reach
        // the page.
        return Robolectric.buildActivity(FragmentActivity.class, nextStarted(launcher)).setup().get();
    }

    private static Fragment shown(FragmentActivity activity) {
        // The fragment now in fragmentFl. Tests compare its class to see a step of a flow advance.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentFl);
    }

    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** Clicks tv_next and waits for the inline error, which must read as given. */
    private static void refused(Activity activity, String error) {
        click(activity, R.id.tv_next);
        // The error frame appears only after the screen has checked the input, which may need a
        // server answer, so the test waits for it before reading tv_info.
        waitFor(() -> activity.findViewById(R.id.fl_info).getVisibility() == View.VISIBLE);
        assertEquals(error, text(activity, R.id.tv_info));
    }

    /** The row of a laid-out list that shows the text. */
    private static View row(Activity activity, int listId, int textId, String value) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // Measures and lays out the list at 480 by 4000 px so that rows exist as children. An
        // unlaid list has no children, and only rows within those 4000 px can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = (TextView) list.getChildAt(i).findViewById(textId);
            if (tv != null && value.equals(tv.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Null when no laid-out row matches. Callers poll this inside waitFor until the data has
        // arrived.
        return null;
    }

    private static JsonObject loggedInNewUser(String phone, String password) {
        // Creates the user in the store and logs it in for a token. Storing the token together
        // with the login flag makes the app's requests act as this user.
        JsonObject u = server.store().addUser(phone, password);
        UserSp.setToken(server.store().login(u.get("id").getAsInt()));
        UserSp.setLogin(true);
        return u;
    }

    private static Intent started(Activity activity, Class<?> target) {
        // Waits until some activity start is recorded, then consumes that start and checks its
        // target class.
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = nextStarted(activity);
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void agreementShowsItsText() {
        // The agreement is reached from the launcher, and its body must contain the sentence
        // quoted below.
        FragmentActivity activity = fromLauncher(R.id.tv_agree);
        assertEquals("用户使用协议", text(activity, R.id.tv_title));
        assertTrue(text(activity, R.id.tv_agreement).contains("注册或登录即表示你已阅读并同意本协议"));
    }

    @Test
    public void registerWithPhoneCodeAndPassword() {
        String phone = "13612340001";
        // Walks four fragments: phone number, SMS code, password, nickname.
        FragmentActivity activity = fromLauncher(R.id.tv_phoneRegis);
        type(activity, R.id.et_phone, phone);
        click(activity, R.id.tv_next);
        waitFor(() -> shown(activity) instanceof VerCodeFragment);
        assertEquals(phone, text(activity, R.id.tv_phone));
        // Reads the code the server issued for this phone, so no device is needed to receive it.
        type(activity, R.id.et_vercode, server.lastSmsCode(phone));
        click(activity, R.id.tv_next);
        waitFor(() -> shown(activity) instanceof SetPsdFragment);
        type(activity, R.id.et_psd, "abc12345");
        click(activity, R.id.tv_next);
        waitFor(() -> shown(activity) instanceof NickNaFragment);

        // Reaching the nickname step means sign-up is complete: the app is logged in, the password
        // is stored as typed, and the saved token belongs to the new user.
        assertTrue(UserSp.isLogin());
        JsonObject user = server.store().userByPhone(phone);
        assertEquals("abc12345", user.get("password").getAsString());
        assertEquals(user.get("id").getAsInt(), (int) server.userOfToken(UserSp.getToken()));
    }

    @Test
    public void registrationShowsItsInlineErrors() {
        String phone = "13612340002";
        // Starts directly on the phone input. Each refused call checks one message, in order:
        // empty number, the malformed "12345", then an already registered number.
        FragmentActivity activity = page(FragmentActivity.FRA_INPUTPHONE);
        refused(activity, "号码为空");
        type(activity, R.id.et_phone, "12345");
        refused(activity, "号码不存在");
        // The number the login test below signs in with as user 1, so it is already registered.
        type(activity, R.id.et_phone, "13800000000");
        refused(activity, "用户已注册");
        type(activity, R.id.et_phone, phone);
        click(activity, R.id.tv_next);
        waitFor(() -> shown(activity) instanceof VerCodeFragment);
        refused(activity, "验证码为空");
        String code = server.lastSmsCode(phone);
        // A wrong code that surely differs from the real one: "000000", or "111111" when the real
        // code is "000000".
        type(activity, R.id.et_vercode, code.equals("000000") ? "111111" : "000000");
        refused(activity, "验证码错误");
        type(activity, R.id.et_vercode, code);
        click(activity, R.id.tv_next);
        waitFor(() -> shown(activity) instanceof SetPsdFragment);
        // A five-character password is refused with "格式错误", while "abc12345" passes in the other
        // tests.
        type(activity, R.id.et_psd, "12345");
        refused(activity, "格式错误");
        // After the refused password, no user may exist yet for this phone.
        assertNull(server.store().userByPhone(phone));
    }

    @Test
    public void completeProfileAtSignUp() {
        // Walks the sign-up steps after registration: nickname with invite code, profession, tags,
        // then the recommended bloggers.
        JsonObject user = loggedInNewUser("13612340003", "abc12345");
        FragmentActivity nick = page(FragmentActivity.FRA_NICK_NAME);
        type(nick, R.id.et_nickName, "新朋友");
        // The unknown code "NOPE" only brings up a toast and keeps the page; "DF0001" is then
        // accepted and recorded as invitedBy 1.
        type(nick, R.id.et_invite_code, "NOPE");
        click(nick, R.id.tv_next);
        waitFor(() -> "推荐码不存在，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()));
        type(nick, R.id.et_invite_code, "DF0001");
        click(nick, R.id.tv_next);
        Intent next = started(nick, SettingActivity.class);
        // The object from addUser is read again without a new lookup, so these checks rely on it
        // being the row the server updates.
        assertEquals("新朋友", user.get("name").getAsString());
        assertEquals(1, user.get("invitedBy").getAsInt());

        SettingActivity profess = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        // Opened from the nickname step, the profession page labels its button "下一步".
        assertEquals("下一步", text(profess, R.id.tv_sure));
        // Choosing the "女装" row is saved as the profession value "设计师#女装".
        assertTrue(row(profess, R.id.recyclerview, R.id.twoTv, "女装").performClick());
        click(profess, R.id.tv_sure);
        next = started(profess, LoveTagActivity.class);
        assertEquals("设计师#女装", user.get("profession").getAsString());

        LoveTagActivity tags = Robolectric.buildActivity(LoveTagActivity.class, next).setup().get();
        // The tags come from the server, so the test waits for the row, then clicks the check box
        // inside it.
        waitFor(() -> row(tags, R.id.recyclerview, R.id.cb_tag_check, "街拍") != null);
        assertTrue(row(tags, R.id.recyclerview, R.id.cb_tag_check, "街拍").findViewById(R.id.cb_tag_check).performClick());
        click(tags, R.id.tv_sure);
        next = started(tags, FragmentActivity.class);
        // The tag step ends on the recommended-bloggers fragment, and the chosen tag becomes the
        // user's first tag in the store.
        assertEquals(FragmentActivity.FRA_REGISTER_RECOMM, next.getIntExtra("fragmentId", 0));
        assertEquals("街拍", server.store().userTags.get(user.get("id").getAsInt()).get(0).get("content").getAsString());
    }

    @Test
    public void followRecommendedBloggersThenEnter() {
        JsonObject user = loggedInNewUser("13612340004", "abc12345");
        FragmentActivity activity = page(FragmentActivity.FRA_REGISTER_RECOMM);
        String third = server.store().bloggers.get(2).get("nickname").getAsString();
        waitFor(() -> row(activity, R.id.rv_register, R.id.tv_nickname, third) != null);
        // Only the third blogger is followed by hand. The expected total of 3 shows that entering
        // also keeps the bloggers already preselected.
        assertTrue(row(activity, R.id.rv_register, R.id.tv_nickname, third).findViewById(R.id.tv_unfollow).performClick());
        click(activity, R.id.tv_enter);
        started(activity, HomeActivity.class);
        // Entering opens the home screen and finishes this page.
        assertTrue(activity.isFinishing());
        assertEquals(3, followsOf(user));
    }

    /** A preselected blogger the user turned down stays turned down after its row scrolls away and back. */
    @Test
    public void aDeclinedRecommendedBloggerStaysDeclinedAfterScrolling() {
        JsonObject user = loggedInNewUser("13612340005", "abc12345");
        FragmentActivity activity = page(FragmentActivity.FRA_REGISTER_RECOMM);
        String first = server.store().bloggers.get(0).get("nickname").getAsString();
        waitFor(() -> row(activity, R.id.rv_register, R.id.tv_nickname, first) != null);
        // tv_follow on a preselected blogger turns that blogger down.
        assertTrue(row(activity, R.id.rv_register, R.id.tv_nickname, first).findViewById(R.id.tv_follow).performClick());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_register);
        // Scrolls to the last row and back to row 0 in a 100 px high list, so the first row is
        // recycled and bound again; the decline must survive the rebind.
        for (int position : new int[]{list.getAdapter().getItemCount() - 1, 0}) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 100);
        }
        click(activity, R.id.tv_enter);
        started(activity, HomeActivity.class);
        // With the first preselected blogger declined, one follow remains.
        assertEquals(1, followsOf(user));
    }

    /**
     * Counts the store's follow pairs whose element 0, the follower, is this user's id.
     */
    private static int followsOf(JsonObject user) {
        int followed = 0;
        for (int[] f : server.store().follows.values()) {
            if (f[0] == user.get("id").getAsInt()) {
                followed++;
            }
        }
        return followed;
    }

    @Test
    public void loginWithPhoneAndPassword() {
        FragmentActivity activity = fromLauncher(R.id.tv_phone_login);
        // A wrong password shows "密码错误" in the prompt frame, and the right one opens the welcome
        // page as user 1.
        type(activity, R.id.et_phone, "13800000000");
        type(activity, R.id.et_pwd, "wrong1");
        click(activity, R.id.tv_next);
        waitFor(() -> activity.findViewById(R.id.fl_prompt_info).getVisibility() == View.VISIBLE);
        assertEquals("密码错误", text(activity, R.id.tv_prompt_info));
        type(activity, R.id.et_pwd, "123456");
        click(activity, R.id.tv_next);
        Intent next = started(activity, WellPersonActivity.class);
        assertEquals(1, (int) server.userOfToken(UserSp.getToken()));
        // The password must not appear among any stored value of the "rhSp" preferences.
        assertFalse(activity.getSharedPreferences("rhSp", 0).getAll().containsValue("123456"));
        // The launcher, looked up by its class name through RhApp, must be finishing after login.
        assertTrue(RhApp.getActivity(WellComeActivity.class.getName()).isFinishing());

        WellPersonActivity welcome = Robolectric.buildActivity(WellPersonActivity.class, next).setup().get();
        // The welcome page fetches the user's name, and UserSp keeps it.
        waitFor(() -> "小鹿".equals(text(welcome, R.id.tv_use_name)));
        assertEquals("小鹿", UserSp.getUserName());
        // Runs the main-looper tasks due within the next 2100 ms, by which time the welcome page
        // must have opened HomeActivity.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        started(welcome, HomeActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void loginWithWeChat() {
        UserSp.setLogin(false);
        WellComeActivity launcher = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        click(launcher, R.id.tv_wx_login);
        // Tapping WeChat login without the client installed only shows the wxNotinstall toast, so
        // the response is then fed to WXEntryActivity.onResp directly.
        assertEquals(launcher.getString(R.string.wxNotinstall), ShadowToast.getTextOfLatestToast());
        WXEntryActivity first = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // A successful authorisation response carrying the code "newcomer".
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "newcomer";
        resp.state = "diandi_wx_login";
        first.onResp(resp);
        Intent next = started(first, FragmentActivity.class);
        // The first login with a new WeChat account creates a user, logs it in and sends it to the
        // nickname step, finishing both the entry page and the launcher.
        assertEquals(FragmentActivity.FRA_NICK_NAME, next.getIntExtra("fragmentId", 0));
        assertTrue(first.isFinishing() && launcher.isFinishing());
        assertTrue(UserSp.isLogin());
        // The server derives the account's openid from the response code.
        JsonObject user = Store.find(server.store().users, "wxOpenid", "wx-openid-newcomer");
        assertEquals(user.get("id").getAsInt(), (int) server.userOfToken(UserSp.getToken()));

        WXEntryActivity again = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // The same response again logs in the same user and goes to the welcome page instead.
        again.onResp(resp);
        started(again, WellPersonActivity.class);
        assertEquals(user.get("id").getAsInt(), (int) server.userOfToken(UserSp.getToken()));

        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled response shows wxCancelLogin and closes the entry page.
        cancelled.onResp(cancel);
        assertEquals(cancelled.getString(R.string.wxCancelLogin), ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void resetForgottenPassword() {
        String phone = "13612340005";
        // An existing user with the old password "old123".
        server.store().addUser(phone, "old123");
        FragmentActivity activity = page(FragmentActivity.FRA_LOGIN);
        // The reset runs through the same phone, code and password fragments and ends on
        // LoginFragment, where the old password is then refused and the new one accepted.
        click(activity, R.id.fl_reset_pwd);
        assertEquals("重置密码", text(activity, R.id.tv_title));
        type(activity, R.id.et_phone, phone);
        click(activity, R.id.tv_next);
        waitFor(() -> shown(activity) instanceof VerCodeFragment);
        type(activity, R.id.et_vercode, server.lastSmsCode(phone));
        click(activity, R.id.tv_next);
        waitFor(() -> shown(activity) instanceof SetPsdFragment);
        type(activity, R.id.et_psd, "new12345");
        click(activity, R.id.tv_next);
        waitFor(() -> shown(activity) instanceof LoginFragment);

        type(activity, R.id.et_phone, phone);
        type(activity, R.id.et_pwd, "old123");
        click(activity, R.id.tv_next);
        waitFor(() -> activity.findViewById(R.id.fl_prompt_info).getVisibility() == View.VISIBLE);
        assertEquals("密码错误", text(activity, R.id.tv_prompt_info));
        type(activity, R.id.et_pwd, "new12345");
        click(activity, R.id.tv_next);
        started(activity, WellPersonActivity.class);
    }

    @Test
    public void logOutFromSettings() {
        loggedInNewUser("13612340006", "abc12345");
        String token = UserSp.getToken();
        // An extra open activity, which logout must finish along with the settings page.
        LoveTagActivity tracked = Robolectric.buildActivity(LoveTagActivity.class).setup().get();
        FragmentActivity settings = page(FragmentActivity.FRA_SETTING);
        click(settings, R.id.tv_logout);
        started(settings, WellComeActivity.class);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSp.isLogin());
        // Logout leaves an empty token locally, and the server no longer maps the old token to any
        // user.
        assertEquals("", UserSp.getToken());
        assertTrue(tracked.isFinishing() && settings.isFinishing());
        assertNull(server.userOfToken(token));
    }
}
