/*
 * Shows a loading dialog whose image cycles through four frames, with a message line. The views
 * and the animation are only built in onCreate, so setMessage works only after the dialog has been
 * shown. Dismissing is skipped once the host activity is finishing.
 */
package jy.jlishop.manage.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import jy.jlishop.manage.R;

public class LoadingDialog extends Dialog {
    private int[] frames = { R.drawable.loading_p1,
            R.drawable.loading_p2, R.drawable.loading_p3,
            R.drawable.loading_p4 };
    Context context;
    ImageView imageView;
    TextView messageView;
    private  AnimationDrawable animation;
    Activity activity;

    public LoadingDialog(Context context) {
        super(context, R.style.PromptDialog);
        // The context has to be an Activity, since it is cast here and later checked before
        // dismissing.
        activity = (Activity)context;
        this.context = context;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    @Override
    public void dismiss() {
        if(activity!=null && !activity.isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog);
        messageView = (TextView) findViewById(R.id.bbm_load_tv);
        imageView = (ImageView) findViewById(R.id.meituan_footer_img);
        animation = new AnimationDrawable();
        for (int r : frames) {
            // Each frame lasts 200 ms and the sequence loops, so one full cycle of the four frames
            // takes 800 ms.
            animation.addFrame(ContextCompat.getDrawable(context, r), 200);
            animation.setOneShot(false);
        }
        if (animation != null) {
            imageView.setImageDrawable(animation);
        }
        animation.start();

    }
}
