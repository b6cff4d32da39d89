/*
 * Extracts every entry of a zip archive into a target folder and reports progress through a
 * Handler as per-mille OBBUNZIPING messages. Each entry path is resolved with getRealFileName, and
 * isWithin checks it against the target using canonical paths. An I/O error, or a file entry
 * resolving outside the target, makes upZipFile return false at once.
 */
package com.cyvonor.pelmenex.exp.obb;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipHelper {
	public static final String TAG =ZipHelper.class.getName();
	public static final int PROGRESS_MAX = 1000;
	// 解压到指定目录
	public static boolean upZipFile(String zipFileString, String outPathString,Handler handler) {
		File pFile = new File(outPathString);
		pFile.mkdirs();//创建该文件夹
		// The counter is static and reset here at the start of each call.
		unzippedFileCount = 0;
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(zipFileString);
		} catch (IOException e) {
			Log.w(TAG,e);
			return false;
		}
		// Directories are counted too, so progress is entries done over zipFile.size(). With one
		// folder entry first and then three files, the first file brings the count to 2 and sends
		// 2*1000/4 = 500.
		Enumeration zipList = zipFile.entries();
		ZipEntry zipEntry = null;
		byte[] buf = new byte[1024];
		while (zipList.hasMoreElements()) {
			zipEntry = (ZipEntry) zipList.nextElement();
			if (zipEntry.isDirectory()) {
				unzippedFileCount++;
				// 获取部件的文件夹名
				String szName = outPathString + zipEntry.getName();
				szName.trim();
				File folder = new File(szName);
				// A directory entry outside the target is skipped, while a file entry outside it
				// fails the whole call.
				if (!isWithin(pFile, folder)) {
					continue;
				}
				folder.mkdir();
			} else {
				// File entries create their own parent folders, so directory entries matter only
				// for empty folders.
				File file = getRealFileName(outPathString, zipEntry.getName());
				if (!isWithin(pFile, file)) {
					Log.w(TAG, "zip entry outside of target folder: " + zipEntry.getName());
					return false;
				}
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(file);
				} catch (FileNotFoundException e1) {
					Log.w(TAG,e1);
					return false;
				}
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				InputStream is = null;
				try {
					is = new BufferedInputStream(zipFile.getInputStream(zipEntry));
				} catch (IOException e) {
					Log.w(TAG,e);
					return false;
				}
				int readLen = 0;
				try {
					// Copies in 1024-byte chunks; closing the buffered stream below writes out
					// what is left.
					while ((readLen = is.read(buf, 0, 1024)) != -1) {
						bos.write(buf, 0, readLen);
					}
				} catch (IOException e) {
					Log.w(TAG,e);
					return false;
				}
				
				unzippedFileCount++;
				Message msg = new Message();
				msg.what = ObbHelper.OBBUNZIPING;
				// Per mille of all entries, directories included, so the last file of an archive
				// that ends with a file gives 1000.
				int progress = (unzippedFileCount*PROGRESS_MAX)/(zipFile.size());
				msg.obj = progress;
				handler.sendMessage(msg);
				
				try {
					is.close();
					bos.close();
				} catch (IOException e) {
					Log.w(TAG,e);
					return false;
				}
			}
		}
		try {
			zipFile.close();
		} catch (IOException e) {
			Log.w(TAG,e);
			return false;
		}
		return true;
	}

	/**
	 * 给定根目录，返回一个相对路径所对应的实际文件名.
	 * 
	 * @param baseDir
	 *            指定根目录
	 * @param absFileName
	 *            相对路径名，来自于ZipEntry中的name
	 * @return java.io.File 实际的文件
	 */
	public static File getRealFileName(String baseDir, String absFileName) {
		// Backslashes are treated as separators, and every part but the last becomes a folder
		// under baseDir, created only if it lies inside baseDir. For a\b/c.txt under /out this
		// makes /out/a/b and returns /out/a/b/c.txt. A name with no separator returns /out/name.
		String new_absFileName = absFileName.replace("\\", "/");
		String[] dirs = new_absFileName.split("/");
		File ret = new File(baseDir);
		String substr = null;
		if (dirs.length > 1) {
			for (int i = 0; i < dirs.length - 1; i++) {
				substr = dirs[i];
				ret = new File(ret, substr);

			}
			if (!ret.exists() && isWithin(new File(baseDir), ret))
				ret.mkdirs();
			substr = dirs[dirs.length - 1];
			ret = new File(ret, substr);
			return ret;

		} else
			return new File(ret, new_absFileName);
	}
	
	private static int unzippedFileCount = 0;

	/**
	 * Canonical paths resolve .. and links before comparing. The separator is added to the prefix
	 * so /out matches /out/x but not /outer, and the base itself counts as within. A path that
	 * cannot be resolved counts as outside.
	 */
	private static boolean isWithin(File baseDir, File target) {
		try {
			String base = baseDir.getCanonicalPath();
			String path = target.getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return path.equals(base) || path.startsWith(prefix);
		} catch (IOException e) {
			Log.w(TAG, e);
			return false;
		}
	}
}
