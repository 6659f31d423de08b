/*
 * Edits the shop description. The field is prefilled from the shared store data's "shopDesc", a
 * counter shows the current length, and a text watcher keeps the text within MAXLINES lines by
 * deleting one character at a time. Saving checks that the text has at least two characters and
 * then sends the store id, login user id and description to ShopUpdater.
 */
package jy.jlishop.manage.fragment.storeSetting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.store.StoreSettingContentActivity;
import jy.jlishop.manage.fragment.BaseFragment;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.ShopUpdater;
import jy.jlishop.manage.views.ClearEditText;

public class SetDetailFragment extends BaseFragment {

    /**
     * Maximum number of lines the text may wrap to. Any edit that pushes it past this gets trimmed
     * by the watcher.
     */
    private int MAXLINES = 2;
    ClearEditText detailEt;
    TextView lenght;
    TextView saveTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setdetail, container, false);
    }

    @Override
    protected void initViews() {
        detailEt = getViewById(detailEt, R.id.store_setting_detail_et);
        lenght = getViewById(lenght, R.id.store_setting_detail_length);
        saveTv = getViewById(saveTv, R.id.store_setting_save);
        detailEt.setSingleLine(false);
        String str = StoreSettingContentActivity.data.getValue("shopDesc");
        detailEt.setText(str);
        // The stored description must be non-null, because length() on null throws here.
        detailEt.setSelection(str.length());
        // The 30 is only displayed. This class caps the text by line count, not by length.
        lenght.setText(detailEt.getText().length() + "/30");
        detailEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The counter is refreshed before trimming. The setText below fires this method
                // again, so the count ends up matching the trimmed text.
                lenght.setText(detailEt.getText().length() + "/30");
                // 当输入的时候，计算后几行的文本是多少
                if (detailEt.getLineCount() > MAXLINES) {
                    String msg = s.toString();// 获取当前的文本

                    int cursorPos = detailEt.getSelectionStart();// 获取当前光标位置
                    boolean isChanged = (cursorPos == detailEt.getSelectionEnd()); // 没有文本选中时起止位置相等
                    // The character before the cursor is removed only when nothing is selected and
                    // the cursor is strictly inside the text. For example, "abcdefg" with the
                    // cursor at 5 becomes "abcdfg".
                    if (isChanged && cursorPos < msg.length() && cursorPos >= 1) {
                        msg = msg.substring(0, cursorPos - 1) + msg.substring(cursorPos);// 将光标前一个字符串去掉
                    } else {
                        // 不能加1 可能会溢出
                        msg = msg.substring(0, s.length() - 1);// 否则直接去掉最后一个字符
                    }
                    // setText re-runs afterTextChanged. The line check therefore repeats, removing
                    // one character per pass until the text fits in MAXLINES lines.
                    detailEt.setText(msg);// 重新设置内容
                    // The cursor always moves to the end, even when the deletion was in the
                    // middle.
                    detailEt.setSelection(detailEt.getText().length());// 设置新的光标所在位置
                }
            }
        });
        setClickListener(saveTv);
    }

    @Override
    protected void viewClick(View v) {
        String str = detailEt.getText().toString();
        if (CommonUtils.isEmpty((Object) str)) {
            showToast("请输入店铺描述");
            return;
        }
        // Counted in chars: "a" is rejected and "ab" is accepted.
        if (str.length() < 2) {
            showToast("店铺描述字数不能少于2个字");
            return;
        }
        ShopUpdater shopUpdater = new ShopUpdater();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("id", StoreSettingContentActivity.data.getValue("id"));
        param.put("userId", JLiShop.getLoginUserId());
        param.put("shopDesc", str);
        shopUpdater.updateShop(param);
    }
}
