/*
 * Robolectric tests for the search screens against the test server's store. They follow a global
 * keyword from its suggestions to the four result tabs and the saved history, and add a searched
 * picture to an omnibus from the full-screen dialog and then remove it. They also search the
 * user's own omnibuses and followed bloggers. Every test logs in user 1 by writing a store token
 * into UserSp. The helpers find a fragment of a given class, read its list or its adapter's empty
 * text, click an item after forcing layout, and wait for a new dialog to show.
 */
package com.bravatro.deepfashion;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.deepfashion.bean.FindBloggerBean;
import com.bravatro.deepfashion.bean.FollowBlogBean;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.PublicOmnibusBean;
import com.bravatro.deepfashion.bean.SearchPictureBean;
import com.bravatro.deepfashion.dialog.SearchPictureDetailDialogFragment;
import com.bravatro.deepfashion.fragment.MineSearchOmnibusFragment;
import com.bravatro.deepfashion.fragment.SearchBlogglerFragment;
import com.bravatro.deepfashion.fragment.SearchOmnibusFragment;
import com.bravatro.deepfashion.fragment.SearchPictureFragment;
import com.bravatro.deepfashion.fragment.SearchUserFragment;
import com.bravatro.deepfashion.fragment.mine.MineSearchSubscriFragment;
import com.bravatro.deepfashion.ui.MineSearchActivity;
import com.bravatro.deepfashion.ui.MineSearchResultActivity;
import com.bravatro.deepfashion.ui.SearchActivity;
import com.bravatro.deepfashion.ui.SearchResultActivity;
import com.bravatro.deepfashion.utils.UserSp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Other-version search screens: global search with its four result tabs, a result picture full screen, and mine-search. */
public class SearchTest extends AppTestBase {

    @Test
    public void globalSearchKeepsHistoryAndFindsPicturesOmnibusesBloggersAndUsers() {
        login(1);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A hidden history title at start means user 1 has no saved history yet.
        waitFor(() -> search.findViewById(R.id.tv_history_title).getVisibility() == View.GONE);
        EditText input = (EditText) search.findViewById(R.id.et_search);
        // a blank keyword is swallowed: nothing starts, nothing is kept
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // nextStarted gives null when no activity was started, so the whitespace-only keyword
        // neither opens results nor is saved.
        assertNull(nextStarted(search));
        input.setText("街");
        RecyclerView suggest = (RecyclerView) search.findViewById(R.id.rv_search_result);
        waitFor(() -> adapter(suggest).getData().size() > 0);
        // Typing alone, without a search action, fills the suggestion list, in this order.
        assertEquals(Arrays.asList("街拍", "日系街拍"), adapter(suggest).getData());
        clickItem(suggest, 0);
        Intent next = nextStarted(search);
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("街拍", next.getStringExtra("text"));
        // The search screen finishes itself once it opens the results screen.
        assertTrue(search.isFinishing());
        // History is stored on the server per user id as a list of words.
        waitFor(() -> Collections.singletonList("街拍").equals(server.store().searchHistory.get(1)));

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        // Each lookup calls fragmentOf, which throws unless that tab's fragment is already
        // attached after setup.
        RecyclerView pictures = list(result, SearchPictureFragment.class, R.id.rv_list);
        RecyclerView omnibuses = list(result, SearchOmnibusFragment.class, R.id.rv_list);
        RecyclerView bloggers = list(result, SearchBlogglerFragment.class, R.id.rv_list);
        RecyclerView users = list(result, SearchUserFragment.class, R.id.rv_list);
        // blogger 1 (tags 街拍, 欧美) posted these pictures
        long streetsnap = server.store().pictures.stream().filter(p -> p.get("bloggerId").getAsInt() == 1).count();
        waitFor(() -> adapter(pictures).getData().size() == streetsnap);
        waitFor(() -> adapter(omnibuses).getData().size() == 1);
        assertEquals("日系街拍", ((PublicOmnibusBean) adapter(omnibuses).getData().get(0)).getName());
        // no blogger has the name: it is offered as an INS account not fetched yet
        waitFor(() -> adapter(bloggers).getData().size() == 1);
        assertEquals(0, ((FindBloggerBean) adapter(bloggers).getData().get(0)).getFetchStatus());
        // The poll waits for the empty view to exist before its text is read.
        waitFor(() -> adapter(users).getEmptyView() != null);
        assertEquals("未找到相关用户哟，换个搜索词试试吧", emptyText(users));

        // back on the search screen the word shows in the history and the hot searches; clear empties the history
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup history = (ViewGroup) again.findViewById(R.id.fl_tag);
        ViewGroup hot = (ViewGroup) again.findViewById(R.id.fl_hot_tag);
        waitFor(() -> history.getChildCount() == 1 && hot.getChildCount() > 0);
        assertEquals("街拍", ((TextView) history.getChildAt(0)).getText().toString());
        click(again, R.id.tv_clear);
        waitFor(() -> again.findViewById(R.id.tv_history_title).getVisibility() == View.GONE);
        // Clear removes the user's entry from the history map, so get returns null rather than an
        // empty list.
        assertNull(server.store().searchHistory.get(1));
    }

