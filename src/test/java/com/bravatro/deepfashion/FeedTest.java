/*
 * Exercises the secondary feed screens under Robolectric against a test server whose data the
 * tests seed and read through server.store(). Helpers log a user in by mapping a token to an id in
 * that store, mount a fragment inside HomeActivity's content frame, lay out a RecyclerView so a
 * row's view exists, collect the ids of loaded beans, and fetch a pager's current fragment. Each
 * test first arranges store data and then builds the screen. It polls with waitFor until the
 * asynchronous load shows the expected rows, and only then taps rows or filters and checks the
 * intents that follow.
 */
package com.bravatro.deepfashion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravatro.deepfashion.bean.EditorTagBean;
import com.bravatro.deepfashion.bean.HomePictureTagBean;
import com.bravatro.deepfashion.bean.HotInsPictureBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.fragment.AdsOmnibusListFragment;
import com.bravatro.deepfashion.fragment.FindPictureFragment;
import com.bravatro.deepfashion.fragment.HotInsFragment;
import com.bravatro.deepfashion.fragment.NewBlogFragment;
import com.bravatro.deepfashion.fragment.PictureListFragment;
import com.bravatro.deepfashion.fragment.mine.MineSubscriListFragment;
import com.bravatro.deepfashion.ui.AdsOmnibusListActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.NewBlogActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.ui.PictureScreenResultActivity;
import com.bravatro.deepfashion.ui.SearchActivity;
import com.bravatro.deepfashion.utils.UserSp;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Other-version feeds: recommended bloggers, hot and tag pictures, a user's subscriptions, tag-filtered results, album pages. */
public class FeedTest extends AppTestBase {

    /**
     * Puts the token into the server's token table for userId and stores the same token with the
     * login flag, so app requests resolve to that user; userId 1, for example, uses
     * token-of-user-1.
     */
    private static void login(int userId) {
        server.store().tokens.put("token-of-user-" + userId, userId);
        UserSp.setToken("token-of-user-" + userId);
        UserSp.setLogin(true);
    }

