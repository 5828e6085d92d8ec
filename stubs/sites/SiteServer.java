/*
 * Stand-in for the social sites the downloaders read (Instagram, Facebook, Like, Pinterest, Tumblr,
 * YouTube) and for the app's link-extract service (retrofit/ApiInterface), none of which is
 * reachable here. It serves, on 127.0.0.1 only:
 * - GET /media/NAME: the bytes of file NAME of the folder it is given, with Content-Length.
 * - GET /ANY/PATH/NAME: a page for file NAME, made from the file: og:type, og:image for an image;
 *   og:video, og:video:url, a video#videoPlayer and a source element for a video. Any path
 *   before the name is accepted, so a link can carry the site word the app checks for, e.g.
 *   /instagram/p/NAME or /tumblr.com/post/NAME.
 * - GET /ANY/PATH/USER where USER.jpg (.jpeg, .png, .webp) is in the folder: that picture's page,
 *   which like every image page carries the profile page's window._sharedData script
 *   (entry_data.ProfilePage[0].graphql.user.profile_pic_url_hd).
 * - POST /engine/socialdownload/extracttag with form field url: fetches that page (loopback hosts
 *   only), reads its og:video or og:image and answers PinterestRequest's JSON
 *   {"media":"video"|"image","downloadUrl":ADDRESS}, or {} when it finds none.
 * Start: java stubs/sites/SiteServer.java FOLDER PORT (port 0 picks a free one), or
 * java -cp target/classes sites.SiteServer FOLDER PORT once built; tests construct it in-process.
 */
package sites;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SiteServer {

    private static final List<String> VIDEO = Arrays.asList("mp4", "webm", "3gp", "mkv", "mov", "m4v");
    private static final List<String> PICTURE = Arrays.asList("jpg", "jpeg", "png", "webp");
    private static final Pattern META = Pattern.compile(
            "<meta property=\"(og:video|og:image)\" content=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final int MAX_BYTES = 1 << 20;
    private static final int TIMEOUT_MS = 5000;

    private final File dir;
    private final HttpServer server;
    private final ExecutorService pool;

    /** Starts serving folder dir on 127.0.0.1:port (0 for a free port). */
    public SiteServer(File dir, int port) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 16);
        // More than one thread: the extract call fetches a page from this same server.
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The server's address, e.g. http://127.0.0.1:8080, without a trailing slash. */
    public String getBase() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Address of the page of file name under the given path, e.g. page("pinterest/pin", "a.jpg"). */
    public String page(String path, String name) {
        return getBase() + "/" + path + "/" + encode(name);
    }

    public String media(String name) {
        return getBase() + "/media/" + encode(name);
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals("/engine/socialdownload/extracttag") && method.equals("POST")) {
                send(ex, 200, "application/json", extract(ex).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            File file = find(name);
            if (file == null || !(method.equals("GET") || method.equals("HEAD"))) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/media/" + file.getName())) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
                if (method.equals("HEAD")) {
                    ex.getResponseHeaders().set("Content-Length", String.valueOf(file.length()));
                    ex.sendResponseHeaders(200, -1);
                } else {
                    ex.sendResponseHeaders(200, file.length());
                    try (OutputStream out = ex.getResponseBody()) {
                        Files.copy(file.toPath(), out);
                    }
                }
            } else {
                send(ex, 200, "text/html; charset=utf-8", html(file).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /** The folder's file of that name, or for a bare user name its picture file; null if none. */
    private File find(String name) {
        String[] present = dir.list();
        if (present == null || name.isEmpty()) {
            return null;
        }
        List<String> files = Arrays.asList(present);
        if (files.contains(name) && new File(dir, name).isFile()) {
            return new File(dir, name);
        }
        for (String ext : PICTURE) {
            if (files.contains(name + "." + ext) && new File(dir, name + "." + ext).isFile()) {
                return new File(dir, name + "." + ext);
            }
        }
        return null;
    }

    private String html(File file) {
        String media = media(file.getName());
        StringBuilder head = new StringBuilder();
        StringBuilder body = new StringBuilder();
        if (VIDEO.contains(extension(file.getName()))) {
            head.append("<meta property=\"og:type\" content=\"video\">\n")
                    .append("<meta property=\"og:video\" content=\"").append(media).append("\">\n")
                    .append("<meta property=\"og:video:url\" content=\"").append(media).append("\">\n");
            body.append("<video id=\"videoPlayer\" src=\"").append(media).append("\" controls>")
                    .append("<source src=\"").append(media).append("\"></video>\n");
        } else {
            head.append("<meta property=\"og:type\" content=\"instapp:photo\">\n")
                    .append("<meta property=\"og:image\" content=\"").append(media).append("\">\n");
            // The profile reader drops the first 20 characters ("window._sharedData =") and every ';'.
            head.append("<script type=\"text/javascript\">window._sharedData = {\"entry_data\":{\"ProfilePage\":")
                    .append("[{\"graphql\":{\"user\":{\"profile_pic_url_hd\":\"").append(media)
                    .append("\"}}}]}};</script>\n");
            body.append("<img src=\"").append(media).append("\">\n");
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">\n<title>" + encode(file.getName())
                + "</title>\n" + head + "</head><body>\n" + body + "</body></html>\n";
    }

    /** Answers the link-extract call for the form field url. */
    private String extract(HttpExchange ex) {
        String page = null;
        try {
            String form = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
            for (String pair : form.split("&")) {
                if (pair.startsWith("url=")) {
                    page = URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
                }
            }
            if (page == null) {
                return "{}";
            }
            URL url = new URL(page);
            // Only this machine's own addresses, checked without a name lookup.
            if (!url.getHost().matches("localhost|127(\\.[0-9]+){3}|\\[::1\\]")) {
                System.err.println("SiteServer: not a loopback address: " + page);
                return "{}";
            }
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            String html;
            try (InputStream in = conn.getInputStream()) {
                html = new String(read(in), StandardCharsets.UTF_8);
            } finally {
                conn.disconnect();
            }
            Matcher m = META.matcher(html);
            String image = null;
            while (m.find()) {
                if (m.group(1).equalsIgnoreCase("og:video")) {
                    return json("video", m.group(2));
                }
                if (image == null) {
                    image = m.group(2);
                }
            }
            return image != null ? json("image", image) : "{}";
        } catch (IOException | IllegalArgumentException e) {
            System.err.println("SiteServer: extract failed for " + page + ": " + e);
            return "{}";
        }
    }

    private static String json(String media, String url) {
        return "{\"media\":\"" + media + "\",\"downloadUrl\":\""
                + url.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }

    /** Reads at most MAX_BYTES. */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while (out.size() < MAX_BYTES && (n = in.read(buf, 0, Math.min(buf.length, MAX_BYTES - out.size()))) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String extension(String name) {
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase();
    }

    private static String encode(String name) {
        return URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** java -cp target/classes sites.SiteServer FOLDER PORT: serves until stopped, printing each page. */
    public static void main(String[] args) throws IOException {
        SiteServer s = new SiteServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " at " + s.getBase());
        String[] names = s.dir.list();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                System.out.println("  " + s.page("instagram/p", name) + "  ->  " + s.media(name));
            }
        }
    }
}
