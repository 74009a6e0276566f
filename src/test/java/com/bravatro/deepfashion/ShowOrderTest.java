/*
 * Robolectric UI tests walk the runway-show and order-fair screens against the server store that
 * AppTestBase provides. Each test builds an activity, either HomeActivity switched to a tab or a
 * detail screen from a hand-made Intent, waits for its lists to fill, presses views, and then
 * checks the next started Intent's extras or the store's state. The helpers share one rule: a
 * RecyclerView binds rows only after a layout pass, so item, texts and tap first force a 1080×6000
 * px layout. count and cards read the BaseQuickAdapter's data list, so header, empty and load-more
 * rows never count there.
 */
package com.bravatro.deepfashion;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravatro.deepfashion.fragment.BrandChooseFragment;
import com.bravatro.deepfashion.fragment.OrderFragment;
import com.bravatro.deepfashion.fragment.ShowFragment;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.OrderBrandPicDetailsActivity;
import com.bravatro.deepfashion.ui.OrderPicDetailsActivity;
import com.bravatro.deepfashion.ui.ShowDesignActivity;
import com.bravatro.deepfashion.ui.ShowDesignerActivity;
import com.bravatro.deepfashion.ui.ShowDetailsActivity;
import com.bravatro.deepfashion.ui.ShowSeasonActivity;
import com.bravatro.deepfashion.ui.ShowSeasonRunActivity;
import com.bravatro.deepfashion.utils.UserSp;
import com.bravatro.widget.PullToRefresh;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Runway shows and order fairs. */
public class ShowOrderTest extends AppTestBase {

    /**
     * Runs before every test. The token is registered for user 1 in the server store and saved
     * with the logged-in flag in UserSp, so the app's requests carry a token the server maps to a
     * user.
     */
    @Before
    public void logIn() {
        server.store().tokens.put("token-of-user-1", 1);
        UserSp.setToken("token-of-user-1");
        UserSp.setLogin(true);
    }



