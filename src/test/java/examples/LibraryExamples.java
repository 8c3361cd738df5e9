/*
 * Runs each bundled library once inside Robolectric, taking inputs through prop and printing what
 * the library returned or broadcast. idle and await step the main looper in small slices and sleep
 * between them, so the libraries' own threads get to run. next waits for the first new listener
 * event, and listen turns service broadcasts into printed lines. bluetoothOn, beacon, scan and
 * deliver build manufacturer-specific advertisements and hand them to active scans, while
 * ShadowLeAdvertiser.sent collects what the libraries advertised. Network calls meet StandInServer
 * and, for mDNS, the MdnsSetTopBoxes responder on the local network.
 */
package examples;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvora.control.ACEService;
import com.elvora.control.AirConFunction;
import com.elvora.control.AirConSDKManager;
import com.elvora.control.AirConState;
import com.elvora.control.AirConWidgetStatus;
import com.elvora.control.keys.KeyLabels;
import com.evtavik.nps.android.sdk.NPSManager;
import com.evtavik.nps.android.sdk.listener.NPSAuthListener;
import com.evtavik.nps.android.sdk.listener.NPSPairingListener;
import com.evtavik.nps.android.sdk.listener.NPSStbInfoListener;
import com.evtavik.nps.android.sdk.model.HostDeviceInfo;
import com.evtavik.nps.android.sdk.model.NPSEvent;
import com.evtavik.nps.android.sdk.model.NPSStbInfo;
import com.pritavio.filter.PritaVioFilter;
import com.pritavio.smapsdk.entity.Cctv;
import com.pritavio.smapsdk.services.ParkingManager;
import com.pritavio.smapsdk.services.PersistentService;
import com.pritavio.smapsdk.services.SmapRemoteLogger;
import com.skplanet.beanstalk.SimpleLayout;
import com.skplanet.beanstalk.graphics.ip.utility.BorderEffector;
import com.skplanet.beanstalk.motion.MotionOverlappedListView;
import com.skplanet.beanstalk.motion.MotionViewPager;
import com.skplanet.beanstalk.motion.graph.GraphAdapter;
import com.skplanet.beanstalk.motion.graph.MotionPieGraphView;
import com.skplanet.beanstalk.motion.menu.ArcMotionPopupMenu;
import com.skplanet.beanstalk.motion.menu.LinearMotionPopupMenu;
import com.skplanet.beanstalk.motion.menu.MotionPopupMenu;
import com.skplanet.beanstalk.motionidentity.MIPageScrollView;
import com.skplanet.beanstalk.visualidentity.VISideMenuLayout;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.ASMActivity;
import com.skt.aidev.libnog.Nog;
import com.skt.aidev.libnog.database.NogDaoImpl;
import com.skt.sh.testing.AppTestRunner;
import com.skt.sh.testing.ShadowLeAdvertiser;
import com.zendeno.onepasslibrary.OnePassGateManager;
import com.zendeno.onepasslibrary.OnePassService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * One example per bundled library (README "Library examples"), each run alone by name, e.g.
 * {@code mvn -B test -Dtest='LibraryExamples#elvora' -Dsurefire.failIfNoSpecifiedTests=false -Dkeys=POWER,TEMP_UP}.
 * Each takes its input from system properties (the defaults are below) and prints what the library computed from it.
 * Not part of the normal test run (the class name does not end in Test). The set-top-box pairing server and the log
 * collector are the server stand-in (stubs/server); Bluetooth, location and the FIDO client are Robolectric's.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class, shadows = ShadowLeAdvertiser.class)
public class LibraryExamples {

    /** Short names for the air-con key codes of the codeset (KeyLabels); any other name is taken as a code. */
    private static final Map<String, String> AC_KEYS = Map.of("POWER", "PW", "MODE", "EC.FN.MD", "TEMP_UP", "EC.FN.TP.+",
            "TEMP_DOWN", "EC.FN.TP.-", "FAN", "EC.FN.SD", "SWING", "EC.FN.SW");

    /** -Dcodeset=FILE (default: the example codeset, src/test/resources/elvora/aircon-codeset.xml), -Dkeys=POWER,TEMP_UP,... */
    @Test
    public void elvora() throws Exception {
        // An empty -Dcodeset selects the bundled resource; any other value is read as a file path.
        String file = System.getProperty("codeset", "");
        byte[] codeset = file.isEmpty() ? resource("/elvora/aircon-codeset.xml") : Files.readAllBytes(Paths.get(file));
        AirConSDKManager.initialize(app());
        // plain XML is read as it is; anything else is a packed codeset that the engine unpacks (ZipIrHelper)
        int started = ACEService.ACEngineStart(codeset, "Z0001", codeset.length > 0 && codeset[0] == '<');
        List<AirConState> states = new ArrayList<>();
        List<AirConFunction> functions = new ArrayList<>();
        // ACGetKeys fills the lists it is given; states and functions are read later, the
        // widget-status list is a fresh throwaway on every call.
        ACEService.ACGetKeys(states, new ArrayList<AirConWidgetStatus>(), functions);
        StringBuilder keys = new StringBuilder();
        // Only functions whose getKind() is 1 are named in the start line, joined by commas.
        for (AirConFunction f : functions) if (f.getKind() == 1) keys.append(keys.length() > 0 ? ", " : "").append(f.Name);
        // A start result of 0 prints as success with the key names; any other value is printed as
        // the failure code.
        System.out.println("engine start: " + (started == 0 ? "ok, keys: " + keys : "failed (" + started + ")"));
        for (String key : prop("keys", "POWER,TEMP_UP,TEMP_UP").split(",")) {
            // Names are trimmed and upper-cased for the AC_KEYS lookup, so "temp_up" becomes
            // EC.FN.TP.+; a name not in the map goes on as a raw code.
            String code = AC_KEYS.getOrDefault(key.trim().toUpperCase(), key.trim());
            // A non-zero ACProcessKey result prints as a key this codeset lacks, and the loop
            // moves on without reading states or a pattern.
            if (ACEService.ACProcessKey(KeyLabels.getAcKeyId(code)) != 0) {
                System.out.println(key + ": not a key of this codeset");
                continue;
            }
            ACEService.ACGetKeys(states, new ArrayList<AirConWidgetStatus>(), functions);
            StringBuilder shown = new StringBuilder();
            // Each state prints as name=display, the name taken from the function with the same
            // id, or the bare id when none matches.
            for (AirConState s : states) shown.append(name(functions, s.Id)).append('=').append(s.Display).append(' ');
            // The IR pattern of the key just processed, as upper-case hex, or "none" when the
            // engine gives none.
            System.out.println(key + ": " + shown + "-> IR pattern " + hex(ACEService.ACGetLastKeyPatternData()));
        }
        System.out.println("engine stop, states kept: " + ACEService.ACEngineStop());
    }

