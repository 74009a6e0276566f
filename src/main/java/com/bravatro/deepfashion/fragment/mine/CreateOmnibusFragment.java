/*
 * Shows a screen where the user names a new omnibus, sets it private or not, and sends one of
 * several create requests. doInitView reads the "type" and "id" arguments. These decide whether
 * tv_right only creates, or creates and also adds, moves, copies or batch-adds the item named by
 * id. Each request method trims the name, turns the switch into a privacy flag string and calls
 * HttpService through RxManager. On success it posts EventBus events, hides the keyboard and
 * finishes the activity. On a failed result it toasts the server's error text.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.Utils;
import com.bravatro.widget.RhEditText;
import com.bravatro.widget.SwitchButton;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateOmnibusFragment extends BaseFragment {

    /**
     * These fields are filled by the generated ViewBinder and set back to null when onDestroyView
     * unbinds.
     */
    @Bind(R.id.tv_omnibus_name)
    RhEditText mTvOmnibusName;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.sb_private)
    SwitchButton mSbPrivate;

    /**
     * This mirrors the privacy switch and is kept current by its listener. Every request method
     * reads it to choose the isPrivacy value.
     */
    private boolean mIsChecked;
    /**
     * Selects which combined request runs. It is read only when mIsAddCreate is true.
     */
    private int mType;
    /**
     * The id from the arguments. It is sent with every combined request and recorded as the
     * picture id in analytics. It stays null without arguments.
     */
    private String mId;
    /**
     * True only when an id was passed. Without arguments it stays false, so tv_right does a plain
     * create.
     */
    private boolean mIsAddCreate;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_create_omnibus;
    }

    @Override
    public void doInitView() {

        // Opens the keyboard on the name field as soon as the screen is built, so the user can
        // type the name at once.
        Utils.openKeybord(mTvOmnibusName,getActivity());
        Bundle arguments = getArguments();
        if (arguments != null) {
            mType = arguments.getInt("type");
            mId = arguments.getString("id");
            // For example, an id of "57" gives true and the combined request, while a missing or
            // "" id gives false and a plain create.
            mIsAddCreate = !TextUtils.isEmpty(mId);
        }
        // The value is seeded from the switch's initial state, because the listener only reports
        // later changes.
        mIsChecked = mSbPrivate.isChecked();
        mTvTitle.setText("创建精选集");
        // The button label tells the user whether the item will also be placed in the new omnibus.
        if (mIsAddCreate) {
            mTvRight.setText("创建并加入");
        } else {
            mTvRight.setText("创建");
        }
        mSbPrivate.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mIsChecked = isChecked;
            }
        });

        mTvOmnibusName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is that of the trimmed text, as the name sent is trimmed, so spaces
                // alone leave the button disabled.
                if (s.toString().trim().length() == 0) {
                    //清空逻辑
                    if (mTvRight.isEnabled()) {
                        // The enabled checks avoid redundant setEnabled calls. Until the first
                        // edit, the button keeps whatever state the layout gave it.
                        mTvRight.setEnabled(false);
                    }
                } else {
                    //有内容的编辑
                    if (!mTvRight.isEnabled()) {
                        mTvRight.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone. Code that runs after this point must not
        // rely on those views.
        ButterKnife.unbind(this);
    }

    /**
     * Receives clicks from both the back frame and the right-hand button, through the listeners
     * set up in the ViewBinder.
     */
    @OnClick({R.id.fl_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                // The activity is finished before the keyboard is hidden. hideInputMethod is still
                // given the activity reference.
                getActivity().finish();
                Utils.hideInputMethod(getActivity(),mTvOmnibusName);
                break;
            case R.id.tv_right:
                // A mType of 3 runs the batch add. Any other value not listed, when an id is
                // present, makes the click do nothing.
                if (mIsAddCreate) {
                    //type 0 添加创建
                    //type 1 移动创建
                    //type 2 复制创建
                    if (mType == 0) {
                        //添加创建
                        startToAddCreateHttp();
                    } else if (mType == 2) {
                        startToCopyListCreateHttp();
                    } else if (mType == 1) {
                        startToAddMoveCreateHttp();
                    }else if (mType == 3){
                        startToAddListCreateHttp();
                    }
                } else {
                    // With no id, only the omnibus itself is created.
                    startToHttp();
                }
                break;
        }
    }

    /**
     * Creates an omnibus and moves the item with mId into it. On success it posts an EventUtils
     * with follow 4, shows a toast, records a "成功精选" analytics event with the name and mId, and
     * then finishes.
     */
    private void startToAddMoveCreateHttp() {
        // The name is final because the asynchronous callback reads it for analytics.
        final String name = mTvOmnibusName.getText().toString().trim();
        // The flag string is "1" when the switch is off and "0" when it is on. The other request
        // methods map it the same way.
        String isPrivacy = "1";
        if (mIsChecked) {
            isPrivacy = "0";
        }

        HttpService mHttpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpListResult(mHttpService.movePictureListCreate(NetParams.moveListAndCreate(mId, name, isPrivacy)), new RxSubscriber<BaseResultListBean<PictureBean.FavoriteBean>>(getActivity()) {

            @Override
            protected void _onError(Throwable e) {
                // A transport failure shows a generic network-error string rather than any server
                // text.
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultListBean<PictureBean.FavoriteBean> resultBean) {
                // The request can reach the server and still fail. isSuccess separates these
                // cases, and the else branch shows the server's description.
                if (resultBean.isSuccess()) {
                    EventUtils mEventUtils = new EventUtils();
                    mEventUtils.setFollow(4);
                    EventBus.getDefault().post(mEventUtils);
                    ToastUtil.getLString("移动成功");
                    // The response can arrive after the fragment has left its activity, so every
                    // activity use is guarded.
                    if (getActivity() != null) Utils.hideInputMethod(getActivity(),mTvOmnibusName);
                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("精选方式", "移动创建精选集");
                        properties.put("保存精选集名称", name);
                        properties.put("图片ID", mId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(getContext(), "成功精选", properties);
                    if (getActivity() != null) getActivity().finish();
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * Follows the same steps as the move request, against the copy endpoint. Here the activity
     * finishes before the analytics event is tracked.
     */
    private void startToCopyListCreateHttp() {
        final String name = mTvOmnibusName.getText().toString().trim();
        String isPrivacy = "1";
        if (mIsChecked) {
            isPrivacy = "0";
        }

        HttpService mHttpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpListResult(mHttpService.copyPictureListCreate(NetParams.copyListAndCreate(mId, name, isPrivacy)), new RxSubscriber<BaseResultListBean<PictureBean.FavoriteBean>>(getActivity()) {

            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultListBean<PictureBean.FavoriteBean> resultBean) {
                if (resultBean.isSuccess()) {
                    EventUtils mEventUtils = new EventUtils();
                    mEventUtils.setFollow(4);
                    EventBus.getDefault().post(mEventUtils);
                    if (getActivity() != null) Utils.hideInputMethod(getActivity(),mTvOmnibusName);
                    ToastUtil.getLString("复制成功");
                    if (getActivity() != null) getActivity().finish();
                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("精选方式", "复制并创建精选集");
                        properties.put("保存精选集名称", name);
                        properties.put("图片ID", mId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(getContext(), "成功精选", properties);

                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * Batch-adds the item with mId into a new omnibus. It uses getHttpResult with a String result
     * rather than the list-result call used by move and copy. Success handling matches copy, with
     * a different toast and analytics label.
     */
    private void startToAddListCreateHttp() {
        final String name = mTvOmnibusName.getText().toString().trim();
        String isPrivacy = "1";
        if (mIsChecked) {
            isPrivacy = "0";
        }

        HttpService mHttpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(mHttpService.addPictureListCreate(NetParams.addListAndCreate(mId,name,isPrivacy)),new RxSubscriber<BaseResultBean<String>>(getActivity()) {

            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultBean<String> resultBean) {
                if (resultBean.isSuccess()) {
                    EventUtils mEventUtils = new EventUtils();
                    mEventUtils.setFollow(4);
                    EventBus.getDefault().post(mEventUtils);
                    if (getActivity() != null) Utils.hideInputMethod(getActivity(),mTvOmnibusName);
                    ToastUtil.getLString("批量添加成功");
                    if (getActivity() != null) getActivity().finish();
                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("精选方式", "批量添加并创建精选集");
                        properties.put("保存精选集名称", name);
                        properties.put("图片ID", mId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(getContext(), "成功精选", properties);
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * Creates an omnibus and adds the item with mId to it. On success it posts follow 2 instead of
     * the list operations' 4, then posts the returned id as a FavoriteBean. It sends no analytics
     * event.
     */
    private void startToAddCreateHttp() {
        String name = mTvOmnibusName.getText().toString().trim();
        String isPrivacy = "1";
        if (mIsChecked) {
            isPrivacy = "0";
        }

        HttpService mHttpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(mHttpService.createAndAddOmnibus(NetParams.createAndAddOmnibus(mId, name, isPrivacy)), new RxSubscriber<BaseResultBean<Integer>>(getContext()) {

            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultBean<Integer> resultBean) {
                if (resultBean.isSuccess()) {
                    EventUtils mEventUtils = new EventUtils();
                    mEventUtils.setFollow(2);
                    EventBus.getDefault().post(mEventUtils);
                    PictureBean.FavoriteBean mFavoriteBean = new PictureBean.FavoriteBean();
                    // The server's integer result is the new entry's (favorite's) id. It is posted as
                    // a FavoriteBean so subscribers can pick up where the picture went.
                    mFavoriteBean.setId(resultBean.getResult().intValue());
                    EventBus.getDefault().post(mFavoriteBean);
                    if (getActivity() != null) Utils.hideInputMethod(getActivity(),mTvOmnibusName);
                    if (getActivity() != null) getActivity().finish();
                } else {
                    // As in the list operations, both create paths show the server's error text
                    // to the user.
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * Creates an empty omnibus from the name and privacy flag only. On success it posts follow 2,
     * hides the keyboard and finishes, with no analytics or toast.
     */
    private void startToHttp() {
        String name = mTvOmnibusName.getText().toString().trim();
        String isPrivacy = "1";
        if (mIsChecked) {
            isPrivacy = "0";
        }

        HttpService mHttpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(mHttpService.createOmnibus(NetParams.createOmnibus(name, isPrivacy)), new RxSubscriber<BaseResultBean<String>>(getContext()) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultBean<String> resultBean) {
                if (resultBean.isSuccess()) {
                    EventUtils mEventUtils = new EventUtils();
                    mEventUtils.setFollow(2);
                    EventBus.getDefault().post(mEventUtils);
                    if (getActivity() != null) Utils.hideInputMethod(getActivity(),mTvOmnibusName);
                    if (getActivity() != null) getActivity().finish();
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }
}
