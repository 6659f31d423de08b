/*
 * Opens a share dialog along the bottom edge, as wide as the screen, that offers only two targets
 * in a two-column grid. It reuses the share_dialog layout with its description section hidden. The
 * dialog is shown before the window is configured. Callers wire the cancel area and grid taps
 * through the setters and close the dialog with dismiss.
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
public class SimpleShareDialog {

	private AlertDialog dialog;
	private int[] icons = { R.drawable.dianpu_fx_weixin, R.drawable.dianpu_fx_pengyouquan
                };
    /**
     * Parallel to icons; the loop reads labels[i] for every index of icons.
     */
    private String[] labels = { "微信", "朋友圈"};


	private SimpleAdapter adapter;
	private GridView gridView;
	private RelativeLayout cancelView;

	public SimpleShareDialog(Context context) {
		dialog = new AlertDialog.Builder(context).create();
		// Showing first lets the later window.setContentView replace the AlertDialog's default
		// content.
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
		// Two columns put both targets in a single row.
		gridView.setNumColumns(2);
		cancelView = (RelativeLayout) window.findViewById(R.id.share_cancel);

		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < icons.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("ItemImage", icons[i]);
			item.put("ItemText", labels[i]);
			data.add(item);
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
	 * Position 0 is the first icon and 1 the second, matching the array order.
	 */
	public void setItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
		gridView.setOnItemClickListener(onItemClickListener);
	}


}
