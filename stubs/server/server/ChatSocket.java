/*
 * Stand-in for the socket.io concierge chat at the fixed address in ChattingActivity, part of the
 * stand-in API server (see WenwoServer). A netty-socketio server (engine.io protocol 3, which
 * socket.io-client 1.0.0 speaks) on 127.0.0.1, namespace /concierge-chat, with the events the
 * activity uses: user-brand-info, new-text-concierge-chat / new-concierge-chat and
 * client-concierge-chat. Messages are kept in WenwoServer's store; the brand's side never writes.
 */
package server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static server.WenwoServer.*;

/**
 * Starts a netty-socketio server on a port found by briefly binding port 0. Its connect listener
 * accepts a socket only when the wenwo-token is known and Api.registration gives a row for that
 * user and the brand-id; it then stores the user and brand on the client and joins the room named
 * user/brand. The event handlers lock WenwoServer.class while they use the shared store. The
 * static chat field lets deliver reach those rooms until stop clears it.
 */
final class ChatSocket {

    private static SocketIONamespace chat;
    private final SocketIOServer server;
    private final int port;

    private ChatSocket(SocketIOServer server, int port) { this.server = server; this.port = port; }

    String url() { return "http://127.0.0.1:" + port + "/concierge-chat"; }

    void stop() { server.stop(); chat = null; }

    static ChatSocket start() throws IOException {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) { port = probe.getLocalPort(); }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        SocketIOServer server = new SocketIOServer(config);
        chat = server.addNamespace("/concierge-chat");
        chat.addConnectListener(client -> {
            synchronized (WenwoServer.class) {
                Row t = tokens.get(client.getHandshakeData().getSingleUrlParam("wenwo-token"));
                Row reg = t == null ? null : Api.registration(users.get(t.i("user")), client.getHandshakeData().getSingleUrlParam("brand-id"));
                if (reg == null) { client.disconnect(); return; }
                client.set("user", t.i("user"));
                client.set("brand", reg.s("brand-id"));
                client.joinRoom(room(t.i("user"), reg.s("brand-id")));
            }
        });
        chat.addEventListener("user-brand-info", Object.class, (client, data, ack) -> {
            synchronized (WenwoServer.class) {
                Row reg = Api.registration(users.get(client.<Integer>get("user")), client.get("brand"));
                Row brand = WenwoServer.seedList("concierge-brands").stream().filter(b -> b.s("brand-id").equals(reg.s("brand-id"))).findFirst().get();
                client.sendEvent("user-brand-info", new Row().with("logo-url", brand.s("logo-url"), "name", brand.s("name"),
                        "start-date", reg.s("start-date"), "end-date", endDate(reg.s("start-date"), brand.s("duration")),
                        "messages", history(client, 0), "input", GSON.fromJson(reg.s("input"), List.class)));
            }
        });
        chat.addEventListener("new-text-concierge-chat", Map.class, (client, data, ack) -> {
            synchronized (WenwoServer.class) {
                deliver(Api.addChat(client.get("user"), client.get("brand"), "0", String.valueOf(data.get("message")), true));
            }
        });
        chat.addEventListener("client-concierge-chat", String.class, (client, last, ack) -> {
            synchronized (WenwoServer.class) {
                client.sendEvent("client-concierge-chat", new Row().with("messages", history(client, Integer.parseInt(last))));
            }
        });
        server.start();
        return new ChatSocket(server, port);
    }

    /** Sends a stored chat message to every open socket of its user and brand. */
    static void deliver(Row c) {
        c.with("read", true);
        if (chat != null) chat.getRoomOperations(room(c.i("user"), c.s("brand-id"))).sendEvent("new-concierge-chat",
                new Row().with("state", "0", "messages", List.of(view(c))));
    }

    /** Messages older than the given chat id (0 = the newest), newest first, one page long. */
    static List<Row> history(SocketIOClient client, int before) {
        int user = client.get("user"); String brand = client.get("brand");
        return after(chats.values().stream().filter(c -> c.i("user") == user && c.s("brand-id").equals(brand)).collect(Collectors.toList()), "chat-id", before)
                .stream().map(ChatSocket::view).collect(Collectors.toList());
    }

    static Row view(Row c) {
        c.with("read", true);
        return new Row().with("chat-id", c.s("chat-id"), "type", c.s("type"), "content", c.s("content"), "is-mine", c.b("is-mine"), "date-time", c.s("date-time"));
    }

    static String room(int user, String brand) { return user + "/" + brand; }

    static String endDate(String start, String days) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(start));
            c.add(Calendar.DATE, Integer.parseInt(days));
            return f.format(c.getTime());
        } catch (Exception e) {
            return start;
        }
    }
}
