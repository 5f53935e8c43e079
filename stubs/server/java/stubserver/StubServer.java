// Stand-in for the app's back-end server (not to be had): answers each request path with the JSON
// file of that path under a data folder, 404 where there is none, and prints each request.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** Each request as "METHOD path fields", in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;

    /** Serves dataDir on 127.0.0.1; port 0 takes a free one. */
    public StubServer(final File dataDir, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(dataDir, exchange));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's http and https proxies at this server, so every host the app names comes here. */
    public StubServer asProxy() {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port()));
        }
        plainHttps();
        return this;
    }

    /** The stand-in holds no certificate: https addresses are fetched as plain http, so they reach the proxy too (once a JVM). */
    private static void plainHttps() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier server in this JVM
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(File dataDir, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String fields = (query == null ? "" : query)
                + (body.isEmpty() ? "" : (query == null ? "" : "&") + (type != null && type.startsWith("multipart/") ? multipart(body, type) : body));
        String line = exchange.getRequestMethod() + " " + path + " " + fields;
        requests.add(line);
        System.out.println("stub server: " + line);
        File file = path == null ? null : new File(dataDir, path.replaceAll("^/+", "") + ".json");
        boolean found = file != null && file.isFile();
        byte[] out = found ? Files.readAllBytes(file.toPath()) : "{\"code\":404}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(found ? 200 : 404, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** A multipart body's parts as form fields, name=value (a file part's value is its file name), URL-encoded. */
    private static String multipart(String body, String type) throws IOException {
        StringBuilder fields = new StringBuilder();
        for (String part : body.split(Pattern.quote("--" + type.replaceAll(".*boundary=", "")))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (head < 0 || !name.find()) {
                continue;
            }
            String value = name.group(3) != null ? name.group(3) : part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            fields.append(fields.length() == 0 ? "" : "&").append(URLEncoder.encode(name.group(1), "UTF-8"))
                    .append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return fields.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** java stubs/server/java/stubserver/StubServer.java [dataDir] [port] */
    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(new File(args.length > 0 ? args[0] : "stubs/server/data"), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("stub server on 127.0.0.1:" + s.port());
    }
}
