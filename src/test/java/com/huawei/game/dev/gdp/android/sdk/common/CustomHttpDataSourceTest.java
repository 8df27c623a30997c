/*
 * Checks the forum video data source end to end against MockWebServer: the first request is
 * redirected and the second serves the body. The test opens the source, drains it with a small
 * buffer and closes it. It then inspects the listener events and the headers of the request that
 * followed the redirect.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The video player's data source fetches a video with the forum's referer and user agent.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomHttpDataSourceTest {
    @Test
    public void sourceSendsRefererAndUserAgentAndTellsTheListener() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The first answer redirects, so the headers checked later are the ones sent after
            // following it.
            server.enqueue(new MockResponse().setResponseCode(302).setHeader("Location", "/video.mp4"));
            server.enqueue(new MockResponse().setBody("video-bytes"));
            // Port 0 picks any free port on loopback.
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            List<String> transfers = new ArrayList<>();
            TransferListener listener = new TransferListener() {
                @Override
                public void onTransferStart(HttpDataSource source, DataSpec dataSpec, boolean isNetwork) {
                    transfers.add("start");
                }

                @Override
                public void onTransferEnd(HttpDataSource source, DataSpec dataSpec, boolean isNetwork) {
                    transfers.add("end");
                }
            };
            // On top of the constructor's referer and user agent, setDefaultRequestProperties adds
            // one extra header, checked below.
            HttpDataSource.BaseFactory factory = new CustomHttpDataSourceFactory("https://forum.example/post/1",
                    "ForumPlayer/1.0", listener, 2000, 2000, false).setDefaultRequestProperties(Map.of("X-Trace", "7"));
            HttpDataSource source = factory.createDataSource();
            // open returns the body length: "video-bytes" is 11 bytes.
            assertEquals(11, source.open(new DataSpec(Uri.parse(server.url("/v").toString()))));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // A 4-byte buffer forces several reads of 4, 4 and 3 bytes before read returns -1.
            byte[] buffer = new byte[4];
            for (int n; (n = source.read(buffer, 0, buffer.length)) != -1; ) {
                body.write(buffer, 0, n);
            }
            source.close();
            assertEquals("video-bytes", body.toString("UTF-8"));
            // Exactly one start and one end are reported, even across the redirect.
            assertEquals(List.of("start", "end"), transfers);
            // Drops the first recorded request, the one answered with 302.
            server.takeRequest();
            RecordedRequest request = server.takeRequest();
            assertEquals("/video.mp4", request.getPath());
            assertEquals("https://forum.example/post/1", request.getHeader("Referer"));
            assertEquals("ForumPlayer/1.0", request.getHeader("User-Agent"));
            // Default properties also reach the redirected request.
            assertEquals("7", request.getHeader("X-Trace"));
        }
    }
}
