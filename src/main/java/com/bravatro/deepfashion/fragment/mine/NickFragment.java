/*
 * Edits the user's nickname. The field is prefilled from the locally stored user name, and the
 * keyboard's send action submits the trimmed text to the profile-edit endpoint. A success response
 * stores the name locally, posts an EventUtils event with follow set to 1 on the default EventBus,
 * and closes the hosting activity. Network failures and rejected edits only show a toast.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.ErrorBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.UserSp;
import com.bravatro.widget.RhEditText;

import java.io.IOException;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class NickFragment extends BaseFragment {

    /**
     * Holds the nickname captured on send, which toNextAct uses both as the request value and as
     * the value saved after success.
     */
    private String mNickName;

    @Bind(R.id.et_nickName)
    RhEditText mNickNameEt;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_name;
    }

    @Override
    public void doInitView() {
        // No hint is set here, unlike LiveFragment, which shares the same layout and field id.
        mNickNameEt.setText(UserSp.getUserName());
        mNickNameEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the send action is consumed; other actions return false. Input that trims
                // to empty hides the keyboard but sends no request.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) mNickNameEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    mNickName = mNickNameEt.getText().toString().trim();
                    if (!TextUtils.isEmpty(mNickName))
                        toNextAct();
                    return true;
                }
                return false;
            }
        });
    }

    private void toNextAct() {
        NetManager.postAsync(Urls.EDIT_PROFILE,
                NetParams.editProfile(mNickName, "", "", "", "", ""),
                new NetManager.DataCallBack() {
                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ToastUtil.getSToast(R.string.rhServerError);
                    }

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        SuccessSimBean.Boolean successBean = JSON.parseObject(result, SuccessSimBean.Boolean.class);
                        if (successBean.isSuccess()) {
                            UserSp.setUserName(mNickName);
                            EventUtils event = new EventUtils();
                            event.setFollow(1);
                            EventBus.getDefault().post(event);
                            // The callback may run after the fragment is detached and
                            // getActivity() returns null, so finishing is skipped then.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            // On a rejected edit, the same body is re-parsed as ErrorBean to toast
                            // the server's error description.
                            ErrorBean mErrBean = JSON.parseObject(result, ErrorBean.class);
                            ToastUtil.getSString(mErrBean.getErrorDesc());
                        }
                    }
                });
    }
}
