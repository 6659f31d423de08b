/*
 * After every edit, reports the topic between the leading pair of # marks and the cursor position.
 * When the text has no such topic, it passes an empty string.
 */
package jy.jlishop.manage.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 标题话题监听：标题以"#话题#"开头时取出话题（没有时为空串），每次输入变化都回调 onTagChanged
 */
public abstract class HashtagWatcher implements TextWatcher {
    private EditText editText;

    public HashtagWatcher(EditText editText) {
        this.editText = editText;
    }

    /**
     * @param tag    标题开头的话题，不含两边的#
     * @param cursor 当前光标位置
     */
    public abstract void onTagChanged(String tag, int cursor);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String tag = "";
        // The search starts at index 1 so the opening # is skipped. "#新品#裙" gives end 3 and tag
        // "新品", "##" gives an empty tag, and "#新品" gives -1 and no tag.
        int end = text.indexOf('#', 1);
        if (text.startsWith("#") && end > 0) {
            tag = text.substring(1, end);
        }
        onTagChanged(tag, editText.getSelectionStart());
    }
}
