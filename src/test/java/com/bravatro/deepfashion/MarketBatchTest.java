/*
 * Exercises the market screens, the batch add of show pictures and the newest-pictures screen
 * under Robolectric. Assertions are made on adapter data, view state, started intents and the
 * server fixture's store. Helpers lay out a RecyclerView at a fixed 1080×6000 size so that rows
 * exist, find rows by their visible text, and read market cards as "brand category" strings.
 * Sticky bus events are removed before each test. Tests that change shared store data, such as
 * extra market pictures or a user's auth list, undo it in finally blocks so later tests see the
 * original data.
 */
package com.bravatro.deepfashion;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravatro.deepfashion.bean.MarketBean;
import com.bravatro.deepfashion.bean.MarketDetailBean;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.ShowPictureBean;
import com.bravatro.deepfashion.fragment.MarketChooseFragment;
import com.bravatro.deepfashion.fragment.MarketFragment;
import com.bravatro.deepfashion.fragment.MarketPicDetailsFragment;
import com.bravatro.deepfashion.ui.HNewestActivity;
import com.bravatro.deepfashion.ui.MarketBrandPicListActivity;
import com.bravatro.deepfashion.ui.MarketPicDetailsActivity;
import com.bravatro.deepfashion.ui.NewTagActivity;
import com.bravatro.deepfashion.ui.ShowBatchActivity;
import com.bravatro.deepfashion.ui.ShowOrderMarketListActivity;
import com.bravatro.deepfashion.utils.UserSp;
import com.bravatro.widget.PullToRefresh;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import standin.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The market (brand picks) behind its permission, the batch add of show pictures, the old "newest" screen. */
public class MarketBatchTest extends AppTestBase {

