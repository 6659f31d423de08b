/*
 * Lets the user pick a product category, add a new one and return the pick to the caller. Every
 * server call goes through requData with an operationType: 6 loads the list, 2 adds a category by
 * name, 7 sends a category id, and a success of 2 or 7 reloads with 6. The list xs backs the
 * adapter. Its first entry is built from the response's default category, followed by the server's
 * list, and the entry matching the caller's current category is preselected. Confirm writes the
 * selection into dataHolder and returns it, unless amounts are shown.
 */
package jy.jlishop.manage.activity.product;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.AgreementActivity;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.adapter.SortSelectAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.util.PayUtils;
import jy.jlishop.manage.views.ActionSheetDialog;
import jy.jlishop.manage.views.ClearEditText;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.MoneyText;

public class SelectSortManagementActivity extends BaseActivity {
    View black_view;
    ListView listView;
    TextView tip;
    RelativeLayout managementLl;
    MoneyText moneyRetail;
    MoneyText moneySell;
    private SortSelectAdapter adapter;
    /**
     * Category rows shown by the adapter; after each load, position 0 holds the default category
     * built from the response.
     */
    private ArrayList<XmlData> xs = new ArrayList<>();
    /**
     * Set from the HAS_AMOUNT extra; it shows the commission panel and makes confirm close without
     * a result.
     */
    private boolean hasAmount = false;

    /**
     * DATA_TAG carries the caller's record, which is read for its current category and commissions
     * and returned on confirm.
     */
    public static final String DATA_TAG = "data";
    public static final String HAS_AMOUNT = "has_amount";

    /**
     * operationContent is sent only for 2 (as customizeName) and 7 (as customizeId); 6 ignores it.
     * userId is added to every call.
     */
    private void requData(final int operationType, String operationContent) {
        final LoadingDialog dialog = CommonUtils.showLoadingDialog(this);
        ParamsRequest request = new ParamsRequest();
        final HashMap<String, Object> param = new HashMap<>();
        param.put("operationType", operationType);
        switch (operationType) {
            case 2:
                param.put("customizeName", operationContent);
                break;
            case 7:
                param.put("customizeId", operationContent);
                break;
        }
        param.put("userId", JLiShop.getLoginUserId());
        request.post("ProductManage", param, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData xmlData) {
                if (isFinishing())
                    return;
                switch (operationType) {
                    case 6:
                        dialog.dismiss();
                        xs.clear();
                        // The default category arrives as flat fields of the response. It is
                        // wrapped as a row with the same keys (count, customizeId, customizeName)
                        // as the listed rows.
                        XmlData u = new XmlData();
                        u.setValue("count", xmlData.getValue("defaultCustomizeProductCount"));
                        u.setValue("customizeId", xmlData.getValue("defaultCustomizeid"));
                        u.setValue("customizeName", xmlData.getValue("defaultCustomizeName"));
                        xs.add(u);
                        xs.addAll(xmlData.getListData().get(0).getListData());
                        adapter.setItems(xs);
                        // Preselects the default row, then moves to the row whose name equals
                        // dataHolder's customizeName; with duplicate names the last one wins.
                        adapter.setSelectedPosition(0);
                        for (int i = 0; i < xs.size(); i++)
                            if (xs.get(i).getValue("customizeName").equals(dataHolder.getValue("customizeName")))
                                adapter.setSelectedPosition(i);
                        break;
                    case 7:
                    case 2:
                        dialog.dismiss();
                        // An add or id operation is followed by a reload, which resets the
                        // selection from dataHolder, so a newly added category is not selected by
                        // it.
                        requData(6, "");
                        break;
                }
            }

            @Override
            public void onResult(XmlData xmlData, String desc) {
                if (isFinishing())
                    return;
                dialog.dismiss();
                // Failures also close the dialog; a message in the response body takes precedence
                // over desc.
                if (!CommonUtils.isEmpty(xmlData))
                    desc = xmlData.getRespDesc();
                if (!CommonUtils.isEmpty((Object) desc))
                    CommonUtils.showToast(desc);
            }
        });
    }

    /**
     * Prompts for a new category name and checks it locally before sending operation 2; the dialog
     * stays open for any rejected input.
     */
    private void showAddDialog() {
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, Gravity.CENTER);
        View v = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.layout_comm_dialog_add_sort, null);
        dialog.setContentView(v);
        final ClearEditText text = (ClearEditText) v.findViewById(R.id.cet_dialog);
        text.enableLocalTouch();
        dialog.show();
        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = text.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.dialog_content_hint));
                    return;
                }
                try {
                    // Length is counted in GBK bytes, where a Chinese character takes two and
                    // ASCII takes one. Examples: 水果 is 4 bytes and accepted, a single Chinese
                    // character is 2 and rejected, 10 Chinese characters are 20 and accepted, and
                    // 11 are 22 and rejected. If GBK is unsupported, both checks are skipped.
                    if (content.getBytes("gbk").length < 3) {
                        showToast("分类名称应在3-20个字符之间");
                        return;
                    }
                    if (content.getBytes("gbk").length > 20) {
                        showToast("分类名称应在3-20个字符之间");
                        return;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (PayUtils.hasInvalidXmlChar(content)) {
                    showToast(getString(R.string.contains_emoji, "分类名称"));
                    return;
                }
                // Exact, case-sensitive comparison against the loaded rows, including the default
                // entry.
                for (XmlData x : xs) {
                    if (content.equals(x.getValue("customizeName"))) {
                        showToast("已经有相同名字的分类了哦~");
                        return;
                    }
                }
                // The dialog closes as soon as the request is sent, before the result arrives.
                requData(2, content);
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        hasAmount = intent.getBooleanExtra(HAS_AMOUNT, false);
        // dataHolder must be present, because the load callback, the amount fields and confirm all
        // read from it.
        dataHolder = (XmlData) getIntent().getSerializableExtra(DATA_TAG);
        adapter = new SortSelectAdapter(xs);
        listView.setAdapter(adapter);
        // Single choice mode; the choice that confirm reads is the adapter's selected position.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
            }
        });
        requData(6, "");
        if (hasAmount) {
            managementLl.setVisibility(View.VISIBLE);
            // commission1st and commission2nd from the passed record fill the two amount fields.
            moneyRetail.setText(dataHolder.getValue("commission1st"));
            moneySell.setText(dataHolder.getValue("commission2nd"));
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                if (CommonUtils.isFastClick())
                    return;
                showAddDialog();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_confirm:
                if (CommonUtils.isFastClick())
                    return;
                // A selected position of -1 means no row is chosen.
                if (adapter.getSelectedPosition() == -1) {
                    showToast("请选择分类");
                    return;
                }
                XmlData x = adapter.getItem(adapter.getSelectedPosition());
                // With amounts shown, confirm closes the screen and sets no result.
                if (hasAmount) {
                    finish();
                    break;
                } else {
                    // Only the category fields of the caller's record are overwritten; the rest of
                    // the record is returned unchanged.
                    dataHolder.setValue("customizeId", x.getValue("customizeId"));
                    dataHolder.setValue("customizeName", x.getValue("customizeName"));
                    dataHolder.setValue("defaultCustomizeid", x.getValue("defaultCustomizeid"));
                    intent.putExtra("data", dataHolder);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.retail_money_tip:
                // Opens the agreement page for retail info.
                preStartActivity(AgreementActivity.class, new Intent().putExtra("url", AgreementActivity.AGREEMENT_TYPE.RETAIL_INFO));
                break;
        }
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_select_sort_management;
    }
}
