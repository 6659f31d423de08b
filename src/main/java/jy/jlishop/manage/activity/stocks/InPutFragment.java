/*
 * Records incoming stock for one product in two network steps. initViews fills the product card
 * from the "data" record in the fragment arguments and keeps its costPrice as the current average
 * cost. A click validates the quantity, price and remark fields. showDialog then posts
 * GetAverageAmt to get the weighted-average cost after this intake and asks the user to confirm.
 * Only the dialog's confirm button calls sendData, which posts AddStockDetail using the
 * newAverageAmt from the first step. On success the host activity returns RESULT_OK and finishes.
 */
package jy.jlishop.manage.activity.stocks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.tools.ImageUrlUtil;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.adapter.HotProductAdapter;
import jy.jlishop.manage.fragment.BaseFragment;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.MoneyText;
import jy.jlishop.manage.views.PromptDialog;

/**
 * Fragment，进货
 */
public class InPutFragment extends BaseFragment {
    private Unbinder unbinder;
    SimpleDraweeView itemImg;
    TextView goodsName;
    TextView goodsClass;
    MoneyText goodsSalePrice;
    MoneyText goodsJinPrice;
    TextView goodsStocks;
    EditText inputNum;
    Button inputBtn;
    TextView goodsSalePriceLeft;
    LinearLayout goodsSalePriceLayout;
    EditText inputPrice;
    EditText inputMemo;
    TextView goodsMemo;
    View goodsMemoLayoutLine;
    LinearLayout goodsMemoLayout;
    LinearLayout jinPriceLayout;
    View jinPriceLayoutLine;

    /**
     * averageAmt and newAverageAmt hold whole-number amounts as strings and are parsed with
     * Integer.parseInt when compared. The other strings keep the user's input between validation
     * and sending.
     */
    private String averageAmt;
    private String newAverageAmt;
    private String goodsInputPriceStr;
    private String newStockNumStr;
    private String remark;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran; unbinding releases the view fields together
        // with this view.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void initViews() {
        // The memo rows are hidden before the null check, so they stay hidden even when there is
        // no product data.
        goodsMemoLayout.setVisibility(View.GONE);
        goodsMemoLayoutLine.setVisibility(View.GONE);
        data = (XmlData) bundle.getSerializable("data");
        if (data == null) {
            return;
        }
        itemImg.setImageURI(ImageUrlUtil.buildThumbUrl(data.getValue("imgPath"), 200, 200));
        HotProductAdapter.bindProductName(goodsName, data.getValue("name"), data);
        goodsClass.setText(data.getValue("categoryName"));
        goodsSalePrice.setText(data.getValue("price"));
        goodsJinPrice.setText(data.getValue("costPrice"));
        goodsStocks.setText(data.getValue("stock"));
        // averageAmt is the baseline that the confirmation dialog compares the new average
        // against.
        averageAmt = data.getValue("costPrice");
    }

    public void onViewClicked() {
        //进货
        String error = null;
        goodsInputPriceStr = inputPrice.getText().toString();
        newStockNumStr = inputNum.getText().toString();
        remark = inputMemo.getText().toString();

        // Checks run in order and only the first failure is shown: empty quantity, zero quantity,
        // empty price, a price whose converted amount is 0, then empty remark.
        if (CommonUtils.isEmpty((Object) newStockNumStr)) {
            error = "请输入入库数量";
        } else if (Integer.valueOf(newStockNumStr) == 0) {
            error = "库存数量不能低于1";
        } else if (CommonUtils.isEmpty((Object) goodsInputPriceStr)) {
            error = "请输入成本价";
        } else if (CommonUtils.yuanToFen(goodsInputPriceStr)==0) {
            error = "成本价价格不能低于0.01元";
        }else if (CommonUtils.isEmpty((Object) remark)) {
            error = "请输入备注";
        }
        if (error != null) {
            showToast(error);
            return;
        }

        showDialog();
    }

    /**
     * 显示弹窗
     */
    public void showDialog() {
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", data.getValue("productId"));
        params.put("historyTotal", data.getValue("stock"));
        params.put("newStockNum", newStockNumStr);
        params.put("newCostAmt", CommonUtils.yuanToFen(goodsInputPriceStr));
        params.put("averageAmt", data.getValue("costPrice"));
        request.post("GetAverageAmt", params, new BaseRequest.ResponseCallback() {

            @Override
            public void onSuccess(XmlData data) {
                newAverageAmt = data.getValue("newAverageAmt");
                // Equal amounts count as a rise. With averageAmt "500" and newAverageAmt "500" the
                // text uses 上升到; only a smaller value such as "480" gives 下降到.
                String toVary=Integer.parseInt(newAverageAmt) >= Integer.parseInt(averageAmt)?"上升到":"下降到";
                final PromptDialog dialog = new PromptDialog(JLiShop.appContext, "成本价加权平均后由" + CommonUtils.formatFenToYuan(averageAmt) + "元" + toVary + CommonUtils.formatFenToYuan(newAverageAmt) + "元，请确认是否入库？", PromptDialog.THEME.OK_AND_CANCEL);
                dialog.show();
                // The dialog cannot be cancelled by back or by an outside touch, so the user must
                // press one of its two buttons.
                dialog.setCancelable(false);
                dialog.setOkButton("入库", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //发送信息
                        sendData();
                        dialog.dismiss();
                    }
                });
                dialog.setCancelButton(CommonUtils.getStringRes(R.string.dialog_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onResult(XmlData data, String msg) {
                // A non-empty response record's description takes precedence over the callback's
                // msg. A dialog appears only if some message remains.
                if(!CommonUtils.isEmpty(data)){
                    msg=data.getRespDesc();
                }
                if (!CommonUtils.isEmpty((Object) msg)) {
                    CommonUtils.showSimpleDialog(msg);
                }
            }
        });
    }

    /**
     * 发送信息
     */
    private void sendData() {
        // The loading dialog is dismissed in both callbacks, so every outcome of the request
        // closes it.
        final LoadingDialog loadingDialog = CommonUtils.showLoadingDialog(getActivity());
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", data.getValue("productId"));
        params.put("productName", data.getValue("name"));
        params.put("inOut", "2");//2入库
        // newAverageAmt comes from the GetAverageAmt response, so sendData depends on showDialog
        // having succeeded first.
        params.put("newAverageAmt", newAverageAmt);
        params.put("newStockNum", newStockNumStr);
        params.put("newCostAmt", CommonUtils.yuanToFen(goodsInputPriceStr));
        params.put("remark", remark);
        request.post("AddStockDetail", params, new BaseRequest.ResponseCallback() {

            @Override
            public void onSuccess(XmlData data) {
                loadingDialog.dismiss();
                //数据已经更新成功
                showToast("入库成功");
                Intent intent = new Intent();
                // RESULT_OK tells the screen that started the host activity for a result that the
                // stock has changed.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

            @Override
            public void onResult(XmlData data, String msg) {
                loadingDialog.dismiss();
                if(!CommonUtils.isEmpty(data)){
                    msg=data.getRespDesc();
                }
                if(!CommonUtils.isEmpty((Object) msg)){
                    CommonUtils.showSimpleDialog(msg);
                }
            }
        });
    }
}
