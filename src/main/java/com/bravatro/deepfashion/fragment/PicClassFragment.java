/*
 * Shows a two-pane picture-library browser: a list of categories on the left and a three-column
 * grid of tags for the selected category on the right. The "type" argument from newInstance
 * chooses the left entries: type 0 builds six categories from resource arrays, while types 1 and 2
 * build a single entry. Choosing a category calls getTagList, which fetches that tag id's tags,
 * attaches local images from the matching static array when the counts agree, and shows them.
 * mCurTagId lets an earlier, slower response be dropped. Tapping a tag opens CScreenActivity with
 * the tag's name and id.
 */
package com.bravatro.deepfashion.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.ClassLeftAdapter;
import com.bravatro.deepfashion.adapter.ClassRightAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.ClassLeftBean;
import com.bravatro.deepfashion.bean.ClassRightBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.ui.CScreenActivity;
import com.bravatro.deepfashion.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 图库
 */
public class PicClassFragment extends BaseFragment {
    @Bind(R.id.rv_p_left)
    RecyclerView mLeftPRv;
    @Bind(R.id.rv_p_right)
    RecyclerView mRightPRv;
    /**
     * A field that doInitView clears and rebuilds, so it never holds entries from an earlier view.
     */
    private List<ClassLeftBean> mLeftList = new ArrayList<>();
    private ClassRightAdapter mRightAdapter;
    /**
     * The tag id of the most recent request; getTagList compares each response against it.
     */
    private int mCurTagId;


    /**
     * The "type" argument read in doInitView; it is passed to CScreenActivity incremented by one.
     */
    private int TYPE;
    /**
     * Each array holds the local images for one tag id from 0 to 7, selected in getTagList, and is
     * applied by index only when the server returns exactly that many tags, e.g. 8 for tag 0.
     */
    private static final int[] coatArray = new int[]{R.mipmap.image_14, R.mipmap.image_6, R.mipmap.image_8, R.mipmap.image_26, R.mipmap.image_33, R.mipmap.image_22, R.mipmap.image_32, R.mipmap.image_37};
    private static final int[] jacketArray = new int[]{R.mipmap.image_4, R.mipmap.image_38, R.mipmap.image_39, R.mipmap.image_34, R.mipmap.image_5};
    private static final int[] skirtArray = new int[]{R.mipmap.image_1, R.mipmap.image_19, R.mipmap.image_17};
    private static final int[] pantsArray = new int[]{R.mipmap.image_18, R.mipmap.image_15};
    private static final int[] shoesArray = new int[]{R.mipmap.image_30, R.mipmap.image_20, R.mipmap.image_36};
    private static final int[] ornamentArray = new int[]{R.mipmap.image_2, R.mipmap.image_24};
    private static final int[] textureArray = new int[]{R.mipmap.image_31, R.mipmap.image_9, R.mipmap.image_3, R.mipmap.image_11, R.mipmap.image_13, R.mipmap.image_12, R.mipmap.image_7, R.mipmap.image_10};
    private static final int[] liningArray = new int[]{R.mipmap.image_29, R.mipmap.image_28, R.mipmap.image_16, R.mipmap.image_25, R.mipmap.image_23, R.mipmap.image_27, R.mipmap.image_35, R.mipmap.image_21};


