/*
 * Lets the user pick up to three tags. It loads tag groups from the server, flattens each group
 * into a header row followed by its child rows, pre-checks children whose text matches the
 * "tagList" intent extra, and shows them in a three-column grid. Item clicks toggle a child's
 * check and recount the checked rows; a fourth pick is undone, a hint slides in, and a delayed
 * message to a weakly held Handler slides it back after two seconds. Reset clears every check, and
 * save returns the checked texts under "tagList" and finishes.
 */
package com.bravatro.deepfashion.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.OmnibusClassTagAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.SettingActivity;
import com.bravatro.deepfashion.bean.OmnibusTagBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 标签设置页
 */

public class OmnibusTagActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.tv_reset)
    TextView mResetTv;
    @Bind(R.id.rv_tag)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_save)
    TextView mSaveTv;

    private ArrayList<OmnibusTagBean> mTagBeans;
    private OmnibusClassTagAdapter mAdapter;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.tv_max_select)
    TextView tvMaxSelect;
    /**
     * Number of checked child rows; editData seeds it from the preselected tags and every item
     * click recomputes it from mTagBeans.
     */
    private int mCheckCount;
    /**
     * Tag texts preselected by the caller; null when the extra is absent, in which case editData
     * skips the matching.
     */
    private ArrayList<String> mTagList;
    private UpdateUIHandler mUpdateUIHandler;
    private int mRlTopHeight;
    private int mTvHeight;

    @Override
    protected int getContentView() {
        return R.layout.activity_omnibus_tag;
    }

    @Override
    public void initViews() {
        mUpdateUIHandler = new UpdateUIHandler(this);
        mTagList = getIntent().getStringArrayListExtra("tagList");
        getTagData();
        View bottomView = LayoutInflater.from(this).inflate(R.layout.item_tag_bottom, null);
        bottomView.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter's rows come from editData, which swaps in the flattened list with setNewData
        // when the request succeeds.
        mAdapter = new OmnibusClassTagAdapter(R.layout.item_omnibus_tag, R.layout.item_screen_header, mTagBeans);
        mAdapter.addFooterView(bottomView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mTagBeans directly because the adapter's only extra view is the
                // footer, which comes after the data rows.
                OmnibusTagBean mTagBean = mTagBeans.get(position);
                if (!mTagBean.isHeader) {
                    CheckBox checkBox = view.findViewById(R.id.cb_tag_check);
                    // Reads the box's current state: with three already counted, a box reading
                    // checked is unchecked again and the hint shown. Example: with 2 counted, a
                    // third pick stays checked and the recount gives 3; a fourth then takes this
                    // branch and the count stays 3.
                    if (mCheckCount >= 3 && checkBox.isChecked()) {
                        showErrorText();
                        mUpdateUIHandler.sendEmptyMessageDelayed(1, 2000);
                        checkBox.setChecked(false);
                    }
                    view.findViewById(R.id.iv_close).setVisibility(checkBox.isChecked() ? View.VISIBLE : View.GONE);
                    // The count is rebuilt from scratch over all rows instead of adjusted by one,
                    // so it always matches the stored check flags; rows whose t is null are
                    // skipped.
                    mCheckCount = 0;
                    mTagBean.t.setCheck(checkBox.isChecked());
                    for (OmnibusTagBean tagBean : mTagBeans) {
                        if (tagBean.t != null && tagBean.t.isCheck())
                            mCheckCount++;
                    }
                }
            }
        });
    }

    private void getTagData() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpListResult(httpService.getOmnibusTag(), new RxSubscriber<BaseResultListBean<OmnibusTagBean>>(this) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLString("网络不佳");
            }

            @Override
            protected void _onNext(BaseResultListBean<OmnibusTagBean> resultListBean) {
                if (resultListBean.isSuccess()) {
                    List<OmnibusTagBean> result = resultListBean.getResult();
                    editData(result);
                } else {
                    ToastUtil.getLString(resultListBean.getErrorDesc());
                }
            }
        });
    }

    private void editData(List<OmnibusTagBean> result) {
        // Rebuilds the list on every response: each group becomes a header row holding the group
        // content, then one row per child.
        mTagBeans = new ArrayList<>();
        for (OmnibusTagBean omnibusTagBean : result) {
            mTagBeans.add(new OmnibusTagBean(true, omnibusTagBean.getContent()));

            List<OmnibusTagBean.ChildListBean> childList = omnibusTagBean.getChildList();
            for (OmnibusTagBean.ChildListBean childListBean : childList) {
                // Each mTagList entry equal to the child's text checks it and adds one to
                // mCheckCount, so a text listed twice counts twice.
                if (mTagList != null) {
                    for (String content : mTagList) {
                        if (childListBean.getContent().equals(content)) {
                            childListBean.setCheck(true);
                            mCheckCount++;
                        }
                    }
                }

                mTagBeans.add(new OmnibusTagBean(childListBean));
            }
        }
        mAdapter.setNewData(mTagBeans);
    }

    @OnClick({R.id.fl_back, R.id.tv_reset, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_reset:
                mCheckCount = 0;
                // The count is zeroed even before any data has arrived; with no data there is
                // nothing else to clear.
                if (mTagBeans == null) break;
                for (OmnibusTagBean tagBean : mTagBeans) {
                    if (tagBean.t != null && tagBean.t.isCheck())
                        tagBean.t.setCheck(false);
                }
                // Redraws all rows so the checkboxes reflect the cleared flags.
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_save:
                if (mTagBeans == null) break;
                ArrayList<String> tags = new ArrayList<>();
                for (OmnibusTagBean tagBean : mTagBeans) {
                    if (tagBean.t != null && tagBean.t.isCheck())
                        tags.add(tagBean.t.getContent());
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("tagList", tags);
                // -1 is the value of Activity.RESULT_OK.
                setResult(-1, intent);
                finish();
                break;
        }
    }

    /**
     * Only the footer view uses this listener. It opens SettingActivity's feedback screen.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, SettingActivity.class);
        intent.putExtra("fragmentId", SettingActivity.FRA_QUESTION);
        startActivity(intent);
    }

    /**
     * Slides the hint from its own measured height back to zero translation over 250 ms, reversing
     * showErrorText.
     */
    private void hideErrorText() {
        mRlTopHeight = rlTop.getMeasuredHeight();
        mTvHeight = tvMaxSelect.getMeasuredHeight();
        ObjectAnimator translation = ObjectAnimator.ofFloat(tvMaxSelect, "translationY", mTvHeight, 0);
        translation.setDuration(250);
        translation.setInterpolator(new LinearInterpolator());
        translation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        translation.start();
    }

    /**
     * Moves the hint down by its own measured height over 80 ms; heights are read at call time, so
     * the view must already be measured.
     */
    private void showErrorText() {
        mRlTopHeight = rlTop.getMeasuredHeight();
        mTvHeight = tvMaxSelect.getMeasuredHeight();
        ObjectAnimator translation = ObjectAnimator.ofFloat(tvMaxSelect, "translationY", 0, mTvHeight);
        translation.setDuration(80);
        translation.setInterpolator(new LinearInterpolator());
        translation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        translation.start();
    }

    /**
     * Runs on the looper of the thread that created it, here the one calling initViews, and hides
     * the hint for any message it gets. Holding the activity weakly lets a pending delayed message
     * outlive a finished activity without keeping it reachable; the message is dropped once the
     * activity is gone.
     */
    private static class UpdateUIHandler extends Handler {
        private WeakReference<OmnibusTagActivity> mActivity;

        UpdateUIHandler(OmnibusTagActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OmnibusTagActivity activity = mActivity.get();
            if (activity != null) {
                activity.hideErrorText();
            }
        }
    }
}
