/*
 * Follows the same pattern as BottomInputDialog, but it is owned by RemarkMessageFragment and the
 * send view's enabled state is never changed. The send rule is checked at click time instead.
 * Choosing a picture first fetches an upload token on the fragment. clearContent empties the text
 * as well as refreshing the thumbnail. The window sets no soft input mode; showKeyboard asks
 * InputMethodManager directly, while focusInput only moves focus.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.fragment.mine.RemarkMessageFragment;
import com.bravatro.deepfashion.ui.FindUserActivity;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.widget.MentionEditText;

/**
 * 评论消息里的回复框：文字（可 @用户）加至多一张图片（fragment 的 selectedPhotos）；
 * 发送时把内容交给 RemarkMessageFragment 上传并提交。replyId 为 0 时是新评论，否则回复 userName
 */
public class BottomNotifiInputDialog extends Dialog implements View.OnClickListener {
    /**
     * Holds selectedPhotos and the fields a send writes. Its activity is the dialog's context, so
     * the fragment must be attached when the dialog is built.
     */
    private final RemarkMessageFragment mFragment;
    /**
     * Fixed for the life of the dialog; replying to someone else needs a new dialog.
     */
    private final int mReplyId;
    private final MentionEditText mEtInput;
    private final ImageView mIvPicture;

    public BottomNotifiInputDialog(RemarkMessageFragment fragment, int replyId, String userName) {
        super(fragment.getActivity(), R.style.my_dialog);
        mFragment = fragment;
        mReplyId = replyId;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_remark_input, null);
        mEtInput = (MentionEditText) view.findViewById(R.id.et_input_remark);
        mIvPicture = (ImageView) view.findViewById(R.id.iv_remark_upload_pic);
        // A replyId of 0 keeps the layout's default hint.
        if (replyId != 0) {
            mEtInput.setHint("回复 " + userName);
        }
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入 "@" 时去选要提到的用户，结果由 fragment 的 onActivityResult 交回 addMention
                if (count == 1 && s.charAt(start) == '@') {
                    // Only a single inserted '@' triggers this: typing it gives count 1, while
                    // pasting "a@b" gives count 3 and does not open the search.
                    Intent intent = new Intent(getContext(), FindUserActivity.class);
                    intent.putExtra("type", 2);
                    mFragment.startActivityForResult(intent, 2);
                }
            }

            // Left empty: nothing is recomputed per edit, because the send rule is checked on
            // click.
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view.findViewById(R.id.fl_select_picture).setOnClickListener(this);
        view.findViewById(R.id.tv_send).setOnClickListener(this);
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        // No soft input mode is set, so the keyboard does not open with the window; showKeyboard
        // does that on request.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A null list and an empty list both count as no picture.
     */
    private boolean hasPicture() {
        return mFragment.selectedPhotos != null && mFragment.selectedPhotos.size() > 0;
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the picture control is treated as send; there is no id check for
        // tv_send.
        if (v.getId() == R.id.fl_select_picture) {
            // 先取上传凭证，成功后 fragment 打开图片选择
            mFragment.fetchUploadToken();
        } else if (!TextUtils.isEmpty(mEtInput.getText().toString().trim()) || hasPicture()) {
            // Reached only when the trimmed text is non-empty or a picture is chosen; for example
            // "  " with no picture returns without feedback. The untrimmed text is stored.
            mFragment.commentContent = mEtInput.getText().toString();
            mFragment.replyId = mReplyId;
            // On this fragment the field is named mentions, not mentionUsers.
            mFragment.mentions = mEtInput.getRangeArrayList();
            // Called after the three fields are written, so the draft is on the fragment when
            // uploading starts.
            mFragment.uploadAndSubmit();
        }
    }

    public void addMention(int id, String name) {
        mEtInput.addMention(id, name);
    }

    /**
     * 清空文字，缩略图换成 fragment 当前选的图片（选图回来后调用）
     */
    public void clearContent() {
        // Setting "" fires the TextWatcher with count 0, so no user search opens.
        mEtInput.setText("");
        // Only element 0 is shown; with no picture the view is hidden, but its previous image is
        // left in place.
        mIvPicture.setVisibility(hasPicture() ? View.VISIBLE : View.GONE);
        if (hasPicture()) {
            ImageLoader.loadImage(mFragment, mFragment.selectedPhotos.get(0), mIvPicture);
        }
    }

    /**
     * Only moves focus; pair it with showKeyboard to open the keyboard.
     */
    public void focusInput() {
        mEtInput.requestFocus();
    }

    public void showKeyboard() {
        // SHOW_IMPLICIT is a soft request that the system may ignore, and it works only once
        // mEtInput is in a shown, focused window, so call it after show() and focusInput.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEtInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
