/*
 * Builds a one-shot network diagnostic report for a URL and hands it to a listener as a map with
 * the keys ip, download, dns and ping. A gatherInfo call resets the shared properties map and
 * finish flag, then starts independent background steps. getNetIp fetches the public address,
 * loadImage or jsonPost times a request to the URL, and the Ping task runs the system ping against
 * the host taken from the URL. Each step writes its key into properties and calls
 * gatherTrackInfoFinish, which fires onFinish once, after the last of the four keys arrives. When
 * the URL holds an IPv4 address no ping runs, and the dns and ping keys are filled straight away.
 */
package com.cyvonor.pelmenex.utils;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.cyvonor.pelmenex.intf.net.HttpListener;
import com.cyvonor.pelmenex.log.MsgLoger;
import com.cyvonor.pelmenex.net.HttpRequest;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class TrackReportUtil {
	private static final String TAG = TrackReportUtil.class.getName();
	public static String PATTERN_IP = "(\\d*\\.){3}\\d*";
    public static String PATTERN_L2DOMAIN = "\\w*\\.\\w*:";
	
	public interface OnTrackReportListener{
		void onFinish(Map<String, Object> map);
	}
	
	private OnTrackReportListener listener;
	/**
	 * ConcurrentHashMap rejects null values, so every step stores an empty string, a list or a map
	 * here, never null.
	 */
	private Map<String, Object> properties = new ConcurrentHashMap<String, Object>();
	/**
	 * Address of the public-IP service, read once from the string resource ip_url when the
	 * instance is created.
	 */
	private String ipUrl = com.cyvonor.pelmenex.exp.util.ResUtil.getString(com.cyvonor.pelmenex.constant.Constant.applicationContext, "ip_url");
	/**
	 * Kept across runs; pingFinish clears it and then adds the single combined output string of
	 * the current ping.
	 */
	private List<String> pingList = new ArrayList<String>();
	private String pingUrl;
	/**
	 * Guards pingFinish so the dns and ping keys are written once per ping; ping resets it to
	 * false before starting the task.
	 */
	private boolean isPingFinish = false;
	/**
	 * Set true when onFinish fires; each gatherInfo run resets it so the same instance can report
	 * again.
	 */
	private boolean isTrackInfoFinish = false;
	private Ping myTask;

	/**
	 * Returns at once and does all work on a new thread; the listener is later called from
	 * whichever thread completes the report.
	 */
	public synchronized void gatherInfo(final String loadUrl, OnTrackReportListener listener){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				MsgLoger.w(TAG, "gatherInfo:" + loadUrl);
				TrackReportUtil.this.listener = listener;
				// A fresh map per run, so keys left from an earlier report do not count toward
				// completion.
				properties = new ConcurrentHashMap<String, Object>();
				isTrackInfoFinish = false;
				getNetIp();
				loadImage(loadUrl);

				if(isDomainUrl(loadUrl)){
					String host = loadUrl.substring(loadUrl.indexOf("//")+2, loadUrl.length());
					MsgLoger.w(TAG, host);
					host = host.indexOf("/")>0?host.substring(0, host.indexOf("/")):host;
					MsgLoger.w(TAG, host);
		            pingUrl = host.indexOf("/")>0?host.substring(0, host.indexOf("/")):host;
		            
		            ping(pingUrl);
				}else{
					// finish
					isPingFinish = true;
					// An IP-address URL has no host to resolve, so dns gets empty fields and ping
					// gets the list as it stands, keeping both keys non-null for isTrackInfoEnd.
					Map<String, String> pingMap = new HashMap<String, String>();
					pingMap.put("dns", "");
					pingMap.put("host", "");
					properties.put("dns", pingMap);
					MsgLoger.w(TAG, "finish:" + JsonUtil.objetcToJson(pingList));
					properties.put("ping", pingList);
					gatherTrackInfoFinish();
				}					
			}
		}).start();
		
	}
	
	/**
	 * Same flow as the single-URL form, except that the timed request is a JSON POST of json to
	 * domainUrl instead of an image fetch.
	 */
	public synchronized void gatherInfo(final String domainUrl, final String json, OnTrackReportListener listener){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				TrackReportUtil.this.listener = listener;
				properties = new ConcurrentHashMap<String, Object>();
				isTrackInfoFinish = false;
				getNetIp();
				jsonPost(domainUrl, json);
				if(isDomainUrl(domainUrl)){
					String host = domainUrl.substring(domainUrl.indexOf("//")+2, domainUrl.length());
					host = host.indexOf("/")>0?host.substring(0, host.indexOf("/")):host;
					MsgLoger.w(TAG, host);
		            pingUrl = host;
		            
		            ping(pingUrl);
				}else{
					// finish
					isPingFinish = true;
					Map<String, String> pingMap = new HashMap<String, String>();
					pingMap.put("dns", "");
					pingMap.put("host", "");
					properties.put("dns", pingMap);
					MsgLoger.w(TAG, "ping data:" + JsonUtil.objetcToJson(pingList));
					properties.put("ping", pingList);
					gatherTrackInfoFinish();
				}
									
			}
		}).start();
		
	}
	
	// Returns false when the url contains an IPv4 address, true otherwise.
	public static boolean isDomainUrl(String domainUrl){
		// The pattern is compiled from the public static string on each call, so a reassigned
		// PATTERN_IP takes effect on the next call.
		Pattern p = Pattern.compile(PATTERN_IP);
		Matcher matcher = p.matcher(domainUrl);
		if(matcher.find()){
            MsgLoger.d(TAG, "url is ip");
            return false;
        }
		// Both outcomes of this second match return true; a match only adds a log line.
		matcher = Pattern.compile(PATTERN_L2DOMAIN).matcher(domainUrl);
		if(matcher.find()){
			MsgLoger.d(TAG, "url is area");
			matcher.group();
			return true;
		}else{
			return true;
		}
	}
	
	private synchronized void gatherTrackInfoFinish(){
		// The flag check and the set run under the method's lock, so two steps finishing together
		// cannot both call onFinish.
		if(!isTrackInfoFinish && isTrackInfoEnd()){
			isTrackInfoFinish = true;
			MsgLoger.e(TAG, "properties:" + JsonUtil.objetcToJson(properties));
			listener.onFinish(properties);
		}		
	}
	
	/**
	 * The report is complete only when all four keys are non-null. Each async step calls
	 * gatherTrackInfoFinish, so whichever step stores its key last fires onFinish, once per run.
	 */
	private boolean isTrackInfoEnd(){
		if(properties == null){
			return false;
		}
		
		if(properties.get("ping") == null){
			return false;
		}

		if(properties.get("download") == null){
			return false;
		}

		if(properties.get("dns") == null){
			return false;
		}

		if(properties.get("ip") == null){
			return false;
		}
		return true;		
	}
	 
	/**
	 * The task pings the pingUrl field, not this argument, so callers set pingUrl first, as
	 * gatherInfo does.
	 */
	public void ping(String ip){
		isPingFinish = false;
		myTask = new Ping();
	    myTask.execute(ip);
	}
	 
	/**
	 * Destroys any running ping process and cancels the task created by the latest ping call.
	 */
	public void stop(){
		myTask.stop();
	}
	 
	/**
	 * Runs the system ping on the AsyncTask background thread and passes its whole output to
	 * pingFinish in one call.
	 */
	protected class Ping extends AsyncTask<String, Void, Void> {
		Process mProcess;
		LineNumberReader mReader;
		PipedInputStream mPIn;
		PipedOutputStream mPOut;
		 
		@Override
		protected void onPreExecute() {
			// The pipe pair is created here and closed after the ping output is handled; if
			// connecting them fails, the task is cancelled.
			mPOut = new PipedOutputStream();
			try {
				mPIn = new PipedInputStream(mPOut);
				mReader = new LineNumberReader(new InputStreamReader(mPIn));
	    	} catch (IOException e) {
	    		MsgLoger.w(TAG, e.getMessage());
	    		cancel(true);
	    	}
		}
	    	 
		public void stop(){
			if(mProcess!=null){
				mProcess.destroy();
			}
			cancel(true);
		}


		@Override
		protected Void doInBackground(String... args) {
			try {
				// Sends three echo requests with stderr merged into stdout, so an unknown-host
				// error arrives through the same reader.
				mProcess = new ProcessBuilder().command("ping", "-c", "3", pingUrl).redirectErrorStream(true).start();
		    	DataOutputStream outputStream = new DataOutputStream(mProcess.getOutputStream()); 
		        // The process takes no input, so its stdin is closed right away.
		        outputStream.close();
		           
		        BufferedReader reader=new BufferedReader(new InputStreamReader(mProcess.getInputStream()));
		        String result = null;
		        StringBuffer strSb = new StringBuffer();
		        
		        // Blocks until ping exits and closes its output; lines are joined with newlines.
		        while( (result=reader.readLine()) != null ) 
		        {
		            strSb.append(result + "\n");
		            System.out.println(result);

		        	MsgLoger.d(TAG,result);
		        }
		        pingFinish(strSb.toString());
		    	
		    	mPOut.close();
		    	mPIn.close();
		    	mProcess.destroy();
		    	mProcess = null;
		    	// Cancels this task from inside doInBackground once the result has been stored.
		    	stop();
			} catch (IOException e) {
				// Starting the process or reading its output failed; dns is marked unknown and
				// ping set to an empty string so the report can still complete.
				isPingFinish = true;
				Map<String, String> pingMap = new HashMap<String, String>();
				pingMap.put("dns", "unknown");
				pingMap.put("host", pingUrl);
				properties.put("dns", pingMap);
				properties.put("ping", "");
				gatherTrackInfoFinish();
			}finally{
				if(mProcess!=null){
					mProcess.destroy();
				}
		    	mProcess = null;				
			}
	    	 
			return null;
		}
	    	 
	    protected void onProgressUpdate(Void... values) {
	    }
	}
	 
	private void pingFinish(String result){
		MsgLoger.d(TAG, "pingresult:"+result);
		// With stderr merged, an unresolvable host shows up as output starting with this text; the
		// report then carries the raw output string instead of a list.
		if(result == null || result.startsWith("ping: unknown host")){
			// finish
			isPingFinish = true;
			Map<String, String> pingMap = new HashMap<String, String>();
			pingMap.put("dns", "unknown");
			pingMap.put("host", pingUrl);
			properties.put("dns", pingMap);
			MsgLoger.w(TAG, "finish:" + JsonUtil.objetcToJson(pingList));
			properties.put("ping", "" + result);
			gatherTrackInfoFinish();			
		}else{
			pingList.add(result);
			MsgLoger.d(TAG, result);
			int start = result.indexOf("(");
			int end = result.indexOf(")");
			// Only the first result after ping resets the flag is stored, and the list is cleared
			// so it holds just this run's output.
			if(!isPingFinish){
				isPingFinish = true;
				pingList.clear();
				pingList.add(result);
				Map<String, String> pingMap = new HashMap<String, String>();
				if(end>0){
					pingMap.put("dns", result.substring(start+1, end));
				}else{
					pingMap.put("dns", "");
				}
				
				pingMap.put("host", pingUrl);
				properties.put("dns", pingMap);
				MsgLoger.w(TAG, "ping finish:" + JsonUtil.objetcToJson(pingList));
				properties.put("ping", pingList);
				gatherTrackInfoFinish();
			}
		}
	}
	
	
	 
	/**
	 * Times the POST from this call to the callback; status is the integer 200 on a response and
	 * the string -1 on an error, both stored under download.
	 */
	public void jsonPost(final String url, final String json) {
		final long startTime = System.currentTimeMillis();
		final Map<String, Object> load = new HashMap<String, Object>();
		HttpRequest.getInstances().postJsonRequest(url, json, new HttpListener() {
			
			@Override
			public void onResponse(JSONObject response) {
				Log.d(TAG, "onResponse "+response);
				load.put("url", url);
				load.put("status", 200);
				load.put("timeDiff", "" + (System.currentTimeMillis() - startTime));
				MsgLoger.d(TAG, "load image finish");
				properties.put("download", load);
				gatherTrackInfoFinish();
				
			}
			
			@Override
			public void onErrorResponse(String error) {
				Log.d(TAG, "onErrorResponse "+error);
				load.put("url", url);
				load.put("status", "" + -1);
				load.put("timeDiff", "" + (System.currentTimeMillis() - startTime));
				MsgLoger.d(TAG, "load image finish");
				properties.put("download", load);
				gatherTrackInfoFinish();
			}
		});		
				
	}
    
    /**
     * Only URLs ending in .png, .jpg or jpeg, checked case-insensitively, are fetched; anything
     * else, including null or empty, gets a download entry with status -1 and timeDiff 0.
     */
    public void loadImage(final String url){
    	if(TextUtils.isEmpty(url) ||
    			!(url.toLowerCase().endsWith(".png") || url.toLowerCase().endsWith(".jpg") || url.toLowerCase().endsWith("jpeg"))){
    		Map<String, String> load = new HashMap<String, String>();
    		load.put("url", "" + url);
    		load.put("status", "" + -1);
    		load.put("timeDiff", "" + 0);
    		Log.d(TAG, load.get("timeDiff"));
    		MsgLoger.d(TAG, "load image finish");
    		properties.put("download", load);
    		// This branch stores its entry without calling gatherTrackInfoFinish, so completion
    		// waits for a later call from another step.
    		return;
    	}
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				Map<String, String> load = new HashMap<String, String>();
				long startTime = System.currentTimeMillis();
				HttpURLConnection conn = null;
				try {
					// Only the response code is read and the body is not, so timeDiff covers the
					// connection and the response headers.
					conn = (HttpURLConnection) new URL(url).openConnection();
					
					int responseCode = conn.getResponseCode();
					
					load.put("url", url);
					load.put("status", "" + responseCode);
		    		load.put("timeDiff", "" + (System.currentTimeMillis() - startTime));
		    		MsgLoger.d(TAG, "load image finish");
		    		properties.put("download", load);
		    		gatherTrackInfoFinish();
				} catch (Exception e) {
					MsgLoger.w(TAG, e);
					e.printStackTrace();
					load.put("url", url);
					load.put("status", "" + -1);
		    		load.put("timeDiff", "" + (System.currentTimeMillis() - startTime));
		    		Log.d(TAG, load.get("timeDiff"));
		    		MsgLoger.d(TAG, "load image finish");
		    		properties.put("download", load);
		    		gatherTrackInfoFinish();
				}finally{
					if(conn!=null)conn.disconnect();
				}
								
			}
		}).start();	
    }    
    
    /**
     * The response body becomes the ip value, with its lines joined and no separator between them.
     */
    public void getNetIp(){
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				InputStream is = null;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(ipUrl).openConnection();
					int code = conn.getResponseCode();
					if(code == 200){
						is = conn.getInputStream();
						BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
						StringBuilder data = new StringBuilder();
						String temp = null;
						while((temp = br.readLine())!= null){
							data.append(temp);
						}
						MsgLoger.d(TAG, "net ip finish");
						properties.put("ip", data.toString());
						gatherTrackInfoFinish();
					}else{
						// A non-200 answer stores an empty string rather than leaving ip absent,
						// since isTrackInfoEnd needs the key present.
						properties.put("ip", "");
						gatherTrackInfoFinish();
					}
				} catch (Exception e) {
					MsgLoger.w(TAG, e.getMessage());
					e.printStackTrace();
					MsgLoger.d(TAG, "net ip finish");
					properties.put("ip", "");
					gatherTrackInfoFinish();
				}finally{
					try {
						if(is!=null) is.close();
						if(conn!=null) conn.disconnect();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
			}
		}).start();	
    }
    
    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or an empty
     * string when none is found or the interfaces cannot be listed.
     */
    public String getLocalIpAddress() { 
	   try { 
	    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
	    en.hasMoreElements();){ 
	     NetworkInterface intf = en.nextElement(); 
	     for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();){ 
	      InetAddress inetAddress = enumIpAddr.nextElement(); 
	      if(!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address)
	      {
	       return inetAddress.getHostAddress().toString(); 
	      }
	     }
	    }
	   }
	   catch (SocketException ex){ 
	    ex.printStackTrace();
	   } 
	   return "";
	}
}
