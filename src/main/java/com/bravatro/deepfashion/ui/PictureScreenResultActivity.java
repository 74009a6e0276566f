/*
 * Shows picture results grouped by a first-level tag, with one ViewPager page and tab per
 * second-level name and a drop-down list for switching the first-level tag. Start-up reads the tag
 * list and the preselected tags from the Intent, turns that preselection into indices, then builds
 * the pager and the drop-down from those indices. Picking an entry in the drop-down updates the
 * shared index fields, rebuilds the pager for the new tag and hides the list. The fields
 * firstTagIndex, secondTagIndex and selectedFirstTag carry this state between the steps.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.FragmentTitlePagerAdapter;
import com.bravatro.deepfashion.adapter.PictureFirstTagAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.EditorTagBean;
import com.bravatro.deepfashion.fragment.FindPictureFragment;
import com.bravatro.deepfashion.utils.ArrowAnimUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图库界面的列表结果
 */

public class PictureScreenResultActivity extends BaseLayoutActivity {

    @Bind(R.id.tv_parent_tag)
    TextView mTvParentTag;
    @Bind(R.id.tl_find_picture)
    SlidingTabLayout mTlFindPicture;
    @Bind(R.id.vp_home)
    ViewPager mVpHome;
    @Bind(R.id.rv_tags)
    RecyclerView mRvTags;
    @Bind(R.id.tv_parent_icon)
    ImageView mTvParentIcon;
    /**
     * Holds the drop-down overlay views; GONE or VISIBLE is the closed or open state that
     * onMTvParentTagClicked reads.
     */
    @Bind(R.id.group)
    Group mGroup;

    private int firstTagIndex;   //点击的一级目录的索引
    private int secondTagIndex;  //点击的二级目录的索引
    private ArrayList<EditorTagBean> tagList;

