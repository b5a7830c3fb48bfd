/*
 * Checks the HTTP layer of ConfigApi and UserLoginApi against a local HttpServer. Each test sets
 * reply, and if needed status, before the call. The single handler records the exchange and body
 * in volatile fields and writes the reply; the test thread reads those fields after the call
 * returns. Because http.proxyHost and http.proxyPort point at the server, requests for any named
 * host reach it, and the request URI it sees is the full absolute URL.
 */
package com.obdenia.mm.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.LoginContainerMode;
import com.oblatia.sdk.common.http.HttpResult;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The API classes against a loopback server that the JVM proxy setting puts in place of every
 * host they name.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    private HttpServer server;
    /**
     * Written on the server's thread and read by the test thread; volatile makes the latest values
     * visible across the two.
     */
    private volatile HttpExchange seen;
    private volatile String seenBody;
    /**
     * The response status and body for the next request. reply must be set before the call,
     * because the handler calls getBytes on it.
     */
    private volatile int status = 200;
    private volatile String reply;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, and the real port is later read from getAddress for
        // the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen = exchange;
            // The body is read fully before replying, so POST form data ends up in seenBody.
            seenBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // The exact length is given, so the client receives a fixed-length body with the
            // chosen status.
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // With a proxy set, the client sends its HTTP requests to the proxy with absolute URIs,
        // which is why the tests compare whole URLs.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        // Clears the proxy properties and stops the server with no delay, so later tests are not
        // routed to a dead port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void getSendsQueryAndHeadersAndParsesEnvelope() {
        reply = "{\"sign\":1,\"d\":[{\"attribute\":\"t1\",\"value\":\"abc\"}]}";

        HttpResult<HttpResponse<List<ConfigMode>>> result = new ConfigApi().initialize();

        assertEquals("GET", seen.getRequestMethod());
        assertEquals("http://app.service.example/config/initialize", seen.getRequestURI().toString());
        // The h header must be present and start with 0120. If it is missing, getFirst returns
        // null and the check fails with a NullPointerException.
        assertTrue(seen.getRequestHeaders().getFirst("h").startsWith("0120"));
        assertTrue(result.isSuccess());
        assertEquals(1, result.getResult().getSign());
        assertEquals("abc", ConfigMode.getAttribute(result.getResult().getD(), "t1"));
    }

    @Test
    public void postSendsFormBody() {
        reply = "{\"sign\":1,\"d\":{\"t\":\"token-1\"}}";

        HttpResult<HttpResponse<LoginContainerMode>> result = new UserLoginApi(RuntimeEnvironment.getApplication()).login("13800000000", "1234");

        assertEquals("POST", seen.getRequestMethod());
        assertEquals("http://user.clinic.example/user/login", seen.getRequestURI().toString());
        assertTrue(seen.getRequestHeaders().getFirst("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // The form fields are checked by substring, so their order in the body does not matter.
        assertTrue(seenBody.contains("phone=13800000000") && seenBody.contains("validate=1234"));
        assertEquals("token-1", result.getResult().getD().getT());
    }

    @Test
    public void failedStatusAndUnparsableBodyReachTheCatchBlocks() {
        // System.err is captured so the logged exceptions can be checked, and it is restored in
        // finally even if an assertion fails.
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream oldErr = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            status = 500;
            // A valid envelope with status 500 must still fail. Then status 200 with an HTML body
            // must fail and keep its exception in the result.
            reply = "{\"sign\":1,\"d\":[]}";
            HttpResult<HttpResponse<List<ConfigMode>>> failed = new ConfigApi().initialize();
            status = 200;
            reply = "<html>busy</html>";
            HttpResult<HttpResponse<List<ConfigMode>>> unparsable = new ConfigApi().initialize();

            assertFalse(failed.isSuccess());
            assertFalse(unparsable.isSuccess());
            assertNotNull(unparsable.getException());
        } finally {
            System.setErr(oldErr);
        }
        // Checked after System.err is restored: the captured output must name both the HTTP 500
        // exception and the parse exception.
        assertTrue(err.toString().contains("com.oblatia.sdk.common.exception.HttpException: HTTP 500"));
        assertTrue(err.toString().contains("com.oblatia.sdk.common.exception.ParseException"));
    }
}
