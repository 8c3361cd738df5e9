// Stand-in for a Wi-Fi appliance in its set-up mode: not a real device. The appliance opens its own
// access point and answers the app's set-up exchange on TCP port 5000 of the AP's gateway address
// (register.TCPManager / TCPRequestTask: "v100", a 4-byte big-endian length counting the 8 header
// bytes, then JSON): DP1100 device info (maker, model, serial), DP1200 the server address to use,
// DP1000 the home Wi-Fi to join. Only the tests start it, on 127.0.0.1 (the test gives the phone's Wi-Fi
// that gateway). Once told the home Wi-Fi it "joins" that network: with the home network's password it
// comes online at the server stand-in, with a wrong one it never does (StandInServer.neverOnline).
package stubs.device;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

public final class SoftApDevice implements AutoCloseable {
    private final String model, serial, homeSsid, homePassword;
    private final ServerSocket socket;
    /** The request codes received, in order, and the last server address (ip:port) and Wi-Fi given. */
    public final List<String> received = new ArrayList<>();
    public volatile String server, joinedSsid;

    private SoftApDevice(InetAddress address, int port, String model, String serial, String homeSsid, String homePassword) throws IOException {
        this.model = model;
        this.serial = serial;
        this.homeSsid = homeSsid;
        this.homePassword = homePassword;
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new java.net.InetSocketAddress(address, port));
        Thread t = new Thread(this::serve, "soft-ap-device");
        t.setDaemon(true);
        t.start();
    }

    /** An appliance of the catalogue model with this serial, whose owner's home network is homeSsid / homePassword. */
    public static SoftApDevice start(int port, String model, String serial, String homeSsid, String homePassword) throws IOException {
        return new SoftApDevice(InetAddress.getLoopbackAddress(), port, model, serial, homeSsid, homePassword);
    }

    /** The same appliance at another address of this machine (one that has joined the home network). */
    public static SoftApDevice start(String address, int port, String model, String serial, String homeSsid, String homePassword) throws IOException {
        return new SoftApDevice(InetAddress.getByName(address), port, model, serial, homeSsid, homePassword);
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket s = socket.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                byte[] head = new byte[8];
                in.readFully(head);
                byte[] body = new byte[ByteBuffer.wrap(head, 4, 4).getInt() - 8];
                in.readFully(body);
                JsonObject req = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                byte[] answer = answer(req).toString().getBytes(StandardCharsets.UTF_8);
                OutputStream out = s.getOutputStream();
                out.write(ByteBuffer.allocate(answer.length + 8).put("v100".getBytes(StandardCharsets.US_ASCII))
                        .putInt(answer.length + 8).put(answer).array());
                out.flush();
            } catch (IOException | RuntimeException e) {
                if (!socket.isClosed()) e.printStackTrace();
            }
        }
    }

    private synchronized JsonObject answer(JsonObject req) {
        String code = req.get("code").getAsString();
        received.add(code);
        JsonObject res = new JsonObject();
        res.addProperty("type", "RES");
        res.addProperty("code", code);
        res.addProperty("key", req.has("key") ? req.get("key").getAsString() : "");
        res.addProperty("result", "200");
        switch (code) {
            case "DP1100":
                res.addProperty("device_mf_id", "SH");
                res.addProperty("device_type", "appliance");
                res.addProperty("device_model_id", model);
                res.addProperty("device_sn", serial);
                res.addProperty("IP", socket.getInetAddress().getHostAddress());
                break;
            case "DP1200":
                server = text(req, "ip") + ":" + text(req, "port");
                break;
            case "DP1000":
                String ssid = req.get("ssid").getAsString(), pwd = req.get("pwd").getAsString();
                if (ssid.equals(homeSsid) && pwd.equals(homePassword)) {
                    joinedSsid = ssid;
                } else {
                    StandInServer.shared().neverOnline(serial);
                }
                break;
            default:
                res.addProperty("result", "ERR0001");
        }
        return res;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
