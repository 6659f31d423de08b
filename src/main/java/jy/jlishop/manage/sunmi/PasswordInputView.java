/*
 * Draws a row of rounded boxes for a fixed-length password, with an asterisk in each box already
 * typed. The count comes from the view's text length in onTextChanged, which redraws and fires
 * InputCallback once the count equals passwordLength. onDraw skips the TextView's own drawing, so
 * the typed characters never appear.
 */
package jy.jlishop.manage.sunmi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import jy.jlishop.manage.R;

/**
 * 密码码显示栏
 */
@SuppressLint("AppCompatCustomView")
public class PasswordInputView extends TextView {
    /**
     * Set from the text length on each change; onDraw fills this many boxes and stars.
     */
    private int inputLength = 0;
    private int passwordLength = 6;
    private int borderColor;
    private int passwordColor;
    private Paint passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StringBuilder password;

    private InputCallback inputCallback;

    public interface InputCallback {
        void onInputComplete();
    }

    /**
     * password is created last, after super has run; onTextChanged checks for null because the
     * TextView constructor can call it earlier.
     */
    public PasswordInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources res = getResources();
        BitmapFactory.decodeResource(res, R.drawable.password_inputed);
        BitmapFactory.decodeResource(res, R.drawable.password_def);

        passwordColor = Color.parseColor("#FD5A52");
        passwordPaint.setTextSize(35);
        passwordPaint.setColor(passwordColor);

        borderColor = Color.parseColor("#E6E6E6");
        borderPaint.setStrokeWidth(1);
        borderPaint.setColor(borderColor);

        password = new StringBuilder();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public String getPassword() {
        if (password == null) {
            return null;
        }

        return password.toString();
    }

    public int getPasswordColor() {
        return passwordColor;
    }

    public int getPasswordLength() {
        return passwordLength;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Leaves 10 px of gap per box; e.g. a 660 px view with 6 boxes gives width 600 and boxes
        // 100 px wide.
        int width = getWidth() - passwordLength * 10;
        int height = getHeight();
        int splitLineWidth = width / (passwordLength );

        for (int i = 1; i <= passwordLength; i++) {
            // Overwrites borderColor on every draw, so a value from setBorderColor lasts only
            // until the next redraw.
            borderColor = Color.parseColor(i <= inputLength ? "#FFFFFF" : "#E6E6E6");
            borderPaint.setColor(borderColor);
            RectF round=new RectF();
            round.left=0;
            round.top=0;
            round.right=0+splitLineWidth ;
            round.bottom=118;
            if(i >1){
                // Box i starts at 600*(i-1)/6+10*(i-1), i.e. 0, 110, 220 and so on in the example
                // above; the height is always 118 px whatever the view's height.
                round.left=(width*(i-1)/passwordLength+10*(i-1));
                round.top=0;
                round.right=round.left+splitLineWidth;
                round.bottom=118;
            }
            canvas.drawRoundRect(round,10,10,borderPaint);
        }

        int padding = splitLineWidth / 2;
        float textWidth;
        for (int i = 0; i < inputLength; i++) {
            int adj = 0;
            if(i != 0){
                adj  = i*10;
            }
            // In the example this gives 50+100*i-5+10*i = 45+110*i, placing each star near its
            // box's middle.
            textWidth = padding +width*i/ passwordLength-5+adj;
            canvas.drawText("*", textWidth, height / 2 + 15, passwordPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        if (password == null) {
            return;
        }

        inputLength = text.toString().length();

        //当输入个数与密码长度一致时，触发回调方法
        if (inputLength == passwordLength && inputCallback != null) {
            inputCallback.onInputComplete();
        }

        invalidate();  //重新绘制
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(float borderWidth) {
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setInputCallback(InputCallback callback) {
        inputCallback = callback;
    }

    public void setPasswordColor(int passwordColor) {
        this.passwordColor = passwordColor;
        passwordPaint.setColor(passwordColor);
        invalidate();
    }

    /**
     * Only changes the box count; inputLength and the callback threshold read it on the next
     * change.
     */
    public void setPasswordLength(int passwordLength) {
        this.passwordLength = passwordLength;
        invalidate();
    }

}
