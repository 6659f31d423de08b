/*
 * Lists the user's bank accounts, personal or corporate as chosen by a radio group. A tapped card
 * is either returned to the calling activity or handed to the adapter to confirm unbinding. Each
 * onResume and each radio tap reloads the list from the server (BankCardList or CorporateAccList,
 * page 1, up to 50 entries). The response is stored in the inherited data field and a fresh
 * adapter is built from the first entry's nested list. The add button needs that data to be
 * loaded, and the fragment arguments read in initViews pick return mode, hide the tabs or mark a
 * withdrawal flow.
 */
package jy.jlishop.manage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.home.AddCard1Activity;
import jy.jlishop.manage.activity.home.AddPublicCardActivity;
import jy.jlishop.manage.adapter.BankCardAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.views.LoadingDialog;

/**
 * @Class:BankCardManageFragment
 * 银行卡管理、选择
 */
public class BankCardManageFragment extends BaseFragment {
    public static final String TAG = "BankCardManageFragment";
    /**
     * Argument key whose serializable value is passed on unchanged to the add-card screen.
     */
    public static final String DATA_TAG = "order_data";
    /**
     * Argument key; false hides the personal/corporate radio group, default true.
     */
    public static final String HAS_TAB = "tab";
    /**
     * Argument key; true limits which personal cards may be returned.
     */
    public static final String IS_CASH = "cash";
    TextView addNew;
    RadioGroup radioGroup;
    RadioButton personalRb, publicRb;
    ListView cardList;
    /**
     * True (the default) makes a tap ask to unbind the card; false makes a tap return the card as
     * the activity result.
     */
    boolean isJump = true;
    boolean hasTab = true;
    boolean isCash = false;   //判断是否为提现发起的跳转

    public BankCardManageFragment() {
    }
    @Override
    protected void initViews() {
        addNew = getViewById(addNew, R.id.address_add);
        cardList = getViewById(cardList, R.id.address_list);
        // The flags come from the fragment arguments, so the fragment must have been given
        // arguments.
        isJump = bundle.getBoolean("is_jump", true);
        hasTab = bundle.getBoolean(HAS_TAB, true);
        isCash = bundle.getBoolean(IS_CASH, false);
        radioGroup = getViewById(radioGroup, R.id.bankcard_rg);
        // Personal starts checked, so the first onResume loads the personal card list.
        radioGroup.check(R.id.bankcard_personal_rb);
        personalRb = getViewById(personalRb, R.id.bankcard_personal_rb);
        publicRb = getViewById(publicRb, R.id.bankcard_public_rb);
        if (!hasTab) {
            radioGroup.setVisibility(View.GONE);
        }
        cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                XmlData xmlData = (XmlData) cardList.getAdapter().getItem(position);
                if (!isJump) {
                    Intent intent = new Intent();
                    //如果为提现跳转选择的银行卡，如果不为01则不执行回退
                    if (isCash && !"01".equals(xmlData.getValue("bankCardType"))) {
                        if (isPersonalChecked()) {
                            return;
                        }
                    }
                    intent.putExtra("data", xmlData);
                    // desc tells the caller whether the card came from the personal tab.
                    intent.putExtra("desc", isPersonalChecked());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    ((BankCardAdapter) cardList.getAdapter()).confirmUnbind(xmlData, isPersonalChecked());
                }
            }
        });
        setClickListener(addNew, personalRb, publicRb);
    }

    private boolean isPersonalChecked() {
        return radioGroup.getCheckedRadioButtonId() == R.id.bankcard_personal_rb;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the view is looked up later through getView in initViews.
        return inflater.inflate(R.layout.fragment_bankcard_management, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so that cards added or removed on other screens show up; the
        // checked tab picks the request.
        if (isPersonalChecked()) {
            queryBankList();
        } else {
            queryCorporateAccList();
        }
    }

    /**
     * Shows a loading dialog and posts BankCardList for page 1 with pageSize 50, so at most 50
     * cards are listed; each success replaces the adapter.
     */
    private void queryBankList() {
        final LoadingDialog dialog = CommonUtils.showLoadingDialog(getActivity());
        ParamsRequest request = new ParamsRequest();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", JLiShop.getLoginUserId());
        paramsMap.put("page", 1);
        paramsMap.put("pageSize", 50);
        request.post("BankCardList", paramsMap, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                dialog.dismiss();
                // The dialog is dismissed before the finishing check so it never outlives the
                // activity; the view updates that follow are skipped when the activity is closing.
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                // Kept so the add button can pass the list on; the cards come from the nested list
                // of the first top-level entry.
                BankCardManageFragment.this.data = data;
                BankCardAdapter cardAdapter = new BankCardAdapter(getActivity(), data.getListData().get(0).getListData(), isJump, true, isCash, BankCardManageFragment.this);
                cardList.setAdapter(cardAdapter);
            }

            @Override
            public void onResult(XmlData data, String err) {
                dialog.dismiss();
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                // Clearing data makes the add button answer with a wait message until a later load
                // succeeds.
                BankCardManageFragment.this.data = null;
                // Prefers the server's description and falls back to err when no response was
                // parsed; nothing is shown when both are empty.
                String msg = data != null ? data.getRespDesc() : err;
                if (!CommonUtils.isEmpty(msg)) showToast(msg);
            }
        });
    }

    /**
     * Same flow as queryBankList but posts CorporateAccList and builds the adapter with false
     * instead of true.
     */
    private void queryCorporateAccList() {
        final LoadingDialog dialog = CommonUtils.showLoadingDialog(getActivity());
        ParamsRequest request = new ParamsRequest();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", JLiShop.getLoginUserId());
        paramsMap.put("page", 1);
        paramsMap.put("pageSize", 50);
        request.post("CorporateAccList", paramsMap, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                dialog.dismiss();
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                BankCardManageFragment.this.data = data;
                BankCardAdapter cardAdapter = new BankCardAdapter(getActivity(), data.getListData().get(0).getListData(), isJump, false, isCash, BankCardManageFragment.this);
                cardList.setAdapter(cardAdapter);
            }

            @Override
            public void onResult(XmlData data, String err) {
                dialog.dismiss();
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                BankCardManageFragment.this.data = null;
                String msg = data != null ? data.getRespDesc() : err;
                if (!CommonUtils.isEmpty(msg)) showToast(msg);
            }
        });
    }

    @Override
    protected void viewClick(View view) {
        switch (view.getId()) {
            case R.id.address_add:
                if (JLiShop.checkLogin()) {
                    if (data == null) {
                        showToast("数据获取中,请稍候");
                        return;
                    }
                    Intent intent = new Intent();
                    // Passes the loaded card list and the original order_data argument, then opens
                    // AddCard1Activity or AddPublicCardActivity according to the checked tab.
                    intent.putExtra("data", data.getListData().get(0).getListData());
                    intent.putExtra(DATA_TAG, bundle.getSerializable(DATA_TAG));
                    preStartActivity(isPersonalChecked() ? AddCard1Activity.class : AddPublicCardActivity.class, intent);
                }
                break;
            case R.id.bankcard_personal_rb:
                // Clearing the adapter first removes the old tab's rows, so they cannot be tapped
                // while the new list loads.
                cardList.setAdapter(null);
                queryBankList();
                break;
            case R.id.bankcard_public_rb:
                cardList.setAdapter(null);
                queryCorporateAccList();
                break;
        }
    }
}
