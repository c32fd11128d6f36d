/*
 * Part of ShopServer, the replacement for the shop's server: the app config (GET /config) and the
 * static documents the app opens in a WebView (GET /docs/{name}), from the data file's "config"
 * and "docs" sections.
 */
package com.zenvalix.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ContentApi {
    private ContentApi() { }

    /** {"data": {startPage, forceUpdateInfo, updateInfo, cookieInfo, config}}; "url"s become absolute on sending. */
    static Response config(Request request, ShopState state) {
        return Response.data(state.config());
    }

    /** A small HTML page with the document's title and paragraphs; "name" or "name.html". */
    static Response doc(Request request, ShopState state) {
        String name = request.param("name").replaceFirst("\\.html?$", "");
        JsonObject doc = state.doc(name);
        if (doc == null) throw new ApiError(404, "Nie znaleziono dokumentu: " + name);
        String title = doc.has("title") ? doc.get("title").getAsString() : name;
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html lang=\"pl\"><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(escape(title)).append("</title></head>\n<body>\n<h1>")
                .append(escape(title)).append("</h1>\n");
        if (doc.has("text")) {
            for (JsonElement p : doc.getAsJsonArray("text")) {
                String line = p.getAsString();
                html.append(line.startsWith("## ") ? "<h2>" + escape(line.substring(3)) + "</h2>\n"
                        : "<p>" + escape(line) + "</p>\n");
            }
        }
        return Response.html(html.append("</body></html>\n").toString());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
