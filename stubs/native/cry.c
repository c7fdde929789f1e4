/*
 * Stand-in for the engine's native mini-client library "Cry" (libCry.so), whose updater and the
 * game's update server can't be had here. It keeps what init hands it and answers start the way
 * GtMiniActivity expects the updater to: with the not-on-Wi-Fi flag set it asks (status 3) and
 * stops; otherwise it reports the version (7), the progress of an update into the app's files
 * folder (2) and that it is done (0). It downloads nothing. Every report is made synchronously,
 * on the calling thread, through GtMiniNative.callback_downloadStatus.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define STATUS_DONE 0
#define STATUS_PROGRESS 2
#define STATUS_ASK_MOBILE 3
#define STATUS_VERSION 7

static const char *VERSION = "1.0.0";

/* cacheDir, externalCacheDir, internalCacheDir, externalInternalCacheDir, apkPath, packName, language */
#define KEPT_COUNT 7
static char *kept[KEPT_COUNT];

static void forget(void)
{
    for (int i = 0; i < KEPT_COUNT; i++) {
        free(kept[i]);
        kept[i] = NULL;
    }
}

static char *copy_string(JNIEnv *env, jstring value)
{
    if (value == NULL) {
        return NULL;
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return copy;
}

/* Hands one status to GtMiniNative.callback_downloadStatus; returns 0 when Java threw. */
static int report(JNIEnv *env, jclass cls, int status, const char *message, const char *url, const char *version, float progress)
{
    jmethodID callback = (*env)->GetStaticMethodID(env, cls, "callback_downloadStatus",
        "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;F)V");
    if (callback == NULL) {
        return 0;
    }
    jstring jmessage = (*env)->NewStringUTF(env, message);
    jstring jurl = (*env)->NewStringUTF(env, url);
    jstring jversion = (*env)->NewStringUTF(env, version);
    /* a float passed through varargs arrives as a double */
    (*env)->CallStaticVoidMethod(env, cls, callback, (jint) status, jmessage, jurl, jversion, (jdouble) progress);
    (*env)->DeleteLocalRef(env, jmessage);
    (*env)->DeleteLocalRef(env, jurl);
    (*env)->DeleteLocalRef(env, jversion);
    return !(*env)->ExceptionCheck(env);
}

JNIEXPORT void JNICALL Java_net_synorex_mini_GtMiniNative_cpp_1miniclient_1init(JNIEnv *env, jclass cls,
    jstring cacheDir, jstring externalCacheDir, jstring internalCacheDir, jstring externalInternalCacheDir,
    jstring apkPath, jstring packName, jstring language)
{
    jstring given[KEPT_COUNT] = { cacheDir, externalCacheDir, internalCacheDir, externalInternalCacheDir, apkPath, packName, language };
    forget();
    for (int i = 0; i < KEPT_COUNT; i++) {
        kept[i] = copy_string(env, given[i]);
    }
}

JNIEXPORT void JNICALL Java_net_synorex_mini_GtMiniNative_cpp_1miniclient_1destroy(JNIEnv *env, jclass cls)
{
    forget();
}

JNIEXPORT void JNICALL Java_net_synorex_mini_GtMiniNative_cpp_1miniclient_1start(JNIEnv *env, jclass cls, jboolean notOnWifi)
{
    if (notOnWifi) {
        report(env, cls, STATUS_ASK_MOBILE,
            "You are not on Wi-Fi. Download the update over the mobile network?", "", "", 0.0f);
        return;
    }

    char versionText[64];
    snprintf(versionText, sizeof versionText, "Version %s", VERSION);
    if (!report(env, cls, STATUS_VERSION, versionText, "", "", 0.0f)) {
        return;
    }

    const char *target = kept[0] != NULL ? kept[0] : "";
    for (int step = 1; step <= 4; step++) {
        char message[64];
        snprintf(message, sizeof message, "Updating game data (%d/4)", step);
        if (!report(env, cls, STATUS_PROGRESS, message, target, VERSION, step * 25.0f)) {
            return;
        }
    }
    /* GtMiniActivity destroys the client while handling this: nothing is reported after it */
    report(env, cls, STATUS_DONE, "", "", "", 100.0f);
}
