/*
 * Checks the app's networking pieces. It covers the shared OkHttp client's timeouts and headers,
 * `OkHttpFactory.Builder`'s logging and SSL exception options, and the app's Gson handling of
 * `@Expose`. It also covers Retrofit's upload call against the server from `TestSupport`. `serve`
 * fits a root handler onto any `HttpServer`, including an `HttpsServer`; the handler records the
 * last request's headers and answers "ok". `get` makes one synchronous call through a given client
 * and returns the body.
 */
package com.valrono.status.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.valrono.status.TestSupport;
import com.valrono.status.TheVideoStatusApp;
import com.valrono.status.widget.BaseResponse;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NetworkBuildersTest extends TestSupport {

    /** A loopback server of the test's own that answers "ok" and keeps the last request's headers. */
    private static HttpServer serve(HttpServer server, Map<String, String> headers) {
        // Registered at "/", the handler receives every path on the server.
        server.createContext("/", exchange -> {
            // Cleared on each request, so the map holds only the latest request's headers.
            headers.clear();
            // Names are lowercased so lookups do not depend on header case, and only the first
            // value of each header is kept.
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
            // The declared length 2 must equal the bytes written next: "ok" is two bytes.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String get(OkHttpClient client, String url) throws Exception {
        // try-with-resources closes the response, which releases the connection even if reading
        // the body throws.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void theAppsClientSendsItsHeadersAndTimeouts() throws Exception {
        Map<String, String> headers = new ConcurrentHashMap<>();
        // Port 0 lets the system pick a free port; binding to loopback keeps the server local.
        HttpServer server = serve(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0), headers);
        try {
            OkHttpClient client = TheVideoStatusApp.getAppInstance().getOkHttpClient();
            // Both the read and connect timeouts are expected to be 60000 ms, that is 60 s.
            assertEquals(60000, client.readTimeoutMillis());
            assertEquals(60000, client.connectTimeoutMillis());
            get(client, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            // Even a plain GET with no body must carry these headers, so the app's client adds
            // them to every request.
            assertEquals("application/json", headers.get("content-type"));
            assertEquals("close", headers.get("connection"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void enableHttpLogLogsRequestsAndAnswersAtItsLevel() throws Exception {
        // At BODY level, the interceptor logs the request line and both bodies; the ids-list
        // answer's body contains the banner id checked below.
        OkHttpClient client = new OkHttpFactory.Builder().enableHttpLog(HttpLoggingInterceptor.Level.BODY).build();
        get(client, "http://status-api.example/public/index.php/api/ids-list");
        StringBuilder logged = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged.append(item.msg).append('\n');
        }
        // `ShadowLog` collects what went through `android.util.Log`, and "--> GET" followed by the
        // url is the interceptor's request line.
        assertTrue(logged.toString(), logged.toString().contains("--> GET http://status-api.example/public/index.php/api/ids-list"));
        assertTrue(logged.toString(), logged.toString().contains("stub-banner-unit"));
    }

    @Test
    public void addSslExceptionAcceptsAnUntrustedCertificateAndHost() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("self-signed.p12")) {
            // Loads the self-signed key and certificate from the test resources; the server
            // presents this certificate to clients.
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        // Only key managers are needed on the server side; null trust managers and random source
        // fall back to the defaults.
        context.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        serve(https, new ConcurrentHashMap<>());
        String url = "https://127.0.0.1:" + https.getAddress().getPort() + "/";
        try {
            try {
                get(new OkHttpFactory.Builder().build(), url);
                // Reaching `fail` means the plain builder accepted the self-signed certificate; an
                // `SSLException` is the expected outcome.
                fail("an untrusted certificate was accepted");
            } catch (SSLException expected) {
                // The plain client refuses it.
            }
            // The same request through a builder with `addSSLException` must complete and read the
            // server's "ok".
            assertEquals("ok", get(new OkHttpFactory.Builder().addSSLException().build(), url));
        } finally {
            https.stop(0);
        }
    }

    static class Exposed {
        @Expose
        String shown = "a";
        String hidden = "b";
    }

    @Test
    public void theAppsGsonReadsAndWritesOnlyExposedFields() {
        Gson gson = TheVideoStatusApp.getAppInstance().getGson();
        // Only the exposed field is written; "hidden" is left out of the JSON entirely.
        assertEquals("{\"shown\":\"a\"}", gson.toJson(new Exposed()));
        Exposed read = gson.fromJson("{\"shown\":\"x\",\"hidden\":\"y\"}", Exposed.class);
        assertEquals("x", read.shown);
        // Reading ignores "hidden": "y", so the field keeps its initial value "b".
        assertEquals("b", read.hidden);
    }

    @Test
    public void uploadVideoPostsItsBodyAndTheServerKeepsIt() throws Exception {
        byte[] video = {1, 2, 3, 4, 5};
        // `execute()` runs the call synchronously and returns the parsed body, whose status must
        // be true.
        BaseResponse answer = RetrofitClientFactory.get()
                .uploadVideo(RequestBody.create(MediaType.parse("video/mp4"), video)).execute().body();
        assertTrue(answer.getStatus());
        // The server keeps each upload's raw body, and the first one must be exactly these five
        // bytes.
        assertTrue(Arrays.equals(video, mServer.uploads.get(0)));
    }
}
