/*
 * Checks PlatformAndroid.GetDataFromURL against a local HTTP server. It must return the full body
 * whether or not a length is sent, and null for a 404, a malformed URL or a non-HTTP scheme.
 */
package com.solsatra.GLSocialLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class PlatformAndroidTest {
    private final byte[] body = new byte[5000];
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        // Byte i holds i mod 256 as a signed byte (index 300 gives 44), so a dropped or misplaced
        // chunk changes the array.
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        // Port 0 lets the system pick a free port, and url reads back the real one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // A length of 0 makes the server send the body chunked with no length header. /missing
            // still writes a body, but with status 404.
            ex.sendResponseHeaders(path.equals("/missing") ? 404 : 200, path.equals("/chunked") ? 0 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void downloadsTheWholeBodyWithAndWithoutContentLength() {
        assertArrayEquals(body, PlatformAndroid.GetDataFromURL(url("/sized")));
        assertArrayEquals(body, PlatformAndroid.GetDataFromURL(url("/chunked")));
    }

    @Test
    public void notFoundBadUrlAndNonHttpSchemeGiveNull() {
        assertNull(PlatformAndroid.GetDataFromURL(url("/missing")));
        assertNull(PlatformAndroid.GetDataFromURL("not a url"));
        assertNull(PlatformAndroid.GetDataFromURL("file:///nonexistent"));
    }
}
