/*
 * Serves the GeoNames searchJSON place search over local HTTP from a fixed place list. It returns
 * up to maxRows places whose names contain q, ignoring case, as a geonames array of name,
 * countryName, lat and lng.
 */
package geonames;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Small replacement for the GeoNames place search, which can't be reached from here. It answers
 * searchJSON (q, maxRows) from the place list below, matching names that contain the query.
 * Start: java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar geonames.GeoNamesStubServer 8095
 */
public class GeoNamesStubServer {

    private static final String[] PLACES = {
            "London|United Kingdom|51.50853|-0.12574",
            "Londonderry|United Kingdom|54.9981|-7.30934",
            "London|Canada|42.98339|-81.23304",
            "Berlin|Germany|52.52437|13.41053",
            "Paris|France|48.85341|2.3488",
            "Madrid|Spain|40.4165|-3.70256",
            "Rome|Italy|41.89193|12.51133",
            "Vienna|Austria|48.20849|16.37208",
            "Prague|Czechia|50.08804|14.42076",
            "New York City|United States|40.71427|-74.00597",
            "Los Angeles|United States|34.05223|-118.24368",
            "Chicago|United States|41.85003|-87.65005",
            "Tokyo|Japan|35.6895|139.69171",
            "Sydney|Australia|-33.86785|151.20732",
            "São Paulo|Brazil|-23.5475|-46.63611",
    };

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/searchJSON", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = new HashMap<>();
                String raw = exchange.getRequestURI().getRawQuery();
                for (String pair : raw == null ? new String[0] : raw.split("&")) {
                    String[] keyValue = pair.split("=", 2);
                    query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
                }
                String q = query.containsKey("q") ? query.get("q").toLowerCase(Locale.ROOT) : "";
                // maxRows defaults to 10 here, unlike GeoNames, where the default is 100. The
                // username parameter that GeoNames requires is not checked.
                int maxRows = query.containsKey("maxRows") ? Integer.parseInt(query.get("maxRows")) : 10;
                List<Map<String, String>> found = new ArrayList<>();
                for (String place : PLACES) {
                    String[] fields = place.split("\\|");
                    if (!q.isEmpty() && fields[0].toLowerCase(Locale.ROOT).contains(q) && found.size() < maxRows) {
                        Map<String, String> result = new HashMap<>();
                        result.put("name", fields[0]);
                        result.put("countryName", fields[1]);
                        result.put("lat", fields[2]);
                        result.put("lng", fields[3]);
                        found.add(result);
                    }
                }
                Map<String, Object> answer = new HashMap<>();
                answer.put("geonames", found);
                byte[] body = new Gson().toJson(answer).getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8095;
        start(port);
        System.out.println("GeoNames stub listening on http://127.0.0.1:" + port + "/");
    }
}