    private List<Fragment> mFragments;
    private ArrayList<String> firstTagNames;
    /**
     * Set from the Intent first, then overwritten from tagList in every setupViewPager call.
     */
    private String selectedFirstTag;
    private PictureFirstTagAdapter firstTagAdapter;
    private FragmentTitlePagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_screen_result;
    }

    @Override
    public void initViews() {
        // Order matters: the pager needs tagList and both indices from the Intent, and the
        // drop-down adapter reads selectedFirstTag, which setupViewPager has just reset from
        // tagList.
        readIntentArguments();
        setupViewPager();
        setupFirstTagList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RhApp.setLastPage("pic_classify_result");

    }

    //ViewPager的设置
    private void setupViewPager() {
        // firstTagIndex stays 0 when no preselection matched, so tagList must hold at least one
        // entry.
        EditorTagBean editorTagBean = tagList.get(firstTagIndex);
        selectedFirstTag = editorTagBean.getFirstLevel();
        List<String> names = editorTagBean.getDisplayNameList();
        String[] titles = names.toArray(new String[names.size()]);

        mTvParentTag.setText(selectedFirstTag);
        mFragments = new ArrayList<>();
        // Each fragment gets the first-level tag and one display name, so page i matches tab i and
        // name i, with the all page at index 0.
        for (int i = 0; i < titles.length; i++) {
            FindPictureFragment findPictureFragment = new FindPictureFragment();
            Bundle bundle = new Bundle();
            bundle.putString("selectedFirstTag", selectedFirstTag);
            bundle.putString("selectedSecondTag", titles[i]);
            findPictureFragment.setArguments(bundle);
            mFragments.add(findPictureFragment);
        }
        pagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), titles, mFragments);
        mVpHome.setAdapter(pagerAdapter);
        mTlFindPicture.setViewPager(mVpHome, titles);
        // For example, index 2 opens the second real name, because index 0 is the inserted all
        // entry.
        mVpHome.setCurrentItem(secondTagIndex);
    }

    //一级目录列表的设置
    private void setupFirstTagList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvTags.setLayoutManager(linearLayoutManager);
        firstTagAdapter = new PictureFirstTagAdapter(R.layout.item_picture_first_tag, firstTagNames, selectedFirstTag);
        firstTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                firstTagIndex = position;
                // A newly chosen first-level tag always opens on its all page.
                secondTagIndex = 0;
                ArrowAnimUtils.showCloseAnim(mTvParentIcon);
                refreshPager();
                mGroup.setVisibility(View.GONE);
            }
        });
        mRvTags.setAdapter(firstTagAdapter);
    }

    //重新设置ViewPager
    private void refreshPager() {
        // The existing adapter is reset before setupViewPager builds a new adapter and fragment
        // list for firstTagIndex.
        pagerAdapter.reset();
        mTlFindPicture.setCurrentTab(secondTagIndex);
        setupViewPager();
    }

    /**
     * 从前一个界面获取相关数据
     */
    @SuppressWarnings("unchecked")
    private void readIntentArguments() {
        Intent intent = getIntent();
        String selectedSecondTag = intent.getStringExtra("selectedSecondTag");
        selectedFirstTag = intent.getStringExtra("selectedFirstTag");

        ArrayList<EditorTagBean> tagList0 = intent.getParcelableArrayListExtra("tagList");
        tagList = prepareTagList(tagList0);
        locateSelectedTags(selectedFirstTag, selectedSecondTag);
    }

    private ArrayList<EditorTagBean> prepareTagList(ArrayList<EditorTagBean> tagList0) {
        firstTagNames = new ArrayList<>();
        // Changes the beans passed in. Each name list gains 全部 at index 0, or becomes a one-item
        // list holding it when null or empty, so ["a","b"] becomes ["全部","a","b"] and every
        // first-level tag has at least one page. firstTagNames keeps the same order as the list.
        for (EditorTagBean bean : tagList0) {
            firstTagNames.add(bean.getFirstLevel());
            List<String> names = bean.getDisplayNameList();
            if (names == null || names.size() == 0) {
                ArrayList<String> tempNames = new ArrayList<>();
                tempNames.add(0, "全部");
                bean.setDisplayNameList(tempNames);
            } else {
                names.add(0, "全部");
            }
        }
        return tagList0;
    }

    //通过上一个界面的选择重新定位ViewPager的一级和二级页面
    private void locateSelectedTags(String selectedFirstTag, String selectedSecondTag) {
        // With no first-level tag, the first entry in list order whose names contain the
        // second-level tag wins. With neither tag given, both indices keep their default of 0.
        if (TextUtils.isEmpty(selectedFirstTag)) {  //只传了二级标签
            if (TextUtils.isEmpty(selectedSecondTag)) return;
            for (int i = 0; i < tagList.size(); i++) {
                List<String> names = tagList.get(i).getDisplayNameList();
                if (names == null || names.size() == 0) continue;
                for (int j = 0; j < names.size(); j++) {
                    // Names were already prefixed by prepareTagList, so j counts the all entry and
                    // equals the pager position.
                    if (selectedSecondTag.equals(names.get(j))) {
                        secondTagIndex = j;
                        firstTagIndex = i;
                        return;
                    }
                }
            }
        } else {
            for (int i = 0; i < tagList.size(); i++) {
                EditorTagBean tagListBean = tagList.get(i);
                // When the first-level tag matches but the second-level name is absent,
                // firstTagIndex is set, secondTagIndex keeps its prior value and the scan goes on
                // through later entries.
                if (tagListBean.getFirstLevel().equals(selectedFirstTag)) {
                    firstTagIndex = i;
                    if (TextUtils.isEmpty(selectedSecondTag)) {
                        secondTagIndex = 0;
                        return;
                    }
                    for (int j = 0; j < tagListBean.getDisplayNameList().size(); j++) {
                        if (selectedSecondTag.equals(tagListBean.getDisplayNameList().get(j))) {
                            secondTagIndex = j;
                            return;
                        }
                    }
                }
            }
        }
    }

    @OnClick(R.id.fl_back)
    public void onMFlBackClicked() {
        finish();
    }

    @OnClick(R.id.view_bg)
    public void onBgClicked() {
        ArrowAnimUtils.showCloseAnim(mTvParentIcon);
        mGroup.setVisibility(View.GONE);
    }

    @OnClick(R.id.cl_first_tag)
    public void onMTvParentTagClicked() {
        // Opening the list highlights the current first-level tag again, because onItemClick may
        // have changed it since the adapter was built.
        if (mGroup.getVisibility() == View.GONE) {
            mGroup.setVisibility(View.VISIBLE);
            ArrowAnimUtils.showOpenAnim(mTvParentIcon);
            firstTagAdapter.setSelectedTag(selectedFirstTag);
        } else {
            ArrowAnimUtils.showCloseAnim(mTvParentIcon);
            mGroup.setVisibility(View.GONE);
        }
    }

}
