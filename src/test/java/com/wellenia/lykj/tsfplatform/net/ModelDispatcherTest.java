package com.wellenia.lykj.tsfplatform.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.wellenia.lykj.tsfplatform.StandInTest;
import com.wellenia.lykj.tsfplatform.api.GatewayApi;
import com.wellenia.lykj.tsfplatform.cache.ModelDispatcher;
import com.wellenia.lykj.tsfplatform.model.BannerListResponse;
import com.wellenia.lykj.tsfplatform.model2.BaseModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

/**
 * One request the app's way: ModelDispatcher → CacheLoader → HttpExecutor, sent through the tsf.server setting to a
 * tiny local server whose answer each test chooses; the parsed model (or null on failure) comes back in onModel.
 */
public class ModelDispatcherTest extends StandInTest {

    private HttpServer httpServer;
    private String answer;
    private String seenQuery;

    private int gotTag = -1;
    private BaseModel gotModel;
    private boolean called;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back below for the tsf.server value.
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        httpServer.createContext("/", exchange -> {
            // The handler records path and query so a test can check which gateway URL the app
            // built; answer must be set before send, as the handler encodes it for every request.
            seenQuery = exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery();
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        httpServer.start();
        System.setProperty("tsf.server", "http://127.0.0.1:" + httpServer.getAddress().getPort());
    }

    @After
    public void stopServer() {
        httpServer.stop(0);
        System.setProperty("tsf.server", server.baseUrl());
    }

    private void send(int tag) {
        ModelDispatcher.enqueue(tag, GatewayApi.requestAppImage(), (flag, model) -> {
            gotTag = flag;
            gotModel = model;
            called = true;
            return false;
        });
        waitUntil(() -> called);
    }

    @Test
    public void answerComesBackAsModel() {
        answer = "{\"status\":1,\"message\":\"ok\",\"data\":[{\"title\":\"招聘会\",\"img\":\"http://h/1.png\"}]}";
        send(7);
        assertEquals(7, gotTag);
        BannerListResponse banners = (BannerListResponse) gotModel;
        assertEquals(1, banners.status);
        assertEquals("招聘会", banners.data.get(0).title);
        // The given gateway URL is kept; only scheme, host and port were pointed at the local server.
        assertTrue(seenQuery, seenQuery.startsWith("/api/index.php?"));
        assertTrue(seenQuery, seenQuery.contains("a=app_img_show"));
    }

    @Test
    public void badJsonGivesNullModel() {
        // An HTML error page cannot be parsed as the banner JSON, so the model comes back null
        // while the tag still arrives.
        answer = "<html>502 Bad Gateway</html>";
        send(3);
        assertEquals(3, gotTag);
        assertNull(gotModel);
    }

    @Test
    public void noAnswerGivesNullModel() throws Exception {
        int closedPort;
        // Opening and at once closing a socket yields a port with nothing listening, so the
        // request fails to connect and the callback gets a null model.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        // stopServer restores the shared server's URL after this test too.
        System.setProperty("tsf.server", "http://127.0.0.1:" + closedPort);
        send(4);
        assertEquals(4, gotTag);
        assertNull(gotModel);
    }
}
