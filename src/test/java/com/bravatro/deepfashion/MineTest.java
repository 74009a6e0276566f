/*
 * Drives the profile, settings, avatar, invitation, message and update screens under Robolectric,
 * against a local HTTP server whose store each test seeds beforehand and reads afterwards. Each
 * test first calls signIn, which creates a user in the store and writes its token and login flag
 * to UserSp, so every page opened afterwards makes its requests as that user. Pages are started
 * with a fragmentId extra, list rows are found by laying out the RecyclerView and matching text,
 * and child fragments are looked up by type. The avatar test plays both the media store, through a
 * registered content provider, and the crop app, by writing files and handing results back to the
 * page. Store records and UserSp values carry over from step to step inside a test, so later steps
 * rely on earlier ones.
 */
package com.bravatro.deepfashion;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.base.FragmentController;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.base.SettingActivity;
import com.bravatro.deepfashion.bean.FollowBlogBean;
import com.bravatro.deepfashion.bean.LoveTagBean;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.fragment.mine.MineSubscriFragment;
import com.bravatro.deepfashion.fragment.mine.OtherOmnibusFragment;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.LoveTagActivity;
import com.bravatro.deepfashion.ui.NotifiShareActivity;
import com.bravatro.deepfashion.ui.NotificationActivity;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.ui.OtherUserActivity;
import com.bravatro.deepfashion.utils.UserSp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Me, profile and settings. Each test signs in a fresh user of the stand-in. */
public class MineTest extends AppTestBase {

    /** A new user of the stand-in, signed in on the device. */
    private static JsonObject signIn(String name) {
        // The returned JsonObject is used as the user's stored record: properties added to it
        // later are what the server serves, and the tests read it back to see what the app saved.
        JsonObject u = store().addUser(null, "123456");
        u.addProperty("name", name);
        // The token from the store's login, together with the login flag, is what makes the app
        // treat this user as signed in and send requests as them.
        UserSp.setToken(store().login(id(u)));
        UserSp.setLogin(true);
        return u;
    }

    private static int id(JsonObject u) {
        return u.get("id").getAsInt();
    }


