// Stand-in for the live rooms' chat server that JWebSocketClientService connects to: a WebSocket
// server on 127.0.0.1, written from the frames VideoDetailActivity sends (login, say, gifts,
// follow) and reads. It keeps each connection's room and name from its login frame and passes each
// room frame on to every connection of that room, naming the sender in from_client_name.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class ChatServer extends WebSocketServer {

    /** The frame types passed on to the sender's room. */
    private static final List<String> ROOM_FRAMES = Arrays.asList("login", "say", "gifts", "follow");

    /** Every frame received, in order. */
    public final List<String> frames = Collections.synchronizedList(new ArrayList<String>());

    private final Map<WebSocket, String> rooms = new ConcurrentHashMap<>();
    private final Map<WebSocket, String> names = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    /** Starts listening on port (0 for any free port) and returns once it listens. */
    public ChatServer(int port) throws InterruptedException {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
        start();
        started.await();
    }

    /** The address to give the app (system property chat.server). */
    public String url() {
        return "ws://127.0.0.1:" + getPort();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        System.out.println("chat server: " + text);
        frames.add(text);
        JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
        String type = frame.has("type") ? frame.get("type").getAsString() : "";
        if (type.equals("login")) {
            rooms.put(conn, frame.get("room_id").getAsString());
            names.put(conn, frame.get("client_name").getAsString());
        }
        String room = rooms.get(conn);
        if (room == null || !ROOM_FRAMES.contains(type)) {
            return;
        }
        frame.addProperty("from_client_name", names.get(conn));
        for (WebSocket other : getConnections()) {
            if (room.equals(rooms.get(other))) {
                other.send(frame.toString());
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        rooms.remove(conn);
        names.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("chat server: " + ex);
    }

    public static void main(String[] args) throws Exception {
        ChatServer server = new ChatServer(args.length > 0 ? Integer.parseInt(args[0]) : 7272);
        System.out.println("chat server on " + server.url());
    }
}