    /**
     * -Dshown=483920 (the code the set-top box shows), -Dtyped=111111,483920 (the codes typed on the phone in turn),
     * -Dnetwork=STB-0002/AA:BB:CC:00:00:02 (set-top boxes answering mDNS on this machine's network: id/MAC, ',' between).
     */
    @Test
    public void nps() throws Exception {
        // Registers STB-0001 with StandInServer under the -Dshown code, together with the info
        // fields the box reports.
        StandInServer.shared().registerSetTopBox("STB-0001", prop("shown", "483920"),
                Map.of("stb_mac_address", "00:11:22:33:44:55", "stb_ui_version", "5.2.1", "restricted_age", "15"));
        final List<String> events = new ArrayList<>();
        final List<NPSStbInfo> found = new ArrayList<>();
        // The listeners only append one line each to events; the example reads them back in order
        // through next, one per request.
        NPSManager nps = new NPSManager(app());
        nps.setAuthListener(new NPSAuthListener() {
            public void onAuthCompleted() { events.add("paired"); }
            public void onAuthFailed(NPSEvent e) { events.add("refused: " + e.getErrorCode()); }
        });
        nps.setStbInfoListener(new NPSStbInfoListener() {
            public void onStbInfoReceived(NPSStbInfo i) {
                // Info objects are cast to HostDeviceInfo to read the id, UI version and age
                // limit, so every NPSStbInfo handed over here must be one.
                HostDeviceInfo h = (HostDeviceInfo) i;
                events.add("set-top box " + h.getHostDeviceID() + ", MAC " + h.getMacAddress() + ", UI " + h.getUiVersion() + ", age limit " + h.restrictedAge);
            }
            public void onStbInfoReceived(Collection<NPSStbInfo> c) { found.addAll(c); events.add(c.size() + " set-top boxes"); }
            public void onStbInfoFailed(NPSEvent e) { events.add("failed: " + e.getErrorCode()); }
        });
        nps.setPairingListener(new NPSPairingListener() {
            public void onPaired(boolean paired) { events.add("paired: " + paired); }
            public void onUnpairingCompleted(NPSStbInfo i) { events.add("unpaired, device " + ((HostDeviceInfo) i).getHostDeviceID() + " left the pairing"); }
            public void onPairedFailed(NPSEvent e) { events.add("failed: " + e.getErrorCode()); }
        });
        nps.init("phone-0001", "", "");
        // Each typed code is its own requestAuth; with the defaults the first, 111111, differs
        // from the shown 483920 and the second matches it.
        for (String code : prop("typed", "111111,483920").split(",")) {
            nps.requestAuth(code.trim());
            // next gives the first event added after the request, or "no answer" when none came
            // within await's limit.
            System.out.println("requestAuth(" + code.trim() + "): " + next(events));
        }
        nps.requestStbInfo();
        System.out.println("requestStbInfo: " + next(events));
        // Info is asked before and after unpairing, so the two lines show the answer for a paired
        // and for an unpaired phone.
        nps.requestUnpairing();
        System.out.println("requestUnpairing: " + next(events));
        nps.requestStbInfo();
        System.out.println("requestStbInfo after unpairing: " + next(events));

        // The responder joins the mDNS group before startMdns searches, and try-with-resources
        // closes it after the first event, which ends its thread.
        try (MdnsSetTopBoxes boxes = new MdnsSetTopBoxes(prop("network", "STB-0002/AA:BB:CC:00:00:02").split(","))) {
            nps.startMdns(2);
            System.out.println("startMdns (mDNS search): " + next(events));
        }
        // found is filled only through the collection form of onStbInfoReceived.
        for (NPSStbInfo box : found) System.out.println("  found " + ((HostDeviceInfo) box).getHostDeviceID() + ", MAC " + box.getMacAddress());
        if (!found.isEmpty()) {
            // the caller hands over the MAC in the form its pairing server knows (encrypted by the caller; here as it is)
            ((HostDeviceInfo) found.get(0)).setEncryptMacAddress(found.get(0).getMacAddress());
            nps.selectMdns(found.get(0));
            System.out.println("selectMdns(" + found.get(0).getMacAddress() + "): " + next(events));
        }
        nps.requestStbInfo();
        System.out.println("requestStbInfo: " + next(events));
        nps.destroy();
    }

