// Stand-in for the bot back end, which can't be had: one port on 127.0.0.1 serves the REST endpoints
// (/chatbot_backend/..., /livechat_backend/...), the files under /dmp_backend/ and both Socket.IO (protocol v2)
// sockets: the main one at /socket.io and the live-chat one at /livechat_backend_sock/socket.io. Built on
// netty-socketio 1.7.19 and Gson only; the bot's behaviour is in Bot.java, its definition in stubs/bot/bot.json.
package stubs;

import com.corundumstudio.socketio.*;
import com.corundumstudio.socketio.protocol.*;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.*;
import io.netty.buffer.*;
import io.netty.channel.*;
import io.netty.handler.codec.http.*;
import io.netty.handler.codec.http.multipart.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class BotServer {
    static final String LIVE_CHAT_PATH = "/livechat_backend_sock/socket.io/";
    /** netty-socketio only dispatches registered event names, so every event arrives under this one. */
    private static final String ANY_EVENT = "*";
    private static final ObjectMapper JACKSON = new ObjectMapper();

    private final SocketIOServer io;
    private final int port;
    private final Bot bot;

    private BotServer(int port, Bot bot) {
        this.port = port;
        this.bot = bot;
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(port);
        c.setContext("/socket.io");
        c.setAllowCustomRequests(true);
        c.setHttpCompression(false);
        c.setWebsocketCompression(false);
        c.setRandomSession(true);
        c.setMaxHttpContentLength(32 << 20);
        c.setMaxFramePayloadLength(4 << 20);
        c.setJsonSupport(new AnyEventJson());
        io = new SocketIOServer(c);
        io.setPipelineFactory(new Pipeline());
        io.addConnectListener(client -> client.set("lc", "1".equals(client.getHandshakeData().getSingleUrlParam("lc"))));
        io.addDisconnectListener(client -> bot.bound.remove(client.getSessionId().toString()));
        io.addEventListener(ANY_EVENT, Object.class, (client, data, ack) -> {
            // Every client emit waits for an ack; it is sent before any reply.
            if (ack.isAckRequested()) ack.sendAckData();
            JsonArray packet = (JsonArray) data;
            String name = packet.get(0).getAsString();
            JsonElement payload = packet.size() > 1 ? packet.get(1) : null;
            if (payload != null && payload.isJsonPrimitive()) payload = Bot.parse(payload.getAsString());
            Bot.Out out = out(client);
            synchronized (bot) {
                if (Boolean.TRUE.equals(client.get("lc"))) bot.liveEvent(client.getSessionId().toString(), name, payload, out);
                else bot.mainEvent(client.getSessionId().toString(), name, payload, out);
            }
        });
        bot.mainClient = id -> {
            try {
                SocketIOClient client = io.getClient(UUID.fromString(id));
                return client != null && !Boolean.TRUE.equals(client.get("lc")) ? out(client) : null;
            } catch (IllegalArgumentException notAnId) {
                return null;
            }
        };
    }

    private static Bot.Out out(SocketIOClient client) {
        return (event, data) -> {
            try {
                client.sendEvent(event, JACKSON.readTree(data.toString()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        };
    }

    /** Starts the stand-in on [port] (0 = a free port) with the bot definition in stubs/bot (or -Dstubs.bot=dir). */
    public static BotServer start(int port) { return start(port, defaultDir()); }

    public static BotServer start(int port, Path botDir) {
        try {
            if (port == 0) try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) { port = s.getLocalPort(); }
            BotServer server = new BotServer(port, new Bot(botDir));
            server.io.start();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in back end did not start", e);
        }
    }

    public int port() { return port; }

    /** The one URL the SDK's three hosts are pointed at. */
    public String url() { return "http://127.0.0.1:" + port; }

    public void stop() { io.stop(); }

    /** The bot definition as loaded (don't change it). */
    public JsonObject definition() { return bot.def; }

    public List<String> sessionIds() { return new ArrayList<>(bot.sessions.keySet()); }

    public JsonArray history(String sessionId) {
        Bot.Session s = bot.sessions.get(sessionId);
        if (s == null) return new JsonArray();
        synchronized (s.history) { return s.history.deepCopy(); }
    }

    /** set_feedback, give_csat and user_feedback calls: {kind, session_id, rating, ...}. */
    public List<JsonObject> ratings() { return List.copyOf(bot.ratings); }

    /** form_file_upload calls: {session_id, fields{variable: value}, files[{field, filename, size, contentType}], dataToSend, formFields}. */
    public List<JsonObject> formSubmissions() { return List.copyOf(bot.forms); }

    /** Everything received, in order: {via: "rest"|"main"|"livechat", name: path or event, session_id, payload}. */
    public List<JsonObject> received() { return List.copyOf(bot.received); }

    public static void main(String[] args) {
        BotServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stand-in back end at " + server.url() + " (bot " + server.bot.botIds + ")");
    }

    static Path defaultDir() {
        String set = System.getProperty("stubs.bot");
        if (set != null) return Path.of(set);
        // The working directory, or the compiled classes' folder (target/test-classes), lies inside the project.
        for (Path d = Path.of("").toAbsolutePath(); d != null; d = d.getParent())
            if (Files.exists(d.resolve("stubs/bot/bot.json"))) return d.resolve("stubs/bot");
        for (Path d = Path.of(BotServer.class.getProtectionDomain().getCodeSource().getLocation().getPath()); d != null; d = d.getParent())
            if (Files.exists(d.resolve("stubs/bot/bot.json"))) return d.resolve("stubs/bot");
        throw new IllegalStateException("stubs/bot/bot.json not found; set -Dstubs.bot=<dir>");
    }

    /** Adds the live-chat path rewrite and the REST/file handler to netty-socketio's pipeline. */
    private final class Pipeline extends SocketIOChannelInitializer {
        @Override
        protected void addSocketioHandlers(ChannelPipeline pipeline) {
            super.addSocketioHandlers(pipeline);
            pipeline.addAfter(HTTP_AGGREGATOR, "liveChatPath", new LiveChatPath());
            pipeline.addBefore(WRONG_URL_HANDLER, "rest", new Rest());
        }
    }

    /** One Socket.IO context per server: the live-chat socket's requests are moved to it, marked with lc=1. */
    private static final class LiveChatPath extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            if (msg instanceof FullHttpRequest req && req.uri().startsWith(LIVE_CHAT_PATH)) {
                String rest = req.uri().substring(LIVE_CHAT_PATH.length());
                req.setUri("/socket.io/" + rest + (rest.contains("?") ? "&" : "?") + "lc=1");
            }
            ctx.fireChannelRead(msg);
        }
    }

    private final class Rest extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            if (!(msg instanceof FullHttpRequest req)) { ctx.fireChannelRead(msg); return; }
            String path = new QueryStringDecoder(req.uri()).path();
            if (!path.startsWith("/chatbot_backend/") && !path.startsWith("/livechat_backend/") && !path.startsWith("/dmp_backend/")) {
                ctx.fireChannelRead(msg);
                return;
            }
            try {
                if (path.startsWith("/dmp_backend/")) file(ctx, req, URLDecoder.decode(path.substring(13), StandardCharsets.UTF_8));
                else api(ctx, req, path);
            } finally {
                req.release();
            }
        }

        private void api(ChannelHandlerContext ctx, FullHttpRequest req, String path) throws IOException {
            // A multipart body becomes {part: text, ...}; its files are listed apart, their bytes kept by part name.
            Map<String, byte[]> data = new HashMap<>();
            List<JsonObject> files = new ArrayList<>();
            JsonElement body = Bot.parse(req.content().toString(StandardCharsets.UTF_8));
            if (HttpPostRequestDecoder.isMultipart(req)) {
                JsonObject parts = new JsonObject();
                HttpPostRequestDecoder decoder = new HttpPostRequestDecoder(new DefaultHttpDataFactory(false), req);
                try {
                    for (InterfaceHttpData part : decoder.getBodyHttpDatas()) {
                        if (part instanceof FileUpload f) {
                            data.put(f.getName(), f.get());
                            files.add(Bot.obj("field", f.getName(), "filename", f.getFilename(), "size", f.length(), "contentType", f.getContentType()));
                        } else if (part instanceof Attribute a) parts.addProperty(a.getName(), a.getValue());
                    }
                } finally {
                    decoder.destroy();
                }
                body = parts;
            }
            JsonElement answer;
            synchronized (bot) {
                bot.log("rest", path, bot.find(body, null), body);
                answer = bot.rest(path, body, files, data, req.headers().get(HttpHeaderNames.HOST, "127.0.0.1:" + port));
            }
            HttpResponseStatus status = answer == null ? HttpResponseStatus.NOT_FOUND : HttpResponseStatus.OK;
            if (answer == null) answer = Bot.obj("success", false, "message", "unknown endpoint " + path);
            send(ctx, req, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8), null);
        }

        private void file(ChannelHandlerContext ctx, FullHttpRequest req, String name) throws IOException {
            // An upload, else a file in stubs/bot/files, else a generated image for a .png name.
            byte[] bytes = bot.uploads.get(name);
            Path onDisk = bot.dir.resolve("files").resolve(name);
            boolean plain = !name.contains("/") && !name.contains("..");
            if (bytes == null && plain && Files.isRegularFile(onDisk)) bytes = Files.readAllBytes(onDisk);
            if (bytes == null && plain && name.endsWith(".png")) bytes = png(name);
            if (bytes == null) {
                send(ctx, req, HttpResponseStatus.NOT_FOUND, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            String type = contentType(name);
            Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(req.headers().get(HttpHeaderNames.RANGE, ""));
            if (range.matches()) {
                int from = Integer.parseInt(range.group(1)), to = bytes.length - 1;
                if (!range.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(range.group(2)));
                if (from <= to) {
                    send(ctx, req, HttpResponseStatus.PARTIAL_CONTENT, type, Arrays.copyOfRange(bytes, from, to + 1),
                            "bytes " + from + "-" + to + "/" + bytes.length);
                    return;
                }
            }
            send(ctx, req, HttpResponseStatus.OK, type, bytes, null);
        }

        private void send(ChannelHandlerContext ctx, FullHttpRequest req, HttpResponseStatus status, String type, byte[] body, String range) {
            FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, status, Unpooled.wrappedBuffer(body));
            res.headers().set(HttpHeaderNames.CONTENT_TYPE, type).setInt(HttpHeaderNames.CONTENT_LENGTH, body.length)
                    .set(HttpHeaderNames.ACCEPT_RANGES, "bytes");
            if (range != null) res.headers().set(HttpHeaderNames.CONTENT_RANGE, range);
            boolean keepAlive = HttpUtil.isKeepAlive(req);
            if (keepAlive) res.headers().set(HttpHeaderNames.CONNECTION, HttpHeaderValues.KEEP_ALIVE);
            ChannelFuture written = ctx.writeAndFlush(res);
            if (!keepAlive) written.addListener(ChannelFutureListener.CLOSE);
        }
    }

    static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return switch (ext) {
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "mp4" -> "video/mp4";
            case "txt" -> "text/plain; charset=utf-8";
            default -> "application/octet-stream";
        };
    }

    /** A 16x16 PNG in a colour taken from the name, for image names the definition uses without a file. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) image.setRGB(x, y, name.hashCode() & 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Reads every event packet as its raw JSON array, under one name, so that any event name reaches the listener. */
    private static final class AnyEventJson implements JsonSupport {
        private final JacksonJsonSupport jackson = new JacksonJsonSupport();

        @Override
        public AckArgs readAckArgs(ByteBufInputStream src, AckCallback<?> callback) throws IOException { return jackson.readAckArgs(src, callback); }

        @Override
        public <T> T readValue(String namespaceName, ByteBufInputStream src, Class<T> valueType) throws IOException {
            if (valueType != Event.class) return jackson.readValue(namespaceName, src, valueType);
            JsonArray packet = JsonParser.parseReader(new InputStreamReader(src, StandardCharsets.UTF_8)).getAsJsonArray();
            return valueType.cast(new Event(ANY_EVENT, new ArrayList<>(List.of(packet))));
        }

        @Override
        public void writeValue(ByteBufOutputStream out, Object value) throws IOException { jackson.writeValue(out, value); }

        @Override
        public void addEventMapping(String namespaceName, String eventName, Class<?>... eventClass) { jackson.addEventMapping(namespaceName, eventName, eventClass); }

        @Override
        public void removeEventMapping(String namespaceName, String eventName) { jackson.removeEventMapping(namespaceName, eventName); }

        @Override
        public List<byte[]> getArrays() { return jackson.getArrays(); }
    }
}
