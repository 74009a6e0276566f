/*
 * Shows a three-column grid of tag checkboxes grouped under four category headers and lets the
 * user change them. initViews builds the adapter over mData and calls getNetInfo. Its success
 * fills mData through addShowTagBean and then calls getUserTag, which checks the user's saved
 * tags, records their server ids and contents, and pushes mData to the adapter. Item clicks and
 * resetAct keep mSubData as the list of pending changes. submitAct posts that list as JSON, then
 * either starts FragmentActivity with FRA_REGISTER_RECOMM or shows a toast and finishes.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.LoveTagAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.bean.LoveTagBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class LoveTagActivity extends BaseActivity {

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_sure)
    TextView mSureTv;
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    /**
     * Flat list of header rows and tag rows in display order; header rows are built without a tag,
     * so the code checks t for null before using it.
     */
    private List<LoveTagBean.ShowTagBean> mData = new ArrayList<>();
    private LoveTagAdapter mAdapter;
    /**
     * Read from the "isRegister" extra (default false); it changes the confirm label and what
     * follows a successful submit.
     */
    private boolean mIsRegister;
    /**
     * Pending change entries sent as the request body by submitAct; each click first drops earlier
     * entries for the same content, so the latest click decides that tag's entry.
     */
    private List<LoveTagBean.UserLoveBean.ResultBean> mSubData = new ArrayList<>();
    /**
     * Contents of tags the server already holds for the user, filled by getUserTag; it decides
     * whether a click or reset queues a removal entry.
     */
    private List<String> mSavedTags = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_love_tag;
    }

    @Override
    public void initViews() {
        mIsRegister = getIntent().getBooleanExtra("isRegister", false);
        if (mIsRegister) {
            mSureTv.setText("下一步");
        }
        mTitleTv.setText("分类选择");
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new LoveTagAdapter(R.layout.item_setting_tag, R.layout.item_screen_header, mData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes mData directly, which matches the adapter because the adapter
                // was built on mData and is refreshed with it.
                LoveTagBean.ShowTagBean mTagBean = mData.get(position);
                if (!mTagBean.isHeader) {

                    // This entry carries the server id and is used only for the removal case
                    // below.
                    LoveTagBean.UserLoveBean.ResultBean bean = new LoveTagBean.UserLoveBean.ResultBean();
                    bean.setContent(mTagBean.t.getContent());
                    bean.setId(mTagBean.t.getId());
                    bean.setType(mTagBean.t.getpContent());
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_tag_check);
                    // The checkbox state read from the row is taken as the tag's new selection and
                    // is stored back into the model.
                    boolean check = checkBox.isChecked();
                    view.findViewById(R.id.iv_close).setVisibility(check ? View.VISIBLE : View.GONE);
                    // Any earlier queued entry for this content is dropped before deciding.
                    // Example: check unsaved tag X, which queues X without an id; uncheck X and it
                    // is dropped here, and nothing is re-added because X is not saved.
                    for (int i = 0; i < mSubData.size(); i++) {
                        if (mSubData.get(i).getContent().equals(mTagBean.t.getContent())) {
                            mSubData.remove(i);
                        }
                    }
                    // Newly checked is queued without an id. Unchecking a saved tag is
                    // queued with its id from the user-tag list. Re-checking a saved tag, or
                    // unchecking an unsaved one, queues nothing.
                    if (check) {
                        if (!mSavedTags.contains(mTagBean.t.getContent())) {
                            LoveTagBean.UserLoveBean.ResultBean tagBean = new LoveTagBean.UserLoveBean.ResultBean();
                            tagBean.setType(mTagBean.t.getpContent());
                            tagBean.setContent(mTagBean.t.getContent());
                            mSubData.add(tagBean);
                        }
                    } else if (mSavedTags.contains(mTagBean.t.getContent())) {
                        mSubData.add(bean);
                    }
                    // Keeping the state in the model lets a rebound row show the same check.
                    mTagBean.t.setCheck(check);
                }
            }
        });
        getNetInfo();
    }

    private void getNetInfo() {
        // A failed request is ignored, so the grid stays empty.
        NetManager.getAsync(Urls.TAG_LIST, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {

            }

            @Override
            public void requestSuccess(String result) throws Exception {
                LoveTagBean tagBean = JSON.parseObject(result, LoveTagBean.class);
                if (tagBean.isSuccess()) {
                    // Clearing first keeps a repeated load from duplicating rows.
                    mData.clear();
                    // The response must hold at least four groups; indexes 0 to 3 fill the four
                    // headers in this fixed order.
                    addShowTagBean("种类", tagBean.getResult().get(0).getChildList());
                    addShowTagBean("区域", tagBean.getResult().get(1).getChildList());
                    addShowTagBean("类型", tagBean.getResult().get(2).getChildList());
                    addShowTagBean("风格", tagBean.getResult().get(3).getChildList());
                    // The user-tag request is chained here so its matching runs only after mData
                    // holds the tag rows.
                    getUserTag();
                }
            }
        });
    }

    private void getUserTag() {
        NetManager.getAsync(Urls.USER_TAG_LIST, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {

            }

            @Override
            public void requestSuccess(String result) throws Exception {
                LoveTagBean.UserLoveBean loveBean = JSON.parseObject(result, LoveTagBean.UserLoveBean.class);
                if (loveBean.isSuccess()) {
                    // Each saved tag is compared by content against every tag row. A match is
                    // checked, gets the server id later used for removal entries, and is recorded
                    // in mSavedTags.
                    for (int i = 0; i < loveBean.getResult().size(); i++) {
                        String uId = loveBean.getResult().get(i).getContent();
                        for (int j = 0; j < mData.size(); j++) {
                            if (mData.get(j).t != null) {
                                if (mData.get(j).t.getContent().equals(uId)) {
                                    mData.get(j).t.setCheck(true);
                                    mData.get(j).t.setId(loveBean.getResult().get(i).getId());
                                    mSavedTags.add(uId);
                                }
                            }
                        }
                    }
                    // The grid is refreshed only here, so tags appear once both requests have
                    // succeeded.
                    mAdapter.setNewData(mData);
                }
            }
        });
    }

    @OnClick(R.id.tv_reset)
    public void resetAct() {
        // Reset rebuilds the queue from scratch: every row is unchecked and one removal entry with
        // its id is queued per saved row. Example: with saved A and B and a queue of {C,
        // A-with-id}, reset leaves {A-with-id, B-with-id}.
        mSubData.clear();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).t != null) {
                mData.get(i).t.setCheck(false);
            }
            LoveTagBean.ShowTagBean mTagBean = mData.get(i);
            LoveTagBean.UserLoveBean.ResultBean bean = new LoveTagBean.UserLoveBean.ResultBean();
            if (mTagBean.t != null && mSavedTags.contains(mTagBean.t.getContent())) {
                bean.setContent(mTagBean.t.getContent());
                bean.setId(mTagBean.t.getId());
                bean.setType(mTagBean.t.getpContent());
                mSubData.add(bean);
            }
        }
        mAdapter.setNewData(mData);
    }

    @OnClick(R.id.tv_sure)
    public void submitAct() {
        // The whole queue is posted even when empty, and a failure is ignored; mSubData is not
        // cleared after success.
        NetManager.postJson(Urls.EDIT_TAG_LIST, JSON.toJSONString(mSubData), new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {

            }

            @Override
            public void requestSuccess(String result) throws Exception {
                SuccessSimBean.NumberBool bean = JSON.parseObject(result, SuccessSimBean.NumberBool.class);
                if (bean.isSuccess()) {
                    // In the registration flow the next screen is started without finishing this
                    // one; otherwise it shows a toast and closes.
                    if (mIsRegister) {
                        Intent intent = new Intent(LoveTagActivity.this, FragmentActivity.class);
                        intent.putExtra("fragmentId", FragmentActivity.FRA_REGISTER_RECOMM);
                        startActivity(intent);
                    } else {
                        ToastUtil.getLString("修改成功");
                        finish();
                    }
                }
            }
        });
    }

    @OnClick(R.id.fl_back)
    public void back() {
        finish();
    }

    /**
     * Adds a header row, then one row per tag, stamping each tag with the group name that clicks
     * and reset copy into an entry's type; a null or empty list adds only the header.
     */
    private void addShowTagBean(String style, List<LoveTagBean.TagBean> list) {
        mData.add(new LoveTagBean.ShowTagBean(true, style));
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                LoveTagBean.TagBean bean = list.get(i);
                bean.setpContent(style);
                mData.add(new LoveTagBean.ShowTagBean(bean));
            }
        }
    }
}
