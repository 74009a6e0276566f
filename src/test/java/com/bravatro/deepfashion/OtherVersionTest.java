/*
 * Drives the app's screens end to end under Robolectric against a local HTTP server and an
 * in-memory store, covering message tabs, code login, password reset and phone binding, profile
 * and omnibus edits, omnibus collaborators, and followed blogger lists. Helpers seed users and
 * records in the store, sign one in by writing a login token into UserSp, and send requests as a
 * second user through real HTTP. Each test then clicks through activities, waits on asynchronous
 * conditions, and checks both the UI and the store's records. Tests share the store, the server
 * and UserSp, so each signs in before opening screens that need a token.
 */
package com.bravatro.deepfashion;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.base.UserInfoActivity;
import com.bravatro.deepfashion.fragment.ui.BindPhoneFragment;
import com.bravatro.deepfashion.fragment.ui.BindPhoneLoginFragment;
import com.bravatro.deepfashion.fragment.ui.FastLoginFragment;
import com.bravatro.deepfashion.fragment.ui.ResetPasswordFragment;
import com.bravatro.deepfashion.ui.ChangePhoneActivity;
import com.bravatro.deepfashion.ui.EditDesActivity;
import com.bravatro.deepfashion.ui.EditOmnibusNameActivity;
import com.bravatro.deepfashion.ui.InviteUserActivity;
import com.bravatro.deepfashion.ui.MyFollowBlogActivity;
import com.bravatro.deepfashion.ui.MyInsFollowActivity;
import com.bravatro.deepfashion.ui.OmnibusInviteActivity;
import com.bravatro.deepfashion.ui.OtherUserActivity;
import com.bravatro.deepfashion.ui.ProfessActivity;
import com.bravatro.deepfashion.ui.WellComeActivity;
import com.bravatro.deepfashion.fragment.mine.BaseMessageFragment;
import com.bravatro.deepfashion.fragment.mine.RemarkMessageFragment;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.NotifiShareActivity;
import com.bravatro.deepfashion.ui.NotificationActivity;
import com.bravatro.deepfashion.utils.UserSp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Other-version screens brought into the build: messages, account, profile, collaborators, followed lists. */
public class OtherVersionTest extends AppTestBase {

    /**
     * Adds a user to the store with password "123456" and sets its name on the returned record;
     * the test keeps that record and reads later changes from it.
     */
    private static JsonObject user(String name) {
        JsonObject u = store().addUser(null, "123456");
        u.addProperty("name", name);
        return u;
    }

    /**
     * Makes the new user the app's current user by storing a fresh login token and the logged-in
     * flag in UserSp.
     */
    private static JsonObject signIn(String name) {
        JsonObject u = user(name);
        UserSp.setToken(store().login(id(u)));
        UserSp.setLogin(true);
        return u;
    }

    private static int id(JsonObject u) {
        return u.get("id").getAsInt();
    }

    /**
     * Gson turns the map into JSON and back, so nested maps become JsonObjects. For example,
     * json("landType", 1) gives {"landType":1}.
     */
    private static JsonObject json(Object... kv) {
        return com.google.gson.JsonParser.parseString(new com.google.gson.Gson().toJson(map(kv))).getAsJsonObject();
    }

