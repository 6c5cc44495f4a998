/*
 * Stand-in for the link-lookup server (see StandInServer): GET /links?url=PAGE fetches PAGE and
 * answers {"links":[{"type":"mp4","quality":"SD"|"HD","url":...}]} for the video links it holds:
 * the src of each <video> and <source> tag, resolved against the page, quality HD when the tag's
 * label (or data-quality) says HD, else SD. No url: 400; page not fetched: 502; no links: 404
 * (the app then reads the page's og:video itself).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.net.URLDecoder;

class LinkLookup implements HttpHandler {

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
        Document document;
        try {
            document = Jsoup.connect(page).get();
        } catch (IOException | IllegalArgumentException e) {
            StandInServer.send(exchange, 502, "{\"error\":\"page not fetched\"}");
            return;
        }
        JsonArray links = new JsonArray();
        for (Element tag : document.select("video[src], source[src]")) {
            String label = tag.hasAttr("label") ? tag.attr("label") : tag.attr("data-quality");
            JsonObject link = new JsonObject();
            link.addProperty("type", "mp4");
            link.addProperty("quality", label.toUpperCase().startsWith("HD") ? "HD" : "SD");
            link.addProperty("url", tag.absUrl("src"));
            links.add(link);
        }
        JsonObject answer = new JsonObject();
        answer.add("links", links);
        StandInServer.send(exchange, links.size() == 0 ? 404 : 200, answer.toString());
    }
}
