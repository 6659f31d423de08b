package jy.jlishop.manage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.product.ProductListActivity;
import jy.jlishop.manage.adapter.SimpleAdapter;
import jy.jlishop.manage.adapter.TypeParentAdapter;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.SimpleRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.NoScrollGridView;

public class HomeTypeFragment extends BaseFragment {

    TextView childHeaderTitle;
    SimpleDraweeView childHeaderImg;
    ListView parentList;
    RelativeLayout titleRoot,noSearchTitle;
    LinearLayout childLl;
    ImageView returnImg;
    EditText etSearch;
    ImageView searchImg;
    private boolean isJump = true;
    ArrayList<XmlData> typeList = new ArrayList<>();
    private String title;
    ProductListActivity.TYPE type;

    public static final String TAG_TYPE = "type";
    public static final String TAG_JUMP = "is_jump";
    public static final String TAG = "type_fragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_type, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initViews() {
        titleRoot = getViewById(titleRoot,R.id.type_title);
        noSearchTitle = getViewById(noSearchTitle,R.id.type_no_search_title);
        parentList = getViewById(parentList,R.id.home_type_parent);
        childLl = getViewById(childLl,R.id.child_type_ll);
        etSearch = getViewById(etSearch,R.id.header_et_search);
        searchImg = getViewById(titleRoot,searchImg,R.id.header_img_right);

        isJump = bundle.getBoolean(TAG_JUMP,true);
        type = (ProductListActivity.TYPE) bundle.getSerializable(TAG_TYPE);

        if (type == ProductListActivity.TYPE.HOME_TYPE){
            //切换主页
            returnImg = getViewById(titleRoot,returnImg,R.id.header_img_left);
            returnImg.setImageResource(R.drawable.fenxiao_top_arrow);
            returnImg.setVisibility(View.GONE);
            titleRoot.setVisibility(View.VISIBLE);
            noSearchTitle.setVisibility(View.GONE);
        }else{
            //切换子分类
            returnImg = getViewById(noSearchTitle,returnImg,R.id.header_img_left);
            returnImg.setVisibility(View.VISIBLE);
            childHeaderTitle = getViewById(childHeaderTitle,R.id.header_tv_title);
            childHeaderTitle.setText(R.string.main_type);
            titleRoot.setVisibility(View.GONE);
            noSearchTitle.setVisibility(View.VISIBLE);
        }

        if (!isJump){
            //来自于选择分类界面
            if (type == null){
                throw new IllegalArgumentException("Jlibom Exception:jump type is null object");
            }
            titleRoot.setVisibility(View.GONE);
            noSearchTitle.setVisibility(View.GONE);
        }

        setClickListener(returnImg);

        requestData();
    }

    @Override
    protected void viewClick(View view) {
        switch (view.getId()){
            case R.id.header_img_left:
                getActivity().finish();
                break;
        }
    }

    private void initChildItem(ArrayList<XmlData> childTypeList){
        childLl.removeAllViews();
       for (final XmlData childData : childTypeList){
            View childView =  LayoutInflater.from(mContext).inflate(R.layout.type_child_item_2,null);
            SimpleDraweeView headerImg;
            headerImg = childView.findViewById(R.id.home_type_child_header_img);
            headerImg.setImageURI(childData.getValue("icon"));
            final TextView title = childView.findViewById(R.id.home_type_child_header_title);

            title.setText(childData.getValue("name"));
            final NoScrollGridView gridView = childView.findViewById(R.id.home_type_child);

            gridView.setAdapter(new SimpleAdapter(childData.getListData(), SimpleAdapter.TYPE.TYPE));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    XmlData data = (XmlData) gridView.getAdapter().getItem(position);
                    //判断跳转方式
                    if (isJump){
                        queryList(data,type);
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("type_data",data);
                        getActivity().setResult(Activity.RESULT_OK,intent);
                        getActivity().finish();
                    }



                }
            });

            childLl.addView(childView);
        }
    }

    private void queryList(XmlData item,ProductListActivity.TYPE type){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type",type);
        bundle.putString("id",item.getValue("caId"));
        bundle.putString("title",item.getValue("name"));
        bundle.putString("parent","");

        intent.putExtras(bundle);
        preStartActivity(ProductListActivity.class,intent);
    }

    public String getTitle() {
        return title;
    }

    //加载数据
    private void requestData(){
        final LoadingDialog dialog = CommonUtils.showLoadingDialog(getActivity());
        SimpleRequest request = new SimpleRequest("SelectCategoryListNew", new BaseRequest.ResponseCallback() {

            @Override
            public void onSuccess(XmlData data) {
                if (((Activity)mContext).isFinishing()) return;
                HomeTypeFragment.this.data = data;
                ArrayList<XmlData> childData = data.getListData().get(0).getListData();
                treeCategory(childData);
                dialog.dismiss();
            }
            @Override
            public void onResult(XmlData result, String respDesc) {
                if (((Activity)mContext).isFinishing()) return;
                dialog.dismiss();
                if (!CommonUtils.isEmpty(result)) respDesc = result.getRespDesc();
                if (!CommonUtils.isEmpty(respDesc)) CommonUtils.showToast(respDesc);
            }
        });
    }

    public void treeCategory(ArrayList<XmlData> data){
        ArrayList<XmlData> childList = new ArrayList<>();
        ArrayList<XmlData> sonList = new ArrayList<>();
        for (XmlData da: data){
            String caType = da.getValue("type");
            if ("10".equals(caType)){
                typeList.add(da);
            }
            if ("20".equals(caType)){
                childList.add(da);
            }
            if ("30".equals(caType)){
                sonList.add(da);
            }
        }
        //三级分类挂到所属二级分类下
        for (XmlData son: sonList){
            String childParentId = son.getValue("parentId");
            for (int r = childList.size()-1; r>=0; r--){
                String child_caId = childList.get(r).getValue("caId");
                if (childParentId.equals(child_caId)){
                    childList.get(r).addListData(son);
                    break;
                }
            }
        }
        //二级分类挂到所属一级分类下
        for (XmlData child: childList){
            String typeParentId = child.getValue("parentId");
            for (int p = typeList.size()-1; p >=0; p--){
                String parent_caId = typeList.get(p).getValue("caId");
                if (typeParentId.equals(parent_caId)){
                    typeList.get(p).addListData(child);
                    break;
                }
            }
        }

        final TypeParentAdapter adapter = new TypeParentAdapter(typeList);
        adapter.setSelectedPosition(0);
        parentList.setAdapter(adapter);

        parentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                initChildItem(typeList.get(position).getListData());
            }
        });

        initChildItem(typeList.get(0).getListData());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && data == null){
            requestData();
        }
    }
}
