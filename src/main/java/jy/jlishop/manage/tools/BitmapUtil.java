/*
 * Re-encodes a Bitmap as JPEG, lowering quality until the bytes fit a size cap, and returns them;
 * the bitmap is recycled afterwards, so callers must not draw it again. A null bitmap gives null.
 */
package jy.jlishop.manage.tools;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import jy.jlishop.manage.jlishopPro.JLiShop;

public class BitmapUtil {

	/**
	 * 缓存普通Drawable
	 */
	private static final HashMap<Integer, SoftReference<Drawable>> drawableCache = new HashMap<Integer, SoftReference<Drawable>>();

	
	public static byte[] compressBitmap(Bitmap bitmap, boolean oversized) {
		if(bitmap == null) {
			return null;
		}
		// 压缩比例
		int level = 100;
		// 创建一个字节数组输出流
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		// 循环判断压缩后图片是否大于maxSize(KB)
		int maxSize;
		if (oversized) {
			maxSize = 1024;
		} else {
			maxSize = 300;
		}

		// Size uses integer KB division, so 308,000 bytes counts as 300 and passes the 300 cap.
		// Quality drops by 2 per pass (98, 96, …) and the loop stops at 0 even if the bytes are
		// still too large.
		while (baos.toByteArray().length / 1024 > maxSize && level > 0) {
			baos.reset();// 重置baos即让下一次的写入覆盖之前的内容
			level -= 2;
			bitmap.compress(Bitmap.CompressFormat.JPEG, level, baos);

			JLiShop.logDebug("压缩比例" + level, "图片大小" + baos.toByteArray().length / 1024 + "kb");
		}

		// 取出压缩后的字节
		byte[] bytes = baos.toByteArray();
		try {
			baos.close();
			if (!bitmap.isRecycled() ) {
				bitmap.recycle();
			}
			System.gc(); // 通知system回收垃圾 ，不一定会立即回收。
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bytes;
	}

}