    private static <T extends Activity> T page(Class<T> type, int fragmentId) {
        // The fragmentId extra picks which screen the host activity shows, for example
        // SettingActivity.FRA_LIVE for the city editor.
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("fragmentId", fragmentId));
    }


    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }


    /** The row of a laid-out list whose view textId shows the value. */
    private static View row(View root, int listId, int textId, String value) {
        RecyclerView list = (RecyclerView) root.findViewById(listId);
        // Views are not laid out on their own in this environment, so without measure and layout
        // getChildCount is 0 and no row is found; the 4000-pixel height lets many rows bind, but
        // rows below it are not children and cannot be matched.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = (TextView) list.getChildAt(i).findViewById(textId);
            // Matches by contains, so a partial value is enough and the first row that matches
            // wins.
            if (tv != null && tv.getText().toString().contains(value)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + value);
    }

    private static <T extends Fragment> T child(FragmentManager fm, Class<T> type) {
        // Only the fragments directly in this manager are searched; nested fragments need their
        // own manager passed in.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Types into the one-line field and presses the keyboard's send key. */
    private static void send(Activity activity, String value) {
        // The nickname and city screens share this field id, so both use this helper.
        EditText field = (EditText) activity.findViewById(R.id.et_nickName);
        field.requestFocus();
        Shadows.shadowOf(activity).setCurrentFocus(field); // the host keeps the focus it reports
        field.setText(value);
        // The send action is what submits the value; idle then runs the work it posted.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
    }


    @Test
    public void myProfileHeaderAndTheBloggersIFollow() {
        JsonObject me = signIn("阿梅");
        me.addProperty("intro", "爱街拍");
        // A second user whose invitedBy is me is what makes the header's invite count read 1.
        store().addUser(null, "1").addProperty("invitedBy", id(me));
        // Follows blogger id 2, which the list below expects to show as tokyo_mode.
        store().follow(id(me), 2);
        HomeActivity home = start(HomeActivity.class, new Intent());
        click(home, R.id.tv_tab_mine);
        View mine = home.getSupportFragmentManager().findFragmentByTag(FragmentController.MINE).getView();
        waitFor(() -> "阿梅".equals(text(mine, R.id.tv_nickname)));
        // with neither city nor profession the line is hidden; setting them brings it back
        assertEquals(View.GONE, mine.findViewById(R.id.tv_city).getVisibility());
        // Profession is stored as two parts joined by '#'; the city line shows the city and then
        // only the part before '#', giving "苏州 设计师".
        me.addProperty("profession", "设计师#女装");
        // The city is saved through the separate live-city screen; the mine fragment already on
        // screen must pick up the change for the wait below to pass.
        send(page(SettingActivity.class, SettingActivity.FRA_LIVE), "苏州");
        waitFor(() -> "苏州 设计师".equals(text(mine, R.id.tv_city)));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_city).getVisibility());
        assertEquals("爱街拍", text(mine, R.id.tv_introduction));
        assertEquals("1", text(mine, R.id.tv_invite_count));

        // MineSubscriFragment is nested inside the mine fragment, so the lookup uses that
        // fragment's child manager.
        Fragment followed = child(home.getSupportFragmentManager().findFragmentByTag(FragmentController.MINE).getChildFragmentManager(), MineSubscriFragment.class);
        waitFor(() -> data(followed.getView(), R.id.recyclerview).size() == 1);
        assertEquals("tokyo_mode", MineTest.<FollowBlogBean>data(followed.getView(), R.id.recyclerview).get(0).getNickname());
    }

    @Test
    public void editMyProfileNicknameCitySexIntroAndProfession() {
        JsonObject me = signIn("旧名");
        FragmentActivity info = page(FragmentActivity.class, FragmentActivity.FRA_USER);
        waitFor(() -> "旧名".equals(text(info, R.id.tv_nickname)));

        SettingActivity nick = open(info, R.id.rl_nickname, SettingActivity.class);
        // A nickname of spaces only is refused: the screen stays open and the stored name is
        // unchanged.
        send(nick, "   ");
        assertFalse(nick.isFinishing());
        assertEquals("旧名", me.get("name").getAsString());
        send(nick, "新名");
        waitFor(nick::isFinishing);

        SettingActivity live = open(info, R.id.rl_live, SettingActivity.class);
        send(live, "杭州");
        waitFor(live::isFinishing);

        SettingActivity sex = open(info, R.id.rl_sex, SettingActivity.class);
        click(sex, R.id.rl_woman);
        waitFor(sex::isFinishing);

        SettingActivity intro = open(info, R.id.rl_introduction, SettingActivity.class);
        ((TextView) intro.findViewById(R.id.et_intro)).setText("新简介");
        click(intro, R.id.tv_sure);
        waitFor(intro::isFinishing);

        SettingActivity profess = open(info, R.id.rl_profession, SettingActivity.class);
        // performClick returns true only when a click listener ran, so this also checks that the
        // profession row is clickable.
        assertTrue(row(profess.getWindow().getDecorView(), R.id.recyclerview, R.id.twoTv, "童装").performClick());
        click(profess, R.id.tv_sure);
        waitFor(profess::isFinishing);

        // Waiting on the last edit first means the earlier edits are already reflected once it
        // passes.
        waitFor(() -> "设计师/童装".equals(text(info, R.id.tv_profession)));
        assertEquals("新名", text(info, R.id.tv_nickname));
        assertEquals("杭州", text(info, R.id.tv_live));
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals("新简介", text(info, R.id.tv_introduction));
        // Picking the woman row stores sex 2 and shows "女".
        assertEquals(2, me.get("sex").getAsInt());
        // The chosen profession is saved joined by '#' but shown joined by '/'.
        assertEquals("设计师#童装", me.get("profession").getAsString());
    }

    /** Plays the system's media store: a picked image's content Uri resolves to its file. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static so the test can set it before the provider is created; query reads it on each
         * call.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its Uri or projection, returns one row whose DATA column is
            // path, so reading DATA for any media Uri gives the file the test wrote.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private static void write(OutputStream out, String text) throws IOException {
        // Try-with-resources closes the stream it is given; for a connection's output stream this
        // ends the request body.
        try (OutputStream o = out) {
            o.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Opens the sheet, picks the option, and returns the picker or camera intent the page starts. */
    private static ShadowActivity.IntentForResult choose(Activity page, int option) {
        // The edit button opens a sheet dialog; the option is clicked on the latest dialog shown.
        click(page, R.id.tv_edit);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.findViewById(option).performClick());
        idle();
        // getNext takes the intent off the queue, so the next call sees the activity started after
        // it.
        return Shadows.shadowOf(page).getNextStartedActivityForResult();
    }

    /** Plays the crop app: writes the cropped image where asked and returns OK; waits for the new avatar. */
    private static void crop(Activity page, JsonObject me, String image) throws IOException {
        // After the picker or camera result, the page starts the crop action.
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop output is a file Uri, so its path is written directly as the cropped image.
        write(new FileOutputStream(out.getPath()), image);
        // The old avatar is read before the result is delivered so the wait below can tell when it
        // changes.
        String before = me.get("avatar").getAsString();
        Shadows.shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(out));
        waitFor(() -> !before.equals(me.get("avatar").getAsString()));
        String avatar = me.get("avatar").getAsString();
        // The object key follows "/oss/" in the avatar URL; +5 skips those five characters, so
        // ".../oss/a.jpg" gives "a.jpg". The uploaded bytes must equal the crop output rather than
        // the original photo.
        assertArrayEquals(image.getBytes(StandardCharsets.UTF_8), server.uploaded(avatar.substring(avatar.indexOf("/oss/") + 5)));
    }

    @Test
    public void changeMyAvatarFromTheAlbumAndTheCamera() throws IOException {
        JsonObject me = signIn("换头像");
        // Mounted storage and granted permissions let the page go straight to the picker and
        // camera without asking.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        FragmentActivity page = page(FragmentActivity.class, FragmentActivity.FRA_HEADER_SET);

        // the album returns a media store Uri
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/picked.jpg");
        picked.getParentFile().mkdirs();
        write(new FileOutputStream(picked), "album photo");
        MediaStoreStandIn.path = picked.getPath();
        ShadowContentResolver.registerProviderInternal("media", Robolectric.setupContentProvider(MediaStoreStandIn.class));
        ShadowActivity.IntentForResult pick = choose(page, R.id.tv_album);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Shadows.shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        crop(page, me, "cropped album photo");

        // the camera writes its photo to the FileProvider Uri it was given and returns no data
        ShadowActivity.IntentForResult shot = choose(page, R.id.tv_take_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera must get a FileProvider content Uri whose path /external/photo.jpg maps to
        // photo.jpg at the root of external storage, the file written below.
        Uri photo = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.bravatro.deepfashion.provider", photo.getAuthority());
        assertEquals("/external/photo.jpg", photo.getPath());
        write(new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "photo.jpg")), "camera photo");
        // No data comes back, so the page has to use the output Uri it passed to the camera.
        Shadows.shadowOf(page).receiveResult(shot.intent, Activity.RESULT_OK, null);
        crop(page, me, "cropped camera photo");
    }

    @Test
    public void anotherUsersProfileWithTheirOmnibusesAndFollows() {
        signIn("看客");
        JsonObject other = store().addUser(null, "1");
        other.addProperty("name", "路人");
        // The third argument is the privacy flag: 0 for the public omnibus and 1 for the private
        // one, and only the public one is listed.
        store().addOmnibus(id(other), "公开的", 0);
        store().addOmnibus(id(other), "私密的", 1);
        // Makes the other user a collector of omnibus 4, which the collected tab then shows as
        // 日系街拍.
        store().collects.get(4).add(id(other));
        store().follow(id(other), 4);
        OtherUserActivity activity = start(OtherUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherUserActivity.class).putExtra("id", id(other)));
        waitFor(() -> "路人".equals(text(activity, R.id.tv_nickname)));

        OtherOmnibusFragment omnibuses = child(activity.getSupportFragmentManager(), OtherOmnibusFragment.class);
        waitFor(() -> data(omnibuses.getView(), R.id.recyclerview).size() == 1);
        assertEquals("公开的", MineTest.<OmnibusResultBean>data(omnibuses.getView(), R.id.recyclerview).get(0).getName());
        // Switching to the collected tab reloads the list, so the wait below sees the new single
        // row.
        omnibuses.getView().findViewById(R.id.rb_collect).performClick();
        waitFor(() -> data(omnibuses.getView(), R.id.recyclerview).size() == 1);
        assertEquals("日系街拍", MineTest.<OmnibusResultBean>data(omnibuses.getView(), R.id.recyclerview).get(0).getName());

        MineSubscriFragment follows = child(activity.getSupportFragmentManager(), MineSubscriFragment.class);
        waitFor(() -> data(follows.getView(), R.id.recyclerview).size() == 1);
        assertEquals("moodboard", MineTest.<FollowBlogBean>data(follows.getView(), R.id.recyclerview).get(0).getNickname());
    }

    @Test
    public void editMyLikedTagsFromSettings() {
        JsonObject me = signIn("标签");
        JsonObject street = new JsonObject();
        // A hand-built tag record with a fresh id, a type and a content, placed straight into my
        // saved tags.
        street.addProperty("id", store().newId());
        street.addProperty("type", "风格");
        street.addProperty("content", "街头");
        store().userTags.get(id(me)).add(street);
        FragmentActivity settings = page(FragmentActivity.class, FragmentActivity.FRA_SETTING);
        LoveTagActivity tags = open(settings, R.id.rl_love, LoveTagActivity.class);
        // the rows are in the list before my saved tags are marked on them: wait for the marks
        waitFor(() -> MineTest.<LoveTagBean.ShowTagBean>data(tags.findViewById(android.R.id.content), R.id.recyclerview).stream()
                .anyMatch(b -> b.t != null && b.t.isCheck() && "街头".equals(b.t.getContent())));
        View root = tags.getWindow().getDecorView();
        // Clicking 复古 checks it and clicking 街头 unchecks my saved tag, so only 复古 should be saved.
        assertTrue(row(root, R.id.recyclerview, R.id.cb_tag_check, "复古").findViewById(R.id.cb_tag_check).performClick());
        assertTrue(row(root, R.id.recyclerview, R.id.cb_tag_check, "街头").findViewById(R.id.cb_tag_check).performClick());
        click(tags, R.id.tv_sure);
        waitFor(tags::isFinishing);
        assertEquals("修改成功", toast());
        List<String> mine = new ArrayList<>();
        for (JsonObject t : store().userTags.get(id(me))) {
            mine.add(t.get("type").getAsString() + ":" + t.get("content").getAsString());
        }
        // Each saved tag is rendered as type:content, so the list must hold exactly one entry.
        assertEquals("[风格:复古]", mine.toString());
    }

    @Test
    public void inviteFriendsWithMyCodeAndMyInvitees() {
        JsonObject me = signIn("邀请人");
        JsonObject friend = store().addUser(null, "1");
        friend.addProperty("name", "好友");
        // A friend whose invitedBy is me is the one row the invitee list should show.
        friend.addProperty("invitedBy", id(me));
        SettingActivity invite = page(SettingActivity.class, SettingActivity.FRA_INVITE);
        waitFor(() -> data(invite.findViewById(android.R.id.content), R.id.rv_invite).size() == 1);
        // The invite code is "DF" followed by my user id, so id 42 would give "DF42".
        assertEquals("DF" + id(me), text(invite, R.id.tv_invite_code));
        assertEquals(View.GONE, invite.findViewById(R.id.rl_content).getVisibility());
        click(invite, R.id.tv_share);
        // Sharing opens a dialog; the test only checks that one is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sendFeedbackAndAnEmptyOneIsRefused() {
        JsonObject me = signIn("反馈");
        FragmentActivity settings = page(FragmentActivity.class, FragmentActivity.FRA_SETTING);
        // The report count is taken first so the refused submission can be shown to add nothing.
        int reports = store().reports.size();
        SettingActivity empty = open(settings, R.id.tv_question, SettingActivity.class);
        // Submitting empty feedback still closes the screen, with 系统异常 as the toast and no report
        // stored.
        click(empty, R.id.tv_sure);
        waitFor(empty::isFinishing);
        assertEquals("系统异常", toast());
        assertEquals(reports, store().reports.size());

        SettingActivity question = open(settings, R.id.tv_question, SettingActivity.class);
        ((TextView) question.findViewById(R.id.et_question)).setText(" 希望多些秀场 ");
        click(question, R.id.tv_sure);
        waitFor(question::isFinishing);
        assertEquals("感谢您的反馈", toast());
        assertTrue(store().reports.contains("feedback:" + id(me) + ":希望多些秀场"));
    }

    @Test
    public void contactCustomerServiceCopiesTheAccountNames() {
        signIn("客服");
        FragmentActivity settings = page(FragmentActivity.class, FragmentActivity.FRA_SETTING);
        click(settings, R.id.tv_call);
        // Popup windows are tracked by the application's shadow, so the latest one is read from
        // there.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each row of the popup copies its account name to the clipboard and shows 复制成功.
        assertTrue(popup.getContentView().findViewById(R.id.ll_kehu).performClick());
        assertEquals("service_account_01", clipboard.getText().toString());
        assertEquals("复制成功", toast());
        assertTrue(popup.getContentView().findViewById(R.id.ll_gongzong).performClick());
        assertEquals("public_account_01", clipboard.getText().toString());
        assertTrue(popup.getContentView().findViewById(R.id.pv_close).performClick());
        assertFalse(popup.isShowing());
    }

    @Test
    public void accountBindingSettingsShowTheBoundPhone() {
        signIn("绑定");
        // The bound phone comes from UserSp and is shown with "+86 " in front.
        UserSp.setPhone("13812345678");
        FragmentActivity settings = page(FragmentActivity.class, FragmentActivity.FRA_SETTING);
        SettingActivity bind = open(settings, R.id.tv_binding, SettingActivity.class);
        assertEquals("绑定设置", text(bind, R.id.tv_title));
        assertEquals("+86 13812345678", text(bind, R.id.tv_phone));
    }

    /** The inviter asks the stand-in to invite the user to the omnibus, as the invite screen does. */
    private static void invite(String inviterToken, JsonObject omnibus, JsonObject user) throws IOException {
        // The request goes to the local server's /omnibus/invite as a form post, with the
        // inviter's token in the "token" header.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/omnibus/invite").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("token", inviterToken);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        write(c.getOutputStream(), "folderId=" + omnibus.get("id").getAsString() + "&userId=" + id(user));
        // The JSON reply is checked only for the substring "success":true.
        assertTrue(new String(read(c.getInputStream()), StandardCharsets.UTF_8).contains("\"success\":true"));
    }

    private static byte[] read(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at end of stream, and 0 only for an empty buffer, so the loop copies
        // until the stream is done.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Opens the invitation row of the message list and answers it with the button. */
    private static NotifiShareActivity answer(NotificationActivity list, String omnibus, int button, String result) {
        // Clicking the row records an intent to start NotifiShareActivity; the test builds that
        // activity itself from the recorded intent.
        assertTrue(row(list.getWindow().getDecorView(), R.id.mPullRv, R.id.tv_content, omnibus).performClick());
        NotifiShareActivity share = start(NotifiShareActivity.class, nextStarted(list));
        waitFor(() -> omnibus.equals(text(share, R.id.tv_omnibus_name)));
        assertEquals(View.VISIBLE, share.findViewById(button).getVisibility());
        click(share, button);
        waitFor(() -> result.equals(text(share, R.id.tv_result)));
        // Once answered, the accept button is hidden whichever button was pressed.
        assertEquals(View.GONE, share.findViewById(R.id.tv_accept).getVisibility());
        return share;
    }

    @Test
    public void messagesUnreadDotAndAnOmnibusInvitationAcceptedOrRefused() throws IOException {
        JsonObject inviter = store().addUser(null, "1");
        inviter.addProperty("name", "发起人");
        // The inviter's token is used only for the HTTP invites; the device stays signed in as me
        // after signIn below.
        String inviterToken = store().login(id(inviter));
        JsonObject first = store().addOmnibus(id(inviter), "一起通勤", 0);
        JsonObject second = store().addOmnibus(id(inviter), "一起印花", 0);
        JsonObject me = signIn("被邀请");
        invite(inviterToken, first, me);
        invite(inviterToken, second, me);

        HomeActivity home = start(HomeActivity.class, new Intent());
        click(home, R.id.tv_tab_mine);
        // The two pending invitations put the unread dot on the home screen.
        waitFor(() -> home.findViewById(R.id.view_tip).getVisibility() == View.VISIBLE);
        NotificationActivity list = open(home, R.id.fl_notifi, NotificationActivity.class);
        idle();
        // Opening the message list clears the dot.
        assertEquals(View.GONE, home.findViewById(R.id.view_tip).getVisibility());
        waitFor(() -> data(list.findViewById(android.R.id.content), R.id.mPullRv).size() == 2);
        // An unanswered invitation row carries a red mark.
        assertEquals(View.VISIBLE, row(list.getWindow().getDecorView(), R.id.mPullRv, R.id.tv_content, "一起通勤").findViewById(R.id.view_red).getVisibility());

        NotifiShareActivity accepted = answer(list, "一起通勤", R.id.tv_accept, "已接受邀请");
        // Accepting goes on to open the omnibus page, and the store then lists me among its
        // collaborators.
        assertEquals(OmnibusDetailActivity.class.getName(), nextStarted(accepted).getComponent().getClassName());
        assertTrue(store().assists(first.get("id").getAsInt()).contains(id(me)));
        answer(list, "一起印花", R.id.tv_refuse, "已拒绝邀请");
        assertFalse(store().assists(second.get("id").getAsInt()).contains(id(me)));
        // After both answers, every notification addressed to me must have status 0.
        for (JsonObject n : store().notifications) {
            if (n.get("userId").getAsInt() == id(me)) {
                assertEquals("read", 0, n.get("status").getAsInt());
            }
        }
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedFromTheServer() throws IOException {
        signIn("升级");
        // A server version code one above the app's own is what makes the home screen offer the
        // update.
        store().versionCode = BuildConfig.VERSION_CODE + 1;
        store().versionName = "9.9";
        try {
            HomeActivity home = start(HomeActivity.class, new Intent());
            // the system grants the storage permission HomeFragment asked for (request code 100)
            home.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            PopupWindow offer = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(offer.getContentView().findViewById(R.id.tv_confirm).performClick());
            assertFalse(offer.isShowing());
            // The download request is read through RhApp's static downloadManager and downloadId.
            Uri apk = Shadows.shadowOf(Shadows.shadowOf(RhApp.downloadManager).getRequest(RhApp.downloadId)).getUri();
            assertEquals("http://127.0.0.1:" + server.port() + "/app/download/deepfashion-9.9.apk", apk.toString());
            // Fetching that URL from the server must return the body "apk " followed by the
            // offered version code.
            assertEquals("apk " + store().versionCode, new String(read(new URL(apk.toString()).openStream()), StandardCharsets.UTF_8));
        } finally {
            // The version fields are put back whatever the outcome, so later tests that read the
            // same store see no update offer.
            store().versionCode = BuildConfig.VERSION_CODE;
            store().versionName = "2.6";
        }
    }
}
