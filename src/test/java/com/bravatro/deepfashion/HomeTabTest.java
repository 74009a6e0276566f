/*
 * Drives the home-tab screens under Robolectric against the server fixture from AppTestBase, whose
 * store the tests seed and read directly. Screens are checked by the intents they start, their
 * adapter data and their view state. Helpers sign a user in by putting a token both in the
 * server's token map and in UserSp, then build activities and find fragments and lists. Every tap
 * and wait goes through settle, which runs the main looper while pushing the shadow clock forward
 * so that delayed and reposted work completes. The cases cover the WeChat entry path through the
 * launcher, the recommended feed with paging and refresh, banner link actions, search history,
 * omnibus filters with collect, and the subscription feed with a retried page.
 */
package com.bravatro.deepfashion;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.fragment.AdsOmnibusListFragment;
import com.bravatro.deepfashion.fragment.InsFragment;
import com.bravatro.deepfashion.fragment.SubscriFragment;
import com.bravatro.deepfashion.ui.ArticleActivity;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.FindPictureActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.ui.PicDetailsActivity;
import com.bravatro.deepfashion.ui.WebViewActivity;
import com.bravatro.deepfashion.ui.WellComeActivity;
import com.bravatro.deepfashion.utils.UserSp;
import com.bravatro.deepfashion.wxapi.WXEntryActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home tab (推荐, 精选集), the WeChat deep link and the subscription feed. */
public class HomeTabTest extends AppTestBase {

    /**
     * The token string is built from the id, so login(3) yields "token-of-user-3". Calling it
     * again for the same id overwrites the same map entry. The server must know the token before
     * UserSp hands it to requests.
     */
    private static void login(int userId) {
        server.store().tokens.put("token-of-user-" + userId, userId);
        UserSp.setToken("token-of-user-" + userId);
        UserSp.setLogin(true);
    }

