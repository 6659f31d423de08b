package com.luck.picture.lib.tools;

/**
 * Stand-in for a PictureSelector constant holder (the library is not served here): the one
 * constant the app passes to a selection setting.
 */
public class b_2 {
    public static final String c = ".png";
}
