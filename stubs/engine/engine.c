/*
 * Stand-in for the game's native engine, which is not part of this source. It implements only the
 * native methods that the Java layer calls; each prints one line saying what the game received.
 * The portal URL comes from the Java system property engine.portal.url (empty when unset).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void say(JNIEnv *env, const char *text)
{
    jclass systemClass = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, systemClass, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, systemClass, outField);
    jclass streamClass = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, streamClass, "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, text));
}

static void sayWith(JNIEnv *env, const char *what, jstring value)
{
    const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
    size_t size = 64 + strlen(what) + (chars ? strlen(chars) : 4);
    char *line = malloc(size);
    snprintf(line, size, "engine: %s %s", what, chars ? chars : "null");
    say(env, line);
    free(line);
    if (chars)
        (*env)->ReleaseStringUTFChars(env, value, chars);
}

JNIEXPORT jstring JNICALL
Java_com_solsatra_android_ANMP_GloftDLCN_PackageUtils_AndroidUtilsPlugin_nativeGetPortalUrl(JNIEnv *env, jclass cls)
{
    jclass systemClass = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, systemClass, "getProperty", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring result = (jstring) (*env)->CallStaticObjectMethod(env, systemClass, getProperty,
        (*env)->NewStringUTF(env, "engine.portal.url"), (*env)->NewStringUTF(env, ""));
    sayWith(env, "gives the portal url", result);
    return result;
}

JNIEXPORT void JNICALL
Java_com_solsatra_android_ANMP_GloftDLCN_PackageUtils_AndroidUtilsPlugin_NativeClosePortalPage(JNIEnv *env, jclass cls, jstring command)
{
    sayWith(env, "portal page closed with command", command);
}

JNIEXPORT void JNICALL
Java_com_solsatra_android_ANMP_GloftDLCN_PackageUtils_JNIBridge_NativeUserMusicIsPlaying(JNIEnv *env, jclass cls, jboolean playing)
{
    say(env, playing ? "engine: user music is playing true" : "engine: user music is playing false");
}

static void adsLog(JNIEnv *env, const char *level, jstring className, jstring functionName, jstring text)
{
    const char *c = (*env)->GetStringUTFChars(env, className, NULL);
    const char *f = (*env)->GetStringUTFChars(env, functionName, NULL);
    const char *t = (*env)->GetStringUTFChars(env, text, NULL);
    size_t size = 64 + strlen(level) + strlen(c) + strlen(f) + strlen(t);
    char *line = malloc(size);
    snprintf(line, size, "engine: ads %s %s::%s %s", level, c, f, t);
    say(env, line);
    free(line);
    (*env)->ReleaseStringUTFChars(env, className, c);
    (*env)->ReleaseStringUTFChars(env, functionName, f);
    (*env)->ReleaseStringUTFChars(env, text, t);
}

JNIEXPORT void JNICALL
Java_com_solsatra_adsmanager_JavaUtils_AdsManagerLogNative(JNIEnv *env, jclass cls, jstring c, jstring f, jstring t)
{
    adsLog(env, "log", c, f, t);
}

JNIEXPORT void JNICALL
Java_com_solsatra_adsmanager_JavaUtils_AdsManagerLogWarningNative(JNIEnv *env, jclass cls, jstring c, jstring f, jstring t)
{
    adsLog(env, "warning", c, f, t);
}

JNIEXPORT void JNICALL
Java_com_solsatra_adsmanager_JavaUtils_AdsManagerLogErrorNative(JNIEnv *env, jclass cls, jstring c, jstring f, jstring t)
{
    adsLog(env, "error", c, f, t);
}

JNIEXPORT void JNICALL
Java_com_solsatra_adsmanager_JavaUtils_AdsManagerLogInfoNative(JNIEnv *env, jclass cls, jstring c, jstring f, jstring t)
{
    adsLog(env, "info", c, f, t);
}

static void sayNumber(JNIEnv *env, const char *what, jlong value)
{
    char line[128];
    snprintf(line, sizeof line, "engine: %s %lld", what, (long long) value);
    say(env, line);
}

JNIEXPORT void JNICALL
Java_com_solsatra_popupslib_PopUpsBridgeClass_OnViewState(JNIEnv *env, jclass cls, jint state)
{
    sayNumber(env, "pop-up view state", state);
}

JNIEXPORT void JNICALL
Java_com_solsatra_popupslib_PopUpsBridgeClass_OnErrorMessage(JNIEnv *env, jclass cls, jint error)
{
    sayNumber(env, "pop-up error", error);
}

JNIEXPORT void JNICALL
Java_com_solsatra_popupslib_PopUpsBridgeClass_OnAssetTracking(JNIEnv *env, jclass cls, jstring url)
{
    sayWith(env, "pop-up asset tracking", url);
}

JNIEXPORT void JNICALL
Java_com_solsatra_popupslib_PopUpsBridgeClass_OnJavaScriptEvaluation(JNIEnv *env, jclass cls, jstring result, jlong callbackId)
{
    char what[64];
    snprintf(what, sizeof what, "pop-up javascript result %lld:", (long long) callbackId);
    sayWith(env, what, result);
}

JNIEXPORT void JNICALL
Java_com_solsatra_popupslib_PopUpsBridgeClass_nativeStopExtendedHB(JNIEnv *env, jclass cls)
{
    say(env, "engine: pop-up heartbeat stopped");
}
