/*
 * Drives the launcher screen under Robolectric in both login states and follows the intent it
 * fires. With the login flag cleared, the login panel shows and the phone-login button leads to
 * the fragment host. With a token that the test server's store maps to user 1, the panel is hidden
 * and, once the main looper is advanced, home opens and is then exercised tab by tab. UserSp is
 * written before each activity is built, so the launcher sees that state when it is set up.
 */
package com.bravatro.deepfashion;

import android.content.Intent;
import android.view.View;

import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.base.FragmentController;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.WellComeActivity;
import com.bravatro.deepfashion.utils.UserSp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Enter the app from the launcher. */
public class EnterAppTest extends AppTestBase {

    @Test
    public void loggedOutLauncherShowsTheLoginPanel() {
        // Confirms Robolectric built the app's own RhApp application before any preference is
        // written.
        assertTrue(RuntimeEnvironment.getApplication() instanceof RhApp);
        UserSp.setLogin(false);
        WellComeActivity activity = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_login).getVisibility());
        click(activity, R.id.tv_phone_login);
        Intent next = nextStarted(activity);
        assertEquals(FragmentActivity.class.getName(), next.getComponent().getClassName());
        // The extra is read with a default of 0, so a missing fragmentId fails this check instead
        // of passing.
        assertEquals(5, next.getIntExtra("fragmentId", 0));
    }

    @Test
    public void loggedInLauncherOpensHomeWithItsFourTabs() {
        // Maps the token to user 1 in the server's token table, so requests carrying it resolve to
        // that user.
        server.store().tokens.put("token-of-user-1", 1);
        UserSp.setToken("token-of-user-1");
        UserSp.setLogin(true);
        WellComeActivity launcher = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        assertEquals(View.GONE, launcher.findViewById(R.id.ll_login).getVisibility());
        // Runs main-looper work scheduled up to 2100 ms ahead; the home intent is only looked for
        // after this idle, so the hand-off is expected from looper work within that window rather
        // than from setup itself.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        Intent next = nextStarted(launcher);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Starting home also finishes the launcher, so pressing back does not return to it.
        assertTrue(launcher.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Visits the other three tabs and ends on home, so every tab's fragment is created at
        // least once.
        for (int tab : new int[]{R.id.tv_tab_picture, R.id.tv_tab_subscri, R.id.tv_tab_mine, R.id.tv_tab_home}) {
            click(home, tab);
        }
        // All four tags are still found after the switching, so home keeps the earlier tab
        // fragments in its manager instead of removing them.
        for (String tag : new String[]{FragmentController.HOME, FragmentController.PICTURE, FragmentController.SUBSCRI, FragmentController.MINE}) {
            assertNotNull(tag, home.getSupportFragmentManager().findFragmentByTag(tag));
        }
    }
}
