/*
 * Hosts up to three pages, order, show and market, in a ViewPager with matching tab labels, where
 * the pages offered depend on two permission requests combined at start. initViews reads the
 * requested start tab, adds the page listener, starts the requests and subscribes to EventBus, and
 * onDestroy unsubscribes. Until the requests answer, mFragments is empty, so pageShift gives 0;
 * afterwards it maps between tab numbers and page positions. Tab changes by label or swipe post
 * EventItemSelectedBean codes, and Integer events open or close the filter drawer.
 */
package com.bravatro.deepfashion.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.TabPagerAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.EventItemSelectedBean;
import com.bravatro.deepfashion.bean.OrderMarketAuth;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.fragment.MarketChooseFragment;
import com.bravatro.deepfashion.fragment.MarketFragment;
import com.bravatro.deepfashion.fragment.OrderFragment;
import com.bravatro.deepfashion.fragment.ShowFragment;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ShowOrderMarketListActivity extends BaseLayoutActivity {
    /**
     * Filled by the generated view binder and set back to null by its unbind; left package-private
     * so the binder can assign them.
     */
    @Bind(R.id.tv_show)
    TextView mTvShow;
    @Bind(R.id.tv_order)
    TextView mTvOrder;
    @Bind(R.id.tv_market)
    TextView mTvMarket;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Passed whole to the adapter even when fewer pages are loaded.
     */
    private String[] tabTitles = {"订货会", "秀场", "品牌精选"};
    /**
     * Stays empty until the permission requests answer; pageShift reads its first page to tell
     * whether the order page is present.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Read from the "show_order_market" extra, then used as the start page once tabs load. Values
     * other than 0, 1 or 2 leave no tab highlighted until then.
     */
    int tabIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_order_market_list;
    }

    @Override
    public void initViews() {
        // A missing extra leaves tabIndex at 0.
        if (getIntent() != null) {
            tabIndex = getIntent().getIntExtra("show_order_market", 0);
        }
        // Only the highlight is set here; the pager has no adapter yet, so the page itself is
        // chosen once the tabs load.
        if (tabIndex == 0) {
            setTabSelection(true, false, false);
        } else if (tabIndex == 1) {
            setTabSelection(false, true, false);
        } else if (tabIndex == 2) {
            setTabSelection(false, false, true);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Posts the codes of the two tabs not selected. The order tab leaves out 2, the
                // show tab leaves out 1, the brand-pick tab leaves out 3.
                int tab = position + pageShift();
                if (tab == 0) {
                    setTabSelection(true, false, false);
                    EventBus.getDefault().post(new EventItemSelectedBean(1));
                    EventBus.getDefault().post(new EventItemSelectedBean(3));
                } else if (tab == 1) {
                    setTabSelection(false, true, false);
                    EventBus.getDefault().post(new EventItemSelectedBean(2));
                    EventBus.getDefault().post(new EventItemSelectedBean(3));
                } else if (tab == 2) {
                    setTabSelection(false, false, true);
                    EventBus.getDefault().post(new EventItemSelectedBean(1));
                    EventBus.getDefault().post(new EventItemSelectedBean(2));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        loadAuthAndInitTabs();
        // Paired with the unregister in onDestroy; without it onEventMainThread never receives
        // Integer events.
        EventBus.getDefault().register(this);
    }

    /**
     * The market page's filter (3) opens in the drawer; the filter's confirm or reset (2) closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Integer type) {
        // The layout must contain dl_market; Integer values other than 3 and 2 do nothing after
        // this lookup.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.dl_market);
        if (type.equals(3)) {
            // A new filter fragment replaces the drawer content on each open;
            // commitAllowingStateLoss lets the replace go through even after the activity's state
            // was saved, at the cost of the change not being restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.ll_draw, MarketChooseFragment.newInstance()).commitAllowingStateLoss();
            drawer.openDrawer(GravityCompat.END);
        } else if (type.equals(2)) {
            drawer.closeDrawer(GravityCompat.END);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_show, R.id.tv_order, R.id.tv_market, R.id.tv_back})
    public void onViewClicked(View view) {
        // Each label first posts the code of the tab being left, judged by tabIndex, then moves
        // the pager and records a new tabIndex: 0 after show, 1 after order, 2 after market.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_show:
                //从订货会切到秀场
                if (tabIndex == 1) {
                    EventBus.getDefault().post(new EventItemSelectedBean(2));
                }
                //从品牌精选切到秀场
                if (tabIndex == 2) {
                    EventBus.getDefault().post(new EventItemSelectedBean(3));
                }
                // Example: without the order page pageShift is 1, so the show tab goes to page 0.
                mViewPager.setCurrentItem(1 - pageShift());
                setTabSelection(false, true, false);
                tabIndex = 0;
                break;
            case R.id.tv_market:
                //从秀场切到品牌精选
                if (tabIndex == 0) {
                    EventBus.getDefault().post(new EventItemSelectedBean(1));
                }
                //从订货会切到品牌精选
                if (tabIndex == 1) {
                    EventBus.getDefault().post(new EventItemSelectedBean(2));
                }
                mViewPager.setCurrentItem(2 - pageShift());
                setTabSelection(false, false, true);
                tabIndex = 2;
                break;
            case R.id.tv_order:
                //从秀场切换到订货会
                if (tabIndex == 0) {
                    EventBus.getDefault().post(new EventItemSelectedBean(1));
                }
                //从品牌精选切换到订货会
                if (tabIndex == 2) {
                    EventBus.getDefault().post(new EventItemSelectedBean(3));
                }
                // The order label is visible only when the order page was loaded, and that page is
                // always first, so page 0 is it.
                mViewPager.setCurrentItem(0);
                setTabSelection(true, false, false);
                tabIndex = 1;
                break;
        }
    }

    /**
     * Without the order page every later page sits one place lower than its tab.
     */
    private int pageShift() {
        // Example: pages show and market give 1, so tab 2 maps to page 1.
        return mFragments.isEmpty() || mFragments.get(0) instanceof OrderFragment ? 0 : 1;
    }

    /**
     * Arguments run order, show, market; each label's selected state is set as passed, so all
     * false clears every highlight.
     */
    private void setTabSelection(boolean order, boolean show, boolean market) {
        mTvShow.setSelected(show);
        mTvOrder.setSelected(order);
        mTvMarket.setSelected(market);
    }

    private void loadAuthAndInitTabs() {

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);

        // zip waits for both requests, each subscribed on an io thread, and pairs their answers
        // into one OrderMarketAuth; if either request fails, the combined stream errors instead.
        RequestHelper.with(getCompositeSubscription()).execute(Observable.zip(apiService.getMarketAuth().subscribeOn(Schedulers.io()),
                apiService.getOrderAuth().subscribeOn(Schedulers.io()),
                new Func2<BaseResultBean<Boolean>, BaseResultBean<Boolean>, OrderMarketAuth>() {
                    @Override
                    public OrderMarketAuth call(BaseResultBean<Boolean> marketBean, BaseResultBean<Boolean> orderBean) {
                        OrderMarketAuth marketAuth = new OrderMarketAuth();
                        // A failed call counts as no permission, the same as a false result.
                        if (marketBean.isSuccess() && marketBean.getResult()) {
                            marketAuth.setAuthMarket(true);
                        } else {
                            marketAuth.setAuthMarket(false);
                        }
                        if (orderBean.isSuccess() && orderBean.getResult()) {
                            marketAuth.setAuthOrder(true);
                        } else {
                            marketAuth.setAuthOrder(false);
                        }
                        return marketAuth;
                    }
                }),
                new ResultSubscriber<OrderMarketAuth>(this) {
                    @Override
                    protected void onSuccess(OrderMarketAuth result) {
                        setupTabs(result);
                    }

                    @Override
                    protected void onError(Throwable e) {
                        //只展示秀场
                        mFragments.add(new ShowFragment());
                        TabPagerAdapter mTabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles, mFragments);
                        mViewPager.setAdapter(mTabPagerAdapter);
                        // ViewPager clamps an index past the last page, so any tabIndex lands on
                        // the single show page.
                        mViewPager.setCurrentItem(tabIndex);
                        // With at most three pages, a limit of 2 keeps every page alive, so
                        // switching tabs does not recreate their fragments.
                        mViewPager.setOffscreenPageLimit(2);
                        mTvMarket.setVisibility(View.GONE);
                        mTvOrder.setVisibility(View.GONE);
                    }

                    // Pages are appended as order, show, market, so each missing permission shifts
                    // the later pages down. Without order permission, show is page 0, and the start
                    // tab and its highlight follow that shift.
                    protected void setupTabs(OrderMarketAuth marketAuth) {
                        if (marketAuth.isAuthOrder()) {
                            mFragments.add(new OrderFragment());
                        }
                        mFragments.add(new ShowFragment());
                        if (marketAuth.isAuthMarket()) {
                            mFragments.add(new MarketFragment());
                        }
                        TabPagerAdapter mTabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles, mFragments);
                        mViewPager.setAdapter(mTabPagerAdapter);
                        // Example: tabIndex 2 with all three pages asks for page 2; without the
                        // order page it asks for page 1.
                        mViewPager.setCurrentItem(tabIndex - pageShift());
                        // Reading the page back accounts for clamping: tabIndex 2 without the
                        // market page asks for page 2 of two, lands on page 1, and tab 1 (show) is
                        // highlighted; tabIndex 0 without order asks for page -1, lands on 0, and
                        // also gives show.
                        int tab = mViewPager.getCurrentItem() + pageShift();
                        setTabSelection(tab == 0, tab == 1, tab == 2);
                        mViewPager.setOffscreenPageLimit(2);
                        // Labels for pages not loaded are hidden, so no click can move the pager
                        // to a page that is not there.
                        mTvMarket.setVisibility(marketAuth.isAuthMarket() ? View.VISIBLE : View.GONE);
                        mTvOrder.setVisibility(marketAuth.isAuthOrder() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
