/*
 * Performs one HTTP or HTTPS GET and leaves the body as a string in response, with failed telling
 * callers whether it worked. run() picks a branch by the URL prefix and opens the connection
 * directly or through the carrier's proxy. It then sets device and carrier headers, logging each
 * one under requestTag, and treats any status other than 200 as failure. The body is copied into
 * memory in 16-byte reads and the response headers are logged. closeConnection() then releases the
 * stream and connection and clears running. The url field must be set before run() starts, since
 * the branch check reads it outside any try block.
 */
package com.solsatra.android.ANMP.GloftDLCN.GLUtils;

import android.os.Build;

import com.solsatra.android.ANMP.GloftDLCN.iab.IABLogging;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpConnection;

public final class HTTP implements Config, Runnable
{
	/**
	 * Chunk size for body reads; a 40-byte body arrives as reads of 16, 16 and 8 bytes, and then
	 * -1 ends the loop.
	 */
	private final int bufferSize = 16;
	/**
	 * Read by isHttps() before any try block, so a null value makes run() throw instead of setting
	 * failed.
	 */
	private String url;
	private Thread worker = null;
	private String requestTag = null;
	/**
	 * Only closeConnection() touches this; when it is non-null, the stream and the connection are
	 * each closed while holding its monitor.
	 */
	private HttpConnection apacheConnection = null;
	private HttpURLConnection httpConnection = null;
	private HttpsURLConnection httpsConnection = null;
	private InputStream inputStream = null;
	private OutputStream outputStream = null;
	/**
	 * Cleared on every exit path of run() and by closeConnection(); nothing shown sets it to true.
	 */
	boolean running = false;
	/**
	 * Reset to false at the start of each branch, and set to true on a non-200 status or on any
	 * caught exception.
	 */
	public boolean failed = false;
	/**
	 * Assigned only after a full 200 body has been read, so after a failure it keeps whatever
	 * value it held before.
	 */
	public String response;
	/**
	 * Static, so one value is shared by every instance; the x-up-subno header is sent only while
	 * it is non-null.
	 */
	public static String subNo = null;

	/**
	 * Matches "https" at the start of the URL, its scheme.
	 */
	private boolean isHttps()
	{
		String s = url;
		if(s.startsWith("https"))
			return true;
		else
			return false;
		
	}
	
	private void reset()
	{
		;
	}

	/**
	 * Can be called more than once: each close sits in its own try, so a null or already closed
	 * stream is absorbed.
	 */
	public void closeConnection()
	{
		if (apacheConnection!=null)
		{
			try
			{
				synchronized(apacheConnection)
				{
					inputStream.close();
				}
			}
			catch (Exception e){ }
			
			try
			{
				synchronized(apacheConnection)
				{
					apacheConnection.close();
				}
			}
			catch (Exception e) { }
		}
		try
		{
			// Closes the stream when there is no Apache connection; a null inputStream throws here
			// and the catch swallows it.
			inputStream.close();
		}
		catch (Exception e) { }
		// Only the plain connection is disconnected here; the HTTPS branch of run() disconnects
		// httpsConnection itself.
		if (httpConnection != null)
			httpConnection.disconnect();
		// After this, a later call skips the Apache block, and the next stream close becomes a
		// caught no-op.
		inputStream = null;
		apacheConnection = null;
		worker = null;
		System.gc();
		running = false;
	}
	/**
	 * Runs the whole request on the calling thread; the outcome is left in response and failed,
	 * not returned.
	 */
	@Override
	public void run()
	{
		
		if(!isHttps())
		{
			try
			{
	            failed = false;
	            Carrier carrier = XPlayer.getCarrier();
	            URL _url = null;
	    		// Keep-alive is turned off through a JVM-wide system property, so every later
	    		// connection in the process is affected, not only this one.
	    		System.setProperty("http.keepAlive", "false");
	            _url = new URL(url);
	            // When the carrier uses a proxy, its host is resolved first; a failed lookup
	            // throws UnknownHostException and reaches the -2 handler below.
	            URLConnection conn = carrier.useProxy() ? _url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getByName(carrier.getProxyHost()), carrier.getProxyPort()))) : _url.openConnection();
	           
	            // The cast expects a non-https URL to open an HttpURLConnection; any other
	            // connection type throws ClassCastException, which the generic catch turns into
	            // failed.
	            httpConnection = (HttpURLConnection)conn;
	            httpConnection.setRequestMethod("GET");
	            
	            httpConnection.setRequestProperty("Connection", "close");
	    		// Each header that is set is mirrored to the log with the same name and value
	    		// under requestTag, so the log shows what was sent.
	    		IABLogging.getInstance().logRequestHeader("Connection","close",requestTag);                
	    		
	    		                
	            httpConnection.setRequestProperty("User-Agent", XPlayer.getDevice().getUserAgent());   
	    		IABLogging.getInstance().logRequestHeader("User-Agent",XPlayer.getDevice().getUserAgent(),requestTag);
	            
