package com.skt.sh.register.magic.http;

import android.content.Context;
import android.text.TextUtils;

import com.skt.sh.register.magic.EnvironmentVariable;
import com.skt.sh.util.AppLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.UnsupportedCharsetException;
import java.net.HttpCookie;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

public class SBHttpUtil {
	public final static int HTTP_POST_METHOD = 1;
	public final static int HTTP_GET_METHOD = 2;

	/**
	 * Status code put in error results so callers can tell a local failure such as a timeout or
	 * bad URL from a real HTTP status, which is never negative.
	 */
	public final static int NET_EXCEPTION_ERROR = -1;
	public final static int HTTP_TIMEOUT = 30000;
	/**
	 * Chunk size in bytes for each read in convertStramToBytes; it bounds only the copy buffer,
	 * not the total size.
	 */
	private final static int READ_BUFFER_SIZE = 8192;
	private static final String REQEUST_CHARACTSET = "UTF-8";

	private final String TAG = SBHttpUtil.class.getName();

	/**
	 * Shared client for all non-HTTPS requests; its params object is changed in place by each
	 * request, so the timeout set by the latest call stays in effect.
	 */
	private DefaultHttpClient mHttpClient;
	/**
	 * Volatile so a disConnect call on another thread is seen by a request thread at its next
	 * isCanceled check. Nothing in this class sets it back to false.
	 */
	private volatile boolean mCancel;

	/**
	 * The four cookie fields are static, so a cookie captured by one instance is sent by every
	 * other instance. They start empty, and the updateCookie overloads treat all-empty as "no
	 * cookie stored yet".
	 */
	private static String mCookieDomain = "";
	private static String mCookieValue = "";
	private static String mCookiePath = "";
	private static String mCookieName = "";

