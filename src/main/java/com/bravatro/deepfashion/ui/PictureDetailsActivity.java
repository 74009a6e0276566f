/*
 * Pages horizontally through picture details, each shown by a PictureDetailFragment built up front
 * from the intent's picture list and type list. initViews finds the start position from picId,
 * builds every fragment, and sets up the pager. Each page change then updates the selected
 * fragment and reports a page name to GrowingIO based on its platform id. Every 30 page changes
 * also clear Glide's memory cache. setScrollLocked lets callers stop or allow swiping, and a
 * denied permission result for request code 100 shows a toast.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.collection.GrowingIO;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.fragment.PictureDetailFragment;
import com.bravatro.deepfashion.utils.LogUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.CustomViewPager;

import java.util.ArrayList;

/**
 * 图片详情
 */
public class PictureDetailsActivity extends BaseLayoutActivity {
    /**
     * Platform of the picture being built or shown, 1 by default. The fragment loop overwrites it
     * while a type list is present, so afterwards it holds the last picture's platform.
     */
    private int platformId;
    String picId;
    private ArrayList<String> picList = null;
    private ArrayList<Integer> typeList = null;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private boolean isFirstLoad = false;
    private String trackSourceType;
    private String sourcePage;
    private String tagName;

    private String userName;
    private boolean isSelf;
    private String omnibusName;
    DetailPagerAdapter pagerAdapter;
    private String omnibusId;
    /**
     * Position of picId in picList. It stays 0 when picId is empty or no list was passed.
     */
    int currentIndex = 0;
    /**
     * Number of page changes since the last cache clear. It resets to 0 after each clear.
     */
    private int mCount;
    @Bind(R.id.vp_detail)
    CustomViewPager vpDetail;

    private String mUserId;
    private String picDetailId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pic_details;
    }

    @Override
    public void initViews() {

        mCount = 0;

        Intent intent = getIntent();
        if (intent != null) {
            isSelf = intent.getBooleanExtra("isSelf", false);
            userName = intent.getStringExtra("useName");
            omnibusName = intent.getStringExtra("omnibusName");
            trackSourceType = intent.getStringExtra("trackSourceType'");
            sourcePage = intent.getStringExtra("sourcePage");
            omnibusId = intent.getStringExtra("omnibusId");
            picId = intent.getStringExtra("picId");

            mUserId = intent.getStringExtra("userIdString");
            picDetailId =intent.getStringExtra("picDetailId");

            tagName = intent.getStringExtra("tagName");
            picList = intent.getStringArrayListExtra("picList");
            typeList = intent.getIntegerArrayListExtra("type");
            platformId = intent.getIntExtra("platformId", 1);
            if (!TextUtils.isEmpty(picId) && picList != null && picList.size() > 0) {
                currentIndex = picList.indexOf(picId);
            }
        }

        // Called first with the extra's platformId before any page exists, and again below for the
        // page shown first, since the listener is added later and it never triggers onPageSelected.
        setGrowingPageName(platformId);
        // Without a list, the single picId becomes a one-page list, so picId "p1" gives ["p1"]
        // with the start page at index 0.
        if (picList == null) {
            picList = new ArrayList<>();
            picList.add(picId);
        }

        for (int i = 0; i < picList.size(); i++) {
            // With a type list, each picture takes its platform from its own entry, and type 0
            // maps to platform 1, so types [0, 3] give platforms 1 and 3. Without a type list,
            // every page keeps the extra's platformId.
            if (typeList != null && typeList.size() > 0) {
                Integer type = typeList.get(i);
                if (type == 0) {
                    platformId = 1;
                } else {
                    platformId = type;
                }
            }
            if (i == currentIndex) {
                setGrowingPageName(platformId);
            }

            // Only the start page gets false as the fourth argument (i != currentIndex), and every
            // other page gets true. Every page also receives currentIndex, the omnibus and user
            // data, and the tracking fields.
            mFragments.add(PictureDetailFragment.newInstance(picList.get(i), platformId, omnibusId, i != currentIndex, trackSourceType, sourcePage, tagName,

                    currentIndex, omnibusName, userName, isSelf, mUserId, picDetailId));
        }

        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
        vpDetail.setAdapter(pagerAdapter);
        vpDetail.setCurrentItem(currentIndex);
        pagerAdapter.notifyDataSetChanged();

        vpDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The cast holds because the pager only ever holds PictureDetailFragment
                // instances.
                PictureDetailFragment fragment = (PictureDetailFragment) pagerAdapter.instantiateItem(vpDetail, position);
                // The selected fragment is told it was reached by "next_pic" at this position. Its
                // own platform id, not the activity's field, picks the analytics page name.
                fragment.updateSource("next_pic", position);
                int platformId = fragment.getPlatformId();
                fragment.checkGuide();
                setGrowingPageName(platformId);

                mCount += 1;
                // 每翻 30 页清理一次图片内存缓存
                if (mCount >= 30) {
                    LogUtils.e("调用了清楚缓存操作");
                    Glide.get(PictureDetailsActivity.this).clearMemory();
                    System.gc();
                    mCount = 0;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Maps platform ids 1 to 6 to GrowingIO page names. Any other id keeps the default, so 7 gives
     * InsPictureDetailActivity, the same as 1.
     */
    private void setGrowingPageName(int platformId) {
        String pageName = "InsPictureDetailActivity";

        switch (platformId) {
            case 1:
                pageName = "InsPictureDetailActivity";
                break;
            case 2:
                pageName = "ShowPictureDetailActivity";
                break;
            case 3:
                pageName = "OrderPictureDetailActivity";
                break;
            case 4:
                pageName = "MarketPictureDetailActivity";
                break;
            case 5:
                pageName = "UserUpdatePictureDetailActivity";
                break;
            case 6:
                pageName = "PinterestPictureDetailActivity";
                break;
        }
        GrowingIO.getInstance().setPageName(this, pageName);
    }

    /**
     * 设置禁止滑动或恢复可滑动的状态
     *
     * @param isLocked true为禁止滑动，false为恢复可滑动
     */
    public void setScrollLocked(boolean isLocked) {
        vpDetail.setNoScroll(isLocked);
    }

    /**
     * getItem hands back the prebuilt fragments; onPageSelected asks the adapter for the instances the
     * pager shows.
     */
    private class DetailPagerAdapter extends FragmentStatePagerAdapter {
        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count equals the number of fragments built in initViews, and the list is
            // not changed afterwards.
            return mFragments.size();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 100 with a non-empty result is handled here and not passed to super. Only
        // the first permission's outcome is checked, and a denial shows a toast asking the user to
        // check storage read/write permission. An empty result falls through to super.
        if (requestCode == 100 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showToast("请检查读写储存卡权限");
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records pic_detail as the last page on every resume, including when the user returns
        // from another screen.
        RhApp.setLastPage("pic_detail");
    }
}
