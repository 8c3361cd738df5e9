/*
 * Stand-in for libImageProcessing.so (the UI toolkit's image effects, not published), with the
 * native methods of com.skplanet.beanstalk.graphics.ip.utility.BorderEffector and the one that
 * its trimming uses, ImgProcUtil.trimalphabitmap.
 * Pixels are read and written through Bitmap.getPixels/setPixels (ARGB, not premultiplied). The
 * source is centred in the destination; a border effect paints the ring of destination pixels
 * within the given width of the source's opaque shape, then draws the source over it.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

typedef struct { int w, h; jint *px; } Img;

#define A(c) (((unsigned int) (c) >> 24) & 0xff)
#define WHITE ((jint) 0xffffffff)
#define BIG 1e9f

static int call_int(JNIEnv *env, jobject bmp, const char *name)
{
    jclass cls = (*env)->GetObjectClass(env, bmp);
    return (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, cls, name, "()I"));
}

/* Transfers all pixels between the bitmap and img (get = 1 reads, get = 0 writes). */
static int pixels(JNIEnv *env, jobject bmp, Img *img, int get)
{
    if (get) {
        img->w = call_int(env, bmp, "getWidth");
        img->h = call_int(env, bmp, "getHeight");
        img->px = calloc((size_t) img->w * img->h + 1, sizeof(jint));
        if (img->px == NULL)
            return 0;
    }
    jsize n = img->w * img->h;
    jintArray arr = (*env)->NewIntArray(env, n);
    if (arr == NULL)
        return 0;
    jclass cls = (*env)->GetObjectClass(env, bmp);
    jmethodID m = (*env)->GetMethodID(env, cls, get ? "getPixels" : "setPixels", "([IIIIIII)V");
    if (!get)
        (*env)->SetIntArrayRegion(env, arr, 0, n, img->px);
    (*env)->CallVoidMethod(env, bmp, m, arr, 0, img->w, 0, 0, img->w, img->h);
    if (get)
        (*env)->GetIntArrayRegion(env, arr, 0, n, img->px);
    (*env)->DeleteLocalRef(env, arr);
    return !(*env)->ExceptionCheck(env);
}

static int load2(JNIEnv *env, jobject src, jobject dst, Img *s, Img *d)
{
    if (!pixels(env, src, s, 1))
        return 0;
    if (!pixels(env, dst, d, 1)) {
        free(s->px);
        return 0;
    }
    return 1;
}

static void finish(JNIEnv *env, jobject dst, Img *s, Img *d)
{
    pixels(env, dst, d, 0);
    free(s->px);
    free(d->px);
}

/* Alpha of the source at destination coordinates (source centred). */
static jint src_at(const Img *s, const Img *d, int x, int y)
{
    int sx = x - (d->w - s->w) / 2, sy = y - (d->h - s->h) / 2;
    if (sx < 0 || sy < 0 || sx >= s->w || sy >= s->h)
        return 0;
    return s->px[sy * s->w + sx];
}

/* Porter-Duff "over" of two non-premultiplied ARGB colours. */
static jint over(jint top, jint bottom)
{
    unsigned int ta = A(top), ba = A(bottom);
    unsigned int oa = ta + ba * (255 - ta) / 255;
    if (oa == 0)
        return 0;
    unsigned int out = oa << 24;
    for (int sh = 0; sh < 24; sh += 8) {
        unsigned int tc = (top >> sh) & 0xff, bc = (bottom >> sh) & 0xff;
        unsigned int c = (tc * ta + bc * ba * (255 - ta) / 255) / oa;
        out |= (c > 255 ? 255 : c) << sh;
    }
    return (jint) out;
}

static jint with_alpha(jint color, int alpha)
{
    if (alpha < 0) alpha = 0;
    if (alpha > 255) alpha = 255;
    return (jint) (((unsigned int) alpha << 24) | ((unsigned int) color & 0xffffff));
}

/*
 * Chamfer distance (1 and sqrt 2) over the destination grid from the pixels where the centred
 * source is opaque (inside = 1) or transparent (inside = 0). Returns a w*h array.
 */
