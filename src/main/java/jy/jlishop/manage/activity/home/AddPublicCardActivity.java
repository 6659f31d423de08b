/*
 * Collects a company name, an account number and a branch name, lets the user pick a bank,
 * province and city, then posts the values as a corporate account binding. Tapping a picker loads
 * the matching asset XML on a background task, turns its entries into a list of names and opens
 * SelectActivity. onActivityResult maps the chosen name back to an XmlData entry. Choosing a
 * province stores that province's child list in cityData and opens the city picker at once, so
 * city choices exist only after a province is picked. Submitting reads bankNo from the bank
 * matched by the bank picker.
 */
package jy.jlishop.manage.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.activity.product.SelectActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.net.xmltools.XmlParser;
import jy.jlishop.manage.views.PromptDialog;
import jy.jlishop.manage.views.LoadingDialog;

public class AddPublicCardActivity extends BaseActivity {
    /**
     * The three request codes are distinct so onActivityResult can tell which picker returned;
     * they also serve as the ChoiceDataLoader type.
     */
    public static final int CHOOSE_BANK_REQUEST = 0x1111;
    public static final int CHOOSE_PROVINCE_REQUEST = 0x2222;
    public static final int CHOOSE_CITY_REQUEST = 0x3333;
    ImageView headerImgLeft;
    EditText companyName;
    EditText bindcardCardnum;
    TextView ed_bank;
    TextView ed_province;
    TextView ed_city;
    EditText bankName;
    Button btnNext;
    /**
     * Filled by ChoiceDataLoader or by the province result, then searched in onActivityResult to
     * map a chosen name back to its entry.
     */
    ArrayList<XmlData> bankData;
    ArrayList<XmlData> provinceData;
    ArrayList<XmlData> cityData;
    /**
     * Entries matched from picker results; bank supplies the bankNo sent on submit.
     */
    XmlData bank, province, city;
    LoadingDialog loadingDialog;

    public void onViewClicked(View view) {
        int vid = view.getId();
        if (vid == R.id.header_img_left) {
            onBackPressed();
        } else if (vid == R.id.bt_next_addcard1) {
            String card = bindcardCardnum.getText().toString();
            String bname = ed_bank.getText().toString();
            String companyName_str = companyName.getText().toString();
            String branchName = bankName.getText().toString();
            // Spaces are removed before the emptiness check, e.g. "6222 0212" becomes "62220212",
            // so a field holding only spaces counts as empty.
            String bcard = card.replaceAll(" ", "");
            // Checks run in on-screen order, and each failure shows its message and returns before
            // any dialog or request is made.
            if (CommonUtils.isEmpty((Object) companyName_str)) {
                CommonUtils.showToast("\u8bf7\u8f93\u5165\u516c\u53f8\u540d\u79f0");
                return;
            }
            if (!CommonUtils.checkNameInput(companyName_str, "\u516c\u53f8\u540d\u79f0\u4e0d\u80fd\u5305\u542b\u7279\u6b8a\u5b57\u7b26")) {
                return;
            }
            if (CommonUtils.isEmpty((Object) bcard)) {
                CommonUtils.showToast("\u8bf7\u8f93\u5165\u94f6\u884c\u8d26\u6237\u53f7");
                return;
            }
            if (CommonUtils.isEmpty((Object) bname)) {
                CommonUtils.showToast("\u8bf7\u9009\u62e9\u94f6\u884c");
                return;
            }
            if (CommonUtils.isEmpty((Object) branchName)) {
                CommonUtils.showToast("\u8bf7\u8f93\u5165\u5f00\u6237\u884c\u540d\u79f0");
                return;
            }
            if (!CommonUtils.checkNameInput(branchName, "\u5f00\u6237\u884c\u540d\u79f0\u4e0d\u80fd\u5305\u542b\u7279\u6b8a\u5b57\u7b26")) {
                return;
            }

            // The loading dialog cannot be cancelled, so it stays up until one of the callbacks
            // below dismisses it.
            final LoadingDialog dialog = CommonUtils.showNonCancelableLoading();
            ParamsRequest request = new ParamsRequest();
            HashMap<String, Object> params = new HashMap<>();
            // bank is the entry matched in onActivityResult, while bankName sends the text shown
            // in the bank field.
            params.put("bank", bank.getValue("bankNo"));
            params.put("bankName", bname);
            params.put("branchName", branchName);
            params.put("accountNo", card.replace(" ", ""));
            params.put("companyName", companyName_str);
            params.put("userId", JLiShop.getLoginUserId());
            request.post("BindCorporateAcc", params, new BaseRequest.ResponseCallback() {
                @Override
                public void onSuccess(XmlData response) {
                    dialog.dismiss();
                    new PromptDialog(mContext, "\u7ed1\u5b9a\u6210\u529f", PromptDialog.THEME.SIMPLE_OK_FINISH).show();
                }

                @Override
                public void onResult(XmlData response, String errorMsg) {
                    dialog.dismiss();
                    // When a response came back, its own description replaces errorMsg, and the
                    // dialog appears only if the final message is non-empty.
                    if (!CommonUtils.isEmpty(response))
                        errorMsg = response.getRespDesc();
                    if (!CommonUtils.isEmpty((Object) errorMsg))
                        CommonUtils.showSimpleDialog(errorMsg);
                }
            });
        } else {
            // An id outside these three cases leaves type at 0, which jump2Choice matches to
            // nothing.
            int type = 0;
            switch (vid) {
                case R.id.bindcard_bank_name:
                    type = CHOOSE_BANK_REQUEST;
                    break;
                case R.id.bindcard_bank_province:
                    type = CHOOSE_PROVINCE_REQUEST;
                    break;
                case R.id.bindcard_bank_city:
                    type = CHOOSE_CITY_REQUEST;
                    break;
            }
            jump2Choice(type);
        }
    }

