package sdk.base.core.network.https.converter;

import java.io.IOException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Converts a value from one form to another: a request object to a body, or a body to a response object.
 */
public interface Converter<F, T> {
    T convert(F value) throws IOException;

    /**
     * Supplies the request and response converters.
     */
    abstract class ConverterFactory {
        public <F> Converter<F, RequestBody> requestBodyConverter() {
            return null;
        }

        public <T> Converter<ResponseBody, T> responseBodyConverter(Class<T> type) {
            return null;
        }
    }
}