    /** Sticky filter picks of other tests' screens live in the JVM-wide bus. */
    @Before
    public void forgetStickyEvents() {
        // Removing them before each test means every screen here starts without a filter.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Keeps the same token scheme as the other tests: the id-derived token is put in the server
     * map and in UserSp.
     */
    private static void logIn(int userId) {
        server.store().tokens.put("token-of-user-" + userId, userId);
        UserSp.setToken("token-of-user-" + userId);
        UserSp.setLogin(true);
    }


    private static View item(RecyclerView rv, int position) {
        // Exact measure and layout make the RecyclerView bind holders for the rows that fit. A
        // position outside the laid-out rows has no holder, and the lookup below then returns
        // null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row showing the text. */
    private static void tap(RecyclerView rv, String text) {
        // Called only for its layout side effect, so that child rows exist.
        item(rv, 0);
        for (int i = 0; i < rv.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring
            // case. The first row holding a match wins.
            rv.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                // The matched view is pressed if it has its own click listener; otherwise the
                // whole row is pressed.
                press(found.get(0).hasOnClickListeners() ? found.get(0) : rv.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }


    private static RecyclerView list(View root) {
        // The list sits inside the PullToRefresh widget and is reached through getRecyclerView.
        return ((PullToRefresh) root.findViewById(R.id.mPullToRefresh)).getRecyclerView();
    }

    private static List<String> cards(RecyclerView rv) {
        List<String> list = new ArrayList<>();
        for (Object o : data(rv)) {
            // Each card becomes "brand category", for example "Dior 包袋".
            list.add(((MarketBean) o).getBrand() + " " + ((MarketBean) o).getCategory());
        }
        return list;
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only fragments whose view exists count, so pager fragments that have not been
            // created yet are skipped.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static Intent started(Activity from, Class<?> to) {
        // Reads the next started intent and checks that it names the expected activity.
        Intent next = nextStarted(from);
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void brandPicksFilteredInTheDrawerABrandsPicturesAndOneAddedToAnOmnibus() {
        logIn(1);
        // For user 1 the screen must show three pages and the market tab.
        ShowOrderMarketListActivity tabs = Robolectric.buildActivity(ShowOrderMarketListActivity.class,
                new Intent().putExtra("show_order_market", 2)).setup().get();
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.tv_market).getVisibility());
        View market = fragment(tabs, MarketFragment.class).getView();
        RecyclerView rv = list(market);
        // Four cards arrive in the order the server lists them.
        waitFor(() -> cards(rv).size() == 4);
        assertEquals(Arrays.asList("Dior 包袋", "Gucci 连衣裙", "Prada 连衣裙", "Gucci 外套"), cards(rv));

        press(market.findViewById(R.id.tv_choose));
        DrawerLayout drawer = tabs.findViewById(R.id.dl_market);
        // The drawer opens by animation. Thirty rounds of 50 ms idling plus computeScroll advance
        // 1.5 s of shadow time and step the drawer's scroller until it is open.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(tabs.findViewById(R.id.ll_draw)));
        View choose = fragment(tabs, MarketChooseFragment.class).getView();
        RecyclerView categories = choose.findViewById(R.id.rv_top);
        waitFor(() -> data(categories).size() == 3);
        // Picking a category and confirming must narrow the cards to the two matching ones.
        tap(categories, "连衣裙");
        press(choose.findViewById(R.id.tv_sure));
        waitFor(() -> cards(rv).equals(Arrays.asList("Gucci 连衣裙", "Prada 连衣裙")));

        // The first remaining card's picture opens that brand's list, with brandName "Gucci".
        press(item(rv, 0).findViewById(R.id.pv_p_new));
        Intent brandIntent = started(tabs, MarketBrandPicListActivity.class);
        assertEquals("Gucci", brandIntent.getStringExtra("brandName"));
        MarketBrandPicListActivity brand = Robolectric.buildActivity(MarketBrandPicListActivity.class, brandIntent).setup().get();
        RecyclerView pics = list(brand.getWindow().getDecorView());
        waitFor(() -> data(pics).size() == 3);
        press(item(pics, 1).findViewById(R.id.pv_p_new));
        Intent picIntent = started(brand, MarketPicDetailsActivity.class);
        // picList carries all three picture ids as strings in list order, and the detail screen is
        // built from that list.
        assertEquals(Arrays.asList("804", "802", "801"), picIntent.getStringArrayListExtra("picList"));

        // more than a page: after a load-more, 浏览量 starts its own order, the most viewed first
        List<com.google.gson.JsonObject> more = addCopies(store().marketPictures, store().marketPictures.get(0), 24, 9800);
        // addCopies adds 24 copies built from the first market picture and returns them so they
        // can be removed. 3 originals plus 24 copies give 27 after load-more.
        try {
            press(brand.findViewById(R.id.tv_recent));
            // Scrolling to the last row inside the condition keeps triggering load-more until all
            // 27 are present.
            waitFor(() -> { pics.scrollToPosition(pics.getAdapter().getItemCount() - 1); return data(pics).size() == 27; });
            press(brand.findViewById(R.id.tv_look));
            // After the view-count sort, picture 802 must be first.
            waitFor(() -> ((MarketDetailBean) data(pics).get(0)).getId() == 802);
        } finally {
            // The copies are removed even if an assertion fails, so later tests see the original
            // three pictures.
            server.store().marketPictures.removeAll(more);
        }

        MarketPicDetailsActivity details = Robolectric.buildActivity(MarketPicDetailsActivity.class, picIntent).setup().get();
        View page = null;
        // The detail pager may hold fragments for several pictures, so the one whose picId
        // argument is "802" is chosen.
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof MarketPicDetailsFragment && "802".equals(f.getArguments().getString("picId"))) {
                page = f.getView();
            }
        }
        // The view is copied into an effectively final variable so the lambdas can use it.
        View shown = page;
        // The description is expected as brand and category joined by three spaces.
        waitFor(() -> "Gucci   外套".equals(((TextView) shown.findViewById(R.id.tv_des)).getText().toString()));
        press(shown.findViewById(R.id.tv_unomnibus));
        RecyclerView omnibuses = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        waitFor(() -> data(omnibuses).size() > 1);
        // The folder id is read from the same dialog entry that is tapped, so the store check
        // targets that folder.
        int folderId = ((OmnibusResultBean) data(omnibuses).get(1)).getId();
        press(item(omnibuses, 1));
        // tv_omnibus becoming visible marks the add as done on this page.
        waitFor(() -> shown.findViewById(R.id.tv_omnibus).getVisibility() == View.VISIBLE);
        assertTrue(server.store().picturesOf(folderId).contains(802));
    }
    /** Pages of the tabs screen for the signed-in user (0: none). */
    private static ShowOrderMarketListActivity tabsOf(int userId) {
        // User 0 means no one is signed in, so the token is set to empty instead.
        if (userId == 0) {
            UserSp.setToken("");
        } else {
            logIn(userId);
        }
        ShowOrderMarketListActivity tabs = Robolectric.buildActivity(ShowOrderMarketListActivity.class).setup().get();
        waitFor(() -> ((ViewPager) tabs.findViewById(R.id.viewpager)).getAdapter() != null);
        return tabs;
    }

    @Test
    public void tabsFollowTheOrderAndMarketPermissions() {
        ShowOrderMarketListActivity orderOnly = tabsOf(2);
        // User 2 gets two pages with the order tab shown and the market tab hidden. With no user
        // there is a single page and no order tab.
        assertEquals(2, ((ViewPager) orderOnly.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, orderOnly.findViewById(R.id.tv_order).getVisibility());
        assertEquals(View.GONE, orderOnly.findViewById(R.id.tv_market).getVisibility());
        ShowOrderMarketListActivity none = tabsOf(0);
        assertEquals(1, ((ViewPager) none.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.GONE, none.findViewById(R.id.tv_order).getVisibility());

        // without the order page, show is page 0 and brand picks page 1
        JsonObject user = Store.find(server.store().users, "id", "3");
        // Store.find returns user 3's JSON, which is changed in place. Adding auth ["market"]
        // grants the market page, and the finally block removes it again.
        JsonArray auth = new JsonArray();
        auth.add("market");
        user.add("auth", auth);
        try {
            ShowOrderMarketListActivity marketOnly = tabsOf(3);
            ViewPager pager = marketOnly.findViewById(R.id.viewpager);
            // Without the order page, show is page 0 and is selected at start. Page 1 selects the
            // market tab, and clicking show returns to page 0.
            assertTrue(marketOnly.findViewById(R.id.tv_show).isSelected());
            pager.setCurrentItem(1);
            assertTrue(marketOnly.findViewById(R.id.tv_market).isSelected());
            click(marketOnly, R.id.tv_show);
            assertEquals(0, pager.getCurrentItem());
            assertTrue(marketOnly.findViewById(R.id.tv_show).isSelected());
        } finally {
            user.remove("auth");
        }
    }

    @Test
    public void showPicturesSelectedAndAddedToAnOmnibusTogether() {
        logIn(1);
        ArrayList<ShowPictureBean> pictures = new ArrayList<>();
        // Three show pictures, 504 to 506, are passed to the batch screen as parcelables.
        for (int id : new int[]{504, 505, 506}) {
            ShowPictureBean bean = new ShowPictureBean();
            bean.setId(id);
            bean.setMediaUrl("img/sp" + id + ".jpg");
            pictures.add(bean);
        }
        Intent intent = new Intent().putParcelableArrayListExtra("picBean", pictures).putExtra("id", "2").putExtra("title", "Balenciaga");
        ShowBatchActivity batch = Robolectric.buildActivity(ShowBatchActivity.class, intent).setup().get();
        RecyclerView rv = batch.findViewById(R.id.rv_omnibus);
        // ll_add stays disabled until at least one picture is chosen.
        assertFalse(batch.findViewById(R.id.ll_add).isEnabled());
        // Select-all on row 0 followed by a tap on row 1 must leave 505 and 506 chosen and 504
        // not, as the final store check requires.
        press(item(rv, 0).findViewById(R.id.rl_all_select));
        press(item(rv, 1));
        assertTrue(batch.findViewById(R.id.ll_add).isEnabled());

        click(batch, R.id.ll_add);
        RecyclerView omnibuses = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        waitFor(() -> data(omnibuses).size() > 0);
        int folderId = ((OmnibusResultBean) data(omnibuses).get(0)).getId();
        press(item(omnibuses, 0));
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast the batch screen finishes itself.
        assertTrue(batch.isFinishing());
        List<Integer> added = server.store().picturesOf(folderId);
        assertTrue(added.containsAll(Arrays.asList(505, 506)) && !added.contains(504));
    }
    @Test
    public void newestPicturesFilteredByRegionAndTheChipClearsIt() {
        // No user is signed in for this screen.
        HNewestActivity newest = Robolectric.buildActivity(HNewestActivity.class).setup().get();
        RecyclerView rv = list(newest.getWindow().getDecorView());
        // The unfiltered first page holds 24 pictures.
        waitFor(() -> data(rv).size() == 24);
        click(newest, R.id.tv_select);
        NewTagActivity tags = Robolectric.buildActivity(NewTagActivity.class, started(newest, NewTagActivity.class)).setup().get();
        // The region is picked in NewTagActivity, which must finish on confirm. The list then
        // narrows to 7 pictures, all with bloggerId 1.
        tap((RecyclerView) tags.findViewById(R.id.rv_tag), "欧美");
        click(tags, R.id.tv_sure);
        assertTrue(tags.isFinishing());
        waitFor(() -> data(rv).size() == 7);
        for (Object o : data(rv)) {
            assertEquals(1, ((PictureBean) o).getBloggerId());
        }
        ViewGroup chips = newest.findViewById(R.id.ll_choosed);
        assertEquals("欧美", ((TextView) chips.getChildAt(0)).getText().toString());
        // The chosen region shows as a chip, and pressing it clears the filter back to 24
        // pictures.
        press(chips.getChildAt(0));
        waitFor(() -> data(rv).size() == 24);
    }
}