static float *distance(const Img *s, const Img *d, int inside)
{
    int w = d->w, h = d->h;
    float *dist = malloc(sizeof(float) * ((size_t) w * h + 1));
    if (dist == NULL)
        return NULL;
    for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++)
            dist[y * w + x] = ((A(src_at(s, d, x, y)) > 0) == inside) ? 0 : BIG;
    const float D1 = 1.0f, D2 = 1.41421356f;
    for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++) {
            float v = dist[y * w + x];
            if (x > 0 && dist[y * w + x - 1] + D1 < v) v = dist[y * w + x - 1] + D1;
            if (y > 0 && dist[(y - 1) * w + x] + D1 < v) v = dist[(y - 1) * w + x] + D1;
            if (x > 0 && y > 0 && dist[(y - 1) * w + x - 1] + D2 < v) v = dist[(y - 1) * w + x - 1] + D2;
            if (x < w - 1 && y > 0 && dist[(y - 1) * w + x + 1] + D2 < v) v = dist[(y - 1) * w + x + 1] + D2;
            dist[y * w + x] = v;
        }
    for (int y = h - 1; y >= 0; y--)
        for (int x = w - 1; x >= 0; x--) {
            float v = dist[y * w + x];
            if (x < w - 1 && dist[y * w + x + 1] + D1 < v) v = dist[y * w + x + 1] + D1;
            if (y < h - 1 && dist[(y + 1) * w + x] + D1 < v) v = dist[(y + 1) * w + x] + D1;
            if (x < w - 1 && y < h - 1 && dist[(y + 1) * w + x + 1] + D2 < v) v = dist[(y + 1) * w + x + 1] + D2;
            if (x > 0 && y < h - 1 && dist[(y + 1) * w + x - 1] + D2 < v) v = dist[(y + 1) * w + x - 1] + D2;
            dist[y * w + x] = v;
        }
    return dist;
}

static void draw_source(const Img *s, Img *d)
{
    for (int y = 0; y < d->h; y++)
        for (int x = 0; x < d->w; x++)
            d->px[y * d->w + x] = over(src_at(s, d, x, y), d->px[y * d->w + x]);
}

enum ring { RING_SOLID, RING_TWO_STROKE, RING_GLOW, RING_MASK, RING_DOTS };

/* Paints the ring within width of the shape, then draws the source over it. */
static void ring_effect(JNIEnv *env, jobject src, jobject mask, jobject dst, int width, enum ring kind, int a, int b)
{
    Img s, d, m = { 0, 0, NULL };
    if (!load2(env, src, dst, &s, &d))
        return;
    if (kind == RING_MASK && !pixels(env, mask, &m, 1)) {
        free(s.px);
        free(d.px);
        return;
    }
    float *dist = distance(&s, &d, 1);
    if (dist != NULL) {
        int period = a > 2 ? a : 2;
        float radius = period * (b < 1 ? 1 : b > 100 ? 100 : b) / 200.0f;
        for (int y = 0; y < d.h; y++)
            for (int x = 0; x < d.w; x++) {
                float r = dist[y * d.w + x];
                if (r <= 0 || r > width)
                    continue;
                jint color = 0;
                switch (kind) {
                case RING_SOLID: color = WHITE; break;
                case RING_TWO_STROKE: color = r <= width / 2.0f ? WHITE : (jint) 0xff404040; break;
                case RING_GLOW: color = with_alpha(WHITE, (int) (255 * (1 - r / width))); break;
                case RING_MASK: color = (x < m.w && y < m.h) ? m.px[y * m.w + x] : 0; break;
                case RING_DOTS: {
                    float cx = (x / period) * period + period / 2.0f, cy = (y / period) * period + period / 2.0f;
                    color = hypotf(x - cx, y - cy) <= radius ? WHITE : 0;
                    break;
                }
                }
                d.px[y * d.w + x] = over(color, d.px[y * d.w + x]);
            }
        free(dist);
    }
    draw_source(&s, &d);
    free(m.px);
    finish(env, dst, &s, &d);
}

#define BE(name) Java_com_skplanet_beanstalk_graphics_ip_utility_BorderEffector_##name

JNIEXPORT void JNICALL BE(addBorder)(JNIEnv *env, jclass c, jobject src, jobject dst, jint alpha)
{
    ring_effect(env, src, NULL, dst, alpha, RING_SOLID, 0, 0);
}

JNIEXPORT void JNICALL BE(addTwoStroke)(JNIEnv *env, jclass c, jobject src, jobject dst, jint alpha)
{
    ring_effect(env, src, NULL, dst, alpha, RING_TWO_STROKE, 0, 0);
}

JNIEXPORT void JNICALL BE(addOuterGlow)(JNIEnv *env, jclass c, jobject src, jobject dst, jint width)
{
    ring_effect(env, src, NULL, dst, width, RING_GLOW, 0, 0);
}

JNIEXPORT void JNICALL BE(addImageBorder)(JNIEnv *env, jclass c, jobject src, jobject mask, jobject dst, jint alpha)
{
    ring_effect(env, src, mask, dst, alpha, RING_MASK, 0, 0);
}

/* Dots on a grid of ratio pixels, each ratio2 percent of a cell wide, within lineWidth of the shape. */
JNIEXPORT void JNICALL BE(addDotBorder)(JNIEnv *env, jclass c, jobject src, jobject dst, jint ratio, jint ratio2, jint lineWidth)
{
    ring_effect(env, src, NULL, dst, lineWidth, RING_DOTS, ratio, ratio2);
}

