package com.bravatro.deepfashion;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravatro.deepfashion.ui.BlogActivity;
import com.bravatro.deepfashion.ui.BloggerTagActivity;
import com.bravatro.deepfashion.utils.UserSp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Jobs 26–38: bloggers, pictures, favourites, reports, sharing and the gallery. */
public class BloggerPictureTest extends AppTestBase {

    /** Signs in a new user of its own, so that follows and favourites start empty; returns the user id. */
    private static int signIn() {
        int id = server.store().addUser(null, "").get("id").getAsInt();
        UserSp.setToken(server.store().login(id));
        UserSp.setLogin(true);
        return id;
    }

    /** The shown views under root whose text is the given one. */
    private static List<View> withText(View root, String text) {
        List<View> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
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

    private static View shown(Activity a, String text) {
        List<View> v = withText(a.getWindow().getDecorView(), text);
        return v.isEmpty() ? null : v.get(0);
    }

    private static void waitShown(Activity a, String text) {
        waitFor(() -> shown(a, text) != null);
    }

    private static void tap(View v) {
        v.performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void discoverBloggersByCategoryAndFilterByTag() {
        signIn();
        BlogActivity blogs = Robolectric.buildActivity(BlogActivity.class).setup().get();
        View clothing = blogs.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> withText(clothing, "streetsnap").size() == 1);
        assertEquals(1, withText(clothing, "tokyo_mode").size());
        assertEquals(0, withText(clothing, "print_lab").size());
        click(blogs, R.id.tv_select);
        Intent pick = nextStarted(blogs);
        assertEquals(1, pick.getIntExtra("type", 0));

        BloggerTagActivity tags = Robolectric.buildActivity(BloggerTagActivity.class, pick).setup().get();
        waitShown(tags, "欧美");
        tap(shown(tags, "欧美"));
        click(tags, R.id.tv_sure);
        Shadows.shadowOf(blogs).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(tags).getResultIntent());
        waitFor(() -> withText(clothing, "tokyo_mode").isEmpty());
        assertEquals(1, withText(clothing, "streetsnap").size());
    }
}
