/*
 * Part of the stand-in for the app's backend (see StubServer): one request's parameters, read
 * from the query string, a url-encoded form body or a multipart body (whose file part "image" is
 * kept as bytes).
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds a name-to-value map for one request from the query string first and then the body, so a
 * body value replaces a query value of the same name. A url-encoded body is split like the query.
 * A multipart body is cut at its boundary: each plain part becomes a parameter, and the file part
 * named "image" goes to image and imageName. The accessors read that map; need and num throw
 * StubServer.Fail with status 400 on bad input.
 */
final class Req {
    private static final Pattern NAME = Pattern.compile("(?i);\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");

    final Map<String, String> params = new HashMap<>();
    /** The multipart part named "image", or null. */
    byte[] image;
    String imageName = "";

    Req(HttpExchange ex) throws IOException {
        parse(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        // With no Content-Type or an empty body, only the query parameters are kept.
        if (type == null || body.length == 0) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            // Each byte is read as one char so the percent escapes survive unchanged, and
            // URLDecoder then decodes them as UTF-8.
            parse(new String(body, StandardCharsets.ISO_8859_1));
        } else if (type.startsWith("multipart/")) {
            multipart(body, type);
        }
    }

    private void parse(String raw) throws UnsupportedEncodingException {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void multipart(byte[] body, String type) {
        // The boundary may be quoted and ends at a quote or a semicolon.
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!b.find()) throw new StubServer.Fail(400, "multipart 请求缺少 boundary");
        // delim is the whole separator, CRLF then "--" then the boundary: for boundary "X" it is 5
        // bytes long.
        byte[] delim = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        // the first delimiter may start the body, without the leading CRLF
        int at = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (at >= 0) {
            // at points at "--X", so start lands just past the boundary, on the CRLF that ends
            // that line (at+3 for "X"); a "--" there marks the closing delimiter instead.
            int start = at + delim.length - 2;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            // A part's content stops before the CRLF that precedes the next boundary, so that CRLF
            // is not part of the value.
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) throw new StubServer.Fail(400, "multipart 请求不完整");
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            Matcher name = NAME.matcher(headers), file = FILENAME.matcher(headers);
            if (name.find()) {
                // A file part with any other name is dropped, and a later "image" part replaces an
                // earlier one.
                if (file.find()) {
                    if (name.group(1).equals("image")) {
                        image = content;
                        imageName = file.group(1);
                    }
                } else {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            // Skipping the CRLF puts at back on the "--", the same place the first search found.
            at = next + 2;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    String get(String name) {
        String v = params.get(name);
        // A missing name reads as "", and has() is what tells a missing name from an empty one.
        return v == null ? "" : v;
    }

    boolean has(String name) {
        return params.containsKey(name);
    }

    /** A parameter that must be there and not empty. */
    String need(String name) {
        String v = get(name).trim();
        if (v.isEmpty()) throw new StubServer.Fail(400, "缺少参数 " + name);
        return v;
    }

    /**
     * A blank or missing value gives absent; " 7 " gives 7, and "a" fails with 400.
     */
    int num(String name, int absent) {
        String v = get(name).trim();
        if (v.isEmpty()) return absent;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(400, "参数 " + name + " 不是数字: " + v);
        }
    }

    boolean flag(String name) {
        String v = get(name);
        // Only an exact "true" or "1" counts, so "TRUE" and " 1" both give false.
        return v.equals("true") || v.equals("1");
    }
}
