package com.luck.picture.lib.entity;

/**
 * STAND-IN for PictureSelector v2's LocalMedia (not served by the registry): a chosen file's path.
 */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
