/*
 * Pairs a stock-in tab and a stock-out tab for one product. createViews styles the red header and
 * adds the two titled tabs. It then gives InPutFragment and OutPutFragment the same argument
 * Bundle, which holds the product record from the Intent's "data" extra. A ViewPagerAdapter filled
 * with mTitles and the fragment list backs the ViewPager, and setupWithViewPager links the
 * TabLayout to it. The right header text opens the stock record screen for this product's
 * productId.
 */
package jy.jlishop.manage.activity.stocks;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.activity.home.StocksRecordActivity;
import jy.jlishop.manage.adapter.ViewPagerAdapter;
import jy.jlishop.manage.net.xmltools.XmlData;

/**
 * 进货，取货
 */
public class InOutPutStocks extends BaseActivity {


    ImageView returnImg;
    TextView headerTvRight;

    TextView title;
    RelativeLayout titleRoot;
    private List<Fragment> fragmentList;
    ViewPager viewPager;
    private ViewPagerAdapter mViewPagerAdapter;

    /**
     * These titles serve both the manual tabs and the adapter. Their order must match
     * fragmentList: input first, then output.
     */
    private String[] mTitles = {"商品入库", "商品出库"};
    View line;
    TabLayout mTabLayout;


    @Override
    protected int requestContentLayout() {
        return R.layout.activity_in_out_put;
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);

        title.setText("出/入库");
        headerTvRight.setTextColor(getResources().getColor(R.color.white));
        headerTvRight.setText("出入库记录");
        titleRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
        returnImg.setImageResource(R.drawable.icon_arrow_white);
        title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        line.setVisibility(View.GONE);
        for (int i = 0; i < mTitles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[i]));
        }

        dataHolder = (XmlData) intent.getSerializableExtra("data");
        fragmentList = new ArrayList<>();

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataHolder);

        InPutFragment inputFragment = new InPutFragment();
        inputFragment.setArguments(bundle);
        OutPutFragment outputFragment = new OutPutFragment();
        outputFragment.setArguments(bundle);
        fragmentList.add(inputFragment);
        fragmentList.add(outputFragment);

        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPagerAdapter.addTitlesAndFragments(mTitles, fragmentList);
        viewPager.setAdapter(mViewPagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, replacing the tabs
        // added in the loop above.
        mTabLayout.setupWithViewPager(viewPager);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;
            case R.id.header_tv_right:
                // Only the productId string is passed on under the "data" key, not the full
                // record.
                String productId = dataHolder.getValue("productId");
                intent = new Intent();
                intent.putExtra("data", productId);
                preStartActivity(StocksRecordActivity.class, intent);
                break;
        }
    }

}
