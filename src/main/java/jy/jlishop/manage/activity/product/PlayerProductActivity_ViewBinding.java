/*
 * Binds the preview image, video view and play button to the activity by id, and sends clicks on
 * the play button and the back arrow to onViewClicked. The back arrow gets only a listener and no
 * field, so unbind clears three fields and both listeners, and a second unbind throws.
 */
package jy.jlishop.manage.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

import org.salient.artplayer.VideoView;

public class PlayerProductActivity_ViewBinding implements Unbinder {
  private PlayerProductActivity target;

  /**
   * Both clickable views are kept so unbind can detach their listeners.
   */
  private View playBtnView;
  private View headerImgLeftView;

  @UiThread
  public PlayerProductActivity_ViewBinding(final PlayerProductActivity activity, View source) {
    this.target = activity;

    View view;
    activity.play_img = Utils.findRequiredViewAsType(source, R.id.play_img, "field 'play_img'", ImageView.class);
    activity.videoView = Utils.findRequiredViewAsType(source, R.id.salientVideoView, "field 'videoView'", VideoView.class);
    // The play button is both stored in a field and given a click listener, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'playBtn' and method 'onViewClicked'");
    activity.playBtn = Utils.castView(view, R.id.play_btn, "field 'playBtn'", ImageView.class);
    playBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    // Only the click is bound here; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
    headerImgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerProductActivity activity = target;
    // target doubles as the already-unbound flag, so clearing it comes before anything else is
    // released.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    activity.play_img = null;
    activity.videoView = null;
    activity.playBtn = null;

    playBtnView.setOnClickListener(null);
    playBtnView = null;
    headerImgLeftView.setOnClickListener(null);
    headerImgLeftView = null;
  }
}
