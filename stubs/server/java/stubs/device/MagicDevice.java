// Stand-in for an SK magic Wi-Fi appliance in its set-up mode: not a real device. On its access point's
// gateway address it answers the app's TCP exchange on port 46010 (register.TCPManager / TCPRequestTask,
// register.magic.data): a frame is a 4-byte little-endian length, an encryption byte and 4 bytes, then a
// 45-byte header (MagicHeaderData: big-endian magic, little-endian length, version, trace code, appliance
// type and request type big-endian at 12 and 14, device id and user sequence, response code at 34, 1 OK)
// and the body. Request type 1 gives it the home Wi-Fi (2-byte length + SSID, 2-byte length + password);
// it answers with its MAC address and, with the home network's password, "joins" that network: it then
// answers the UDAP search (UDAPManager, UDP port 30040, its MAC at 42, its type at 86, its model name at
// 88) and request type 2, the registration's end (2-byte length + the maker's gateway URL, then the
// appliance's number there), which it keeps. Only the tests start it, on a loopback address of its own.
package stubs.device;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class MagicDevice implements AutoCloseable {
    private static final int MAGIC = -2094577646, HEADER = 45;
    private static final byte[] SEARCH = "tongyang magic..".getBytes(StandardCharsets.US_ASCII);
    private final short type;
    private final String model, homeSsid, homePassword;
    private final byte[] mac;
    private final ServerSocket tcp;
    private final DatagramSocket udp;
    private final Thread server;
    /** The home network it joined (null until then), the maker's gateway and its number there, once registered. */
    public volatile String joinedSsid, gatewayUrl;
    public volatile long hdeviceSeq;

    /** mac: 12 hex digits. */
    public MagicDevice(String address, short type, String model, String mac, String homeSsid, String homePassword) throws IOException {
        this.type = type;
        this.model = model;
        this.mac = new byte[6];
        for (int i = 0; i < 6; i++) this.mac[i] = (byte) Integer.parseInt(mac.substring(2 * i, 2 * i + 2), 16);
        this.homeSsid = homeSsid;
        this.homePassword = homePassword;
        tcp = new ServerSocket();
        tcp.setReuseAddress(true);
        tcp.bind(new InetSocketAddress(InetAddress.getByName(address), 46010));
        udp = new DatagramSocket(null);
        udp.setReuseAddress(true); // the app's search socket holds the same port on every address
        udp.bind(new InetSocketAddress(InetAddress.getByName(address), 30040));
        server = start(this::serve, "magic-device");
        start(this::answerSearch, "magic-device-udap");
    }

    private static Thread start(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
        return t;
    }

    private void answerSearch() {
        byte[] buf = new byte[1024];
        while (!udp.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                udp.receive(p);
                if (joinedSsid == null || p.getLength() < 16 || !Arrays.equals(SEARCH, Arrays.copyOf(buf, 16))) continue;
                byte[] answer = new byte[136];
                System.arraycopy(mac, 0, answer, 42, 6);
                answer[86] = (byte) type;
                answer[87] = (byte) (type >> 8);
                byte[] name = model.getBytes(StandardCharsets.US_ASCII);
                System.arraycopy(name, 0, answer, 88, Math.min(32, name.length));
                udp.send(new DatagramPacket(answer, answer.length, p.getSocketAddress()));
            } catch (IOException e) {
                if (!udp.isClosed()) e.printStackTrace();
            }
        }
    }

    private void serve() {
        while (!tcp.isClosed()) {
            try (Socket s = tcp.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                byte[] len = new byte[4];
                in.readFully(len);
                byte[] frame = new byte[ByteBuffer.wrap(len).order(ByteOrder.LITTLE_ENDIAN).getInt()];
                in.readFully(frame); // encryption byte, 4 bytes, header, body
                byte[] header = Arrays.copyOfRange(frame, 5, 5 + HEADER);
                ByteBuffer body = ByteBuffer.wrap(frame, 5 + HEADER, frame.length - 5 - HEADER).order(ByteOrder.LITTLE_ENDIAN);
                s.getOutputStream().write(answer(header, body));
                s.getOutputStream().flush();
            } catch (IOException | RuntimeException e) {
                if (!tcp.isClosed()) e.printStackTrace();
            }
        }
    }

    private byte[] answer(byte[] request, ByteBuffer body) {
        short requestType = ByteBuffer.wrap(request, 14, 2).getShort();
        byte[] out = new byte[0];
        if (requestType == 1) {
            String ssid = text(body), password = text(body);
            if (homeSsid.equals(ssid) && homePassword.equals(password)) joinedSsid = ssid;
            out = mac;
        } else if (requestType == 2) {
            gatewayUrl = text(body);
            hdeviceSeq = body.getLong();
        }
        ByteBuffer header = ByteBuffer.allocate(HEADER);
        header.putInt(MAGIC).order(ByteOrder.LITTLE_ENDIAN).putInt(HEADER + out.length - 8).put((byte) 1)
                .put(request, 9, 2).put((byte) 0).order(ByteOrder.BIG_ENDIAN).putShort(type).putShort(requestType)
                .put(request, 16, 18).put((byte) 1);
        ByteBuffer frame = ByteBuffer.allocate(9 + HEADER + out.length).order(ByteOrder.LITTLE_ENDIAN);
        return frame.putInt(5 + HEADER + out.length).put(new byte[5]).put(header.array()).put(out).array();
    }

    private static String text(ByteBuffer b) {
        byte[] t = new byte[b.getShort()];
        b.get(t);
        return new String(t, StandardCharsets.UTF_8);
    }

    @Override
    public void close() throws IOException, InterruptedException {
        udp.close();
        tcp.close();
        server.join(5000); // the port is free once its accept has returned
    }
}
