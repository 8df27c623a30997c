/*
 * Supplies the body converters for HTTP calls: outgoing objects are encoded by FormBodyConverter,
 * and response bodies are turned into the requested class by ResponseBodyConverter.
 */
package com.huawei.game.common.https.adapter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import sdk.base.core.network.https.converter.Converter;
import sdk.base.core.network.https.converter.FormBodyConverter;
import sdk.base.core.network.https.converter.ResponseBodyConverter;

public class JsonAdapterFactory extends Converter.ConverterFactory
{
    @Override
    public <F> Converter<F, RequestBody> requestBodyConverter()
    {
        // A new converter is made on each call; nothing is cached.
        return new FormBodyConverter<F>();
    }

    @Override
    public <T> Converter<ResponseBody, T> responseBodyConverter(Class<T> type)
    {
        return new ResponseBodyConverter<T>(type);
    }
}
