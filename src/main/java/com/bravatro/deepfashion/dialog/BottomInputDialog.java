/*
 * Builds its whole view in the constructor and keeps no draft state of its own. The text lives in
 * a MentionEditText, while the picture list and the submitted fields live on the owning
 * RemarkDialogFragment. Its public methods let the owner refresh the thumbnail, recompute whether
 * send is enabled, refocus the input and insert a mention. Sending first copies the text, reply id
 * and mention ranges onto the fragment's fields, and only then calls uploadPhotoAndSubmit.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.ui.FindUserActivity;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.widget.MentionEditText;

/**
 * 评论弹层里的输入框：文字（可 @用户）加至多一张图片；发送时把草稿交给 RemarkDialogFragment 上传并提交。
 * replyId 为 0 时是新评论，否则回复 userName。
 */
public class BottomInputDialog extends Dialog implements View.OnClickListener {
    /**
     * Holds selectedPhotos and the fields a send writes. Its activity is the dialog's context, so
     * the fragment must be attached when the dialog is built.
     */
    private final RemarkDialogFragment mFragment;
    /**
     * Fixed for the life of the dialog; replying to someone else needs a new dialog.
     */
    private final int mReplyId;
    private final MentionEditText mEtInput;
    private final ImageView mIvPicture;
    private final TextView mTvSend;

    public BottomInputDialog(RemarkDialogFragment fragment, int replyId, String userName) {
        super(fragment.getActivity(), R.style.my_dialog);
        mFragment = fragment;
        mReplyId = replyId;
        // Inflated with a null parent, so layout params from the root tag are dropped; the window
        // size is set explicitly below instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_remark_input, null);
        mEtInput = (MentionEditText) view.findViewById(R.id.et_input_remark);
        mIvPicture = (ImageView) view.findViewById(R.id.iv_remark_upload_pic);
        mTvSend = (TextView) view.findViewById(R.id.tv_send);
        // A replyId of 0 means a new comment, so the layout's default hint stays.
        if (replyId != 0) {
            mEtInput.setHint("回复 " + userName);
        }
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入 "@" 时去选要提到的用户，结果由 RemarkDialogFragment 交回 addMention
                if (count == 1 && s.charAt(start) == '@') {
                    // Only a single inserted character triggers this. Typing '@' gives count 1;
                    // pasting "a@b" gives count 3 and a deletion gives count 0, so neither opens
                    // the search.
                    Intent intent = new Intent(getContext(), FindUserActivity.class);
                    intent.putExtra("type", 2);
                    // The fragment, not this dialog, starts the activity, so the result arrives in
                    // the fragment's onActivityResult under request code 2.
                    mFragment.startActivityForResult(intent, 2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit so the send button follows the trimmed text; typing only
                // spaces leaves it disabled.
                updateSendState();
            }
        });
        view.findViewById(R.id.fl_select_picture).setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Asks for the keyboard to open when the dialog window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // The starting state comes from the fragment: a picture already in selectedPhotos is shown
        // and counts toward enabling send from the start.
        updatePictureView();
        updateSendState();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_select_picture) {
            mFragment.openPhotoPicker();
        } else if (v.isEnabled()) {
            // These are written onto the fragment before uploadPhotoAndSubmit, so the draft is on
            // the owner when that call runs. The untrimmed text is stored, even though the enable
            // check used the trimmed text.
            mFragment.commentContent = mEtInput.getText().toString();
            mFragment.replyId = mReplyId;
            mFragment.mentionUsers = mEtInput.getRangeArrayList();
            mFragment.uploadPhotoAndSubmit();
        }
    }

    /**
     * A null list and an empty list both count as no picture.
     */
    private boolean hasPicture() {
        return mFragment.selectedPhotos != null && mFragment.selectedPhotos.size() > 0;
    }

    public void updatePictureView() {
        mIvPicture.setVisibility(hasPicture() ? View.VISIBLE : View.GONE);
        // Only element 0 is loaded. With no picture the view is hidden, but the image it held
        // before is left in place.
        if (hasPicture()) {
            ImageLoader.loadImage(mFragment, mFragment.selectedPhotos.get(0), mIvPicture);
        }
    }

    /**
     * 有文字或图片才能发送
     */
    public void updateSendState() {
        // For example, "  " trims to empty and, with no picture, disables send; " hi ", or any
        // selected picture, enables it.
        mTvSend.setEnabled(!TextUtils.isEmpty(mEtInput.getText().toString().trim()) || hasPicture());
    }

    /**
     * Only requests focus; it does not open the keyboard itself.
     */
    public void updateInputFocus() {
        mEtInput.requestFocus();
    }

    /**
     * Inserts the chosen user through MentionEditText; whatever that records is what
     * getRangeArrayList hands to the fragment on send.
     */
    public void addMention(int id, String name) {
        mEtInput.addMention(id, name);
    }
}
