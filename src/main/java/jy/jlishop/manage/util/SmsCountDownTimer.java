/*
 * Counts down on a TextView after a verification code is sent. On each tick it blocks clicks and
 * shows the remaining seconds with the first two characters in red; when time runs out it shows a
 * resend prompt and allows clicks again.
 */
package jy.jlishop.manage.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class SmsCountDownTimer extends CountDownTimer {
    private TextView countdownView;

    public SmsCountDownTimer(TextView countdownView, long millisInFuture, long countDownInterval) {
        super(millisInFuture,countDownInterval);
        this.countdownView = countdownView;
    }

    @Override
    public void onFinish() {
        // Restoring clickability here is what lets the user request a new code.
        countdownView.setText("重新获取验证码");
        countdownView.setClickable(true);
    }

    /**
     * @param millisUntilFinished
     *          剩下的毫秒数
     */
    @Override
    public void onTick(long millisUntilFinished) {
        countdownView.setClickable(false);
        // Integer division drops the fraction, so 59800 ms shows as 59.
        countdownView.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        SpannableString spannableString = new SpannableString(countdownView.getText().toString());
        // The plain text is set first so the span can be built from it; red covers exactly two
        // characters, so at 59 s both digits are red, and at 9 s the digit and the next character
        // are.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        countdownView.setText(spannableString);
    }
}