    /**
     * The type goes into the arguments Bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static PicClassFragment newInstance(int type) {
        PicClassFragment fragment = new PicClassFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void doInitView() {
        //左边边栏
        final ClassLeftAdapter mLeftAdapter = new ClassLeftAdapter(R.layout.item_class_left);
        mLeftPRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mLeftPRv.setAdapter(mLeftAdapter);
        final ClassLeftBean mBeanType = new ClassLeftBean();
        //右边适配器
        mRightAdapter = new ClassRightAdapter(R.layout.item_class_right);
        mRightPRv.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        mRightPRv.setAdapter(mRightAdapter);
        //获取传递的类型
        TYPE = getArguments().getInt("type");
        // doInitView can run again for a new view, so old entries are removed before rebuilding.
        mLeftList.clear();
        if (TYPE == 0) {
            getTagList(0);
            TypedArray leftOne = getResources().obtainTypedArray(R.array.left_one);
            String[] leftOneName = getResources().getStringArray(R.array.left_one_name);
            // Exactly six entries, with tag ids 0 to 5 equal to their index; an index with no
            // resource in left_one falls back to p_left_1_1.
            for (int i = 0; i < 6; i++) {
                ClassLeftBean mBean = new ClassLeftBean();
                mBean.setIcon(leftOne.getResourceId(i, R.mipmap.p_left_1_1));
                mBean.setName(leftOneName[i]);
                mBean.setTagId(i);
                mBean.setCheck(false);
                mLeftList.add(mBean);
            }
            // The first entry starts checked, which matches the initial selected index 0 in lPosi.
            mLeftList.get(0).setCheck(true);
            // A TypedArray must be recycled once its values have been read.
            leftOne.recycle();
        } else if (TYPE == 1) {
            getTagList(6);
            mBeanType.setIcon(R.mipmap.p_left_2_1);
            mBeanType.setName("纹理");
            mBeanType.setCheck(true);
            mBeanType.setTagId(6);
            mLeftList.add(mBeanType);
        } else if (TYPE == 2) {
            getTagList(7);
            mBeanType.setIcon(R.mipmap.p_left_3_1);
            mBeanType.setName("面料");
            mBeanType.setCheck(true);
            mBeanType.setTagId(6);
            mLeftList.add(mBeanType);
        }

        mLeftAdapter.setNewData(mLeftList);
        // A one-element array, because the anonymous listener cannot reassign a captured local but
        // can update an array slot.
        final int[] lPosi = {0};
        mLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the entry that is already selected does nothing; going from 0 to 3
                // checks item 3, unchecks item 0, stores 3 and loads tag 3.
                if (lPosi[0] != position) {
                    mLeftAdapter.getItem(position).setCheck(true);
                    mLeftAdapter.getItem(lPosi[0]).setCheck(false);
                    lPosi[0] = position;
                    mLeftAdapter.notifyDataSetChanged();
                    getTagList(mLeftAdapter.getItem(position).getTagId());
                }
            }
        });
        mRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), CScreenActivity.class);
                intent.putExtra("type", TYPE + 1);
                intent.putExtra("tagName", mRightAdapter.getItem(position).getTagName());
                // Concatenating with "" sends the tag id as a String extra.
                intent.putExtra("tagId", mRightAdapter.getItem(position).getTagId() + "");
                getActivity().startActivity(intent);
            }
        });
    }

    public void getTagList(final int tagId) {
        // Set before the request goes out, so any response for an older id fails the check in
        // requestSuccess.
        mCurTagId = tagId;
        String cUrl = Urls.CLASS_TAGLIST + tagId;
        NetManager.getAsync(cUrl, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // A failure only shows a toast and leaves the grid as it was, whichever request
                // failed.
                ToastUtil.getSToast(R.string.rhNet_err);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // A response for a category the user has already left is discarded, so it cannot
                // overwrite the newer grid.
                if (tagId != mCurTagId) {
                    return;
                }
                ClassRightBean rightBean = JSON.parseObject(result, ClassRightBean.class);
                List<ClassRightBean.ResultBean> list = rightBean.getResult();
                if (rightBean.isSuccess()) {
                    switch (tagId) {
                        case 0:
                            setTagPicture(list, coatArray);
                            break;
                        case 1:
                            setTagPicture(list, jacketArray);
                            break;
                        case 2:
                            setTagPicture(list, skirtArray);
                            break;
                        case 3:
                            setTagPicture(list, pantsArray);
                            break;
                        case 4:
                            setTagPicture(list, shoesArray);
                            break;
                        case 5:
                            setTagPicture(list, ornamentArray);
                            break;
                        case 6:
                            setTagPicture(list, textureArray);
                            break;
                        case 7:
                            setTagPicture(list, liningArray);
                            break;
                        default:
                            break;
                    }
                    // The parsed tags are shown whether or not setTagPicture attached local
                    // images.
                    mRightAdapter.setNewData(rightBean.getResult());
                }
            }
        });
    }

    private void setTagPicture(List<ClassRightBean.ResultBean> list, int[] icons) {
        // Images are matched only when the counts are equal and are assigned by position; with the
        // three skirt images, a list of four tags is left unchanged.
        if (list != null && list.size() == icons.length) {
            for (int i = 0; i < icons.length; i++) {
                list.get(i).setPicRes(icons[i]);
            }
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_picclass;
    }
}
