/*
 * Collects written feedback and posts it under the "BackInfo" request name with the logged-in
 * user's id. A text watcher keeps a character counter current, and the send button validates the
 * text before sendBackInfo reads it from backMsg. Leaving with unsent text asks for confirmation
 * first.
 */
package jy.jlishop.manage.activity.safe;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.util.PayUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;

//意见反馈
public class HelpActivity extends BaseActivity {
  @Override
  protected int requestContentLayout() {
    return R.layout.activity_help;
  }

  EditText etHelpInput;
  TextView tvTwo;

  @Override
  protected void createViews() {
    ButterKnife.bind(this);
    initHeader("意见反馈");
    etHelpInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // The counter shows the current length out of 100, e.g. 37 characters display "37/100".
        int length = editable.length();
        tvTwo.setText(length + "/100");
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Only an empty field leaves directly. Whitespace-only text still triggers the confirm dialog,
    // because TextUtils.isEmpty does not trim.
    if (TextUtils.isEmpty(etHelpInput.getText().toString())) {
      super.onBackPressed();
    } else {
      showDialog();
    }
  }

  private void showDialog() {
    final PromptDialog dialog = new PromptDialog(JLiShop.appContext, "确认放弃此次反馈？", PromptDialog.THEME.OK_AND_CANCEL);
    dialog.show();
    // Not cancelable, so only its two buttons close it.
    dialog.setCancelable(false);

    dialog.setOkButton(CommonUtils.getStringRes(R.string.dialog_ok), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        // finish is used instead of onBackPressed so the unsent-text check does not run again.
        finish();
      }
    });
    dialog.setCancelButton(CommonUtils.getStringRes(R.string.dialog_cancel), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.header_img_left:
        onBackPressed();
        break;
      case R.id.help_input_bt:
        // backMsg must be set here before sendBackInfo runs, because that method reads the field
        // rather than taking an argument.
        backMsg = etHelpInput.getText().toString();
        // Whitespace-only input is rejected with a toast. Otherwise, text that
        // PayUtils.hasInvalidXmlChar flags gets the contains_emoji message instead of being sent.
        if (!backMsg.trim().equals("")) {
          if (!PayUtils.hasInvalidXmlChar(backMsg)) {
            sendBackInfo();
          } else {
            showToast(getString(R.string.contains_emoji, "反馈内容"));
          }
        } else {
          showToast("请输入反馈信息");
        }
        break;
    }
  }

  private String backMsg;

  //意见反馈请求
  private void sendBackInfo() {
    final LoadingDialog loading = CommonUtils.showLoadingDialog(HelpActivity.this);
    ParamsRequest paramsRequest = new ParamsRequest();
    HashMap<String, Object> map = new HashMap<>();

    map.put("userId", JLiShop.getLoginUserId());
    map.put("backMsg", backMsg);

    paramsRequest.post("BackInfo", map, new BaseRequest.ResponseCallback() {
      @Override
      public void onSuccess(XmlData info) {
        loading.dismiss();
        // Success shows a thank-you prompt with the SIMPLE_OK_FINISH theme rather than finishing
        // the screen directly here.
        new PromptDialog(mContext, "感谢您给我们反馈的宝贵意见和建议,我们会尽快查看并处理", PromptDialog.THEME.SIMPLE_OK_FINISH).show();
      }

      @Override
      public void onResult(XmlData info, String message) {
        loading.dismiss();
        // The server's description takes priority over the callback message; nothing is shown if
        // both are null.
        if (info != null) message = info.getRespDesc();
        if (message != null) {
          CommonUtils.showSimpleDialog(message);
        }
      }
    });
  }

}
