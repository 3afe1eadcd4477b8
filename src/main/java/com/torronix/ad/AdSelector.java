/*
 * Fetches settings, text pages and images from one fixed server root and keeps them in ServerData
 * or under /esw/ on external storage. Page requests go through Request and Response and run on new
 * threads that report to an optional Handler, with what 100 on success and 101 on failure.
 * Downloads go through ResponseFile and are skipped when the target file already exists.
 * Initialize parses the server settings into ServerData and then fetches the three local ad images
 * whose names those settings supply.
 */
package com.torronix.ad;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.torronix.ad.data.ServerData;
import com.torronix.util.UtilFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdSelector {
	static AdSelector instance = null;

	public AdSelector() {
	}
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards; the constructor
	 * stays public, so other instances can still be made.
	 */
	public static AdSelector getInstance() {
		if(instance == null) {
			instance = new AdSelector();
		}
		return instance;
	}

	// 공용 배경 화면에 대한 주소
	public static final String WEB_ADDRESS = "http://wallpaper-server.example/";
	// 배경 이미지 리스트 페이지
	public static final String WEB_BACK_LIST_PAGE = "back/BackImageList.html";
	// 웹페이지 이름으로 설정함 NEW INSTALL INFO 
	public static final String WEB_INSTALL_PAGE = "newInstall_";
	
	public static final String WEB_INITIALIZE = "initialize.html";
	public static final String HELP_FILE_NAME = "HELP_%s_%02d.png";
	public static final String WEB_HELP_PAGE = "help/HELP_%s.html";
	public static final String WEB_QNA_PAGE = "qna/QNA_%s.html";
	public static final String WEB_CARD_PAGE = "card/CARD_INFO_%s.html";
	
	private static boolean isInsideFolder(File folder, File file) {
		try {
			// The trailing separator stops a sibling folder such as .adx from matching the .ad
			// prefix, and a name like ../x.png resolves one level up and fails. An IOException
			// during canonicalisation also counts as outside.
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	
	private HttpURLConnection Request(final String url, final boolean isFile) {
		HttpURLConnection conn = null;
		
		try {    	
			// The path is appended to WEB_ADDRESS as given. Only page requests get a 3000 ms
			// connect timeout; file downloads keep the default. Any exception returns null, and
			// the caller's next use of the connection then throws a NullPointerException that its
			// own catch turns into a failure.
			URL aURL = new URL(WEB_ADDRESS+url);
			conn = (HttpURLConnection) aURL.openConnection();     
			if (conn != null) {     		
				conn.setDefaultUseCaches(false);
				conn.setDoOutput(true);
				if(isFile == false)
					conn.setConnectTimeout(3000);  
			}
		} catch (Exception e) {
			conn = null;
		}
		
		return conn;
	}
	
	// A failed read closes the connection and goes on to the caller, which reports it.
	private String Response(HttpURLConnection conn) throws IOException {
		StringBuilder result = null;
		try {
			// Created before the status check, so any code other than 200 yields an empty string
			// rather than an exception. Lines are joined with no separator, so the server format
			// cannot rely on line breaks.
			result = new StringBuilder(); 		
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {     
				BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				while(true) {
					String inputLine = br.readLine();
					if (inputLine == null) {
						break;
					}
					
					result.append(inputLine);
				}
				br.close();
			}

			conn.disconnect();
		} catch (IOException e) {
			conn.disconnect();
			throw e;
		}
		
		return result.toString();
	}

	// A non-OK answer or a broken download throws, and the part written is deleted so that the
	// next call fetches the file again.
	private void ResponseFile(HttpURLConnection conn, String filePath) throws IOException {
		File file = new File(filePath);
		FileOutputStream out = null;
		try{
			int recv = 0;
			byte[] temp = new byte[1024 * 20];
			
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
	            if (file.exists() == true)
					file.delete();
	            // An existing file is replaced, and reading stops once read returns -1 at the end
	            // of the stream.
	            file.createNewFile();
	            out = new FileOutputStream(file);

				while(true) {
					recv = conn.getInputStream().read(temp);
					if(recv <= 0) break;
					out.write(temp, 0, recv);
				}
				
				out.close();
			}
			else throw new IOException("HTTP " + conn.getResponseCode() + " for " + filePath);
			
			conn.disconnect();
		}catch (IOException e) {
			if (out != null) out.close();
			file.delete();
			conn.disconnect();
			throw e;
		}
	}	
	
	private void ParseResponse(String response) {
		try {
			// Clears the stored values first, so a failure part-way leaves only the entries saved
			// before it; the exception is printed, not thrown, so Initialize still reports 100.
			// Entries split on &&& then on &&, and each entry on =, so A=1&&B=2&&&C=3 saves [A,1],
			// [B,2] and [C,3]; a value holding = arrives as more than two parts.
			ServerData.Reset();
			
			String[] items = response.split("&&&");
			
			for(int i=0; i<items.length; i++) {
				String[] subitems = items[i].split("&&");
				for(int k=0; k<subitems.length; k++) {
					String[] subitems2 = subitems[k].split("=");
					
					ServerData.Save(subitems2);
				}
			}	
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}	
	
	public void Initialize(final Handler handler) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection conn = Request(WEB_INITIALIZE, false);
					ParseResponse(Response(conn));
					
					// Success is reported before the images download, and a failed image download
					// is swallowed inside ADLocalImage, so it never produces 101.
					if(handler != null) handler.sendEmptyMessage(100);
					
					// The folder is passed to FolderEmpty only when none of the three configured
					// image files exists.
					if(UtilFile.IsExistSDCard("/esw/.ad/"+ServerData.AD_LOCAL_KR_PATH) == false
							&& UtilFile.IsExistSDCard("/esw/.ad/"+ServerData.AD_LOCAL_JP_PATH) == false
							&& UtilFile.IsExistSDCard("/esw/.ad/"+ServerData.AD_LOCAL_US_PATH) == false) {
						UtilFile.FolderEmpty("/esw/.ad/");
					}
					ADLocalImage(ServerData.AD_LOCAL_KR_PATH);
					ADLocalImage(ServerData.AD_LOCAL_JP_PATH);
					ADLocalImage(ServerData.AD_LOCAL_US_PATH);
				} catch (Exception e) {
					try{
						if(handler != null) handler.sendEmptyMessage(101);
					}catch(Exception e2){}
				}
			}
		});
		
		thread.start();
	}
	
	public void NewInstall(final String lang) {
		Thread initThread = new Thread(new Runnable() {
			public void run() {
				try {
					String install_url = null;
					// Any language other than KR or JP falls back to US; the response is read and
					// discarded.
					if(lang.equals("KR")) install_url = WEB_INSTALL_PAGE+"KR";
					else if(lang.equals("JP")) install_url = WEB_INSTALL_PAGE+"JP";
					else install_url = WEB_INSTALL_PAGE+"US";
					HttpURLConnection conn = Request(install_url, false);
					Response(conn);
				} catch (Exception e) {
				}
			}
		});
		
		initThread.start();
	}	
	
	public void Help(Context ctx, final String lang, int pg) {
		try {
			UtilFile.FoldarCreate("/esw/");
			UtilFile.FoldarCreate("/esw/help/"); 
			String helpName = null;
			// Unlike the other fetches, this runs on the calling thread. For example, lang KR and
			// pg 3 give HELP_KR_03.png, which is fetched only if it is absent from /esw/help/;
			// every error is swallowed.
			if(lang.equals("KR")) helpName = String.format(HELP_FILE_NAME, "KR", pg);
			else if(lang.equals("JP")) helpName = String.format(HELP_FILE_NAME, "JP", pg);
			else helpName = String.format(HELP_FILE_NAME, "US", pg);
			
			// 해당 파일 경로
			File helpFile = new File(Environment.getExternalStorageDirectory()+"/esw/help/"+helpName);			
			if(helpName != null && helpName.length() > 0 && helpFile.exists() == false) {
				HttpURLConnection conn = Request("/help/"+helpName, true);
				ResponseFile(conn, helpFile.getAbsolutePath());
			}
		} catch (Exception e) {
		}
	}
	
	public void QNA(final Handler handler, final String lang) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection conn = null;
					if(lang.equals("KR")) conn = Request(String.format(WEB_QNA_PAGE, "KR"), false);
					else if(lang.equals("JP")) conn = Request(String.format(WEB_QNA_PAGE, "JP"), false);
					else conn = Request(String.format(WEB_QNA_PAGE, "US"), false);
					// Stored under the key QNA; BackImageList stores its page under SVR_IMAGE in
					// the same way.
					ServerData.Save("QNA", Response(conn));
					if(handler != null) handler.sendEmptyMessage(100);
				} catch (Exception e) {
					try{
						if(handler != null) handler.sendEmptyMessage(101);
					}catch(Exception e2){}
				}
			}
		});
		
		thread.start();
	}
	
	public void BackImageList(final Handler handler) {
		// 백 이미지 리스트를 가져오는 쓰레드
		Thread msgThread = new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection conn = Request(WEB_BACK_LIST_PAGE, false);
					ServerData.Save("SVR_IMAGE", Response(conn));
					if(handler != null) handler.sendEmptyMessage(100);
				} catch (Exception e) {
					try{
						if(handler != null) handler.sendEmptyMessage(101);
					}catch(Exception e2){}
				}
			}
		});
		msgThread.start();
	}
	
	public void ADLocalImage(String imagename) {
		try {
			
			File imageFile = new File(Environment.getExternalStorageDirectory()+"/esw/.ad/"+imagename);
			File adFolder = new File(Environment.getExternalStorageDirectory()+"/esw/.ad/");
			// The name must be non-empty, resolve inside /esw/.ad/ and not yet exist before
			// anything is downloaded; errors are swallowed, so Initialize goes on with the next
			// image.
			if(imagename != null && imagename.length() > 0 && isInsideFolder(adFolder, imageFile) && imageFile.exists() == false){
				UtilFile.FoldarCreate("/esw/");
				UtilFile.FoldarCreate("/esw/.ad/");
				HttpURLConnection conn = Request("/image/"+imagename, true);
				ResponseFile(conn, imageFile.getAbsolutePath());
			}
		} catch (Exception e) {
		}
	}
	
	public void BackImage(final Handler handler, final int idx, final String imagename) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					UtilFile.FoldarCreate("/esw/");
					UtilFile.FoldarCreate("/esw/.temp/");

					File imageFile = new File(Environment.getExternalStorageDirectory()+"/esw/.temp/"+imagename);
					File tempFolder = new File(Environment.getExternalStorageDirectory()+"/esw/.temp/");
					// A name resolving outside /esw/.temp/ becomes failure message 101 without any
					// request being made.
					if(isInsideFolder(tempFolder, imageFile) == false) {
						throw new IOException("Invalid image name: " + imagename);
					}
					if(imageFile.exists() == false) {
						HttpURLConnection conn = Request("/back/"+imagename, true);
						ResponseFile(conn, imageFile.getAbsolutePath());
					}
					
					if(handler != null)
					{
						Message msg = new Message();
						msg.what = 100;
						msg.arg1 = idx;
						// Success carries idx in arg1 and the absolute path in obj, while failure
						// carries only idx, so the handler can match either result to its request.
						msg.obj = imageFile.getAbsolutePath();
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					try{
						if(handler != null) {
							Message msg = new Message();
							msg.what = 101;
							msg.arg1 = idx;
							handler.sendMessage(msg);
						}
					}catch(Exception e2){}
				}
			}
		});
		
		thread.start();
	}

	
}
