/*
 * Answers questions about external storage: whether it is mounted, its free and total byte counts,
 * and whether an expansion .obb file is present at the expected path with the expected size. Each
 * method reads the current state directly from Environment, StatFs or the file system, with
 * nothing cached between calls.
 */
package com.cyvonor.pelmenex.exp.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDcardUtil {

    /**
     * 检测SDcard是否存在
     *
     * @return boolean   true:存在，false:不存在
     */
    public static boolean isExsitSDcard() {
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    /**
     * 获取SD卡的剩余空间
     *
     * @return 返回空间大小，单位byte
     */
    public static long getSDFreeSize() {
        // 取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        // Byte counts are a block count times the block size, multiplied as longs. Available
        // blocks are those usable by apps, which may be fewer than the free blocks.
        StatFs sf = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 空闲的数据块的数量
        long freeBlocks = sf.getAvailableBlocks();
        // 返回SD卡空闲大小
        return freeBlocks * blockSize;
    }

    /**
     * 获取SD卡的总空间
     *
     * @return 返回空间大小，单位byte
     */
    public static long getSDAllSize() {
        // 取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 获取所有数据块数
        long allBlocks = sf.getBlockCount();
        // 返回SD卡大小
        return allBlocks * blockSize;
    }

    /**
     * 判断obb是否存在并且完整
     * @param fileID
     * @param version
     * @param fileSize
     * @return 文件是否存在
     */
    public static boolean checkObbExist(String fileID, String version, long fileSize)
    {
        // For fileID com.example.game and version 5, this builds <external
        // storage>/Android/obb/com.example.game/main.5.com.example.game.obb.
        String obbFilePath = Environment.getExternalStorageDirectory() + File.separator
                + "Android" + File.separator + "obb" + File.separator + fileID + File.separator + "main." + version + "." + fileID + ".obb";
        File obbFile = new File(obbFilePath);
        if(obbFile.exists())
        {
            // A file whose length differs from fileSize, such as a partial download, counts as
            // absent.
            return obbFile.length() == fileSize;
        }
        return false;
    }
}