	// Connection management
	public SBHttpUtil() {
		// A throwaway client is built only to borrow its default params and scheme registry; the
		// real client gets a ThreadSafeClientConnManager so concurrent requests each get their own
		// pooled connection.
		DefaultHttpClient httpclient = new DefaultHttpClient();
		ClientConnectionManager connman = httpclient.getConnectionManager();
		HttpParams params = httpclient.getParams();
		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, connman.getSchemeRegistry());
		mHttpClient = new DefaultHttpClient(manager, params);
	}

	private SBHttpResult setError(Exception e) {
		SBHttpResult result = new SBHttpResult();
		result.setException(e);
		result.setStatusCode(NET_EXCEPTION_ERROR);
		return result;
	}

	/**
	 * SSL socket factory for the Apache client whose sockets come from a TLS context backed by the
	 * trust managers of the given key store. Both createSocket overloads delegate to that context,
	 * so the parent's own SSL settings are not used for socket creation.
	 */
	public class MySSLSocketFactory extends SSLSocketFactory {
		/**
		 * Initialized before the constructor body runs; if TLS is not available the
		 * NoSuchAlgorithmException declared by the constructor is thrown here.
		 */
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
			tmf.init(truststore);

			// No key managers and the default random source: only server trust is set up.
			sslContext.init(null, tmf.getTrustManagers(), null);
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
				UnknownHostException {
			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}

	}

	/**
	 * https GET 연결함수
	 *
	 * @param url
	 * @param header
	 * @return SBHttpResult
	 */
	private SBHttpResult httpsUrlConGetEx(String url, SBHttpHeader header, String postData, int requestValue, int timeout) {
		SBHttpResult result = new SBHttpResult();
		HttpsURLConnection conn = null;
		BufferedWriter writer = null;
		try {
			// Initializing with a null key store makes the factory use the platform's default
			// trusted certificates.
			TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
			tmf.init((KeyStore) null);
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(null, tmf.getTrustManagers(), null);

			URL targetUrl = new URL(url);
			conn = (HttpsURLConnection) targetUrl.openConnection();
			conn.setSSLSocketFactory(ctx.getSocketFactory());

			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);

			conn.setRequestMethod("GET");
			// The hostname check goes through verifyHostname, which accepts only the host of
			// EnvironmentVariable.SERVER_URL.
			conn.setHostnameVerifier(hostnameVerify);
			conn.setRequestProperty("Connection", "keep-alive");
			// Caller headers are applied after the Connection property, so a caller entry named
			// Connection replaces it.
			setPostHeader(header, conn);
			// Must run after setPostHeader, because it appends the stored cookie to any Cookie
			// header the caller already set.
			updateCookie(conn);

			// A cancel is only checked before the request is sent, and it returns null instead
			// of an error result, so callers must handle a null result.
			if (isCanceled()) {
				return null;
			}

			// For GET this is where the request is sent, so a cancel seen in the check above means
			// no network traffic at all.
			conn.connect();

			conn.setInstanceFollowRedirects(true);

			// Reading the response code blocks until the status line arrives or the read timeout
			// passes.
			AppLogger.e(TAG, "# res code = "+conn.getResponseCode());

			String contentEncoding = conn.getContentEncoding();

			// HttpURLConnection throws an IOException here for status 400 and above, so such
			// responses become error results with status -1 instead of their real code.
			InputStream in = conn.getInputStream();
			in = (contentEncoding != null && "gzip".equalsIgnoreCase(contentEncoding)) ? (new GZIPInputStream(in)) : in;

			// The stream is handed over open and the connection is not disconnected on success;
			// whoever reads the result owns closing it.
			result.setInputStream(in);
			result.setRequestValue(requestValue);
			result.setStatusCode(conn.getResponseCode());

			// Runs after the status is read, so a cookie set by any response that reached this
			// point replaces the stored one.
			doProcessSaveCookie(conn.getHeaderFields());

		} catch (Exception e) {
			result = setError(e);
			// conn is still null if the failure came from the TLS setup or URL parsing, so there
			// is nothing to release then.
			if (conn != null) {
				conn.disconnect();
			}
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * One verifier per instance, built with this object, and set on every HTTPS connection it
	 * opens.
	 */
	HostnameVerifier hostnameVerify = new SBHttpUtilHostnameVerifier(this);

	boolean verifyHostname(String hostname, SSLSession session) {

		AppLogger.e(TAG, "# hostname = " + hostname);

		boolean isVerify = false;
		try {
			URI uri = new URI(EnvironmentVariable.SERVER_URL);
			String serverUrls = uri.getHost();
			isVerify = serverUrls.equals(hostname);
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppLogger.e(TAG, "# isVerify = " + isVerify);
		return isVerify;
	}

	/**
	 * https POST 연결함수
	 *
	 * @param url
	 * @param header
	 * @return SBHttpResult
	 */
	private SBHttpResult httpsUrlConPostEx(String url, SBHttpHeader header, String postData, int requestValue, int timeout) {
		SBHttpResult result = new SBHttpResult();
		HttpsURLConnection conn = null;
		BufferedWriter writer = null;

		try {

			TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
			tmf.init((KeyStore) null);
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(null, tmf.getTrustManagers(), null);

			URL targetUrl = new URL(url);
			conn = (HttpsURLConnection) targetUrl.openConnection();
			conn.setSSLSocketFactory(ctx.getSocketFactory());
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);

			// Enabling output makes the connection send a request body, which is needed before
			// getOutputStream can be called.
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setHostnameVerifier(hostnameVerify);
			conn.setRequestProperty("Connection", "keep-alive");
			setPostHeader(header, conn);
			updateCookie(conn);

			// Getting the output stream opens the connection, and closing the writer finishes the
			// body, so the request is already sent before the cancel check below. The later
			// connect call then has no further effect.
			OutputStream output = conn.getOutputStream();
			// The body is encoded as UTF-8, the same charset the Apache POST path uses.
			writer = new BufferedWriter(new OutputStreamWriter(output, REQEUST_CHARACTSET));

			writer.write(postData);// 데이터 쓰기
			writer.flush(); // 보냄
			writer.close(); // 닫음
			output.close(); // 닫음

			if (isCanceled()) {
				return null;
			}

			conn.connect();

			conn.setInstanceFollowRedirects(true);

			AppLogger.e(TAG, "# res code = "+conn.getResponseCode());

			String contentEncoding = conn.getContentEncoding();

			// As with GET, a status of 400 or above makes this throw, producing an error result
			// with status -1.
			InputStream in = conn.getInputStream();
			in = (contentEncoding != null && "gzip".equalsIgnoreCase(contentEncoding)) ? (new GZIPInputStream(in)) : in;

			result.setInputStream(in);
			result.setRequestValue(requestValue);
			result.setStatusCode(conn.getResponseCode());

			doProcessSaveCookie(conn.getHeaderFields());

		} catch (Exception e) {
			result = setError(e);
			if (conn != null) {
				conn.disconnect();
			}
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * @param conn  DefaultHttpClient
	 * @param url
	 * @param header
	 * @param requestValue
	 * @param timeout
	 * @return SBHttpResult
	 */
	private SBHttpResult httpGetConnect(DefaultHttpClient conn, String url, SBHttpHeader header, final int requestValue, int timeout) {
		HttpGet request = new HttpGet(url);

		conn.setKeepAliveStrategy(new DefaultConnectionKeepAliveStrategy() {
			@Override
			public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
				long keepAlive = super.getKeepAliveDuration(response, context);
				// -1 means the response carried no keep-alive timeout; 3000 ms then bounds how
				// long the idle pooled connection may be reused.
				if (keepAlive == -1) {
					// Keep connections alive 3 seconds if a keep-alive value
					// has not been explicitly set by the server
					keepAlive = 3000;
				}
				return keepAlive;
			}
		});

		// All three timeouts use the same millisecond value: socket read, TCP connect, and the
		// wait for a free pooled connection; the last one must be a Long for the connection
		// manager to accept it.
		conn.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(timeout)); // socket
		conn.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, new Integer(timeout));
		conn.getParams().setParameter("http.connection-manager.timeout", new Long(timeout));
		conn.getParams().setParameter(CoreConnectionPNames.TCP_NODELAY, true);

		// A failure while adding headers is only logged, and the request still goes out with
		// whatever headers were added.
		try {
			setGetHeader(header, request);
		} catch (Exception e) {
			e.printStackTrace();
		}

		SBHttpResult result = null;

		try {

			if (isCanceled()) {
				return null;
			}
			// Adds the stored cookie to the client's cookie store before execute so it goes with
			// this request.
			updateCookie(conn);

			HttpResponse response = conn.execute(request);

			// Captures the first cookie in the client's store after the response, so a cookie the
			// server just set becomes the stored one.
			doProcessSaveCookie(conn);

			HttpEntity entity = response.getEntity();

			result = new SBHttpResult();
			result.setRequestValue(requestValue);
			result.setStatusCode(response.getStatusLine().getStatusCode());

			// A response with no entity (for example a 204) leaves the input stream unset.
			if (entity != null) {
				InputStream inputStream = entity.getContent();

				Header contentEncoding = response.getFirstHeader("Content-Encoding");
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					inputStream = new GZIPInputStream(inputStream);
				}

				// The entity stream is left open; the pooled connection is not released until it
				// is read to the end or closed.
				result.setInputStream(inputStream);
			}
			return result;

		} catch (ClientProtocolException e) {
			try {
				result = setError(e);

			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
			// This closes the idle pooled connections of the client that was passed in, which is
			// mHttpClient for calls from Connect. That client stays usable for later requests.
			httpClientShutDown(conn);
		} catch (Exception e) {
			try {
				result = setError(e);
			} catch (IllegalStateException illegalState) {
				illegalState.printStackTrace();
			}
			e.printStackTrace();
			httpClientShutDown(conn);
		}
		return result;
	}

	/**
	 * Adds a keep-alive Connection header and then every caller header with addHeader, which
	 * appends: a duplicate name yields two header lines rather than replacing one.
	 */
	private void setGetHeader(SBHttpHeader header, HttpGet request) throws Exception {
		request.addHeader("Connection", "keep-alive");
		if (header != null && header.getHeaderSize() > 0) {
			Set<Map.Entry<String, String>> keySet = header.getObject().entrySet();

			try {
				for (Map.Entry<String, String> entry : keySet) {
					try {
						request.addHeader(entry.getKey(), entry.getValue());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param conn  DefaultHttpClient
	 * @param url
	 * @param header
	 * @param body
	 * @param requestValue
	 * @param timeout
	 * @return SBHttpResult
	 */
	@SuppressWarnings({
			"deprecation", "resource"
	})
	private SBHttpResult httpPostConnect(DefaultHttpClient conn, String url, SBHttpHeader header, String body, final int requestValue, int timeout) {
		SBHttpResult result = new SBHttpResult();

		conn.setKeepAliveStrategy(new DefaultConnectionKeepAliveStrategy() {
			@Override
			public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
				long keepAlive = super.getKeepAliveDuration(response, context);
				if (keepAlive == -1) {
					// Keep connections alive 3 seconds if a keep-alive value
					// has not been explicitly set by the server
					keepAlive = 3000;
				}
				return keepAlive;
			}
		});

		conn.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(timeout)); // socket timeout값
		conn.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, new Integer(timeout));
		conn.getParams().setParameter("http.connection-manager.timeout", new Long(timeout));
		conn.getParams().setParameter(CoreConnectionPNames.TCP_NODELAY, true);

		HttpPost request = new HttpPost(url);

		try {
			// Unlike the GET path, a header failure here aborts the request and returns an error
			// result.
			setPostHeader(header, request);
		} catch (Exception e2) {
			result = setError(e2);
			e2.printStackTrace();
			httpClientShutDown(conn);
			return result;
		}

		StringEntity entity = null;
		try {
			entity = new StringEntity(body, REQEUST_CHARACTSET);
		} catch (UnsupportedCharsetException e2) {
			result = setError(e2);
			e2.printStackTrace();
			httpClientShutDown(conn);
			return result;
		}

		request.setEntity(entity);

		HttpResponse response;
		try {

			if (isCanceled()) {
				return null;
			}
			updateCookie(conn);

			// Runs only after the cancel check and cookie update, so a canceled request never
			// sends its body.
			response = conn.execute(request);

			doProcessSaveCookie(conn);

		} catch (ClientProtocolException e) {
			result = setError(e);
			e.printStackTrace();
			httpClientShutDown(conn);
			return result;

		} catch (Exception e) {
			result = setError(e);
			e.printStackTrace();
			httpClientShutDown(conn);
			return result;
		}

		HttpEntity responseEntity = response.getEntity();

		result.setRequestValue(requestValue);
		result.setStatusCode(response.getStatusLine().getStatusCode());

		// Without an entity the result keeps only the status and request value, with no stream.
		if (responseEntity != null) {

			try {
				InputStream inputStream = response.getEntity().getContent();

				Header contentEncoding = response.getFirstHeader("Content-Encoding");
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					inputStream = new GZIPInputStream(inputStream);
				}

				result.setInputStream(inputStream);

			} catch (IllegalStateException e) {
				try {
					// Calling getContent again can throw the same exception, so this close attempt
					// has its own catch and is best effort.
					response.getEntity().getContent().close();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
				result = setError(e);
				httpClientShutDown(conn);
				return result;

			} catch (IOException e) {
				try {
					response.getEntity().getContent().close();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
				result = setError(e);
				httpClientShutDown(conn);
			}
		}

		// Handing the client to the result lets the reader of the stream reach the client that
		// owns its connection.
		result.setHttpClient(conn);

		return result;
	}

	/**
	 * Copies caller headers onto an HTTPS connection with setRequestProperty, which replaces an
	 * existing value of the same name, so the last entry with a given name wins.
	 */
	private void setPostHeader(SBHttpHeader header, HttpsURLConnection request) throws Exception {

		if (header != null && header.getHeaderSize() > 0) {
			Set<Map.Entry<String, String>> keySet = header.getObject().entrySet();

			try {
				for (Map.Entry<String, String> entry : keySet) {
					try {
						request.setRequestProperty(entry.getKey(), entry.getValue());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same as setGetHeader but for POST: a keep-alive Connection header first, then each caller
	 * header appended, with a failing entry only logged.
	 */
	private void setPostHeader(SBHttpHeader header, HttpPost request) throws Exception {
		request.addHeader("Connection", "keep-alive");
		if (header != null && header.getHeaderSize() > 0) {
			Set<Map.Entry<String, String>> keySet = header.getObject().entrySet();
			try {
				for (Map.Entry<String, String> entry : keySet) {
					try {
						request.addHeader(entry.getKey(), entry.getValue());
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rewrites the first Set-Cookie value in the given header map with the stored domain and path,
	 * keeping the name and value the server sent. Only the first string in the list and the first
	 * cookie parsed from it are changed.
	 */
	private void updateCookie(Map<String, List<String>> headerFields) {
		if (!EnvironmentVariable.COOKIE_AUTO_REFRESH) {
			return;
		}

		// Nothing to apply until some cookie has been captured; a single non-empty field is enough
		// to go on.
		if (TextUtils.isEmpty(mCookieDomain) && TextUtils.isEmpty(mCookieValue)
				&& TextUtils.isEmpty(mCookiePath) && TextUtils.isEmpty(mCookieName)) {
			AppLogger.e(TAG, "updateCookie return");
			return;
		}

		if (headerFields == null) {
			AppLogger.e(TAG, "headerFields == null");

			return;
		}

		try {
			List<String> Cookies = headerFields.get("Set-Cookie");
			if (Cookies != null) {
				String cookie1 = Cookies.get(0);
				if (cookie1 != null && !cookie1.isEmpty()) {

					List<HttpCookie> cookies = HttpCookie.parse(cookie1);
					HttpCookie httpcookie = cookies.get(0);

					// 저장된 쿠키 값 적용
					httpcookie.setDomain(mCookieDomain);
					httpcookie.setPath(mCookiePath);

					// HttpCookie.toString writes the cookie back as a name=value string, and the
					// list is put back so the map holds the changed entry.
					Cookies.set(0, httpcookie.toString()); // 0번째에 있는 문자열 치환
					headerFields.put("Set-Cookie", Cookies);

					AppLogger.e(TAG, "updateCookie addCookie");
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the stored cookie as name=value to the Cookie request property. For example, an
	 * existing "a=1" and a stored cookie SID with value x give "a=1; SID=x"; with no existing
	 * value only "SID=x" is sent. Only the name is checked, so an empty value still yields "SID=".
	 */
	private void updateCookie(HttpsURLConnection conn) {
		if (!EnvironmentVariable.COOKIE_AUTO_REFRESH || TextUtils.isEmpty(mCookieName)) {
			return;
		}
		String cookie = mCookieName + "=" + mCookieValue;
		String existing = conn.getRequestProperty("Cookie");
		conn.setRequestProperty("Cookie", TextUtils.isEmpty(existing) ? cookie : existing + "; " + cookie);
	}

	/**
	 * Adds the stored cookie to the client's cookie store with its saved domain and path, so the
	 * client sends it on matching requests.
	 */
	private void updateCookie(DefaultHttpClient conn) {
		if (!EnvironmentVariable.COOKIE_AUTO_REFRESH) {
			return;
		}

		if (TextUtils.isEmpty(mCookieDomain) && TextUtils.isEmpty(mCookieValue)
				&& TextUtils.isEmpty(mCookiePath) && TextUtils.isEmpty(mCookieName)) {
			AppLogger.e(TAG, "updateCookie return");
			return;
		}

		if (conn == null) {
			AppLogger.e(TAG, "conn == null");

			return;
		}

		CookieStore cookieStore = conn.getCookieStore();
		if (cookieStore == null) {
			AppLogger.e(TAG, "cookieStore == null");
			return;
		}

		// A null list ends the update before any cookie is added; an empty list does not.
		List<Cookie> cookies = cookieStore.getCookies();
		if (cookies == null) {
			AppLogger.e(TAG, "Cookies cookies == null");
			return;
		}

		// 저장된 쿠키 값 적용
		BasicClientCookie basicClientCookie = new BasicClientCookie(mCookieName, mCookieValue);

		basicClientCookie.setDomain(mCookieDomain);
		basicClientCookie.setPath(mCookiePath);

		cookieStore.addCookie(basicClientCookie);

		AppLogger.e(TAG, "updateCookie addCookie");

	}

	/**
	 * Stores the name, value, domain and path of the first cookie in the client's store into the
	 * shared static fields. An empty store leaves the previous values unchanged.
	 */
	private void doProcessSaveCookie(DefaultHttpClient conn) {
		if (!EnvironmentVariable.COOKIE_AUTO_REFRESH) {
			return;
		}

		if (conn == null) {
			AppLogger.e(TAG, "conn == null");

			return;
		}

		CookieStore cookieStore = conn.getCookieStore();
		if (cookieStore == null) {
			AppLogger.e(TAG, "cookieStore == null");
			return;
		}

		List<Cookie> cookies = cookieStore.getCookies();
		if (cookies == null) {
			AppLogger.e(TAG, "Cookies cookies == null");
			return;
		}

		if (cookies.isEmpty()) {
			AppLogger.e(TAG, "Cookies cookies.isEmpty()");
			return;
		}

		mCookieDomain = cookies.get(0).getDomain();
		AppLogger.e(TAG, "Cookies mCookieDomain : " + mCookieDomain);

		mCookieValue = cookies.get(0).getValue();
		// Only whether the value is empty is logged, never the value itself.
		AppLogger.e(TAG, "Cookies mCookieValue : " + (TextUtils.isEmpty(mCookieValue) ? "" : "***"));

		mCookiePath = cookies.get(0).getPath();
		AppLogger.e(TAG, "Cookies mCookiePath : " + mCookiePath);

		mCookieName = cookies.get(0).getName();
		AppLogger.e(TAG, "Cookies mCookieName : " + mCookieName);
	}

	/**
	 * Stores the first cookie of the first Set-Cookie header line into the shared static fields;
	 * later lines and cookies are ignored. A missing header leaves the previous values in place,
	 * and a parse failure is only logged.
	 */
	private void doProcessSaveCookie(Map<String, List<String>> headerFields) {
		if (!EnvironmentVariable.COOKIE_AUTO_REFRESH) {
			return;
		}

		if (headerFields == null) {
			AppLogger.e(TAG, "headerFields == null");

			return;
		}

		try {
			List<String> Cookies = headerFields.get("Set-Cookie");

			if (Cookies != null) {
				// Cookies.get(0) on an empty list throws, which the catch below turns into a log
				// entry.
				String cookie1 = Cookies.get(0);
				if (cookie1 != null && !cookie1.isEmpty()) {

					List<HttpCookie> cookies = HttpCookie.parse(cookie1);
					HttpCookie httpcookie = cookies.get(0);

					mCookieName = httpcookie.getName();
					AppLogger.e(TAG, "Cookies mCookieName : " + mCookieName);

					mCookieValue = httpcookie.getValue();
					AppLogger.e(TAG, "Cookies mCookieValue : " + (TextUtils.isEmpty(mCookieValue) ? "" : "***"));

					mCookieDomain = httpcookie.getDomain();
					AppLogger.e(TAG, "Cookies mCookieDomain : " + mCookieDomain);

					mCookiePath = httpcookie.getPath();
					AppLogger.e(TAG, "Cookies mCookiePath : " + mCookiePath);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the stream to its end in chunks and returns every byte read; null input gives null. An
	 * IOException stops the copy and returns the bytes read so far. The given stream is always
	 * closed.
	 */
	public static byte[] convertStramToBytes(InputStream is) {

		if (is == null) {
			return null;
		}

		InputStream inputStream = is;
		byte[] data = new byte[READ_BUFFER_SIZE];
		int readedByteSize = 0;
		ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();

		try {
			while ((readedByteSize = inputStream.read(data)) != -1) {
				byteArrayOS.write(data, 0, readedByteSize);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				byteArrayOS.flush();
				byteArrayOS.close();
				is.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return byteArrayOS.toByteArray();
	}

	/**
	 * Reads the stream line by line with the platform default charset and ends every line with
	 * "\n", so "a\r\nb" becomes "a\nb\n" and a last line without a terminator still gets one. Null
	 * input gives an empty string, and a read error returns the lines read so far.
	 */
	public static String convertStramToString(InputStream is) {

		if (is == null) {
			return "";

		}

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	/**
	 * A zero idle time closes every connection that is idle in the pool right now; connections in
	 * use and the client itself stay open, so later requests can still be sent.
	 */
	private void httpClientShutDown(DefaultHttpClient httpClient) {
		if (httpClient != null)
			httpClient.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
	}

	public  SBHttpResult Connect(Context context, final int requestMethod, String url, SBHttpHeader header, String body, int requestValue, int timeout) {
		SBHttpResult result = null;


		// Logs the full URL and request body at debug level.
		AppLogger.d("SBHttpUtil", "request.url : " + url + ", Body : " + body);

		switch (requestMethod) {
			case SBHttpUtil.HTTP_POST_METHOD:

				if (url.contains("https://")) {
					result = httpsUrlConPostEx(url, header, body, requestValue, timeout);
				} else {
					result = httpPostConnect(mHttpClient, url, header, body, requestValue, timeout);
				}
				break;
			case SBHttpUtil.HTTP_GET_METHOD:
				if (url.contains("https://")) {
					// The body is passed along, but a GET request on this path sends no body.
					result = httpsUrlConGetEx(url, header, body, requestValue, timeout);
				} else {
					result = httpGetConnect(mHttpClient, url, header, requestValue, timeout);
				}
				break;
			default:
				break;
		}

		return result;
	}


	/**
	 * Sets the cancel flag first, so requests already running return null at their next check. It
	 * then shuts down the shared client's connection manager; the HTTPS path does not use it and
	 * is stopped only by the flag.
	 */
	public void disConnect() {
		mCancel = true;

		if (mHttpClient != null) {
			mHttpClient.getConnectionManager().shutdown();
		}
	}

	protected boolean isCanceled() {
		return mCancel;
	}
}
