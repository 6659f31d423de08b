package jy.jlishop.manage.tools.zxing.camera.open;

/**
 * The direction that the camera faces. It can be {@link CameraFacing#BACK} or {@link CameraFacing#FRONT}
 */
public enum CameraFacing {
  /**
   * Order matters. CameraOpener indexes values() by CameraInfo.facing, where 0 is back and 1 is
   * front.
   */
  BACK, FRONT
}