    /**
     * Bank and province lists come from assets through ChoiceDataLoader; the city list comes from
     * cityData, which the province result has already set.
     */
    private void jump2Choice(int type) {
        if (type == CHOOSE_BANK_REQUEST)
            new ChoiceDataLoader(type).execute("companyBankList.xml");
        else if (type == CHOOSE_PROVINCE_REQUEST)
            new ChoiceDataLoader(type).execute("data_dictionary.xml");
        else if (type == CHOOSE_CITY_REQUEST) {
            // The province text is checked because cityData is filled only once a province has
            // been chosen.
            if (CommonUtils.isEmpty((Object) ed_province.getText().toString())) {
                showToast("\u8bf7\u5148\u9009\u62e9\u7701\u4efd");
                return;
            }
            ArrayList<String> chocieData = new ArrayList<>();

            for (XmlData data : cityData) {
                chocieData.add(data.getValue("name"));
            }
            intent = new Intent();
            intent.putExtra("data", chocieData);
            intent.putExtra("desc", "\u9009\u62e9\u57ce\u5e02");
            preStartActivity(SelectActivity.class, intent, CHOOSE_CITY_REQUEST);
        }
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        initHeader("\u6dfb\u52a0\u5bf9\u516c\u8d26\u6237");
        CommonUtils.addBankCardSpacing(bindcardCardnum);
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.bankcard_addcard_public;
    }

    /**
     * Reads and parses an asset on a background thread, then on the UI thread opens SelectActivity
     * with the names it found; choiceType decides which part of the parsed tree is read.
     */
    class ChoiceDataLoader extends AsyncTask<String, Integer, XmlData> {
        int choiceType;

        ChoiceDataLoader(int choice) {
            choiceType = choice;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected XmlData doInBackground(String... arg0) {
            // On an IOException the stack trace is printed and null is returned.
            XmlData xmlData = null;
            InputStream in = null;
            XmlParser parser = new XmlParser();
            try {
                in = getResources().getAssets().open(arg0[0]);
                xmlData = parser.parseStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return xmlData;
        }

        @Override
        protected void onPostExecute(XmlData result) {
            intent = new Intent();
            ArrayList<String> chocieData = new ArrayList<>();
            if (choiceType == CHOOSE_BANK_REQUEST) {
                // In the bank file the entries sit one level down, under the root's first child;
                // the province file keeps its entries directly under the root.
                List list = ((XmlData) result.getListData().get(0)).getListData();
                bankData = (ArrayList<XmlData>) (list);
                for (XmlData data : bankData) {
                    chocieData.add(data.getValue("bankName"));
                }
                intent.putExtra("desc", "\u9009\u62e9\u5f00\u6237\u94f6\u884c");
            } else if (choiceType == CHOOSE_PROVINCE_REQUEST) {
                provinceData = (ArrayList<XmlData>) result.getListData();
                for (XmlData data : provinceData) {
                    chocieData.add(data.getValue("name"));
                }
                intent.putExtra("desc", "\u9009\u62e9\u7701\u4efd");
            }
            intent.putExtra("data", chocieData);
            // The request code equals choiceType, so the result is routed to the matching branch
            // in onActivityResult.
            preStartActivity(SelectActivity.class, intent, choiceType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without result data changes nothing, and only RESULT_OK is handled
        // below.
        if (data == null)
            return;
        String contents = data.getStringExtra("data");
        if (Activity.RESULT_OK == resultCode) {
            if (CHOOSE_BANK_REQUEST == requestCode) {
                ed_bank.setText(contents);
                // The first entry whose name occurs inside the returned text wins, so list order
                // decides between names where one contains another; if none matches, bank keeps
                // its previous value.
                for (XmlData it : bankData) {
                    if (contents.contains(it.getValue("bankName"))) {
                        bank = it;
                        break;
                    }
                }
            } else if (CHOOSE_PROVINCE_REQUEST == requestCode) {
                ed_province.setText(contents);
                for (int i = 0; i < provinceData.size(); i++) {
                    XmlData it = provinceData.get(i);
                    if (contents.contains(it.getValue("name"))) {
                        province = it;
                        // cityData is replaced by the chosen province's children, so the city
                        // picker opened next lists only that province's cities.
                        cityData = province.getListData();
                        break;
                    }
                }
                jump2Choice(CHOOSE_CITY_REQUEST);
            } else if (CHOOSE_CITY_REQUEST == requestCode) {
                ed_city.setText(contents);
                for (XmlData it : cityData) {
                    if (contents.contains(it.getValue("name"))) {
                        city = it;
                        break;
                    }
                }
            }

        }
    }

}
