/*
 * Settings screen that inflates fragment_setting and reacts only to taps routed here by the
 * generated binder. Logout calls the server asynchronously. Only on a success response does it
 * wipe the stored login data in UserSp, finish the activities tracked by RhApp and open
 * WellComeActivity. Binding and question both open SettingActivity, choosing its inner page
 * through the "fragmentId" extra. The love-tag row opens LoveTagActivity, and the call row shows a
 * contact dialog.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.content.Intent;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.base.SettingActivity;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.ui.LoveTagActivity;
import com.bravatro.deepfashion.ui.WellComeActivity;
import com.bravatro.deepfashion.utils.DialogUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.UserSp;

import java.io.IOException;

import okhttp3.Request;

/**
 * @ClassName: SettingFragment
 * @Description: <设置>
 */

public class SettingFragment extends BaseFragment {
    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_setting;
    }

    /**
     * Nothing to prepare, since all of this screen's work happens in the click handlers.
     */
    @Override
    public void doInitView() {

    }

    /**
     * 退出登录
     */
    @OnClick(R.id.tv_logout)
    public void logOutAct() {
        // The request runs asynchronously, so the outcome is handled only inside the callback
        // below and logOutAct returns at once.
        NetManager.getAsync(Urls.LOGOUT, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // On a network failure only a toast is shown; the token and other stored user data
                // stay as they were.
                ToastUtil.getSString("退出失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // If the parsed flag is false, nothing happens: no toast, no data cleared, no
                // navigation.
                SuccessSimBean.Boolean mLogOutBean = JSON.parseObject(result, SuccessSimBean.Boolean.class);
                if (mLogOutBean.isSuccess()) {
                    ToastUtil.getSString("退出成功");
                    //清除相关数据
                    UserSp.setToken("");
                    // Each stored value is overwritten with an empty string or false rather than
                    // removed, so later reads see an empty login state.
                    UserSp.setLogin(false);
                    UserSp.setPhone("");
                    UserSp.setUserPsd("");
                    UserSp.setProfess("");
                    UserSp.setLive("");
                    UserSp.setSplashState("");
                    // Existing activities are finished first, then the welcome screen is started
                    // as the entry point after logout.
                    RhApp.finishAllActivity();
                    Intent in = new Intent(getActivity(), WellComeActivity.class);
                    startActivity(in);
                }
            }
        });
    }

    /**
     * 喜爱标签
     */
    @OnClick(R.id.rl_love)
    public void loveAct() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoveTagActivity.class);
        startActivity(intent);
    }

    /**
     * 绑定
     */
    @OnClick(R.id.tv_binding)
    public void bindingAct() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SettingActivity.class);
        // The "fragmentId" extra tells SettingActivity which page to host; FRA_BIND selects the
        // binding page.
        intent.putExtra("fragmentId", SettingActivity.FRA_BIND);
        startActivity(intent);
    }

    /**
     * 问题
     */
    @OnClick(R.id.tv_question)
    public void questionAct() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SettingActivity.class);
        // The same SettingActivity is reused, and FRA_QUESTION picks the question page instead.
        intent.putExtra("fragmentId", SettingActivity.FRA_QUESTION);
        startActivity(intent);
    }

    /**
     * 联系信息对话框
     */
    @OnClick(R.id.tv_call)
    public void callAct() {
        // The dialog is built on the hosting activity, which supplies its context.
        DialogUtils.callInfoDialog(getActivity());
    }
}