/* Fades the shape's alpha towards its edge over width pixels. */
JNIEXPORT void JNICALL BE(addInnerBlur)(JNIEnv *env, jclass c, jobject src, jobject dst, jint width)
{
    Img s, d;
    if (!load2(env, src, dst, &s, &d))
        return;
    draw_source(&s, &d);
    float *dist = distance(&s, &d, 0);
    if (dist != NULL && width > 0) {
        for (int i = 0; i < d.w * d.h; i++)
            if (dist[i] < width)
                d.px[i] = with_alpha(d.px[i], (int) (A(d.px[i]) * dist[i] / width));
    }
    free(dist);
    finish(env, dst, &s, &d);
}

/* Lightens the shape towards its edge over width pixels. */
JNIEXPORT void JNICALL BE(addInnerGlow)(JNIEnv *env, jclass c, jobject src, jobject dst, jint width, jint blurwidth)
{
    Img s, d;
    if (!load2(env, src, dst, &s, &d))
        return;
    draw_source(&s, &d);
    float *dist = distance(&s, &d, 0);
    if (dist != NULL && width > 0) {
        for (int i = 0; i < d.w * d.h; i++)
            if (A(d.px[i]) > 0 && dist[i] < width) {
                jint glow = with_alpha(WHITE, (int) (255 * (1 - dist[i] / width)));
                d.px[i] = with_alpha(over(glow, d.px[i]), A(d.px[i]));
            }
    }
    free(dist);
    finish(env, dst, &s, &d);
}

/* Box blur of an alpha plane, radius r, horizontal then vertical. */
static void blur(float *a, int w, int h, int r)
{
    if (r <= 0)
        return;
    float *t = malloc(sizeof(float) * ((size_t) w * h + 1));
    if (t == NULL)
        return;
    for (int pass = 0; pass < 2; pass++) {
        int n = pass ? h : w, lines = pass ? w : h;
        for (int l = 0; l < lines; l++) {
            float sum = 0;
            int cnt = 0;
            for (int i = -r; i < n + r; i++) {
                if (i + r < n) { sum += a[pass ? (i + r) * w + l : l * w + i + r]; cnt++; }
                if (i - r - 1 >= 0) { sum -= a[pass ? (i - r - 1) * w + l : l * w + i - r - 1]; cnt--; }
                if (i >= 0 && i < n)
                    t[pass ? i * w + l : l * w + i] = sum / (2 * r + 1);
            }
        }
        memcpy(a, t, sizeof(float) * w * h);
    }
    free(t);
}

/* A black shadow of the shape, moved distance pixels at angle degrees, blurred by spread. */
JNIEXPORT void JNICALL BE(addShadow)(JNIEnv *env, jclass c, jobject src, jobject dst, jint angle, jint distance, jint alpha, jint spread)
{
    Img s, d;
    if (!load2(env, src, dst, &s, &d))
        return;
    float *shadow = calloc((size_t) d.w * d.h + 1, sizeof(float));
    if (shadow != NULL) {
        int dx = (int) lroundf(distance * cosf(angle * (float) M_PI / 180));
        int dy = (int) lroundf(distance * sinf(angle * (float) M_PI / 180));
        for (int y = 0; y < d.h; y++)
            for (int x = 0; x < d.w; x++)
                shadow[y * d.w + x] = A(src_at(&s, &d, x - dx, y - dy)) / 255.0f;
        blur(shadow, d.w, d.h, spread / 2);
        int opacity = alpha < 0 ? 0 : alpha > 255 ? 255 : alpha;
        for (int i = 0; i < d.w * d.h; i++)
            d.px[i] = over(with_alpha(0, (int) (shadow[i] * opacity)), d.px[i]);
        free(shadow);
    }
    draw_source(&s, &d);
    finish(env, dst, &s, &d);
}

/* Fills the polygon given as x, y pairs with the source over white paper (even-odd rule). */
JNIEXPORT void JNICALL BE(drawBorder)(JNIEnv *env, jclass c, jobject src, jobject dst, jfloatArray arr)
{
    Img s, d;
    jsize n = arr != NULL ? (*env)->GetArrayLength(env, arr) / 2 : 0;
    if (n < 3 || !load2(env, src, dst, &s, &d))
        return;
    jfloat *p = (*env)->GetFloatArrayElements(env, arr, NULL);
    for (int y = 0; y < d.h; y++) {
        float py = y + 0.5f;
        for (int x = 0; x < d.w; x++) {
            float px = x + 0.5f;
            int in = 0;
            for (int i = 0, j = n - 1; i < n; j = i++) {
                float xi = p[2 * i], yi = p[2 * i + 1], xj = p[2 * j], yj = p[2 * j + 1];
                if ((yi > py) != (yj > py) && px < (xj - xi) * (py - yi) / (yj - yi) + xi)
                    in = !in;
            }
            if (in)
                d.px[y * d.w + x] = over(src_at(&s, &d, x, y), WHITE);
        }
    }
    (*env)->ReleaseFloatArrayElements(env, arr, p, JNI_ABORT);
    finish(env, dst, &s, &d);
}

