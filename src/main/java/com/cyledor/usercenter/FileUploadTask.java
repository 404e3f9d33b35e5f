/*
 * Uploads one local file as a multipart/form-data POST in the background. uploadFile writes the
 * body by hand: an opening boundary line, part headers, the file bytes and a closing boundary. It
 * then reads the whole response as UTF-8 text. onPostExecute picks SAVE_DATA_SUCESS or
 * SAVE_DATA_FAILED from the response's status field and sends it, with the raw response as obj, to
 * PayUtils.handler.
 */
package com.cyledor.usercenter;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传
 * 
 *
 */
public final class FileUploadTask extends AsyncTask<String, Integer, String>{

	@Override
	protected String doInBackground(String... params) {
		return uploadFile(params);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Message msg = new Message();
		// A response that is not JSON or lacks a status field fails here; this includes the empty
		// result left by a network error, and it gives SAVE_DATA_FAILED.
		try {
			JSONObject json = new JSONObject(result);
			if ("".equals(json.getString("status"))) {
				msg.what = ResultFlag.SAVE_DATA_SUCESS;
			} else {
				msg.what = ResultFlag.SAVE_DATA_FAILED;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			msg.what = ResultFlag.SAVE_DATA_FAILED;
		}
		msg.obj = result;
		PayUtils.handler.sendMessage(msg);
	}

	private static String uploadFile(String... params) {
	    String result = null;  
        // 填写服务器地址
		Log.d("test", params[0]);
	    // params[0] is the server URL and params[1] the path of the file to upload.
	    String requestUrl = params[0];
	    // params[0]填充服务器地址
	    // params[1]填充上传文件路径（含文件名）
	    File file = new File(params[1]);

	    // Random for each request; the same value must appear in the Content-Type header and in
	    // both boundary lines.
	    String BOUNDARY = UUID.randomUUID().toString();// 边界标识 随机生成
	    String PREFIX = "--", LINE_END = "\r\n";
	    String CONTENT_TYPE = "multipart/form-data";// 内容类型

	    try {
           URL url = new URL(requestUrl);
           HttpURLConnection conn = (HttpURLConnection) url  
                    .openConnection();  
           // Connect and read each time out after 5000 ms.
           conn.setReadTimeout(5 * 1000);  
           conn.setConnectTimeout(5 * 1000);
           conn.setDoInput(true);  
           conn.setDoOutput(true);  
           conn.setUseCaches(false);  
           conn.setRequestMethod("POST");
           

           conn.setRequestProperty("Charset", "utf-8");
           conn.setRequestProperty("Content-Type",
                        CONTENT_TYPE + ";boundary=" + BOUNDARY);
           DataOutputStream dos = new DataOutputStream(conn.getOutputStream());   
           StringBuffer sb = new StringBuffer();  
           // The part header is --BOUNDARY, then Content-Disposition with field name upfilename
           // and the file's name, then Content-Type, then an empty line that ends the headers.
           sb.append(PREFIX).append(BOUNDARY).append(LINE_END);  
           Log.e("test", file.getName());
           // name里面的值为服务器接收文件的key值
           sb.append("Content-Disposition: form-data; name=\"upfilename\"; filename=\"" + file.getName()  
                    + "\"" + LINE_END);  
           sb.append("Content-Type: application/octet-stream; charset=utf-8"  
                    + LINE_END);  
           sb.append(LINE_END);  
           // getBytes uses the platform default charset, so a non-ASCII file name is encoded with
           // it.
           dos.write(sb.toString().getBytes());  

           InputStream is = new FileInputStream(file);  
           byte[] bytes = new byte[1024]; 
           int len = 0, i=0;  
           // Copies the file in chunks of up to 1024 bytes; i only counts chunks for the log.
           while ((len = is.read(bytes)) != -1) {
                dos.write(bytes, 0, len);

		        Log.d("test", new StringBuilder().append(i++).toString());  
           }  
           is.close();  
           dos.write(LINE_END.getBytes());  
           // After the CRLF that ends the file data, the closing delimiter is the boundary with --
           // on both sides, e.g. --B-- for boundary B.
           String endData = PREFIX + BOUNDARY + PREFIX + LINE_END;  
           dos.write(endData.getBytes());  
           dos.flush();  
           // 读取响应内容
           InputStreamReader input = new InputStreamReader(conn.getInputStream(), "utf-8");
           StringBuffer sb1 = new StringBuffer();  
           int ss;  
           // Reads one char at a time until the end of the stream.
           while ((ss = input.read()) != -1) {  
                sb1.append((char) ss);  
           }  
           result = sb1.toString();
       } catch (MalformedURLException e) {  	
           e.printStackTrace();  
       } catch (IOException e) {  
           e.printStackTrace(); 
       } 				
       // After any exception result is still null and becomes an empty string, which onPostExecute
       // cannot parse as JSON.
       if ("".equals(result) || result == null) {
		    result = "";
	   } else {
		    Log.d("test", "result:"+result);	
	   }
	   return result;
	}
}
