/*
 * Opens a share dialog along the bottom edge, as wide as the screen, with a grid of share targets
 * and a cancel area. The constructor shows the AlertDialog first, then swaps in the share_dialog
 * layout and fills the grid from the parallel icons and labels arrays. Callers attach behaviour
 * through the two listener setters and close the dialog with dismiss.
 */
package jy.jlishop.manage.views;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;

/**
 * 分享窗
 *
 */
public class ShareDialog {

	private AlertDialog dialog;
	private int[] icons = { R.drawable.dianpu_fx_weixin, R.drawable.dianpu_fx_pengyouquan,
            R.drawable.dianpu_fx_weibo, R.drawable.dianpu_fx_qq, R.drawable.dianpu_fx_qqkongjian, R.drawable.dianpu_fx_pic };
    /**
     * Must stay index-aligned with icons and be at least as long, because each grid item reads
     * both arrays at the same index.
     */
    private String[] labels = { "微信", "朋友圈", "微博", "QQ", "QQ空间", "保存至相册" };

	private SimpleAdapter adapter;
	private GridView gridView;
	private RelativeLayout cancelView;
	public ShareDialog(Context context,boolean isNeedSave) {
		dialog = new AlertDialog.Builder(context).create();
		// Shown before it is configured so the window exists and the later setContentView replaces
		// the AlertDialog's own layout.
		dialog.show();

		Window window = dialog.getWindow();  
	    window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置  
	    // 获得window窗口的属性
	    WindowManager.LayoutParams lp = window.getAttributes();  
	    // 设置窗口宽度为充满全屏  
	    lp.width = JLiShop.getScreenWidth();  
	    // 将属性设置给窗口  
	    window.setAttributes(lp);  
	    window.setContentView(R.layout.share_dialog);
		window.findViewById(R.id.desc_ly).setVisibility(View.GONE);
		gridView = (GridView) window.findViewById(R.id.share_gridView);
		cancelView = (RelativeLayout) window.findViewById(R.id.share_cancel);

		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		// With isNeedSave the grid has all six entries; without it the loop stops one short and
		// drops the last entry (保存至相册), leaving five.
		if(isNeedSave){
			for (int i = 0; i < icons.length; i++) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("ItemImage", icons[i]);
				item.put("ItemText", labels[i]);
				data.add(item);
			}
		}else{
			for (int i = 0; i < icons.length - 1; i++) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("ItemImage", icons[i]);
				item.put("ItemText", labels[i]);
				data.add(item);
			}
		}

		// 实例化SimpleAdapter
		adapter = new SimpleAdapter(context, data,
				R.layout.share_item, new String[] { "ItemImage", "ItemText" },
				new int[] { R.id.imageView1, R.id.textView1 });
		gridView.setAdapter(adapter);
	}
	
	public void dismiss(){
		dialog.dismiss();
	}
	
	public void setCancelClickListener(View.OnClickListener onClickListener){
		cancelView.setOnClickListener(onClickListener);
	}
	
	/**
	 * The listener's position is the index into icons and labels, so position 5 exists only when
	 * isNeedSave was true.
	 */
	public void setItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
		gridView.setOnItemClickListener(onItemClickListener);
	}
	

}
