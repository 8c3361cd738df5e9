/*
 * Builds device-registration requests for several device families and runs each as a
 * TCPRequestTask on the AsyncTask thread pool. Each send method formats a payload, creates a task
 * bound to the caller's listener, sets the task's mode and, for some methods, its target IP, and
 * hands it to runTask. The payload is Gson JSON, a raw HTTP/1.1 request text with a pin query, or
 * a binary packet carried in an ISO-8859-1 string. runTask records weak references to the tasks so
 * the release methods can cancel them per listener or all at once. setConnectIp must be called
 * before the JSON sends that read the stored IP.
 */
package com.skt.sh.register;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.skt.sh.network.model.GsonHelper;
import com.skt.sh.network.model.ServerEnvironmentKt;
import com.skt.sh.register.data.TCPRequestBaseData;
import com.skt.sh.register.data.TCPRequestConnectToServerData;
import com.skt.sh.register.data.TCPRequestWifiInfoData;
import com.skt.sh.register.data.TCPResponseBaseData;
import com.skt.sh.register.data.TCPResponseDeviceInfoData;
import com.skt.sh.register.data.TCPResponseMagicHeaderData;
import com.skt.sh.register.data.TCPResponseMangoDeviceInfoData;
import com.skt.sh.register.data.TCPResponseWinixHeaderData;
import com.skt.sh.register.magic.EnvironmentVariable;
import com.skt.sh.register.magic.SearchResult;
import com.skt.sh.register.magic.data.DataManager;
import com.skt.sh.register.winix.socket.APInformationData;
import com.skt.sh.register.winix.socket.DataGenerater;
import com.skt.sh.register.winix.socket.InformationDataReq;
import com.skt.sh.register.winix.socket.InformationModifyData;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class TCPManager {
	/**
	 * Read when sendConnectToServer, sendDeviceInfo and sendWifi create their task, so changing it
	 * later does not affect tasks already started.
	 */
	private String mIp = null;
	/**
	 * Weak references keep finished tasks collectable; this list is guarded by the manager's
	 * monitor in runTask and in both release methods.
	 */
	private List<WeakReference<TCPBaseTask<?>>> mLoaders = new ArrayList<WeakReference<TCPBaseTask<?>>>();

	/**
	 * Request line and headers with no closing blank line: %1$s is the method plus path and %2$s
	 * the pin. Callers must append either a bare "\r\n\r\n" or mGreenMangoBodyData.
	 */
	private String mGreenMangoData = "%1$s?pin=%2$s HTTP/1.1\r\nContent-Type: application/x-www-form-urlencoded; charset=utf-8\r\nHost: 192.168.4.1\r\nConnection: close";
	/**
	 * Finishes the header block with Content-Length (%1$s), the blank line and then the body
	 * (%2$s).
	 */
	private String mGreenMangoBodyData = "\r\nContent-Length: %1$s\r\n\r\n%2$s";


	private String convertUtf8CharToASCiiChar(String src) {
		String dst = "";
		String temp = src;
		try{
			int i_utf8Code = 0;
			i_utf8Code = src.indexOf("\\u00");
			while(i_utf8Code != -1)
			{
				byte[] encodeAsciiByte = new byte[1];
				// Takes the two hex digits after the four-char escape prefix; the prefix plus
				// digits span six chars, hence the offsets 4, 6 and 6.
				String utf8Code = temp.substring(4 + i_utf8Code, 6 + i_utf8Code);
				dst = dst + temp.substring(0, i_utf8Code);
				temp = temp.substring(6 + i_utf8Code);
				encodeAsciiByte[0] = (byte) Integer.parseInt(utf8Code,16);
				dst = dst + new String(encodeAsciiByte);
				i_utf8Code = temp.indexOf("\\u00");
			}
			// Appends whatever follows the last escape; a string with no escape is returned
			// unchanged.
			dst = dst + temp;
		}
		catch (Exception e){
			// On a malformed escape, return the unprocessed remainder
			return temp;
		}
		return dst;
	}
	
	@SuppressLint("InlinedApi")
	private void runTask(TCPRequestTask<?> task, String data) {
		// Only the list update needs the lock; execution happens outside it so starting a task
		// never blocks other threads calling release.
		synchronized (this) {
			WeakReference<TCPBaseTask<?>> l = new WeakReference<TCPBaseTask<?>>(task);
			mLoaders.add(l);
		}
		// From Honeycomb on, plain execute runs tasks one after another, so the thread-pool
		// executor is used to let exchanges run in parallel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
		} else {
			task.execute(data);
		}
	}

	public synchronized void release(TCPBaseTask.OnStatusListener<?> l) {
		if (l == null) {
			return;
		}
		// Rebuilds the list instead of removing in place, dropping collected references and tasks
		// that are finished or were just cancelled.
		List<WeakReference<TCPBaseTask<?>>> loaders = new ArrayList<WeakReference<TCPBaseTask<?>>>();
		for (WeakReference<TCPBaseTask<?>> r : mLoaders) {
			TCPBaseTask<?> t = r.get();
			if (t != null) {
				if (t.isRunning(l)) {
					t.cancel(true);
				}
				// A task cancelled just above reports isDone as true, so it is not carried over.
				if (t.isDone() == false) {
					loaders.add(new WeakReference<TCPBaseTask<?>>(t));
				}
			}
		}
		mLoaders = loaders;
	}
	
	/**
	 * Cancels every tracked task, interrupting running ones only when ifRunning is true, and then
	 * forgets them all.
	 */
	public synchronized void release(boolean ifRunning) {
		for (WeakReference<TCPBaseTask<?>> r : mLoaders) {
			TCPBaseTask<?> t = r.get();
			if (t != null) {
				t.cancel(ifRunning);
			}
		}
		mLoaders = new ArrayList<WeakReference<TCPBaseTask<?>>>();
	}
	public void sendConnectToServer(Context c, String connectionString, String sBuildNo, String sRevNo, TCPBaseTask.OnStatusListener<TCPResponseBaseData> l) {
		TCPRequestTask<TCPResponseBaseData> task = new TCPRequestTask<TCPResponseBaseData>(c, TCPResponseBaseData.class, l);
		TCPRequestConnectToServerData requestData = new TCPRequestConnectToServerData(connectionString, sBuildNo,sRevNo);
		String requestString = GsonHelper.getGson(TCPRequestConnectToServerData.class, new TCPRequestConnectToServerData.RequestSerialier()).toJson(requestData);
		// Uses the stored IP, so setConnectIp must have been called first or the task gets null.
		task.setConnectIp(mIp);
		runTask(task, requestString);
	}

	public void sendConnectToServerForEasyLing(Context c, String connectionString, String sBuildNo, String sRevNo, TCPBaseTask.OnStatusListener<TCPResponseBaseData> l, String ip) {
		TCPRequestTask<TCPResponseBaseData> task = new TCPRequestTask<TCPResponseBaseData>(c, TCPResponseBaseData.class, l);
		TCPRequestConnectToServerData requestData = new TCPRequestConnectToServerData(connectionString, sBuildNo,sRevNo);
		String requestString = GsonHelper.getGson(TCPRequestConnectToServerData.class, new TCPRequestConnectToServerData.RequestSerialier()).toJson(requestData);
		// Unlike sendConnectToServer, this marks the task for the easy-link mode and targets the
		// IP passed in rather than the stored one.
		task.setEasyLinkTask();
		task.setConnectIp(ip);
		runTask(task, requestString);
	}
	
	public void sendDeviceInfo(Context c, TCPBaseTask.OnStatusListener<TCPResponseDeviceInfoData> l) {
		TCPRequestTask<TCPResponseDeviceInfoData> task = new TCPRequestTask<TCPResponseDeviceInfoData>(c, TCPResponseDeviceInfoData.class, l);
		// The request carries only the command code given here, serialized with the base request
		// serializer.
		TCPRequestBaseData requestData = new TCPRequestBaseData("DP1100");
		String requestString = GsonHelper.getGson(TCPRequestBaseData.class,new TCPRequestBaseData.RequestSerialier()).toJson(requestData);
		task.setConnectIp(mIp);
		runTask(task, requestString);
	}
	
	public void sendGetDeviceInfo(Context c, String pin, TCPBaseTask.OnStatusListener<TCPResponseMangoDeviceInfoData> l) {
		TCPRequestTask<TCPResponseMangoDeviceInfoData> task = new TCPRequestTask<TCPResponseMangoDeviceInfoData>(c, TCPResponseMangoDeviceInfoData.class, l);
		// No IP is set on this task; the pin travels in the query string of the request line.
		task.setGreenMangoTask(true);
		String requestString = String.format(mGreenMangoData, "GET /AW_GET_DEVICE_INFO", pin);
		// A GET has no body, so only the blank line that ends the headers is appended.
		requestString = requestString+"\r\n\r\n";
		runTask(task, requestString);
	}
	
	public void sendMangoWifi(Context c, String pin, String id, String pass, TCPBaseTask.OnStatusListener<TCPResponseBaseData> l) {
		TCPRequestTask<TCPResponseBaseData> task = new TCPRequestTask<TCPResponseBaseData>(c, TCPResponseBaseData.class, l);
		task.setGreenMangoTask(true);
		String body  = null; 
		try {
			// URL-encoding keeps '&' or '=' inside the SSID or password from splitting the form
			// fields. UTF-8 is a charset every Java platform must support, so the fallback below
			// is not expected to run.
			body = String.format("SSID=%1$s&Password=%2$s", URLEncoder.encode(id, "UTF-8"), URLEncoder.encode(pass, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			body = String.format("SSID=%1$s&Password=%2$s", id, pass);
			e.printStackTrace();
		}
		String requestString = String.format(mGreenMangoData, "POST /AW_SET_AP", pin);
		// Content-Length counts chars; the URL-encoded body is ASCII, so that equals its byte
		// count.
		requestString = requestString+String.format(mGreenMangoBodyData, body.length(), body);
		runTask(task, requestString);
	}

	public void sendMangoWifiNext(Context c, String pin, TCPBaseTask.OnStatusListener<TCPResponseBaseData> l) {
		TCPRequestTask<TCPResponseBaseData> task = new TCPRequestTask<TCPResponseBaseData>(c, TCPResponseBaseData.class, l);
		task.setGreenMangoTask(true);

		String body;
		String profile;
		String server = ServerEnvironmentKt.getSmartHomeApiServer();
		// Maps the API server in use to a device profile; any server other than the two listed,
		// including a changed port, selects "dev".
		if(server.equals("https://mobile.homeservice.example:9002")) {
			profile = "prod";
		} else if(server.equals("https://mobilestg.homeservice.example:9002")) {
			profile = "test";
		} else {
			profile = "dev";
		}
		// For example, with the first server the body is "cmd=GO&profile=prod", which is 19 chars,
		// so the request carries Content-Length: 19.
		body = "cmd=GO" + "&profile=" + profile;
		String requestString = String.format(mGreenMangoData, "POST /AW_SET_AP_NEXT", pin);
		requestString = requestString+String.format(mGreenMangoBodyData, body.length(), body);
		runTask(task, requestString);
	}

	public void sendWifi(Context c, String id, String pass, TCPBaseTask.OnStatusListener<TCPResponseBaseData> l) {
		TCPRequestTask<TCPResponseBaseData> task = new TCPRequestTask<TCPResponseBaseData>(c, TCPResponseBaseData.class, l);
		TCPRequestWifiInfoData requestData = new TCPRequestWifiInfoData(id, pass);
		String requestString = GsonHelper.getGson(TCPRequestWifiInfoData.class, new TCPRequestWifiInfoData.RequestSerialier()).toJson(requestData);
		task.setConnectIp(mIp);
		runTask(task, convertUtf8CharToASCiiChar(requestString));
	}
	

	public void sendMagicWifiInformation(Context c, short channel, String ssid, String password, TCPBaseTask.OnStatusListener<TCPResponseMagicHeaderData> l) {
		TCPRequestTask<TCPResponseMagicHeaderData> task = new TCPRequestTask<TCPResponseMagicHeaderData>(c, TCPResponseMagicHeaderData.class, l);
		task.setMagicTask(true);
		// Single-element array used as an out-parameter that the generator can write a length
		// into.
		short[] length = new short[1];
		byte[] wifiInfo = DataManager.generateWiFiAPInfomation(channel, ssid.getBytes(), password, length, 1L);
		wifiInfo = DataManager.wrappingEncryptionData(wifiInfo, EnvironmentVariable.IS_SUPPORT_TCP_ENCRYPTION);
		// ISO-8859-1 maps each byte 0–255 to exactly one char, so the binary packet fits the
		// String-typed task argument and encoding it with the same charset gives back the same
		// bytes.
		String request = new String(wifiInfo, Charset.forName("ISO_8859_1"));
		
		runTask(task, request);
	}
	
	/**
	 * 기기 등록 완료 패킷 생성 후 TCP 전송
	 * @param svrIP 서버 IP?
	 * @param searchResult 검색된 device 정보
	 * @param connectionString AMQP 커넥션 스트링
	 * @param connectionStringLength 위 connectionString 길이
	 */
	public void sendMagicCompleteRegistration(Context c, String svrIP, SearchResult searchResult, String connectionString, String connectionStringLength, long sessionNo, TCPBaseTask.OnStatusListener<TCPResponseMagicHeaderData> l) {
		TCPRequestTask<TCPResponseMagicHeaderData> task = new TCPRequestTask<TCPResponseMagicHeaderData>(c, TCPResponseMagicHeaderData.class, l);
		task.setMagicTask(true);
		task.setConnectIp(svrIP);
		short[] length = new short[1];
		String request = "";

		// Long.valueOf throws NumberFormatException if the length string is not a decimal number,
		// and no task runs then.
		byte[] buff = DataManager.generateCompleteRegistration(searchResult.getApplianceType(), connectionString, Long.valueOf(connectionStringLength),length, sessionNo);
		byte[] wrappedBuff = DataManager.wrappingEncryptionData(buff, EnvironmentVariable.IS_SUPPORT_TCP_ENCRYPTION);
		// If either packet step yields null, the task is never started or tracked, so the listener
		// receives no callback at all.
		if (buff != null && wrappedBuff != null) {
			request = new String(wrappedBuff, Charset.forName("ISO_8859_1"));
			runTask(task, request);
		}
	}

	/**
	 * HDconn_AP_REG_PRT
	 */
	public void sendHDAPReq(Context c, String ssid, String pass, TCPBaseTask.OnStatusListener<TCPResponseWinixHeaderData> l) {
		// Wraps the SSID and password so DataGenerater can build the AP registration packet from
		// them.
		APInformationData apInformationData = new APInformationData();
		apInformationData.setAP(ssid);
		apInformationData.setPassword(pass);

		TCPRequestTask<TCPResponseWinixHeaderData> task = new TCPRequestTask<TCPResponseWinixHeaderData>(c, TCPResponseWinixHeaderData.class, l);
		task.setWinixTask(true);

		byte[] buff = DataGenerater.makeputHDeviceAPReg(apInformationData);
		String request = new String(buff, Charset.forName("ISO_8859_1"));

		runTask(task, request);
	}

	public void sendHDInformationDataReq(Context c, String url, TCPBaseTask.OnStatusListener<TCPResponseWinixHeaderData> l) {
		InformationDataReq informationDataReq = new InformationDataReq();
		informationDataReq.setGWDomainName(url);

		TCPRequestTask<TCPResponseWinixHeaderData> task = new TCPRequestTask<TCPResponseWinixHeaderData>(c, TCPResponseWinixHeaderData.class, l);
		// Like the other Winix sends, no IP is set here; only the Winix mode flag is set.
		task.setWinixTask(true);
		byte[] buff = DataGenerater.makeputHDeviceInformation(informationDataReq);
		String request = "";
		request = new String(buff, Charset.forName("ISO_8859_1"));

		runTask(task, request);
	}

	public void sendHDRegistCmplReq(Context c, String name, String place, TCPBaseTask.OnStatusListener<TCPResponseWinixHeaderData> l) {
		InformationModifyData informationModifyData = new InformationModifyData();
		informationModifyData.setHDName(name);
		informationModifyData.setHDLocation(place);

		TCPRequestTask<TCPResponseWinixHeaderData> task = new TCPRequestTask<TCPResponseWinixHeaderData>(c, TCPResponseWinixHeaderData.class, l);
		task.setWinixTask(true);

		// Builds the registration-complete packet from the given name and place, then carries it
		// as ISO-8859-1 text like the other binary sends.
		byte[] buff = DataGenerater.makeputHDeviceRegistCmpl(informationModifyData);
		String request = new String(buff, Charset.forName("ISO_8859_1"));

		runTask(task, request);
	}


	/**
	 * Sets the target used by the next JSON sends; it does not reach the pin-based, Magic Wi-Fi or
	 * Winix requests.
	 */
	public void setConnectIp(String ip) {
		mIp = ip;
	}
	
}
