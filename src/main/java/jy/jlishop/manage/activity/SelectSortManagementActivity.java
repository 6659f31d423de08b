/*
 * Lets the user pick one product category, add new categories, and hand the choice back to the
 * calling screen. createViews reads the HAS_AMOUNT flag and the XmlData passed under DATA_TAG,
 * wires the buttons and the list, and queries the categories with requData(6). A query result is
 * shown as a default category built from top-level response fields, followed by the server's list,
 * with the entry named like dataHolder's customizeName selected. Adding a category sends
 * requData(2) and then queries again. On confirm, the picked category's fields are copied into
 * dataHolder and returned with RESULT_OK unless HAS_AMOUNT is set; in that mode the screen also
 * shows two commission amounts.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.adapter.SortListAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.LabelUtils;
import jy.jlishop.manage.views.CenterDialog;
import jy.jlishop.manage.views.ClearEditText;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.MoneyText;

public class SelectSortManagementActivity extends BaseActivity {
    /**
     * Backing list for the adapter. After each query, index 0 is the default category. The add
     * dialog also uses it to check for duplicate names.
     */
    ArrayList<XmlData> xs = new ArrayList<>();
    SortListAdapter adapter;
    private ListView listView;
    RelativeLayout btn_add;
    View black_view;
    LinearLayout btn_confirm;
    LinearLayout btn_cancel;
    public static final String HAS_AMOUNT = "has_amount";
    /**
     * False when the caller passes no HAS_AMOUNT extra.
     */
    boolean hasAmount = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_select_sort_management;
    }

    @Override
    protected void createViews() {
        hasAmount = intent.getBooleanExtra(HAS_AMOUNT, false);
        // Callers pass an XmlData under DATA_TAG. Its customizeName chooses the first selection,
        // and on confirm it receives the picked category's fields.
        dataHolder = (XmlData) getIntent().getSerializableExtra(DATA_TAG);
        black_view = getViewById(black_view, R.id.black_view);
        btn_confirm = getViewById(btn_confirm, R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CommonUtils.isFastClick stops repeated taps from confirming twice.
                if (!CommonUtils.isFastClick()) {
                    // -1 means no row is selected yet.
                    if (adapter.getSelected() == -1) {
                        showToast("请选择分类");
                    } else {
                        XmlData d = adapter.getItemData(adapter.getSelected());
                        // The category fields are written back and returned only when HAS_AMOUNT
                        // is false; either way the screen closes.
                        if (!hasAmount) {
                        dataHolder.setValue("customizeId", d.getValue("customizeId"));
                        dataHolder.setValue("customizeName", d.getValue("customizeName"));
                        dataHolder.setValue("defaultCustomizeid", d.getValue("defaultCustomizeid"));
                        intent.putExtra(DATA_TAG, dataHolder);
                        setResult(RESULT_OK, intent);
                        }
                        finish();

                    }
                }
            }
        });
        btn_cancel = getViewById(btn_cancel, R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_add = getViewById(btn_add, R.id.btn_add);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastClick()) {
                    showAddDialog();
                }
            }
        });

        listView = getViewById(listView, R.id.list_commodity_01);
        adapter = new SortListAdapter(xs);
        listView.setAdapter(adapter);
        // Single-choice mode only affects the list widget; the selection the confirm button reads
        // is the one kept by adapter.setSelected.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelected(position);
            }
        });
        // Operation 6 adds no extra parameter, so the string argument is left empty.
        requData(6, "");
        // In amount mode, the hidden management_ll section is shown and filled with commission1st
        // and commission2nd from dataHolder. Its tip text opens the retail agreement page.
        if (hasAmount) {
            ((RelativeLayout)getViewById(null, R.id.management_ll)).setVisibility(View.VISIBLE);
            ((MoneyText)getViewById(null, R.id.sell_retail_amount)).setText(dataHolder.getValue("commission1st"));
            ((MoneyText)getViewById(null, R.id.sell_sell_amount)).setText(dataHolder.getValue("commission2nd"));
            ((TextView)getViewById(null, R.id.retail_money_tip)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.RETAIL_INFO);
                    preStartActivity(AgreementActivity.class, intent);
                }
            });
        }
    }

    /**
     * Validates a new category name before sending it, keeping the dialog open and showing a toast
     * when the name is refused.
     */
    private void showAddDialog() {
        final CenterDialog mCenterDialog = new CenterDialog(mContext, Gravity.CENTER);
        View contentView = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.layout_comm_dialog_add_sort, null);
        mCenterDialog.setContentView(contentView);
        final ClearEditText content = (ClearEditText) contentView.findViewById(R.id.cet_dialog);
        content.enableLocalTouch();
        mCenterDialog.show();
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCenterDialog.dismiss();
                    }
                });
        contentView.findViewById(R.id.btn_ok).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String value = content.getText().toString().trim();
                        if (TextUtils.isEmpty(value)) {
                            showToast(getString(R.string.dialog_content_hint));
                        } else {
                            try {
                                // Length is counted in GBK bytes, where ASCII letters take 1 byte
                                // and Chinese characters 2. "ab" (2 bytes) is refused, "abc" (3
                                // bytes) passes, and ten Chinese characters (20 bytes) pass while
                                // 21 ASCII letters fail.
                                if (value.getBytes("gbk").length < 3) {
                                    showToast("分类名称应在3-20个字符之间");
                                    return;
                                } else if (value.getBytes("gbk").length > 20) {
                                    showToast("分类名称应在3-20个字符之间");
                                    return;
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // Names flagged by LabelUtils.hasInvalidXmlChar are refused with the
                            // contains_emoji message.
                            if (!LabelUtils.hasInvalidXmlChar(value)) {
                                // Exact string match against every shown category, the default
                                // entry included.
                                for (XmlData d : xs) {
                                    if (value.equals(d.getValue("customizeName"))) {
                                        showToast("已经有相同名字的分类了哦~");
                                        return;
                                    }
                                }
                                // The dialog closes as soon as the request is sent. The list
                                // refreshes only when the add succeeds and the follow-up query
                                // returns.
                                requData(2, value);
                                mCenterDialog.dismiss();
                            } else {
                                showToast(getString(R.string.contains_emoji, "分类名称"));
                            }
                        }
                    }
                });
    }

    // operationType: 2 adds a category, 6 queries the categories, 7 deletes a category
    private void requData(final int operationType, String s) {
        // Each call opens its own loading dialog. An add or delete that succeeds starts a query,
        // which opens another one.
        final LoadingDialog loadingDialog = CommonUtils.showLoading();
        MapRequest req = new MapRequest();
        HashMap<String, Object> h = new HashMap<String, Object>();
        h.put("operationType", operationType);
        // Operation 6 sends only operationType and userId.
        switch (operationType) {
            case 2:
                h.put("customizeName", s);
                break;
            case 7:
                h.put("customizeId", s);
                break;
        }

        h.put("userId", JLiShop.getUserId());
        req.sendWithParams("ProductManage", h, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData data) {
                if (isFinishing()) {
                    return;
                }
                switch (operationType) {
                    case 2:
                        loadingDialog.dismiss();
                        requData(6, "");
                        break;
                    case 6:
                        loadingDialog.dismiss();
                        xs.clear();
                        // The default category is not part of the server's list, so it is built
                        // from the top-level fields, and the product count is stored as "count".
                        XmlData dft = new XmlData();
                        dft.setValue("count", data.getValue("defaultCustomizeProductCount"));
                        dft.setValue("customizeId", data.getValue("defaultCustomizeid"));
                        dft.setValue("customizeName", data.getValue("defaultCustomizeName"));
                        xs.add(dft);
                        xs.addAll(data.getListData().get(0).getListData());
                        adapter.setItems(xs);
                        // Row 0 is selected first as a fallback. The loop then moves the selection
                        // to the last row whose name equals dataHolder's customizeName, so for
                        // names [default, A, B] and "B" row 2 ends up selected.
                        adapter.setSelected(0);
                        for (int i = 0; i < xs.size(); i++) {
                            if (xs.get(i).getValue("customizeName").equals(dataHolder.getValue("customizeName"))) {
                                adapter.setSelected(i);
                            }
                        }
                        break;
                    case 7:
                        requData(6, "");
                        break;

                }
            }

            @Override
            public void onFailure(XmlData data, String desc) {
                if (isFinishing()) {
                    return;
                }
                loadingDialog.dismiss();
                // The server's response description replaces desc when the response has data, and
                // the dialog opens only when the resulting text is not empty.
                if (!CommonUtils.isEmptyData(data)) {
                    desc = data.getRespDesc();
                }
                if (!CommonUtils.isEmpty(desc)) {
                    CommonUtils.showSimpleDialog(desc);
                }
            }
        });
    }


    /**
     * Same key for the XmlData received from the caller and the one returned with the result.
     */
    public static final String DATA_TAG="data";
}
