/*
 * Stand-in for the media player library (ExoPlayer 2) upstream data sources: a source of data over HTTP
 * (HttpDataSource), its request properties and its factory.
 */

package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public interface HttpDataSource {
    /** Opens the source; gives the length of the data, or -1 when unknown. */
    long open(DataSpec dataSpec) throws IOException;

    /** Reads into the buffer; gives the number of bytes read, or -1 at the end of the data. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;

    void setRequestProperty(String name, String value);

    /** Request headers shared by the sources of a factory. */
    final class RequestProperties {
        private final Map<String, String> properties = new HashMap<>();

        public synchronized void set(Map<String, String> values) {
            properties.putAll(values);
        }

        public synchronized Map<String, String> getSnapshot() {
            return new HashMap<>(properties);
        }
    }

    /** Makes sources that all send the factory's default request properties. */
    abstract class BaseFactory {
        private final RequestProperties defaultRequestProperties = new RequestProperties();

        public final HttpDataSource createDataSource() {
            return createDataSourceInternal(defaultRequestProperties);
        }

        public final BaseFactory setDefaultRequestProperties(Map<String, String> properties) {
            defaultRequestProperties.set(properties);
            return this;
        }

        protected abstract HttpDataSource createDataSourceInternal(RequestProperties defaultRequestProperties);
    }
}