	            if(subNo != null)
	            {
	    		    httpConnection.setRequestProperty("x-up-subno", subNo);
	    		    IABLogging.getInstance().logRequestHeader("x-up-subno",subNo,requestTag);
	            }
	            
	    		httpConnection.setRequestProperty("x-gl-d", SUtils.GetSerialKey());     	            	
	    		IABLogging.getInstance().logRequestHeader("x-gl-d",SUtils.GetSerialKey(),requestTag);
	    		
	            httpConnection.setRequestProperty("x-android-os-build-model", android.os.Build.MODEL);
	    		IABLogging.getInstance().logRequestHeader("x-android-os-build-model",android.os.Build.MODEL,requestTag);
	    		
	            httpConnection.setRequestProperty("x-up-gl-subno", XPlayer.getDevice().getLineNumber());
	    		IABLogging.getInstance().logRequestHeader("x-up-gl-subno",XPlayer.getDevice().getLineNumber(),requestTag);
	    		
	            httpConnection.setRequestProperty("x-up-gl-hdidfv", XPlayer.getDevice().getHDIDFV());
	    		IABLogging.getInstance().logRequestHeader("x-up-gl-hdidfv",XPlayer.getDevice().getHDIDFV(),requestTag);
	    		
	            httpConnection.setRequestProperty("x-up-gl-gldid", XPlayer.getDevice().getGLDID());
	    		IABLogging.getInstance().logRequestHeader("x-up-gl-gldid",XPlayer.getDevice().getGLDID(),requestTag);
	            
	            // This is a plain substring match, so the timestamp parameter can sit anywhere in
	            // the URL.
	            if (url.contains("gettimestamprequest=1"))
	            {
	            	httpConnection.setRequestProperty("time","1");
	            	IABLogging.getInstance().logRequestHeader("time","1",requestTag);
	            }
	        	
	            // Each of these three Config values is sent only when it is non-null; an unset
	            // value adds no header.
	            if (Config.callingLineId != null)
	            {
	                httpConnection.setRequestProperty("x-up-calling-line-id",Config.callingLineId);
	            	IABLogging.getInstance().logRequestHeader("x-up-calling-line-id",Config.callingLineId,requestTag);
	            }
	            
	            if (Config.upLink != null)
	            {
	            	httpConnection.setRequestProperty("x-up-uplink",Config.upLink);
	            	IABLogging.getInstance().logRequestHeader("x-up-uplink",Config.upLink,requestTag);
	            }
	            
	            if (Config.nokiaMsisdn != null)
	            {
	            	httpConnection.setRequestProperty("x-Nokia-MSISDN",Config.nokiaMsisdn);
	            	IABLogging.getInstance().logRequestHeader("x-Nokia-MSISDN",Config.nokiaMsisdn,requestTag);
	            }	            
	            
	        	if(requestTag != null)
	        		IABLogging.getInstance().log(3, 1, IABLogging.getInstance().requestSentMessage(requestTag));
	        	
            // getResponseCode() sends the request and blocks until the status arrives; anything
            // but exactly 200, including other 2xx codes, counts as failure.
            if (httpConnection.getResponseCode() != 200) 
            {
				IABLogging.getInstance().log (1,
											3,
											"F:/DML_Hotfix_UPD50/trunk/Externals/AndroidFrameWork/java/utils/HTTP.java[522]:"+"http Response code = "+httpConnection.getResponseCode());
                // The connection is released before failure is flagged and the method returns;
                // response is left untouched.
                closeConnection();
                failed = true;
                running = false;
				reset ();
                return;
            }

        	synchronized(httpConnection)
        	{
                inputStream = httpConnection.getInputStream();
        	}

            ByteArrayOutputStream ba = new ByteArrayOutputStream(); 
            byte[] buffer = new byte[bufferSize];
            int bytesRead = 0;

            // Reads until end of stream; read() may return fewer than 16 bytes, so only bytesRead
            // bytes of each chunk are written.
            while (bytesRead != -1)
            {
            	bytesRead = inputStream.read(buffer, 0, bufferSize);
                if (bytesRead != -1)
                {
                	ba.write(buffer, 0, bytesRead);
                }
            }
            //printing http response headers.
            Map<String, List<String>> map = httpConnection.getHeaderFields();
            // Headers are logged after the body is fully read, and logging them does not affect
            // response or failed.
            if (map != null)
            {
            	for(Map.Entry<String, List<String>> entry : map.entrySet())
	            {
	            	try 
	            	{
	            		// HttpURLConnection reports the status line under a null key, so that
	            		// entry is skipped.
	            		if ((entry.getKey()) == null) continue;
		            	Iterator<String> itr = entry.getValue().iterator();
		            	StringBuffer buf = new StringBuffer();
		            	// Multiple values are joined with single spaces, so ["a","b"] logs as "a
		            	// b"; an empty value list makes next() throw, and the catch skips just
		            	// that header.
		            	while(true)
		            	{
		            		buf.append(itr.next());
		            		if (!itr.hasNext()) break;
		            		buf.append(" ");
		            	}
		            	String key = entry.getKey().toString();
		            	String value = buf.toString();
		        	    IABLogging.getInstance().logResponseHeader(key,value,requestTag);
		            }
	            	catch (Exception e) {}
	            }
            }
            	
