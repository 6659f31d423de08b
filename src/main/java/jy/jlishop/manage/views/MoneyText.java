/*
 * A single-line money field. setText formats the input amount from fen to yuan through CommonUtils
 * and adds either a trailing "元" or the money_unit string. getText strips that unit and the commas
 * off again, and getValue turns the bare amount back into fen.
 */
package jy.jlishop.manage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;

public class MoneyText extends TextView {
    private boolean yuanSuffix = false;

    public MoneyText(Context context) {
        super(context);
    }

    public MoneyText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getText() {
        if (yuanSuffix) {
            return super.getText().toString().replace("元", "").replace(",", "").trim();
        }
        // The flag has to match the one used when the text was set; otherwise the unit that
        // setText added is not stripped here.
        return super.getText().toString().replace(CommonUtils.getStringRes(R.string.money_unit), "").replace(",", "").trim();
    }

    public int getValue() {
        int ret = 0;
        String money = getText();

        ret =  CommonUtils.yuanToFen(money);
        return ret;
    }

    public void setFlag(boolean yuan) {
        yuanSuffix = yuan;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        setSingleLine();

        // Empty input shows zero; with the flag on it reads "0.00元", which getText returns as
        // "0.00".
        if (CommonUtils.isEmpty(text)) {
            if (yuanSuffix) {
                text = "0.00元";
            } else {
                text = CommonUtils.getStringRes(R.string.money_unit) + "0.00";
            }
        } else {
            // Text containing "获取中" is shown unchanged, with no unit.
            if (!text.toString().contains("获取中")){
                text = CommonUtils.formatFenToYuan(text.toString());
                if (yuanSuffix) {
                    text = text + "元";
                } else {
                    text = CommonUtils.getStringRes(R.string.money_unit) + text;
                }
            }
        }
        super.setText(text, type);
    }
}
