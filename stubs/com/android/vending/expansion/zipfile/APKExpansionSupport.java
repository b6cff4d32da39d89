// Stand-in for the Play APK-expansion zip library's APKExpansionSupport: opens the expansion files
// of the given versions found in <external storage>/Android/obb/<package>/.
package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class APKExpansionSupport {

    /** A version of 0 or below is not looked for; files that are not there are skipped. */
    public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion)
            throws IOException {
        String packageName = ctx.getPackageName();
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName);
        ZipResourceFile zip = new ZipResourceFile();
        int[] versions = { mainVersion, patchVersion };
        String[] kinds = { "main.", "patch." };
        for (int i = 0; i < versions.length; i++) {
            File file = new File(dir, kinds[i] + versions[i] + "." + packageName + ".obb");
            if (versions[i] > 0 && file.isFile()) {
                zip.addPatchFile(file.getPath());
            }
        }
        return zip;
    }
}
