/*
 * Runs the main screen: four bottom tabs, a right-side filter drawer and a mask view. initViews
 * binds the tab labels, locks the drawer, registers on EventBus, shows tab 0 and asks the server
 * for the unread notification count. Tab fragments are created on first display and found again by
 * tag, so the TAGS order, the mTabs order and each tab index must agree. Other screens drive the
 * drawer with Integer events and the mask with BaseEventBus codes. The subscription lasts from
 * initViews until onDestroy.
 */
package com.bravatro.deepfashion.ui;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.FragmentController;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.EventTipShowBean;
import com.bravatro.deepfashion.bean.NotifiBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.fragment.BrandChooseFragment;
import com.bravatro.deepfashion.fragment.MarketChooseFragment;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.CheckVersion;
import com.bravatro.deepfashion.utils.ShareActivityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：底部四个页签（首页、图库、订阅、我的），右侧筛选抽屉，精选集弹层的遮罩
 */
public class HomeActivity extends BaseActivity {
    /**
     * The position in this array is the tab index used by showTab and onTabClicked. It must stay
     * in the same order as mTabs; index 0 is the tab shown at start.
     */
    private static final String[] TAGS = {FragmentController.HOME, FragmentController.PICTURE,
            FragmentController.SUBSCRI, FragmentController.MINE};

