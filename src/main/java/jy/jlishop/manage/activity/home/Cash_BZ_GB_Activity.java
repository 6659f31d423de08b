/*
 * A picker screen that loads the "RemitParam" response and lists one of its top-level groups. The
 * intent's "type" extra picks the group: GUOJIA uses index 0 and header string cash13, and
 * anything else uses index 1 and cash14. LoadData fills the list asynchronously and stores the
 * adapter in a field. A tap reads the chosen XmlData from that adapter, returns it under "data"
 * with result code 100 or 101, and finishes.
 */
package jy.jlishop.manage.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.adapter.SimpleAdapter;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.SimpleRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.LoadingDialog;

public class Cash_BZ_GB_Activity extends BaseActivity{

    /**
     * Which response group the screen lists and which result code it returns; it arrives as a
     * Serializable intent extra.
     */
    public enum TYPE{
        GUOJIA,BIZHONG
    }

    ImageView headerImgLeft;
    ListView listView;
    LinearLayout nothingLl;
    ImageView nothingIcon;
    TextView nothingText;
    RelativeLayout headerRoot;
    RelativeLayout cashHeaderRoot;
    /**
     * Null when the "type" extra is missing, and every check compares against GUOJIA, so null
     * behaves like BIZHONG (index 1, cash14, result 101).
     */
    private TYPE type;

    /**
     * Stays null until a load succeeds with enough groups; the item click listener reads it.
     */
    private SimpleAdapter adapter;

    /**
     * The loading dialog is dismissed in both callbacks, so each outcome must keep its dismiss
     * call to avoid leaving the dialog on screen.
     */
    private void LoadData(){
        final LoadingDialog dialog = CommonUtils.showLoadingDialog(this);
        new SimpleRequest("RemitParam",new BaseRequest.ResponseCallback(){
            @Override
            public void onSuccess(XmlData data) {
                dialog.dismiss();
                // This local shadows the field and is copied into it only after the size check
                // passes.
                SimpleAdapter adapter;
                if(TYPE.GUOJIA == type){
                    // With no groups it returns with no adapter set, and nothingLl's visibility is
                    // left unchanged.
                    if(data.getListData().size() < 1){
                        return;
                    }
                    adapter = new SimpleAdapter(data.getListData().get(0).getListData(), SimpleAdapter.TYPE.CASH_INFO);
                }else{
                    // Index 1 is read, so at least two groups are required, e.g. a one-group
                    // response leaves the list empty.
                    if(data.getListData().size() < 2){
                        return;
                    }else{
                        adapter = new SimpleAdapter(data.getListData().get(1).getListData(), SimpleAdapter.TYPE.CASH_INFO);
                    }
                }
                Cash_BZ_GB_Activity.this.adapter = adapter;
                listView.setAdapter(adapter);
                // An empty chosen group shows the empty-state view rather than a blank list.
                if(Cash_BZ_GB_Activity.this.adapter.getCount() == 0){
                    nothingLl.setVisibility(View.VISIBLE);
                    setNothingView(nothingLl, nothingIcon, nothingText, 12, true);
                }else{
                    nothingLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResult(XmlData data, String message) {
                // On failure a toast asking the user to refresh is shown and the empty-state view
                // is filled with code 11.
                dialog.dismiss();
                CommonUtils.showToast("数据加载失败，请刷新重试");
                setNothingView(nothingLl, nothingIcon, nothingText, 11, true);
            }
        });
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        headerRoot.setVisibility(View.GONE);
        cashHeaderRoot.setVisibility(View.VISIBLE);
        type = (TYPE) intent.getSerializableExtra("type");
        initHeader(getString(TYPE.GUOJIA == type ? R.string.cash13 : R.string.cash14));
        // The load must start after binding, because the callbacks touch the bound views.
        LoadData();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Until a load succeeds no adapter is set, so the list has no rows to tap and this
                // field is not read while null.
                XmlData data = (XmlData) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("data",data);
                // The caller tells the two kinds apart by result code: 100 for GUOJIA, 101
                // otherwise.
                setResult(TYPE.GUOJIA == type ? 100 : 101,intent);
                finish();
            }
        });
    }

    /**
     * Called by the view binding for header_img_left, the only id handled here.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                finish();
                break;
        }
    }

}
