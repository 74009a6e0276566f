/*
 * Shows a full-screen, frameless dialog that pages sideways through a list of search result items,
 * one child detail fragment per item, opening at a position passed in the arguments. onCreateView
 * reads the list and start index, builds the fragments in list order and hands them to
 * DetailPagerAdapter. One tracking event is sent for the item shown on open, and another each time
 * the user swipes to a different page. The fragment registers with the default EventBus once its
 * view exists and unregisters in onDestroy; while registered, an event with code 23 closes the
 * dialog.
 */
package com.bravatro.deepfashion.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.DetailPagerAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.SearchPictureBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.fragment.ui.SearchPictureDetailFrament;
import com.bravatro.deepfashion.model.api.UrlConfig;
import com.bravatro.deepfashion.utils.TrackUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * 搜图结果集页面
 */

public class SearchPictureDetailDialogFragment extends DialogFragment {

    private ViewPager viewPager;
    /**
     * Holds one fragment per entry of resultList, in the same order, so a pager index is also an
     * index into resultList; trackPageSelected relies on that.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private DetailPagerAdapter pagerAdapter;
    private ArrayList<SearchPictureBean.ResultListBean> resultList;
    private int mPosition;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless style and a light theme, together with the MATCH_PARENT sizing in onStart,
        // make the dialog cover the whole screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The arguments must hold a parcelable list under "dataBean" and an int under "position"
        // (0 if absent). The position must be a valid index, because trackSearchResult reads
        // resultList.get(mPosition).
        resultList = getArguments().getParcelableArrayList("dataBean");
        mPosition = getArguments().getInt("position");
        // The layout's root view must itself be a ViewPager for this cast to work; it is also the
        // view returned to the dialog.
        viewPager = (ViewPager) inflater.inflate(R.layout.dialog_search_picture, container, false);
        // This must run before the dialog's content is set, which is why it happens here rather
        // than in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        for (SearchPictureBean.ResultListBean bean : resultList) {
            SearchPictureDetailFrament fragment = new SearchPictureDetailFrament();
            Bundle bundle = new Bundle();
            bundle.putParcelable("dataBean", bean);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        pagerAdapter = new DetailPagerAdapter(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side alive, so nearby detail fragments keep their state
        // while the user swipes.
        viewPager.setOffscreenPageLimit(5);
        // The jump to the start page happens before the listener is added, so it raises no
        // page-selected event; trackSearchResult logs that first item instead.
        viewPager.setCurrentItem(mPosition);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                trackPageSelected(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        trackSearchResult();

        return viewPager;
    }

    /**
     * Logs a swipe to the item at the given pager index. The image URL is the base URL followed by
     * the item's small URL.
     */
    private void trackPageSelected(int position) {
        //滑动列表
        TrackPictureBean trackBean = new TrackPictureBean();
        String url = UrlConfig.getBaseUrl() + resultList.get(position).getSmallUrl();
        trackBean.setPic_url(url);
        trackBean.setSource_type("next_pic");
        trackBean.setSource_page("pic_detail");
        trackBean.setPic_type("6");
        // The host activity must be a BaseActivity, or this cast throws.
        TrackUtils.with((BaseActivity) getActivity()).track("2100001", trackBean);
    }


    /**
     * Sends the same kind of record as trackPageSelected, for the item shown on open, and tags it
     * as coming from the search result page. It runs once per onCreateView.
     */
    private void trackSearchResult() {
        TrackPictureBean trackBean = new TrackPictureBean();
        String url = UrlConfig.getBaseUrl() + resultList.get(mPosition).getSmallUrl();
        trackBean.setPic_url(url);
        trackBean.setSource_type("search_result");
        trackBean.setSource_page("pic_search_result");
        trackBean.setPic_type("6");
        TrackUtils.with((BaseActivity) getActivity()).track("2100001", trackBean);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again for a recreated view while registration lasts until
        // onDestroy, so the check avoids registering the same subscriber twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * No thread mode is given, so EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(BaseEventBus baseEventBus) {
        if (baseEventBus.getCode() == 23) {
            dismiss();
        } else if (baseEventBus.getCode() == 24) {
            // For code 24 the event body must be a ResultListBean, or this cast throws.
            SearchPictureBean.ResultListBean dataBean = (SearchPictureBean.ResultListBean) baseEventBus.getBody();
            for (SearchPictureBean.ResultListBean bean : resultList) {
                bean.getSmallUrl().equals(dataBean.getSmallUrl());
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent window background removes the default dialog backdrop behind the pager.
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = window.getAttributes();
        // The sizes are set in onStart because the dialog window's attributes are applied once it
        // is about to be shown.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }
}
