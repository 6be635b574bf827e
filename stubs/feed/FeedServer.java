/*
 * Stand-in for YouTube's channel video feed, which can't be reached here: a small HTTP server that
 * builds each channel's Atom feed from rows it is given, and serves a generated solid-colour PNG
 * as each video's thumbnail.
 *
 * Usage: FeedServer PORT DATA, where DATA is a file, or a folder of files, of tab-separated rows:
 * channel id, video id, title, description, published. The rows are read at each request.
 */
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class FeedServer implements HttpHandler {
    /** Videos a feed page holds. */
    public static final int PAGE_SIZE = 5;

    private static final Pattern FEED = Pattern.compile("/feeds/videos\\.xml\\?channel_id=([^&]+)(?:&page=(\\d+))?");
    private static final Pattern THUMB = Pattern.compile("/vi/([^/]+)/hqdefault\\.png");

    private final File data;

    private FeedServer(File data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    /** Serves the rows of data on localhost:port until stopped. */
    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new FeedServer(data));
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().toString();
        // Links in the feed are built from the request's Host header, so they point back at this
        // server rather than at YouTube.
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Matcher feed = FEED.matcher(path);
        Matcher thumb = THUMB.matcher(path);
        if (feed.matches()) {
            int page = feed.group(2) == null ? 1 : Integer.parseInt(feed.group(2));
            reply(exchange, "application/atom+xml", atom(base, feed.group(1), page).getBytes(StandardCharsets.UTF_8));
        } else if (thumb.matches()) {
            // Each thumbnail is a 160 by 90 PNG of one colour taken from the video id's hash,
            // while YouTube's hqdefault thumbnails are 480 by 360 JPEG images.
            BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((thumb.group(1).hashCode() & 0xff) / 255f, 0.6f, 0.8f);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            reply(exchange, "image/png", png.toByteArray());
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One page of the channel's feed, newest first, with a next link while rows remain. */
    private String atom(String base, String channelId, int page) throws IOException {
        List<String[]> videos = new ArrayList<>();
        File[] files = data.isDirectory() ? data.listFiles() : new File[] { data };
        for (File file : files) {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] row = line.split("\t");
                if (row.length == 5 && row[0].equals(channelId)) {
                    videos.add(row);
                }
            }
        }
        videos.sort(Comparator.comparing((String[] row) -> row[4]).reversed());

        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<feed xmlns=\"http://www.w3.org/2005/Atom\""
                + " xmlns:yt=\"http://www.youtube.com/xml/schemas/2015\" xmlns:media=\"http://search.yahoo.com/mrss/\">\n");
        xml.append(" <title>").append(escape(channelId)).append("</title>\n");
        // Pages of five, a page parameter and a rel=next link belong to this server only;
        // YouTube's channel feed lists its latest 15 videos in one response.
        if (page * PAGE_SIZE < videos.size()) {
            xml.append(" <link rel=\"next\" href=\"").append(escape(base + "/feeds/videos.xml?channel_id=" + channelId + "&page=" + (page + 1))).append("\"/>\n");
        }
        for (String[] row : videos.subList(Math.min((page - 1) * PAGE_SIZE, videos.size()), Math.min(page * PAGE_SIZE, videos.size()))) {
            xml.append(" <entry>\n  <yt:videoId>").append(escape(row[1])).append("</yt:videoId>\n")
                    .append("  <title>").append(escape(row[2])).append("</title>\n")
                    .append("  <published>").append(escape(row[4])).append("</published>\n")
                    .append("  <media:group>\n   <media:thumbnail url=\"").append(escape(base + "/vi/" + row[1] + "/hqdefault.png"))
                    .append("\" width=\"160\" height=\"90\"/>\n   <media:description>").append(escape(row[3]))
                    .append("</media:description>\n  </media:group>\n </entry>\n");
        }
        return xml.append("</feed>\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
