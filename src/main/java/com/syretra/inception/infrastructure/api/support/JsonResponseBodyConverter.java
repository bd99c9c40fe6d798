/*
 * A Retrofit converter that reads a whole response body as text, parses it into a JSONObject and
 * returns it as T, so it suits only calls whose declared result is JSONObject.
 */
package com.syretra.inception.infrastructure.api.support;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Converter;

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    @Override
    public T convert(ResponseBody value) throws IOException {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(value.string());
        } catch (JSONException e) {
            // Wrapping the parse error as an IOException lets Retrofit report malformed bodies,
            // such as a top-level JSON array, through its normal failure path.
            throw new IOException(e);
        }
        return (T)jsonObject;
    }
}
