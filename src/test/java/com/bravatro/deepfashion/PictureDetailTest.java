/*
 * Robolectric tests that drive the picture-detail screens against the test server's store. Each
 * test signs in a fresh user, seeds or reads records through store(), and opens an activity with
 * the intent extras its screen reads. It then clicks views and polls with waitFor until the screen
 * or the store shows the result. The helpers lay RecyclerViews out so their rows are bound before
 * being searched or clicked, count comment records by picture and user, and build JSON records
 * from format strings. The brand test removes the records it adds in a finally block, so later
 * tests see the same lists.
 */
package com.bravatro.deepfashion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.deepfashion.adapter.ShowBottomAdapter;
import com.bravatro.deepfashion.bean.AddOmnibusResultBean;
import com.bravatro.deepfashion.bean.PictureSignListBean;
import com.bravatro.deepfashion.dialog.RemarkDialogFragment;
import com.bravatro.deepfashion.ui.BrandDetailActivity;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.ui.PictureAddedOmnibusListActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.ui.PopFragmentActivity;
import com.bravatro.deepfashion.ui.ShowDesignActivity;
import com.bravatro.widget.photo.PhotoPickerActivity;
import com.bravatro.deepfashion.utils.UserSp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The picture-detail group (other-version screens): detail pager, comments, signs, omnibus pickers, brand page. */
public class PictureDetailTest extends AppTestBase {

    /**
     * Creates a user with a null first argument and password "pw" and logs it in through the
     * store. It saves the returned token and the logged-in flag in UserSp so the app's requests
     * carry them, then returns the new id for later store lookups.
     */
    private static int signIn() {
        JsonObject u = store().addUser(null, "pw");
        UserSp.setToken(store().login(u.get("id").getAsInt()));
        UserSp.setLogin(true);
        return u.get("id").getAsInt();
    }


