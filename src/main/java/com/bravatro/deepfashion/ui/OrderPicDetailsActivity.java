/*
 * Pages left and right through picture details in a ViewPager backed by a
 * FragmentStatePagerAdapter over mPicList. The ids come from the intent's "picList", or else from
 * a single "picId", and paging starts at "position". Each page is built by newPage, which
 * subclasses override to change the page type. Detail pages post EventBusNextPicBean; a new, valid
 * id is appended to the list so the pager can be swiped one page further. The EventBus
 * subscription runs from initViews to onDestroy.
 */
package com.bravatro.deepfashion.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.Bind;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.EventBusNextPicBean;
import com.bravatro.deepfashion.fragment.OrderPicDetailsFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订货会图片详情：左右滑动浏览列表中的图片，从点击的那张开始
 */
public class OrderPicDetailsActivity extends BaseActivity {
    @Bind(R.id.vp_detail)
    ViewPager vpDetail;
    /**
     * Picture ids in paging order; the next id of a shown picture is appended when it is new.
     */
    private ArrayList<String> mPicList;
    private FragmentStatePagerAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_pic_details;
    }

    @Override
    public void initViews() {
        mPicList = getIntent().getStringArrayListExtra("picList");
        // Without a list, the pager has exactly one page, for "picId", and that id may be null.
        if (mPicList == null) {
            mPicList = new ArrayList<>();
            mPicList.add(getIntent().getStringExtra("picId"));
        }
        mAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getItem delegates to the overridable newPage, so a subclass changes only the
                // kind of page, not the paging.
                return newPage(mPicList.get(position));
            }

            @Override
            public int getCount() {
                return mPicList.size();
            }
        };
        vpDetail.setAdapter(mAdapter);
        // Defaults to the first page when "position" is absent.
        vpDetail.setCurrentItem(getIntent().getIntExtra("position", 0));
        EventBus.getDefault().register(this);
    }

    protected Fragment newPage(String picId) {
        return OrderPicDetailsFragment.newInstance(picId);
    }

    /**
     * 图片详情返回下一张的id，列表里没有时加到最后
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusNextPicBean event) {
        String nextId = event.getNextId();
        // Rejects empty ids, the strings "0" and "null", and ids already in the list, so repeated
        // events never add duplicate pages.
        if (!TextUtils.isEmpty(nextId) && !"0".equals(nextId) && !"null".equals(nextId) && !mPicList.contains(nextId)) {
            mPicList.add(nextId);
            // getCount reads mPicList.size(), so this notification lets the pager see the added
            // page.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
