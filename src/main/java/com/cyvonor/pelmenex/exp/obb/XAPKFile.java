package com.cyvonor.pelmenex.exp.obb;

/**
 * This class provides file details for an expansion (.obb) file.
 */
public class XAPKFile {
    /**
     * Immutable. The size must match the file on disk for it to count as delivered.
     */
    final public boolean mIsMain;
    final public int mFileVersion;
    final public long mFileSize;

    public XAPKFile(boolean isMain, int fileVersion, long fileSize) {
        mIsMain = isMain;
        mFileVersion = fileVersion;
        mFileSize = fileSize;
    }
}
