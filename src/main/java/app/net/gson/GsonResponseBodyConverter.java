package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.text.Charsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter {
    public final TypeAdapter<T> adapter;
    public final Gson gson;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object value) throws IOException {
        ResponseBody body = (ResponseBody) value;
        // Reuse the body's cached reader, creating it on first use.
        ResponseBody.BomAwareReader reader = body.a_9;
        if (reader == null) {
            MediaType contentType;
            Charset charset;
            reader = new ResponseBody.BomAwareReader(body.c(),
                    (charset = (contentType = body.b()) == null ? null : contentType.charset(Charsets.UTF_8)) == null
                            ? Charsets.UTF_8
                            : charset);
            body.a_9 = reader;
        }
        JsonReader jsonReader = new JsonReader(reader);
        jsonReader.setLenient(this.gson.k);
        Object result;
        try {
            result = this.adapter.read(jsonReader);
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            body.close();
        }
        return result;
    }
}
