/*
 * Shows the user's profile page: a collapsing header filled from a profile request, two tabbed
 * child lists, and buttons that open the user, settings, notification and invite screens.
 * doInitView registers with EventBus, wires the pager and tabs, ties header scrolling to the
 * toolbar style and starts getPersonInfo. The profile reply arrives asynchronously, so its
 * callback checks that the views are still bound. EventBus events later refresh the profile or
 * toggle the tip dot; registration lasts until onDestroy, while view fields are cleared earlier,
 * in onDestroyView.
 */
package com.bravatro.deepfashion.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.FragmentAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.base.SettingActivity;
import com.bravatro.deepfashion.bean.EventTipShowBean;
import com.bravatro.deepfashion.bean.UserProfileBean;
import com.bravatro.deepfashion.fragment.mine.MineSubscriFragment;
import com.bravatro.deepfashion.fragment.mine.OmnibusFragment;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.ui.NotificationActivity;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.KhLog;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.UserSp;
import com.bravatro.widget.CircleImageView;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人中心fragment
 */
public class MineFragment extends BaseFragment {

    /**
     * Titles follow the same order as mFragments; the adapter and tab strip pair them by index.
     */
    private String[] mTitles = {"精选集", "订阅"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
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
    @Bind(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_invite_count)
    TextView mTvInviteCount;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.view_tip)
    View viewTip;
    /**
     * 1 means an opaque toolbar with the title shown, 2 a transparent toolbar with the title
     * hidden; it starts at 1.
     */
    private int TOOLBAR_STATE = 1;
    @Override
    public void doInitView() {
        // A sticky EventTipShowBean posted earlier is delivered during this call, so viewTip must
        // already be bound.
        EventBus.getDefault().register(this);
        mFragments.add(new OmnibusFragment());
        mFragments.add(new MineSubscriFragment());
        FragmentAdapter mAdapter = new FragmentAdapter(getChildFragmentManager(), mTitles, mFragments);
        mHomeVp.setAdapter(mAdapter);
        mHomeTl.setViewPager(mHomeVp, mTitles);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the header is fully expanded and grows negative as it
                // collapses, so ratio is the collapsed fraction. Example: range 200 and offset
                // -150 give 0.75, at least 0.72, so state 1; offset -100 gives 0.5, so state 2. If
                // the range is 0, 0/0 is NaN, the comparison fails and state 2 is used.
                float abs = Math.abs(verticalOffset);
                float totalScrollRange = appBarLayout.getTotalScrollRange();
                //设置谈的那个颜色
                float ratio = abs / totalScrollRange;
                if (ratio >= 0.72) {
                    changeToolbarState(1);
                }else{
                    changeToolbarState(2);
                }
            }
        });
        getPersonInfo();
    }

    private void changeToolbarState(int state) {
        // State 1 is applied only when switching from state 2, so repeated scroll callbacks in the
        // collapsed zone don't reset the colour; state 2 is reapplied on every call.
        if (state == 1 && TOOLBAR_STATE == 2) {
            TOOLBAR_STATE = 1;
            mToolbar.setBackgroundColor(Color.argb(255,255,255,255));
            mTvTitle.setVisibility(View.VISIBLE);
        }else if(state == 2){
            TOOLBAR_STATE = 2;
            mToolbar.setBackgroundColor(Color.argb(0,255,255,255));
            mTvTitle.setVisibility(View.GONE);
        }
    }


    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_mine;
    }

    /**
     * On success, caches the avatar and name in UserSp and fills the header; a failed request only
     * shows a network error toast, and a reply whose success flag is false changes nothing.
     */
    private void getPersonInfo() {
        NetManager.getAsync(Urls.USER_PROFILE, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.getSToast(R.string.rhNet_err);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                KhLog.d(result);
                UserProfileBean mPBean = JSON.parseObject(result, UserProfileBean.class);
                if (mPBean.isSuccess()) {
                    UserProfileBean.ResultBean.UserBean userBean = mPBean.getResult().getUser();
                    // Caching comes before the view check, so the stored name and avatar update
                    // even when the views are gone.
                    UserSp.setUserAvatar(userBean.getAvatar());
                    UserSp.setUserName(userBean.getName());
                    // mNameTv is null after onDestroyView unbinds the views, and getActivity is
                    // null once the fragment is detached; either case means the reply came too
                    // late to display.
                    if (mNameTv == null || getActivity() == null) {
                        return;
                    }
                    //设置信息
                    Glide.with(getActivity()).load(userBean.getAvatar()).into(mHeadCv);
                    mNameTv.setText(userBean.getName());
                    String profession = userBean.getProfession();
                    if (!TextUtils.isEmpty(profession)) {
                        // Only the part before the first '#' is shown, so "a#b" becomes "a".
                        String[] split = profession.split("#");
                        profession = split[0];
                    }
                    // A missing city or profession becomes an empty string, so a city of "Paris"
                    // with no profession shows "Paris " with a trailing space.
                    String info = (userBean.getCity() == null ? "" : userBean.getCity()) + " "
                            + (profession == null ? "" : profession);
                    mCityTv.setText(info);
                    // The line is hidden only when the city and the whole unsplit profession are
                    // both empty.
                    if (TextUtils.isEmpty(userBean.getCity()) && TextUtils.isEmpty(userBean.getProfession())) {
                        mCityTv.setVisibility(View.GONE);
                    } else {
                        mCityTv.setVisibility(View.VISIBLE);
                    }
                    String intro = userBean.getIntro();
                    if (TextUtils.isEmpty(intro)) {
                        mTvIntro.setVisibility(View.GONE);
                    } else {
                        mTvIntro.setVisibility(View.VISIBLE);
                        mTvIntro.setText(intro);
                    }
                    mTvTitle.setText(userBean.getName());
                    mTvInviteCount.setText(mPBean.getResult().getInviteCount() + "");
                }
            }
        });

    }

    @Subscribe
    public void onEventMainThread(EventUtils event) {
        // A follow value of 1 triggers a new profile fetch; any other value is ignored.
        if (event.getFollow() == 1) {
            getPersonInfo();
        }
    }
    @Subscribe(sticky = true)
    public void onEventMainThread(EventTipShowBean event) {
        // Type 0 hides the tip dot; any other type shows it.
        if (event.getType() == 0) {
            viewTip.setVisibility(View.GONE);
        } else {
            viewTip.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in doInitView, so the bus drops its reference to this
        // fragment.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null through MineFragment$$ViewBinder.unbind.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.cv_m_head, R.id.tv_edit,R.id.fl_setting,R.id.fl_notifi,R.id.rl_invite})
    public void onViewClicked(View view) {
        Intent intent;
        // The avatar and the edit button open the same user page; each branch that targets
        // FragmentActivity or SettingActivity passes a fragmentId extra that names the page.
        switch (view.getId()) {
            case R.id.cv_m_head:
            case R.id.tv_edit:
                Intent userIntent = new Intent(getActivity(), FragmentActivity.class);
                userIntent.putExtra("fragmentId", FragmentActivity.FRA_USER);
                startActivity(userIntent);
                break;
            case R.id.fl_setting:
                intent = new Intent(getActivity(), FragmentActivity.class);
                intent.putExtra("fragmentId", FragmentActivity.FRA_SETTING);
                startActivity(intent);
                break;
            case R.id.fl_notifi:
                startActivity(new Intent(getActivity(), NotificationActivity.class));
                break;
            case R.id.rl_invite:
                // Records an analytics event with ZhugeSDK before the invite page opens.
                ZhugeSDK.getInstance().track(getActivity(), "我的-“邀请”按钮的点击 ");
                Intent inviteIntent = new Intent();
                inviteIntent.setClass(getActivity(),SettingActivity.class);
                inviteIntent.putExtra("fragmentId",SettingActivity.FRA_INVITE);
                startActivity(inviteIntent);
                break;


        }
    }
}
