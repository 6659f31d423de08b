/*
 * Manages product sort entries: it lists the custom entries plus a default one, and lets the user
 * add one, delete one or open one for editing. Every server call goes through requData, which
 * posts "ProductManage" with an operationType and the login user id. A successful add (2), rename
 * (5) or delete (7) triggers a fresh list fetch (6), and only the fetch response updates the
 * screen. The fetch stores the whole response in dataHolder, fills the default-entry header and
 * hands the rows to the adapter, whose selected position decides what gets deleted. Editing goes
 * to ModifyCustomizeActivity, with the chosen row in the "data" extra.
 */
package jy.jlishop.manage.activity.product;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.PayUtils;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.adapter.CustomizeSortAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.ActionSheetDialog;
import jy.jlishop.manage.views.ClearEditText;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.PromptDialog;

public class SortManagementActivity extends BaseActivity {
    private CustomizeSortAdapter adapter;
    /**
     * Starts empty and is replaced by each list fetch; the add dialog checks new names against it
     * for duplicates.
     */
    private ArrayList<XmlData> sortList = new ArrayList<XmlData>();
    TextView title;
    LinearLayout ll01;
    ListView listView;
    TextView tv_sort_01;
    TextView tv_sort_02;
    RelativeLayout defaultCustomize;
    LinearLayout btn_add;
    LinearLayout btn_del;
    View line1;

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        title.setText(R.string.str_comm_sort_title);
        adapter = new CustomizeSortAdapter(sortList);
        listView.setAdapter(adapter);
        // Single choice mode, together with setSelectedPosition, marks the tapped row that delete
        // later reads.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rapid repeat taps are ignored so the edit screen is not opened twice.
                if (CommonUtils.isFastClick()) return;
                // The row stays selected after the edit screen returns, so btn_del acts on the
                // last row that was opened.
                adapter.setSelectedPosition(position);
                editCustomize(adapter.getItem(position));
            }
        });
        // Initial list fetch; the id and name are empty because operation 6 sends neither.
        requData(6, "", "");
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_sort_management;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                showAddDialog("");
                break;
            case R.id.btn_del:
                // -1 means no row is selected, so delete is refused with a toast.
                if (adapter.getSelectedPosition() == -1) {
                    showToast("\u8bf7\u9009\u62e9\u9700\u8981\u5220\u9664\u7684\u5206\u7c7b");
                    return;
                }
                showDialog();
                break;
            case R.id.header_img_left:
                finish();
                break;
            case R.id.rl_details:
                // dataHolder is set only by a successful list fetch, so the default entry cannot
                // be opened before that.
                if (dataHolder == null) {
                    return;
                }
                // Copies the default entry's name and id under the keys a list row uses, so the
                // edit screen gets the same shape in both cases.
                XmlData map = new XmlData();
                map.setValue("customizeName", dataHolder.getValue("defaultCustomizeName"));
                map.setValue("customizeId", dataHolder.getValue("defaultCustomizeid"));
                editCustomize(map);
                break;
        }
    }

    /**
     * 删除确认框
     */
    public void showDialog() {
        final PromptDialog dialog = new PromptDialog(JLiShop.appContext, "\u786e\u8ba4\u5220\u9664\u6b64\u5206\u7c7b\uff1f", PromptDialog.THEME.OK_AND_CANCEL);
        dialog.show();
        // With cancelable off, the dialog closes only through its two buttons.
        dialog.setCancelable(false);
        dialog.setOkButton(CommonUtils.getStringRes(R.string.dialog_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                delType();
            }
        });
        dialog.setCancelButton(CommonUtils.getStringRes(R.string.dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 删除分类
     */
    private void delType() {
        // Reads the selected row's count. A missing or empty count skips the warning and deletes
        // at once; for example, "3" shows a second confirmation, while "0" deletes directly.
        String typeCount = adapter.getItem(adapter.getSelectedPosition()).getValue("count");
        if (!CommonUtils.isEmpty((Object) typeCount)) {
            if (Integer.valueOf(typeCount) > 0) {
                final PromptDialog dialog = new PromptDialog(mContext, "\u8be5\u5206\u7c7b\u4e0b\u9762\u5df2\u6709\u5546\u54c1\uff0c\u5220\u9664\u540e\u5546\u54c1\u5c06\u79fb\u52a8\u5230\u9ed8\u8ba4\u5206\u7c7b\u4e0b", PromptDialog.THEME.OK_AND_CANCEL);
                dialog.show();
                // This warning sets only an OK button, and the delete request is sent only when it
                // is pressed.
                dialog.setOkButton("\u5220\u9664", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        requData(7, adapter.getSelectedCustomizeId(), "");
                    }
                });
                return;
            }
        }
        requData(7, adapter.getSelectedCustomizeId(), "");
    }

    /**
     * 编辑分类
     */
    private void editCustomize(XmlData data) {
        Intent intent = new Intent();
        intent.putExtra("data", data);
        preStartActivity(ModifyCustomizeActivity.class, intent);
    }

    /**
     * 请求数据
     *
     * @param operationType 2 = 新增分类 ， 5 = 编辑名字, 6 = 获取列表, 7= 删除分类
     */
    private void requData(final int operationType, final String customizeId, final String customizeName) {
        final LoadingDialog dialog = CommonUtils.showLoadingDialog(this);
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<>();
        // operationType is always sent; the switch adds the name and/or id each operation needs,
        // and 6 adds neither.
        params.put("operationType", operationType);
        switch (operationType) {
            case 2:
                params.put("customizeName", customizeName);
                break;
            case 5:
                params.put("customizeName", customizeName);
                params.put("customizeId", customizeId);
                break;

            case 7:
                params.put("customizeId", customizeId);
                break;
        }
        // userId is added for every operation.
        params.put("userId", JLiShop.getLoginUserId());
        request.post("ProductManage", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                // Changes only trigger a reload, and only operation 6 touches the views, so after
                // a change the screen shows a freshly fetched list.
                switch (operationType) {
                    case 2:
                    case 5:
                    case 7:
                        dialog.dismiss();
                        requData(6, "", "");
                        break;
                    case 6:
                        dialog.dismiss();
                        // Kept for the default entry's click handler in onViewClicked.
                        dataHolder = data;
                        tv_sort_01.setText(data.getValue("defaultCustomizeName"));
                        tv_sort_02.setText("\uff08\u5f53\u524d" + data.getValue("defaultCustomizeProductCount") + "\u4ef6\u5546\u54c1\uff09");
                        // The rows sit under the first list entry of the response; reassigning
                        // sortList keeps the add dialog's duplicate check in step with the
                        // adapter.
                        sortList = data.getListData().get(0).getListData();
                        adapter.setItems(sortList);
                        break;
                }
            }

            @Override
            public void onResult(XmlData data, String errorCodeMsg) {
                // A response body's description takes precedence over the passed message, and a
                // toast appears only when one of them is non-null.
                dialog.dismiss();
                if (data != null) {
                    errorCodeMsg = data.getRespDesc();
                }
                if (errorCodeMsg != null) {
                    showToast(errorCodeMsg);
                }
            }
        });
    }

    /**
     * 显示新增分类对话框
     */
    private void showAddDialog(String headerTitle) {
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, Gravity.CENTER);
        View dialogView = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.layout_comm_dialog_add_sort, null);
        dialog.setContentView(dialogView);
        final ClearEditText text = (ClearEditText) dialogView.findViewById(R.id.cet_dialog);
        text.enableLocalTouch();
        text.requestFocusFromTouch();
        dialog.show();
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name made only of spaces counts as empty.
                final String typeName = text.getText().toString().trim();
                if (TextUtils.isEmpty(typeName)) {
                    showToast(getString(R.string.dialog_content_hint));
                    return;
                } else {
                    try {
                        // Length is counted in GBK bytes, not characters: ASCII letters count 1
                        // and Chinese characters 2. So "ab" (2 bytes) is rejected, while two
                        // Chinese characters (4 bytes) pass; the accepted range is 3 to 20 bytes.
                        byte[] bytes = typeName.getBytes("gbk");
                        if (bytes.length < 3) {
                            showToast("\u5206\u7c7b\u540d\u79f0\u5e94\u57283-20\u4e2a\u5b57\u7b26\u4e4b\u95f4");
                            return;
                        } else if (bytes.length > 20) {
                            showToast("\u5206\u7c7b\u540d\u79f0\u5e94\u57283-20\u4e2a\u5b57\u7b26\u4e4b\u95f4");
                            return;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                // Names containing characters that hasInvalidXmlChar flags are rejected before
                // anything is sent.
                if (PayUtils.hasInvalidXmlChar(typeName)) {
                    showToast(getString(R.string.contains_emoji, "\u5206\u7c7b\u540d\u79f0"));
                    return;
                }
                // Exact, case-sensitive comparison against the names from the last fetch.
                for (XmlData data : sortList) {
                    if (data.getValue("customizeName").equals(typeName)) {
                        showToast("\u8be5\u5206\u7c7b\u5df2\u5b58\u5728");
                        return;
                    }
                }
                // The dialog closes only after every check passes, so a rejected name leaves it
                // open for correction.
                dialog.dismiss();
                requData(2, "", typeName);
            }
        });
    }
}
