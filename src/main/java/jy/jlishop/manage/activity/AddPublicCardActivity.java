/*
 * Collects a company bank account (company name, account number, bank, branch name) and sends it
 * as a "BindCorporateAcc" request. Bank, province and city are picked in SelectActivity. Tapping a
 * picker field loads entries from an asset XML file in a background task, keeps the parsed entries
 * in fields and passes their names to the picker. onActivityResult matches the returned text back
 * to an entry. Submitting reads bankNo from the matched bank entry, so a bank must be picked
 * through the list before Next; picking a province opens the city picker at once.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.net.xmltools.XmlParser;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;

/**
 * 添加公司银行卡（对公账户）
 */
public class AddPublicCardActivity extends BaseActivity implements View.OnClickListener {

    private EditText bindcard_cardnum;
    ImageView rlReturn;
    Button btnNext;
    private EditText companyName;
    private EditText bankName;
    private TextView ed_bank;
    private TextView ed_province;
    private TextView ed_city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.bankcard_addcard_public;
    }

    @Override
    protected void createViews() {
        initHeader("添加对公账户");
        bindcard_cardnum = (EditText) findViewById(R.id.bindcard_cardnum);
        rlReturn = getViewById(rlReturn , R.id.header_img_left);
        // Because the number may hold spaces, they are stripped before the emptiness check and
        // again before sending.
        CommonUtils.addCardNumberFormatter(bindcard_cardnum);
        //初始化公司名称
        companyName = (EditText) findViewById(R.id.ed_name);
        rlReturn.setOnClickListener(this);
        btnNext = (Button) findViewById(R.id.bt_next_addcard1);
        btnNext.setOnClickListener(this);
        //支行名称初始化
        bankName = getViewById(bankName,R.id.bindcard_branch_bank_name);
        //开户银行点选
        ed_bank = getViewById(bankName, R.id.bindcard_bank_name);
        //省份点选
        ed_province = getViewById(bankName, R.id.bindcard_bank_province);
        //城市点选
        ed_city = getViewById(bankName, R.id.bindcard_bank_city);
        // The three picker fields send their taps to onClick, which opens the matching list by its
        // request code.
        setClickListener(ed_bank , ed_province , ed_city);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the tapped view is matched by identity.
        super.onClick(v);
        if (v == rlReturn) {
            onBackPressed();

        } else if (v == ed_bank) {
            jump2Choice(CHOOSE_BANK_REQUEST);
        } else if (v == ed_province) {
            jump2Choice(CHOOSE_PROVINCE_REQUEST);
        } else if (v == ed_city) {
            jump2Choice(CHOOSE_CITY_REQUEST);
        } else if (v == btnNext) {
            // Checks run in this order: company name filled, name pattern, account number filled,
            // bank chosen, branch filled, branch pattern. The first failure shows a message and
            // nothing is sent.
            String cardNumber = bindcard_cardnum.getText().toString();
            String bankNameStr = ed_bank.getText().toString();
            String compNameStr = companyName.getText().toString();
            String bank_input = bankName.getText().toString();
            // For example "6222 0200 1234" becomes "622202001234", so an input of only spaces
            // counts as empty.
            String cardNum = cardNumber.replaceAll(" ", "");
            if (CommonUtils.isEmpty((Object) compNameStr)) {
                CommonUtils.toast("请输入公司名称");
            } else if(CommonUtils.checkPatternMatch(compNameStr,"公司名称不能包含特殊字符")) {
                if (CommonUtils.isEmpty((Object) cardNum)) {
                CommonUtils.toast("请输入银行账户号");
            } else {
                if (CommonUtils.isEmpty((Object) bankNameStr)) {
                    CommonUtils.toast("请选择银行");
                } else {
                    if (CommonUtils.isEmpty((Object) bank_input)) {
                        CommonUtils.toast("请输入开户行名称");
                    } else {
                        if(CommonUtils.checkPatternMatch(bank_input,"开户行名称不能包含特殊字符")) {
                            // The dialog cannot be cancelled by the user and is dismissed in both
                            // callbacks.
                            final LoadingDialog loadingDialog = CommonUtils.showLoadingNotCancelable();
                            MapRequest request = new MapRequest();
                            HashMap<String, Object> map = new HashMap<>();
                            // bankNo comes from the entry matched in onActivityResult. bankName is
                            // the displayed text of the bank field.
                            map.put("bank", bank.getValue("bankNo"));
                            map.put("bankName", bankNameStr);
                            map.put("branchName", bank_input);
                            map.put("accountNo", cardNumber.replace(" ", ""));
                            map.put("companyName", compNameStr);
                            map.put("userId", JLiShop.getUserId());
                            //请求接口
                            request.sendWithParams("BindCorporateAcc", map, new BaseRequest.ResultCallback() {
                                @Override
                                public void onSuccess(XmlData xmlData) {
                                    loadingDialog.dismiss();
                                    new PromptDialog(mContext, "绑定成功", PromptDialog.THEME.SIMPLE_OK_FINISH).show();
                                }

                                @Override
                                public void onFailure(XmlData xmlData, String error) {
                                    loadingDialog.dismiss();
                                    // A response description replaces the callback's error text
                                    // when a response exists. A dialog appears only when some
                                    // message remains.
                                    if (!CommonUtils.isEmpty(xmlData)) {
                                        error = xmlData.getRespDesc();
                                    }
                                    if (!CommonUtils.isEmpty((Object) error)) {
                                        CommonUtils.showSimpleDialog(error);
                                    }
                                }
                            });
                        }
                    }
                }
            }
            }
        }
    }

    //选择银行跳转的请求码
    public static final int CHOOSE_BANK_REQUEST = 0x1111;
    //省份选择跳转的请求码
    public static final int CHOOSE_PROVINCE_REQUEST = 0x2222;
    //城市选择跳转的请求码
    public static final int CHOOSE_CITY_REQUEST = 0x3333;
    //用于接受返回的银行数据集
    ArrayList<XmlData> bankData;
    //银行
    XmlData bank;
    //用于接受返回的省份数据集
    ArrayList<XmlData> provinceData;
    //省份
    XmlData province;
    //用于接受返回的城市数据集
    ArrayList<XmlData> cityData;
    //城市
    XmlData city;


    //选择跳转操作
    private void jump2Choice(int requestCode) {
        // Bank and province lists are read from asset files off the main thread. The city list is
        // taken from cityData, filled when a province was matched, so no file is read.
        if (requestCode == CHOOSE_BANK_REQUEST) {
            new ChoiceLoaderTask(requestCode).execute("companyBankList.xml");
        } else if (requestCode == CHOOSE_PROVINCE_REQUEST) {
            new ChoiceLoaderTask(requestCode).execute("data_dictionary.xml");
        } else if (requestCode == CHOOSE_CITY_REQUEST) {
            CharSequence provinceStr = ed_province.getText();
            // Cities depend on the chosen province, so an empty province field blocks the city
            // picker.
            if (CommonUtils.isEmpty((Object) provinceStr.toString())) {
                showToast("请先选择省份");
            } else {
                ArrayList<String> data = new ArrayList<>();
                for (XmlData xml : cityData) {
                    data.add(xml.getValue("name"));
                }
                intent = new Intent();
                intent.putExtra("data", data);
                intent.putExtra("desc", "选择城市");
                preStartActivity(SelectActivity.class, intent, CHOOSE_CITY_REQUEST);
            }
        }
    }


    /**
     * 异步任务加载表
     */
    class ChoiceLoaderTask extends AsyncTask<String, Integer, XmlData> {

        /**
         * The request code is used both to pick how the parsed XML is read and as the request code
         * for SelectActivity.
         */
        int type;

        ChoiceLoaderTask(int type) {
            this.type = type;
        }


        /**
         * Only the first argument is opened. An IOException is printed and the method returns
         * null, and the stream is closed in the finally block.
         */
        protected XmlData loadXmlFromAssets(String... file) {
            InputStream ins = null;
            XmlData xmlData = null;
            try {
                try {
                    ins = getResources().getAssets().open(file[0]);
                    xmlData = new XmlParser().parseStream(ins);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } finally {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return xmlData;
        }

        /**
         * 用于存入数据并弹出选择列表
         */
        protected void showChoices(XmlData xmlData) {
            intent = new Intent();
            ArrayList<String> data = new ArrayList<>();
            if (type == CHOOSE_BANK_REQUEST) {
                // In the bank file the banks are the children of the first top-level element, and
                // each has a bankName value.
                bankData = xmlData.getListData().get(0).getListData();
                //循环列表放到data中作为参数用于传递
                for (XmlData xml : bankData) {
                    data.add(xml.getValue("bankName"));
                }
                intent.putExtra("desc", "选择开户银行");

            } else if (type == CHOOSE_PROVINCE_REQUEST) {
                // In the province file each top-level element is a province with a name value. Its
                // own children are its cities, read in onActivityResult.
                provinceData = xmlData.getListData();
                for (XmlData xml : provinceData) {
                    data.add(xml.getValue("name"));
                }
                intent.putExtra("desc", "选择省份");
            }
            intent.putExtra("data", data);
            // The picker's answer comes back to onActivityResult under the same code.
            preStartActivity(SelectActivity.class, intent, type);
        }

        @Override
        protected XmlData doInBackground(String... file) {
            // Parsing runs on a worker thread; onPostExecute then hands the result to showChoices
            // on the UI thread.
            return loadXmlFromAssets(file);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(XmlData xmlData) {
            showChoices(xmlData);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry data and report RESULT_OK are handled.
        if (data != null) {
            String result = data.getStringExtra("data");
            if (RESULT_OK == resultCode) {
                if (CHOOSE_BANK_REQUEST == requestCode) {
                    ed_bank.setText(result);
                    for (XmlData xml : bankData) {
                        // An entry matches when the returned text contains its name, and the first
                        // match in list order wins. If "ABC Bank" comes before "ABC Bank Ltd", a
                        // result of "ABC Bank Ltd" picks "ABC Bank".
                        if (result.contains(xml.getValue("bankName"))) {
                            bank = xml;
                            // Returning right after the first match keeps later, also-containing
                            // entries from overriding it.
                            return;
                        }
                    }
                } else if (CHOOSE_PROVINCE_REQUEST == requestCode) {
                    //开户界面省份选择
                    ed_province.setText(result);
                    for (int i = 0; i < provinceData.size(); i++) {
                        XmlData xml = provinceData.get(i);
                        if (result.contains(xml.getValue("name"))) {
                            province = xml;
                            cityData = province.getListData();
                            // The loop ends with break, not return, so the city picker below still
                            // opens. If no province matches, cityData keeps its earlier value.
                            break;
                        }
                    }
                    // The province text was set just above, so the province check in jump2Choice
                    // passes and the city list opens at once.
                    jump2Choice(CHOOSE_CITY_REQUEST);
                } else if (CHOOSE_CITY_REQUEST == requestCode) {
                    ed_city.setText(result);
                    // The matched city entry is kept in a field; the displayed text is set whether
                    // or not a match is found.
                    for (XmlData xml : cityData) {
                        if (result.contains(xml.getValue("name"))) {
                            city = xml;
                            return;
                        }
                    }
                }
            }
        }
    }
}
