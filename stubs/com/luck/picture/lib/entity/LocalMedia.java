package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Stand-in for PictureSelector's picked-media record (the library is not served here): the file
 * path and its mime type.
 */
public class LocalMedia implements Serializable {
    private final String path;
    private final String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }
}
