/*
 * Hosts a UserInfoFragment inside the activity_fragment layout with the bottom view hidden. The
 * toolbar back and the system back both post a BaseEventBus with code 152, then either pop the
 * fragment back stack or finish. The static allowSystemBack flag decides this and is shared by
 * every instance. Each touch is checked first, so a tap outside a focused EditText hides the soft
 * keyboard before normal dispatch.
 */
package com.bravatro.deepfashion.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.fragment.mine.UserInfoFragment;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends com.zhy.autolayout.AutoLayoutActivity {
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.bottom_view)
    View mBottomView;
    @Bind(R.id.fl_title)
    View mFlTop;

    /**
     * Assigned in showUserInfoFragment; onBackPressed reads it without a null check, so that
     * method must have run first, as onCreate ensures.
     */
    private FragmentManager fragmentManager;
    //是否允许直接使用系统回退，为false时直接关闭页面
    public static boolean allowSystemBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        //将本类注册到注解中，即通过@Bind等方法可代替类似findViewById的功能
        ButterKnife.bind(this);
        RhApp.addToActivityStack(this);
        mBottomView.setVisibility(View.GONE);
        showUserInfoFragment();
    }

    public void showUserInfoFragment() {
        mTitleTv.setText("编辑个人资料");
        UserInfoFragment userInfoFragment = new UserInfoFragment();
        fragmentManager = getSupportFragmentManager();
        //比较安全的判断方法
        if (null != fragmentManager) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // addToBackStack makes even this first fragment one back-stack entry, which is why
            // onBackPressed treats a count of 1 as the last page. commitAllowingStateLoss commits
            // even after state is saved, at the cost of this transaction being lost on restore.
            transaction.add(R.id.fragmentFl, userInfoFragment).addToBackStack(null).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new BaseEventBus<>(152));
        // Example: with a count of 1, the page finishes instead of popping to an empty container;
        // with a count of 2 and the flag true, super pops the top fragment.
        int backStackCount = fragmentManager.getBackStackEntryCount();
        //回退栈中只剩一个条目时直接关闭页面
        if (backStackCount <= 1) {
            finish();
            return;
        }
        if (allowSystemBack) {
            super.onBackPressed();
        } else {
            // Flips the flag from false back to true.
            allowSystemBack = !allowSystemBack;
            finish();
        }
    }

    @OnClick(R.id.fl_back)
    public void backFun() {
        closePage();
    }

    public void closePage() {
        // When true, this delegates to onBackPressed, which posts code 152 itself; the else branch
        // posts it directly, so each close posts the event once.
        if (allowSystemBack) {
            onBackPressed();
        } else {
            EventBus.getDefault().post(new BaseEventBus<>(152));
            allowSystemBack = !allowSystemBack;
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        hideKeyboardOnTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void hideKeyboardOnTouch(MotionEvent event) {
        // A true result guarantees a non-null focused EditText, so the second getCurrentFocus call
        // here has a view to hide from.
        if (shouldHideKeyboard(getCurrentFocus(), event)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true if the event lies within the bounds of the passed view;
     * otherwise false.
     */
    public boolean isTouchInsideView(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }

        final int[] location = {0, 0};
        view.getLocationInWindow(location);
        final int viewLeft = location[0];
        final int viewTop = location[1];
        // Example: a view at left 100, top 50, width 200, height 80 spans 100 to 300 across and 50
        // to 130 down.
        final int viewBottom = viewTop + view.getHeight();
        final int viewRight = viewLeft + view.getWidth();

        // The comparisons are strict, so a touch exactly on an edge, such as rawX 100 in that
        // example, counts as outside and would hide the keyboard.
        return event.getRawX() > viewLeft && event.getRawX() < viewRight && event.getRawY() > viewTop
                && event.getRawY() < viewBottom;
    }

    /**
     * Returns true if the view is not null and is an instance of EditText and
     * the touch is outside the view; otherwise false.
     */
    public boolean shouldHideKeyboard(View view, MotionEvent event) {
        // Any non-EditText focus, or no focus at all, keeps the keyboard as it is.
        if (view != null && view instanceof EditText) {
            return !isTouchInsideView(view, event);
        } else {
            return false;
        }
    }
}
