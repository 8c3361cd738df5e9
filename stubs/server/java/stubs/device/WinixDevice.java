// Stand-in for a Winix Wi-Fi appliance in its set-up mode: not a real device. Its access point's gateway
// answers the HD protocol on TCP port 38400 (register.winix.socket): a frame is a 4-byte little-endian
// length, a 61-byte header (byte 0 request 16 / response 32, byte 8 the type: 48 information, 49 access
// point; bytes 9-10 the result code, 0x1000 OK; 11-40 the device's serial number, 41-60 its MAC), the body
// and a CRC-32 of header and body. The information request gives it the server domain and is answered with
// its model name; the access-point request gives it the home Wi-Fi (2-byte length + SSID, 2-byte length +
// password): with the home network's password it comes online and reports at its maker's cloud under its
// MAC with its serial number as key (StandInServer.addPartnerDevice), with a wrong one it never does.
package stubs.device;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;

import stubs.server.StandInServer;

public final class WinixDevice implements AutoCloseable {
    private final String model, serial, mac, homeSsid, homePassword;
    private final ServerSocket socket;
    /** The server domain the app gave. */
    public volatile String domain;

    public WinixDevice(String address, String model, String serial, String mac, String homeSsid, String homePassword) throws IOException {
        this.model = model;
        this.serial = serial;
        this.mac = mac;
        this.homeSsid = homeSsid;
        this.homePassword = homePassword;
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName(address), 38400));
        Thread t = new Thread(this::serve, "winix-device");
        t.setDaemon(true);
        t.start();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket s = socket.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                byte[] len = new byte[4];
                in.readFully(len);
                byte[] frame = new byte[ByteBuffer.wrap(len).order(ByteOrder.LITTLE_ENDIAN).getInt()];
                in.readFully(frame); // header + body + CRC
                byte[] header = Arrays.copyOf(frame, 61), body = Arrays.copyOfRange(frame, 61, frame.length - 4);
                s.getOutputStream().write(answer(header[8], body));
                s.getOutputStream().flush();
            } catch (IOException | RuntimeException e) {
                if (!socket.isClosed()) e.printStackTrace();
            }
        }
    }

    private byte[] answer(byte type, byte[] body) {
        byte[] out = new byte[0];
        if (type == 48) {
            domain = new String(body, 1, body[0], StandardCharsets.US_ASCII);
            out = Arrays.copyOf(model.getBytes(StandardCharsets.US_ASCII), 80);
        } else if (type == 49) {
            ByteBuffer b = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
            byte[] ssid = new byte[b.getShort()];
            b.get(ssid);
            byte[] password = new byte[b.getShort()];
            b.get(password);
            if (homeSsid.equals(new String(ssid, StandardCharsets.UTF_8)) && homePassword.equals(new String(password, StandardCharsets.UTF_8))) {
                StandInServer.shared().addPartnerDevice(mac, serial, model, mac, "air purifier");
            }
        }
        byte[] header = new byte[61];
        header[0] = 32;
        header[8] = type;
        header[10] = 0x10;
        System.arraycopy(serial.getBytes(StandardCharsets.US_ASCII), 0, header, 11, Math.min(30, serial.length()));
        System.arraycopy(mac.getBytes(StandardCharsets.US_ASCII), 0, header, 41, Math.min(20, mac.length()));
        ByteBuffer frame = ByteBuffer.allocate(4 + 61 + out.length + 4).order(ByteOrder.LITTLE_ENDIAN);
        frame.putInt(61 + out.length + 4).put(header).put(out);
        CRC32 crc = new CRC32();
        crc.update(frame.array(), 4, 61 + out.length);
        return frame.putInt((int) crc.getValue()).array();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
