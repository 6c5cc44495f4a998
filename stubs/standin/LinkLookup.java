/*
 * Stand-in for the link-lookup server (see StandInServer): GET /links?url=PAGE fetches PAGE and
 * answers {"links":[{"type":"mp4","quality":"SD"|"HD","url":...}]} for the video links it holds.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

class LinkLookup implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StandInServer.send(exchange, 501, "{}");
    }
}
