// Stand-in for a LISAHOME (green mango) Wi-Fi appliance in its set-up mode: not a real device. Its access
// point's gateway answers plain HTTP on port 80 (register.TCPManager's green-mango requests), one request per
// connection, each carrying the PIN printed on the device as ?pin=: a wrong PIN gets "404 Not Found".
// AW_GET_DEVICE_INFO reports its MAC address and model, AW_SET_AP takes the home Wi-Fi (SSID, Password),
// AW_SET_AP_NEXT (cmd=GO) makes it join that Wi-Fi: with the home network's password it comes online and
// reports at its maker's cloud under its MAC (StandInServer.addPartnerDevice), with a wrong one it never does.
package stubs.device;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer;

public final class MangoDevice implements AutoCloseable {
    private final String model, mac, pin, homeSsid, homePassword;
    private final ServerSocket socket;
    /** The paths requested, in order. */
    public final List<String> received = new ArrayList<>();
    private String ssid, password;

    public MangoDevice(String address, String model, String mac, String pin, String homeSsid, String homePassword) throws IOException {
        this.model = model;
        this.mac = mac;
        this.pin = pin;
        this.homeSsid = homeSsid;
        this.homePassword = homePassword;
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName(address), 80));
        Thread t = new Thread(this::serve, "mango-device");
        t.setDaemon(true);
        t.start();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket s = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                String[] line = in.readLine().split(" ");
                int length = 0;
                for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) {
                    if (h.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(h.substring(15).trim());
                }
                char[] body = new char[length];
                for (int n = 0; n < length; ) n += in.read(body, n, length - n);
                OutputStream out = s.getOutputStream();
                out.write(answer(line[1], new String(body)).getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException | RuntimeException e) {
                if (!socket.isClosed()) e.printStackTrace();
            }
        }
    }

    private synchronized String answer(String target, String body) throws IOException {
        String path = target.split("\\?")[0];
        received.add(path);
        if (!pin.equals(form(target.contains("?") ? target.split("\\?", 2)[1] : "").get("pin"))) {
            return "HTTP/1.1 404 Not Found\r\nConnection: close\r\n\r\n";
        }
        String text = "OK";
        Map<String, String> form = form(body);
        if ("/AW_GET_DEVICE_INFO".equals(path)) {
            text = "DEVICE INFO\r\n1. MAC Address " + mac + "\r\n2. Model NO " + model + "\r\n3. WiFi Version 1.0";
        } else if ("/AW_SET_AP".equals(path)) {
            ssid = form.get("SSID");
            password = form.get("Password");
        } else if ("/AW_SET_AP_NEXT".equals(path) && "GO".equals(form.get("cmd"))) {
            if (homeSsid.equals(ssid) && homePassword.equals(password)) {
                StandInServer.shared().addPartnerDevice(mac, null, model, mac, "smart plug");
            }
        } else {
            return "HTTP/1.1 404 Not Found\r\nConnection: close\r\n\r\n";
        }
        return "HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\nConnection: close\r\n\r\n" + text + "\r\n";
    }

    private static Map<String, String> form(String query) throws IOException {
        Map<String, String> out = new HashMap<>();
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) out.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        return out;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