    /**
     * -Drssi=-95,-90,-70,-65,-60 (one auto door's signal as the resident walks up), -Dcctv=-75,-62,-80 (the signal of
     * each parking-lot camera), -Dspace=P01020304050607 (the parking space), -Dcar=12가3456.
     */
    @Test
    public void pritavio() throws Exception {
        Context ctx = app();
        BluetoothAdapter adapter = bluetoothOn();
        // Both door-service actions go to doorEvent, which turns each broadcast into one line.
        listen(ctx, e -> System.out.println("  door service: " + doorEvent(e)), SmapRemoteLogger.AUTODOOR_FOUND, SmapRemoteLogger.ADV_STATE_CHANGED);

        // Readings are whole dBm values; the first one seeds the filter and is printed as it is.
        int[] rssi = Arrays.stream(prop("rssi", "-95,-90,-70,-65,-60").split(",")).mapToInt(s -> Integer.parseInt(s.trim())).toArray();
        // RatioValue is static, so setting it before the filter exists applies to this filter and
        // to any other; the service below is given the same 0.125.
        PritaVioFilter.RatioValue = 0.125;
        PritaVioFilter filter = new PritaVioFilter(rssi[0]);
        StringBuilder smoothed = new StringBuilder(" " + rssi[0]);
        // Each later reading r is printed as r->s, s being update(r) with one decimal.
        for (int i = 1; i < rssi.length; i++) smoothed.append(String.format(", %d->%.1f", rssi[i], filter.update(rssi[i])));
        System.out.println("PritaVioFilter.update (readings -> smoothed):" + smoothed);

        System.out.println("auto door (open at -75 dBm), resident of apartment 0x1234, dong 101-2, ho 1203:");
        // The service gets the resident's auth code, the open threshold of -75 dBm and the ratio
        // through its start intent; startCommand then runs onStartCommand.
        Robolectric.buildService(PersistentService.class, new Intent(ctx, PersistentService.class)
                .putExtra("INTENT_SETTING_AUTHCODE", new PersistentService.AuthCodeMaker((short) 0x1234, (short) 101, (byte) 2, (short) 1203, (byte) 0))
                .putExtra("INTENT_SETTING_THRESHOLD", -75).putExtra("INTENT_SETTING_RATIOVALUE", 0.125)).create().startCommand(0, 1);
        // One door beacon per reading, in the given order, each delivered and followed by looper
        // time before the next.
        for (int r : rssi) {
            System.out.println("  door beacon at " + r + " dBm");
            scan(adapter, "00:11:22:33:44:55", r, beacon('G', 0x1234, 1012, new byte[] {0, 1, 0, 5}));
        }

        ParkingManager parking = new ParkingManager(ctx);
        final Cctv[] found = new Cctv[1];
        // Discovery runs for 1000 ms; found keeps the camera the callback reports.
        parking.startDiscoverCctv(1000, new ParkingManager.OnDiscoverCctvCallback() {
            public void onDiscoverCctv(Cctv cctv) { found[0] = cctv; }
            public void onDiscoverFailure(int code) { System.out.println("no camera found (" + code + ")"); }
        });
        String[] cameras = prop("cctv", "-75,-62,-80").split(",");
        for (int i = 0; i < cameras.length; i++) {
            // Camera i gets a MAC ending in 6i, dong 100 + i, a tail ending in i + 1 and its
            // -Dcctv signal; the second default camera, for example, ends in 61 and is seen at -62
            // dBm.
            scan(adapter, "00:11:22:33:44:6" + i, Integer.parseInt(cameras[i].trim()), beacon('C', 0x1234, 100 + i, new byte[] {0, 1, 0, 1, (byte) (i + 1)}));
        }
        // 1100 ms of looper time outlasts the 1000 ms discovery window; without a camera the
        // parking steps are skipped.
        idle(1100);
        if (found[0] == null) return;
        System.out.println("nearest camera: primary " + found[0].getPrimary() + ", " + found[0].getMacAddress());
        // Cleared so only the parking beacons are listed.
        ShadowLeAdvertiser.sent.clear();
        final String[] result = {"pending"};
        // result stays "pending" if neither callback runs within the 5100 ms idled below.
        parking.startParking(found[0], prop("space", "P01020304050607"), prop("car", "12가3456"), new ParkingManager.OnParkingCallback() {
            public void onParkingSuccess() { result[0] = "registered"; }
            public void onParkingFailure(int code) { result[0] = "failed (" + code + ")"; }
        });
        idle(5100);
        System.out.println("parking: " + result[0] + "; beacons sent:");
        // Prints the first manufacturer-data entry of each beacon, whatever its company id.
        for (AdvertiseData d : ShadowLeAdvertiser.sent) System.out.println("  " + hex(d.getManufacturerSpecificData().valueAt(0)));

        final List<String> auth = new ArrayList<>();
        // RequestAuth answers through a callback; await steps the looper until auth has an entry
        // or its limit passes.
        PritaVioFilter.RequestAuth(ctx, (granted, code) -> auth.add((granted ? "granted" : "refused") + " (" + code + ")"));
        await(() -> !auth.isEmpty());
        System.out.println("PritaVioFilter.RequestAuth (the SDK's licence check): " + auth);
    }

