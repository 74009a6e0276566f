package com.bravatro.deepfashion;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravatro.deepfashion.fragment.ShowFragment;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.ShowDesignActivity;
import com.bravatro.deepfashion.ui.ShowDesignerActivity;
import com.bravatro.deepfashion.ui.ShowDetailsActivity;
import com.bravatro.deepfashion.ui.ShowSeasonActivity;
import com.bravatro.deepfashion.ui.ShowSeasonRunActivity;
import com.bravatro.deepfashion.utils.UserSp;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Jobs 16–23: runway shows and order fairs. */
public class ShowOrderTest extends AppTestBase {

    @Before
    public void logIn() {
        server.store().tokens.put("token-of-user-1", 1);
        UserSp.setToken("token-of-user-1");
        UserSp.setLogin(true);
    }

    /** The item view at an adapter position, after a layout pass. */
    private static View item(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private HomeActivity homeOnTab(int tab) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tl_home)).getChildAt(0);
        tabs.getChildAt(tab).performClick();
        waitFor(() -> true);
        return home;
    }

    @Test
    public void latestShowsOpenADesignersShows() {
        HomeActivity home = homeOnTab(1);
        View root = fragment(home, ShowFragment.class).getView();
        RecyclerView rv = ((com.bravatro.widget.PullToRefresh) root.findViewById(R.id.pl_refresh)).getRecyclerView();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        waitFor(() -> adapter.getData().size() == 3);
        View first = item(rv, 1);
        assertEquals("Balenciaga", text(first, R.id.tv_show_designer));
        assertEquals("巴黎 , 2019 春夏", text(first, R.id.tv_show_season));
        first.findViewById(R.id.rv_show_new).performClick();
        Intent next = nextStarted(home);
        assertEquals(ShowDesignActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("showId", 0));
        assertEquals(2, next.getIntExtra("designerId", 0));
    }

    @Test
    public void designersAToZOpenADesignersShows() {
        HomeActivity home = homeOnTab(1);
        fragment(home, ShowFragment.class).getView().findViewById(R.id.pv_designer);
        View header = ((RecyclerView) ((com.bravatro.widget.PullToRefresh) fragment(home, ShowFragment.class).getView().findViewById(R.id.pl_refresh)).getRecyclerView()).getChildAt(0);
        header.findViewById(R.id.pv_designer).performClick();
        Intent start = nextStarted(home);
        ShowDesignerActivity designers = Robolectric.buildActivity(ShowDesignerActivity.class, start).setup().get();
        RecyclerView rv = designers.findViewById(R.id.mRecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        assertEquals("B", text(item(rv, 2), R.id.tv_show_header));
        View chanel = item(rv, 5);
        assertEquals("Chanel", text(chanel, R.id.tv_show_content));
        chanel.performClick();
        Intent next = nextStarted(designers);
        assertEquals(ShowDesignActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("showId", 0));
        assertEquals(3, next.getIntExtra("designerId", 0));
        assertEquals("Chanel", next.getStringExtra("designer"));
    }
}
