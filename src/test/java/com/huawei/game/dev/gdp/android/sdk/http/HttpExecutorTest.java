package com.huawei.game.dev.gdp.android.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.game.dev.gdp.android.sdk.annotation.RequestField;
import com.huawei.hmf.tasks.Task;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Forum requests built from request beans and run by the HTTP executor against a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpExecutorTest {
    private final MockWebServer server = new MockWebServer();

    /** A forum request with a nested bean. */
    public static class ReplyRequest extends RequestBean {
        @RequestField
        private long topicId = 42;

        /**
         * Sent under the key text rather than the field name content.
         */
        @RequestField("text")
        private String content = "a b&c";

        /**
         * Sent in full, but written as **** when the body is generated for logging.
         */
        @RequestField(privacy = true)
        private String accessToken = "secret";

        /**
         * Sent as a nested JSON object, or as its URL-encoded JSON inside a form body, and logged
         * as a single *.
         */
        @RequestField(print = false)
        private Device device = new Device();

        /**
         * Left null and absent from every expected body, so null fields are not sent.
         */
        @RequestField
        private String unset;

        /**
         * Not annotated, so it appears in none of the expected bodies.
         */
        private String notAField = "x";
    }

    /** The nested bean. */
    public static class Device extends JsonBean {
        @RequestField
        private List<Integer> sizes = List.of(1, 2);

        /**
         * Sent as false even though it is never set.
         */
        @RequestField
        private boolean tablet;
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and server.url then gives the full address.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void jsonRequestRunsAsyncAndFormRequestRunsSync() throws Exception {
        // Responses are served in queue order: the first answers the JSON call, the second the
        // form call.
        server.enqueue(new MockResponse().setBody("{\"rtnCode\":0}").setHeader("X-Id", "1"));
        server.enqueue(new MockResponse().setBody("ok"));
        ReplyRequest bean = new ReplyRequest();
        bean.setUrl(server.url("/forum/reply").toString());
        // No content type is set on the bean yet, and the request goes out as application/json.
        Task<HttpResponse> task = HttpExecutor.execute(new HttpRequest("POST", bean).addHeader("X-Client", "forum"));
        HttpResponse response = await(task);
        assertEquals(200, response.getCode());
        assertEquals("{\"rtnCode\":0}", response.getBody());
        assertEquals("1", response.getHeader("X-Id"));
        RecordedRequest json = server.takeRequest();
        assertEquals("forum", json.getHeader("X-Client"));
        assertTrue(json.getHeader("Content-Type").startsWith("application/json"));
        assertEquals("{\"topicId\":42,\"text\":\"a b&c\",\"accessToken\":\"secret\","
                + "\"device\":{\"sizes\":[1,2],\"tablet\":false}}", json.getBody().readUtf8());

        // Only the content type changes on the same bean, so the form body carries the same
        // values.
        bean.setReqContentType(RequestBean.ContentType.FORM);
        assertEquals("ok", HttpExecutor.executeSync(new HttpRequest("POST", bean)).getBody());
        // Sorted by field name (content before device), sent under the transfer key.
        assertEquals("accessToken=secret&text=a+b%26c&device=%7B%22sizes%22%3A%5B1%2C2%5D%2C%22tablet%22%3Afalse%7D"
                + "&topicId=42", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void logMasksPrivateAndUnprintableFields() throws Exception {
        ReplyRequest bean = new ReplyRequest();
        // Passing true asks for the masked form used in logs.
        assertEquals("{\"topicId\":42,\"text\":\"a b&c\",\"accessToken\":\"****\",\"device\":\"*\"}",
                RequestBean.genBody(bean, true));
        bean.setReqContentType(RequestBean.ContentType.FORM);
        HttpExecutor.logRequest(bean, "reply", "/forum/reply");
        assertTrue(ShadowLog.getLogsForTag("HttpExecutor").get(0).msg
                .endsWith("body:accessToken=****&text=a+b%26c&device=*&topicId=42"));
    }

    @Test
    public void failingRequestsFailTheirTask() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        HttpException notFound = failure(HttpExecutor.execute(new HttpRequest("GET", server.url("/none").toString())));
        assertEquals(404, notFound.errorCode);
        String closed = server.url("/gone").toString();
        // The URL is taken before shutdown, so the next request goes to a port that is no longer
        // served and fails with ERROR_NETWORK.
        server.shutdown();
        assertEquals(HttpClient.ERROR_NETWORK, failure(HttpExecutor.execute(new HttpRequest("GET", closed))).errorCode);
        try {
            HttpExecutor.executeSync(new HttpRequest("GET", "not a url"));
            fail();
        } catch (HttpException e) {
            assertEquals(HttpClient.ERROR_NETWORK, e.errorCode);
        }
        // A request the client cannot even build fails its task instead of leaving it pending.
        Task<HttpResponse> broken = HttpExecutor.execute(new HttpRequest(null, closed));
        await(broken);
        assertTrue(broken.getException() instanceof NullPointerException);
    }

    private static HttpException failure(Task<HttpResponse> task) throws InterruptedException {
        await(task);
        return (HttpException) task.getException();
    }

    private static HttpResponse await(Task<HttpResponse> task) throws InterruptedException {
        // Polls every 10 ms and fails the test with "timed out" after 10 s.
        long end = System.currentTimeMillis() + 10_000;
        while (!task.isComplete()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        return task.getResult();
    }
}