    private static HomeActivity home(int userId) {
        // Signs in before building, so HomeActivity starts already logged in. setup() takes the
        // activity through create, start and resume and makes it visible.
        login(userId);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * The unchecked cast is guarded by the isInstance check above it, so it cannot fail.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(AppCompatActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type, or fails the test if none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(View root) {
        return (RecyclerView) root.findViewById(R.id.mPullRv);
    }


    /**
     * Like waitFor, but the host's clock moves on, 16 ms a step, while it waits, so the pull-to-refresh
     * header's scroll (which re-posts itself until its time is up) ends; waits until no task is due.
     */
    private static void settle(BooleanSupplier condition) {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        // The deadline uses the real wall clock because the loop advances the shadow SystemClock
        // itself. A shadow-time deadline would move along with it, so ten real seconds bound the
        // wait instead.
        long end = System.currentTimeMillis() + 10000;
        // The loop continues while the condition is false or any task is still due. Even settle(()
        // -> true) therefore drains pending work before it returns.
        while (!condition.getAsBoolean() || due(looper)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each outer step covers 16 ms of shadow time, about one frame.
            long until = SystemClock.uptimeMillis() + 16;
            // Due tasks run one at a time, with the clock moved 1 ms after each. A task that
            // reposts itself with a delay then becomes due later, instead of running forever at
            // the same instant.
            while (due(looper) && SystemClock.uptimeMillis() < until) {
                looper.runOneTask();
                ShadowSystemClock.advanceBy(1, TimeUnit.MILLISECONDS);
            }
            // If the tasks used less than the frame, the clock jumps to the frame's end. For
            // example, three tasks finishing at +3 ms leave a 13 ms jump.
            if (SystemClock.uptimeMillis() < until) ShadowSystemClock.advanceBy(until - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
            try {
                // Sleeping in real time lets threads other than the main looper run between steps.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static void tap(View view) {
        // performClick returns true only when a click listener is attached, so tapping an inert
        // view fails here. The settle afterwards drains whatever the click posted.
        assertTrue(view.performClick());
        settle(() -> true);
    }

    /** Taps the item at the adapter position (header views count), or a view in it, after laying it out. */
    private static void clickItem(RecyclerView rv, int position, int viewId) {
        // Scrolling first makes the RecyclerView lay out that row, and settle waits until its
        // holder exists. A viewId of 0 taps the whole row.
        rv.scrollToPosition(position);
        settle(() -> rv.findViewHolderForAdapterPosition(position) != null);
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        tap(viewId == 0 ? item : item.findViewById(viewId));
    }

    /** Scrolls to the last row (the load-more row), which asks for the next page. */
    private static void scrollToEnd(RecyclerView rv) {
        // The position is the adapter's own last one, counting any header and footer rows.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle(() -> true);
    }

    private static String lastRowText(RecyclerView rv) {
        scrollToEnd(rv);
        // This assumes the last row's item view is itself a TextView, the load-more status text.
        return ((TextView) rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView).getText().toString();
    }

    @Test
    public void weChatMessageOpensTheSharedContentThroughTheLauncher() {
        // Each case is {extInfo sent with the message, activity expected to open, extra carrying
        // the id}. For example, "blogId=101" must reach PicDetailsActivity with picId 101.
        String[][] cases = {{"blogId=101", PicDetailsActivity.class.getName(), "picId"},
                {"bloggerId=2", BlogDetailsActivity.class.getName(), "blogId"},
                {"folderId=4", OmnibusDetailActivity.class.getName(), "id"}};
        login(1);
        for (String[] c : cases) {
            WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).create().get();
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = c[0];
            ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
            req.message = new WXMediaMessage(obj);
            wx.onReq(req);
            // The entry activity must finish and hand over to the launcher screen rather than
            // opening the content itself.
            assertTrue(wx.isFinishing());
            Intent launcher = nextStarted(wx);
            assertEquals(WellComeActivity.class.getName(), launcher.getComponent().getClassName());

            WellComeActivity well = Robolectric.buildActivity(WellComeActivity.class, launcher).setup().get();
            // This advances 2.1 s of shadow time so the welcome screen has started the home screen
            // before nextStarted(well) reads that intent.
            ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextStarted(well)).setup().get();
            Intent opened = nextStarted(home);
            // Intents without a component are implicit ones; the loop skips them until one names
            // an activity.
            while (opened.getComponent() == null) {
                opened = nextStarted(home); // skip the storage permission request made by the home page
            }
            assertEquals(c[1], opened.getComponent().getClassName());
            // The value after '=' must come back as the extra. It is compared as text, so
            // "folderId=4" must yield "4" whatever type the extra has.
            assertEquals(c[0].split("=")[1], String.valueOf(opened.getExtras().get(c[2])));
            // The open type kept in RhApp must be cleared once the target opens, so the next case
            // starts without leftover state.
            assertNull(RhApp.getInstance().getOpenActivityType());
        }
    }

    @Test
    public void recommendedFeedPagesRefreshesAndOpensBannerOmnibusAndArticles() {
        HomeActivity home = home(1);
        View ins = fragment(home, InsFragment.class).getView();
        final RecyclerView rv = list(ins);
        final BaseQuickAdapter feed = adapter(rv);
        // The first page holds 24 items and a load-more adds 4, giving 28. Another load-more then
        // shows the end text and leaves the count unchanged.
        settle(() -> feed.getData().size() == 24);
        scrollToEnd(rv);
        settle(() -> feed.getData().size() == 28);
        scrollToEnd(rv);
        // lastRowText scrolls to the end each time the condition is checked.
        settle(() -> "没有更多数据了".equals(lastRowText(rv)));
        assertEquals(28, feed.getData().size());
        // the home tab tapped again: first back to the top, then a pull to refresh
        tap(home.findViewById(R.id.tv_tab_home));
        // canScrollVertically(-1) being false means the list is back at its top.
        assertFalse(rv.canScrollVertically(-1));
        tap(home.findViewById(R.id.tv_tab_home));
        // The second tap refreshes, and the feed resets to the first page of 24.
        settle(() -> feed.getData().size() == 24);

        // banner -> web page
        ViewGroup pages = (ViewGroup) ((ViewGroup) ins.findViewById(R.id.banner)).getChildAt(0);
        // The banner's first child is the page container; its children are the banner pages.
        settle(() -> pages.getChildCount() > 0);
        tap(pages.getChildAt(0));
        Intent web = nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/banner/1", web.getStringExtra("url"));

        // featured omnibus -> its page; "more" -> the 精选集 page
        RecyclerView omnibus = (RecyclerView) ins.findViewById(R.id.rv_omnibus);
        // Two featured omnibuses are expected. Tapping the first sends its id as the string "1"
        // together with isCollection true.
        settle(() -> adapter(omnibus).getData().size() == 2);
        clickItem(omnibus, 0, 0);
        Intent detail = nextStarted(home);
        assertEquals(OmnibusDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
        assertTrue(detail.getBooleanExtra("isCollection", false));
        tap(ins.findViewById(R.id.tv_omnibus_more));
        // The "more" link switches the home ViewPager to page index 3.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vp_home)).getCurrentItem());

        // article column -> list -> article page
        tap(ins.findViewById(R.id.cv_article));
        // The article column opens its own activity, which is built here so its list can be
        // tapped.
        Intent articles = nextStarted(home);
        assertEquals(ArticleActivity.class.getName(), articles.getComponent().getClassName());
        ArticleActivity column = Robolectric.buildActivity(ArticleActivity.class, articles).setup().get();
        RecyclerView articleList = list(column.getWindow().getDecorView());
        settle(() -> adapter(articleList).getData().size() == 3);
        // The tap goes to the ll_root view inside the row at position 1. That row shows "02-02"
        // and opens its url.
        clickItem(articleList, 1, R.id.ll_root);
        assertEquals("02-02", text(articleList.findViewHolderForAdapterPosition(1).itemView, R.id.tv_time));
        assertEquals("https://example.com/article/2", nextStarted(column).getStringExtra("url"));
    }

    @Test
    public void bannerPageLinksFollowTheBloggerAndAddThePictureToAnOmnibus() {
        login(2);
        // The banner page is opened directly with a url extra. Links are then fed straight to the
        // page's WebViewClient rather than loaded.
        Intent intent = new Intent(RhApp.getInstance(), WebViewActivity.class).putExtra("url", "https://example.com/banner/1");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.webView);
        WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();

        // A subscribe link with bloggerId 4 must make the store record user 2 as following blogger
        // 4.
        client.shouldOverrideUrlLoading(webView, "dfapp:action?type=subscribe&bloggerId=4");
        settle(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().followed(2).contains(4));

        client.shouldOverrideUrlLoading(webView, "dfapp:action?type=favorite&blogId=120");
        // A favorite link opens a dialog listing omnibuses. The test waits for more than one entry
        // and taps position 1, after which the store's picturesOf(2) must contain 120.
        RecyclerView omnibuses = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        settle(() -> adapter(omnibuses).getData().size() > 1);
        clickItem(omnibuses, 1, 0);
        settle(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().picturesOf(2).contains(120));
    }

    @Test
    public void keywordSearchShowsResultsKeepsHistoryAndRefusesAnEmptyKeyword() {
        login(1);
        // Clearing the saved history makes the first assertions start from null.
        UserSp.setFindPictureHistory(null);
        FindPictureActivity find = Robolectric.buildActivity(FindPictureActivity.class).setup().get();
        EditText box = (EditText) find.findViewById(R.id.et_search);
        // A keyword of only spaces must be refused: nothing is saved, and neither the loading text
        // nor the result list is shown.
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle(() -> true);
        assertNull(UserSp.getFindPictureHistory());
        assertEquals(View.GONE, find.findViewById(R.id.tv_search_loading).getVisibility());
        assertEquals(View.GONE, find.findViewById(R.id.rv_search_result).getVisibility());

        // A real keyword yields 7 results, and that keyword becomes the saved history string.
        box.setText("streetsnap");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView results = (RecyclerView) find.findViewById(R.id.rv_search_result);
        settle(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(7, adapter(results).getData().size());
        assertEquals("streetsnap", UserSp.getFindPictureHistory());

        // the next visit shows the keyword as a history tag, which searches again
        FindPictureActivity again = Robolectric.buildActivity(FindPictureActivity.class).setup().get();
        // A new activity reads the saved history into tags. Tapping a tag searches again, and
        // tv_clear sets the history back to null.
        ViewGroup tags = (ViewGroup) again.findViewById(R.id.fl_tag);
        assertEquals("streetsnap", ((TextView) tags.getChildAt(0)).getText().toString());
        tap(tags.getChildAt(0));
        RecyclerView again2 = (RecyclerView) again.findViewById(R.id.rv_search_result);
        settle(() -> adapter(again2).getData().size() == 7);
        tap(again.findViewById(R.id.tv_clear));
        assertNull(UserSp.getFindPictureHistory());
    }

    @Test
    public void publicOmnibusesByThemeAndSortWithCollect() {
        HomeActivity home = home(1);
        // This is the same "more" link as in the feed test, and it brings the omnibus list
        // fragment into view.
        tap(fragment(home, InsFragment.class).getView().findViewById(R.id.tv_omnibus_more));
        AdsOmnibusListFragment fragment = fragment(home, AdsOmnibusListFragment.class);
        View root = fragment.getView();
        RecyclerView rv = list(root);
        // Unfiltered, the list holds 3 omnibuses.
        settle(() -> adapter(rv).getData().size() == 3);
        // view_mask belongs to the host activity, not the fragment, so it is looked up on home.
        View mask = home.findViewById(R.id.view_mask);

        // theme panel: pick 印花
        tap(root.findViewById(R.id.tv_theme));
        // Opening the theme panel also shows the host's mask. Picking the theme at position 2
        // hides both, relabels tv_theme and narrows the list to 1.
        RecyclerView themes = (RecyclerView) root.findViewById(R.id.rv_theme);
        settle(() -> themes.getVisibility() == View.VISIBLE && mask.getVisibility() == View.VISIBLE);
        assertEquals(4, adapter(themes).getData().size());
        clickItem(themes, 2, 0);
        assertEquals(View.GONE, themes.getVisibility());
        assertEquals(View.GONE, mask.getVisibility());
        assertEquals("印花", ((TextView) root.findViewById(R.id.tv_theme)).getText().toString());
        settle(() -> adapter(rv).getData().size() == 1);

        // sort panel, closed by the host's mask, then the rank order
        tap(root.findViewById(R.id.tv_defalut_sort));
        // Tapping the mask closes the sort panel (ll) without choosing. Reopening it and picking
        // tv2 closes it and changes the label.
        settle(() -> mask.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll).getVisibility());
        tap(home.findViewById(R.id.view_mask));
        assertEquals(View.GONE, root.findViewById(R.id.ll).getVisibility());
        tap(root.findViewById(R.id.tv_defalut_sort));
        tap(root.findViewById(R.id.tv2));
        assertEquals(View.GONE, root.findViewById(R.id.ll).getVisibility());
        assertEquals("收藏最多", ((TextView) root.findViewById(R.id.tv_defalut_sort)).getText().toString());

        // collect, then uncollect omnibus 2
        settle(() -> adapter(rv).getData().size() == 1);
        // The star in row 0 toggles: the store's collects entry for 2 first gains 1, then loses
        // it.
        clickItem(rv, 0, R.id.rl_star);
        settle(() -> server.store().collects.get(2).contains(1));
        clickItem(rv, 0, R.id.rl_star);
        settle(() -> !server.store().collects.get(2).contains(1));
    }

    @Test
    public void subscriptionFeedIsEmptyUntilBloggersAreFollowedAndTheTabReselectedRefreshesIt() {
        // The test expects user 3's feed to start empty, showing ll_empty.
        HomeActivity home = home(3);
        tap(home.findViewById(R.id.tv_tab_subscri));
        View root = fragment(home, SubscriFragment.class).getView();
        RecyclerView rv = list(root);
        settle(() -> root.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // Follows are seeded straight into the store. Reselecting the tab must refresh the feed to
        // 14 items.
        server.store().follow(3, 1);
        server.store().follow(3, 2);
        tap(home.findViewById(R.id.tv_tab_subscri));
        settle(() -> adapter(rv).getData().size() == 14);
        assertEquals(View.GONE, root.findViewById(R.id.ll_empty).getVisibility());
        // After scrolling away from the top, reselecting the tab must scroll the list back to the
        // top.
        scrollToEnd(rv);
        assertTrue(rv.canScrollVertically(-1));
        tap(home.findViewById(R.id.tv_tab_subscri));
        assertFalse(rv.canScrollVertically(-1));
    }

    /** A later page the server refuses (the session ended) shows the retry row; signed in again, the retry loads that same page. */
    @Test
    public void aRefusedLaterPageOfTheSubscriptionFeedIsRetriedFromTheSameOffset() {
        // addUser returns the new user as JSON, and its id is read from there. Following bloggers
        // 1 to 4 gives a first page of 24.
        int user = server.store().addUser(null, "pw").get("id").getAsInt();
        for (int blogger = 1; blogger <= 4; blogger++) {
            server.store().follow(user, blogger);
        }
        HomeActivity home = home(user);
        tap(home.findViewById(R.id.tv_tab_subscri));
        RecyclerView rv = list(fragment(home, SubscriFragment.class).getView());
        settle(() -> adapter(rv).getData().size() == 24);
        // Removing the token only on the server side makes the next page request fail while the
        // app still sends the same token. The failure text then appears in the last row.
        server.store().tokens.remove("token-of-user-" + user);
        settle(() -> "加载失败，点击重试".equals(lastRowText(rv)));
        // Re-registering the same token and tapping the retry row must bring the total to 28. This
        // means the retried page continues after the 24 already shown.
        login(user);
        tap(rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView);
        settle(() -> adapter(rv).getData().size() == 28);
    }
}
