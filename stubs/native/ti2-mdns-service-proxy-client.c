/*
 * Stand-in for libti2-mdns-service-proxy-client.so (the set-top box SDK's mDNS client, not
 * published), with the native methods of com.ti2.mdns.MDNSServiceClient.
 * startClientSearching sends a DNS-SD query (PTR, unicast answer requested) for the service type
 * SERVICE_TYPE, or for serviceName when that is itself a service type ("_x._tcp"), to the mDNS
 * group, repeating it each second, and listens for answers until stopSearching. Each answer that
 * carries TXT records becomes one JSON object of their key=value pairs (plus "address", the
 * answering host, unless a TXT record gives it) and is passed to the delegate's
 * onMDNSServiceFound(String). When serviceName is an IPv4 address (the caller passes the phone's
 * own), the query leaves through that interface.
 * sendCompleteMessage sends jsonData as one UDP datagram to the host serviceName on the mDNS port.
 * writeLogSetting(1) prints what the client does to stderr.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <poll.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <time.h>
#include <unistd.h>

#define SERVICE_TYPE "_nps._tcp.local"
#define MDNS_GROUP "224.0.0.251"
#define MDNS_PORT 5353

static JavaVM *vm;
static jobject delegate;
static jmethodID on_found;
static pthread_t thread;
static volatile int running;
static int sock = -1;
static int log_level;
static unsigned char query[300];
static int query_len;

#define LOG(...) do { if (log_level) { fprintf(stderr, "ti2-mdns: " __VA_ARGS__); fputc('\n', stderr); } } while (0)

/* Writes name as DNS labels; returns the new offset, or -1 when it does not fit. */
static int put_name(unsigned char *buf, int off, int cap, const char *name)
{
    while (*name) {
        const char *dot = strchr(name, '.');
        int len = dot ? (int) (dot - name) : (int) strlen(name);
        if (len == 0 || len > 63 || off + len + 2 > cap)
            return -1;
        buf[off++] = (unsigned char) len;
        memcpy(buf + off, name, len);
        off += len;
        name += len + (dot ? 1 : 0);
    }
    buf[off++] = 0;
    return off;
}

/* Skips a (possibly compressed) name; returns the offset after it, or -1. */
static int skip_name(const unsigned char *p, int n, int off)
{
    while (off < n) {
        if (p[off] == 0)
            return off + 1;
        if ((p[off] & 0xc0) == 0xc0)
            return off + 2 <= n ? off + 2 : -1;
        off += p[off] + 1;
    }
    return -1;
}

/* Appends s (len bytes) to out as JSON string content. */
static int put_json(char *out, int o, int cap, const unsigned char *s, int len)
{
    for (int i = 0; i < len && o < cap - 7; i++) {
        unsigned char c = s[i];
        if (c == '"' || c == '\\') { out[o++] = '\\'; out[o++] = (char) c; }
        else if (c < 0x20) o += snprintf(out + o, cap - o, "\\u%04x", c);
        else out[o++] = (char) c;
    }
    return o;
}

/* Builds the JSON of one answer into out; returns 0 when it holds no TXT record. */
static int answer_to_json(const unsigned char *p, int n, const struct sockaddr_in *from, char *out, int cap)
{
    if (n < 12)
        return 0;
    int qd = (p[4] << 8) | p[5];
    int rr = ((p[6] << 8) | p[7]) + ((p[8] << 8) | p[9]) + ((p[10] << 8) | p[11]);
    int off = 12, o = 0, pairs = 0, has_address = 0;
    char a_record[INET_ADDRSTRLEN] = "";
    for (int i = 0; i < qd && off >= 0; i++) {
        off = skip_name(p, n, off);
        if (off >= 0)
            off += 4;
    }
    out[o++] = '{';
    for (int i = 0; i < rr && off >= 0; i++) {
        off = skip_name(p, n, off);
        if (off < 0 || off + 10 > n)
            break;
        int type = (p[off] << 8) | p[off + 1], len = (p[off + 8] << 8) | p[off + 9];
        off += 10;
        if (off + len > n)
            break;
        if (type == 1 && len == 4)
            inet_ntop(AF_INET, p + off, a_record, sizeof a_record);
        for (int t = off; type == 16 && t < off + len; t += p[t] + 1) {
            int slen = p[t];
            const unsigned char *s = p + t + 1, *eq = memchr(s, '=', slen);
            if (slen == 0 || t + 1 + slen > off + len || eq == NULL || eq == s)
                continue;
            if (eq - s == 7 && memcmp(s, "address", 7) == 0)
                has_address = 1;
            if (pairs++)
                out[o++] = ',';
            out[o++] = '"';
            o = put_json(out, o, cap, s, (int) (eq - s));
            o += snprintf(out + o, cap - o, "\":\"");
            o = put_json(out, o, cap, eq + 1, (int) (s + slen - eq - 1));
            out[o++] = '"';
        }
        off += len;
    }
    if (pairs && !has_address && o < cap - 40) {
        char addr[INET_ADDRSTRLEN];
        if (a_record[0] == 0)
            inet_ntop(AF_INET, &from->sin_addr, addr, sizeof addr);
        o += snprintf(out + o, cap - o, ",\"address\":\"%s\"", a_record[0] ? a_record : addr);
    }
    if (o > cap - 2)
        return 0;
    out[o++] = '}';
    out[o] = 0;
    return pairs;
}

