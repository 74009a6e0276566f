/*
 * Shows a three-column grid of selectable tags in two groups, clothing type and region, each
 * preceded by a header entry, and keeps one tag selected per group. initViews builds the list from
 * two fixed arrays and preselects the tags named by the "clothingType" and "region" intent extras,
 * or "全部" when an extra is empty. Item taps and the reset button only change selection flags on
 * the adapter's list and redraw it. Confirming reads that list, sends a selected "全部" as an empty
 * string, closes the screen and posts both choices on the default EventBus.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.PictureTagAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.NewTagEventBean;
import com.bravatro.deepfashion.bean.PictureTagBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择标签（种类、区域）
 */
public class NewTagActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_tag)
    RecyclerView rvTagType;

    /**
     * Tags from this array get type 1 and those from regionList type 2, and that type is what
     * groups them for single selection and for reading the result. "全部" has to be in both arrays
     * because the empty-extra default and reset find it by its text.
     */
    private String[] typeList = {"全部", "女装", "男装"};
    private String[] regionList = {"全部", "日韩", "欧美"};
    private PictureTagAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_new_tag;
    }

    @Override
    public void initViews() {
        tvTitle.setText("选择标签");
        String selectType = getIntent().getStringExtra("clothingType");
        String selectRegion = getIntent().getStringExtra("region");

        List<PictureTagBean> data = new ArrayList<>();
        data.add(new PictureTagBean(true, "种类"));
        for (String s : typeList) {
            PictureTagBean.TagBean tagBean = new PictureTagBean.TagBean(s, 1);
            // With no extra, "全部" is preselected; with an extra that matches none of the texts, no
            // tag in that group starts selected.
            if (TextUtils.isEmpty(selectType)) {
                if (tagBean.getTagText().equals("全部")) {
                    tagBean.setSelected(true);
                }
            } else if (tagBean.getTagText().equals(selectType)) {
                tagBean.setSelected(true);
            }
            data.add(new PictureTagBean(tagBean));
        }
        data.add(new PictureTagBean(true, "区域"));
        for (String s : regionList) {
            PictureTagBean.TagBean tagBean = new PictureTagBean.TagBean(s, 2);
            if (TextUtils.isEmpty(selectRegion)) {
                if (tagBean.getTagText().equals("全部")) {
                    tagBean.setSelected(true);
                }
            } else if (tagBean.getTagText().equals(selectRegion)) {
                tagBean.setSelected(true);
            }
            data.add(new PictureTagBean(tagBean));
        }
        rvTagType.setLayoutManager(new GridLayoutManager(this, 3));
        // Header and tag entries share one list, so positions from click callbacks index both
        // kinds.
        mAdapter = new PictureTagAdapter(R.layout.item_new_tag, R.layout.item_screen_header, data);
        rvTagType.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<PictureTagBean> data = adapter.getData();
                PictureTagBean item = data.get(position);
                // Taps on a group header change nothing.
                if (item.isHeader) {
                    return;
                }
                // single selection within the same tag type
                for (PictureTagBean datum : data) {
                    // Only tags of the tapped item's type are cleared, so the other group keeps
                    // its choice: tapping "欧美" clears "全部" and "日韩" but leaves "女装" selected.
                    if (!datum.isHeader && datum.t.getType() == item.t.getType()) {
                        datum.t.setSelected(false);
                    }
                }
                // Tapping a tag that is already selected leaves it selected, so a tap never
                // empties a group.
                item.t.setSelected(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.fl_back, R.id.tv_reset, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_reset:
                initEmptyData();
                break;
            case R.id.tv_sure:
                // Both start empty and a selected "全部" is skipped, so "all" is sent as "". If more
                // than one tag of a type were selected, the last one in list order would win.
                String region = "", clothingType = "";
                List<PictureTagBean> data = mAdapter.getData();
                for (PictureTagBean datum : data) {
                    if (!datum.isHeader) {
                        if (datum.t.getType() == 1 && datum.t.isSelected() && !datum.t.getTagText().equals("全部")) {
                            clothingType = datum.t.getTagText();
                        }
                        if (datum.t.getType() == 2 && datum.t.isSelected() && !datum.t.getTagText().equals("全部")) {
                            region = datum.t.getTagText();
                        }
                    }
                }
                finish();
                // The event carries clothing type first, then region, for whichever subscriber
                // registered on the default bus.
                EventBus.getDefault().post(new NewTagEventBean(clothingType, region));
                break;
        }
    }

    /**
     * Returns every group to "全部" by clearing all tags and then selecting each one whose text is
     * "全部", one per group.
     */
    private void initEmptyData() {
        List<PictureTagBean> data = mAdapter.getData();
        for (PictureTagBean datum : data) {
            if (!datum.isHeader) {
                datum.t.setSelected(false);
                if (datum.t.getTagText().equals("全部")) {
                    datum.t.setSelected(true);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
