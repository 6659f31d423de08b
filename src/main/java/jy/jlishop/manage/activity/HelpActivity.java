/*
 * Lets the user type feedback and submit it, with the user id, as a BackInfo request. A counter
 * shows the text length out of 100 as the user types. Whitespace-only text is rejected with a
 * toast, and so is text that LabelUtils flags as containing invalid XML characters. Leaving with
 * unsent text asks for confirmation first, while an empty box closes straight away.
 */
package jy.jlishop.manage.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.LabelUtils;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;

public class HelpActivity extends BaseActivity {
	
	private ImageView rl_return;
	private EditText et_help_input;
	private Button help_input_bt;
	private String backMsg;
	private TextView tv_two;
	
	@Override
	protected int requestContentLayout() {
		 return R.layout.activity_help;
	}
	
	 

	@Override
	protected void createViews() {
		initHeader("意见反馈");
		
		rl_return = (ImageView) findViewById(R.id.header_img_left);
		
		et_help_input = (EditText) findViewById(R.id.et_help_input);
		
		// The activity itself is the click listener; onClick tells the views apart by comparing
		// them with these fields.
		rl_return.setOnClickListener(this);
		help_input_bt = (Button) findViewById(R.id.help_input_bt);
		help_input_bt.setOnClickListener(this);
		
		et_help_input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// The counter shows the current length over 100; for example, 37 characters show
				// "37/100".
				int numberTextSize = s.length();

				et_help_input = (EditText) findViewById(R.id.et_help_input);
				tv_two = (TextView) findViewById(R.id.tv_two);
				tv_two.setText(numberTextSize + "/100");
			}
		});

	}
	
	@Override
	public void onBackPressed() {
		// Only a completely empty box closes at once; any text, even spaces alone, brings up the
		// discard prompt.
		if (TextUtils.isEmpty(et_help_input.getText().toString())) {
			super.onBackPressed();
		} else {
			showDialog();
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v==rl_return){
			// The return arrow goes through onBackPressed so the same discard prompt applies.
			onBackPressed();
		}else if(v==help_input_bt){
			
			backMsg = et_help_input.getText().toString();
			// The text is trimmed before the check, so whitespace alone counts as empty.
			if(backMsg.trim().equals("")){
				showToast("请输入反馈信息");
				return;
			}else {
				if (LabelUtils.hasInvalidXmlChar(backMsg)) {
					showToast(getString(R.string.contains_emoji, "反馈内容"));
				} else {
					sendBackInfo();
				}


			}
		}
		
	}
	
	
//反馈信息接口
	private void  sendBackInfo(){
		// The loading dialog is dismissed in both callbacks.
		final LoadingDialog dialog = CommonUtils.showLoading();
		MapRequest mapRequest = new MapRequest();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userId", JLiShop.getUserId());
		map.put("backMsg", backMsg);
		mapRequest.sendWithParams("BackInfo", map, new BaseRequest.ResultCallback() {
			@Override
			public void onSuccess(XmlData data) {
				dialog.dismiss();
				final PromptDialog promptDialog = new PromptDialog(mContext, "感谢您给我们反馈的宝贵意见和建议,我们会尽快查看并处理", PromptDialog.THEME.SIMPLE_OK_FINISH);
				promptDialog.show();
			}

			@Override
			public void onFailure(XmlData data, String msg) {
				dialog.dismiss();
				// The server's response description replaces the transport message when a response
				// exists; a null message shows no dialog.
				if (data != null) {
					msg = data.getRespDesc();
				}

				if(msg != null){
					CommonUtils.showSimpleDialog(msg);
				}
			}
		});
	}
	private void showDialog() {
		// The prompt can't be cancelled, so the user has to choose. Confirming closes the screen
		// without sending anything.
		final PromptDialog dialog = new PromptDialog(JLiShop.appContext, "确认放弃此次反馈？", PromptDialog.THEME.OK_AND_CANCEL);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setPositiveButton(CommonUtils.getStringRes(R.string.dialog_ok), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		dialog.setNegativeButton(CommonUtils.getStringRes(R.string.dialog_cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
