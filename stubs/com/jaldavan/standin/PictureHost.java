/*
 * Stand-in for the image host the travel service's pictures live on (splash ads, banners), which
 * cannot be had here. A small HTTP server on this machine's loopback address, on a daemon thread,
 * that answers GET /picture/{width}x{height}/{rrggbb}.png with a PNG of that size in that one
 * colour, and GET /picture/kept/{id}.png with a picture it was given to keep (an uploaded avatar).
 * Started on first use; AccountRoutes hands out its addresses.
 */
package com.jaldavan.standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

final class PictureHost {
    private static final Pattern PICTURE = Pattern.compile("/picture/(\\d+)x(\\d+)/([0-9a-fA-F]{6})\\.png");
    private static final Pattern KEPT = Pattern.compile("/picture/kept/([0-9a-f-]+)\\.png");
    private static final Map<String, byte[]> kept = new ConcurrentHashMap<>();
    private static HttpServer server;

    private PictureHost() {
    }

    /** The address of a picture of this size and colour. */
    static String url(int width, int height, String rrggbb) throws IOException {
        return host() + "/picture/" + width + "x" + height + "/" + rrggbb + ".png";
    }

    /** Keeps a picture and gives its address. */
    static String keep(byte[] picture) throws IOException {
        String id = UUID.randomUUID().toString();
        kept.put(id, picture);
        return host() + "/picture/kept/" + id + ".png";
    }

    private static synchronized String host() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/picture/", PictureHost::serve);
            server.setExecutor(command -> {
                Thread thread = new Thread(command, "picture-host");
                thread.setDaemon(true);
                thread.start();
            });
            // The server's own dispatcher thread takes the daemon state of the thread that starts it.
            Thread starter = new Thread(server::start, "picture-host-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        return "http://localhost:" + server.getAddress().getPort();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Matcher keptOne = KEPT.matcher(exchange.getRequestURI().getPath());
        if (keptOne.matches() && kept.containsKey(keptOne.group(1))) {
            send(exchange, kept.get(keptOne.group(1)));
            return;
        }
        Matcher matcher = PICTURE.matcher(exchange.getRequestURI().getPath());
        if (!matcher.matches()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        BufferedImage image = new BufferedImage(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(Integer.parseInt(matcher.group(3), 16)));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, png.toByteArray());
    }

    private static void send(HttpExchange exchange, byte[] png) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        OutputStream out = exchange.getResponseBody();
        out.write(png);
        out.close();
    }
}
