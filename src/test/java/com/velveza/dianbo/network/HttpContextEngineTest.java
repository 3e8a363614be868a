/*
 * The test starts a JDK HttpServer on a free local port. For every request it records the
 * X-DB-Token header. It answers paths ending in "/ok" with code 0 and all other paths with code 7
 * and message "bad". The call helper sends a GET through HttpContextEngine and turns whichever
 * callback runs into a string: "suc:code", "fai:code:message" or "err:errorcode".
 */
package com.velveza.dianbo.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.tools.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Every request carries the stored token as X-DB-Token, and BaseHttpCallback splits
 * the envelope into onSuc (code 0) and onFai (any other code).
 */
@RunWith(RobolectricTestRunner.class)
public class HttpContextEngineTest {

    private HttpServer server;
    /**
     * volatile because the server's handler thread writes it and the test thread reads it after
     * the call.
     */
    private volatile String token;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            token = exchange.getRequestHeaders().getFirst("X-DB-Token");
            String body = exchange.getRequestURI().getPath().endsWith("/ok")
                    ? "{\"code\":0,\"message\":\"ok\"}" : "{\"code\":7,\"message\":\"bad\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The declared length is the UTF-8 byte count of the body, which is what the response
            // must carry.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
        // The test expects this stored value to appear as the request's X-DB-Token header.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "ACCESS_TOKEN", "tok-42");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String call(String path) throws InterruptedException {
        final StringBuilder result = new StringBuilder();
        HttpContextEngine.getRequest(this, base + path, new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuc(int httpcode, int code, BaseResponse data) {
                result.append("suc:").append(code);
            }

            @Override
            public void onFai(int httpcode, int code, String message) {
                result.append("fai:").append(code).append(':').append(message);
            }

            @Override
            public void onError(int errorcode) {
                result.append("err:").append(errorcode);
            }
        });
        // Up to 500 rounds of 10 ms, about 5 seconds; each round idles the main looper so that
        // callbacks posted to it run. If none arrives, an empty string comes back and the
        // assertion fails.
        for (int i = 0; i < 500 && result.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.toString();
    }

    @Test
    public void codeZeroIsSuccessAndTokenIsSent() throws Exception {
        assertEquals("suc:0", call("/app/ok"));
        assertEquals("tok-42", token);
    }

    @Test
    public void otherCodeIsBusinessFailureWithServerMessage() throws Exception {
        assertEquals("fai:7:bad", call("/app/fail"));
    }
}
