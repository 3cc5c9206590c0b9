package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the movie site and the thumbnail site, which can't be had here. It serves the movies
 * of movies.tsv beside this file (no, date, name, url, detail, dur, category) and a thumbnail for each
 * video id of videos.txt. It takes requests by their absolute URL, as a proxy does: the app reaches it
 * with http.proxyHost=127.0.0.1 and http.proxyPort set to its port.
 * Run from the project folder: java stubs/site/MovieSite.java [port]
 */
public class MovieSite {
    static final int PAGE = 10;
    static final String[] KEYS = {"no", "date", "name", "url", "detail", "dur", "category"};

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("Movie site stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        List<String[]> movies = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/site/movies.tsv"))) {
            movies.add(line.split("\t"));
        }
        movies.sort(Comparator.comparingInt((String[] movie) -> Integer.parseInt(movie[0])).reversed());
        List<String> videos = Files.readAllLines(Paths.get("stubs/site/videos.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String[] path = uri.getPath().split("/");
            if ("img.youtube.com".equals(uri.getHost()) && path.length == 4 && videos.contains(path[2])) {
                send(exchange, 200, "image/jpeg", thumbnail(path[2]));
            } else if ("movies.example".equals(uri.getHost()) && path.length == 2) {
                send(exchange, 200, "text/html", list(movies, path[1], query(uri)));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    /**
     * get_all_movie.php: one page of the category's movies below "next", newest first.
     * newaddedmovie.php: all of the category's movies above "next", newest first.
     */
    static byte[] list(List<String[]> movies, String page, Map<String, String> query) {
        boolean newer = page.equals("newaddedmovie.php");
        int next = Integer.parseInt(query.get("next"));
        StringBuilder json = new StringBuilder();
        int count = 0;
        for (String[] movie : movies) {
            int no = Integer.parseInt(movie[0]);
            if (!movie[6].equals(query.get("category")) || (newer ? no <= next : no >= next)
                    || (!newer && count == PAGE)) {
                continue;
            }
            json.append(count++ == 0 ? "" : ",").append('{');
            for (int i = 0; i < KEYS.length; i++) {
                json.append(i == 0 ? "" : ",").append('"').append(KEYS[i]).append("\":\"")
                        .append(movie[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            }
            json.append('}');
        }
        String body = count == 0 ? "No entry found" : "{\"rajanr\":[" + json + "]}";
        return body.getBytes(StandardCharsets.UTF_8);
    }

    /** A 120x90 JPEG of one colour that the video id picks. */
    static byte[] thumbnail(String id) throws IOException {
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(id.hashCode() * 0.618f, 0.6f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    static Map<String, String> query(URI uri) {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(uri.getQuery()).split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? parts[1] : "");
        }
        return query;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getRequestBody().readAllBytes();
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
