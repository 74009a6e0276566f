/*
 * Exercises the omnibus screens: the mine-tab lists, the omnibus page, the create and edit popup,
 * collecting, deleting, collaborators, batch actions and photo upload, all against the local
 * server's store. Helpers seed users, omnibuses and pictures straight into the store and sign in
 * by writing a token to UserSp. Each screen change is reproduced by hand: the test takes the
 * intent the current activity started and builds the next activity from it with Robolectric.
 * Assertions check the UI and then the store. The omnibus page's grid is a PullToRefresh's
 * RecyclerView whose adapter header holds the name, counts and actions, so picture rows sit one
 * position below their data index.
 */
package com.bravatro.deepfashion;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.deepfashion.base.FragmentController;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.fragment.mine.OmnibusFragment;
import com.bravatro.deepfashion.ui.FindUserActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.OmnibusBatchActivity;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.ui.OmnibusPopActivity;
import com.bravatro.deepfashion.ui.OmnibusTagActivity;
import com.bravatro.deepfashion.utils.UserSp;
import com.bravatro.widget.PullToRefresh;
import com.bravatro.widget.photo.PhotoPickerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The user's omnibuses (精选集): lists, page, create, collect, edit, delete, collaborators, batch, upload. */
public class OmnibusTest extends AppTestBase {

    /** A new user of the stand-in; returns its id. */
    private static int user(String name) {
        JsonObject u = store().addUser(null, "pw");
        u.addProperty("name", name);
        return u.get("id").getAsInt();
    }

    private static void signIn(int userId) {
        // Replaces the token on the device, so a later call switches the signed-in user.
        UserSp.setToken(store().login(userId));
        UserSp.setLogin(true);
    }

    private static int omnibus(int creator, String name, int... pictures) {
        // The third argument 0 makes the omnibus public; each picture id is then added as the
        // creator's favorite in it, in the order given.
        int id = store().addOmnibus(creator, name, 0).get("id").getAsInt();
        for (int p : pictures) {
            store().addFavorite(creator, id, p);
        }
        return id;
    }

    /** Opens the omnibus page as OmnibusFragment does, and waits for its header. */
    private static OmnibusDetailActivity detail(int id) {
        // The id is passed as a String extra, in the same form OmnibusFragment passes it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OmnibusDetailActivity.class).putExtra("id", id + "");
        OmnibusDetailActivity a = Robolectric.buildActivity(OmnibusDetailActivity.class, intent).setup().get();
        // The name appears in the header only after the detail request has completed.
        waitFor(() -> !text(header(a), R.id.tv_omnibus_name).isEmpty());
        return a;
    }

    private static RecyclerView grid(Activity a) {
        return ((PullToRefresh) a.findViewById(R.id.rv_omnibus)).getRecyclerView();
    }


