/*
 * Shows product images from XmlData records, each imgPath downloaded by Glide into a local file
 * and displayed in a zoomable SubsamplingScaleImageView. getView first shows the zhanwei_img
 * placeholder with zoom off, then the download callback swaps in the file and turns zoom on. Each
 * finished download is also stored in the static cachedFile.
 */
package jy.jlishop.manage.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.ArrayList;

import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;

public class ImagePagerAdapter extends BaseAdapter{
    Activity activity;
    ArrayList<XmlData> data;
    /**
     * Static, so shared by every instance, and overwritten by whichever download finishes last
     * rather than tied to any position.
     */
    public static File cachedFile;
    public ImagePagerAdapter(Activity activity,ArrayList<XmlData> data){
        this.activity = activity;
        this.data = data;
    }
    @Override
    public int getCount() {
        // Reads the list directly, so data must be non-null before the list asks for its count.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        final ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(JLiShop.appContext).inflate(jy.jlishop.manage.R.layout.goodsimage_item,null);
            viewHolder.imageView = (SubsamplingScaleImageView) view.findViewById(jy.jlishop.manage.R.id.product_item_img);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        XmlData imageUrl = data.get(i);
        String imgPathXml = imageUrl.getValue("imgPath");
        // Zoom stays off while only the placeholder is showing, so it cannot be zoomed.
        viewHolder.imageView.setZoomEnabled(false);
        viewHolder.imageView.setImage(ImageSource.resource(jy.jlishop.manage.R.drawable.zhanwei_img));
       // downloadOnly fetches the image as a file rather than a decoded bitmap, leaving the
       // decoding to the scale view; the callback runs once the file is ready.
       Glide.with(activity)
                .load(imgPathXml)
                .downloadOnly(new SimpleTarget<File>(){

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> glideAnimation) {
                        viewHolder.imageView.setImage(ImageSource.uri(resource.getAbsolutePath()));
                        // Zoom is capped at 5x once the real image is in place.
                        viewHolder.imageView.setMaxScale(5.0f);
                        viewHolder.imageView.setZoomEnabled(true);
                        cachedFile = resource;
                    }
                });

        return view;
    }

    class ViewHolder {
        SubsamplingScaleImageView imageView;
    }
}
