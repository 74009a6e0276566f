package com.bravatro.deepfashion;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravatro.deepfashion.fragment.mine.BaseMessageFragment;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.NotifiShareActivity;
import com.bravatro.deepfashion.ui.NotificationActivity;
import com.bravatro.deepfashion.utils.UserSp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Other-version screens brought into the build (issue 12): messages, account, profile, collaborators, followed lists. */
public class OtherVersionTest extends AppTestBase {

    private static Store store() {
        return server.store();
    }

    private static JsonObject user(String name) {
        JsonObject u = store().addUser(null, "123456");
        u.addProperty("name", name);
        return u;
    }

    private static JsonObject signIn(String name) {
        JsonObject u = user(name);
        UserSp.setToken(store().login(id(u)));
        UserSp.setLogin(true);
        return u;
    }

    private static int id(JsonObject u) {
        return u.get("id").getAsInt();
    }

    private static JsonObject json(Object... kv) {
        return com.google.gson.JsonParser.parseString(new com.google.gson.Gson().toJson(map(kv))).getAsJsonObject();
    }

    private static java.util.Map<String, Object> map(Object... kv) {
        java.util.Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Another user's request to the stand-in, as their own app would send it. */
    private static String post(JsonObject as, String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("token", store().login(id(as)));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return com.google.gson.JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject().get("result").getAsString();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        click(from, id);
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private static void idle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static int count(View root) {
        return ((BaseQuickAdapter<Object, ?>) ((RecyclerView) root.findViewById(R.id.mPullRv)).getAdapter()).getData().size();
    }

    /** The first laid-out row of the list. */
    private static View firstRow(View root) {
        RecyclerView list = (RecyclerView) root.findViewById(R.id.mPullRv);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(0);
    }

    /** Opens the tab of the message centre and waits for its one message. */
    private static BaseMessageFragment tab(NotificationActivity page, int tab) {
        click(page, tab);
        Fragment f = page.getSupportFragmentManager().findFragmentById(R.id.fl_message);
        waitFor(() -> f.getView() != null && count(f.getView()) == 1);
        return (BaseMessageFragment) f;
    }

    @Test
    public void messageTabsOpenTheirRowsReplyInPlaceAndMarkRead() throws IOException {
        JsonObject me = signIn("收消息");
        JsonObject other = user("回复者");
        int pictureId = store().pictures.get(0).get("id").getAsInt();
        UserSp.setToken(store().login(id(me)));
        String mine = post(me, "remark/add", "postId=" + pictureId + "&commentContent=" + "第一条");
        post(other, "remark/add", "postId=" + pictureId + "&commentContent=%E5%A5%BD%E7%9C%8B&replyId=" + mine);
        store().addMessage(id(me), 4, other, json("title", "关注的博主上新了", "landType", 1, "otherClickJson", map("bloggerId", 2)));
        store().addMessage(id(me), 8, other, json("title", "邀请你共同编辑精选集", "landType", 11, "otherClickJson", map("userId", "" + id(other), "inviteId", 7)));
        store().notifications.add(json("userId", id(me), "content", "旧消息", "status", 1));

        HomeActivity home = start(HomeActivity.class, new Intent());
        click(home, R.id.tv_tab_mine);
        waitFor(() -> home.findViewById(R.id.view_tip).getVisibility() == View.VISIBLE);
        NotificationActivity page = open(home, R.id.fl_notifi, NotificationActivity.class);

        BaseMessageFragment notices = tab(page, R.id.tv_tab_notifi);
        assertTrue(firstRow(notices.getView()).performClick());
        Intent blog = nextStarted(page);
        assertEquals(BlogDetailsActivity.class.getName(), blog.getComponent().getClassName());
        assertEquals("2", blog.getStringExtra("blogId"));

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
        waitFor(() -> "谢谢".equals(store().remarks.get(0).get("commentContent").getAsString()));
        JsonObject reply = store().remarks.get(0);
        assertEquals(id(me), reply.get("userId").getAsInt());
        assertEquals(pictureId, reply.get("postId").getAsInt());

        // pulling the list again marks the remark messages read, and the Mine tab's dot goes
        home.findViewById(R.id.view_tip).setVisibility(View.VISIBLE);
        remarks.autoRefresh();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        waitFor(() -> home.findViewById(R.id.view_tip).getVisibility() == View.GONE);
        for (JsonObject m : store().messages) {
            if (m.get("userId").getAsInt() == id(me) && m.get("type").getAsInt() == 9) {
                assertEquals(0, m.get("status").getAsInt());
            }
        }
    }
}
