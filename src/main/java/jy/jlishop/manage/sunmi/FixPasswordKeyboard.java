/*
 * Shows a ten-key numeric password pad whose key labels are set from a string, so the digits can
 * be laid out in any order. Only the three-argument constructor exists; it inflates the layout and
 * binds keys 0 to 9 to their TextViews.
 */
package jy.jlishop.manage.sunmi;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import jy.jlishop.manage.R;

public class FixPasswordKeyboard extends LinearLayout {

    private TextView key_0, key_1, key_2, key_3, key_4, key_5, key_6, key_7, key_8, key_9;

    public FixPasswordKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context mContext) {
        inflate(mContext, R.layout.view_fix_password_keyboard, this);

        key_0 = (TextView) findViewById(R.id.text__0);
        key_1 = (TextView) findViewById(R.id.text__1);
        key_2 = (TextView) findViewById(R.id.text__2);
        key_3 = (TextView) findViewById(R.id.text__3);
        key_4 = (TextView) findViewById(R.id.text__4);
        key_5 = (TextView) findViewById(R.id.text__5);
        key_6 = (TextView) findViewById(R.id.text__6);
        key_7 = (TextView) findViewById(R.id.text__7);
        key_8 = (TextView) findViewById(R.id.text__8);
        key_9 = (TextView) findViewById(R.id.text__9);

    }

    public TextView getKey_0(){

        return key_0;
    }

    /**
     * Needs exactly ten characters, with character i going to key i, so "3918027465" puts "3" on
     * key 0 and "5" on key 9. Null, empty or any other length leaves every key unchanged.
     */
    public void setKeyBoard(String s) {
        if (!TextUtils.isEmpty(s) && s.length() == 10) {
            key_0.setText(s.substring(0, 1));
            key_1.setText(s.substring(1, 2));
            key_2.setText(s.substring(2, 3));
            key_3.setText(s.substring(3, 4));
            key_4.setText(s.substring(4, 5));
            key_5.setText(s.substring(5, 6));
            key_6.setText(s.substring(6, 7));
            key_7.setText(s.substring(7, 8));
            key_8.setText(s.substring(8, 9));
            key_9.setText(s.substring(9, 10));
        }
    }

}