    private static View header(OmnibusDetailActivity a) {
        return adapter(grid(a)).getHeaderLayout();
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Draining the main looper runs whatever the click posted before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    /** The row at the adapter position (header rows count), laid out. */
    private static View row(RecyclerView rv, int position) {
        // Scrolling and then idling lets layout bind the holder; without it
        // findViewHolderForAdapterPosition returns null and itemView throws.
        rv.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void scrollToEnd(RecyclerView rv) {
        // Reaching the last position is what lets the adapter ask for the next page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void waitForToast(String text) {
        // If the wait gives up, the assertion is repeated so the failure shows the expected and
        // the actual toast.
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        // Searches depth first through child managers and returns null instead of throwing, so
        // callers can poll it.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
            T child = fragment(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void myOmnibusesListCreatedCollaboratingAndCollected() {
        int me = user("我");
        int other = user("别人");
        int mine = omnibus(me, "我的集", 101);
        int shared = omnibus(other, "协作集", 102);
        store().invites.put(store().newId(), new int[]{shared, other, me, 1});
        signIn(me);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.tv_tab_mine);
        waitFor(() -> fragment(home.getSupportFragmentManager(), OmnibusFragment.class) != null);
        View tabs = fragment(home.getSupportFragmentManager(), OmnibusFragment.class).getView();
        RecyclerView rv = tabs.findViewById(R.id.recyclerview);

        // On the created tab, position 0 is the create entry, which opens OmnibusPopActivity, and
        // my omnibuses begin at position 1.
        waitFor(() -> rv.getAdapter().getItemCount() >= 2);
        assertEquals("我的集", text(row(rv, 1), R.id.tv_omnibus_name));
        row(rv, 1).performClick();
        Intent open = nextStarted(home);
        assertEquals(OmnibusDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(mine + "", open.getStringExtra("id"));
        row(rv, 0).performClick();
        assertEquals(OmnibusPopActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        tap(tabs, R.id.rb_invite);
        waitFor(() -> adapter(rv).getData().size() == 1);
        assertEquals("协作集", text(row(rv, 0), R.id.tv_omnibus_name));

        // nothing collected: the empty view leads to the omnibuses on the home tab
        tap(tabs, R.id.rb_collect);
        // With nothing collected the adapter shows its empty view as row 0.
        waitFor(() -> adapter(rv).getEmptyViewCount() == 1);
        tap(row(rv, 0), R.id.tv_to_list);
        assertFalse(home.getSupportFragmentManager().findFragmentByTag(FragmentController.HOME).isHidden());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(FragmentController.MINE).isHidden());
        // The empty view's button switches to the home tab and moves its pager to page 3.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vp_home)).getCurrentItem());

        store().collects.get(shared).add(me);
        click(home, R.id.tv_tab_mine);
        tap(tabs, R.id.rb_create);
        // Switching to another tab and back makes the collected tab load again after the store
        // change.
        tap(tabs, R.id.rb_collect);
        waitFor(() -> adapter(rv).getData().size() == 1);
        row(rv, 0).performClick();
        open = nextStarted(home);
        assertEquals(shared + "", open.getStringExtra("id"));
        // A collected omnibus is opened with isCollection set.
        assertTrue(open.getBooleanExtra("isCollection", false));
    }

    @Test
    public void omnibusPageShowsHeaderPicturesPageByPageAndCollectors() {
        int owner = user("主人");
        int fan = user("粉丝");
        int[] pictures = new int[28];
        for (int i = 0; i < pictures.length; i++) {
            pictures[i] = 101 + i;
        }
        // Twenty-eight pictures, more than the first page holds.
        int id = omnibus(owner, "二十八张", pictures);
        JsonObject o = store().omnibus(id);
        o.addProperty("comment", "春天的穿搭");
        JsonArray tags = new JsonArray();
        tags.add("通勤");
        o.add("tagArray", tags);
        store().collects.get(id).add(fan);
        signIn(user("访客"));

        OmnibusDetailActivity a = detail(id);
        View head = header(a);
        assertEquals("二十八张", text(head, R.id.tv_omnibus_name));
        assertEquals("全部图片 28", text(head, R.id.tv_omnibus_count));
        assertEquals("# 通勤", text(head, R.id.tag_one));
        assertEquals("春天的穿搭", text(head, R.id.etv));
        waitFor(() -> "主人".equals(text(head, R.id.tv_user_name)) && "1".equals(text(head, R.id.tv_collect_count)));
        RecyclerView rv = grid(a);
        // The first page holds 24 pictures; scrolling to the end loads the other 4.
        waitFor(() -> adapter(rv).getData().size() == 24);
        scrollToEnd(rv);
        waitFor(() -> adapter(rv).getData().size() == 28);
        // Pictures come newest first, so index 23 of ids 101 to 128 holds 128 - 23 = 105.
        assertEquals(128 - 23, ((PictureBean) adapter(rv).getData().get(23)).getId());
        scrollToEnd(rv);
        // A further scroll finds no more pictures and adds a footer instead.
        waitFor(() -> adapter(rv).getFooterLayoutCount() == 1);
        // The footer sits after 1 header row and 28 pictures, at position 29, and shows the
        // collector count.
        assertEquals("1人收藏", text(row(rv, 1 + 28), R.id.tv_collect_count));
    }

    @Test
    public void createAnOmnibusRefusingAnEmptyName() {
        int me = user("创建者");
        signIn(me);
        OmnibusPopActivity a = Robolectric.buildActivity(OmnibusPopActivity.class).setup().get();
        EditText name = a.findViewById(R.id.tv_omnibus_name);
        click(a, R.id.tv_right);
        waitForToast("名称不能为空");
        // The button's enabled state follows edits to the field, so text is typed and then cleared
        // to make it react.
        name.setText("x");
        name.setText("");
        assertFalse(a.findViewById(R.id.tv_right).isEnabled());
        // A name of spaces only leaves the button enabled but is still refused when submitted.
        name.setText("   ");
        click(a, R.id.tv_right);
        waitForToast("名称不能为空");
        assertFalse(a.isFinishing());

        name.setText("新建的集");
        // Toggling the switch before saving makes the new omnibus private.
        tap(a.getWindow().getDecorView(), R.id.sb_private);
        click(a, R.id.tv_right);
        waitFor(a::isFinishing);
        JsonObject created = Store.find(store().omnibuses, "name", "新建的集");
        assertEquals(me, created.get("creatorId").getAsInt());
        assertEquals(1, created.get("isPrivate").getAsInt());
    }

    @Test
    public void collectAndUncollectSomeonesOmnibus() {
        int id = omnibus(user("作者"), "别人的集", 101);
        int me = user("收藏者");
        signIn(me);
        OmnibusDetailActivity a = detail(id);
        View head = header(a);
        // Collecting swaps tv_nor_collect for tv_collect, and uncollecting swaps them back.
        tap(head, R.id.tv_nor_collect);
        waitFor(() -> head.findViewById(R.id.tv_collect).getVisibility() == View.VISIBLE);
        assertTrue(store().collects.get(id).contains(me));
        tap(head, R.id.tv_collect);
        waitFor(() -> head.findViewById(R.id.tv_nor_collect).getVisibility() == View.VISIBLE);
        assertFalse(store().collects.get(id).contains(me));
    }

    @Test
    public void editMyOmnibusNameDescriptionPrivacyAndTags() {
        int me = user("编辑者");
        int id = omnibus(me, "旧名字", 101);
        store().omnibus(id).addProperty("isPrivate", 1);
        signIn(me);
        OmnibusDetailActivity page = detail(id);
        assertEquals("私密", text(header(page), R.id.tv_omnibus_status));
        // For the owner, the same header button opens the edit popup, started with isEdit set.
        tap(header(page), R.id.tv_nor_collect);
        Intent edit = nextStarted(page);
        assertTrue(edit.getBooleanExtra("isEdit", false));
        OmnibusPopActivity pop = Robolectric.buildActivity(OmnibusPopActivity.class, edit).setup().get();
        EditText name = pop.findViewById(R.id.tv_omnibus_name);
        assertEquals("旧名字", name.getText().toString());
        name.setText("");
        assertFalse(pop.findViewById(R.id.tv_right).isEnabled());
        // Clearing the name also shows the error text.
        assertEquals(View.VISIBLE, pop.findViewById(R.id.tv_error_text).getVisibility());
        name.setText("新名字");
        ((EditText) pop.findViewById(R.id.et_dec)).setText("新的描述");
        // The omnibus starts private, so this toggle stores isPrivate 0.
        tap(pop.getWindow().getDecorView(), R.id.sb_private);

        click(pop, R.id.tv_add_tag);
        Intent pick = nextStarted(pop);
        OmnibusTagActivity tagPage = Robolectric.buildActivity(OmnibusTagActivity.class, pick).setup().get();
        RecyclerView tagList = tagPage.findViewById(R.id.rv_tag);
        waitFor(() -> adapter(tagList).getData().size() > 0);
        // Row 1 of the tag list is the tag shown as 通勤 after saving.
        tap(row(tagList, 1), R.id.cb_tag_check);
        click(tagPage, R.id.tv_save);
        // The tag page's result intent is handed to the popup as the answer to the intent it
        // started.
        Shadows.shadowOf(pop).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(tagPage).getResultIntent());
        assertEquals("# 通勤", ((TextView) pop.findViewById(R.id.tag_one)).getText().toString());

        click(pop, R.id.tv_right);
        waitFor(pop::isFinishing);
        JsonObject o = store().omnibus(id);
        assertEquals("新名字", o.get("name").getAsString());
        assertEquals("新的描述", o.get("comment").getAsString());
        assertEquals(0, o.get("isPrivate").getAsInt());
        assertEquals("[\"通勤\"]", o.get("tagArray").toString());
        waitFor(() -> "新名字".equals(text(header(page), R.id.tv_omnibus_name)));
    }

    @Test
    public void deleteMyOmnibus() {
        int me = user("删除者");
        int id = omnibus(me, "要删的集", 101);
        signIn(me);
        OmnibusDetailActivity a = detail(id);
        click(a, R.id.fl_more);
        // More opens a sheet; delete then opens a confirm dialog, and only confirming removes the
        // omnibus from the store.
        tap(dialog().getWindow().getDecorView(), R.id.tv_detele);
        tap(dialog().getWindow().getDecorView(), R.id.tv_confirm);
        waitFor(a::isFinishing);
        assertNull(store().omnibus(id));
    }

    @Test
    public void collaboratorsListRemoveInviteByNameAndLeave() {
        int me = user("主编");
        int helper = user("协作者");
        // A fresh id makes the name unique, so the search finds only this user.
        String invitee = "被邀请的人" + store().newId();
        int guest = user(invitee);
        int id = omnibus(me, "合作集", 101);
        // State 1 makes both helper and leaver collaborators from the start.
        store().invites.put(store().newId(), new int[]{id, me, helper, 1});
        int leaver = user("要走的人");
        store().invites.put(store().newId(), new int[]{id, me, leaver, 1});
        signIn(me);
        OmnibusDetailActivity a = detail(id);

        // list and remove: the creator comes first and can't be picked
        click(a, R.id.fl_more);
        tap(dialog().getWindow().getDecorView(), R.id.tv_share);
        waitFor(() -> dialog().findViewById(R.id.rv_assist) != null);
        View share = dialog().getWindow().getDecorView();
        RecyclerView rv = share.findViewById(R.id.rv_assist);
        assertEquals("主编", text(row(rv, 0), R.id.tv_name));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tv_create).getVisibility());
        // Remove stays hidden until a collaborator is selected.
        assertEquals(View.GONE, share.findViewById(R.id.tv_remove).getVisibility());
        // Selecting the helper at row 1 and removing it leaves only leaver.
        row(rv, 1).performClick();
        tap(share, R.id.tv_remove);
        waitForToast("成功移除");
        assertEquals(Arrays.asList(leaver), store().assists(id));

        // invite a user found by name
        click(a, R.id.fl_more);
        tap(dialog().getWindow().getDecorView(), R.id.tv_share);
        waitFor(() -> dialog().findViewById(R.id.tv_request) != null);
        tap(dialog().getWindow().getDecorView(), R.id.tv_request);
        FindUserActivity find = Robolectric.buildActivity(FindUserActivity.class, nextStarted(a)).setup().get();
        EditText search = find.findViewById(R.id.et_search);
        search.setText(invitee);
        // The search runs on the keyboard's send action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView found = find.findViewById(R.id.rv_search_result);
        waitFor(() -> found.getVisibility() == View.VISIBLE);
        assertEquals(invitee, text(row(found, 0), R.id.tv_name));
        tap(row(found, 0), R.id.tv_request);
        waitForToast("邀请成功");
        assertTrue(find.isFinishing());
        boolean invited = false;
        for (int[] i : store().invites.values()) {
            // A new invitation is stored with state 0 until the invitee answers it.
            invited |= i[0] == id && i[2] == guest && i[3] == 0;
        }
        assertTrue(invited);

        // a collaborator leaves
        signIn(leaver);
        OmnibusDetailActivity other = detail(id);
        click(other, R.id.fl_more);
        waitFor(() -> dialog().findViewById(R.id.tv_exit) != null && dialog().isShowing());
        tap(dialog().getWindow().getDecorView(), R.id.tv_exit);
        tap(dialog().getWindow().getDecorView(), R.id.tv_confirm);
        waitFor(other::isFinishing);
        assertEquals(new ArrayList<Integer>(), store().assists(id));
    }

    /** Opens the batch page from the omnibus page's 批量 and picks the picture rows. */
    private static OmnibusBatchActivity batch(int id, int... rows) {
        OmnibusDetailActivity page = detail(id);
        // Waiting for the grid's data means the batch page is opened once pictures are loaded.
        waitFor(() -> adapter(grid(page)).getData().size() > 0);
        tap(header(page), R.id.tv_more_select);
        OmnibusBatchActivity a = Robolectric.buildActivity(OmnibusBatchActivity.class, nextStarted(page)).setup().get();
        for (int r : rows) {
            // The batch grid has a header row too, so picture row r is at adapter position r + 1.
            row(grid(a), r + 1).performClick();
        }
        return a;
    }

    /** Picks the target in the batch page's omnibus dialog. */
    private static void pickTarget(String name) {
        RecyclerView list = dialog().findViewById(R.id.recyclerview);
        waitFor(() -> adapter(list).getData().size() > 0);
        // Rows are bound one at a time through row so that those off screen can be matched as
        // well.
        for (int i = 0; i < adapter(list).getData().size(); i++) {
            if (name.equals(text(row(list, i), R.id.tv_omnibus_name))) {
                row(list, i).performClick();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void batchSaveRemoveMoveCopyAndAddToAnotherOrANewOmnibus() {
        int me = user("整理者");
        int from = omnibus(me, "来源", 101, 102, 103, 104);
        int to = omnibus(me, "目标");
        signIn(me);

        OmnibusBatchActivity a = batch(from, 0);
        click(a, R.id.ll_down);
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        // Saving queues one request with the system DownloadManager; the toast ends with the save
        // folder.
        assertEquals(1, Shadows.shadowOf(dm).getRequestCount());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("/DF相册"));

        a = batch(from, 0);
        // Row 0 is the newest picture, 104, so copying it gives the target [104].
        click(a, R.id.ll_copy);
        pickTarget("目标");
        waitForToast("复制成功");
        assertEquals(Arrays.asList(104), store().picturesOf(to));

        a = batch(from, 1);
        // Row 1 is now 103; moving it gives the target [103, 104] and leaves the source [104, 102,
        // 101].
        click(a, R.id.ll_move);
        pickTarget("目标");
        waitForToast("移动成功");
        assertEquals(Arrays.asList(103, 104), store().picturesOf(to));
        assertEquals(Arrays.asList(104, 102, 101), store().picturesOf(from));

        int kept = omnibus(me, "另存", 101);
        // Row 2 is 101; deleting it from the source keeps it in the other omnibus, since deletion
        // is per omnibus.
        a = batch(from, 2);
        click(a, R.id.ll_detele);
        tap(dialog().getWindow().getDecorView(), R.id.tv_confirm);
        waitFor(() -> store().picturesOf(from).size() == 2);
        assertEquals(Arrays.asList(104, 102), store().picturesOf(from));
        assertEquals(Arrays.asList(101), store().picturesOf(kept));

        // someone else's omnibus: add its pictures to mine, or to a new one
        int theirs = omnibus(user("他人"), "他人的集", 110, 111);
        a = batch(theirs, 0);
        // Move is hidden on someone else's omnibus, and add is offered in its place.
        assertEquals(View.GONE, a.findViewById(R.id.ll_move).getVisibility());
        click(a, R.id.ll_add);
        pickTarget("目标");
        waitForToast("添加成功");
        // Row 0 of theirs is 111, added in front of the target's pictures.
        assertEquals(Arrays.asList(111, 103, 104), store().picturesOf(to));

        a = batch(theirs, 1);
        click(a, R.id.ll_add);
        tap(dialog().getWindow().getDecorView(), R.id.tv_create_omnibus);
        Intent create = nextStarted(a);
        // The create popup is started with type 3 and, once saved, adds the picked picture to the
        // new omnibus.
        assertEquals(3, create.getIntExtra("type", 0));
        OmnibusPopActivity pop = Robolectric.buildActivity(OmnibusPopActivity.class, create).setup().get();
        ((EditText) pop.findViewById(R.id.tv_omnibus_name)).setText("新目标");
        click(pop, R.id.tv_right);
        waitForToast("批量添加成功");
        int made = Store.find(store().omnibuses, "name", "新目标").get("id").getAsInt();
        assertEquals(Arrays.asList(110), store().picturesOf(made));
    }

    @Test
    public void uploadMyPhotosIntoMyOmnibus() throws Exception {
        int me = user("上传者");
        int id = omnibus(me, "我的照片", 101);
        signIn(me);
        OmnibusDetailActivity a = detail(id);
        View head = header(a);
        RecyclerView rv = grid(a);
        // As a user would, let the first page and its load-more round end (frames need the clock
        // to move): a load-more still pending when the upload reloads shifts the shared mStart.
        waitFor(() -> {
            // Moving the clock 16 ms on each poll lets frame callbacks run, which the load-more
            // round needs in order to finish.
            ShadowSystemClock.advanceBy(16, TimeUnit.MILLISECONDS);
            // mNextLoadEnable is read by reflection from the adapter; false means no further page
            // will be requested.
            return adapter(rv).getData().size() == 1 && !(Boolean) ReflectionHelpers.getField(adapter(rv), "mNextLoadEnable");
        });
        assertEquals(View.VISIBLE, head.findViewById(R.id.rl_add_photo).getVisibility());
        tap(head, R.id.rl_add_photo);
        waitFor(() -> Shadows.shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent picker = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());

        File photo = File.createTempFile("photo", ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(photo.toPath(), bytes);
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(photo.getPath()));
        // The picker returns the chosen paths under SELECTED_PHOTOS.
        Shadows.shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        waitForToast("上传成功");
        List<byte[]> stored = new ArrayList<>(store().objects.values());
        // The bytes last added to the store's objects must be the five bytes written to the photo.
        assertArrayEquals(bytes, stored.get(stored.size() - 1));
        waitFor(() -> adapter(rv).getData().size() == 2);
        // The new picture comes first, and its URL points at the local server.
        String url = ((PictureBean) adapter(rv).getData().get(0)).getMediaUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/"));
        assertEquals("添加精选", text(head, R.id.add_photo));

        // a second upload on the same page binds only its own photo
        tap(head, R.id.rl_add_photo);
        waitFor(() -> Shadows.shadowOf(a).peekNextStartedActivityForResult() != null);
        Shadows.shadowOf(a).receiveResult(Shadows.shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        // One picture from seeding plus two uploads makes 3; a fourth would mean the second upload
        // also bound the first photo again.
        waitFor(() -> store().picturesOf(id).size() >= 3);
        assertEquals(3, store().picturesOf(id).size());
    }
}
