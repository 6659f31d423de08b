package jy.jlishop.manage.tools.zxing.camera.open;

import android.hardware.Camera;

/**
 * Encapsulates a {@link Camera} and information about it.
 */
public final class OpenCamera {

  /**
   * Camera id that was passed to Camera.open. It is only shown by toString.
   */
  private final int index;
  private final Camera camera;
  private final CameraFacing facing;
  /**
   * Orientation as reported by CameraInfo.orientation for the opened camera.
   */
  private final int orientation;

  public OpenCamera(int index, Camera camera, CameraFacing facing, int orientation) {
    this.index = index;
    this.camera = camera;
    this.facing = facing;
    this.orientation = orientation;
  }

  /** @return the camera interface */
  public Camera getCamera() {
    return camera;
  }

  /** @return the direction that the camera points */
  public CameraFacing getFacing() {
    return facing;
  }

  /** @return the photo orientation */
  public int getOrientation() {
    return orientation;
  }

  @Override
  public String toString() {
    return "Camera #" + index + " : " + facing + ',' + orientation;
  }

}
