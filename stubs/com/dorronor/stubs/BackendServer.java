package com.dorronor.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the app's backend, which is not part of this code: a small HTTP server on loopback
 * answering POST client/member/addr/index with the requested page of the saved addresses in a JSON
 * file (stubs/addresses.json, or the one named at start). Without a token it answers a non-zero
 * error. Alone: java com.dorronor.stubs.BackendServer PORT [FILE]
 */
public class BackendServer {
    static final int PAGE_SIZE = 10;

    public static HttpServer start(int port, String file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/client/member/addr/index", exchange -> {
            JsonObject reply = new JsonObject();
            String token = exchange.getRequestHeaders().getFirst("token");
            if (token == null || token.isEmpty()) {
                reply.addProperty("error", 101);
                reply.addProperty("message", "请先登录");
            } else {
                JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                int page = Integer.parseInt(request.get("page").getAsString());
                JsonArray all = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonArray();
                JsonArray items = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                    items.add(all.get(i));
                }
                JsonObject data = new JsonObject();
                data.add("items", items);
                reply.addProperty("error", 0);
                reply.addProperty("message", "success");
                reply.add("data", data);
            }
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/addresses.json");
    }
}
