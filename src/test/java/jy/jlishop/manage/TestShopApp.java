package jy.jlishop.manage;

import com.facebook.soloader.SoLoader;

import jy.jlishop.manage.jlishopPro.JLiShop;

/**
 * The host's part under Robolectric: Fresco's SoLoader has no native library folder here, so it
 * is put in test mode before the app's own onCreate runs.
 */
public class TestShopApp extends JLiShop {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