static void send_query(void)
{
    struct sockaddr_in group = { .sin_family = AF_INET, .sin_port = htons(MDNS_PORT) };
    inet_pton(AF_INET, MDNS_GROUP, &group.sin_addr);
    if (sendto(sock, query, query_len, 0, (struct sockaddr *) &group, sizeof group) < 0)
        LOG("query not sent");
}

static void *search_loop(void *arg)
{
    JNIEnv *env;
    if ((*vm)->AttachCurrentThread(vm, (void **) &env, NULL) != JNI_OK)
        return NULL;
    unsigned char buf[9000];
    char json[8192];
    time_t last = 0;
    while (running) {
        if (time(NULL) != last) {
            last = time(NULL);
            send_query();
        }
        struct pollfd pfd = { .fd = sock, .events = POLLIN };
        if (poll(&pfd, 1, 200) <= 0)
            continue;
        struct sockaddr_in from;
        socklen_t fromlen = sizeof from;
        int n = (int) recvfrom(sock, buf, sizeof buf, 0, (struct sockaddr *) &from, &fromlen);
        if (n < 12 || !(buf[2] & 0x80))
            continue;
        if (answer_to_json(buf, n, &from, json, sizeof json) && delegate != NULL) {
            LOG("found %s", json);
            jstring s = (*env)->NewStringUTF(env, json);
            (*env)->CallVoidMethod(env, delegate, on_found, s);
            if ((*env)->ExceptionCheck(env))
                (*env)->ExceptionClear(env);
            (*env)->DeleteLocalRef(env, s);
        }
    }
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

static void stop(void)
{
    if (running) {
        running = 0;
        pthread_join(thread, NULL);
    }
    if (sock >= 0) {
        close(sock);
        sock = -1;
    }
}

JNIEXPORT jboolean JNICALL
Java_com_ti2_mdns_MDNSServiceClient_setDelegate(JNIEnv *env, jobject thiz, jobject theDelegate)
{
    (*env)->GetJavaVM(env, &vm);
    if (delegate != NULL)
        (*env)->DeleteGlobalRef(env, delegate);
    delegate = NULL;
    if (theDelegate == NULL)
        return JNI_FALSE;
    jclass cls = (*env)->GetObjectClass(env, theDelegate);
    on_found = (*env)->GetMethodID(env, cls, "onMDNSServiceFound", "(Ljava/lang/String;)V");
    if (on_found == NULL)
        return JNI_FALSE;
    delegate = (*env)->NewGlobalRef(env, theDelegate);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL
Java_com_ti2_mdns_MDNSServiceClient_startClientSearching(JNIEnv *env, jobject thiz, jstring serviceName, jstring domain, jint networkIndex)
{
    stop();
    (*env)->GetJavaVM(env, &vm);
    const char *name = serviceName ? (*env)->GetStringUTFChars(env, serviceName, NULL) : NULL;
    struct in_addr iface = { 0 };
    char type[256] = SERVICE_TYPE;
    if (name != NULL && name[0] == '_')
        snprintf(type, sizeof type, "%s.local", name);
    else if (name != NULL)
        inet_pton(AF_INET, name, &iface);

    memset(query, 0, 12);
    query_len = put_name(query, 12, sizeof query - 4, type);
    if (query_len > 0) {
        query[5] = 1;                                         /* one question */
        query[query_len++] = 0; query[query_len++] = 12;      /* PTR */
        query[query_len++] = 0x80; query[query_len++] = 1;    /* IN, unicast answer wanted */
        sock = socket(AF_INET, SOCK_DGRAM, 0);
    }
    if (sock >= 0) {
        if (iface.s_addr != 0)
            setsockopt(sock, IPPROTO_IP, IP_MULTICAST_IF, &iface, sizeof iface);
        running = 1;
        if (pthread_create(&thread, NULL, search_loop, NULL) != 0)
            running = 0;
        LOG("searching %s (network %d, for %s)", type, networkIndex, name ? name : "");
    }
    if (name != NULL)
        (*env)->ReleaseStringUTFChars(env, serviceName, name);
}

JNIEXPORT void JNICALL
Java_com_ti2_mdns_MDNSServiceClient_stopSearching(JNIEnv *env, jobject thiz)
{
    stop();
    LOG("stopped");
}

JNIEXPORT void JNICALL
Java_com_ti2_mdns_MDNSServiceClient_writeLogSetting(JNIEnv *env, jobject thiz, jint level)
{
    log_level = level;
}

JNIEXPORT void JNICALL
Java_com_ti2_mdns_MDNSServiceClient_sendCompleteMessage(JNIEnv *env, jobject thiz, jstring serviceName, jstring jsonData)
{
    if (serviceName == NULL || jsonData == NULL)
        return;
    const char *host = (*env)->GetStringUTFChars(env, serviceName, NULL);
    const char *data = (*env)->GetStringUTFChars(env, jsonData, NULL);
    struct sockaddr_in to = { .sin_family = AF_INET, .sin_port = htons(MDNS_PORT) };
    if (inet_pton(AF_INET, host, &to.sin_addr) == 1) {
        int s = socket(AF_INET, SOCK_DGRAM, 0);
        if (s >= 0) {
            sendto(s, data, strlen(data), 0, (struct sockaddr *) &to, sizeof to);
            close(s);
        }
        LOG("complete message to %s: %s", host, data);
    }
    (*env)->ReleaseStringUTFChars(env, serviceName, host);
    (*env)->ReleaseStringUTFChars(env, jsonData, data);
}