            // The bytes are decoded with the platform default charset, not with a charset taken
            // from the response headers.
            response = ba.toString();    
            if (requestTag != null)
            {
				// Response logging and finishRequest run only for requests that have a tag.
				IABLogging.getInstance().logResponse(response, requestTag);                        
				IABLogging.getInstance().log(3, 2, IABLogging.getInstance().replyReceivedMessage(requestTag));
				IABLogging.getInstance().log(3, 4, "F:/DML_Hotfix_UPD50/trunk/Externals/AndroidFrameWork/java/utils/HTTP.java[593]:" + requestTag +": "+IABLogging.getInstance().getElapsedSeconds(requestTag)+" seconds");
				IABLogging.getInstance().finishRequest(requestTag);			
            }
            }
			catch (SocketException e)
			{
				// DNS and socket failures also record error code -2 through XPlayer; the generic
				// catch below only sets failed.
				failed = true;
				running = false;
				XPlayer.setLastErrorMessage(-2);
			}
			catch (UnknownHostException e)
			{
				failed = true;
				running = false;
				XPlayer.setLastErrorMessage(-2);
			}
            catch (Exception e)
            {
                // Covers malformed URLs, cast failures and read errors; no error code is recorded
                // for these.
                failed = true;
                running = false;
            }			

		}
		else
		{	
        // Both properties are set before the try, so they stay changed even if the request then
        // fails.
        System.setProperty("https.keepAlive", "false");
        System.setProperty("http.keepAlive", "false");
	// These are system properties, not headers, but they are logged through the request-header
	// log.
	IABLogging.getInstance().logRequestHeader("https.keepAlive", "false", requestTag);
	IABLogging.getInstance().logRequestHeader("http.keepAlive", "false", requestTag);
        try
			{
	            failed = false;
	            Carrier carrier = XPlayer.getCarrier();
	            URL _url = null;
            _url = new URL(url);
            URLConnection conn = carrier.useProxy() ? _url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getByName(carrier.getProxyHost()), carrier.getProxyPort()))) : _url.openConnection();
           
	            httpsConnection = (HttpsURLConnection)conn;
	            httpsConnection.setRequestMethod("GET");

            // Build.VERSION.SDK holds the API level as a string; the Connection: close header is
            // left out only when it parses to 8.
            if(Integer.parseInt(Build.VERSION.SDK) != 8)
            {
            	httpsConnection.setRequestProperty("Connection", "close");      
	    			IABLogging.getInstance().logRequestHeader("Connection","close",requestTag);
            }
	                
	            httpsConnection.setRequestProperty("User-Agent", XPlayer.getDevice().getUserAgent());         		
	    		IABLogging.getInstance().logRequestHeader("User-Agent",XPlayer.getDevice().getUserAgent(),requestTag);
	            
	            
	            if(subNo != null)
	            {
                httpsConnection.setRequestProperty("x-up-subno", subNo);
	    		    IABLogging.getInstance().logRequestHeader("x-up-subno",subNo,requestTag);
	            }
	            
                httpsConnection.setRequestProperty("x-gl-d", SUtils.GetSerialKey());
	    		IABLogging.getInstance().logRequestHeader("x-gl-d",SUtils.GetSerialKey(),requestTag);
	    		
                httpsConnection.setRequestProperty("x-android-os-build-model", android.os.Build.MODEL);
	    		IABLogging.getInstance().logRequestHeader("x-android-os-build-model",android.os.Build.MODEL,requestTag);
	    		
                httpsConnection.setRequestProperty("x-up-gl-subno", XPlayer.getDevice().getLineNumber());
	    		IABLogging.getInstance().logRequestHeader("x-up-gl-subno",XPlayer.getDevice().getLineNumber(),requestTag);
	    		
                httpsConnection.setRequestProperty("x-up-gl-hdidfv", XPlayer.getDevice().getHDIDFV());                                		
	    		IABLogging.getInstance().logRequestHeader("x-up-gl-hdidfv",XPlayer.getDevice().getHDIDFV(),requestTag);
	    			
                httpsConnection.setRequestProperty("x-up-gl-gldid", XPlayer.getDevice().getGLDID());
	    		IABLogging.getInstance().logRequestHeader("x-up-gl-gldid",XPlayer.getDevice().getGLDID(),requestTag);
					
	            if (url.contains("gettimestamprequest=1"))
	            {
                httpsConnection.setRequestProperty("time","1");
	            	IABLogging.getInstance().logRequestHeader("time","1",requestTag);
	            }
	        	
	            if (Config.callingLineId != null)
	            {
                httpsConnection.setRequestProperty("x-up-calling-line-id",Config.callingLineId);
	            	IABLogging.getInstance().logRequestHeader("x-up-calling-line-id",Config.callingLineId,requestTag);
	            }
	            
	            if (Config.upLink != null)
	            {
                httpsConnection.setRequestProperty("x-up-uplink",Config.upLink);
	            	IABLogging.getInstance().logRequestHeader("x-up-uplink",Config.upLink,requestTag);
	            }
	            
	            if (Config.nokiaMsisdn != null)
	            {
                httpsConnection.setRequestProperty("x-Nokia-MSISDN",Config.nokiaMsisdn);
	            	IABLogging.getInstance().logRequestHeader("x-Nokia-MSISDN",Config.nokiaMsisdn,requestTag);
	            }
				
	        	if(requestTag != null)
	        		IABLogging.getInstance().log(3, 1, IABLogging.getInstance().requestSentMessage(requestTag));
	        	
            // Same rule as the plain branch: only a 200 status counts as success.
            if (httpsConnection.getResponseCode() != 200) 
            {
				IABLogging.getInstance().log (1,
											3,
											"F:/DML_Hotfix_UPD50/trunk/Externals/AndroidFrameWork/java/utils/HTTP.java[871]:"+"https Response code = "+httpsConnection.getResponseCode());
                   // The HTTPS connection has to be disconnected here, because closeConnection()
                   // only disconnects httpConnection.
                   httpsConnection.disconnect();
                   closeConnection();
                   failed = true;
                running = false;
				reset ();
                   return;
               }

            synchronized(httpsConnection)
        	{
                inputStream = httpsConnection.getInputStream();
        	}

               ByteArrayOutputStream ba = new ByteArrayOutputStream(); 
               byte[] buffer = new byte[bufferSize];
               int bytesRead = 0;

            while (bytesRead != -1)
               {
                           bytesRead = inputStream.read(buffer, 0, bufferSize);
                           if (bytesRead != -1)
                           {
                                   ba.write(buffer, 0, bytesRead);
                           }
               }
            //printing http response headers.
            Map<String, List<String>> map = httpsConnection.getHeaderFields();
            if (map != null)
            {
            	for(Map.Entry<String, List<String>> entry : map.entrySet())
	            {
	            	try 
	            	{
	            		if ((entry.getKey()) == null) continue;
		            	Iterator<String> itr = entry.getValue().iterator();
		            	StringBuffer buf = new StringBuffer();
		            	while(true)
		            	{
		            		buf.append(itr.next());
		            		if (!itr.hasNext()) break;
		            		buf.append(" ");
		            	}
		            	String key = entry.getKey().toString();
		            	String value = buf.toString();
		        	    IABLogging.getInstance().logResponseHeader(key,value,requestTag);
		            }
	            	catch (Exception e) {}
	            }
            }
               // Decoded with the platform default charset, as in the plain branch.
               response = ba.toString();
            if (requestTag != null)
            {
				IABLogging.getInstance().logResponse(response, requestTag);                        
				IABLogging.getInstance().log(3, 2, IABLogging.getInstance().replyReceivedMessage(requestTag));
				IABLogging.getInstance().log(3, 4, "F:/DML_Hotfix_UPD50/trunk/Externals/AndroidFrameWork/java/utils/HTTP.java[946]:" + requestTag +": "+IABLogging.getInstance().getElapsedSeconds(requestTag)+" seconds");
				IABLogging.getInstance().finishRequest(requestTag);				
            }
            
            String[] contentList = response.split("\n"); //Each result is delimited by a newline.
            for (int i = 0; i < contentList.length; i++) //Loop through each result.
            { 
	}
		}
		catch (SocketException e)
		{
			// Same error handling as the plain branch: network lookup and socket errors record -2.
			failed = true;
			running = false;
			XPlayer.setLastErrorMessage(-2);
		}
		catch (UnknownHostException e)
		{
			failed = true;
			running = false;
			XPlayer.setLastErrorMessage(-2);
		}
        catch (Exception e)
        {
          failed = true;
          running = false;
        }
          
        // Reached after success and after any caught exception, so the HTTPS connection is
        // disconnected on both paths.
        if (httpsConnection != null)
            httpsConnection.disconnect();
		}
		
        // Shared cleanup for both branches; on the plain branch this is where the disconnect
        // happens.
        closeConnection();    
        running = false;
		reset ();
        return;
	}

}
