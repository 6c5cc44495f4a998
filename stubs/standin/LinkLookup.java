/*
 * Stand-in for the link-lookup server (see StandInServer): GET /links?url=PAGE fetches PAGE and
 * answers {"links":[{"type":"mp4","quality":"SD"|"HD","url":...}]} for the video links it holds:
 * the src of each <video> and <source> tag, resolved against the page, quality HD when the tag's
 * label (or data-quality) says HD, else SD. No url: 400; page not fetched: 502; no links: 404
 * (the app then reads the page's og:video itself).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LinkLookup implements HttpHandler {

    private static final Pattern VIDEO_TAG = Pattern.compile("<(?:video|source)\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern SRC = Pattern.compile("\\ssrc\\s*=\\s*[\"']([^\"']+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern HD = Pattern.compile("\\s(?:label|data-quality)\\s*=\\s*[\"']HD", Pattern.CASE_INSENSITIVE);

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String page = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String param : query == null ? new String[0] : query.split("&")) {
            if (param.startsWith("url=")) {
                page = URLDecoder.decode(param.substring(4), "UTF-8");
            }
        }
        if (page == null) {
            StandInServer.send(exchange, 400, "{\"error\":\"no url\"}");
            return;
        }
        String html;
        try {
            html = fetch(page);
        } catch (IOException e) {
            StandInServer.send(exchange, 502, "{\"error\":\"page not fetched\"}");
            return;
        }
        StringBuilder links = new StringBuilder();
        Matcher tag = VIDEO_TAG.matcher(html);
        while (tag.find()) {
            Matcher src = SRC.matcher(tag.group());
            if (src.find()) {
                String url = new URL(new URL(page), src.group(1).replace("&amp;", "&")).toString();
                String quality = HD.matcher(tag.group()).find() ? "HD" : "SD";
                links.append(links.length() == 0 ? "" : ",")
                        .append("{\"type\":\"mp4\",\"quality\":\"").append(quality)
                        .append("\",\"url\":\"").append(url.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}");
            }
        }
        StandInServer.send(exchange, links.length() == 0 ? 404 : 200, "{\"links\":[" + links + "]}");
    }

    private static String fetch(String page) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
