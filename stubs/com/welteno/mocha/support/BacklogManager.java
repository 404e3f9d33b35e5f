// Stand-in for the analytics SDK's backlog of unsent events: one file per second, named after the
// unix timestamp, in the app's files folder.
package com.welteno.mocha.support;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import org.json.JSONArray;

public class BacklogManager {
	private static File dir;

	public static long getUnixTimeStamp() {
		return System.currentTimeMillis() / 1000;
	}

	public static File getBacklogFile(Context context) {
		dir = context.getFilesDir();
		return new File(dir, getUnixTimeStamp() + ".backlog");
	}

	public static void writeQToBacklog(JSONArray queue) throws IOException {
		FileWriter writer = new FileWriter(new File(dir, getUnixTimeStamp() + ".backlog"));
		writer.write(queue.toString());
		writer.close();
	}

	public static String readQFromBacklog(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}
}
