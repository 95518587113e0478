/* Stand-in for the game's native library libcocos2dcpp: each BLHelper native that the game
 * implements logs its name and arguments through android.util.Log, tag "cocos2dcpp". */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *line) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"),
                                (*env)->NewStringUTF(env, line));
}

static void logText(JNIEnv *env, const char *name, jstring text, const char *rest) {
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    char line[512];
    snprintf(line, sizeof line, "%s %s%s", name, chars, rest);
    (*env)->ReleaseStringUTFChars(env, text, chars);
    logLine(env, line);
}

JNIEXPORT void JNICALL Java_com_JalroNex_Common_BLHelper_purchaseComplete(JNIEnv *env, jclass c, jstring id, jint type) {
    char rest[16];
    snprintf(rest, sizeof rest, " %d", type);
    logText(env, "purchaseComplete", id, rest);
}

JNIEXPORT void JNICALL Java_com_JalroNex_Common_BLHelper_purchaseSucess(JNIEnv *env, jclass c, jint rmb) {
    char line[64];
    snprintf(line, sizeof line, "purchaseSucess %d", rmb);
    logLine(env, line);
}

JNIEXPORT void JNICALL Java_com_JalroNex_Common_BLHelper_showShieldLayer(JNIEnv *env, jclass c, jstring text) {
    logText(env, "showShieldLayer", text, "");
}

JNIEXPORT void JNICALL Java_com_JalroNex_Common_BLHelper_closeShieldLayer(JNIEnv *env, jclass c) {
    logLine(env, "closeShieldLayer");
}

JNIEXPORT void JNICALL Java_com_JalroNex_Common_BLHelper_onMonthlyContractPurchased(JNIEnv *env, jclass c, jboolean ok) {
    logLine(env, ok ? "onMonthlyContractPurchased true" : "onMonthlyContractPurchased false");
}

JNIEXPORT void JNICALL Java_com_JalroNex_Common_BLHelper_webout(JNIEnv *env, jclass c) {
    logLine(env, "webout");
}
