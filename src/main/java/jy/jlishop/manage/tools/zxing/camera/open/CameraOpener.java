package jy.jlishop.manage.tools.zxing.camera.open;

import android.hardware.Camera;
import android.util.Log;

public final class CameraOpener {

  private static final String LOG_TAG = CameraOpener.class.getName();

  private CameraOpener() { }

  /**
   * Opens the requested camera with {@link Camera#open(int)}, if one exists.
   *
   * @param cameraId camera ID of the camera to use. A negative value means "no preference"
   * @return handle to {@link OpenCamera} that was opened ,or null if no camera could be opened
   */
  public static OpenCamera open(int cameraId) {
    int numCameras = Camera.getNumberOfCameras();
    if (numCameras == 0) {
      Log.w(LOG_TAG, "No cameras!");
      return null;
    }

    // A negative id means "no preference": pick the first back-facing camera.
    boolean explicitRequest = cameraId >= 0;

    Camera.CameraInfo selectedCameraInfo = null;
    int index;
    if (explicitRequest) {
      index = cameraId;
      selectedCameraInfo = new Camera.CameraInfo();
      Camera.getCameraInfo(index, selectedCameraInfo);
    } else {
      index = 0;
      // If no camera faces back, index ends at numCameras, which selects the fallback branch
      // below.
      while (index < numCameras) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(index, cameraInfo);
        // Maps the reported facing by ordinal, so CameraFacing's constant order must match
        // CameraInfo's.
        CameraFacing reportedFacing = CameraFacing.values()[cameraInfo.facing];
        if (reportedFacing == CameraFacing.BACK) {
          selectedCameraInfo = cameraInfo;
          break;
        }
        index++;
      }
    }

    Camera camera = null;
    // index == numCameras means either no back camera was found, or an explicit id is too large.
    if (index < numCameras) {
      Log.i(LOG_TAG, "Opening camera #" + index);
      camera = Camera.open(index);
    } else {
      if (explicitRequest) {
        Log.w(LOG_TAG, "Requested camera does not exist: " + cameraId);
        return null;
      } else {
        // With no preference and no back camera, camera 0 is opened. Its info is read so facing
        // and orientation still match the opened camera.
        Log.i(LOG_TAG, "No camera facing " + CameraFacing.BACK + "; returning camera #0");
        index = 0;
        camera = Camera.open(0);
        selectedCameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(0, selectedCameraInfo);
      }
    }

    // A null camera yields a null result, the same as the "no camera" cases.
    return camera == null ? null :
        new OpenCamera(index,
            camera,
            CameraFacing.values()[selectedCameraInfo.facing],
            selectedCameraInfo.orientation);
  }

}