    @Test
    public void searchResultPictureIsAddedToAndRemovedFromAnOmnibus() {
        login(1);
        SearchResultActivity host = Robolectric.buildActivity(SearchResultActivity.class, new Intent().putExtra("text", "街拍")).setup().get();
        // A bean with only its big and small URLs set is passed through the "dataBean" list
        // argument.
        SearchPictureBean.ResultListBean picture = new SearchPictureBean.ResultListBean();
        picture.setBigUrl("/search/big-1.jpg");
        picture.setSmallUrl("/search/small-1.jpg");
        Bundle args = new Bundle();
        args.putParcelableArrayList("dataBean", new ArrayList<>(Collections.singletonList(picture)));
        SearchPictureDetailDialogFragment full = new SearchPictureDetailDialogFragment();
        full.setArguments(args);
        full.show(host.getSupportFragmentManager(), "picture");
        // Idling shows the dialog and creates its child page fragment, which holds the add button.
        ShadowLooper.idleMainLooper();
        View page = full.getChildFragmentManager().getFragments().get(0).getView();
        TextView add = (TextView) page.findViewById(R.id.tv_add_omnibus);
        assertEquals("加入精选", add.getText().toString());

        assertTrue(add.performClick());
        // The omnibus picker counts as new only once a dialog other than the full-screen one is
        // showing.
        Dialog picker = waitForDialog(full.getDialog());
        RecyclerView omnibuses = (RecyclerView) picker.findViewById(R.id.recyclerview);
        // The size check makes sure position 1 exists before it is read and clicked.
        waitFor(() -> adapter(omnibuses).getData().size() > 1);
        int folderId = ((OmnibusResultBean) adapter(omnibuses).getData().get(1)).getId();
        clickItem(omnibuses, 1);
        waitFor(() -> "已精选".equals(add.getText().toString()));
        // Adding uploads the picture as a new record appended last to the store's list. Its id
        // must be the first one in the chosen folder.
        JsonObject uploaded = server.store().pictures.get(server.store().pictures.size() - 1);
        assertEquals(server.store().picturesOf(folderId).get(0), (Integer) uploaded.get("id").getAsInt());

        assertTrue(add.performClick());
        // Tapping the button again while the picture is added opens a confirmation, which must
        // differ from the picker shown before.
        Dialog confirm = waitForDialog(picker);
        assertTrue(confirm.findViewById(R.id.tv_confirm).performClick());
        waitFor(() -> "加入精选".equals(add.getText().toString()));
        assertFalse(server.store().picturesOf(folderId).contains(uploaded.get("id").getAsInt()));
    }

    @Test
    public void mineSearchFindsMyOmnibusesAndMySubscriptions() {
        login(1);
        // Adds an omnibus whose name contains "street" for user 1, so the mine-search has one
        // match.
        server.store().addOmnibus(1, "streetsnap 合集", 1);
        MineSearchActivity search = Robolectric.buildActivity(MineSearchActivity.class).setup().get();
        EditText input = (EditText) search.findViewById(R.id.et_search);
        input.setText("street");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = nextStarted(search);
        assertEquals(MineSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("street", next.getStringExtra("text"));
        // The saved history string starts with the newest keyword.
        assertTrue(UserSp.getFindHistory().startsWith("street"));

        MineSearchResultActivity result = Robolectric.buildActivity(MineSearchResultActivity.class, next).setup().get();
        RecyclerView omnibuses = list(result, MineSearchOmnibusFragment.class, R.id.rv_list);
        // The subscriptions fragment keeps its list under a different view id than the omnibus
        // fragment.
        RecyclerView bloggers = list(result, MineSearchSubscriFragment.class, R.id.recyclerview);
        waitFor(() -> adapter(omnibuses).getData().size() == 1);
        assertEquals("streetsnap 合集", ((OmnibusResultBean) adapter(omnibuses).getData().get(0)).getName());
        // user 1 follows blogger 1 (streetsnap) and blogger 3 (print_lab)
        waitFor(() -> adapter(bloggers).getData().size() == 1);
        assertEquals("streetsnap", ((FollowBlogBean) adapter(bloggers).getData().get(0)).getNickname());
        // nothing collected matches
        fragmentOf(result, MineSearchOmnibusFragment.class).getView().findViewById(R.id.rb_collect).performClick();
        waitFor(() -> adapter(omnibuses).getData().isEmpty());
        assertEquals("没有找到相关收藏的精选集", emptyText(omnibuses));
    }

    private static void login(int userId) {
        // Writes the store-issued token and the logged-in flag into UserSp, which the app reads
        // for its requests.
        UserSp.setToken(server.store().login(userId));
        UserSp.setLogin(true);
    }


    private static <T extends Fragment> T fragmentOf(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        // Only the top-level support fragments are searched, not their child fragments. The first
        // fragment of the type wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(android.support.v4.app.FragmentActivity activity, Class<? extends Fragment> type, int id) {
        return (RecyclerView) fragmentOf(activity, type).getView().findViewById(id);
    }

    private static String emptyText(RecyclerView rv) {
        // Reads the tv_empty text from the view the adapter shows when its data is empty.
        return ((TextView) adapter(rv).getEmptyView().findViewById(R.id.tv_empty)).getText().toString();
    }

    /** Taps the item at the adapter position, after laying it out. */
    private static void clickItem(RecyclerView rv, int position) {
        // At 480 pixels wide and 4000 high the rows get bound, so findViewHolderForAdapterPosition
        // can return the holder. Idling afterwards runs the work the click posted.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        assertTrue(rv.findViewHolderForAdapterPosition(position).itemView.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** The newest shown dialog once it is another than the given one. */
    private static Dialog waitForDialog(Dialog previous) {
        // The dialog is compared by identity and must also be showing, so a dialog that was
        // already dismissed is not returned.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
