/*
 * Plays a product video whose address arrives in the product_videourl extra and shows one frame
 * from it as a preview image. createViews hands the address to the VideoView and its ControlPanel,
 * starts VideoFrameTask to grab the frame off the main thread, and then calls videoView.f(). The
 * same handler given to ControlPanel reacts to a message with what 100 by showing the preview
 * image and play button and hiding the player; tapping play reverses that. onBackPressed, onPause
 * and onDestroy each call into MediaPlayerManager.
 */
package jy.jlishop.manage.activity.product;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.tools.product_player.ControlPanel;

import org.salient.artplayer.MediaPlayerManager;
import org.salient.artplayer.VideoView;

public class PlayerProductActivity extends BaseActivity {
    ImageView play_img;
    VideoView videoView;
    ImageView playBtn;
    ControlPanel controlPanel;
    /**
     * Video address from the intent; when it is empty, createViews returns before any player
     * setup.
     */
    String url;

    @Override
    protected int requestContentLayout() {
        return R.layout.player_product;
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        initHeader(getString(R.string.record_preview_title));
        url = getIntent().getStringExtra("product_videourl");
        // Leaving early means controlPanel is never created and no frame task runs.
        if (CommonUtils.isEmpty((Object) url)) return;
        controlPanel = new ControlPanel(this, handler);
        videoView.setControlPanel(controlPanel);
        videoView.setUp(url);
        // Uri.decode turns percent-escapes back into characters before the retriever opens the
        // address.
        new VideoFrameTask(play_img).execute(Uri.decode(url));
        videoView.f();
    }

    @Override
    public void onBackPressed() {
        // When a() returns true the back press counts as consumed and the screen stays open.
        MediaPlayerManager releaseMediaPlayer = MediaPlayerManager.r();
        if (releaseMediaPlayer.a())
            return;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaPlayerManager m = MediaPlayerManager.r();
        m.f(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaPlayerManager.r().l();
    }

    /**
     * Reads one frame from the video on a background thread and shows it in the given ImageView
     * through Glide.
     */
    class VideoFrameTask extends AsyncTask<String, Integer, Bitmap> {
        private ImageView imageView;
        public VideoFrameTask(ImageView imageView){
            this.imageView = imageView;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Bitmap doInBackground(String... params) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                //根据文件路径获取缩略图
                if(params[0].contains("http")){
                    retriever.setDataSource(params[0], new HashMap());
                }else{
                    retriever.setDataSource(params[0]);
                }
                // getFrameAtTime with no argument returns a frame the platform picks, or null.
                Bitmap bitmap = retriever.getFrameAtTime();
                return bitmap;
            } catch (Throwable ex) {
                // A frame that cannot be read returns null, so the placeholder stays shown.
                return null;
            } finally {
                // release is wrapped on its own so an error there cannot replace the bitmap
                // already being returned.
                try {
                    retriever.release();
                } catch (Throwable ignored) {
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            //异步更新UI
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.zhanwei_img)
                    .error(R.drawable.zhanwei_img);
            // Glide is given the application context, so the request is not tied to this
            // activity's lifecycle, which is why isFinishing is checked first.
            if (!PlayerProductActivity.this.isFinishing()){
                Glide.with(JLiShop.appContext)
                        .load(result)
                        .apply(options)
                        .into(this.imageView);
            }
            this.cancel(true);
        }
    }

    /**
     * A message with what 100 restores the preview state: play button and frame image visible,
     * player hidden.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==100){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playBtn.setVisibility(View.VISIBLE);
                        play_img.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.GONE);

                    }
                });
            }
        }
    };

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;
            case R.id.play_btn:
                // Reverses the what-100 state: the player is shown and the play button and preview
                // image are hidden.
                videoView.f();
                playBtn.setVisibility(View.GONE);
                play_img.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
