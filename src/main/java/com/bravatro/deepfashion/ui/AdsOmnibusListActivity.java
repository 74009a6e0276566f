/*
 * Screen that shows album tags as swipeable tabs, one list fragment per tag. initViews requests
 * the tag list. On success the result gets two fixed titles at the front, and setupViewPager
 * builds a fragment for each title and attaches the pager and the tab strip to them. A failed
 * request or an unsuccessful result only shows a toast, so the pager is left without an adapter.
 * The back container finishes the activity.
 */
package com.bravatro.deepfashion.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.FragmentTitlePagerAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.fragment.AdsOmnibusListFragment;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 投放综合页
 */
public class AdsOmnibusListActivity extends BaseLayoutActivity {
    /**
     * Server tags with the two fixed titles in front; stays null until the first successful
     * response.
     */
    private List<String> tabTitles;
    private FragmentTitlePagerAdapter pagerAdapter;
    @Bind(R.id.tl_find_picture)
    SlidingTabLayout mTlFindPicture;
    @Bind(R.id.vp_home)
    ViewPager mVpHome;

    @Override
    public void initViews() {
        loadTags();
    }

    /**
     * Requests the tag list, and on success builds the pager from it.
     */
    private void loadTags() {
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        RequestHelper.with(getRequestContext())
                .requestList(apiService.getAlbumTags(), new ResultSubscriber(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((BaseResultListBean)o);
                    }

                    @Override
                    protected void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToast(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultListBean<String> resultBean) {
                        if(resultBean.isSuccess()){
                            tabTitles= resultBean.getResult();
                            // A null result becomes an empty list so that the two fixed tabs still
                            // appear.
                            if(tabTitles==null){
                                tabTitles=new ArrayList<>();
                            }
                            // Inserting at 0 and then at 1 keeps the order; for example, server
                            // tags ["a","b"] become ["推荐","热门","a","b"].
                            tabTitles.add(0,"推荐");
                            tabTitles.add(1,"热门");
                            setupViewPager();
                        }else{
                            ToastUtils.showMessage(resultBean.getErrorDesc());
                        }
                    }
                });
    }
    /**
     * 设置viewpager
     */
    private void setupViewPager() {
        // Copies into a presized array, so the titles keep the list order.
        String[] titles=new String[tabTitles.size()];
        titles=tabTitles.toArray(titles);
        List<Fragment> fragments=new ArrayList<>();
        for(String title  : titles){
            AdsOmnibusListFragment fragment=new AdsOmnibusListFragment();
            Bundle bundle=new Bundle();
            // Each fragment gets its own title as the "tagName" argument, so page i lists tag i.
            bundle.putString("tagName",title);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        pagerAdapter=new FragmentTitlePagerAdapter(getSupportFragmentManager(),titles,fragments,true);
        mVpHome.setAdapter(pagerAdapter);
        // The same titles array is passed to the tab strip, so tab labels line up with the pages.
        mTlFindPicture.setViewPager(mVpHome,titles);
    }
    @OnClick(R.id.fl_back)
    public void onViewClicked() {
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Records this page's key with the app each time the screen comes to the front.
        RhApp.setLastPage("album_index");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ads_omnibus;
    }
}
