// Stand-in for TakePhoto (com.jph.takephoto, not served by any registry): one taken or picked
// image, with its original file and the (possibly compressed) file to use.
package com.jph.takephoto.model;

import java.io.Serializable;

public class TImage implements Serializable {
    private final String originalPath;
    private final String compressPath;
    private final boolean compressed;

    private TImage(String originalPath, String compressPath, boolean compressed) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
        this.compressed = compressed;
    }

    public static TImage of(String originalPath, String compressPath) {
        return new TImage(originalPath, compressPath, !originalPath.equals(compressPath));
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** The file to show or upload: the compressed copy, or the original when none was needed. */
    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
