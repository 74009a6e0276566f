/*
 * Robolectric tests of the blogger, picture, omnibus, report, share and gallery screens against
 * the local server, on a 400 by 2000 dp screen so that long lists lay out many rows. Each test
 * signs in a fresh user, opens a screen from an intent, and finds views by their visible text
 * through withText, or finds the list row that holds them through row. It then taps and waits with
 * waitFor until the screen or the server store shows the result. Dialogs are reached through the
 * latest dialog, and started intents are followed by building the next activity from them.
 */
package com.bravatro.deepfashion;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravatro.deepfashion.fragment.PicClassFragment;
import com.bravatro.deepfashion.ui.BlogActivity;
import com.bravatro.deepfashion.ui.CScreenActivity;
import com.bravatro.deepfashion.ui.CScreenTagActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.ui.OmnibusPopActivity;
import com.bravatro.deepfashion.ui.SharePictureActivity;
import com.bravatro.widget.PullToRefresh;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.BloggerTagActivity;
import com.bravatro.deepfashion.ui.FindBloggerActivity;
import com.bravatro.deepfashion.ui.PicDetailsActivity;
import com.bravatro.deepfashion.ui.FollowInsActivity;
import com.bravatro.deepfashion.ui.ReadInsBloggerActivity;
import com.bravatro.deepfashion.utils.UserSp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Bloggers, pictures, favourites, reports, sharing and the gallery. */
@Config(qualifiers = "w400dp-h2000dp")
public class BloggerPictureTest extends AppTestBase {

    /** Signs in a new user of its own, so that follows and favourites start empty; returns the user id. */
    private static int signIn() {
        // A user with no phone and an empty password, reachable only by its token. Each call
        // creates a new id, so earlier tests' follows and favourites don't show.
        int id = server.store().addUser(null, "").get("id").getAsInt();
        UserSp.setToken(server.store().login(id));
        UserSp.setLogin(true);
        return id;
    }

