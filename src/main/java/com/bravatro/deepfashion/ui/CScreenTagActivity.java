/*
 * Lets the user narrow a gallery by picking at most one tag in each of five groups (category,
 * lines, material, brand, color) and then sends the picks back. Each group's choice is held as a
 * pair of id and name fields. initViews seeds these pairs from the launching Intent, and item
 * clicks and resetAct change them. Every change calls getTagList, which first requests the
 * matching result count and then reloads the tag grid for the current picks. saveAct turns the
 * non-empty picks into TagBean objects, posts them through EventBus and closes the screen.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.ClassTagAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.CScreenTagBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.net.NetUtil;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CScreenTagActivity extends BaseActivity {

    @Bind(R.id.tv_reset)
    TextView mResetTv;
    @Bind(R.id.rv_tag)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_tag_count)
    TextView mTagCountTv;
    @Bind(R.id.tv_save)
    TextView mSaveTv;

    private Activity mActivity;
    private ClassTagAdapter mAdapter;
    /**
     * This is the adapter's backing list; getTagList clears and refills it in place and then hands
     * the same list to setNewData.
     */
    private List<CScreenTagBean.ShowTagBean> mData = new ArrayList<>();
    //分类Id
    private String categoryId = "";
    private String categoryName = "";
    //材质Id
    private String materialId = "";
    private String materialName = "";
    private String linesId = "";
    private String linesName = "";
    //颜色
    private String colorId = "";
    private String colorName = "";
    //品牌
    private String brandId = "";
    private String brandName = "";

    /**
     * saveAct fills this list with the picks for the EventBus message; it is only ever appended
     * to.
     */
    private List<CScreenTagBean.TagBean> returnTag = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_cscreen_tag;
    }

    @Override
    public void initViews() {
        mActivity = this;
        Intent intent = getIntent();
        // Ids default to an empty string when the extra is absent, because an empty id means no
        // pick in that group. The names are kept as given and may be null.
        categoryId = intent.getStringExtra("categoryId") != null ? intent.getStringExtra("categoryId") : "";
        categoryName = intent.getStringExtra("categoryName");
        linesId = intent.getStringExtra("linesId") != null ? intent.getStringExtra("linesId") : "";
        linesName = intent.getStringExtra("linesName");
        materialId = intent.getStringExtra("materialId") != null ? intent.getStringExtra("materialId") : "";
        materialName = intent.getStringExtra("materialName");
        brandId = intent.getStringExtra("brandId") != null ? intent.getStringExtra("brandId") : "";
        brandName = intent.getStringExtra("brandName");
        colorId = intent.getStringExtra("colorId") != null ? intent.getStringExtra("colorId") : "";
        colorName = intent.getStringExtra("colorName");
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ClassTagAdapter(R.layout.item_screen_tag, R.layout.item_screen_header, mData);
        mRecyclerView.setAdapter(mAdapter);
        // The first load runs without startLoading, although its callbacks still call stopLoading.
        getTagList();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CScreenTagBean.ShowTagBean mTagBean = mData.get(position);
                // Header rows only label a group, so clicking one does nothing.
                if (mTagBean.isHeader) {
                } else {
                    startLoading();
                    // addShowTagBean set this type from the tag's group: 1 category, 2 lines, 3
                    // material, 4 brand, 5 color.
                    int type = mTagBean.t.getType();
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_tag_check);
                    String cid = "";
                    String cname = "";
                    // The checkbox's current state decides the result. Checked makes this tag the
                    // group's pick, and unchecked clears the group to an empty id and name, so
                    // each group holds at most one pick. For example, a brand tag with id 7 whose
                    // box is checked sets brandId to "7".
                    boolean check = checkBox.isChecked();
                    if (check) {
                        cid = mTagBean.t.getId() + "";
                        cname = mTagBean.t.getContent();
                    }

                    if (type == 1) {
                        categoryId = cid;
                        categoryName = cname;
                    } else if (type == 2) {
                        linesId = cid;
                        linesName = cname;
                    } else if (type == 3) {
                        materialId = cid;
                        materialName = cname;
                    } else if(type == 4){
                        brandId = cid;
                        brandName = cname;
                    } else if(type == 5){
                        colorId = cid;
                        colorName = cname;
                    }
                    // Reloads both the count and the tags so that every group reflects the new
                    // pick.
                    getTagList();
                }
            }
        });
    }

    private void getTagList() {
        // The request carries all five current ids, and an empty id stands for no pick.
        String tagUrl = NetUtil.getUrl(Urls.CLASS_GALLERY_TAG, NetParams.getScreenTag(categoryId, materialId, linesId,colorId,brandId));
        // The count request is sent first, but both run asynchronously, so their replies may
        // arrive in either order.
        getTagCount();
        NetManager.getAsync(tagUrl, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                stopLoading();
                ToastUtil.getSToast(R.string.rhNet_err);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                CScreenTagBean.ScreentTagBean mTagBean = JSON.parseObject(result, CScreenTagBean.ScreentTagBean.class);
                // When the success flag is false, the old list stays as it is and only the loading
                // indicator is stopped.
                if (mTagBean.isSuccess()) {
                    // Groups are appended in the fixed order category, lines, material, brand,
                    // color, and each one starts with its header.
                    mData.clear();
                    List<CScreenTagBean.TagBean> mCategory = mTagBean.getResult().getCategory();
                    addShowTagBean("品类", mCategory, 1, categoryId, categoryName);
                    List<CScreenTagBean.TagBean> mLines = mTagBean.getResult().getLines();
                    addShowTagBean("纹理", mLines, 2, linesId, linesName);
                    List<CScreenTagBean.TagBean> mMaterial = mTagBean.getResult().getMaterial();
                    addShowTagBean("面料", mMaterial, 3, materialId, materialName);
                    List<CScreenTagBean.TagBean> mBrand = mTagBean.getResult().getBrand();
                    addShowTagBean("品牌",mBrand,4,brandId,brandName);
                    List<CScreenTagBean.TagBean> mColor = mTagBean.getResult().getColor();
                    addShowTagBean("颜色",mColor,5,colorId,colorName);
                    mAdapter.setNewData(mData);
                }
                stopLoading();
            }
        });
    }

    private void getTagCount() {
        // Collects the picked ids as integers to build a comma-separated count URL.
        List<Integer> params = new ArrayList<>();
        if (!TextUtils.isEmpty(categoryId))
            params.add(Integer.parseInt(categoryId));
        if (!TextUtils.isEmpty(materialId))
            params.add(Integer.parseInt(materialId));
        if (!TextUtils.isEmpty(linesId))
            params.add(Integer.parseInt(linesId));
        if(!TextUtils.isEmpty(colorId))
            params.add(Integer.parseInt(colorId));
        if(!TextUtils.isEmpty(brandId))
            params.add(Integer.parseInt(brandId));
        String result = JSON.toJSONString(params);
        // Serializing the list and then dropping its first and last characters strips the
        // brackets. Picks 3 and 12 give "[3,12]" and then "3,12"; no picks give "[]" and then an
        // empty string.
        String tagList = JSON.toJSONString(params).substring(1, result.length() - 1);
        String cUrl = Urls.CLASS_GALLERY_TAG_COUNT + tagList;
        NetManager.getAsync(cUrl, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // Both failure paths stop the loading indicator, so whichever request fails first
                // hides it.
                ToastUtil.getSToast(R.string.rhNet_err);
                stopLoading();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                SuccessSimBean.NumberBool mBean = JSON.parseObject(result, SuccessSimBean.NumberBool.class);
                if (mBean.isSuccess()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The tracked combination is the five names joined without a separator, in
                        // the order lines, brand, category, color, material.
                        jsonObject.put("组合内容", linesName+brandName+categoryName+colorName+materialName);
                        jsonObject.put("结果数量", mBean.getResult());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An analytics event with the combination and its count is sent each time a
                    // successful count arrives.
                    ZhugeSDK.getInstance().track(CScreenTagActivity.this, "组合筛选", jsonObject);
                    // Shows the count, for example 共 42 枚 for 42 matching results.
                    mTagCountTv.setText("共 "+mBean.getResult()+" 枚");
                }
            }
        });
    }

    @OnClick(R.id.fl_back)
    public void actBack() {
        finish();
    }

    @OnClick(R.id.tv_save)
    public void saveAct() {
        // Picks are added in group order 1 to 5, and a group with an empty id or name is skipped.
        getTagBean(1, categoryId, categoryName);
        getTagBean(2,linesId,linesName);
        getTagBean(3,materialId,materialName);
        getTagBean(4,brandId,brandName);
        getTagBean(5,colorId,colorName);
        EventUtils event = new EventUtils();
        event.setTagList(returnTag);
        // Subscribers receive the picks before this screen finishes.
        EventBus.getDefault().post(event);
        finish();
    }

    @OnClick(R.id.tv_reset)
    public void resetAct() {
        // Clearing every pair and then reloading shows the unfiltered tag groups and the total
        // count.
        startLoading();
        categoryId = "";
        categoryName = "";
        linesId = "";
        linesName = "";
        materialId = "";
        materialName = "";
        colorId = "";
        colorName = "";
        brandId = "";
        brandName = "";
        getTagList();
    }

    /**
     * Appends one group to mData: a header titled style, followed by every tag from the server
     * with its type set to this group.
     */
    private void addShowTagBean(String style, List<CScreenTagBean.TagBean> list, int type, String id, String name) {
        mData.add(new CScreenTagBean.ShowTagBean(true, style));
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setType(type);
                mData.add(new CScreenTagBean.ShowTagBean(list.get(i)));
            }
        } else if(!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)){
            CScreenTagBean.TagBean tagBean = new CScreenTagBean.TagBean();
            tagBean.setType(type);
            tagBean.setContent(name);
            tagBean.setId(Integer.parseInt(id));
            tagBean.setCheck(true);
            mData.add(new CScreenTagBean.ShowTagBean(tagBean));
        }
    }

    /**
     * Adds a TagBean to returnTag only when the group has both an id and a name, so a pick from an
     * Intent extra that has no name is not returned.
     */
    private void getTagBean(int type, String id, String name) {
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
            CScreenTagBean.TagBean mBean = new CScreenTagBean.TagBean();
            mBean.setId(Integer.parseInt(id));
            mBean.setContent(name);
            mBean.setType(type);
            returnTag.add(mBean);
        }
    }
}