    /** Lays the list out (binding its rows). */
    private static RecyclerView laidOut(RecyclerView rv) {
        // Exact measure specs of 1080 by 4000 pixels followed by layout make the RecyclerView
        // create and bind the rows that fit. Without this, no children exist to search or click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** The row whose view textId shows the text. */
    private static View row(RecyclerView rv, int textId, String text) {
        // Only bound child views are scanned, not the adapter data. A row lying below the
        // 4000-pixel height, or a child without a textId view, is never matched, and null is
        // returned when nothing matches.
        laidOut(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View t = rv.getChildAt(i).findViewById(textId);
            if (t instanceof TextView && text.equals(((TextView) t).getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** The stand-in's comments on the picture, by the user (any user for 0). */
    private static int remarks(int pictureId, int userId) {
        // Each stored comment with a matching postId adds one. A userId of 0 acts as a wildcard:
        // remarks(102, 0) counts every user's comments on 102, while remarks(102, me) counts only
        // those by me.
        int n = 0;
        for (JsonObject m : store().remarks) {
            n += m.get("postId").getAsInt() == pictureId && (userId == 0 || m.get("userId").getAsInt() == userId) ? 1 : 0;
        }
        return n;
    }

    private static JsonObject parse(String format, Object... args) {
        // The arguments are formatted in first and the text is parsed after, so formats can use
        // unquoted keys and single-quoted strings, which Gson's lenient parser accepts. Text that
        // is not a JSON object throws from getAsJsonObject.
        return new JsonParser().parse(String.format(format, args)).getAsJsonObject();
    }

    private static PopFragmentActivity pop(Intent intent) {
        // setup() carries the activity through create, start, resume and visible, so its views
        // exist before the test touches them.
        return Robolectric.buildActivity(PopFragmentActivity.class, intent).setup().get();
    }

    /** As PictureDetailAdapter opens it: the tapped picture among the list's ids. */
    private static PictureDetailsActivity openDetail(String picId, String... picList) {
        // platformId is always 1 here. picList is the full list of ids the pager can move through,
        // and picId names the tapped one.
        Intent intent = new Intent(RuntimeEnvironment.application, PictureDetailsActivity.class);
        intent.putExtra("picId", picId);
        intent.putExtra("platformId", 1);
        intent.putStringArrayListExtra("picList", new ArrayList<>(Arrays.asList(picList)));
        return Robolectric.buildActivity(PictureDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void detailFollowsRemarksAndSigns() {
        // One flow on picture 101: the blogger's nickname shows, recommendations load, follow
        // writes a follow record, a comment is stored against post 101, and a sign is saved.
        int me = signIn();
        PictureDetailsActivity activity = openDetail("101", "101");
        // The expected nickname is read from the store's own picture and blogger records, so the
        // test follows whatever data is seeded.
        int bloggerId = store().picture(101).get("bloggerId").getAsInt();
        String nickname = store().blogger(bloggerId).get("nickname").getAsString();
        TextView name = (TextView) activity.findViewById(R.id.tv_name);
        waitFor(() -> nickname.equals(name.getText().toString()));
        // recommendations: the blogger's other pictures
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        click(activity, R.id.tv_unfollow);
        // followId gives 0 when no follow exists, so a non-zero value means the follow reached the
        // store.
        waitFor(() -> store().followId(me, bloggerId) != 0);

        click(activity, R.id.tv_add_remark);
        ((EditText) activity.findViewById(R.id.et_input_remark)).setText("好看");
        click(activity, R.id.tv_send);
        // The size check guards get(0), so the poll does not throw while the comment list is still
        // empty.
        waitFor(() -> store().remarks.size() > 0 && "好看".equals(store().remarks.get(0).get("commentContent").getAsString()));
        assertEquals(101, store().remarks.get(0).get("postId").getAsInt());

        // no signs yet: the selector opens; "like" is kept as 3
        click(activity, R.id.ll_sign);
        // getLatestDialog returns the most recently created dialog, which here is the selector
        // opened by the sign button.
        Dialog selector = ShadowDialog.getLatestDialog();
        assertTrue(selector.findViewById(R.id.rl_sign_good).performClick());
        // Signs are keyed "userId:pictureId" in the store map; for user 5 on picture 101 the key
        // is "5:101".
        waitFor(() -> Integer.valueOf(3).equals(store().signs.get(me + ":101")));
        // and its answer on the screen, before the next test starts
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_sign).startsWith("已标记"));
    }

    /** 全部评论: the sheet lists the picture's comments, sends one with a photo uploaded to OSS, and deletes it. */
    @Test
    public void commentSheetAddsWithPictureAndDeletes() throws Exception {
        int me = signIn();
        store().remarks.removeIf(m -> m.get("postId").getAsInt() == 102); // the deleted comment is the last one
        PictureDetailsActivity activity = openDetail("102", "101", "102");
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_name)).getText().length() > 0);
        click(activity, R.id.tv_all_remark);
        // The sheet is found by the tag string exactly as the activity registers it.
        RemarkDialogFragment sheet = (RemarkDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("diglog");
        View view = sheet.getView();
        // The title starts at zero because every earlier comment on 102 was removed above.
        waitFor(() -> "0条评论".equals(((TextView) view.findViewById(R.id.tv_title_count)).getText().toString()));

        // the upload token first, then the picker; the picked photo shows in the input dialog
        assertTrue(view.findViewById(R.id.fl_select_picture).performClick());
        // The picker starts only after an asynchronous answer, so the test polls for a pending
        // start-for-result instead of reading it at once.
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent picker = nextStarted(activity);
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // A three-byte temporary file is the picked photo. Its bytes are compared later with what
        // the server received.
        File photo = File.createTempFile("remark", ".jpg");
        byte[] bytes = {7, 8, 9};
        Files.write(photo.toPath(), bytes);
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // Idling the main looper delivers the result and opens the input dialog before
        // getLatestDialog reads it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_remark)).setText("配图评论");
        assertTrue(input.findViewById(R.id.tv_send).performClick());
        waitFor(() -> "1条评论".equals(((TextView) view.findViewById(R.id.tv_title_count)).getText().toString()));
        assertEquals(1, remarks(102, me));
        JsonObject remark = store().remarks.get(0);
        assertEquals("配图评论", remark.get("commentContent").getAsString());
        String url = remark.get("commentPost").getAsString();
        assertArrayEquals(bytes, server.uploaded(url.substring(("http://127.0.0.1:" + server.port() + "/").length())));

        // my own comment: its menu offers delete
        RecyclerView rows = (RecyclerView) view.findViewById(R.id.rv_remark_list);
        // Lays the sheet's list out at 1920 pixels high so the single comment row is bound as
        // child 0.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertTrue(rows.getChildAt(0).findViewById(R.id.iv_remark_more).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick());
        waitFor(() -> "0条评论".equals(((TextView) view.findViewById(R.id.tv_title_count)).getText().toString()));
        assertEquals(0, remarks(102, me));
        // The adapter data is cleared separately from the title count, so both are awaited before
        // the next step.
        waitFor(() -> adapter(rows).getData().isEmpty());

        // the next comment starts without the photo sent before
        assertTrue(view.findViewById(R.id.et_input_remark).performClick());
        Dialog next = ShadowDialog.getLatestDialog();
        ((EditText) next.findViewById(R.id.et_input_remark)).setText("无图评论");
        assertTrue(next.findViewById(R.id.tv_send).performClick());
        waitFor(() -> remarks(102, me) == 1);
        // An empty commentPost shows that the photo picked for the previous comment was not
        // carried into this one.
        assertEquals("", store().remarks.get(0).get("commentPost").getAsString());
    }

    /** 标记: with signs on the picture the sheet lists them, counts each kind, and filters by kind. */
    @Test
    public void signSheetListsRatingsByKind() {
        int me = signIn();
        int other = store().addUser(null, "pw").get("id").getAsInt();
        // Value 3 is one good mark and value 1 is one bad mark, as the counts below expect. No
        // general mark exists, so its count text stays empty.
        store().signs.put(me + ":104", 3);
        store().signs.put(other + ":104", 1);
        PictureDetailsActivity activity = openDetail("104", "104");
        waitFor(() -> "已标记 2".equals(text(activity.getWindow().getDecorView(), R.id.tv_sign)));
        click(activity, R.id.ll_sign);
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("signDialog").getView();
        RecyclerView rv = (RecyclerView) sheet.findViewById(R.id.rv_list);
        waitFor(() -> data(rv).size() == 2);
        assertEquals("2标记", text(sheet, R.id.tv_title_count));
        assertEquals("已标记 2", text(sheet, R.id.tv_sign));
        assertEquals("1", text(sheet, R.id.tv_sign_good));
        assertEquals("1", text(sheet, R.id.tv_sign_bad));
        assertEquals("", text(sheet, R.id.tv_sign_general));
        assertTrue(sheet.findViewById(R.id.tv_sign_bad).performClick());
        waitFor(() -> data(rv).size() == 1);
        // Filtering by bad leaves only the other user's row.
        assertEquals(other, ((PictureSignListBean.ResultListBean) data(rv).get(0)).getUserId());
        // back to all once the row (and the load-more row) is laid out: the answer replaces the row
        laidOut(rv);
        assertTrue(sheet.findViewById(R.id.tv_all_sign).performClick());
        // The test waits for at least two rows and then asserts exactly two, so extra rows fail
        // the assertion instead of leaving the poll waiting.
        waitFor(() -> data(rv).size() >= 2);
        assertEquals(2, data(rv).size());
    }

    /** 相关精选集: the public omnibuses holding the picture; a tap opens one. */
    @Test
    public void omnibusesHoldingAPictureOpenTheOmnibus() {
        signIn();
        PictureAddedOmnibusListActivity activity = Robolectric.buildActivity(PictureAddedOmnibusListActivity.class,
                new Intent().putExtra("id", "102")).setup().get();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv_list);
        // Each poll lays the list out again, because the row appears only after the omnibus list
        // arrives.
        waitFor(() -> row(rv, R.id.tv_top, "日系街拍") != null);
        assertEquals("相关精选集", text(activity.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(row(rv, R.id.tv_top, "日系街拍").performClick());
        Intent next = nextStarted(activity);
        assertEquals(OmnibusDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("id"));
    }

    /** A brand (a blogger of platform 2, the designer of the same id): its shows, its pictures, follow and unfollow. */
    @Test
    public void brandPageListsShowsAndPicturesAndFollows() {
        int me = signIn();
        int brand = store().newId();
        // The same fresh id is given to both the blogger and the designer record, which is how the
        // page ties the shows to this brand in the assertions below.
        JsonObject blogger = parse("{id:%d,nickname:'Dior',headImg:'',platformId:2,parentType:0,fansNum:0,postNum:0,tagList:[]}", brand);
        JsonObject designer = parse("{id:%d,name:'Dior',letter:'D'}", brand);
        JsonObject show = parse("{id:%d,designerId:%d,season:'2019 春夏',city:'巴黎',runwayTime:'2018-09-28',mediaUrl:'',width:600,height:900,averageHue:'0x202020'}", store().newId(), brand);
        List<JsonObject> pictures = Arrays.asList(parse("{id:%d,showId:%s,mediaUrl:'',width:600,height:900,averageHue:'0x202020'}", store().newId(), show.get("id")),
                parse("{id:%d,showId:%s,mediaUrl:'',width:600,height:900,averageHue:'0x202020'}", store().newId(), show.get("id")));
        store().bloggers.add(blogger);
        store().designers.add(designer);
        store().shows.add(show);
        store().showPictures.addAll(pictures);
        // The added records are removed in finally, so a failed assertion does not leave them in
        // the shared store.
        try {
            BrandDetailActivity activity = Robolectric.buildActivity(BrandDetailActivity.class, new Intent().putExtra("id", brand + "")).setup().get();
            View root = activity.getWindow().getDecorView();
            waitFor(() -> "Dior".equals(text(root, R.id.tv_title)));
            // The tab labels count the one show and the two show pictures added above.
            assertEquals("秀场 1", text(root, R.id.tv_tag_show));
            assertEquals("图片 2", text(root, R.id.tv_tag_picture));
            RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv_picture);
            // The show row reads city, then " , ", then season, as built from the show record.
            waitFor(() -> row(rv, R.id.tv_show_season, "巴黎 , 2019 春夏") != null);
            assertTrue(row(rv, R.id.tv_show_season, "巴黎 , 2019 春夏").findViewById(R.id.rv_show_new).performClick());
            Intent next = nextStarted(activity);
            assertEquals(ShowDesignActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(brand, next.getIntExtra("designerId", 0));
            assertEquals(show.get("id").getAsInt(), next.getIntExtra("showId", 0));

            activity.findViewById(R.id.tv_tag_picture).performClick(); // a radio button: no click listener of its own
            // The tab switch replaces the adapter with a ShowBottomAdapter. The poll waits for
            // that swap, for its two pictures, and for at least two bound rows.
            waitFor(() -> rv.getAdapter() instanceof ShowBottomAdapter && data(rv).size() == 2 && laidOut(rv).getChildCount() >= 2);

            click(activity, R.id.tv_unfollow);
            // the stand-in keeps the follow before its answer reaches the screen: wait for the screen
            waitFor(() -> activity.findViewById(R.id.tv_follow).getVisibility() == View.VISIBLE);
            // The store is checked only after the screen has flipped, so the record is already
            // there.
            assertTrue(store().followId(me, brand) != 0);
            click(activity, R.id.tv_follow);
            waitFor(() -> activity.findViewById(R.id.tv_unfollow).getVisibility() == View.VISIBLE);
            assertEquals(0, store().followId(me, brand));

            // a show picture in the detail pager: its brand link opens the brand page
            PictureDetailsActivity detail = Robolectric.buildActivity(PictureDetailsActivity.class, new Intent()
                    .putExtra("picId", pictures.get(0).get("id").getAsString()).putExtra("platformId", 2)).setup().get();
            waitFor(() -> "Dior".equals(text(detail, R.id.tv_name)));
            // For a platform-2 picture, tapping the user block opens the brand page, passing the
            // id as a string.
            click(detail, R.id.cl_user_info);
            Intent brandPage = nextStarted(detail);
            assertEquals(BrandDetailActivity.class.getName(), brandPage.getComponent().getClassName());
            assertEquals(brand + "", brandPage.getStringExtra("id"));
        } finally {
            store().bloggers.remove(blogger);
            store().designers.remove(designer);
            store().shows.remove(show);
            store().showPictures.removeAll(pictures);
        }
    }

    /** 精选 (PopFragmentActivity 2 and 1): a picture goes by id into the tapped omnibus with its note; for a URL the pick goes back to the caller. */
    @Test
    public void popAddsByIdOrPicksAnOmnibusForAUrl() {
        int me = signIn();
        // The third argument differs between the two omnibuses; the later assertions only need
        // their ids.
        int summer = store().addOmnibus(me, "夏天", 0).get("id").getAsInt();
        int winter = store().addOmnibus(me, "冬天", 1).get("id").getAsInt();
        // fragmentId 2 is the add-by-id mode. The tapped omnibus receives picture 101 with the
        // text typed into et_des.
        PopFragmentActivity add = pop(new Intent().putExtra("id", 101).putExtra("omnibusDes", "").putExtra("picUrl", "http://127.0.0.1/p.jpg")
                .putParcelableArrayListExtra("dataBean", null).putExtra("fragmentId", 2));
        RecyclerView rv = (RecyclerView) add.findViewById(R.id.rv_omnibus);
        waitFor(() -> row(rv, R.id.tv_omnibus_name, "夏天") != null);
        ((EditText) add.findViewById(R.id.et_des)).setText("通勤穿搭");
        assertTrue(row(rv, R.id.tv_omnibus_name, "夏天").performClick());
        waitFor(add::isFinishing);
        // Each favoritesOf entry holds the favorite id at index 0, which keys favoriteRemarks, and
        // the omnibus id at index 1.
        int[] entry = store().favoritesOf(me, 101).get(0);
        assertEquals(summer, entry[1]);
        assertEquals("通勤穿搭", store().favoriteRemarks.get(entry[0]));

        // the omnibus used last heads the list, under 最近常用
        PopFragmentActivity byUrl = pop(new Intent().putExtra("picUrl", "http://127.0.0.1/q.jpg").putExtra("fragmentId", 1));
        RecyclerView list = (RecyclerView) byUrl.findViewById(R.id.rv_omnibus);
        // Five rows counting the header row at index 0. The omnibus used just above comes right
        // after it.
        waitFor(() -> data(list).size() == 5);
        assertEquals("最近常用", ((AddOmnibusResultBean) data(list).get(0)).header);
        assertEquals(summer, ((AddOmnibusResultBean) data(list).get(1)).t.getId());
        ((EditText) byUrl.findViewById(R.id.et_des)).setText("冬装");
        assertTrue(row(list, R.id.tv_omnibus_name, "冬天").performClick());
        // In URL mode nothing is written to the store: the pick goes back through setResult with
        // the omnibus id and the note.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(byUrl).getResultCode());
        Intent result = Shadows.shadowOf(byUrl).getResultIntent();
        assertEquals(winter, result.getIntExtra("id", 0));
        assertEquals("冬装", result.getStringExtra("omnibusDes"));
    }

    /** Editing an omnibus entry (PopFragmentActivity 3): sign, note and omnibus are saved together; delete removes the entry. */
    @Test
    public void popEditsAnEntryThenDeletesIt() {
        int me = signIn();
        int summer = store().addOmnibus(me, "夏天", 0).get("id").getAsInt();
        int winter = store().addOmnibus(me, "冬天", 0).get("id").getAsInt();
        // Seeds a favorite of picture 102 in the first omnibus with the note "旧", which both the
        // detail page and the edit screen start from.
        int favoriteId = store().addFavorite(me, summer, 102);
        store().favoriteRemarks.put(favoriteId, "旧");
        // the picture's page opened from the omnibus shows the note, and none once it is cleared
        PictureDetailsActivity detail = Robolectric.buildActivity(PictureDetailsActivity.class,
                new Intent().putExtra("picId", "102").putExtra("omnibusId", summer + "")).setup().get();
        waitFor(() -> "旧".equals(text(detail, R.id.tv_des)));
        PopFragmentActivity edit = pop(new Intent().putExtra("id", 102).putExtra("picUrl", "http://127.0.0.1/p.jpg").putExtra("favoriteId", favoriteId)
                .putExtra("fragmentId", 3).putExtra("signType", 0).putExtra("omnibusDes", "旧").putExtra("omnibusName", "夏天").putExtra("omnibusId", summer + ""));
        View root = edit.getWindow().getDecorView();
        click(edit, R.id.tv_sign_label);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rl_sign_good).performClick());
        // The status label changes as soon as the good option is tapped, before anything is saved.
        assertEquals("超赞", text(root, R.id.tv_sign_status));
        click(edit, R.id.tv_name_label);
        RecyclerView rv = (RecyclerView) edit.findViewById(R.id.rv_omnibus);
        waitFor(() -> row(rv, R.id.tv_omnibus_name, "冬天") != null);
        assertTrue(row(rv, R.id.tv_omnibus_name, "冬天").performClick());
        assertEquals("冬天", text(root, R.id.tv_omnibus_name));
        ((EditText) edit.findViewById(R.id.et_des)).setText("");
        click(edit, R.id.tv_edit_confirm);
        waitFor(edit::isFinishing);
        // The detail page opened earlier hides its note after the save without being reopened, so
        // the save reaches screens that are already open.
        waitFor(() -> detail.findViewById(R.id.tv_des).getVisibility() == View.GONE);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<int[]> entries = store().favoritesOf(me, 102);
        assertEquals(1, entries.size());
        assertEquals(winter, entries.get(0)[1]);
        assertEquals("", store().favoriteRemarks.get(entries.get(0)[0]));
        // The saved sign is 3, the same value the good option stores from the detail page.
        assertEquals(Integer.valueOf(3), store().signs.get(me + ":102"));

        // The favorite id is read again after the edit, because the entry now belongs to the
        // second omnibus.
        PopFragmentActivity again = pop(new Intent().putExtra("id", 102).putExtra("favoriteId", entries.get(0)[0]).putExtra("fragmentId", 3)
                .putExtra("omnibusName", "冬天").putExtra("omnibusId", winter + ""));
        click(again, R.id.tv_delete);
        waitFor(again::isFinishing);
        assertTrue(store().favoritesOf(me, 102).isEmpty());
    }
}
