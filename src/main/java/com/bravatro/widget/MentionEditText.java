/*
 * Edit text that records the users inserted by addMention and reports which of them still appear
 * in the text. The record only grows; getRangeArrayList filters it against the current text on
 * each call.
 */
package com.bravatro.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * 可 @用户 的输入框：输入 "@" 后选中的用户由 addMention 插到光标处并记下；
 * getRangeArrayList 返回文字里仍然存在的 "@用户名"。
 */
public class MentionEditText extends AppCompatEditText {
    private final ArrayList<Mention> mMentions = new ArrayList<>();

    public static class Mention {
        public int id;
        public String name;

        public Mention(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public MentionEditText(Context context) {
        super(context);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 在光标处（紧跟已输入的 "@"）插入 name，光标移到其后
     */
    public void addMention(int id, String name) {
        // getSelectionStart gives -1 without a cursor, so the name then goes at the start.
        // Example: "hi @" with the cursor at 4 and name "abc" becomes "hi @abc" with the cursor at
        // 7.
        int start = Math.max(getSelectionStart(), 0);
        getText().insert(start, name);
        setSelection(start + name.length());
        mMentions.add(new Mention(id, name));
    }

    public ArrayList<Mention> getRangeArrayList() {
        ArrayList<Mention> list = new ArrayList<>();
        String text = getText().toString();
        for (Mention mention : mMentions) {
            // A plain substring test, so a mention whose "@name" was deleted or edited is left
            // out; results keep insertion order.
            if (text.contains("@" + mention.name)) {
                list.add(mention);
            }
        }
        return list;
    }
}
