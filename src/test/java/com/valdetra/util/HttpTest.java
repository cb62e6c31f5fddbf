/*
 * Tests the Http helpers and App's getHtml against a JDK HttpServer on a local port. Because the
 * server echoes the method, the raw request URI and the body, each assertion shows exactly how
 * parameters were encoded and whether they travelled in the query or the body. The same test also
 * checks myParseInt's fallback to zero and how a drawable name maps to its resource id.
 */
package com.valdetra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.iflytek.amap.assist.R;
import com.iflytek.app.App;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private HttpServer server;
    private String base;

    /** Answers each request with its method, query and body, on two lines; /missing answers 404. */
    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound,
        // so tests never clash over a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                byte[] page = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n" + body)
                        .getBytes(StandardCharsets.UTF_8);
                // The length is the echoed page's byte count, which is never zero because the
                // method name is always included.
                exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, page.length);
                exchange.getResponseBody().write(page);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // stop(0) closes at once without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void getWithQueryAndPostFormReadThePage() throws IOException {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("a", "1"));
        params.add(new BasicNameValuePair("b", "2"));

        // For GET the parameters are appended to the path in list order, after a '?'.
        assertEquals("GET /page?a=1&b=2\n", Http.toString(base + "/page", params, Http.METHOD_GET));
        // A value with a space, '&', '=' and Chinese text stays one pair.
        ArrayList<BasicNameValuePair> query = new ArrayList<BasicNameValuePair>();
        query.add(new BasicNameValuePair("q", "西湖 a&b=c"));
        // Form encoding turns the space into '+', '&' into %26 and '=' into %3D, and writes the
        // Chinese text as percent-encoded UTF-8 bytes, so the server still sees a single pair.
        assertEquals("GET /page?q=%E8%A5%BF%E6%B9%96+a%26b%3Dc\n", Http.toString(base + "/page", query, Http.METHOD_GET));
        // For POST the same pairs go in the body and the path has no query.
        assertEquals("POST /page\na=1&b=2", new String(Http.getBytes(base + "/page", params, Http.METHOD_POST), StandardCharsets.UTF_8));
        // Null parameters give a bare path with no '?', and a 404 gives null.
        assertEquals("GET /page\n", Http.toString(base + "/page", null, Http.METHOD_GET));
        assertNull(Http.toString(base + "/missing", params, Http.METHOD_GET));
    }

    @Test
    public void getHtmlReadsThePageAndParseIntFallsBackToZero() {
        // getHtml sends the space as %20, not '+', and the single line the server sends comes back
        // ending in "\r\n" instead of "\n".
        assertEquals("GET /a%20b\r\n", App.getApp().getHtml(base + "/a b").toString());
        // On a 404 getHtml gives an empty result rather than null, since toString is called on it.
        assertEquals("", App.getApp().getHtml(base + "/missing").toString());

        assertEquals(12, App.myParseInt("12"));
        // Text that is not wholly a number, and null, both parse to 0.
        assertEquals(0, App.myParseInt("1x"));
        assertEquals(0, App.myParseInt(null));
        assertEquals(R.drawable.icon, App.getApp().getIdDrawable("icon"));
    }
}
