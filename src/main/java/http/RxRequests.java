/*
 * Every request goes through send. It opens an HttpURLConnection, writes the optional headers and
 * an optional URL-encoded form, and checks the status. It then reads the body as UTF-8 and keeps
 * the first value of each response header, disconnecting at the end. post and postParams emit the
 * body together with the headers, while getString keeps only the body. Single.fromCallable defers
 * the work, so nothing is sent until subscription, and each subscription sends again.
 */
package http;

import android.util.Pair;

import api.ThirdLoginParams;
import io.reactivex.Single;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Server requests as RxJava Singles. The request runs when the Single is subscribed, on the subscribing thread
 * unless the caller picks a scheduler. A POST answers the body with the response headers; a status of 400 or
 * more fails the Single with an IOException.
 */
public final class RxRequests {

    private RxRequests() {
    }

    /** POSTs the map as a form to the URL. */
    public static Single<Pair<String, Map<String, String>>> post(String url, Map<String, String> params) {
        return Single.fromCallable(() -> send("POST", url, params, null));
    }

    /** POSTs the request's parameters to its own URL. */
    public static Single<Pair<String, Map<String, String>>> postParams(ThirdLoginParams request) {
        return post(request.getUrl(), request.getParams());
    }

    /** GETs the URL, with the given request headers (none when null), and answers the body. */
    public static Single<String> getString(String url, Map<String, String> headers) {
        // first drops the response headers.
        return Single.fromCallable(() -> send("GET", url, null, headers).first);
    }

    private static Pair<String, Map<String, String>> send(String method, String url, Map<String, String> form,
                                                          Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            // Caller headers are set first, so for a form post the Content-Type set below replaces
            // any the caller gave.
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (form != null) {
                // Encoding comes before setDoOutput and getOutputStream, so an encoding failure
                // throws before anything is sent.
                byte[] body = encode(form).getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // getResponseCode sends the request if it has not gone yet and blocks until the status
            // arrives.
            int status = connection.getResponseCode();
            // Checked before getInputStream, so any status from 400 up fails with one message
            // form, such as "HTTP 404 from" followed by the URL.
            if (status >= 400) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = read(in);
            }
            Map<String, String> responseHeaders = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The status line comes back under a null key and is skipped, as are headers with
                // no values.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    // Only the first value of a repeated header is kept; several Set-Cookie lines,
                    // for example, yield just one.
                    responseHeaders.put(header.getKey(), header.getValue().get(0));
                }
            }
            return new Pair<>(body, responseHeaders);
        } finally {
            // Runs on success and on every failure path, including the status check.
            connection.disconnect();
        }
    }

    private static String encode(Map<String, String> form) throws IOException {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            // Null values are left out entirely rather than sent empty; for example, {a=1, b=null}
            // gives "a=1".
            if (entry.getValue() == null) {
                continue;
            }
            // The separator goes only between pairs, so the body never starts with '&'.
            if (text.length() > 0) {
                text.append('&');
            }
            // URLEncoder uses form encoding, so a space becomes '+'.
            text.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return text.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 8 KB chunks until end of stream. Decoding happens once at the end, so a
        // multi-byte character split across chunks stays intact.
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
