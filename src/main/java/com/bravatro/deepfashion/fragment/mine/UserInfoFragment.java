/*
 * Shows the current user's profile and routes each row to an editing screen. doInitView registers
 * on EventBus and fetches the profile. The reply fills the avatar, nickname, residence, sex,
 * introduction and profession, and caches them in UserSp; SexFragment reads the cached sex label
 * from there. Edit rows open SettingActivity with a "fragmentId" extra, and the avatar opens
 * FragmentActivity. When an EventUtils with follow equal to 1 arrives, as SexFragment posts after
 * a save, the profile is fetched again. Registering in doInitView is paired with unregistering in
 * onDestroy.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.base.SettingActivity;
import com.bravatro.deepfashion.bean.UserProfileBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.UserSp;
import com.bravatro.widget.CircleImageView;

import java.io.IOException;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserInfoFragment extends BaseFragment {
    /**
     * Assigned by the generated binder; all six view fields are null again after unbind.
     */
    @Bind(R.id.cv_s_head)
    CircleImageView mHeadPv;
    @Bind(R.id.tv_nickname)
    TextView mNickNameTv;
    @Bind(R.id.tv_sex)
    TextView mSexTv;
    @Bind(R.id.tv_live)
    TextView mLiveTv;
    @Bind(R.id.tv_introduction)
    TextView mIntroductionTv;
    @Bind(R.id.tv_profession)
    TextView mProfessTv;
    private static final int TAKE_PHOTO_REQUEST = 101;//拍照
    private static final int CHOOSE_ALBUM_REQUEST = 102;//选择相册

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_user_info;
    }

    @Override
    public void doInitView() {
        // Registers before the first fetch so that a save event posted while an editor is open can
        // trigger a reload.
        EventBus.getDefault().register(this);
        getPersonInfo();
    }

    /**
     * Asynchronous GET with no parameters. It is called from doInitView and again from the event
     * handler, and each reply overwrites the views and the cache.
     */
    private void getPersonInfo() {
        // 获取个人资料
        NetManager.getAsync(Urls.USER_PROFILE, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // On a network failure only a toast is shown, and the views keep whatever they
                // showed before.
                ToastUtil.getSToast(R.string.rhNet_err);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                UserProfileBean mPBean = JSON.parseObject(result, UserProfileBean.class);
                // A response whose success flag is false leaves every view and cached value
                // unchanged.
                if (mPBean.isSuccess()) {
                    UserProfileBean.ResultBean.UserBean userBean = mPBean.getResult().getUser();
                    // The avatar and name are cached before any view is touched, so the cache
                    // updates even if the activity is gone.
                    UserSp.setUserAvatar(userBean.getAvatar());
                    UserSp.setUserName(userBean.getName());
                    if (getActivity() != null) {
                        // skipMemoryCache bypasses Glide's in-memory cache, so each fetch reloads
                        // the avatar instead of reusing a copy held in memory. The disk cache
                        // still applies, since it is not changed here.
                        Glide.with(getActivity()).load(userBean.getAvatar()).skipMemoryCache(true).into(mHeadPv);
                    }
                    mNickNameTv.setText(userBean.getName());
                    String info = userBean.getCity();
                    // A null or empty city shows a prompt and leaves the cached residence as it
                    // was.
                    if (TextUtils.isEmpty(info)) {
                        mLiveTv.setText("请输入居住地");
                    } else {
                        UserSp.setLive(info);
                        mLiveTv.setText(info);
                    }
                    // Maps the numeric code to a label: 1 becomes 男, 2 becomes 女, and any other
                    // value, such as 0 or 3, becomes 保密. The label is cached for SexFragment to
                    // read.
                    int sex = userBean.getSex();
                    if (sex == 1) {
                        mSexTv.setText("男");
                        UserSp.setSex("男");
                    } else if (sex == 2) {
                        mSexTv.setText("女");
                        UserSp.setSex("女");
                    } else {
                        mSexTv.setText("保密");
                        UserSp.setSex( "保密");

                    }

                    // Only null triggers the prompt; an empty introduction is shown as empty text
                    // and cached.
                    if (userBean.getIntro() != null) {
                        mIntroductionTv.setText(userBean.getIntro());
                        UserSp.setIntro(userBean.getIntro());
                    } else {
                        mIntroductionTv.setText("请添加个人介绍");
                    }
                    if (userBean.getProfession() != null) {
                        // '#' separators are shown as '/', so "a#b" becomes "a/b". A null
                        // profession leaves both the text and the cache untouched.
                        String profess = userBean.getProfession().replace("#", "/");
                        mProfessTv.setText(profess);
                        UserSp.setProfess(profess);
                    }

                }
            }
        });
    }

    @OnClick(R.id.cv_s_head)
    public void setUserPhoto() {
        Intent intent = new Intent(getActivity(), FragmentActivity.class);
        // FRA_HEADER_SET tells FragmentActivity to host the avatar-setting page.
        intent.putExtra("fragmentId", FragmentActivity.FRA_HEADER_SET);
        startActivity(intent);
    }

    /**
     * 用户昵称
     */
    @OnClick(R.id.rl_nickname)
    public void setNickName() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SettingActivity.class);
        // Each edit row passes its own constant in the "fragmentId" extra, which chooses the
        // editor page SettingActivity shows.
        intent.putExtra("fragmentId", SettingActivity.FRA_NAME);
        startActivity(intent);
    }

    /**
     * 用户居住地
     */
    @OnClick(R.id.rl_live)
    public void setLive() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SettingActivity.class);
        intent.putExtra("fragmentId", SettingActivity.FRA_LIVE);
        startActivity(intent);
    }

    /**
     * 用户性别
     */
    @OnClick(R.id.rl_sex)
    public void setSex() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SettingActivity.class);
        intent.putExtra("fragmentId", SettingActivity.FRA_SEX);
        startActivity(intent);
    }

    /**
     * 个人介绍
     */
    @OnClick(R.id.rl_introduction)
    public void inTroductAct() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SettingActivity.class);
        intent.putExtra("fragmentId", SettingActivity.FRA_INTRO);
        startActivity(intent);
    }

    /**
     * 职业
     */
    @OnClick(R.id.rl_profession)
    public void professionAct() {

        Intent intent = new Intent();
        intent.setClass(getActivity(), SettingActivity.class);
        intent.putExtra("fragmentId", SettingActivity.FRA_PROFESS);
        startActivity(intent);
    }

    @Subscribe
    public void onEventMainThread(EventUtils event) {
        // Events with any other follow value are ignored.
        if (event.getFollow() == 1) {
            getPersonInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in doInitView. Without it the bus would keep this fragment
        // and call getPersonInfo after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
