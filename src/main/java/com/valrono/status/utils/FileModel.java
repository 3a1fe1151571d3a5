/*
 * Holds one downloaded video's File, and getName gives the file's last path component.
 */
package com.valrono.status.utils;

import java.io.File;

/**
 * A downloaded video file.
 */
public class FileModel {

    private File mFile;

    public FileModel(File file) {
        mFile = file;
    }

    public String getName() {
        return mFile.getName();
    }
}
