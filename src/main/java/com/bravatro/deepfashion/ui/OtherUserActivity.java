/*
 * Shows another user's profile: a header with avatar and name, and a pager with two tabs whose
 * fragments both receive the user id from the launching intent. initViews builds the fragments and
 * adapter and links the tab strip to the pager. It then listens to the collapsing app bar to
 * switch the toolbar between two looks, and finally requests the user's info. The network reply
 * fills the avatar, the name and the toolbar title. TOOLBAR_STATE is the state shared between the
 * scroll listener and changeToolbarState.
 */
package com.bravatro.deepfashion.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.FragmentAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.UserIdBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.fragment.mine.MineSubscriFragment;
import com.bravatro.deepfashion.fragment.mine.OtherOmnibusFragment;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.widget.CircleImageView;

import java.util.ArrayList;

public class OtherUserActivity extends BaseActivity {

    @Bind(R.id.tl_home)
    SlidingTabLayout mHomeTl;
    @Bind(R.id.vp_home)
    ViewPager mHomeVp;
    @Bind(R.id.cv_m_head)
    CircleImageView mHeadCv;
    @Bind(R.id.tv_nickname)
    TextView mNameTv;
    @Bind(R.id.tv_introduction)
    TextView mTvIntro;
    @Bind(R.id.tv_city)
    TextView mCityTv;
    /**
     * The same array goes to the adapter and to the tab strip, so its order must match the order
     * in which fragments are added to mFragments.
     */
    private String[] mTitles = {"精选集", "订阅"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private int mId;
    @Bind(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    private int TOOLBAR_STATE = 1;//1收缩 2展开
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getContentView() {
        return R.layout.activity_other_user;
    }

    @Override
    public void initViews() {
        // A missing extra yields id 0, which is still passed to both fragments and to the info
        // request.
        mId = getIntent().getIntExtra("id", 0);
        Bundle bundle = new Bundle();
        // One Bundle instance is set as the arguments of both fragments.
        bundle.putInt("id", mId);

        OtherOmnibusFragment omnibusFragment = new OtherOmnibusFragment();
        omnibusFragment.setArguments(bundle);
        mFragments.add(omnibusFragment);

        MineSubscriFragment subscriFragment = new MineSubscriFragment();
        subscriFragment.setArguments(bundle);
        mFragments.add(subscriFragment);
        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager(), mTitles, mFragments);
        mHomeVp.setAdapter(mAdapter);
        mHomeTl.setViewPager(mHomeVp, mTitles);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // fraction is how far the bar has collapsed. With a range of 300, an offset of
                // -240 gives 0.8 and state 1, while -150 gives 0.5 and state 2.
                float range = appBarLayout.getTotalScrollRange();
                float offset = Math.abs(verticalOffset);
                float fraction = offset / range;
                if (fraction >= 0.72) {
                    changeToolbarState(1);
                } else {
                    changeToolbarState(2);
                }
            }
        });

        getPersonInfo();
    }

    /**
     * State 1 gives an opaque white toolbar with the title shown, and it takes effect only when
     * moving from state 2. State 2 gives a fully transparent toolbar with the title hidden and is
     * applied on every call that asks for it. TOOLBAR_STATE starts at 1, so the first offset event
     * below the threshold switches to 2.
     */
    private void changeToolbarState(int state) {
        if (state == 1 && TOOLBAR_STATE == 2) {
            //切换到收缩
            TOOLBAR_STATE = 1;
            mToolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
            mTvTitle.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            TOOLBAR_STATE = 2;
            mToolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
            mTvTitle.setVisibility(View.GONE);
        }
    }

    private void getPersonInfo() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance()
                .getHttpResult(httpService.getUserInfo(mId + ""), new RxSubscriber<BaseResultBean<UserIdBean>>(this) {
                    @Override
                    protected void _onError(Throwable e) {
                        // Failures are only printed, leaving the header fields as they were.
                        e.printStackTrace();
                    }

                    @Override
                    protected void _onNext(BaseResultBean<UserIdBean> resultBean) {
                        if (resultBean.isSuccess()) {
                            // The avatar URL gets a resize query with width 192 appended before it
                            // is loaded into the circular head view.
                            String url = resultBean.getResult().getAvatar() + "?x-oss-process=image/resize,m_mfit,w_192";
                            GlideUtils.loadCircleImageView(OtherUserActivity.this, url, mHeadCv, R.mipmap.blog_avager);

                            mNameTv.setText(resultBean.getResult().getName());
                            // The name also goes to the toolbar title, which becomes visible once
                            // the header collapses far enough for state 1.
                            mTvTitle.setText(resultBean.getResult().getName());
                        }
                    }
                });
    }

    @OnClick(R.id.fl_back)
    public void onViewClicked(View view) {
        finish();
    }
}
