/*
 * Part of the stand-in back end for the app (not the real service): one request, with its
 * parameters merged from the query string and the body (JSON object, url-encoded form or
 * multipart form; multipart files are kept apart).
 */
package stubserver;

import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Request {

    /** A file part of a multipart body. */
    public static final class UploadedFile {
        public final String fieldName;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        UploadedFile(String fieldName, String fileName, String contentType, byte[] bytes) {
            this.fieldName = fieldName;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final String method;
    private final String host;
    private final String path;
    private final String contentType;
    private final byte[] body;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, UploadedFile> files = new LinkedHashMap<>();

    private Request(String method, String host, String path, String contentType, byte[] body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.contentType = contentType == null ? "" : contentType;
        this.body = body;
    }

    static Request read(HttpExchange ex) throws IOException {
        String host = ex.getRequestURI().getHost();
        if (host == null) {
            host = ex.getRequestHeaders().getFirst("Host");
        }
        Request req = new Request(ex.getRequestMethod(), host, ex.getRequestURI().getPath(),
                ex.getRequestHeaders().getFirst("Content-Type"), StandInServer.readAll(ex.getRequestBody()));
        req.parseForm(ex.getRequestURI().getRawQuery());
        req.parseBody();
        return req;
    }

    /** Builds a request directly (e.g. to call a handler without HTTP). */
    public static Request of(String method, String path, Map<String, ?> params) {
        Request req = new Request(method, null, path, "", new byte[0]);
        if (params != null) {
            req.params.putAll(params);
        }
        return req;
    }

    private void parseBody() {
        if (body.length == 0) {
            return;
        }
        String type = contentType.toLowerCase(Locale.ROOT);
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            parseMultipart();
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(text);
        } else if (type.contains("json") || text.trim().startsWith("{")) {
            try {
                Map<String, Object> json = Json.parseObject(text);
                if (json != null) {
                    params.putAll(json);
                }
            } catch (JsonParseException | IllegalStateException e) {
                parseForm(text);
            }
        } else if (text.contains("=")) {
            parseForm(text);
        }
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.put(name, value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart() {
        String boundary = null;
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLineBreak(start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(start, end);
            pos = next;
        }
    }

    private int skipLineBreak(int i) {
        if (i < body.length && body[i] == '\r') {
            i++;
        }
        if (i < body.length && body[i] == '\n') {
            i++;
        }
        return i;
    }

    private void readPart(int start, int end) {
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int headerEnd = indexOf(body, sep, start);
        int dataStart = headerEnd + 4;
        if (headerEnd < 0 || headerEnd > end) {
            sep = "\n\n".getBytes(StandardCharsets.ISO_8859_1);
            headerEnd = indexOf(body, sep, start);
            dataStart = headerEnd + 2;
            if (headerEnd < 0 || headerEnd > end) {
                return;
            }
        }
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String fileName = null;
        String type = "application/octet-stream";
        for (String line : headers.split("\r?\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                fileName = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring("content-type:".length()).trim();
            }
        }
        if (name == null) {
            return;
        }
        byte[] data = new byte[Math.max(0, end - dataStart)];
        System.arraycopy(body, dataStart, data, 0, data.length);
        if (fileName != null) {
            files.put(name, new UploadedFile(name, fileName, type, data));
        } else {
            params.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String header, String attr) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith(attr + "=")) {
                String v = p.substring(attr.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- accessors ----------------------------------------------------------------------

    public String method() {
        return method;
    }

    /** The host the app addressed (from the absolute URI or the Host header). */
    public String host() {
        return host;
    }

    public String path() {
        return path;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public Map<String, Object> params() {
        return Collections.unmodifiableMap(params);
    }

    public Map<String, UploadedFile> files() {
        return Collections.unmodifiableMap(files);
    }

    public boolean has(String name) {
        return params.containsKey(name) && params.get(name) != null;
    }

    public Object get(String name) {
        return params.get(name);
    }

    /** The parameter as text (whole numbers without ".0"), or null when absent. */
    public String str(String name) {
        return Json.text(params.get(name));
    }

    /** The parameter as text, trimmed, or "" when absent. */
    public String text(String name) {
        String s = str(name);
        return s == null ? "" : s.trim();
    }

    /** The parameter as an int (JSON number or numeric text), or def when absent or not a number. */
    public int integer(String name, int def) {
        return Json.toInt(params.get(name), def);
    }

    public double number(String name, double def) {
        return Json.toDouble(params.get(name), def);
    }

    /** The parameter as a JSON object: a nested object, or a form field holding JSON text. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> object(String name) {
        Object v = params.get(name);
        if (v instanceof Map) {
            return (Map<String, Object>) v;
        }
        if (v instanceof String && !((String) v).trim().isEmpty()) {
            return Json.parseObject((String) v);
        }
        return null;
    }

    /** The parameter as a JSON array: a nested array, or a form field holding JSON text. */
    @SuppressWarnings("unchecked")
    public List<Object> list(String name) {
        Object v = params.get(name);
        if (v instanceof List) {
            return (List<Object>) v;
        }
        if (v instanceof String && !((String) v).trim().isEmpty()) {
            return Json.parseArray((String) v);
        }
        return new ArrayList<>();
    }
}
