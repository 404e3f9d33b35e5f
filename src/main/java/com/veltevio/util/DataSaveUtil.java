/*
 * Copies save files into and out of a GameSaveBackup directory on external storage. copy
 * overwrites the destination and only prints IOExceptions, so callers can't tell whether a copy
 * happened.
 */
package com.veltevio.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataSaveUtil {

	// 外部存储上的存档备份目录
	private static File getBackupDir() {
		return new File(Environment.getExternalStorageDirectory(), "GameSaveBackup");
	}

	// 把游戏存档from以name为名备份到备份目录
	public static void CopySdcardFile(String from, String name) {
		File dir = getBackupDir();
		// The result of mkdirs is ignored; if the directory can't be made, the copy below throws
		// and the error is only printed.
		dir.mkdirs();
		copy(new File(from), new File(dir, name));
	}

	// 把备份目录里的所有存档恢复到dir
	public static void recoveryData(String dir) {
		File[] files = getBackupDir().listFiles();
		// listFiles returns null when the backup directory does not exist or can't be listed, so
		// there is nothing to restore.
		if (files == null) {
			return;
		}
		for (File file : files) {
			copy(file, new File(dir, file.getName()));
		}
	}

	private static void copy(File from, File to) {
		try (InputStream in = new FileInputStream(from);
				OutputStream out = new FileOutputStream(to)) {
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
