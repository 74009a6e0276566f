/*
 * Shows a grid of selectable filter tags, grouped under header rows, and returns the chosen tags
 * to the caller. The intent's "type" extra picks the mode: 1 loads clothing entries and offers
 * five groups that narrow one another, 2 loads material tags, and 3 loads inspiration tags. Each
 * load stores its raw list, builds header and tag rows into mTagBeans and hands them to the
 * adapter. Every tap on a tag, and every reset, rebuilds those rows from the stored list and the
 * current selections. Confirm sends the selections back under the same extra keys the caller
 * passed in.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.BloggerTagAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.BloggerTagBean;
import com.bravatro.deepfashion.bean.ClothingTagBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class BloggerTagActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_tag)
    RecyclerView rvTagView;

    /**
     * Mode read from the "type" extra: 1 clothing, 2 material, 3 inspiration. Any other value
     * starts no load, so no tags are shown.
     */
    private int mParentType;

    //识衣筛选参数
    private String mSelectStyle;
    /**
     * These hold the current selection for each group. Null and empty both mean no selection,
     * since every check goes through TextUtils.isEmpty. They are seeded from the intent, so the
     * screen opens with the caller's earlier choices already applied.
     */
    private String mSelectClothing;
    private String mSelectIdentity;
    private String mSelectPostType;
    private String mSelectRegion;
    //img材质筛选参数
    private String mSelectMaterial;
    //灵感源筛选标签
    private String mSelectInspiration;

    /**
     * Created once in initRecycler and reused; each rebuild swaps its data through setNewData.
     */
    private BloggerTagAdapter mAdapter;

    /**
     * Rows given to the adapter: each group is one header row followed by its tag rows. It is
     * replaced with a new list on every rebuild, and it is still null when initRecycler creates
     * the adapter.
     */
    private ArrayList<BloggerTagBean> mTagBeans;

    /**
     * Raw server lists, kept so that taps and reset can rebuild the rows without another request.
     * Each stays null until its load succeeds, and while it is null the matching rebuild method
     * returns early.
     */
    private List<ClothingTagBean> mClothingTagBeans;
    private List<String> mMaterialBeanList;
    private List<String> mInspirationList;

    @Override
    protected int getContentView() {
        return R.layout.activity_new_tag;
    }

    @Override
    public void initViews() {
        // The adapter must exist before any load answers, because every rebuild calls
        // mAdapter.setNewData.
        initRecycler();

        // Each load callback stops this indicator, on success and on failure alike.
        startLoading();
        // The selection extras read below are only those of the chosen mode; the other modes'
        // fields stay null.
        mParentType = getIntent().getIntExtra("type", 0);
        switch (mParentType) {
            case 1:
                mSelectClothing = getIntent().getStringExtra("clothingType");
                mSelectIdentity = getIntent().getStringExtra("identityType");
                mSelectPostType = getIntent().getStringExtra("postType");
                mSelectRegion = getIntent().getStringExtra("regionType");
                mSelectStyle = getIntent().getStringExtra("styleType");
                loadClothingTag();
                break;
            case 2:
                mSelectMaterial = getIntent().getStringExtra("materialType");
                loadMaterialTag();
                break;
            case 3:
                mSelectInspiration = getIntent().getStringExtra("inspirationType");
                loadInspirationTag();
                break;
        }
    }

    private void initRecycler() {
        // Three columns; header rows and tag rows share this grid.
        rvTagView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new BloggerTagAdapter(R.layout.item_setting_tag, R.layout.item_screen_header, mTagBeans);
        rvTagView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<BloggerTagBean> data = adapter.getData();
                BloggerTagBean item = data.get(position);
                // Header rows only label groups and ignore taps.
                if (!item.isHeader) {
                    boolean selected = item.t.isSelected();
                    // Tapping a tag that is already selected deselects it and clears its group's
                    // field to empty, which removes that condition from the filter.
                    if (selected) {
                        item.t.setSelected(false);
                        switch (item.t.getType()){
                            case "风格":
                                mSelectStyle = "";
                                break;
                            case "种类":
                                mSelectClothing = "";
                                break;
                            case "区域":
                                mSelectRegion = "";
                                break;
                            case "类型":
                                mSelectPostType = "";
                                break;
                            case "身份":
                                mSelectIdentity = "";
                                break;
                            case "图片素材":
                                mSelectMaterial = "";
                                break;
                            case "灵感源":
                                mSelectInspiration = "";
                                break;
                        }

                    } else {
                        // Only one tag per group may be selected, so every tag whose type matches
                        // the tapped one is cleared first. For example, with style tags A and B
                        // and B selected, tapping A unselects B, selects A and sets mSelectStyle
                        // to A.
                        for (BloggerTagBean datum : data) {
                            if (!datum.isHeader && datum.t.getType().equals(item.t.getType()))
                                datum.t.setSelected(false);
                        }
                        item.t.setSelected(true);

                        // The tag's type is the group name that addTagData stored, and it picks
                        // which selection field to update.
                        switch (item.t.getType()){
                            case "风格":
                                mSelectStyle = item.t.getTagText();
                                break;
                            case "种类":
                                mSelectClothing = item.t.getTagText();
                                break;
                            case "区域":
                                mSelectRegion = item.t.getTagText();
                                break;
                            case "类型":
                                mSelectPostType= item.t.getTagText();
                                break;
                            case "身份":
                                mSelectIdentity = item.t.getTagText();
                                break;
                            case "图片素材":
                                mSelectMaterial = item.t.getTagText();
                                break;
                            case "灵感源":
                                mSelectInspiration = item.t.getTagText();
                                break;
                        }
                    }

                    // The rows are rebuilt from stored data rather than patched in place. A group
                    // with a selection then shows only its chosen tag, and in mode 1 the other
                    // groups shrink to the tags of the matching entries.
                    switch (mParentType) {
                        case 1:
                            filterClothingData();
                            break;
                        case 2:
                            formatMaterialData();
                            break;
                        case 3:
                            formatInspirationData();
                            break;
                    }
                }
            }
        });
    }

    // Keeps only the entries that match every non-empty selection
    private void filterClothingData(){
        // This returns early until the clothing list has arrived. An empty selection passes every
        // entry, while a set one must be one of that field's '#' pieces. For example, with style
        // "A" and no identity chosen, an entry with style "A#B" is kept whatever its identity, and
        // one with style "B" is dropped.
        if (mClothingTagBeans == null) return;
        ArrayList<ClothingTagBean> clothingTagBeans = new ArrayList<>();
        for (ClothingTagBean clothingTagBean : mClothingTagBeans){
            // The raw '#'-joined field is split and each piece compared whole. A field "a#b"
            // matches the selection "a", but "ab" does not.
            if(((!TextUtils.isEmpty(mSelectClothing) && containsTag(clothingTagBean.getClothingType(), mSelectClothing)) || TextUtils.isEmpty(mSelectClothing))
                    && ((!TextUtils.isEmpty(mSelectIdentity) && containsTag(clothingTagBean.getIdentity(), mSelectIdentity)) || TextUtils.isEmpty(mSelectIdentity))
                    && ((!TextUtils.isEmpty(mSelectPostType) && containsTag(clothingTagBean.getPostType(), mSelectPostType)) || TextUtils.isEmpty(mSelectPostType))
                    && ((!TextUtils.isEmpty(mSelectRegion) && containsTag(clothingTagBean.getRegion(), mSelectRegion)) || TextUtils.isEmpty(mSelectRegion))
                    && ((!TextUtils.isEmpty(mSelectStyle) && containsTag(clothingTagBean.getStyle(), mSelectStyle)) || TextUtils.isEmpty(mSelectStyle))){
                clothingTagBeans.add(clothingTagBean);
            }
        }

        // formatClothingData then gathers each group's tags only from the entries that were kept.
        formatClothingData(clothingTagBeans);
    }

    /**
     * A null or empty field never matches. So an entry lacking a field is dropped whenever that
     * field's group has a selection.
     */
    private static boolean containsTag(String field, String tag) {
        if (TextUtils.isEmpty(field)) return false;
        for (String piece : field.split("#")) {
            if (piece.equals(tag)) return true;
        }
        return false;
    }

    /**
     * Maps a group name to that group's current selection. An unknown name gives null, and
     * addTagData's equals test never matches null, so no tag is marked.
     */
    private String getSelectedTag(String type) {
        switch (type) {
            case "风格": return mSelectStyle;
            case "种类": return mSelectClothing;
            case "区域": return mSelectRegion;
            case "类型": return mSelectPostType;
            case "身份": return mSelectIdentity;
            case "图片素材": return mSelectMaterial;
            case "灵感源": return mSelectInspiration;
            default: return null;
        }
    }

    /**
     * Requests the material tag strings. On success it stores them and builds the rows. A failure
     * the server reports shows the server's error text, and a network error shows a generic
     * message.
     */
    private void loadMaterialTag() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpListResult(httpService.getMaterialTags(), new RxSubscriber<BaseResultListBean<String>>(this) {

            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
                stopLoading();
            }

            @Override
            protected void _onNext(BaseResultListBean<String> resultBean) {
                stopLoading();
                if (resultBean.isSuccess()) {

                    mMaterialBeanList = resultBean.getResult();
                    formatMaterialData();
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    private void formatMaterialData() {
        // Before the material list arrives, a reset only clears the selection field and changes no
        // rows.
        if (mMaterialBeanList == null) return;
        mTagBeans = new ArrayList<>();
        HashSet<String> materialList = getMaterialList(mMaterialBeanList);
        addTagData("图片素材", materialList);
        mAdapter.setNewData(mTagBeans);
    }

    /**
     * Same flow as loadMaterialTag, except the stored entries pass through filterClothingData
     * first. The caller's selections therefore already narrow the first display.
     */
    private void loadClothingTag() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpListResult(httpService.getClothingTags(), new RxSubscriber<BaseResultListBean<ClothingTagBean>>(this) {

            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
                stopLoading();
            }

            @Override
            protected void _onNext(BaseResultListBean<ClothingTagBean> resultBean) {
                stopLoading();
                if (resultBean.isSuccess()) {

                    mClothingTagBeans = resultBean.getResult();
                    filterClothingData();

                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * The call order here sets the display order: style, category, region, type, identity. Each
     * group is built from the filtered entries only, and a group with a selection shows just that
     * one tag.
     */
    private void formatClothingData(List<ClothingTagBean> result) {
        mTagBeans = new ArrayList<>();
        HashSet<String> styleTypeList = getStyleTypeList(result);
        addTagData("风格", styleTypeList);
        HashSet<String> clothingList = getClothingList(result);
        addTagData("种类", clothingList);
        HashSet<String> regionTypeList = getRegionTypeList(result);
        addTagData("区域", regionTypeList);
        HashSet<String> postTypeList = getPostTypeList(result);
        addTagData("类型", postTypeList);
        HashSet<String> identityList = getIdentityList(result);
        addTagData("身份", identityList);
        mAdapter.setNewData(mTagBeans);
    }

    /**
     * Appends one header row named after the group, then one row per tag, marking the tag that
     * equals the group's selection. Tags come in HashSet iteration order, not server order. An
     * empty set still adds the header.
     */
    private void addTagData(String style, HashSet<String> styleTypeList) {
        BloggerTagBean.TagBean tagBean;
        mTagBeans.add(new BloggerTagBean(true, style));
        Iterator<String> iterator = styleTypeList.iterator();
        while (iterator.hasNext()) {
            String str = iterator.next();
            // The group name is stored as the tag's type, and the click handler's switches rely on
            // it to find the field to change.
            tagBean = new BloggerTagBean.TagBean(str, style);
            // The tag is compared only with its own group's selection.
            if (str.equals(getSelectedTag(style)))
                tagBean.setSelected(true);
            mTagBeans.add(new BloggerTagBean(tagBean));
        }
    }

    /**
     * With a selection, the set holds only that tag. Otherwise it gathers every '#'-separated
     * piece of every non-empty string and merges duplicates; for example, ["a#b", "b#c", ""] gives
     * {a, b, c}.
     */
    private HashSet<String> getMaterialList(List<String> materialBeanList) {
        HashSet<String> materialStringList = new HashSet<>();

        if (!TextUtils.isEmpty(mSelectMaterial)) {
            materialStringList.add(mSelectMaterial);
        } else {
            for (String materialBean : materialBeanList) {
                if (!TextUtils.isEmpty(materialBean)) {
                    String[] split = materialBean.split("#");
                    for (int i = 0; i < split.length; i++) {
                        materialStringList.add(split[i]);
                    }
                }
            }
        }
        return materialStringList;
    }

    /**
     * Same rule as getMaterialList, applied to each entry's clothing-type field. A set
     * mSelectClothing replaces everything that would be gathered.
     */
    private HashSet<String> getClothingList(List<ClothingTagBean> result) {
        HashSet<String> clothingStringList = new HashSet<>();

        if (!TextUtils.isEmpty(mSelectClothing)) {
            clothingStringList.add(mSelectClothing);
        } else {
            for (ClothingTagBean clothingTagBean : result) {
                String clothingType = clothingTagBean.getClothingType();

                if (!TextUtils.isEmpty(clothingType)) {
                    String[] split = clothingType.split("#");
                    for (int i = 0; i < split.length; i++) {
                        clothingStringList.add(split[i]);
                    }
                }
            }
        }
        return clothingStringList;
    }

    /**
     * Same rule as getClothingList, applied to the identity field and mSelectIdentity.
     */
    private HashSet<String> getIdentityList(List<ClothingTagBean> result) {
        HashSet<String> identityStringList = new HashSet<>();

        if (!TextUtils.isEmpty(mSelectIdentity)) {
            identityStringList.add(mSelectIdentity);
        } else {
            for (ClothingTagBean clothingTagBean : result) {
                String identityType = clothingTagBean.getIdentity();

                if (!TextUtils.isEmpty(identityType)) {
                    String[] split = identityType.split("#");
                    for (int i = 0; i < split.length; i++) {
                        identityStringList.add(split[i]);
                    }
                }
            }
        }
        return identityStringList;
    }

    /**
     * Same rule as getClothingList, applied to the post-type field and mSelectPostType.
     */
    private HashSet<String> getPostTypeList(List<ClothingTagBean> result) {
        HashSet<String> postTypeStringList = new HashSet<>();

        if (!TextUtils.isEmpty(mSelectPostType)) {
            postTypeStringList.add(mSelectPostType);
        } else {
            for (ClothingTagBean clothingTagBean : result) {
                String postType = clothingTagBean.getPostType();

                if (!TextUtils.isEmpty(postType)) {
                    String[] split = postType.split("#");
                    for (int i = 0; i < split.length; i++) {
                        postTypeStringList.add(split[i]);
                    }
                }
            }
        }
        return postTypeStringList;
    }

    /**
     * Same rule as getClothingList, applied to the region field and mSelectRegion.
     */
    private HashSet<String> getRegionTypeList(List<ClothingTagBean> result) {
        HashSet<String> regionTypeStringList = new HashSet<>();

        if (!TextUtils.isEmpty(mSelectRegion)) {
            regionTypeStringList.add(mSelectRegion);
        } else {
            for (ClothingTagBean clothingTagBean : result) {
                String regionType = clothingTagBean.getRegion();

                if (!TextUtils.isEmpty(regionType)) {
                    String[] split = regionType.split("#");
                    for (int i = 0; i < split.length; i++) {
                        regionTypeStringList.add(split[i]);
                    }
                }
            }
        }
        return regionTypeStringList;
    }

    /**
     * Same rule as getClothingList, applied to the style field and mSelectStyle.
     */
    private HashSet<String> getStyleTypeList(List<ClothingTagBean> result) {
        HashSet<String> styleStringList = new HashSet<>();

        if (!TextUtils.isEmpty(mSelectStyle)) {
            styleStringList.add(mSelectStyle);
        } else {
            for (ClothingTagBean clothingTagBean : result) {
                String styleType = clothingTagBean.getStyle();

                if (!TextUtils.isEmpty(styleType)) {
                    String[] split = styleType.split("#");
                    for (int i = 0; i < split.length; i++) {
                        styleStringList.add(split[i]);
                    }
                }
            }
        }
        return styleStringList;
    }

    /**
     * Same flow as loadMaterialTag, but for the inspiration tag strings, which are stored in
     * mInspirationList.
     */
    private void loadInspirationTag() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpListResult(httpService.getInspirationTags(), new RxSubscriber<BaseResultListBean<String>>(this) {

            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
                stopLoading();
            }

            @Override
            protected void _onNext(BaseResultListBean<String> resultBean) {
                stopLoading();
                if (resultBean.isSuccess()) {

                    mInspirationList = resultBean.getResult();
                    formatInspirationData();

                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    private void formatInspirationData() {
        // Before the inspiration list arrives, a reset only clears the selection field and changes
        // no rows.
        if (mInspirationList == null) return;
        mTagBeans = new ArrayList<>();
        HashSet<String> inspirationList = getInspirationList(mInspirationList);
        addTagData("灵感源", inspirationList);
        mAdapter.setNewData(mTagBeans);
    }

    /**
     * Same rule as getMaterialList: a set mSelectInspiration yields only that tag, and otherwise
     * every '#' piece of every non-empty string is collected.
     */
    private HashSet<String> getInspirationList(List<String> stringList) {
        HashSet<String> inspirationStringList = new HashSet<>();

        if (!TextUtils.isEmpty(mSelectInspiration)) {
            inspirationStringList.add(mSelectInspiration);
        } else {
            for (String inspiration : stringList) {

                if (!TextUtils.isEmpty(inspiration)) {
                    String[] split = inspiration.split("#");
                    for (int i = 0; i < split.length; i++) {
                        inspirationStringList.add(split[i]);
                    }
                }
            }
        }
        return inspirationStringList;
    }

    /**
     * One handler serves all three bound views, told apart by id. Back finishes the screen without
     * setting any result.
     */
    @OnClick({R.id.fl_back, R.id.tv_reset, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_reset:
                clickReset();
                break;
            case R.id.tv_sure:
                cilckSure();
                break;
        }
    }

    /**
     * Clears only the current mode's selections and rebuilds from stored data, so every tag of
     * every group comes back without a new request.
     */
    private void clickReset() {
        switch (mParentType) {
            case 1:
                mSelectStyle = "";
                mSelectClothing = "";
                mSelectIdentity = "";
                mSelectPostType = "";
                mSelectRegion = "";
                filterClothingData();
                break;
            case 2:
                mSelectMaterial = "";
                formatMaterialData();
                break;
            case 3:
                mSelectInspiration = "";
                formatInspirationData();
                break;
        }
    }

    private void cilckSure() {
        // Reads the mode again from the same "type" extra that initViews used.
        mParentType = getIntent().getIntExtra("type", 0);
        // Each mode returns its selections under the keys the caller sent. Cleared ones come back
        // as empty strings, and ones left untouched keep the value passed in, which may be null.
        Intent intent = new Intent();
        switch (mParentType) {
            case 1:
                intent.putExtra("styleType", mSelectStyle);
                intent.putExtra("clothingType", mSelectClothing);
                intent.putExtra("identityType", mSelectIdentity);
                intent.putExtra("postType", mSelectPostType);
                intent.putExtra("regionType", mSelectRegion);
                break;
            case 2:
                intent.putExtra("materialType", mSelectMaterial);
                break;
            case 3:
                intent.putExtra("inspirationType", mSelectInspiration);
                break;
        }
        // The mode goes back under the "type" key as well, beside the selections for that mode.
        intent.putExtra("type", mParentType);
        setResult(RESULT_OK, intent);
        finish();
    }
}
