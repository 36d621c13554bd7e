/*
 * Gives the app a per-install identifier: a random UUID written once to a fixed file in the app's
 * private files directory and read back afterwards. getInstallationId is synchronized and keeps
 * the first value it reads in a static field, so the file is touched at most once per process. The
 * ID changes only when that file is gone, as after a reinstall.
 */
package com.zj.zjsdk.core.DeviceId;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public final class InstallationId {
    /**
     * 为app生成一个ID，卸载软件后重新安装则会发生变化
     */
    private static String cachedId;
    private static final String installationFileName = "INSTALLATION";

    public synchronized static String getInstallationId(Context context) {
        if (cachedId != null) {
            return cachedId;
        }

        /*
        在应用私有目录下创建文件，文件名固定，文件内容为UUID,每次优先读取文件获取ID，找不到再生成
         */
        File installationFile = new File(context.getFilesDir(), installationFileName);
        try {
            if (!installationFile.exists()) {
                writeUuid(installationFile);
            }
            cachedId = readFile(installationFile);
            return cachedId;
        } catch (Exception e) {
            // Any I/O failure surfaces as an unchecked exception; cachedId stays null, so a later
            // call tries again.
            throw new RuntimeException(e);
        }
    }

    private static String readFile(File installationFile) throws IOException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(installationFile, "r");
        // Reads the whole file as the ID; for a file from writeUuid that is 36 ASCII bytes, so the
        // int cast and the default-charset decode keep it intact.
        int length = (int) randomAccessFile.length();
        byte[] bytes = new byte[length];
        randomAccessFile.readFully(bytes);
        randomAccessFile.close();
        return new String(bytes);
    }

    private static void writeUuid(File installationFile) throws IOException {
        FileOutputStream fileOutputStream = new FileOutputStream(installationFile);
        // Writes the 36-character hyphenated text form of a random UUID with no newline, so
        // readFile returns exactly that string.
        fileOutputStream.write(UUID.randomUUID().toString().getBytes());
        fileOutputStream.close();
    }
}