    @Bind(R.id.dl_home)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.ll_draw)
    LinearLayout mDrawLl;
    @Bind(R.id.view_mask)
    View mMaskView;
    @Bind(R.id.tv_tab_home)
    TextView mHomeTv;
    @Bind(R.id.tv_tab_picture)
    TextView mPictureTv;
    @Bind(R.id.tv_tab_subscri)
    TextView mSubscriTv;
    @Bind(R.id.tv_tab_mine)
    TextView mMineTv;

    private TextView[] mTabs;
    /**
     * -1 means no tab has been shown yet, so it never equals a real index.
     */
    private int mCurrentTab = -1;

    @Override
    protected int getContentView() {
        return R.layout.activity_home;
    }

    @Override
    public void initViews() {
        // The order matches TAGS, because showTab colours mTabs[i] while it shows or hides the
        // fragment tagged TAGS[i].
        mTabs = new TextView[]{mHomeTv, mPictureTv, mSubscriTv, mMineTv};
        // 抽屉只由筛选按钮打开，不能滑出
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Both onEventMainThread handlers receive events from now until unregister in onDestroy,
        // including the Integer values 5, 6 and 7 that this activity posts itself; the Integer
        // handler ignores those.
        EventBus.getDefault().register(this);
        showTab(0);
        // The result arrives asynchronously and is posted as a sticky event, so a page that
        // subscribes later still gets it.
        getUnreadTip();
        // 从微信分享打开时，跳到分享的内容，只跳一次
        new ShareActivityUtil().openActivity(this);
        // ShareActivityUtil must read the open type before this reset clears it.
        RhApp.getInstance().setOpenActivityType(null);
    }

    /**
     * 显示第index个页签，页面第一次显示时才创建
     */
    private void showTab(int index) {
        // A single transaction hides the old tab and shows or adds the new one, so both changes
        // apply together.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    // The fragment is added under its tag, so later calls find it with
                    // findFragmentByTag and only show or hide it, which keeps its state.
                    tx.add(R.id.fl_home_content, FragmentController.newInstance(TAGS[i]), TAGS[i]);
                } else {
                    tx.show(fragment);
                }
            } else if (fragment != null) {
                tx.hide(fragment);
            }
            // Every label is recoloured on each call; only the selected one gets rhSixOne.
            mTabs[i].setTextColor(getResources().getColor(i == index ? R.color.rhSixOne : R.color.rhSixNine));
        }
        // commitAllowingStateLoss does not throw if the activity state has already been saved, for
        // example when called from an event handler.
        tx.commitAllowingStateLoss();
        mCurrentTab = index;
    }

    @OnClick({R.id.tv_tab_home, R.id.tv_tab_picture, R.id.tv_tab_subscri, R.id.tv_tab_mine})
    public void onTabClicked(View view) {
        // If the view matches no label, index stays 0 and the home tab is chosen.
        int index = 0;
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == view) {
                index = i;
            }
        }
        // Tapping the tab that is already selected posts an Integer on the home and subscription
        // tabs; on the picture and mine tabs it does nothing.
        if (index != mCurrentTab) {
            showTab(index);
        } else if (index == 0) {
            EventBus.getDefault().post(6);//首页：回顶部或刷新
        } else if (index == 2) {
            EventBus.getDefault().post(7);//订阅：回顶部或刷新
        }
    }

    /**
     * 回到首页的精选集
     */
    public void checkHomeItem() {
        // Switches to the home tab first, so it is the visible tab when 5 is posted.
        showTab(0);
        EventBus.getDefault().post(5);
    }

    /**
     * 1 打开订货会筛选，3 打开市场筛选，2 关闭抽屉
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Integer type) {
        // Uses replace, so the drawer container holds only one filter fragment at a time. Values
        // other than 1, 2 and 3 fall through without any action.
        if (type.equals(1) || type.equals(3)) {
            Fragment fragment = type.equals(1) ? BrandChooseFragment.newInstance() : MarketChooseFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.ll_draw, fragment).commitAllowingStateLoss();
            // The drawer is locked closed, so opening it from code here is the only way it
            // appears.
            mDrawerLayout.openDrawer(mDrawLl);
        } else if (type.equals(2)) {
            mDrawerLayout.closeDrawer(mDrawLl);
        }
    }

    /**
     * 17 在屏幕y坐标以下显示遮罩，18 隐藏遮罩
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventBus event) {
        if (event.getCode() == 17) {
            int[] location = new int[2];
            ((View) mMaskView.getParent()).getLocationOnScreen(location);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mMaskView.getLayoutParams();
            // The body must be a Number, or the cast throws.
            params.topMargin = ((Number) event.getBody()).intValue() - location[1];
            mMaskView.setLayoutParams(params);
            mMaskView.setVisibility(View.VISIBLE);
        } else if (event.getCode() == 18) {
            mMaskView.setVisibility(View.GONE);
        } else if (event.getCode() == 56) {
            // 消息页标记已读后"我的"页不再显示红点
            EventBus.getDefault().postSticky(new EventTipShowBean(0));
        }
    }

    @OnClick(R.id.view_mask)
    public void onMaskClicked() {
        mMaskView.setVisibility(View.GONE);
        // Closes the mask locally, then posts code 51 with no body so that other subscribers can
        // react.
        EventBus.getDefault().post(new BaseEventBus<String>(51));
    }

    /**
     * 有未读消息时"我的"页显示红点
     */
    private void getUnreadTip() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        // Start offset "0" requests only the first page, so the count covers only the items
        // returned in that page.
        RxManager.getInstance().getHttpPageResult(httpService.getNotifiList("0"), new RxSubscriber<BaseResultBean<BaseResultPageBean<NotifiBean>>>(this) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            protected void _onNext(BaseResultBean<BaseResultPageBean<NotifiBean>> resultBean) {
                // On failure, or when the list is null, nothing is posted and an earlier sticky
                // count stays in place.
                if (resultBean.isSuccess() && resultBean.getResult().getResultList() != null) {
                    int unread = 0;
                    for (NotifiBean bean : resultBean.getResult().getResultList()) {
                        // Status 1 counts as unread; for example, statuses [1, 0, 1] give 2.
                        if (bean.getStatus() == 1) {
                            unread++;
                        }
                    }
                    EventBus.getDefault().postSticky(new EventTipShowBean(unread));
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 首页申请存储权限（100），得到后检查更新
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CheckVersion.checkVersion(this);
        }
    }

    @Override
    public void onBackPressed() {
        // When the fragment back stack has entries, default handling runs and pops them before the
        // drawer is closed.
        if (mDrawerLayout.isDrawerOpen(mDrawLl) && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            mDrawerLayout.closeDrawer(mDrawLl);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
