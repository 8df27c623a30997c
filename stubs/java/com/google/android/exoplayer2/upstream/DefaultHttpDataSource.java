/*
 * Stand-in for the media player library (ExoPlayer 2) upstream data sources: the HttpURLConnection
 * source (DefaultHttpDataSource). It sends the user agent and request properties, follows redirects (across
 * http and https only when allowed) and tells its transfer listeners.
 */

package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches a URL over HttpURLConnection from its first byte to its last and sends no Range header,
 * since DataSpec here holds only a URI, unlike ExoPlayer, which requests the spec's position and
 * length.
 */
public class DefaultHttpDataSource implements HttpDataSource {
    private static final int MAX_REDIRECTS = 20;

    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;
    private final RequestProperties defaultRequestProperties;
    private final Map<String, String> requestProperties = new HashMap<>();
    private final List<TransferListener> listeners = new ArrayList<>();
    private HttpURLConnection connection;
    private InputStream input;
    private DataSpec dataSpec;

    public DefaultHttpDataSource(String userAgent, int connectTimeoutMillis, int readTimeoutMillis,
            boolean allowCrossProtocolRedirects, RequestProperties defaultRequestProperties) {
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
        this.defaultRequestProperties = defaultRequestProperties;
    }

    public void addTransferListener(TransferListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setRequestProperty(String name, String value) {
        requestProperties.put(name, value);
    }

    @Override
    public long open(DataSpec spec) throws IOException {
        dataSpec = spec;
        URL url = new URL(spec.uri.toString());
        for (int redirects = 0; redirects <= MAX_REDIRECTS; redirects++) {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(connectTimeoutMillis);
            connection.setReadTimeout(readTimeoutMillis);
            connection.setInstanceFollowRedirects(false);
            if (defaultRequestProperties != null) {
                defaultRequestProperties.getSnapshot().forEach(connection::setRequestProperty);
            }
            requestProperties.forEach(connection::setRequestProperty);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            // Any 3xx code that has a Location header is followed here, while ExoPlayer follows
            // only 300, 301, 302, 303, 307 and 308.
            if (code >= 300 && code < 400 && location != null) {
                connection.disconnect();
                URL next = new URL(url, location);
                if (!next.getProtocol().equals(url.getProtocol()) && !allowCrossProtocolRedirects) {
                    throw new IOException("Disallowed cross-protocol redirect (" + url.getProtocol() + " to "
                            + next.getProtocol() + ")");
                }
                url = next;
                continue;
            }
            if (code < 200 || code > 299) {
                connection.disconnect();
                // A plain IOException here, where ExoPlayer throws InvalidResponseCodeException,
                // which carries the response code and headers.
                throw new IOException("Response code: " + code);
            }
            input = connection.getInputStream();
            for (TransferListener listener : listeners) {
                listener.onTransferStart(this, spec, true);
            }
            return connection.getContentLengthLong();
        }
        throw new IOException("Too many redirects");
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = input.read(buffer, offset, length);
        if (read > 0) {
            for (TransferListener listener : listeners) {
                listener.onBytesTransferred(this, dataSpec, true, read);
            }
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        if (connection == null) {
            return;
        }
        try {
            if (input != null) {
                input.close();
            }
        } finally {
            connection.disconnect();
            connection = null;
            input = null;
            for (TransferListener listener : listeners) {
                listener.onTransferEnd(this, dataSpec, true);
            }
        }
    }
}