/*
 * The outer contour of each opaque region of src, as x, y pairs at least mindist apart, moved by
 * mindist (the padding the caller gives the destination), each contour ended by -1. A lone -1
 * means src has no opaque pixel.
 */
JNIEXPORT jintArray JNICALL BE(getTearBoundary)(JNIEnv *env, jclass c, jobject src, jint mindist)
{
    Img s;
    if (!pixels(env, src, &s, 1))
        return NULL;
    int w = s.w, h = s.h, cap = 64, len = 0;
    int *out = malloc(sizeof(int) * cap);
    int *label = calloc((size_t) w * h + 1, sizeof(int));
    int *stack = malloc(sizeof(int) * ((size_t) w * h + 1));
    static const int DX[8] = { -1, -1, 0, 1, 1, 1, 0, -1 }, DY[8] = { 0, -1, -1, -1, 0, 1, 1, 1 };
    int step = mindist > 1 ? mindist : 1, next_label = 0;
    for (int start = 0; out != NULL && label != NULL && stack != NULL && start < w * h; start++) {
        if (A(s.px[start]) == 0 || label[start])
            continue;
        /* flood-fill the region so that its inner pixels start no second contour */
        int top = 0;
        label[start] = ++next_label;
        stack[top++] = start;
        while (top > 0) {
            int q = stack[--top], qx = q % w, qy = q / w;
            for (int k = 0; k < 8; k++) {
                int nx = qx + DX[k], ny = qy + DY[k];
                if (nx >= 0 && ny >= 0 && nx < w && ny < h && !label[ny * w + nx] && A(s.px[ny * w + nx]) > 0) {
                    label[ny * w + nx] = next_label;
                    stack[top++] = ny * w + nx;
                }
            }
        }
        /* Moore-neighbour tracing from the region's first pixel in raster order */
        int x = start % w, y = start / w, dir = 0, lastx = -1000000, lasty = 0;
        for (long guard = 0; guard < 4L * w * h + 8; guard++) {
            if (abs(x - lastx) >= step || abs(y - lasty) >= step || lastx == -1000000) {
                if (len + 3 > cap) {
                    int *grown = realloc(out, sizeof(int) * (cap *= 2));
                    if (grown == NULL) break;
                    out = grown;
                }
                out[len++] = x + mindist;
                out[len++] = y + mindist;
                lastx = x;
                lasty = y;
            }
            int k, found = 0;
            for (k = 0; k < 8; k++) {
                int d = (dir + k) % 8, nx = x + DX[d], ny = y + DY[d];
                if (nx >= 0 && ny >= 0 && nx < w && ny < h && label[ny * w + nx] == next_label) {
                    x = nx;
                    y = ny;
                    dir = (d + 6) % 8;
                    found = 1;
                    break;
                }
            }
            if (!found || y * w + x == start)
                break;
        }
        if (len + 1 > cap) {
            int *grown = realloc(out, sizeof(int) * (cap += 1));
            if (grown == NULL) break;
            out = grown;
        }
        out[len++] = -1;
    }
    if (out != NULL && len == 0)
        out[len++] = -1;
    jintArray result = (*env)->NewIntArray(env, len);
    if (result != NULL && out != NULL)
        (*env)->SetIntArrayRegion(env, result, 0, len, out);
    free(out);
    free(label);
    free(stack);
    free(s.px);
    return result;
}

/* rect = left, top, right, bottom (right and bottom exclusive) of the pixels with alpha; zeros when none. */
JNIEXPORT void JNICALL
Java_com_skplanet_beanstalk_graphics_ip_utility_ImgProcUtil_trimalphabitmap(JNIEnv *env, jclass c, jobject src, jintArray dst)
{
    Img s;
    if (!pixels(env, src, &s, 1))
        return;
    jint rect[4] = { s.w, s.h, 0, 0 };
    for (int y = 0; y < s.h; y++)
        for (int x = 0; x < s.w; x++)
            if (A(s.px[y * s.w + x]) > 0) {
                if (x < rect[0]) rect[0] = x;
                if (y < rect[1]) rect[1] = y;
                if (x + 1 > rect[2]) rect[2] = x + 1;
                if (y + 1 > rect[3]) rect[3] = y + 1;
            }
    if (rect[2] == 0)
        rect[0] = rect[1] = 0;
    (*env)->SetIntArrayRegion(env, dst, 0, 4, rect);
    free(s.px);
}