    /** The screens that have no place in the program are shown in the main screen's content frame. */
    private static HomeActivity host(Fragment fragment, Bundle args) {
        login(1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Arguments are set before the add, because the support library rejects setArguments once
        // the fragment is active.
        fragment.setArguments(args);
        // commitNow runs the transaction synchronously, so the fragment's view exists when host
        // returns and callers can use getView() at once.
        home.getSupportFragmentManager().beginTransaction().add(R.id.fl_home_content, fragment).commitNow();
        return home;
    }


    /**
     * The list is measured and laid out at an exact 480 by 4000 px so the RecyclerView binds rows.
     * Without this pass, findViewHolderForAdapterPosition returns null and the itemView access
     * throws, so position must be a row that fits within that height.
     */
    private static View row(View root, int listId, int position) {
        RecyclerView rv = (RecyclerView) root.findViewById(listId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Keeps the input order. Anything that is not a PictureBean is cast to HotInsPictureBean, so a
     * list holding other bean types throws ClassCastException.
     */
    private static List<Integer> ids(List<? extends Object> beans) {
        List<Integer> ids = new ArrayList<>();
        for (Object b : beans) {
            ids.add(b instanceof PictureBean ? ((PictureBean) b).getId() : ((HotInsPictureBean) b).getId());
        }
        return ids;
    }

    /**
     * Asks the pager's adapter for the item at the current position and casts it to Fragment, so
     * this suits only fragment-backed pagers.
     */
    private static Fragment page(ViewPager pager) {
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    @Test
    public void recommendedBloggersOpenOnTheAskedTabAndSearchBloggers() {
        login(1);
        NewBlogActivity page = Robolectric.buildActivity(NewBlogActivity.class, new Intent().putExtra("showJapan", true)).setup().get();
        ViewPager pager = (ViewPager) page.findViewById(R.id.vp_home);
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        NewBlogFragment tab = (NewBlogFragment) page(pager);
        // The null check keeps the poll from throwing before the page's view exists. The row count
        // must equal the number of bloggers in the store, not merely be non-empty.
        waitFor(() -> tab.getView() != null && data(tab.getView(), R.id.recyclerView).size() == server.store().bloggers.size());

        click(page, R.id.tv_search_blog);
        Intent search = nextStarted(page);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Read with a default of 0, so a missing type extra fails the check.
        assertEquals(2, search.getIntExtra("type", 0));
    }

    @Test
    public void hotPicturesRankTheMostCollectedOfTheChosenPeriod() {
        // Four favorites of picture 107, one per omnibus of user 1, make it the most collected
        // picture, which is why it must lead the week's list.
        for (int omnibus = 1; omnibus <= 4; omnibus++) {
            server.store().addFavorite(1, omnibus, 107);
        }
        HotInsFragment hot = new HotInsFragment();
        HomeActivity home = host(hot, new Bundle());
        // Compared as sets, because the default period's pictures 101 and 102 may arrive in either
        // order.
        waitFor(() -> new java.util.HashSet<>(ids(data(hot.getView(), R.id.rv_picture))).equals(new java.util.HashSet<>(Arrays.asList(101, 102))));

        // the week: the eight newest days, the most collected first
        hot.getView().findViewById(R.id.rb_week).performClick();
        waitFor(() -> data(hot.getView(), R.id.rv_picture).size() == 8);
        List<Integer> week = ids(data(hot.getView(), R.id.rv_picture));
        assertEquals(107, (int) week.get(0));
        assertEquals(new java.util.HashSet<>(Arrays.asList(101, 102, 103, 104, 105, 106, 107, 108)), new java.util.HashSet<>(week));
        // The rank label of the first row reads 1, matching picture 107 at position 0.
        assertEquals("1", ((TextView) row(hot.getView(), R.id.rv_picture, 0).findViewById(R.id.tv_number)).getText().toString());

        // performClick returns true only when a click listener ran, so this also proves the row is
        // clickable.
        assertTrue(row(hot.getView(), R.id.rv_picture, 0).performClick());
        Intent detail = nextStarted(home);
        assertEquals(PictureDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("107", detail.getStringExtra("picId"));
        // The detail screen receives all 8 week pictures as its list, not only the tapped one.
        assertEquals(8, detail.getStringArrayListExtra("picList").size());

        // the month, once the week's rows (and its load-more row) are laid out: its page replaces the week's
        hot.getView().findViewById(R.id.rb_month).performClick();
        // Polls until an id outside the week's set appears, which shows the month answer has
        // arrived.
        waitFor(() -> !week.containsAll(ids(data(hot.getView(), R.id.rv_picture))));
        List<Integer> month = ids(data(hot.getView(), R.id.rv_picture));
        // Equal list and set sizes mean no id repeats, so the month rows replaced the week's rows
        // instead of being appended to them.
        assertEquals(month.size(), new java.util.HashSet<>(month).size());
    }

    @Test
    public void tagFeedShowsThePicturesOfItsTag() {
        HomePictureTagBean tag = new HomePictureTagBean();
        tag.setId(21);
        tag.setKeyType("纹理");
        Bundle args = new Bundle();
        // The type flag set to true, together with a dataBean tag of id 21, makes the list load
        // that tag's pictures.
        args.putBoolean("type", true);
        args.putParcelable("dataBean", tag);
        PictureListFragment feed = new PictureListFragment();
        host(feed, args);
        RecyclerView rv = (RecyclerView) feed.getView().findViewById(R.id.mPullRv);
        // Polls the adapter's data directly until ten beans are present. The expected ids run from
        // 101 in steps of 3 up to 128, and the order is checked as well.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 10);
        assertEquals(Arrays.asList(101, 104, 107, 110, 113, 116, 119, 122, 125, 128),
                ids(((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()));
    }

    @Test
    public void subscribedPicturesOfAUserOpenTheirDetail() {
        Bundle args = new Bundle();
        args.putString("id", "2");
        MineSubscriListFragment list = new MineSubscriListFragment();
        HomeActivity home = host(list, args);
        // Expected ids are collected in the store's own order, so the list must match both the
        // content and the order of blogger 2's pictures.
        List<Integer> expected = new ArrayList<>();
        for (com.google.gson.JsonObject p : server.store().pictures) {
            if (p.get("bloggerId").getAsInt() == 2) {
                expected.add(p.get("id").getAsInt());
            }
        }
        waitFor(() -> ids(data(list.getView(), R.id.rv_subscrilist)).equals(expected));

        assertTrue(row(list.getView(), R.id.rv_subscrilist, 0).performClick());
        Intent detail = nextStarted(home);
        assertEquals(PictureDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The picId extra is a string, so the expected int is turned into one by string
        // concatenation.
        assertEquals("" + expected.get(0), detail.getStringExtra("picId"));
        assertEquals("other_user_favorited", detail.getStringExtra("sourcePage"));
    }

    /**
     * Builds one tag group: a first-level name followed by its second-level names in the given
     * order.
     */
    private static EditorTagBean group(String first, String... second) {
        EditorTagBean bean = new EditorTagBean();
        bean.setFirstLevel(first);
        bean.setDisplayNameList(new ArrayList<>(Arrays.asList(second)));
        return bean;
    }

    @Test
    public void tagResultsFollowTheChosenTagsAndOrder() {
        // Four favorites make picture 127 the most collected, so it must lead the hottest order.
        for (int omnibus = 1; omnibus <= 4; omnibus++) {
            server.store().addFavorite(1, omnibus, 127);
        }
        login(1);
        // The chosen second tag 格纹 is the second entry of the first group 连衣裙.
        Intent intent = new Intent().putExtra("selectedSecondTag", "格纹")
                .putParcelableArrayListExtra("tagList", new ArrayList<>(Arrays.asList(group("连衣裙", "条纹", "格纹"), group("外套", "牛仔", "丝绸"))));
        PictureScreenResultActivity page = Robolectric.buildActivity(PictureScreenResultActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) page.findViewById(R.id.vp_home);
        // Page 0 is the 全部 page, as the last step shows, so index 2 lines up with 格纹, which comes
        // after 条纹.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("连衣裙", ((TextView) page.findViewById(R.id.tv_parent_tag)).getText().toString());

        // 连衣裙 and 格纹, the most collected first
        FindPictureFragment result = (FindPictureFragment) page(pager);
        waitFor(() -> result.getView() != null && data(result.getView(), R.id.recyclerview).size() == 9);
        assertEquals(127, ((PictureBean) data(result.getView(), R.id.recyclerview).get(0)).getId());
        // The count label shows the total of 9 matches.
        assertEquals("9", ((TextView) result.getView().findViewById(R.id.tv_count)).getText().toString());
        result.getView().findViewById(R.id.rb_new).performClick();
        // Under the newest order, picture 103 leads instead of 127.
        waitFor(() -> ((PictureBean) data(result.getView(), R.id.recyclerview).get(0)).getId() == 103);

        // more than a page: after a load-more, 最新 starts its own order again (each load-more round
        // ends before the next tap, or its late answer lands on the next order)
        RecyclerView rv = result.getView().findViewById(R.id.recyclerview);
        View hottest = result.getView().findViewById(R.id.rb_hot), newest = result.getView().findViewById(R.id.rb_new);
        // Each check scrolls to the last row to trigger the adapter's load-more. It passes once
        // exactly n rows are shown and the adapter's mNextLoadEnable field, read by reflection, is
        // false, so the list has stopped asking for more.
        java.util.function.IntPredicate loaded = n -> { rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return data(result.getView(), R.id.recyclerview).size() == n && !(Boolean) ReflectionHelpers.getField(rv.getAdapter(), "mNextLoadEnable"); };
        waitFor(() -> loaded.test(9));
        // Sixteen copies of picture 127 raise the matches from 9 to 25, which is more than one
        // page.
        List<com.google.gson.JsonObject> more = addCopies(store().pictures, store().picture(127), 16, 9700);
        try {
            hottest.performClick();
            waitFor(() -> loaded.test(25));
            newest.performClick();
            waitFor(() -> loaded.test(25) && ((PictureBean) data(result.getView(), R.id.recyclerview).get(0)).getId() == 103);
        } finally {
            // Removed in finally, so a failed wait still takes the copies back out of the store.
            store().pictures.removeAll(more);
        }

        // another first tag: its 全部 page
        click(page, R.id.cl_first_tag);
        // The tag list is searched from the window's decor view; row 1 is the second group, 外套.
        assertTrue(row(page.getWindow().getDecorView(), R.id.rv_tags, 1).performClick());
        // Runs the posted UI work so the list hides and the pager switches before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, page.findViewById(R.id.rv_tags).getVisibility());
        assertEquals("外套", ((TextView) page.findViewById(R.id.tv_parent_tag)).getText().toString());
        assertEquals(0, pager.getCurrentItem());
        FindPictureFragment all = (FindPictureFragment) page(pager);
        // The 全部 page of 外套 lists 14 pictures.
        waitFor(() -> all.getView() != null && data(all.getView(), R.id.recyclerview).size() == 14);
    }

    @Test
    public void albumPagesAreTheServersThemes() {
        login(1);
        AdsOmnibusListActivity page = Robolectric.buildActivity(AdsOmnibusListActivity.class).setup().get();
        ViewPager pager = (ViewPager) page.findViewById(R.id.vp_home);
        // The pager gets its adapter only after the themes load, so the title loop must wait for
        // it.
        waitFor(() -> pager.getAdapter() != null);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        // Expected titles are two fixed pages followed by every entry of the seed's tags.sort
        // array, in order.
        List<String> expected = new ArrayList<>(Arrays.asList("推荐", "热门"));
        for (com.google.gson.JsonElement t : server.store().seed.getAsJsonObject("tags").getAsJsonArray("sort")) {
            expected.add(t.getAsString());
        }
        assertEquals(expected, titles);
        AdsOmnibusListFragment first = (AdsOmnibusListFragment) page(pager);
        // Only checks that the first page loads some rows, not which ones.
        waitFor(() -> first.getView() != null && data(first.getView(), R.id.mPullRv).size() > 0);
    }
}
