/*
 * Part of the stand-in back end for the app (not the real service): what a handler answers
 * (status, content type, body), with factories for the reply shapes the app reads.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {

    private final int status;
    private final String contentType;
    private final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /**
     * The ASMX reply OKHttpManager.doPost reads: {"d":"&lt;inner JSON as a string&gt;"}. A String
     * inner value is taken as JSON text already.
     */
    public static Reply asmx(Object inner) {
        String innerJson = inner instanceof String ? (String) inner : Json.write(inner);
        Map<String, Object> outer = new LinkedHashMap<>();
        outer.put("d", innerJson);
        return json(outer);
    }

    /** A JSON body (PostUtil callers read it directly, e.g. {"flag":1,"data":{...}}). */
    public static Reply json(Object value) {
        return new Reply(200, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    public int status() {
        return status;
    }

    public String contentType() {
        return contentType;
    }

    public byte[] body() {
        return body;
    }

    /** The body as text (for tests and logs). */
    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
