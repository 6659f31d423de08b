package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector's media-type helper (the library is not served here), under the
 * obfuscated names the app calls: b() is the video type, c(mime) tells a mime string's type
 * (1 image, 2 video, 3 audio).
 */
public class a_2 {
    public static int b() {
        return 2;
    }

    public static int c(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return 2;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return 3;
        }
        return 1;
    }
}
