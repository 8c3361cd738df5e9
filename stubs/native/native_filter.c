/*
 * Stand-in for libnative_filter.so (the door-reader SDK's native filter, not published).
 * nativeUpdate runs one step of a one-dimensional Kalman filter over RSSI readings, keeping its
 * state in the Java object's fields: x_tt (estimate), p_tt (error variance) and the static
 * RatioValue (process noise, relative to a measurement noise of 1). The estimate is also written
 * to the rssi field and returned.
 * requestAuth is the SDK's licence check: this stand-in holds no licence and always refuses.
 */
#include <jni.h>

#define AUTH_REFUSED 1

JNIEXPORT jdouble JNICALL
Java_com_pritavio_filter_PritaVioFilter_nativeUpdate(JNIEnv *env, jobject thiz, jobject filter, jdouble measurement)
{
    jclass cls = (*env)->GetObjectClass(env, filter);
    jfieldID fx = (*env)->GetFieldID(env, cls, "x_tt", "D");
    jfieldID fp = (*env)->GetFieldID(env, cls, "p_tt", "D");
    jfieldID fr = (*env)->GetFieldID(env, cls, "rssi", "D");
    jfieldID fq = (*env)->GetStaticFieldID(env, cls, "RatioValue", "D");
    if (fx == NULL || fp == NULL || fr == NULL || fq == NULL)
        return measurement;

    double x = (*env)->GetDoubleField(env, filter, fx);
    double p = (*env)->GetDoubleField(env, filter, fp) + (*env)->GetStaticDoubleField(env, cls, fq);
    double k = p / (p + 1.0);
    x = x + k * (measurement - x);
    p = (1.0 - k) * p;

    (*env)->SetDoubleField(env, filter, fx, x);
    (*env)->SetDoubleField(env, filter, fp, p);
    (*env)->SetDoubleField(env, filter, fr, x);
    return x;
}

JNIEXPORT jint JNICALL
Java_com_pritavio_filter_PritaVioFilter_requestAuth(JNIEnv *env, jclass clazz, jobject context)
{
    return AUTH_REFUSED;
}
