/*
 * Supplies ad pages to a ViewPager from a list of XmlData records, one page per record.
 * instantiateItem builds a fresh Fresco image view with a placeholder and picks its scale mode
 * from the record's height and width. A record without imgPath shows labelImg full size, opens
 * AgreementActivity as HOME_AD with h5URL when tapped, and resizes the pager container. A record
 * with imgPath is shown at 100×100. Each page's view is also its key, so isViewFromObject compares
 * identity and destroyItem removes that same view.
 */
package jy.jlishop.manage.adapter;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.AgreementActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;

public class AdPageAdapter extends PagerAdapter{
	List<XmlData> dataList;
	
	public AdPageAdapter(List<XmlData> dataList){
		this.dataList=dataList;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
		
	}
	@Override  
    public Object instantiateItem(ViewGroup container, int position) {  
         
        ImageHolder imageHolder; 
        
		
		// The holder lives in the container's tag, not in the page's view. Its imageView is
		// replaced on every call, so only one holder exists however many pages are created.
		if(container.getChildAt(position) == null){
			imageHolder = new ImageHolder();
			container.setTag(imageHolder);
		}else{
			imageHolder = (ImageHolder) container.getTag();
		}
		final XmlData data= dataList.get(position);
		imageHolder.imageView=new SimpleDraweeView(JLiShop.appContext);
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(JLiShop.appContext.getResources());
		builder.setPlaceholderImage(R.drawable.zhanwei_img);
		String height=data.getValue("height");
		String width=data.getValue("width");
		// If either dimension is empty the image is cropped around its focus point. When both are
		// present it is fitted and centred instead.
		if(CommonUtils.isEmpty(height)|| CommonUtils.isEmpty(width)){
			builder.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
		}else{
			builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
		}
		final GenericDraweeHierarchy hierarchy = builder.build();
		imageHolder.imageView.setHierarchy(hierarchy);
		if(CommonUtils.isEmpty(data.getValue("imgPath"))){
			imageHolder.imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			imageHolder.imageView.setImageURI(data.getValue("labelImg"));
			imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(JLiShop.appContext,AgreementActivity.class);
					intent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.HOME_AD);
					intent.putExtra("id",data.getValue("h5URL"));
					JLiShop.appContext.startActivity(intent);
				}
			});
			// Replaces the container's own layout params with RelativeLayout params, 520 scaled by
			// screen width in height. This assumes the pager sits in a RelativeLayout.
			container.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.scaleByWidth(520)));
		}else{
			imageHolder.imageView.setImageURI(data.getValue("imgPath"));
			final ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(100, 100);
			imageHolder.imageView.setLayoutParams(params);
		}
		
		container.addView(imageHolder.imageView);
		// The returned view is the key the pager later hands back to isViewFromObject and
		// destroyItem.
		return imageHolder.imageView;  
    }
	class ImageHolder {
		SimpleDraweeView imageView;
	}
}
