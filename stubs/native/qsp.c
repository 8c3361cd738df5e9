/*
 * Stand-in for libqsp.so (the IR-code engine's codeset library, reached through JNA direct
 * mapping from com.elvora.ctrlplus.UEIControlPlusJNA; not published).
 * The codesets it reads are plain, not encrypted: a 6-byte header (payload length, 2 bytes
 * big-endian; byte sum of the payload, 4 bytes big-endian) followed by the payload.
 * - ueic_air_con_codeset_decrypt checks the header and copies the payload out, returning its
 *   length (0 when the header does not match).
 * - A zipIR key codeset's payload is text, one line per device class: "<class>:<key>,<key>,...".
 *   QSP_zipir_get_key_map lists the classes, QSP_zipir_extract_binary_by_key_with_toggle returns
 *   the keys of one class. Their results stay valid until QSP_zipir_cleanup frees them.
 * Status codes are those of com.elvora.ctrlplus.UeiStatus.
 */
#include <stdlib.h>
#include <string.h>

#define UEI_success 0
#define UEI_data_not_found 44
#define UEI_null_pointer_error 45
#define UEI_out_of_memory_error 46
#define UEI_file_format_error 49

static char *keys_buf;
static int *key_map_buf;

/* Returns the payload length, or -1 when the header does not match the data. */
static int unwrap(const unsigned char *in, int in_size, const unsigned char **payload)
{
    if (in == NULL || in_size < 6)
        return -1;
    int n = (in[0] << 8) | in[1];
    unsigned long sum = ((unsigned long) in[2] << 24) | ((unsigned long) in[3] << 16) | (in[4] << 8) | in[5];
    if (n > in_size - 6)
        return -1;
    unsigned long s = 0;
    for (int i = 0; i < n; i++)
        s += in[6 + i];
    if ((s & 0xffffffffUL) != sum)
        return -1;
    *payload = in + 6;
    return n;
}

int ueic_air_con_codeset_decrypt(const unsigned char *in, int in_size, unsigned char *out)
{
    const unsigned char *payload;
    int n = unwrap(in, in_size, &payload);
    if (n <= 0 || out == NULL)
        return 0;
    memcpy(out, payload, n);
    return n;
}

/* Calls fn for each "<class>:<keys>" line; stops when fn returns non-zero. */
static int each_line(const unsigned char *p, int n, int (*fn)(int cls, const char *keys, int len, void *arg), void *arg)
{
    int i = 0;
    while (i < n) {
        int start = i;
        while (i < n && p[i] != '\n')
            i++;
        int end = i++;
        if (end > start && p[end - 1] == '\r')
            end--;
        const char *line = (const char *) p + start;
        const char *colon = memchr(line, ':', end - start);
        if (colon == NULL || colon == line)
            continue;
        char num[12];
        int len = colon - line < 11 ? (int) (colon - line) : 11;
        memcpy(num, line, len);
        num[len] = 0;
        if (fn(atoi(num), colon + 1, (int) ((const char *) p + end - colon - 1), arg))
            return 1;
    }
    return 0;
}

struct find_arg { int cls; const char *keys; int len; };

static int find_class(int cls, const char *keys, int len, void *arg)
{
    struct find_arg *f = arg;
    if (cls != f->cls)
        return 0;
    f->keys = keys;
    f->len = len;
    return 1;
}

int QSP_zipir_extract_binary_by_key_with_toggle(const char *model, const unsigned char *codeset, int codeset_len,
        short device_class, int filter_for_applink, int codeSupport, char **keys)
{
    const unsigned char *payload;
    if (codeset == NULL || keys == NULL)
        return UEI_null_pointer_error;
    int n = unwrap(codeset, codeset_len, &payload);
    if (n < 0)
        return UEI_file_format_error;
    struct find_arg f = { device_class, NULL, 0 };
    if (!each_line(payload, n, find_class, &f))
        return UEI_data_not_found;
    char *buf = realloc(keys_buf, f.len + 1);
    if (buf == NULL)
        return UEI_out_of_memory_error;
    memcpy(buf, f.keys, f.len);
    buf[f.len] = 0;
    keys_buf = buf;
    *keys = keys_buf;
    return UEI_success;
}

struct list_arg { int *classes; int count; int cap; };

static int list_class(int cls, const char *keys, int len, void *arg)
{
    struct list_arg *l = arg;
    if (l->count == l->cap) {
        int cap = l->cap ? l->cap * 2 : 8;
        int *c = realloc(l->classes, cap * sizeof(int));
        if (c == NULL)
            return 1;
        l->classes = c;
        l->cap = cap;
    }
    l->classes[l->count++] = cls;
    return 0;
}

int QSP_zipir_get_key_map(const unsigned char *codeset, int codeset_len, int **key_map, int *device_class_count)
{
    const unsigned char *payload;
    if (codeset == NULL || key_map == NULL || device_class_count == NULL)
        return UEI_null_pointer_error;
    int n = unwrap(codeset, codeset_len, &payload);
    if (n < 0)
        return UEI_file_format_error;
    struct list_arg l = { NULL, 0, 0 };
    if (each_line(payload, n, list_class, &l)) {
        free(l.classes);
        return UEI_out_of_memory_error;
    }
    if (l.count == 0) {
        free(l.classes);
        return UEI_data_not_found;
    }
    free(key_map_buf);
    key_map_buf = l.classes;
    *key_map = key_map_buf;
    *device_class_count = l.count;
    return UEI_success;
}

int QSP_zipir_cleanup(void)
{
    free(keys_buf);
    keys_buf = NULL;
    free(key_map_buf);
    key_map_buf = NULL;
    return UEI_success;
}