    /** Lets the drawer's slide run to its end, as the frames would. */
    private static void settle(DrawerLayout drawer) {
        // 30 steps of 50 ms give 1.5 s of main-looper time. Calling computeScroll after each step
        // moves the slide on, so isDrawerOpen then sees the end state.
        for (int i = 0; i < 30; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /**
     * EXACTLY specs force this size whatever the view asks for. The 6000 px height lets a
     * RecyclerView create and bind many rows in one pass, and binding the load-more row can ask
     * the adapter for the next page.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
    }

    /** The item view at an adapter position, after a layout pass. */
    private static View item(RecyclerView rv, int position) {
        layout(rv);
        // A position outside the laid-out rows has no holder, so this gives null and the
        // dereference throws.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Texts of the shown rows, in order. */
    private static List<String> texts(RecyclerView rv, int id) {
        layout(rv);
        List<String> list = new ArrayList<>();
        // Only laid-out children are scanned, and rows whose view with this id is missing or
        // hidden are skipped. In a list with section headers, for example, only the header rows
        // add their letter or year.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE) {
                list.add(((TextView) v).getText().toString());
            }
        }
        return list;
    }

    /** Taps the row showing the text (its text view when that takes clicks, else the row). */
    private static void tap(RecyclerView rv, String text) {
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches case-insensitive substrings, so the equals check below
            // keeps only a view whose whole text is the wanted one.
            rv.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View v : found) {
                if (v.getVisibility() == View.VISIBLE && ((TextView) v).getText().toString().equals(text)) {
                    // assertTrue fails when performClick finds no listener on the chosen view;
                    // idle then runs the work the click posted.
                    assertTrue((v.hasOnClickListeners() ? v : rv.getChildAt(i)).performClick());
                    idle();
                    return;
                }
            }
        }
        // Reached when no visible, laid-out row shows exactly this text.
        throw new AssertionError("no row " + text);
    }

    /**
     * Returns the first attached fragment of the type from the support fragment manager, and fails
     * with the type's simple name when there is none.
     */
    private static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static RecyclerView list(View root, int pullId) {
        return ((PullToRefresh) root.findViewById(pullId)).getRecyclerView();
    }

    private static int count(RecyclerView rv) {
        // Counts data items only, unlike getItemCount, which also counts header, footer, empty and
        // load-more rows.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** The order-fair cards loaded, without laying the rows out (that would ask for the next page). */
    private static List<String> cards(RecyclerView rv) {
        List<String> list = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            // Every data item is cast to OrderPicBean, so an item of another type throws
            // ClassCastException; each entry reads as brand then season, e.g. "Gucci 2019 春夏".
            com.bravatro.deepfashion.bean.OrderPicBean card = (com.bravatro.deepfashion.bean.OrderPicBean) o;
            list.add(card.getBrand() + " " + card.getSeason());
        }
        return list;
    }

    private static HomeActivity homeOnTab(int tab) {
        // setup() takes the activity through create, start, resume and visible. The first child of
        // tl_home holds the tab views, and these tests use index 1 for ShowFragment and 2 for
        // OrderFragment.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tl_home)).getChildAt(0);
        press(tabs.getChildAt(tab));
        idle();
        return home;
    }

    private static Intent started(android.app.Activity from, Class<?> to) {
        Intent next = nextStarted(from);
        // Compares the started component's class name with the expected class. It returns the
        // Intent so a test can check extras or launch the next screen with it.
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Dialog dialog() {
        // Takes the dialog last shown through ShadowDialog and fails unless it is still showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /**
     * Row 0 of the show list holds the designer and season entries that the next two tests press,
     * so row 1 is the first show. getIntExtra defaults to 0, so a missing extra fails the checks.
     */
    @Test
    public void latestShowsOpenADesignersShows() {
        HomeActivity home = homeOnTab(1);
        RecyclerView rv = list(fragment(home, ShowFragment.class).getView(), R.id.pl_refresh);
        waitFor(() -> count(rv) == 3);
        View first = item(rv, 1);
        assertEquals("Balenciaga", text(first, R.id.tv_show_designer));
        assertEquals("巴黎 , 2019 春夏", text(first, R.id.tv_show_season));
        press(first.findViewById(R.id.rv_show_new));
        Intent next = started(home, ShowDesignActivity.class);
        assertEquals(2, next.getIntExtra("showId", 0));
        assertEquals(6, next.getIntExtra("designerId", 0));
    }

    /**
     * The designer list opens from row 0 of the show list. Tapping a designer row must pass that
     * designer's show id, designer id and name to ShowDesignActivity.
     */
    @Test
    public void designersAToZWithTheLetterBarOpenADesignersShows() {
        HomeActivity home = homeOnTab(1);
        press(item(list(fragment(home, ShowFragment.class).getView(), R.id.pl_refresh), 0).findViewById(R.id.pv_designer));
        ShowDesignerActivity designers = Robolectric.buildActivity(ShowDesignerActivity.class, started(home, ShowDesignerActivity.class)).setup().get();
        RecyclerView rv = designers.findViewById(R.id.mRecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        assertEquals(Arrays.asList("A", "B", "C"), texts(rv, R.id.tv_show_header));

        View bar = designers.findViewById(R.id.word_letter);
        // y = height × 2.5 / 27 lands halfway through the third of 27 equal bands of the bar,
        // where the test expects C in the tv_letter overlay. x = 5 keeps the touch inside the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 2.5f / 27, 0));
        assertEquals("C", text(designers, R.id.tv_letter));
        assertEquals(View.VISIBLE, designers.findViewById(R.id.tv_letter).getVisibility());

        tap(rv, "Chanel");
        Intent next = started(designers, ShowDesignActivity.class);
        assertEquals(3, next.getIntExtra("showId", 0));
        assertEquals(7, next.getIntExtra("designerId", 0));
        assertEquals("Chanel", next.getStringExtra("designer"));
    }

    /**
     * Season headers come newest year first, and the tapped season's keyword becomes the runway
     * screen's title. The runway grid has no row before the shows, so row 1 is Alexander Wang with
     * show id 1.
     */
    @Test
    public void seasonsNewestFirstOpenTheSeasonsRunways() {
        HomeActivity home = homeOnTab(1);
        press(item(list(fragment(home, ShowFragment.class).getView(), R.id.pl_refresh), 0).findViewById(R.id.pv_season));
        ShowSeasonActivity seasons = Robolectric.buildActivity(ShowSeasonActivity.class, started(home, ShowSeasonActivity.class)).setup().get();
        RecyclerView rv = list(seasons.getWindow().getDecorView(), R.id.mPullToRefresh);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("2019", "2018", "2017", "2016"), texts(rv, R.id.tv_show_header));
        tap(rv, "2019 春夏");
        Intent run = started(seasons, ShowSeasonRunActivity.class);
        assertEquals("2019 春夏", run.getStringExtra("keyWord"));

        ShowSeasonRunActivity runways = Robolectric.buildActivity(ShowSeasonRunActivity.class, run).setup().get();
        assertEquals("2019 春夏", text(runways, R.id.tv_title));
        RecyclerView grid = list(runways.getWindow().getDecorView(), R.id.mPullToRefresh);
        waitFor(() -> count(grid) == 2);
        assertEquals(Arrays.asList("Balenciaga", "Alexander Wang"), texts(grid, R.id.tv_show_designer));
        press(item(grid, 1).findViewById(R.id.rv_show_new));
        Intent next = started(runways, ShowDesignActivity.class);
        assertEquals(1, next.getIntExtra("showId", 0));
        assertEquals("Alexander Wang", next.getStringExtra("designer"));
    }

    /**
     * The screen is started with the same three extras the show list passes. rv_top must hold one
     * show in 巴黎 and rv_bottom three pictures, the first of which opens detail id 504.
     */
    @Test
    public void aDesignersShowsAndTheShowsPictures() {
        Intent intent = new Intent().putExtra("showId", 2).putExtra("designerId", 6).putExtra("designer", "Balenciaga");
        ShowDesignActivity design = Robolectric.buildActivity(ShowDesignActivity.class, intent).setup().get();
        assertEquals("Balenciaga", text(design, R.id.tv_title));
        RecyclerView top = design.findViewById(R.id.rv_top);
        RecyclerView bottom = design.findViewById(R.id.rv_bottom);
        waitFor(() -> count(top) == 1 && count(bottom) == 3);
        assertEquals(Arrays.asList("巴黎"), texts(top, R.id.tv_show_city));
        press(item(bottom, 0).findViewById(R.id.rv_show_new));
        assertEquals(504, started(design, ShowDetailsActivity.class).getIntExtra("detailsId", 0));
    }

    /**
     * Walks one picture through the blogger link, the full-screen popup, adding to and removing
     * from an omnibus, and a report. Each step waits for the UI change before reading the server
     * store.
     */
    @Test
    public void aShowPictureFullScreenAddedToAndRemovedFromAnOmnibusAndReported() {
        ShowDetailsActivity details = Robolectric.buildActivity(ShowDetailsActivity.class, new Intent().putExtra("detailsId", 505)).setup().get();
        waitFor(() -> text(details, R.id.tv_blog).equals("Balenciaga"));
        assertEquals("Ba", text(details, R.id.tv_s_head));
        // the blogger link opens the brand, not the blogger whose id the designer's happens to be
        click(details, R.id.rl_s_blog);
        assertEquals("Balenciaga", server.store().blogger(nextStarted(details).getIntExtra("blogId", 0)).get("nickname").getAsString());
        click(details, R.id.pv_details);
        // The popup is the application shadow's latest PopupWindow; pressing its pv_dialog image
        // must dismiss it.
        android.widget.PopupWindow big = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(big.isShowing());
        press(big.getContentView().findViewById(R.id.pv_dialog));
        assertFalse(big.isShowing());

        click(details, R.id.tv_unomnibus);
        // The dialog's list must hold more than one entry so that index 1 exists; that entry's id
        // is the folder the store is then checked for.
        RecyclerView omnibuses = dialog().findViewById(R.id.recyclerview);
        waitFor(() -> count(omnibuses) > 1);
        int folderId = ((com.bravatro.deepfashion.bean.OmnibusResultBean) ((BaseQuickAdapter<?, ?>) omnibuses.getAdapter()).getData().get(1)).getId();
        press(item(omnibuses, 1));
        // Waiting for tv_omnibus to turn visible puts the store check after the add has been
        // answered.
        waitFor(() -> details.findViewById(R.id.tv_omnibus).getVisibility() == View.VISIBLE);
        assertTrue(server.store().picturesOf(folderId).contains(505));

        click(details, R.id.tv_omnibus);
        // Removal goes through a confirm dialog; the return of tv_unomnibus marks that the removal
        // has been answered.
        press(dialog().findViewById(R.id.tv_confirm));
        waitFor(() -> details.findViewById(R.id.tv_unomnibus).getVisibility() == View.VISIBLE);
        assertFalse(server.store().picturesOf(folderId).contains(505));

        click(details, R.id.fl_report);
        press(dialog().findViewById(R.id.tv_sexy));
        waitFor(() -> "成功举报图片，感谢你的支持".equals(ShadowToast.getTextOfLatestToast()));
        // The store records a report as kind, picture id and reason joined by colons, here the
        // reason chosen with tv_sexy.
        assertTrue(server.store().reports.contains("picture:505:淫秽色情"));
    }

    /**
     * Six cards load, and tv_look reorders them so Gucci 2019 春夏 leads. The first card opens the
     * brand's pictures. The second picture opens the pager with both picture ids as strings, in
     * list order, and position 1. tv_share must then show a dialog.
     */
    @Test
    public void orderFairBrandsSortedABrandsSeasonPicturesAndTheInvite() {
        HomeActivity home = homeOnTab(2);
        View order = fragment(home, OrderFragment.class).getView();
        RecyclerView rv = list(order, R.id.mPullToRefresh);
        waitFor(() -> count(rv) == 6);
        assertEquals(Arrays.asList("Miu Miu 2019 春夏", "Prada 2018 秋冬", "Gucci 2019 春夏"), cards(rv).subList(0, 3));
        press(order.findViewById(R.id.tv_look));
        waitFor(() -> cards(rv).get(0).equals("Gucci 2019 春夏"));
        // texts lays the list out, so it runs only after the card order has been checked.
        assertEquals("Gucci", texts(rv, R.id.tv_brand).get(0));

        press(item(rv, 0).findViewById(R.id.pv_p_new));
        Intent brandIntent = started(home, OrderBrandPicDetailsActivity.class);
        assertEquals("Gucci", brandIntent.getStringExtra("brandName"));
        OrderBrandPicDetailsActivity brand = Robolectric.buildActivity(OrderBrandPicDetailsActivity.class, brandIntent).setup().get();
        RecyclerView pics = list(brand.getWindow().getDecorView(), R.id.mPullToRefresh);
        waitFor(() -> count(pics) == 2);
        press(item(pics, 1).findViewById(R.id.pv_p_new));
        Intent picIntent = started(brand, OrderPicDetailsActivity.class);
        assertEquals(Arrays.asList("707", "701"), picIntent.getStringArrayListExtra("picList"));
        assertEquals(1, picIntent.getIntExtra("position", -1));

        press(order.findViewById(R.id.tv_share));
        // Polled rather than read through dialog(), so the share dialog may appear after further
        // looper work.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Filters through the BrandChooseFragment in the home drawer. A brand from the full indexed
     * list and a season from rv_season must show as the only tags. tv_sure must then load the
     * matching cards and close the drawer. tv_reset brings back all six, and a Dior filter leaves
     * none.
     */
    @Test
    public void orderFairFilterByBrandAndSeasonFromTheDrawer() {
        HomeActivity home = homeOnTab(2);
        View order = fragment(home, OrderFragment.class).getView();
        RecyclerView rv = list(order, R.id.mPullToRefresh);
        waitFor(() -> count(rv) == 6);
        press(order.findViewById(R.id.tv_choose));
        idle();
        DrawerLayout drawer = home.findViewById(R.id.dl_home);
        // The open slide needs settle before isDrawerOpen reports true.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(home.findViewById(R.id.ll_draw)));
        View choose = fragment(home, BrandChooseFragment.class).getView();
        RecyclerView brands = choose.findViewById(R.id.rv_bottom);
        waitFor(() -> count(brands) == 6);
        tap(brands, "全部品牌");
        // The full brand list is the first child of indexableLayout.
        RecyclerView all = (RecyclerView) ((ViewGroup) home.findViewById(R.id.indexableLayout)).getChildAt(0);
        waitFor(() -> all.getAdapter().getItemCount() > 6);
        tap(all, "Prada");
        idle();
        // The chooser view is fetched again after each pick, so the checks read the view that the
        // current BrandChooseFragment holds.
        choose = fragment(home, BrandChooseFragment.class).getView();
        assertEquals(Arrays.asList("Prada"), texts((RecyclerView) choose.findViewById(R.id.rv_bottom), R.id.tv_tag_name_choose));

        tap((RecyclerView) choose.findViewById(R.id.rv_top), "全部季度");
        RecyclerView seasons = home.findViewById(R.id.rv_season);
        waitFor(() -> count(seasons) == 6);
        tap(seasons, "2018 秋冬");
        choose = fragment(home, BrandChooseFragment.class).getView();
        assertEquals(Arrays.asList("2018 秋冬"), texts((RecyclerView) choose.findViewById(R.id.rv_top), R.id.tv_tag_name_choose));
        assertEquals(Arrays.asList("Prada"), texts((RecyclerView) choose.findViewById(R.id.rv_bottom), R.id.tv_tag_name_choose));

        press(choose.findViewById(R.id.tv_sure));
        waitFor(() -> cards(rv).equals(Arrays.asList("Prada 2018 秋冬")));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(home.findViewById(R.id.ll_draw)));
        // the lone card asks for a next page: its empty answer comes before the reset, as for a user
        ArrayList<View> end = new ArrayList<>();
        // 没有更多数据了 is the text the adapter's load-more row shows after loadMoreEnd. end keeps what
        // earlier polls found, so any hit ends the wait.
        waitFor(() -> { rv.findViewsWithText(end, "没有更多数据了", View.FIND_VIEWS_WITH_TEXT); return !end.isEmpty(); });

        press(choose.findViewById(R.id.tv_reset));
        waitFor(() -> count(rv) == 6);
        tap((RecyclerView) choose.findViewById(R.id.rv_bottom), "Dior");
        press(choose.findViewById(R.id.tv_sure));
        // With Dior picked after the reset, the list must end with no cards.
        waitFor(() -> count(rv) == 0);
    }

    /**
     * Opens the pager from picture 707. It must hold two pages and keep that count after moving to
     * page 1 and back. Collecting raises the shown collect count by exactly one. The picture is
     * then removed from the folder and reported with reason 垃圾广告.
     */
    @Test
    public void anOrderFairPicturePagedAddedToAndRemovedFromAnOmnibusAndReported() {
        OrderPicDetailsActivity pager = Robolectric.buildActivity(OrderPicDetailsActivity.class, new Intent().putExtra("picId", "707")).setup().get();
        ViewPager vp = pager.findViewById(R.id.vp_detail);
        waitFor(() -> vp.getAdapter().getCount() == 2);
        vp.setCurrentItem(1);
        idle();
        assertEquals(2, vp.getAdapter().getCount());
        vp.setCurrentItem(0);
        // The pager's child 0 is read as the page of picture 707, and the rest of the test checks
        // its texts.
        View page = vp.getChildAt(0);
        waitFor(() -> text(page, R.id.tv_des).equals("2019 春夏   Gucci"));
        // The count is parsed before collecting, so the check after the add can expect exactly one
        // more.
        int collects = Integer.parseInt(text(page, R.id.tv_omnibus_count));

        press(page.findViewById(R.id.tv_unomnibus));
        RecyclerView omnibuses = dialog().findViewById(R.id.recyclerview);
        waitFor(() -> count(omnibuses) > 1);
        // As with runway pictures, index 1 of the dialog's data gives the folder whose contents
        // are checked.
        int folderId = ((com.bravatro.deepfashion.bean.OmnibusResultBean) ((BaseQuickAdapter<?, ?>) omnibuses.getAdapter()).getData().get(1)).getId();
        press(item(omnibuses, 1));
        waitFor(() -> page.findViewById(R.id.tv_omnibus).getVisibility() == View.VISIBLE);
        assertTrue(server.store().picturesOf(folderId).contains(707));
        assertEquals(String.valueOf(collects + 1), text(page, R.id.tv_omnibus_count));

        press(page.findViewById(R.id.tv_omnibus));
        press(dialog().findViewById(R.id.tv_confirm));
        waitFor(() -> page.findViewById(R.id.tv_unomnibus).getVisibility() == View.VISIBLE);
        assertFalse(server.store().picturesOf(folderId).contains(707));

        press(page.findViewById(R.id.view_report));
        press(dialog().findViewById(R.id.tv_adv));
        waitFor(() -> server.store().reports.contains("picture:707:垃圾广告"));
    }
}
