package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for a ShareSDK platform (not served here). No share client exists on this machine:
 * share() takes the parameters, keeps them as the last share, and reports the share to the
 * listener as done.
 */
public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_SHARE = 9;

    /** The last share made through any platform: "<platform name>" plus its parameters. */
    public static String lastPlatform;
    public static ShareParams lastShare;

    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams sp) {
        lastPlatform = name;
        lastShare = sp;
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>(sp.params));
        }
    }

    public static class ShareParams {
        public final HashMap<String, Object> params = new HashMap<String, Object>();

        public void setText(String text) { params.put("text", text); }
        public void setTitle(String title) { params.put("title", title); }
        public void setTitleUrl(String url) { params.put("titleUrl", url); }
        public void setUrl(String url) { params.put("url", url); }
        public void setImagePath(String path) { params.put("imagePath", path); }
        public void setImageUrl(String url) { params.put("imageUrl", url); }
        public void setShareType(int type) { params.put("shareType", type); }
        public void setComment(String comment) { params.put("comment", comment); }
        public void setSite(String site) { params.put("site", site); }
        public void setSiteUrl(String url) { params.put("siteUrl", url); }
    }
}