    /** The shown views under root whose text is the given one. */
    private static List<View> withText(View root, String text) {
        List<View> found = new ArrayList<>();
        // Skips a view that isn't VISIBLE together with its whole subtree, so matches under a
        // hidden parent are not returned.
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        // Matches the whole text exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(withText(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    /** The number of items in the list the recycler view shows. */
    private static int rows(View root, int id) {
        // Counts the adapter's data rather than laid-out children, so rows scrolled off screen
        // count too.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(id)).getAdapter()).getData().size();
    }

    private static View shown(Activity a, String text) {
        List<View> v = withText(a.getWindow().getDecorView(), text);
        // The first match in depth-first order, or null when none is shown.
        return v.isEmpty() ? null : v.get(0);
    }

    private static void waitShown(Activity a, String text) {
        waitFor(() -> shown(a, text) != null);
    }

    /** The list row that holds the view. */
    private static View row(View v) {
        // Climbs until the parent is a RecyclerView. The view must sit inside a list; otherwise
        // the climb runs past the root.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the view with the id in the row that shows the text. */
    private static void tapInRow(Activity a, String text, int id) {
        // Unlike click in AppTestBase, tap doesn't require the click to be handled.
        tap(row(shown(a, text)).findViewById(id));
    }

    private static void search(Activity a, int editId, String text) {
        EditText edit = a.findViewById(editId);
        tap(edit);
        edit.setText(text);
        // The screen starts its search on the keyboard's done action. The idle only runs tasks due
        // now, so the answer still needs waitFor.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void tap(View v) {
        v.performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A view of the dialog shown last. */
    private static View inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Whether the heart of the card shows the picture as saved. */
    private static boolean hearted(View card) {
        ImageView heart = card.findViewById(R.id.iv_like);
        // The heart shows the picture as saved when its drawable was created from like_omnibus.
        return Shadows.shadowOf(heart.getDrawable()).getCreatedFromResId() == R.mipmap.like_omnibus;
    }

    private static PicDetailsActivity picture(int id) {
        Intent intent = new Intent().putExtra("picId", id).putExtra("from", "最新推荐");
        PicDetailsActivity details = Robolectric.buildActivity(PicDetailsActivity.class, intent).setup().get();
        // the header shows before the answer: the blogger's name comes with it
        waitFor(() -> details.findViewById(R.id.fl_share).isShown() && !text(details, R.id.tv_blog).isEmpty());
        return details;
    }

    /** Opens the tag filter from the blogger list, picks one tag and hands the result back; returns the filter's intent. */
    private static Intent pickTag(BlogActivity blogs, String tag) {
        // Opens the tag filter from tv_select, ticks one tag and confirms. The filter's result is
        // then handed to the blogger list by receiveResult, matched to the request intent pick.
        click(blogs, R.id.tv_select);
        Intent pick = nextStarted(blogs);
        BloggerTagActivity tags = Robolectric.buildActivity(BloggerTagActivity.class, pick).setup().get();
        waitShown(tags, tag);
        tap(shown(tags, tag));
        click(tags, R.id.tv_sure);
        Shadows.shadowOf(blogs).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(tags).getResultIntent());
        return pick;
    }

    @Test
    public void discoverBloggersByCategoryAndFilterByTag() {
        signIn();
        BlogActivity blogs = Robolectric.buildActivity(BlogActivity.class).setup().get();
        // The first fragment of the blogger screen is the category page whose list is checked.
        View clothing = blogs.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> withText(clothing, "streetsnap").size() == 1);
        assertTrue(rows(clothing, R.id.recyclerView) >= 2);
        // The filter is opened with type 1, and "欧美" leaves only streetsnap in the list.
        assertEquals(1, pickTag(blogs, "欧美").getIntExtra("type", 0));
        waitFor(() -> rows(clothing, R.id.recyclerView) == 1);
        assertEquals(1, withText(clothing, "streetsnap").size());

        // 女装 as well: nobody has both, so the list empties
        pickTag(blogs, "女装");
        // The tags add up rather than replace each other, so the second tag empties the list.
        waitFor(() -> rows(clothing, R.id.recyclerView) == 0);
    }

    @Test
    public void searchBloggersByNameAndFollowAnUnknownInsAccount() {
        int me = signIn();
        FindBloggerActivity find = Robolectric.buildActivity(FindBloggerActivity.class).setup().get();
        waitShown(find, "streetsnap");
        // "tokyo" finds the blogger shown as "粉丝 5300", and the search term is saved in history.
        search(find, R.id.et_search, "tokyo");
        waitShown(find, "粉丝 5300");
        assertEquals("tokyo", UserSp.getFindHistory());
        tapInRow(find, "粉丝 5300", R.id.pv_blog_header);
        // Taps the avatar, then the row. The first recorded start must be the blogger page for id
        // 2.
        tap(row(shown(find, "粉丝 5300")));
        Intent details = nextStarted(find);
        assertEquals(BlogDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("blogId", 0));

        // "new_look" is not yet collected ("未收录"). Tapping tv_unfollow collects it, and it becomes
        // the user's first follow.
        search(find, R.id.et_search, "new_look");
        waitShown(find, "未收录");
        tapInRow(find, "未收录", R.id.tv_unfollow);
        waitShown(find, "已收录");
        int blogger = Store.find(server.store().bloggers, "nickname", "new_look").get("id").getAsInt();
        assertEquals(blogger, (int) server.store().followed(me).get(0));
        // History keeps the newest term first, separated by commas.
        assertEquals("new_look,tokyo", UserSp.getFindHistory());
    }

    @Test
    public void linkMyInsAccountAndFollowTheBloggersItFollows() {
        int me = signIn();
        FollowInsActivity ins = Robolectric.buildActivity(FollowInsActivity.class).setup().get();
        waitShown(ins, "读取Ins列表");
        click(ins, R.id.tv_add_follow);
        Intent next = nextStarted(ins);
        assertEquals(ReadInsBloggerActivity.class.getName(), next.getComponent().getClassName());

        ReadInsBloggerActivity read = Robolectric.buildActivity(ReadInsBloggerActivity.class, next).setup().get();
        ((EditText) read.findViewById(R.id.et_name)).setText("nobody_here");
        click(read, R.id.tv_right);
        waitFor(() -> "没有找到该INS账号".equals(ShadowToast.getTextOfLatestToast()));
        // Raises moodboard's fan count to 25300 so the preview shows "粉丝 2万", the count in units
        // of ten thousand with the rest dropped.
        Store.find(store().bloggers, "nickname", "moodboard").addProperty("fansNum", 25300);
        ((EditText) read.findViewById(R.id.et_name)).setText("moodboard");
        // The first tap on tv_right looks the account up; the second imports it and closes the
        // page.
        click(read, R.id.tv_right);
        waitShown(read, "粉丝 2万");
        click(read, R.id.tv_right);
        waitFor(read::isFinishing);
        assertEquals("导入成功，待读取数据", ShadowToast.getTextOfLatestToast());
        assertEquals("moodboard", server.store().user(me).get("insAccount").getAsString());

        waitShown(ins, "streetsnap");
        // The linked account itself is not offered in the list of accounts it follows.
        assertNull(shown(ins, "moodboard"));
        tapInRow(ins, "streetsnap", R.id.tv_unfollow);
        waitFor(() -> row(shown(ins, "streetsnap")).findViewById(R.id.tv_follow).isShown());
        // A non-zero followId means the user now follows blogger 1; 0 means no follow, as checked
        // below.
        assertNotEquals(0, server.store().followId(me, 1));
    }

    @Test
    public void bloggerPageShowsProfileAndPictureGrid() {
        signIn();
        Intent intent = new Intent().putExtra("blogId", 1);
        BlogDetailsActivity page = Robolectric.buildActivity(BlogDetailsActivity.class, intent).setup().get();
        // Blogger 1's grid holds 7 pictures, and its tags are shown with a "# " prefix.
        waitFor(() -> rows(page.getWindow().getDecorView(), R.id.rv_picture) == 7);
        waitShown(page, "# 街拍");
        assertNotNull(shown(page, "# 欧美"));
        assertNotNull(shown(page, "streetsnap"));
        tap(page.findViewById(R.id.pv_p_new));
        Intent picture = nextStarted(page);
        assertEquals(PicDetailsActivity.class.getName(), picture.getComponent().getClassName());
        // The newest picture, pv_p_new, opens picture 101.
        assertEquals(101, picture.getIntExtra("picId", 0));
    }

    @Test
    public void followAndUnfollowFromTheBloggerPageUpdatesTheList() {
        int me = signIn();
        BlogActivity blogs = Robolectric.buildActivity(BlogActivity.class).setup().get();
        waitShown(blogs, "streetsnap");
        // The blogger page is opened from a row of the still-open list. Following and unfollowing
        // there must also switch that row's buttons.
        View listRow = row(shown(blogs, "streetsnap"));
        tap(listRow.findViewById(R.id.rl_root));
        Intent intent = nextStarted(blogs);
        BlogDetailsActivity page = Robolectric.buildActivity(BlogDetailsActivity.class, intent).setup().get();
        waitFor(() -> page.findViewById(R.id.tv_unfollow).isShown());
        tap(page.findViewById(R.id.tv_unfollow));
        waitFor(() -> page.findViewById(R.id.tv_follow).isShown());
        assertNotEquals(0, server.store().followId(me, 1));
        // The list row changes with no action on the list activity itself.
        waitFor(() -> row(shown(blogs, "streetsnap")).findViewById(R.id.tv_follow).isShown());

        tap(page.findViewById(R.id.tv_follow));
        waitFor(() -> page.findViewById(R.id.tv_unfollow).isShown());
        assertEquals(0, server.store().followId(me, 1));
        waitFor(() -> row(shown(blogs, "streetsnap")).findViewById(R.id.tv_unfollow).isShown());
    }

    @Test
    public void reportOrShareABloggerFromTheMoreSheet() {
        signIn();
        BlogDetailsActivity page = Robolectric.buildActivity(BlogDetailsActivity.class, new Intent().putExtra("blogId", 2)).setup().get();
        waitShown(page, "# 日系");
        tap(page.findViewById(R.id.fl_more));
        tap(inDialog(R.id.ll_report));
        // The report dialog of the blogger page asks with "该博主涉及".
        assertEquals("该博主涉及", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
        tap(inDialog(R.id.tv_adv));
        waitFor(() -> "成功举报博主，感谢你的支持".equals(ShadowToast.getTextOfLatestToast()));
        // Each report is stored as "kind:id:reason".
        assertTrue(server.store().reports.contains("blogger:2:垃圾广告"));

        tap(page.findViewById(R.id.fl_more));
        tap(inDialog(R.id.ll_share));
        // Choosing share shows the missing-WeChat toast at once; for a blogger, the chat and
        // create-picture entries stay hidden.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(inDialog(R.id.ll_chat).isShown());
        assertFalse(inDialog(R.id.ll_create_picture).isShown());
        tap(inDialog(R.id.ll_qq));
        assertEquals("分享失败：QQ未安装", ShadowToast.getTextOfLatestToast());
    }

    /** A blogger the server can't find: the more sheet still reports the id asked for, and its share does nothing. */
    @Test
    public void aBloggerPageThatFailedToLoadStillReportsTheAskedId() {
        signIn();
        // Blogger id 99999 is not in the store, so the page never gets its data.
        BlogDetailsActivity page = Robolectric.buildActivity(BlogDetailsActivity.class, new Intent().putExtra("blogId", 99999)).setup().get();
        tap(page.findViewById(R.id.fl_more));
        tap(inDialog(R.id.ll_report));
        tap(inDialog(R.id.tv_adv));
        // The report is still sent, under the id the page was asked to show.
        waitFor(() -> server.store().reports.contains("blogger:99999:垃圾广告"));

        tap(page.findViewById(R.id.fl_more));
        tap(inDialog(R.id.ll_share));
        // Sharing a blogger that failed to load does nothing and leaves the page open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void pictureDetailsShowBloggerFullViewSimilarBloggersAndMoreRecommendations() {
        signIn();
        PicDetailsActivity details = picture(101);
        View screen = details.getWindow().getDecorView();
        waitFor(() -> "streetsnap".equals(text(screen, R.id.tv_blog)));
        // The expected count of times picture 101 has been chosen is the number of favourite
        // entries whose element 2 is 101.
        long chosen = server.store().favorites.values().stream().filter(f -> f[2] == 101).count();
        // The line is the upload time, two spaces, then the chosen count inside the fixed text.
        assertEquals("2019-03-28 10:00:00  该时尚已被精选 " + chosen + " 次", text(screen, R.id.tv_blog_time));
        waitFor(() -> rows(screen, R.id.rv_blogger) == 3);

        tap(details.findViewById(R.id.pv_p_new));
        PopupWindow full = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(full.isShowing());
        // Saving from the full view writes into the "DF相册" folder of external storage, so the test
        // compares its file count before and after.
        java.io.File album = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DF相册");
        int saved = album.exists() ? album.list().length : 0;
        tap(full.getContentView().findViewById(R.id.pv_down));
        try {
            waitFor(() -> album.exists() && album.list().length > saved);
        } catch (NullPointerException robolectricImageDecoder) {
            // the picture is written; MediaStore.insertImage then fails inside Robolectric's image decoder
        }
        assertEquals(saved + 1, album.list().length);
        tap(full.getContentView().findViewById(R.id.pv_dialog));
        // Tapping the picture in the full view closes the popup.
        assertFalse(full.isShowing());

        tap(details.findViewById(R.id.rl_p_blog));
        // The blogger bar opens blogger 1, and the first similar blogger opens blogger 2.
        assertEquals(1, nextStarted(details).getIntExtra("blogId", 0));
        RecyclerView similar = details.findViewById(R.id.rv_blogger);
        tap(similar.getChildAt(0).findViewById(R.id.card_root));
        Intent blogger = nextStarted(details);
        assertEquals(BlogDetailsActivity.class.getName(), blogger.getComponent().getClassName());
        assertEquals(2, blogger.getIntExtra("blogId", 0));

        // The recommendations load 24 at first; scrolling to the last one loads 3 more.
        waitFor(() -> rows(screen, R.id.rv_fashRecom) == 24);
        RecyclerView grid = details.findViewById(R.id.rv_fashRecom);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        waitFor(() -> rows(screen, R.id.rv_fashRecom) == 27);
    }

    @Test
    public void heartSavesToTheDefaultOmnibusAndRemovesAfterConfirming() {
        int me = signIn();
        // Gallery for category "连衣裙", type 1, with tag id "11".
        Intent intent = new Intent().putExtra("type", 1).putExtra("tagName", "连衣裙").putExtra("tagId", "11");
        CScreenActivity gallery = Robolectric.buildActivity(CScreenActivity.class, intent).setup().get();
        RecyclerView grid = ((PullToRefresh) gallery.findViewById(R.id.rv_screen)).getRecyclerView();
        waitFor(() -> grid.getChildCount() > 0);
        View card = grid.getChildAt(0);
        tap(card.findViewById(R.id.fl_like));
        // The first heart puts picture 101 into the user's default omnibus and nowhere else.
        int folder = server.store().defaultOmnibus(me).get("id").getAsInt();
        waitFor(() -> hearted(grid.getChildAt(0)));
        assertEquals(java.util.Collections.singletonList(101), server.store().picturesOf(folder));

        tap(grid.getChildAt(0).findViewById(R.id.fl_like));
        // Removing through the heart asks for confirmation first.
        tap(inDialog(R.id.tv_confirm));
        waitFor(() -> !hearted(grid.getChildAt(0)));
        assertTrue(server.store().picturesOf(folder).isEmpty());
        // the grid keeps its filter when the heart's event goes round
        assertEquals(2, ((ViewGroup) gallery.findViewById(R.id.ll_choosed)).getChildCount());
        // The second chip opens the filter with categoryId "11".
        tap(((ViewGroup) gallery.findViewById(R.id.ll_choosed)).getChildAt(1));
        assertEquals("11", nextStarted(gallery).getStringExtra("categoryId"));

        // inside an omnibus the heart takes the picture out of that omnibus only
        tap(grid.getChildAt(0).findViewById(R.id.fl_like));
        // Saves 101 again, so that it can be removed from inside the omnibus.
        waitFor(() -> server.store().picturesOf(folder).contains(101));
        org.robolectric.android.controller.ActivityController<OmnibusDetailActivity> page = Robolectric.buildActivity(
                OmnibusDetailActivity.class, new Intent().putExtra("id", folder + "")).setup();
        OmnibusDetailActivity omnibus = page.get();
        RecyclerView pictures = ((PullToRefresh) omnibus.findViewById(R.id.rv_omnibus)).getRecyclerView();
        // Position 1 is the first child that has a heart.
        waitFor(() -> pictures.getChildCount() > 1 && pictures.getChildAt(1).findViewById(R.id.fl_like) != null);
        tap(pictures.getChildAt(1).findViewById(R.id.fl_like));
        tap(inDialog(R.id.tv_confirm));
        waitFor(() -> server.store().picturesOf(folder).isEmpty());
        page.pause().stop().destroy(); // off the event bus: later tests sign in other users
    }

    @Test
    public void addAPictureToAChosenOrANewOmnibusAndRemoveIt() {
        int me = signIn();
        int mine = server.store().addOmnibus(me, "夏日", 0).get("id").getAsInt();
        PicDetailsActivity details = picture(102);
        tap(details.findViewById(R.id.tv_unomnibus));
        RecyclerView omnibuses = (RecyclerView) inDialog(R.id.recyclerview);
        // The dialog lists 2 rows: row 0 opens omnibus creation, and row 1 is the user's "夏日".
        waitFor(() -> rows(omnibuses.getRootView(), R.id.recyclerview) == 2);
        tap(omnibuses.getChildAt(1));
        // Once saved, tv_omnibus takes the place of tv_unomnibus.
        waitFor(() -> details.findViewById(R.id.tv_omnibus).isShown());
        assertTrue(server.store().picturesOf(mine).contains(102));

        tap(details.findViewById(R.id.tv_omnibus));
        tap(inDialog(R.id.tv_confirm));
        waitFor(() -> details.findViewById(R.id.tv_unomnibus).isShown());
        assertFalse(server.store().picturesOf(mine).contains(102));

        tap(details.findViewById(R.id.tv_unomnibus));
        RecyclerView again = (RecyclerView) inDialog(R.id.recyclerview);
        waitFor(() -> again.getChildCount() == 2);
        tap(again.getChildAt(0));
        Intent create = nextStarted(details);
        assertEquals(OmnibusPopActivity.class.getName(), create.getComponent().getClassName());
        OmnibusPopActivity pop = Robolectric.buildActivity(OmnibusPopActivity.class, create).setup().get();
        ((EditText) pop.findViewById(R.id.tv_omnibus_name)).setText("新的");
        click(pop, R.id.tv_right);
        // Creating the omnibus saves picture 102 into it at once, and the details page then shows
        // the picture as saved.
        waitFor(pop::isFinishing);
        int created = Store.find(server.store().omnibuses, "name", "新的").get("id").getAsInt();
        assertEquals(java.util.Collections.singletonList(102), server.store().picturesOf(created));
        assertTrue(details.findViewById(R.id.tv_omnibus).isShown());

        tap(details.findViewById(R.id.tv_omnibus));
        tap(inDialog(R.id.tv_confirm));
        waitFor(() -> details.findViewById(R.id.tv_unomnibus).isShown());
        assertTrue(server.store().picturesOf(created).isEmpty());
    }

    @Test
    public void reportAPicture() {
        signIn();
        PicDetailsActivity details = picture(103);
        click(details, R.id.fl_report);
        assertEquals("该图片涉及", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
        tap(inDialog(R.id.tv_harass));
        waitFor(() -> "成功举报图片，感谢你的支持".equals(ShadowToast.getTextOfLatestToast()));
        // The picture report is stored with the chosen reason.
        assertTrue(server.store().reports.contains("picture:103:骚扰他人"));
    }

    @Test
    public void shareAPictureToQQAndQZoneOrAsAGeneratedImage() {
        signIn();
        PicDetailsActivity details = picture(104);
        tap(details.findViewById(R.id.fl_share));
        // Sharing a picture shows the missing-WeChat toast at once and hides moments; a failed
        // QZone share closes the sheet.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(inDialog(R.id.ll_moments).isShown());
        tap(inDialog(R.id.ll_zone));
        assertEquals("分享失败：QQ未安装", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tap(details.findViewById(R.id.fl_share));
        tap(inDialog(R.id.ll_create_picture));
        Intent generate = nextStarted(details);
        assertEquals(SharePictureActivity.class.getName(), generate.getComponent().getClassName());
        SharePictureActivity share = Robolectric.buildActivity(SharePictureActivity.class, generate).setup().get();
        // The generated image page shows the name of picture 104's blogger.
        assertEquals("moodboard", text(share.getWindow().getDecorView(), R.id.tv_name));
        click(share, R.id.tv_save);
        // The save toast ends with the album folder's path.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("/DF相册"));
        click(share, R.id.tv_share);
        // The share sheet opened from the generated image hides the create-picture entry.
        assertFalse(inDialog(R.id.ll_create_picture).isShown());
        tap(inDialog(R.id.ll_qq));
        assertEquals("分享失败：QQ未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryTabTagsOpenTheirMatchingPictures() {
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.tv_tab_picture);
        List<View> pages = new ArrayList<>();
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            collectPages(f, pages);
        }
        // The gallery tab holds three PicClassFragment pages: index 0 shows categories, and the
        // other two show tag lists.
        assertEquals(3, pages.size());
        waitFor(() -> withText(pages.get(1), "格纹").size() == 1 && withText(pages.get(2), "丝绸").size() == 1);
        View category = pages.get(0);
        waitShown(home, "连衣裙");
        // Tapping "夹克" in the category page brings up its entry "外套".
        tap(row(withText(category, "夹克").get(0)));
        waitFor(() -> withText(category, "外套").size() == 1);
        tap(row(withText(pages.get(1), "格纹").get(0)));
        Intent next = nextStarted(home);
        assertEquals(CScreenActivity.class.getName(), next.getComponent().getClassName());
        // A tag opens the gallery with type 2 and its tag id, and the grid then holds 18 pictures.
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals("22", next.getStringExtra("tagId"));

        CScreenActivity gallery = Robolectric.buildActivity(CScreenActivity.class, next).setup().get();
        RecyclerView grid = ((PullToRefresh) gallery.findViewById(R.id.rv_screen)).getRecyclerView();
        waitFor(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 18);
        assertEquals("格纹", ((TextView) ((ViewGroup) gallery.findViewById(R.id.ll_choosed)).getChildAt(0)).getText().toString());
    }

    private static void collectPages(android.support.v4.app.Fragment f, List<View> pages) {
        if (f instanceof PicClassFragment) {
            pages.add(f.getView());
        }
        // Only added fragments are searched for children, since getChildFragmentManager throws on
        // a fragment that isn't attached.
        if (f.isAdded()) {
            for (android.support.v4.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                collectPages(child, pages);
            }
        }
    }

    @Test
    public void refineTheGalleryFilterShowsTheCountAndReloadsTheGrid() {
        signIn();
        Intent intent = new Intent().putExtra("type", 1).putExtra("tagName", "连衣裙").putExtra("tagId", "11");
        CScreenActivity gallery = Robolectric.buildActivity(CScreenActivity.class, intent).setup().get();
        ViewGroup chips = gallery.findViewById(R.id.ll_choosed);
        RecyclerView grid = ((PullToRefresh) gallery.findViewById(R.id.rv_screen)).getRecyclerView();
        // The category shows 14 pictures, and its second chip opens the tag picker.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 14);
        tap(chips.getChildAt(1));
        Intent pick = nextStarted(gallery);
        assertEquals(CScreenTagActivity.class.getName(), pick.getComponent().getClassName());

        CScreenTagActivity tags = Robolectric.buildActivity(CScreenTagActivity.class, pick).setup().get();
        // The picker counts the current matches: "共 14 枚", falling to "共 3 枚" after Gucci is
        // ticked.
        waitFor(() -> "共 14 枚".equals(text(tags.getWindow().getDecorView(), R.id.tv_tag_count)));
        waitShown(tags, "Gucci");
        // The current category comes pre-checked, and "外套" is not offered for it.
        assertTrue(((android.widget.CheckBox) shown(tags, "连衣裙")).isChecked());
        assertNull(shown(tags, "外套"));
        tap(shown(tags, "Gucci"));
        waitFor(() -> "共 3 枚".equals(text(tags.getWindow().getDecorView(), R.id.tv_tag_count)));
        click(tags, R.id.tv_save);
        assertTrue(tags.isFinishing());
        waitFor(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 3);
        assertEquals(3, chips.getChildCount());
        // The new chip shows "Gucci" shortened to "Gu...".
        assertEquals("Gu...", ((TextView) chips.getChildAt(1)).getText().toString());
        tap(chips.getChildAt(2));
        CScreenTagActivity none = Robolectric.buildActivity(CScreenTagActivity.class, nextStarted(gallery)).setup().get();
        // Reset and save clear the filter to one with no matches, so the empty view shows and the
        // grid is GONE.
        click(none, R.id.tv_reset);
        click(none, R.id.tv_save);
        assertTrue(gallery.findViewById(R.id.ll_empty).isShown());
        assertEquals(View.GONE, gallery.findViewById(R.id.rv_screen).getVisibility());
    }
}
