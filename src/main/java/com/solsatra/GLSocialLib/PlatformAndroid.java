/*
 * Fetches the body of a URL with an HTTP GET and returns it as a byte array, or null on failure.
 * The work runs in a Callable on a freshly created single-thread executor. GetDataFromURL blocks
 * on the Future until that task finishes, so the caller's thread waits for the whole download.
 * When the server sends a Content-Length, the task reads exactly that many bytes. Otherwise it
 * reads 4096-byte chunks into a growing buffer until the stream ends.
 */
package com.solsatra.GLSocialLib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PlatformAndroid {

    /**
     * Declared native, so it must be bound from a loaded native library; calling it before that
     * throws UnsatisfiedLinkError.
     */
    public static native void nativeInit();
    
    /**
     * Returns null for a malformed URL, a non-HTTP connection, any status other than 200, a
     * timeout, an IOException while reading, or any exception raised through the executor.
     */
    public static byte[] GetDataFromURL (final String url)
    {
        Callable<byte[]> task = new Callable<byte[]>() {
            @Override
            public byte[] call() {
                ConsoleAndroidGLSocialLib.Log_Debug("PlatformAndroid: Downloading data from url: " + url);
                
                URL u = null;
                
                try
                {
                    u = new URL(url);
                }
                catch (Exception e)
                {
                    return null;
                }
                URLConnection urlConnection = null;
                
                try
                {
                    urlConnection = u.openConnection();
                }
                catch (Exception e)
                {
                    return null;
                }
                
                // HttpsURLConnection extends HttpURLConnection, so both http and https pass; other
                // schemes, such as file:, are rejected here.
                if((urlConnection instanceof HttpURLConnection) == false)
                {
                    ConsoleAndroidGLSocialLib.Log_Major_Error("PlatformAndroid: Unable to open connection");
                    return null;
                }
                HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
				
				InputStream in;
				int contentLength;
				try
                {
                    httpURLConnection.setAllowUserInteraction(false);
                    httpURLConnection.setInstanceFollowRedirects(true);
                    httpURLConnection.setRequestMethod("GET");
                    // Both timeouts are in milliseconds, so connecting and each blocking read may
                    // wait up to 15 seconds before an exception ends the download.
                    httpURLConnection.setConnectTimeout(15000);
                    httpURLConnection.setReadTimeout(15000);
                    httpURLConnection.connect();
                    
                    int responseCode = httpURLConnection.getResponseCode();
                    // Redirects are followed first, so the final status is what gets checked; any
                    // code but 200, including other 2xx codes, is turned into an exception so that
                    // it shares the catch below.
                    if (responseCode != HttpURLConnection.HTTP_OK)
                    {
                        ConsoleAndroidGLSocialLib.Log_Debug("PlatformAndroidL: response code diff than ok: " + responseCode);
                        throw new Exception();
                    }
                    
                    in = httpURLConnection.getInputStream();
                    // getContentLength returns -1 when the header is absent or too large for an
                    // int, which selects the chunked branch below.
                    contentLength = httpURLConnection.getContentLength();
                }
                catch (Exception e)
                {
                    ConsoleAndroidGLSocialLib.Log_Major_Error("PlatformAndroid: Unable to get input stream from URL. Exception: " + e.toString());
                    in = null;
                    // A null stream sends control past the reading code to the final return null.
                    contentLength = 0;
                }
                
                if (in != null)
                {
                    byte[] data = null;
                    // Example: Content-Length 10000 allocates exactly 10000 bytes. A length of 0
                    // gives an empty array, because the first read asks for 0 bytes, returns 0 and
                    // ends the loop.
                    if(contentLength >= 0)
                    {
                        data = new byte[contentLength];
                        int bytesRead = 0;
                        int offset = 0;
                        do
                        {
                            try
                            {
                                bytesRead = in.read(data, offset, contentLength - offset);
                            }
                            catch (IOException e)
                            {
                                httpURLConnection.disconnect();
                                return null;
                            }
                            // read returns -1 at end of stream; that, or 0, stops the loop even if
                            // offset has not reached contentLength.
                            if (bytesRead <= 0)
                            {
                                break;
                            }
                            offset += bytesRead;
                        }
                        while(offset < contentLength);
                    }
                    else // if the content length is not valid, try to read buffer by buffer
                    {
                        final int bufferSize = 4096;
                        byte[] buffer = new byte[bufferSize];
                        int bytesRead;
                        ByteArrayOutputStream output;
                        
                        output = new ByteArrayOutputStream();
                        while(true)
                        {
                            try {
                                // read blocks until some data arrives, until end of stream (-1),
                                // or until the read timeout, which surfaces as an IOException.
                                bytesRead = in.read(buffer);
                                if(bytesRead <= 0)
                                {
                                    data = output.toByteArray();
                                    break;
                                }
                                
                                output.write(buffer, 0, bytesRead);
                            } catch (IOException e)
                            {
                                // Breaking here leaves data null, so the method returns null even
                                // when some bytes were already buffered.
                                break;
                            }
                        }
                    }
                    
                    httpURLConnection.disconnect();
                    return data;
                }
                
                return null;
            }
        };
        
        try
        {
            // A new executor is created per call; shutting it down right after submit still lets
            // the queued task run, and its thread exits afterwards.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<byte[]> future = executor.submit(task);
            executor.shutdown();
            // get blocks until call returns; an exception thrown inside call arrives wrapped in
            // ExecutionException and becomes null below.
            return future.get();
        }
        catch (Exception e) {
            return null;
        }
    }
}