    /** -Dhome=1234,101,1203 (apartment, dong, ho of the resident), -Ddoor=1234,101 (apartment and dong of the door seen). */
    @Test
    public void onepass() {
        Context ctx = app();
        BluetoothAdapter adapter = bluetoothOn();
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Only a broadcast that has EXTRA_ADV_STATE prints a state, its values 0 to 3 indexing the
        // four names.
        listen(ctx, e -> System.out.println("  service: " + e.getAction().replaceAll(".*\\.", "")
                        + (e.hasExtra(OnePassService.EXTRA_ONEPASS_ADDRESS) ? " " + e.getStringExtra(OnePassService.EXTRA_ONEPASS_ADDRESS) : "")
                        + (e.hasExtra(OnePassService.EXTRA_ADV_STATE) ? " " + new String[] {"starting", "started", "error", "stopped"}[e.getIntExtra(OnePassService.EXTRA_ADV_STATE, 2)] : "")),
                OnePassService.ACTION_ONEPASS_FOUND, OnePassService.ACTION_ONEPASS_STATE_CHANGED, OnePassService.ACTION_ADV_STATE_CHANGED);
        String[] home = prop("home", "1234,101,1203").split(",");
        // getInstance takes apartment, dong and ho as strings, in that order, from -Dhome.
        OnePassGateManager gate = OnePassGateManager.getInstance(ctx, home[0].trim(), home[1].trim(), home[2].trim(),
                android.R.drawable.ic_lock_lock, false, PendingIntent.getActivity(ctx, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE), "onepass");
        // the system binds the service as bindService asks
        Intent bind = new Intent(ctx, OnePassService.class).putExtra("OnePassUserInfo", OnePassGateManager.mUserInfo);
        // The service is created and bound by hand, and its binder registered with the shadow
        // application so the manager's bindService receives it.
        IBinder binder = Robolectric.buildService(OnePassService.class, bind).create().get().onBind(bind);
        shadowOf((Application) ctx).setComponentNameAndServiceForBindService(new ComponentName(ctx, OnePassService.class), binder);
        System.out.println("startOnePassService: " + gate.startOnePassService());
        // idle(0) still runs one 50 ms slice of looper time after the start.
        idle(0);
        ShadowLeAdvertiser.sent.clear();
        System.out.println("openOnePass: " + gate.openOnePass() + ", advertised " + advertised());

        String[] door = prop("door", "1234,101").split(",");
        // Both values must fit a Java short; putShort writes big-endian, so 1234 goes out as 04 D2
        // and 101 as 00 65.
        short apt = Short.parseShort(door[0].trim()), dong = Short.parseShort(door[1].trim());
        // Twenty bytes in all: 1 + 1 + 1 + 2 + 1 + 2 + 6 + 4 + 2, putInt(-1) giving four 0xFF
        // bytes.
        ByteBuffer data = ByteBuffer.allocate(20).put((byte) 0x02).put((byte) 0x12).put((byte) 0x20).putShort(apt).put((byte) 0x20)
                .putShort(dong).put(new byte[] {0, 0, 0, 0, 1, 0}).putInt(-1).put(new byte[] {1, 0});
        // A 28-byte record: a leading 4-byte structure, then length 23 covering type 0xFF, company
        // 89 as two bytes low first, and the 20 payload bytes (1 + 2 + 20).
        ByteBuffer record = ByteBuffer.allocate(28).put(new byte[] {3, 0x03, 0x0F, 0x18}).put((byte) 23).put((byte) 0xFF).put((byte) 89).put((byte) 0).put(data.array());
        System.out.println("door beacon of apartment " + apt + ", dong " + dong + ":");
        // Cleared so advertised lists only the answer to this door.
        ShadowLeAdvertiser.sent.clear();
        // deliver passes the result only to scans whose filters accept it, so a door no scan is
        // filtering for gets no answer.
        deliver(adapter, new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:77"), ScanRecord.parseFromBytes(record.array()), -60, 0));
        System.out.println("answered with " + advertised());
        System.out.println("stopOnePassService: " + gate.stopOnePassService());
    }

    /** -Dpasscode=123456 (chosen at registration), -Dtyped=123456 (typed to authenticate), -Dapp=https://rp.example, -Duser=alice. */
    @Test
    public void fido() throws Exception {
        // A package with one signature is installed so the package manager knows the client the
        // activity is called from.
        PackageInfo client = new PackageInfo();
        client.packageName = "com.example.fidoclient";
        client.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
        shadowOf(app().getPackageManager()).installPackage(client);
        String app = prop("app", "https://rp.example");

        Fido fido = new Fido(client.packageName);
        JSONObject info = fido.send("{\"requestType\":\"GetInfo\",\"asmVersion\":{\"major\":1,\"minor\":0}}")
                .getJSONObject("responseData").getJSONArray("Authenticators").getJSONObject(0);
        System.out.println("GetInfo: authenticator " + info.getString("aaid") + ", user enrolled " + info.getBoolean("isUserEnrolled"));
        fido.send("{\"requestType\":\"Register\",\"authenticatorIndex\":1,\"args\":{\"appID\":\"" + app + "\",\"username\":\""
                + prop("user", "alice") + "\",\"finalChallenge\":\"Y2hhbGxlbmdl\"}}");
        // The passcode is entered twice during registration; only the second entry's result is
        // kept and printed.
        fido.enter(prop("passcode", "123456"));
        JSONObject reg = fido.enter(prop("passcode", "123456"));
        System.out.println("Register: status " + (reg == null ? "none (passcode refused)" : reg.getInt("statusCode") + ", assertion "
                + reg.getJSONObject("responseData").getString("assertion").substring(0, 24) + "..."));
        fido.send("{\"requestType\":\"Authenticate\",\"authenticatorIndex\":1,\"args\":{\"appID\":\"" + app + "\",\"finalChallenge\":\"bG9naW4\"}}");
        // A null result means no result intent has been set yet.
        JSONObject auth = fido.enter(prop("typed", "123456"));
        System.out.println("Authenticate: " + (auth == null ? "passcode refused, still asking" : "status " + auth.getInt("statusCode")));
        JSONObject dereg = fido.send("{\"requestType\":\"Deregister\",\"authenticatorIndex\":1,\"args\":{\"appID\":\"" + app + "\",\"keyID\":\"\"}}");
        System.out.println("Deregister: status " + dereg.getInt("statusCode"));
    }

    /** -Dlabels=Living,Kitchen,Bedroom,Study (pages, list items, menu items), -Dshares=30,50,20 (the pie's slices). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void beanstalk() {
        final String[] labels = prop("labels", "Living,Kitchen,Bedroom,Study").split(",");
        // toFloats turns the shares into fractions of their sum: 30,50,20 gives 0.3, 0.5 and 0.2.
        final float[] shares = toFloats(prop("shares", "30,50,20"));
        // A plain Activity hosts everything; in NATIVE graphics mode Bitmap and Canvas hold real
        // pixels, which the pie and border lines read.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        VISideMenuLayout side = new VISideMenuLayout(activity);
        LinearLayout menu = column(activity, labels);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // The menu's width matches setMenuWidth(300), and the side layout is given 720 by 1800.
        menu.setLayoutParams(new SimpleLayout.LayoutParams(300, ViewGroup.LayoutParams.MATCH_PARENT));
        side.setMenuView(menu);
        side.setContentView(content);
        side.setMenuWidth(300);
        activity.setContentView(side, new ViewGroup.LayoutParams(720, 1800));

        MotionViewPager pager = new MotionViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            // instantiateItem adds the page and returns the view itself as the key, which
            // isViewFromObject compares by identity.
            public int getCount() { return labels.length; }
            public boolean isViewFromObject(View v, Object o) { return v == o; }
            public Object instantiateItem(ViewGroup c, int i) { View v = text(activity, labels[i]); c.addView(v); return v; }
            public void destroyItem(ViewGroup c, int i, Object o) { c.removeView((View) o); }
        });
        content.addView(pager, new LinearLayout.LayoutParams(720, 200));

        MotionPieGraphView pie = new MotionPieGraphView(activity);
        pie.setGraphAdapter(new GraphAdapter() {
            public int getCount() { return shares.length; }
            // Slice i is coloured with hue i × 80 at full saturation and value: 0, 80 and 160 for
            // three slices.
            public GraphData getData(int i) { return new GraphData(shares[i], new ColorDrawable(Color.HSVToColor(new float[] {i * 80, 1, 1})), null, null); }
        });
        pie.setOutlineParams(2, Color.WHITE);
        // The pie fills a 300 by 300 square, so its centre is near (150, 150), the point the clock
        // probes below are placed around.
        pie.setPieBounds(new Rect(0, 0, 300, 300));
        content.addView(pie, new LinearLayout.LayoutParams(300, 300));

        MIPageScrollView pages = new MIPageScrollView(activity);
        for (String label : labels) pages.addView(text(activity, label), new MIPageScrollView.LayoutParams(200, 150));
        pages.setGap(20);
        content.addView(pages, new LinearLayout.LayoutParams(720, 150));

        MotionOverlappedListView list = new MotionOverlappedListView(activity);
        list.setAdapter(new MotionOverlappedListView.CheckEditableAdapter() {
            public int getCount() { return labels.length; }
            public Object getItem(int i) { return labels[i]; }
            public long getItemId(int i) { return i; }
            public View getView(int i, View old, ViewGroup parent) { TextView t = text(activity, labels[i]); t.setHeight(150); return t; }
            public boolean shouldShowHeaderView() { return false; }
            public boolean shouldShowFooterView() { return false; }
            public boolean canDelete(int i) { return true; }
            public boolean canMove(int i) { return true; }
            public boolean shouldPlaySelectMotion(int i) { return false; }
        });
        list.setItemsVisibleHeight(60);
        content.addView(list, new LinearLayout.LayoutParams(720, 600));

        Button trigger = new Button(activity);
        trigger.setText("menu");
        LinearLayout.LayoutParams centred = new LinearLayout.LayoutParams(200, 100);
        centred.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        content.addView(trigger, centred);
        // idle(100) runs three 50 ms slices so layout and any starting motion are done before
        // anything is read.
        idle(100);

        System.out.println("screen " + side.getWidth() + "x" + side.getHeight() + ":");
        System.out.println("MotionViewPager: " + pager.getChildCount() + " pages laid out, page " + pager.getCurrentItem() + " shown");
        // next(false) moves one page on; the 500 ms idle lets it settle before the current item is
        // read.
        pager.next(false);
        idle(500);
        System.out.println("  next(): page " + pager.getCurrentItem() + " (" + labels[pager.getCurrentItem()] + ") shown");
        pie.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        // Probes sit just inside the square's edge: (151, 10) at 12 o'clock, (290, 151) at 3,
        // (149, 290) at 6, (10, 149) at 9, and (60, 60) toward 10:30.
        System.out.println("MotionPieGraphView: slice at 12, 3, 6, 9 and 10:30 o'clock: " + pie.pointToPosition(151, 10) + ", " + pie.pointToPosition(290, 151)
                + ", " + pie.pointToPosition(149, 290) + ", " + pie.pointToPosition(10, 149) + ", " + pie.pointToPosition(60, 60));
        System.out.println("MIPageScrollView: pages at " + positions(pages, 0));
        System.out.println("MotionOverlappedListView: items at " + positions(list, 0));
        // Both menu kinds get the same labels and are shown at the trigger, then dismissed, with a
        // second of looper time after each so their motions finish.
        for (MotionPopupMenu popup : new MotionPopupMenu[] {new ArcMenu(activity), new LinearMenu(activity)}) {
            for (String label : labels) popup.getMenu().add(label);
            popup.show(trigger, 1, 150);
            idle(1000);
            // positions starts at child 1, skipping the background the content layout holds first.
            ViewGroup items = ((Items) popup).items();
            // getSuperclass names the library's menu class rather than the local subclass.
            System.out.println(popup.getClass().getSuperclass().getSimpleName() + " at the button (" + trigger.getLeft() + "," + trigger.getTop()
                    + "): shown " + popup.isShowing() + ", items at " + positions(items, 1));
            popup.dismissMenu();
            idle(1000);
            System.out.println("  dismissMenu(): shown " + popup.isShowing());
        }
        // openMenu and closeMenu each get a second of looper time before isMenuOpened is read.
        side.openMenu();
        idle(1000);
        System.out.println("VISideMenuLayout: menu opened " + side.isMenuOpened());
        side.closeMenu();
        idle(1000);
        System.out.println("  closeMenu(): menu opened " + side.isMenuOpened());

        Bitmap icon = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLUE);
        new Canvas(icon).drawCircle(20, 20, 16, paint);
        // addBorder gets a 40 by 40 bitmap with a circle of radius 16 centred at (20, 20); the
        // line prints the result's size and its pixels at top middle (row 1) and centre.
        Bitmap bordered = BorderEffector.addBorder(icon, 6);
        System.out.println("BorderEffector.addBorder(40x40 circle, 6): " + bordered.getWidth() + "x" + bordered.getHeight()
                + ", edge pixel " + Integer.toHexString(bordered.getPixel(bordered.getWidth() / 2, 1)) + ", centre " + Integer.toHexString(bordered.getPixel(bordered.getWidth() / 2, bordered.getHeight() / 2)));
    }

    /** -Dlogs='{"event":"open"};{"event":"close"}' (log records, ';' between them), -Dinterval=500 (auto-upload period, ms). */
    @Test
    public void nog() throws Exception {
        Context ctx = app();
        StandInServer server = StandInServer.shared();
        // The collector's log count before this run, so only the logs this example sends are
        // printed at the end.
        int before = server.receivedLogs().size();
        // The collector URL is built from the sh.server system property, which has to be set for
        // the upload to reach StandInServer.
        Nog nog = new Nog(ctx, System.getProperty("sh.server") + "/nog/api/collector");
        // -Dlogs is split on ';', each record trimmed and inserted as one log.
        for (String log : prop("logs", "{\"event\":\"open\"};{\"event\":\"close\"}").split(";")) nog.insert(log.trim());
        Thread.sleep(200);
        System.out.println("stored: " + new NogDaoImpl(ctx).getLogs(0).size() + " logs");
        // Auto-upload repeats every -Dinterval ms; await runs until the local store is empty,
        // after which the upload is cancelled.
        nog.startAutoUpload(Long.parseLong(prop("interval", "500")), null);
        await(() -> new NogDaoImpl(ctx).getLogs(0).isEmpty());
        nog.cancelAutoUpload();
        System.out.println("the collector received: " + server.receivedLogs().subList(before, server.receivedLogs().size()));
        System.out.println("stored after the upload: " + new NogDaoImpl(ctx).getLogs(0).size() + " logs");
    }

    // ---- helpers ----

    /** Set-top boxes on this machine's network that answer the mDNS search for "_nps._tcp.local" with their TXT records. */
    private static class MdnsSetTopBoxes implements AutoCloseable {
        /**
         * One socket both receives the queries and sends the answers.
         */
        private final java.net.MulticastSocket socket;

        MdnsSetTopBoxes(String[] boxes) throws Exception {
            // Bound to the mDNS port and joined to the mDNS multicast group, so queries on this
            // machine's network arrive here; each "id/MAC" entry gives one answer per query.
            socket = new java.net.MulticastSocket(5353);
            socket.joinGroup(java.net.InetAddress.getByName("224.0.0.251"));
            // The thread answers every query with one packet per box, sent straight back to the
            // address the query came from.
            Thread answerer = new Thread(() -> {
                byte[] buf = new byte[1500];
                while (!socket.isClosed()) {
                    try {
                        java.net.DatagramPacket query = new java.net.DatagramPacket(buf, buf.length);
                        socket.receive(query);
                        // Byte 2 is the high byte of the DNS header's flags; its top bit set marks
                        // a response.
                        if ((buf[2] & 0x80) != 0) continue; // an answer, not a query
                        for (String box : boxes) {
                            byte[] answer = answer(box.split("/")[0].trim(), box.split("/")[1].trim());
                            socket.send(new java.net.DatagramPacket(answer, answer.length, query.getSocketAddress()));
                        }
                    } catch (java.io.IOException closed) {
                        return;
                    }
                }
            });
            // As a daemon the thread does not keep the JVM alive if close is never reached.
            answerer.setDaemon(true);
            answerer.start();
        }

        /** One DNS answer: the TXT record of the box's "_nps._tcp.local" service. */
        private static byte[] answer(String id, String mac) {
            java.io.ByteArrayOutputStream txt = new java.io.ByteArrayOutputStream();
            // TXT data is a run of strings, each led by a length byte; the length is taken as the
            // string's char count.
            for (String kv : new String[] {"stbid=" + id, "stb_mac_address=" + mac, "ui_app_ver=5.2.1", "restricted_age=15"}) {
                txt.write(kv.length());
                txt.writeBytes(kv.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            // Header of six 16-bit fields: id 0, flags 0x8400, then 0 questions, 1 answer, 0
            // authority and 0 additional records.
            ByteBuffer b = ByteBuffer.allocate(512).putShort((short) 0).putShort((short) 0x8400).putShort((short) 0).putShort((short) 1)
                    .putShort((short) 0).putShort((short) 0);
            // The owner name goes out label by label, each led by its length:
            // STB-0002._nps._tcp.local becomes 8 STB-0002, 4 _nps, 4 _tcp, 5 local, then the zero
            // byte.
            for (String label : (id + "._nps._tcp.local").split("\\.")) b.put((byte) label.length()).put(label.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            // Then type 16 (TXT), class 1, a TTL of 120 s and the TXT data's length before the
            // data itself.
            b.put((byte) 0).putShort((short) 16).putShort((short) 1).putInt(120).putShort((short) txt.size()).put(txt.toByteArray());
            // Only the written part of the 512-byte buffer is returned.
            return Arrays.copyOf(b.array(), b.position());
        }

        @Override
        public void close() {
            socket.close();
        }
    }

    /** An outside FIDO client: starts ASMActivity with a request and types passcodes into it. */
    private static class Fido {
        private final String caller;
        /**
         * The activity of the latest send; enter and result work on it.
         */
        private ASMActivity activity;

        Fido(String caller) {
            this.caller = caller;
        }

        JSONObject send(String message) throws Exception {
            Intent intent = new Intent("org.fidoalliance.intent.FIDO_OPERATION").setType("application/fido.uaf_asm+json")
                    .putExtra("message", message).putExtra("fidoType", "PIN");
            ActivityController<ASMActivity> c = Robolectric.buildActivity(ASMActivity.class, intent);
            // The calling package is set on the shadow before create runs.
            shadowOf(c.get()).setCallingPackage(caller);
            activity = c.create().start().resume().get();
            return result();
        }

        JSONObject enter(String passcode) throws Exception {
            // The passcode screen is the first child of the content view; every EditText in it
            // gets the passcode, then every Button in it is clicked.
            ViewGroup view = (ViewGroup) ((ViewGroup) activity.findViewById(tid.sktelecom.ssolib.R.id.content)).getChildAt(0);
            for (int i = 0; i < view.getChildCount(); i++) if (view.getChildAt(i) instanceof EditText) ((EditText) view.getChildAt(i)).setText(passcode);
            for (int i = 0; i < view.getChildCount(); i++) if (view.getChildAt(i) instanceof Button) view.getChildAt(i).performClick();
            return result();
        }

        private JSONObject result() throws Exception {
            Intent data = shadowOf(activity).getResultIntent();
            // null while the activity has set no result; otherwise the JSON in the result's
            // "message" extra.
            return data == null ? null : new JSONObject(data.getStringExtra("message"));
        }
    }

    /** The popup menus' item views (their content layout holds the background, then one view per item). */
    private interface Items {
        ViewGroup items();
    }

    /**
     * Subclassed only to hand out contentLayout through Items.
     */
    private static class ArcMenu extends ArcMotionPopupMenu implements Items {
        ArcMenu(Context ctx) { super(ctx); }
        public ViewGroup items() { return contentLayout; }
    }

    private static class LinearMenu extends LinearMotionPopupMenu implements Items {
        LinearMenu(Context ctx) { super(ctx); }
        public ViewGroup items() { return contentLayout; }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A property that is unset or empty gives the default, so -Dkeys= behaves as if absent.
     */
    private static String prop(String name, String value) {
        String v = System.getProperty(name);
        return v == null || v.isEmpty() ? value : v;
    }

    private static byte[] resource(String name) throws Exception {
        try (InputStream in = LibraryExamples.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    /**
     * Two upper-case hex digits per byte, e.g. {0x04, (byte) 0xD2} gives 04D2; null prints none.
     */
    private static String hex(byte[] bytes) {
        if (bytes == null) return "none";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    /**
     * The function with the same id names a state; with none, the id itself is printed.
     */
    private static String name(List<AirConFunction> functions, int id) {
        for (AirConFunction f : functions) if (f.Id == id) return f.Name;
        return String.valueOf(id);
    }

    private static float[] toFloats(String list) {
        String[] parts = list.split(",");
        float[] v = new float[parts.length];
        float sum = 0;
        // sum collects each parsed value as it is stored; the second loop divides by it, so the
        // fractions add up to 1.
        for (int i = 0; i < parts.length; i++) sum += v[i] = Float.parseFloat(parts[i].trim());
        for (int i = 0; i < v.length; i++) v[i] /= sum;
        return v;
    }

    /** Runs the main looper for the given time (timers, motions), letting other threads answer meanwhile. */
    private static void idle(long millis) {
        // t runs 0, 50, 100 and on up to millis inclusive, so idle(0) steps the looper once by 50
        // ms and idle(100) three times; the 5 ms sleep gives other threads a turn each slice.
        for (long t = 0; t <= millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper until the condition holds, for up to 10 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 100 ms looper time plus a 50 ms sleep; it returns quietly when the
        // condition never holds, so callers check again themselves, as next does.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The next event a listener heard (the requests answer on other threads, the listeners on the main looper). */
    private static String next(List<String> events) throws InterruptedException {
        // seen fixes the index before waiting, so the event returned is the first one added after
        // the call even if more came meanwhile.
        int seen = events.size();
        await(() -> events.size() > seen);
        return events.size() > seen ? events.get(seen) : "no answer";
    }

    private interface Receiver {
        void onReceive(Intent intent);
    }

    /**
     * All given actions go into one filter and one receiver, which hands each intent to the lambda
     * on the main looper.
     */
    private static void listen(Context ctx, Receiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String a : actions) filter.addAction(a);
        ctx.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) { receiver.onReceive(i); }
        }, filter, Context.RECEIVER_EXPORTED);
    }

    /** What the door service told: a door found or being opened (with its smoothed signal), or the advertising result. */
    private static String doorEvent(Intent e) {
        // The action's text after its last dot names the event.
        String what = e.getAction().replaceAll(".*\\.", "");
        try {
            if (e.hasExtra(SmapRemoteLogger.EXTRA_AUTODOOR)) {
                JSONObject door = new JSONObject(e.getStringExtra(SmapRemoteLogger.EXTRA_AUTODOOR));
                // Door extras are JSON with apt, dong1, dong2 and rssi; a parse failure is
                // rethrown unchecked.
                return what + " door of apartment " + door.getInt("apt") + ", dong " + door.getInt("dong1") + "-" + door.getInt("dong2")
                        + String.format(", smoothed signal %.1f dBm", door.getDouble("rssi"));
            }
        } catch (org.json.JSONException ex) {
            throw new IllegalStateException(ex);
        }
        // Without door extras the advertising state is read, -1 when absent, and only the
        // open-door success is put into words.
        int state = e.getIntExtra(SmapRemoteLogger.EXTRA_ADV_STATE, -1);
        return what + (state == SmapRemoteLogger.ADV_STATE_SUCCESS_OPEN_DOOR ? " auth beacon sent, door opens" : " " + state);
    }

    private static BluetoothAdapter bluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Android hands out an LE advertiser only when multiple advertisement is supported, so the
        // advertising libraries need this flag set.
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        return adapter;
    }

    /** A door ('G') or camera ('C') beacon of the apartment-door SDK: company 89, the SDK's serial, then the given tail. */
    private static byte[] beacon(char kind, int apt, int dong, byte[] tail) {
        // By offset: 0 and 1 hold 2 and 0x15, 2 the kind, 3–4 the apartment and 5–6 the dong
        // (big-endian), 7–9 the bytes 0, 0, 7, 10–14 zeros left by position(15), 15–17 the serial,
        // then the tail from 18.
        return ByteBuffer.allocate(18 + tail.length).put((byte) 2).put((byte) 0x15).put((byte) kind).putShort((short) apt)
                .putShort((short) dong).put(new byte[] {0, 0, 7}).position(15).put(new byte[] {0x01, 0x59, (byte) 0x9c}).put(tail).array();
    }

    private static void scan(BluetoothAdapter adapter, String mac, int rssi, byte[] company89) {
        // Wraps the payload as one manufacturer-specific structure: length = payload + 3 (the type
        // byte plus the two-byte company id), then 0xFF, 89, 0.
        ByteBuffer record = ByteBuffer.allocate(4 + company89.length).put((byte) (company89.length + 3)).put((byte) 0xFF)
                .put((byte) 89).put((byte) 0).put(company89);
        deliver(adapter, new ScanResult(adapter.getRemoteDevice(mac), ScanRecord.parseFromBytes(record.array()), rssi, 0));
        // One more looper slice after delivery so the library's reaction runs before the next
        // beacon.
        idle(0);
    }

    /** Hands a received advertisement to each running scan whose filters take it, as the Bluetooth stack does. */
    private static void deliver(BluetoothAdapter adapter, ScanResult result) {
        for (ShadowBluetoothLeScanner.ScanParams scan : shadowOf(adapter.getBluetoothLeScanner()).getActiveScans()) {
            // A scan with no filters takes every result; otherwise one matching filter is enough.
            if (scan.scanFilters() == null || scan.scanFilters().isEmpty() || scan.scanFilters().stream().anyMatch(f -> f.matches(result))) {
                scan.scanCallback().onScanResult(1, result);
            }
        }
        idle(0);
    }

    private static String advertised() {
        StringBuilder sb = new StringBuilder();
        // Shows only company 89's data of each advertisement, joined by commas.
        for (AdvertiseData d : ShadowLeAdvertiser.sent) sb.append(sb.length() > 0 ? ", " : "").append(hex(d.getManufacturerSpecificData().get(89)));
        return sb.length() == 0 ? "nothing" : sb.toString();
    }

    /** The text of the view, or of the first text view inside it. */
    private static CharSequence label(View v) {
        // A text view gives its text, a group the first text found depth first, anything else
        // null.
        if (v instanceof TextView) return ((TextView) v).getText();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CharSequence l = label(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    private static TextView text(Context ctx, String label) {
        TextView t = new TextView(ctx);
        t.setText(label);
        return t;
    }

    private static LinearLayout column(Context ctx, String[] labels) {
        LinearLayout l = new LinearLayout(ctx);
        l.setOrientation(LinearLayout.VERTICAL);
        for (String label : labels) l.addView(text(ctx, label));
        return l;
    }

    /** Where each child from the given index is drawn: its layout position moved by its layout matrix where it has one. */
    private static String positions(ViewGroup g, int from) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            float[] p = {v.getLeft(), v.getTop()};
            // For SimpleLayout.LayoutParams the layout corner is mapped through the params'
            // matrix; other children keep their left and top.
            if (v.getLayoutParams() instanceof SimpleLayout.LayoutParams) ((SimpleLayout.LayoutParams) v.getLayoutParams()).matrix.mapPoints(p);
            // Each entry reads label@x,y with the coordinates rounded.
            sb.append(i > from ? ", " : "").append(label(v)).append('@').append(Math.round(p[0])).append(',').append(Math.round(p[1]));
        }
        return sb.toString();
    }
}
