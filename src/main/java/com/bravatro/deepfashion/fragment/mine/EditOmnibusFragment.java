/*
 * Edits an existing omnibus. The fragment fills the name, privacy switch, up to three tag labels
 * and description from an OmnibusDetailBean passed in its arguments, lets the user change them,
 * and sends the changes to the server. A watcher on the name keeps save enabled only while the
 * name is non-empty. Tag editing goes through OmnibusTagActivity, and its result comes back in
 * onActivityResult, which replaces mTagList. mIsPrivate, mTagList and mId hold the state that
 * startEditHttp reads when save is tapped. On success it posts an event and closes the host
 * activity.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.OmnibusDetailBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.ui.OmnibusTagActivity;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.Utils;
import com.bravatro.widget.RhEditText;
import com.bravatro.widget.SwitchButton;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditOmnibusFragment extends BaseFragment {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_omnibus_name)
    RhEditText tvOmnibusName;
    @Bind(R.id.sb_private)
    SwitchButton sbPrivate;
    @Bind(R.id.tv_add_tag)
    TextView tvAddTag;
    @Bind(R.id.tag_one)
    TextView tagOne;
    @Bind(R.id.tag_two)
    TextView tagTwo;
    @Bind(R.id.tag_three)
    TextView tagThree;
    @Bind(R.id.ll_tag)
    LinearLayout llTag;
    @Bind(R.id.tv_edit_tag)
    TextView tvEditTag;
    @Bind(R.id.tv_error_text)
    TextView tvErrorText;
    @Bind(R.id.et_dec)
    EditText etDec;


    /**
     * Mirrors the switch, not the server flag. startEditHttp inverts it back before sending.
     */
    private boolean mIsPrivate;
    /**
     * The list shown in the tag views and sent on save. bindTagView removes empty entries from
     * this same list in place.
     */
    private ArrayList<String> mTagList;
    /**
     * Omnibus id read from the arguments and sent with every save request.
     */
    private int mId;

    @Override
    public void doInitView() {
        Utils.hideInputMethod(getContext(),tvOmnibusName);
        ZhugeSDK.getInstance().track(getActivity(), "精选集-修改精选集名称");
        // Requires the arguments to hold a non-null parcelable under "dataBean", because its id is
        // read here before bindViewData's null check.
        OmnibusDetailBean dataBean = getArguments().getParcelable("dataBean");
        mId = dataBean.getId();
        bindViewData(dataBean);
        // Both listeners are attached after bindViewData, so its initial setChecked and setText do
        // not trigger them. The initial enabled state of save comes from bindViewData instead.
        sbPrivate.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mIsPrivate = isChecked;
            }
        });
        tvOmnibusName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Acts only on transitions. Emptying the name disables save and shows the error
                // text, and typing into an empty field reverses both. Edits that keep the name
                // non-empty change nothing.
                if (s.toString().length() == 0) {
                    if (tvRight.isEnabled()) {
                        tvRight.setEnabled(false);
                        tvErrorText.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!tvRight.isEnabled()) {
                        tvRight.setEnabled(true);
                        tvErrorText.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void bindViewData(OmnibusDetailBean result) {
        tvTitle.setText("精选集设置");
        tvRight.setText("保存");
        if (result != null) {
            tvOmnibusName.setText(result.getName());
            tvOmnibusName.setSelection(tvOmnibusName.getText().length());
            tvRight.setEnabled(!TextUtils.isEmpty(result.getName()));
            // The switch state is the inverse of the server's isPrivate flag
            mIsPrivate = result.getIsPrivate() == 1 ? false : true;
            sbPrivate.setChecked(mIsPrivate);
            // bindTagView strips empty entries from the list returned here, so mTagList is left
            // without blanks.
            mTagList = result.getTagArray();
            bindTagView(mTagList);
            etDec.setText(result.getComment());
        }
    }

    private void bindTagView(List<String> result) {
        if (result != null) {
            // Removing at i shifts later items left, so i is stepped back to re-check the slot.
            // For ["a", "", "b"], the blank at index 1 is removed and "b", now at index 1, is
            // checked next.
            for (int i = 0; i < result.size(); i++) {
                if (TextUtils.isEmpty(result.get(i))) {
                    result.remove(i);
                    i--;
                }
            }
        }
        // With no tags left, only the add prompt shows. Otherwise the edit prompt and the tag row
        // show.
        if (result == null || result.size() == 0) {
            tvAddTag.setVisibility(View.VISIBLE);
            tvEditTag.setVisibility(View.GONE);
            llTag.setVisibility(View.GONE);
        } else {
            tvEditTag.setVisibility(View.VISIBLE);
            tvAddTag.setVisibility(View.GONE);
            llTag.setVisibility(View.VISIBLE);
            // All three labels are hidden first so a shorter list leaves no stale labels. Only
            // indexes 0 to 2 get a label, so a fourth tag is not displayed, although startEditHttp
            // still sends it.
            tagOne.setVisibility(View.GONE);
            tagTwo.setVisibility(View.GONE);
            tagThree.setVisibility(View.GONE);
            for (int i = 0; i < result.size(); i++) {
                if (i == 0) {
                    tagOne.setText("# " + result.get(0));
                    tagOne.setVisibility(View.VISIBLE);
                }
                if (i == 1) {
                    tagTwo.setText("# " + result.get(1));
                    tagTwo.setVisibility(View.VISIBLE);
                }
                if (i == 2) {
                    tagThree.setText("# " + result.get(2));
                    tagThree.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_edit_omnibus;
    }


    @OnClick({R.id.fl_back, R.id.tv_right, R.id.tv_add_tag, R.id.tv_edit_tag})
    public void onViewClicked(View view) {
        // Add and edit share one path: both pass the current mTagList, which may be null, to
        // OmnibusTagActivity with request code 1, the code onActivityResult checks for.
        switch (view.getId()) {
            case R.id.fl_back:
                getActivity().finish();
                break;
            case R.id.tv_add_tag:
            case R.id.tv_edit_tag:
                Intent intent = new Intent(getActivity(), OmnibusTagActivity.class);
                intent.putStringArrayListExtra("tagList", mTagList);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_right:
                startEditHttp();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null.
        ButterKnife.unbind(this);
    }

    private void startEditHttp() {
        // Assumes the host is a BaseActivity. Loading starts here and is stopped in both the error
        // callback and the result callback.
        final BaseActivity activity = (BaseActivity) getActivity();
        activity.startLoading();
        String name = tvOmnibusName.getText().toString();
        String infoDes = etDec.getText().toString();
        // Tags are joined with "#" between them and no leading one. ["a", "b"] becomes "a#b", and
        // a null or empty list gives "".
        StringBuilder tagBuilder = new StringBuilder(100);
        if (mTagList != null) {
            for (int i = 0; i < mTagList.size(); i++) {
                if (i == 0) {
                    tagBuilder.append(mTagList.get(0));
                } else {
                    tagBuilder.append("#");
                    tagBuilder.append(mTagList.get(i));
                }
            }
        }
        String tagString = tagBuilder.toString();
        HttpService service = NetManager.getInstance().create(HttpService.class);
        // The privacy value is inverted back to the server's form. A checked switch (mIsPrivate
        // true) sends "0" and an unchecked one sends "1", which matches the flag read in
        // bindViewData.
        RxManager.getInstance().getHttpResult(service.updateOmnibue(NetParams.updateOmnibus(mId + "", name, infoDes, tagString, !mIsPrivate ? "1" : "0")), new RxSubscriber<BaseResultBean<String>>(getContext()) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLString("网络不佳");
                activity.stopLoading();
            }

            @Override
            protected void _onNext(BaseResultBean<String> stringBaseResultBean) {
                activity.stopLoading();
                if (stringBaseResultBean.isSuccess()) {
                    // On success the change is posted on the default EventBus as an EventUtils
                    // with follow set to 4, then the host activity is closed. A failure reported
                    // by the server shows its error description and leaves the screen open.
                    EventUtils eventUtils = new EventUtils();
                    eventUtils.setFollow(4);
                    EventBus.getDefault().post(eventUtils);
                    activity.finish();
                }else {
                    ToastUtil.getLString(stringBaseResultBean.getErrorDesc());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tags are replaced only for request code 1 with RESULT_OK. A cancelled tag screen
        // leaves mTagList as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            mTagList = data.getStringArrayListExtra("tagList");
            bindTagView(mTagList);
        }
    }
}
