/*
 * Hosts the home screen: a sliding tab strip over a ViewPager with four pages. The titles in
 * mTitles match, in order, the fragments added in doInitView. On start it asks for
 * external-storage write permission and runs the version check only if that permission is already
 * granted. Tab taps post two BaseEventBus signals. Integer events either jump to the fourth tab or
 * post an EventRefreshBean carrying the current page index. Registration with EventBus happens in
 * doInitView and ends in onDestroyView.
 */
package com.bravatro.deepfashion.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.FragmentAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.EventRefreshBean;
import com.bravatro.deepfashion.net.CheckVersion;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {
    @Bind(R.id.tl_home)
    SlidingTabLayout mHomeTl;
    @Bind(R.id.vp_home)
    ViewPager mHomeVp;
    //定义tab的数组信息
    private String[] mTitles = {"推荐", "秀场", "订货会", "精选集"};

    /**
     * Page fragments in tab order, so the fragment at index i appears under mTitles[i].
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();


    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_home;
    }

    @Override
    public void doInitView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Request code 100 tags this permission request. When the permission is missing, the
        // version check is skipped on this pass.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    100);
        } else {
            CheckVersion.checkVersion(getActivity());
        }
        mFragments.add(new InsFragment());
        mFragments.add(new ShowFragment());
        mFragments.add(new OrderFragment());
        mFragments.add(new AdsOmnibusListFragment());
        FragmentAdapter mAdapter = new FragmentAdapter(getActivity().getSupportFragmentManager(), mTitles, mFragments);
        mHomeVp.setAdapter(mAdapter);
        mHomeTl.setViewPager(mHomeVp, mTitles);
        mHomeTl.setOnTabSelectListener(new OnTabSelectListener() {
            // Selecting and reselecting post the same two signals, so tapping the tab already open
            // acts like switching tabs.
            @Override
            public void onTabSelect(int position) {
                EventBus.getDefault().post(new BaseEventBus<String>(18));
                EventBus.getDefault().post(new BaseEventBus<String>(51));
            }

            @Override
            public void onTabReselect(int position) {
                EventBus.getDefault().post(new BaseEventBus<String>(18));
                EventBus.getDefault().post(new BaseEventBus<String>(51));
            }
        });
    }

    /**
     * No thread mode is given, so this runs on the posting thread. A 5 selects index 3, the 精选集
     * tab. A 6 posts the current page index, for example 1 while 秀场 is shown. Any other value is
     * ignored.
     */
    @Subscribe
    public void onEventMainThread(Integer type) {
        if (type.equals(5)) {//精选集
            mHomeTl.setCurrentTab(3);
        } else if (type.equals(6)) {
            EventBus.getDefault().post(new EventRefreshBean(mHomeVp.getCurrentItem()));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);// 反注册EventBus
    }
}
