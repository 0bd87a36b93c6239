package com.talnerix.flavors.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the config and themes API at NetworkConstants.BASE_URL, which can't be had here. It
 * serves on loopback, from a data folder with one folder per package name:
 * GET ads?package_name=P answers P/ads.json (the AdsConfigResponse), GET themes?package_name=P
 * answers P/themes.json (the list of ThemeItem), and any other path the file under the data folder
 * (the images that the data names). "{base}" in the JSON stands for this server's own URL. What is
 * not in the data folder gets 404.
 */
public class ApiServer {

    private final HttpServer server;
    private final File data;

    public ApiServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        boolean api = path.equals("ads") || path.equals("themes");
        File file = api ? new File(new File(data, packageName(exchange.getRequestURI().getRawQuery())), path + ".json")
                : new File(data, path);
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            if (api) {
                body = new String(body, StandardCharsets.UTF_8).replace("{base}", getBaseUrl())
                        .getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", api ? "application/json; charset=utf-8" : "image/png");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
        }
        exchange.close();
    }

    private static String packageName(String query) throws IOException {
        if (query != null) {
            for (String parameter : query.split("&")) {
                if (parameter.startsWith("package_name=")) {
                    return URLDecoder.decode(parameter.substring("package_name=".length()), "UTF-8");
                }
            }
        }
        return "";
    }

    /**
     * Arguments: the port (8080 when left out) and the data folder (stubs/api/data).
     */
    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(new File(args.length > 1 ? args[1] : "stubs/api/data"),
                args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in serving " + server.data + " at " + server.getBaseUrl());
    }
}
