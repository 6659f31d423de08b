/*
 * Modal prompt with a message, an optional title and either one or two buttons, chosen by a THEME
 * value. A constructor stores the text and theme; onCreate inflates the layout, looks up the
 * views, shows the matching button row and wires the default click handling; setOkButton and
 * setCancelButton can then replace button text and listeners. Default handling dismisses the
 * dialog and ignores fast repeated taps, and the finish theme also ends the activity held in
 * JLiShop.appContext.
 */
package jy.jlishop.manage.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.jlishopPro.JLiShop;

/**
 * 确认对话框
 */
public class PromptDialog extends Dialog implements View.OnClickListener {
    public enum THEME {
        SIMPLE_OK,//简单确认主题 只有一个确认键，没有title
        OK_AND_CANCEL,//确认 取消键
        SIMPLE_CANCEL,//和SIMPLE_OK一样
        SIMPLE_OK_WARNING,//主要是没有取消键，只有确定键
        SIMPLE_OK_FINISH,//主要是销毁Activity ，只有确定键
    }

    TextView titleView, contentView;
    TextView okButton;//ok and cancel ok, simple_ok_warning
    TextView okOneButton;//simple_ok simple_cancel simple_ok_finish
    TextView cancelButton; //ok and cancel cancel
    LinearLayout oneBtnLayout, twoBtnLayout;

    String title;
    String message;

    /**
     * Read only in onCreate, so it has to be set before the dialog is first shown.
     */
    THEME theme;

    public PromptDialog(Context context, String message, THEME theme) {
        super(context, R.style.PromptDialog);
        this.message = message;

        setCanceledOnTouchOutside(false);
        // A null theme falls back to the single OK button layout.
        if (theme == null) { theme = THEME.SIMPLE_OK; }
        this.theme = theme;
    }

    public PromptDialog(Context context, String title, String message, OnCancelListener onCancelListener) {
        super(context, R.style.PromptDialog);
        this.message = message;
        this.title = title;

        setOnCancelListener(onCancelListener);
        setCanceledOnTouchOutside(false);
        // There is no theme parameter here, so this reads the still-null field and this
        // constructor always ends up with the two-button layout.
        if (theme == null) { theme = THEME.OK_AND_CANCEL; }
    }

    /**
     * Keeps the default OK caption and replaces only the click handler.
     */
    public void setOkListener(View.OnClickListener listener) {
        setOkButton(null, listener);
    }

    /**
     * 设置取消事件
     */
    public void setCancelButton(String buttonText, View.OnClickListener onClickListener) {
        //没有接口HABDLER,设置空的
        if (onClickListener == null) {
            onClickListener = this;
        }
        // When CommonUtils.isEmpty accepts the text, the default cancel string resource is used
        // instead.
        if (CommonUtils.isEmpty(buttonText)) { buttonText = CommonUtils.getStringRes(R.string.dialog_cancel); }
        // The button views are looked up in onCreate, so this method and setOkButton work only
        // after the dialog has been created, for example after show().
        cancelButton.setText(buttonText);

        //有接口 ，执行接口 handler得 方法onclick 取消事件
        cancelButton.setOnClickListener(onClickListener);
    }

    /**
     * 设置确认事件
     */
    public void setOkButton(String buttonText, View.OnClickListener onClickListener) {
        //没有接口HABDLER,设置空的
        if (onClickListener == null) {
            onClickListener = this;
        }
        //----设置确认文本
        if (CommonUtils.isEmpty(buttonText)) {
            buttonText = CommonUtils.getStringRes(R.string.dialog_ok);
        }
        //有接口 ，执行接口 handler得 方法onclick 确认事件
        if (twoBtnLayout.isShown()) {
            okButton.setText(buttonText);
            okButton.setOnClickListener(onClickListener);
        } else {
            TextView okOneButton = this.okOneButton;
            okOneButton.setText(buttonText);
            okOneButton.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that CommonUtils.isFastClick flags are dropped, so a rapid second tap is ignored.
        if (CommonUtils.isFastClick()) { return; }
        switch (v.getId()) {
            case R.id.prompt_dialog_cancel://取消
            case R.id.prompt_dialog_ok://确定 两个按钮
            case R.id.prompt_dialog_ok_one://确定 一个按钮
                // All three default buttons just close the dialog; a custom listener set later
                // replaces this handler for its button.
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prompt_dialog);
        //----new 控件
        titleView = (TextView) findViewById(R.id.prompt_dialog_title);
        contentView = (TextView) findViewById(R.id.prompt_dialog_content);
        okButton = (TextView) findViewById(R.id.prompt_dialog_ok);//确认按钮（两个按钮布局）
        cancelButton = (TextView) findViewById(R.id.prompt_dialog_cancel);//取消按钮
        oneBtnLayout = (LinearLayout) findViewById(R.id.one_btn_ll);//一个按钮 （布局）
        twoBtnLayout = (LinearLayout) findViewById(R.id.two_btn_ll);//两个按钮（布局）
        okOneButton = (TextView) findViewById(R.id.prompt_dialog_ok_one);
        //设置标题
        if (!CommonUtils.isEmpty(title)) { titleView.setText(title); }

        //----设置 theme按钮  handler  事件 ，跳转
        switch (theme) {
            // SIMPLE_CANCEL and SIMPLE_OK share this branch: one visible button that dismisses.
            case SIMPLE_CANCEL:
            case SIMPLE_OK:
                oneBtnLayout.setVisibility(View.VISIBLE);       //一个按钮 （布局）

                okOneButton.setOnClickListener(this);        //OK ，现在在ONE
                break;
            case OK_AND_CANCEL:
                twoBtnLayout.setVisibility(View.VISIBLE);   //两个按钮（布局）

                okButton.setOnClickListener(this);     //OK
                cancelButton.setOnClickListener(this);  //CANCEL
                break;
            case SIMPLE_OK_WARNING:
                // Only the cancel button is hidden here; the two-button row keeps whatever
                // visibility the layout gives it.
                cancelButton.setVisibility(View.GONE);
                okButton.setOnClickListener(this);
                break;
            case SIMPLE_OK_FINISH:
                oneBtnLayout.setVisibility(View.VISIBLE);

                // Closes the dialog, then finishes the activity held by JLiShop.appContext, which
                // must be an Activity for the cast to succeed.
                okOneButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PromptDialog.this.dismiss();
                        ((Activity) JLiShop.appContext).finish();
                    }
                });
                // Cancelling the dialog, e.g. with the back key, finishes the same activity; this
                // replaces any cancel listener set in the constructor.
                setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ((Activity) JLiShop.appContext).finish();
                    }
                });
                break;
            default:
                break;
        }
        // Unlike the title, which keeps the layout's own text when empty, the message is applied
        // on every creation.
        contentView.setText(message);
    }
}
