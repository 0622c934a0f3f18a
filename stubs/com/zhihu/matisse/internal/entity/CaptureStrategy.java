// Stand-in for Matisse's CaptureStrategy (not served by Maven Central): where a camera capture is stored.
package com.zhihu.matisse.internal.entity;

import java.io.File;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority) {
        this(isPublic, authority, null);
    }

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }

    /** The shape the app calls: a FileProvider authority and the capture folder. */
    public CaptureStrategy(String authority, File directory) {
        this(true, authority, directory == null ? null : directory.getPath());
    }
}