    /**
     * Arguments alternate key, value. An odd count makes kv[i + 1] run past the end, and a key
     * that is not a String fails the cast. A repeated key keeps its first position but takes the
     * later value.
     */
    private static java.util.Map<String, Object> map(Object... kv) {
        java.util.Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Another user's request to the stand-in, as their own app would send it. */
    private static String post(JsonObject as, String path, String form) throws IOException {
        // Sends a form POST to the local server's port, so the request passes through the same
        // server the app talks to.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setDoOutput(true);
        // Each call logs the user in again and sends that token, so the request is made as `as`
        // whatever user UserSp holds.
        c.setRequestProperty("token", store().login(id(as)));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body must be fully written and the stream closed before the response is read.
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // getInputStream throws IOException on an HTTP error status, which fails the calling test.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        // Returns the response's "result" field as a string. For remark/add, that value is passed
        // back as replyId.
        return com.google.gson.JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject().get("result").getAsString();
    }




    @SuppressWarnings("unchecked")
    private static int count(View root) {
        // Counts the adapter's data items, not the rows laid out, so it can be checked before any
        // layout.
        return ((BaseQuickAdapter<Object, ?>) ((RecyclerView) root.findViewById(R.id.mPullRv)).getAdapter()).getData().size();
    }

    /** The first laid-out row of the list. */
    private static View firstRow(View root) {
        RecyclerView list = (RecyclerView) root.findViewById(R.id.mPullRv);
        // Measuring and laying out at a fixed 480 by 4000 px makes the RecyclerView create its
        // child rows even without a real window. getChildAt(0) is null if nothing was bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(0);
    }

    /** Opens the tab of the message centre and waits for its one message. */
    private static BaseMessageFragment tab(NotificationActivity page, int tab) {
        click(page, tab);
        Fragment f = page.getSupportFragmentManager().findFragmentById(R.id.fl_message);
        // The fragment is looked up once, right after the click. The wait needs both its view and
        // exactly one loaded item, so a tab holding more or fewer messages never returns.
        waitFor(() -> f.getView() != null && count(f.getView()) == 1);
        return (BaseMessageFragment) f;
    }

    @Test
    public void messageTabsOpenTheirRowsReplyInPlaceAndMarkRead() throws IOException {
        JsonObject me = signIn("收消息");
        JsonObject other = user("回复者");
        int pictureId = store().pictures.get(0).get("id").getAsInt();
        UserSp.setToken(store().login(id(me)));
        // The id returned for my first comment becomes the replyId of the other user's comment,
        // which puts a reply to me in my comment tab.
        String mine = post(me, "remark/add", "postId=" + pictureId + "&commentContent=" + "第一条");
        post(other, "remark/add", "postId=" + pictureId + "&commentContent=%E5%A5%BD%E7%9C%8B&replyId=" + mine);
        // The bloggerId of 2 in the click data is what the notice row must pass on as blogId.
        store().addMessage(id(me), 4, other, json("title", "关注的博主上新了", "landType", 1, "otherClickJson", map("bloggerId", 2)));
        // The inviteId 7 is given as a number but must arrive as the string extra "7".
        store().addMessage(id(me), 8, other, json("title", "邀请你共同编辑精选集", "landType", 11, "otherClickJson", map("userId", "" + id(other), "inviteId", 7)));
        // An old notification with status 1 also sits in the store. The notice tab is still
        // expected to show exactly one row.
        store().notifications.add(json("userId", id(me), "content", "旧消息", "status", 1));

        HomeActivity home = start(HomeActivity.class, new Intent());
        click(home, R.id.tv_tab_mine);
        waitFor(() -> home.findViewById(R.id.view_tip).getVisibility() == View.VISIBLE);
        NotificationActivity page = open(home, R.id.fl_notifi, NotificationActivity.class);

        BaseMessageFragment notices = tab(page, R.id.tv_tab_notifi);
        // performClick returns true only when a click listener is attached, so this also checks
        // that the row is clickable.
        assertTrue(firstRow(notices.getView()).performClick());
        Intent blog = nextStarted(page);
        assertEquals(BlogDetailsActivity.class.getName(), blog.getComponent().getClassName());
        assertEquals(2, blog.getIntExtra("blogId", 0));

        BaseMessageFragment dynamic = tab(page, R.id.tv_tab_dynamic);
        assertTrue(firstRow(dynamic.getView()).findViewById(R.id.cl_dynamic).performClick());
        Intent share = nextStarted(page);
        assertEquals(NotifiShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("7", share.getStringExtra("inviteId"));

        BaseMessageFragment remarks = tab(page, R.id.tv_tab_remark);
        assertTrue(firstRow(remarks.getView()).performClick());
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_input_remark)).setText("谢谢");
        assertTrue(input.findViewById(R.id.tv_send).performClick());
        // A new remark is expected at index 0 of the store's remark list, so the wait watches that
        // entry's content.
        waitFor(() -> "谢谢".equals(store().remarks.get(0).get("commentContent").getAsString()));
        JsonObject reply = store().remarks.get(0);
        assertEquals(id(me), reply.get("userId").getAsInt());
        assertEquals(pictureId, reply.get("postId").getAsInt());

        // what a pull of the list does once its first page is back (the pull's animation can't run on a paused looper)
        home.findViewById(R.id.view_tip).setVisibility(View.VISIBLE);
        ((RemarkMessageFragment) remarks).markNotifiRead("9");
        waitFor(() -> home.findViewById(R.id.view_tip).getVisibility() == View.GONE);
        // Every type 9 message of mine must now have status 0.
        for (JsonObject m : store().messages) {
            if (m.get("userId").getAsInt() == id(me) && m.get("type").getAsInt() == 9) {
                assertEquals(0, m.get("status").getAsInt());
            }
        }

        // exactly a page of comments: the empty next page ends the list
        for (int i = 1; i < 20; i++) {
            store().addMessage(id(me), 9, other, json("title", "评论" + i, "landType", 91));
        }
        click(page, R.id.tv_tab_remark);
        Fragment full = page.getSupportFragmentManager().findFragmentById(R.id.fl_message);
        waitFor(() -> full.getView() != null && count(full.getView()) == 20);
        RecyclerView list = (RecyclerView) full.getView().findViewById(R.id.mPullRv);
        // Position 20 is the footer after the 20 data rows. Scrolling to it lets it be laid out,
        // and its text must be the no-more-data message.
        waitFor(() -> { list.scrollToPosition(20); View end = list.getLayoutManager().findViewByPosition(20);
            return end != null && "没有更多数据了".equals(((TextView) end).getText().toString()); });
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Sets the phone both on the store record and in UserSp, since the screens that send codes
     * read the number from UserSp.
     */
    private static JsonObject signInWithPhone(String name, String phone) {
        JsonObject u = signIn(name);
        u.addProperty("phone", phone);
        UserSp.setPhone(phone);
        return u;
    }

    /** The host's part for a fragment no screen of this version starts: the fragment page showing it. */
    private static FragmentActivity host(Fragment f) {
        // FRA_AGREE only picks a page to start from. Its fragment is then replaced by f, and
        // commitNow runs the replacement at once, so f's views exist when this returns.
        FragmentActivity page = start(FragmentActivity.class, new Intent().putExtra("fragmentId", FragmentActivity.FRA_AGREE));
        page.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentFl, f).commitNow();
        return page;
    }

