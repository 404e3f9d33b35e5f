/*
 * Downloads a URL to a local file in the background. It reports GET_DATA_SUCESS or GET_DATA_FAILED
 * to PayUtils.handler, with the result string as obj. Success means the written file's length
 * equals the expected length.
 */
package com.cyledor.usercenter;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 文件下载
 * 
 *
 */
public final class FileDownloadTask extends AsyncTask<String, Integer, String> {

	@Override
	protected String doInBackground(String... params) {
		return downloadFile(params);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Message msg = new Message();
		if ("success".equals(result)) {
			msg.what = ResultFlag.GET_DATA_SUCESS;
		} else {
			msg.what = ResultFlag.GET_DATA_FAILED;
		}
		msg.obj = result;
		PayUtils.handler.sendMessage(msg);
	}

	/**
	 * params[0] is the URL and params[1] the target path, whose file is overwritten.
	 */
	private static String downloadFile(String... params) {
		int totalLength = 0;
		String result = "";
		
		// params[0]填充下载地址
		String fileUrl = params[0];
		// params[1]填充文件路径（含文件名）
		String filePath = params[1];
		
		File file = new File(filePath);
		try {
			URL url = new URL(fileUrl);
	        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		    // The expected length comes from the Accept-Length header, else from Content-Length;
		    // if both are missing it is -1.
		    totalLength = conn.getHeaderFieldInt("Accept-Length", conn.getContentLength());
	        InputStream is = new BufferedInputStream(conn.getInputStream());
	        FileOutputStream fos = new FileOutputStream(file);
	        byte[] buffer = new byte[1024];
	        int len = 0;
		
	        while ((len = is.read(buffer)) != -1){
	                fos.write(buffer, 0, len);
	        }
		        
    		fos.flush();
    		fos.close();
    		is.close();
    		if (totalLength < 0) {
    			// no length given: the stream was read to its end
    			totalLength = (int) file.length();
    		}
        	
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// -1 never equals a file length, so any exception leads to deleting the partial file.
			totalLength = -1;
		} catch (IOException e) {
			e.printStackTrace();
			totalLength = -1;
		}
		Log.d("test", "file_length"+file.length());
		Log.d("test", "contentlength"+totalLength);
		// For example, an expected 2048 with 2048 bytes written gives success, while 1500 bytes
		// written deletes the file and returns the failure string.
		if (file.length() == totalLength) {
			result = "success";
		} else {
			file.delete(); 
			result = " failed";
		}
		return result;
	}
}
