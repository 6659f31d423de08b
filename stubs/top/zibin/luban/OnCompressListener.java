package top.zibin.luban;

import java.io.File;

/**
 * Stand-in for Luban's compress callback (the library is not served here).
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