    /** Waits for the activity to start another one and returns that intent, checking its class. */
    private static Intent started(Activity from, Class<?> type) {
        // peekNextStartedActivity leaves the intent in place, then nextStarted takes it, so each
        // started intent is checked once.
        waitFor(() -> org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void accountVariantsLogInByCodeChangeThePasswordAndBindAnotherPhone() {
        FragmentActivity login = host(new FastLoginFragment());
        type(login, R.id.et_phone, "13612345678");
        click(login, R.id.tv_get_code);
        // The code is read from the server's last SMS for the number and typed back in, as a user
        // would.
        waitFor(() -> server.lastSmsCode("13612345678") != null);
        type(login, R.id.et_code, server.lastSmsCode("13612345678"));
        click(login, R.id.tv_login);
        // A number unknown to the store signs up on login, so Home is started with isRegister
        // true.
        assertTrue(started(login, HomeActivity.class).getBooleanExtra("isRegister", false));
        assertTrue(store().userByPhone("13612345678") != null);

        JsonObject me = signInWithPhone("改密码", "13612340000");
        FragmentActivity reset = host(new ResetPasswordFragment());
        // The reset page sends a code for the stored phone when it opens, with no button pressed.
        waitFor(() -> server.lastSmsCode("13612340000") != null);
        assertEquals("+86 136****0000", text(reset, R.id.tv_phone));
        type(reset, R.id.et_vercode, server.lastSmsCode("13612340000"));
        type(reset, R.id.et_password, "abcdef");
        click(reset, R.id.tv_next);
        started(reset, WellComeActivity.class);
        assertEquals("abcdef", me.get("password").getAsString());
        // After the reset, no token in the store maps to this user, so the test logs in again
        // below.
        assertFalse(store().tokens.containsValue(id(me)));

        UserSp.setToken(store().login(id(me)));
        UserSp.setPhone("13612340000");
        ChangePhoneActivity change = start(ChangePhoneActivity.class, new Intent());
        click(change, R.id.tv_send);
        waitFor(() -> change.findViewById(R.id.et_code).getVisibility() == View.VISIBLE);
        type(change, R.id.et_code, server.lastSmsCode("13612340000"));
        click(change, R.id.tv_next);
        // ChangePhoneActivity does not bind the number itself. It starts the fragment page with
        // fragmentId 18, and the test starts that same intent.
        Intent bindPage = started(change, FragmentActivity.class);
        assertEquals(18, bindPage.getIntExtra("fragmentId", 0));
        FragmentActivity bind = start(FragmentActivity.class, bindPage);
        type(bind, R.id.et_phone, "13612349999");
        click(bind, R.id.tv_get_code);
        waitFor(() -> server.lastSmsCode("13612349999") != null);
        type(bind, R.id.et_code, server.lastSmsCode("13612349999"));
        click(bind, R.id.tv_login);
        waitFor(bind::isFinishing);
        // The new number must reach both the store record and UserSp.
        assertEquals("13612349999", me.get("phone").getAsString());
        assertEquals("13612349999", UserSp.getPhone());

        FragmentActivity prompt = host(new BindPhoneFragment());
        click(prompt, R.id.tv_bind);
        // Tapping bind on the prompt swaps in BindPhoneLoginFragment in the same container, with
        // no new activity started.
        assertTrue(prompt.getSupportFragmentManager().findFragmentById(R.id.fragmentFl) instanceof BindPhoneLoginFragment);
    }

    @Test
    public void profileEditsSaveTheProfessionIntroAndOmnibusNameAndDescription() {
        JsonObject me = signIn("编辑者");
        // The profession saved in UserSp decides which radio button the page checks when it opens.
        UserSp.setProfess("买手");
        ProfessActivity profess = start(ProfessActivity.class, new Intent());
        assertTrue(((android.widget.RadioButton) profess.findViewById(R.id.rb_designer_helper)).isChecked());
        click(profess, R.id.rb_student);
        click(profess, R.id.tv_next);
        waitFor(profess::isFinishing);
        assertEquals("学生", me.get("profession").getAsString());

        // With type 1 the page edits the user's intro. With an "id" extra, as below, it edits that
        // omnibus's description.
        EditDesActivity intro = start(EditDesActivity.class, new Intent().putExtra("type", 1));
        type(intro, R.id.et_des, "喜欢\n旧物");
        click(intro, R.id.tv_confirm);
        waitFor(intro::isFinishing);
        // The newline typed into the intro is gone from the saved value.
        assertEquals("喜欢旧物", me.get("intro").getAsString());

        JsonObject omnibus = store().addOmnibus(id(me), "旧名", 0);
        String folderId = omnibus.get("id").getAsString();
        EditOmnibusNameActivity name = start(EditOmnibusNameActivity.class, new Intent().putExtra("id", folderId).putExtra("omnibusName", "旧名"));
        type(name, R.id.et_name, "新名字");
        click(name, R.id.tv_confirm);
        waitFor(name::isFinishing);
        EditDesActivity des = start(EditDesActivity.class, new Intent().putExtra("id", folderId).putExtra("omnibusDes", ""));
        type(des, R.id.et_des, "春天的搭配");
        click(des, R.id.tv_confirm);
        waitFor(des::isFinishing);
        // Both omnibus edits are checked only after both pages have finished, on the record
        // created by addOmnibus.
        assertEquals("新名字", omnibus.get("name").getAsString());
        assertEquals("春天的搭配", omnibus.get("comment").getAsString());

        UserInfoActivity info = start(UserInfoActivity.class, new Intent());
        // The profile page loads its fields asynchronously, so the wait covers both it and the
        // intro that follows.
        waitFor(() -> "学生".equals(text(info, R.id.tv_profession)));
        assertEquals("喜欢旧物", text(info, R.id.tv_introduction));
    }

    /** Row i of a list, laid out. */
    private static View row(Activity a, int listId, int i) {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(i);
    }

    private static int rows(Activity a, int listId) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(listId)).getAdapter()).getData().size();
    }

    /**
     * Switches the app's token to `as` before opening the page. isSelf selects the owner's view or
     * a collaborator's view.
     */
    private static OmnibusInviteActivity collaborators(JsonObject as, int folderId, boolean isSelf) {
        UserSp.setToken(store().login(id(as)));
        return start(OmnibusInviteActivity.class, new Intent().putExtra("id", "" + folderId).putExtra("isSelf", isSelf));
    }

    @Test
    public void collaboratorsAreInvitedLeaveWithTheirPicturesAndAreRemoved() {
        JsonObject owner = signIn("主编");
        JsonObject helper = user("协作者甲");
        JsonObject guest = user("新来的乙");
        int folderId = store().addOmnibus(id(owner), "合编", 0).get("id").getAsInt();
        // Writes an invite record straight into the store, making helper a collaborator on the
        // folder.
        store().invites.put(store().newId(), new int[]{folderId, id(owner), id(helper), 1});
        // Helper's one picture in the folder is what row 1 must report as added.
        store().addFavorite(id(helper), folderId, 101);

        OmnibusInviteActivity mine = collaborators(owner, folderId, true);
        // Two rows are expected here, and row 1 is helper's.
        waitFor(() -> rows(mine, R.id.rv_list) == 2);
        assertEquals("已添加1张", ((TextView) row(mine, R.id.rv_list, 1).findViewById(R.id.tv_added_count)).getText().toString());
        assertTrue(row(mine, R.id.rv_list, 1).performClick());
        assertEquals(id(helper), started(mine, OtherUserActivity.class).getIntExtra("id", 0));
        click(mine, R.id.tv_invite);
        InviteUserActivity invite = start(InviteUserActivity.class, started(mine, InviteUserActivity.class));
        type(invite, R.id.et_search, "新来的");
        ((TextView) invite.findViewById(R.id.et_search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        waitFor(() -> rows(invite, R.id.rv_search_result) == 1);
        // Tapping a search result invites that user and closes the page, which makes three rows
        // for the collaborator below.
        assertTrue(row(invite, R.id.rv_search_result, 0).performClick());
        waitFor(invite::isFinishing);

        OmnibusInviteActivity theirs = collaborators(helper, folderId, false);
        waitFor(() -> rows(theirs, R.id.rv_list) == 3);
        click(theirs, R.id.tv_invite);
        // For a collaborator, the invite button opens a dialog whose remove action leaves the
        // omnibus.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove).performClick());
        waitFor(theirs::isFinishing);
        assertFalse(store().canEdit(id(helper), folderId));
        // Leaving also removes the pictures the collaborator added, so the folder ends up empty.
        assertTrue(store().picturesOf(folderId).isEmpty());

        OmnibusInviteActivity again = collaborators(owner, folderId, true);
        waitFor(() -> rows(again, R.id.rv_list) == 2);
        // The owner removes the remaining collaborator through row 1's status button and a confirm
        // dialog. No invite for the folder is then left in the store.
        assertTrue(row(again, R.id.rv_list, 1).findViewById(R.id.tv_status).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick());
        waitFor(() -> rows(again, R.id.rv_list) == 1);
        assertTrue(store().invites.values().stream().noneMatch(i -> i[0] == folderId));
    }

    @Test
    public void followedListsShowUpdatesSortAndRefreshTheInsAccount() {
        JsonObject me = signIn("关注者");
        // Follows three bloggers in the order 3, 1, 2. The checks below expect blogger 1 first in
        // the list's default order.
        store().follow(id(me), 3);
        store().follow(id(me), 1);
        store().follow(id(me), 2);
        MyFollowBlogActivity blogs = start(MyFollowBlogActivity.class, new Intent());
        waitFor(() -> rows(blogs, R.id.mPullRv) == 3);
        View first = row(blogs, R.id.mPullRv, 0);
        assertEquals("streetsnap", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(first.performClick());
        assertEquals(1, started(blogs, BlogDetailsActivity.class).getIntExtra("blogId", 0));
        // Opening a blog's details hides its update tip on the row.
        waitFor(() -> first.findViewById(R.id.view_tip).getVisibility() != View.VISIBLE);
        click(blogs, R.id.tv_sort);
        click(blogs, R.id.tv_follow_time);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(50, java.util.concurrent.TimeUnit.MILLISECONDS); // the page pulls itself 50 ms later
        // The sort by follow time must bring the blogger named tokyo_mode to the top once the
        // reload has finished.
        waitFor(() -> { // while the page reloads, its first row may be another kind of view
            View name = row(blogs, R.id.mPullRv, 0).findViewById(R.id.tv_name);
            return name != null && "tokyo_mode".equals(((TextView) name).getText().toString());
        });

        // An Instagram account on the record is what hides the not-introduced panel on the page.
        me.addProperty("insAccount", "moodboard");
        MyInsFollowActivity ins = start(MyInsFollowActivity.class, new Intent());
        waitFor(() -> rows(ins, R.id.rv_follow_list) == 3);
        assertEquals(View.GONE, ins.findViewById(R.id.cl_not_introduced).getVisibility());
        TextView count = (TextView) row(ins, R.id.rv_follow_list, 0).findViewById(R.id.tv_follow_count);
        waitFor(() -> "已关注 3/3".equals(count.getText().toString()));
        assertTrue(row(ins, R.id.rv_follow_list, 0).findViewById(R.id.tv_introducted_refresh).performClick());
        // The first refresh must mark the record as fetched. After settling, a second refresh has
        // nothing new and shows the no-update toast.
        waitFor(() -> me.has("insFetched"));
        settle();
        assertTrue(row(ins, R.id.rv_follow_list, 0).findViewById(R.id.tv_introducted_refresh).performClick());
        waitFor(() -> "该博主无更新".equals(ShadowToast.getTextOfLatestToast()));
    }
}
