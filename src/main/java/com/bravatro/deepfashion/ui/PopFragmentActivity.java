/*
 * Hosts one of three fragments chosen by the int extra fragmentId. It copies the matching Intent
 * extras into that fragment's arguments and adds the fragment to the fragment_content container.
 * It also plays its own exit animation on finish. Every touch is inspected before normal dispatch,
 * so the soft keyboard is hidden when the user taps outside a focused EditText.
 */
package com.bravatro.deepfashion.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.fragment.ui.AddIdToOmnibusListFragment;
import com.bravatro.deepfashion.fragment.ui.AddUrlToOmnibusListFragment;
import com.bravatro.deepfashion.fragment.ui.EditPictureInOmnibusFragment;

import java.util.ArrayList;

public class PopFragmentActivity extends BaseLayoutActivity {

    private int fragmentId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_omnibus_pop;
    }

    @Override
    public void initViews() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        Intent intent = getIntent();
        Bundle bundle;
        // Extras are copied into the arguments under the same keys; absent int extras become 0.
        fragmentId = intent.getIntExtra("fragmentId", 0);
        Fragment fragment = null;

        switch (fragmentId) {
            case 1://通过链接添加图片
                String picUrl = intent.getStringExtra("picUrl");
                fragment = new AddUrlToOmnibusListFragment();
                bundle = new Bundle();
                bundle.putString("picUrl", picUrl);
                fragment.setArguments(bundle);
                break;
            case 2://通过id添加图片
                // Case 2 passes the list, URL, description and id. Case 3 also passes favoriteId,
                // omnibusName, omnibusId and signType.
                ArrayList dataBean = intent.getParcelableArrayListExtra("dataBean");
                String picUrl1 = intent.getStringExtra("picUrl");
                String omnibusDes1 = intent.getStringExtra("omnibusDes");
                int id1 = intent.getIntExtra("id", 0);

                fragment = new AddIdToOmnibusListFragment();
                bundle = new Bundle();
                bundle.putParcelableArrayList("dataBean", dataBean);
                bundle.putString("picUrl", picUrl1);
                bundle.putString("omnibusDes", omnibusDes1);
                bundle.putInt("id", id1);
                fragment.setArguments(bundle);
                break;
            case 3://编辑标签和评论
                ArrayList dataBean1 = intent.getParcelableArrayListExtra("dataBean");
                String picUrl2 = intent.getStringExtra("picUrl");
                String omnibusDes2 = intent.getStringExtra("omnibusDes");
                String omnibusName1 = intent.getStringExtra("omnibusName");
                String omnibusId = intent.getStringExtra("omnibusId");
                int id2 = intent.getIntExtra("id", 0);
                int favoriteId = intent.getIntExtra("favoriteId", 0);
                int signType = intent.getIntExtra("signType", 0);

                fragment = new EditPictureInOmnibusFragment();
                bundle = new Bundle();
                bundle.putParcelableArrayList("dataBean", dataBean1);
                bundle.putString("picUrl", picUrl2);
                bundle.putInt("favoriteId", favoriteId);
                bundle.putString("omnibusName", omnibusName1);
                bundle.putInt("signType", signType);
                bundle.putString("omnibusId", omnibusId);
                bundle.putString("omnibusDes", omnibusDes2);
                bundle.putInt("id", id2);
                fragment.setArguments(bundle);
                break;
            default:
                break;
        }
        transaction.add(R.id.fragment_content, fragment);
        transaction.commit();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so this animation pair replaces the default close transition.
        overridePendingTransition(R.anim.activity_pop_stay, R.anim.activity_pop_close);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before super, so the keyboard check sees every touch, including ones a child view
        // consumes; the event is then dispatched unchanged.
        hideKeyboardOnTouch(event);
        return super.dispatchTouchEvent(event);
    }

    private void hideKeyboardOnTouch(MotionEvent event) {
        // The condition only holds when getCurrentFocus returned a non-null EditText, so the
        // second call below relies on that focus still being present.
        if (isTouchOutsideEditText(getCurrentFocus(), event)) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public boolean isTouchInside(View v, MotionEvent event) {
        if (v == null || event == null) {
            return false;
        }
        int[] location = new int[]{0, 0};
        // Window position plus the view's size gives its bounds, and the strict comparisons treat
        // a touch on an edge as outside. For a view at left 100 with width 200, x 150 is inside,
        // while x 100 and x 300 are not.
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + v.getHeight();
        int right = left + v.getWidth();
        //判断点击区域是否为这个view
        if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom) {
            return true;
        } else {
            return false;
        }
    }


    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // No focus, or focus on something other than an EditText, returns false, so the keyboard
        // is left alone unless an EditText has focus and the touch falls outside it.
        if (v == null || !(v instanceof EditText)) {
            return false;
        }
        return !isTouchInside(v, event);
    }

}
