/*
 * Hosts one fragment picked from the launching intent: when the boolean extra "isEdit" is true it
 * builds an EditOmnibusFragment from the parcelable "dataBean", otherwise a CreateOmnibusFragment
 * from the int "type" and string "id". The extras are copied into a new arguments Bundle under the
 * same keys, and the fragment is added to the fragment_content container in one committed
 * transaction. Closing swaps in a custom pop-close animation.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.OmnibusDetailBean;
import com.bravatro.deepfashion.fragment.mine.CreateOmnibusFragment;
import com.bravatro.deepfashion.fragment.mine.EditOmnibusFragment;

public class OmnibusPopActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_omnibus_pop;
    }

    @Override
    public void initViews() {
        FragmentManager mFragmentManager;
        Fragment currentFragment;
        FragmentTransaction mTransaction;
        mFragmentManager = getSupportFragmentManager();
        mTransaction = mFragmentManager.beginTransaction();

        Intent intent = getIntent();
        // A missing "isEdit" extra reads as false, so the create screen is the default.
        boolean isEdit = intent.getBooleanExtra("isEdit", false);
        if (isEdit) {
            OmnibusDetailBean dataBean = intent.getParcelableExtra("dataBean");
            currentFragment = new EditOmnibusFragment();
            Bundle args = new Bundle();
            args.putParcelable("dataBean", dataBean);
            currentFragment.setArguments(args);
        } else {
            // Absent extras arrive as type 0 and a null id and are passed on unchanged.
            int type = intent.getIntExtra("type", 0);
            String id = intent.getStringExtra("id");
            currentFragment = new CreateOmnibusFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("id", id);
            currentFragment.setArguments(bundle);
        }

        mTransaction.add(R.id.fragment_content, currentFragment);
        mTransaction.commit();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_pop_stay,R.anim.activity_pop_close);
    }
}
