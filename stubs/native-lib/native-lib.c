/*
 * Stand-in for the device library "native-lib", which is not part of this project and can't be had.
 * It exports every native method that the Java code declares, so that the classes load and run:
 *  - licence and hardware-key functions always refuse (no valid date, no key);
 *  - the dictionary key functions give no key;
 *  - recognition, stitching, matching and colour functions report that nothing was found.
 * Like the device library, which brings OpenCV's natives with it, its load hook loads OpenCV's
 * natives (org.openpnp:opencv's loader), so that org.opencv classes work once native-lib is loaded.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return JNI_VERSION_1_6;
    jclass cv = (*env)->FindClass(env, "nu/pattern/OpenCV");
    if (cv != NULL) {
        jmethodID load = (*env)->GetStaticMethodID(env, cv, "loadLocally", "()V");
        if (load != NULL) (*env)->CallStaticVoidMethod(env, cv, load);
    }
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    return JNI_VERSION_1_6;
}

static jstring empty(JNIEnv *env) { return (*env)->NewStringUTF(env, ""); }
static jdoubleArray none(JNIEnv *env) { return (*env)->NewDoubleArray(env, 0); }

/* norririo.maruta.jniclass: licence / hardware key (always refuse) */
JNIEXPORT jint JNICALL Java_norririo_maruta_jniclass_HardInfo2GetDateDecode(JNIEnv *env, jclass c, jstring k) { return 0; }
JNIEXPORT jstring JNICALL Java_norririo_maruta_jniclass_GetHardInfo2RemakeFromDate(JNIEnv *env, jclass c, jint d) { return empty(env); }
JNIEXPORT jstring JNICALL Java_norririo_maruta_jniclass_makeHardInfo2Right(JNIEnv *env, jclass c) { return empty(env); }

/* zallavan.kensyuu.deepleaning.CDeepLBaseKenshuu: dictionary keys (no key) */
JNIEXPORT jboolean JNICALL Java_zallavan_kensyuu_deepleaning_CDeepLBaseKenshuu_IsFirstCheck(JNIEnv *env, jobject o) { return JNI_TRUE; }
JNIEXPORT void JNICALL Java_zallavan_kensyuu_deepleaning_CDeepLBaseKenshuu_StockGakushuuFileReset(JNIEnv *env, jobject o) { }
JNIEXPORT void JNICALL Java_zallavan_kensyuu_deepleaning_CDeepLBaseKenshuu_StockGakushuuFile(JNIEnv *env, jobject o, jbyteArray p) { }
JNIEXPORT jstring JNICALL Java_zallavan_kensyuu_deepleaning_CDeepLBaseKenshuu_GetFukugouKey32(JNIEnv *env, jobject o) { return empty(env); }
JNIEXPORT jstring JNICALL Java_zallavan_kensyuu_deepleaning_CDeepLBaseKenshuu_GetFukugouKey16(JNIEnv *env, jobject o) { return empty(env); }

/* norririo.maruta.deepleaning.CDeepLbase: recognition, colour, stitching, matching (nothing found) */
JNIEXPORT jint JNICALL Java_norririo_maruta_deepleaning_CDeepLbase_AkazeCount(JNIEnv *env, jobject o, jfloat t, jstring s) { return 0; }
JNIEXPORT jdoubleArray JNICALL Java_norririo_maruta_deepleaning_CDeepLbase_yolov3FromJNI(JNIEnv *env, jobject o, jlong mat,
        jstring img, jstring names, jstring cfg, jstring weights, jint ox, jint oy, jint w, jint h, jstring path, jstring label) {
    return none(env);
}
JNIEXPORT jdouble JNICALL Java_norririo_maruta_deepleaning_CDeepLbase_GetColorWorldArea(JNIEnv *env, jobject o, jlong m,
        jint l, jint t, jint w, jint h, jint hmin, jint hmax, jint smin, jint smax, jint vmin, jint vmax) { return 0.0; }
JNIEXPORT jint JNICALL Java_norririo_maruta_deepleaning_CDeepLbase_GetColorWorldAreai(JNIEnv *env, jobject o, jlong m,
        jint l, jint t, jint w, jint h, jint hmin, jint hmax, jint smin, jint smax, jint vmin, jint vmax) { return 0; }
JNIEXPORT jstring JNICALL Java_norririo_maruta_deepleaning_CDeepLbase_StichingImage(JNIEnv *env, jobject o,
        jstring root, jstring p1, jstring p2, jstring out) { return empty(env); }
JNIEXPORT jstring JNICALL Java_norririo_maruta_deepleaning_CDeepLbase_StichingImageThree(JNIEnv *env, jobject o,
        jstring root, jstring p1, jstring p2, jstring p3) { return empty(env); }
static jobject zero(JNIEnv *env) {
    jclass ic = (*env)->FindClass(env, "java/lang/Integer");
    jmethodID of = (*env)->GetStaticMethodID(env, ic, "valueOf", "(I)Ljava/lang/Integer;");
    return (*env)->CallStaticObjectMethod(env, ic, of, 0);
}
JNIEXPORT jobject JNICALL Java_norririo_maruta_deepleaning_CDeepLbase_GetMatchingInfo(JNIEnv *env, jobject o,
        jstring t, jstring e, jstring s, jfloat th, jboolean dbg, jint x) { return zero(env); }
JNIEXPORT jobject JNICALL Java_norririo_maruta_deepleaning_CDeepLbase_GetMatchingInfoMat(JNIEnv *env, jobject o,
        jlong t, jlong k, jstring s, jfloat th, jboolean dbg, jint x) { return zero(env); }

/* torvodor.maruta.data.CCoordMakeAuto: single-log recognition (nothing found) */
JNIEXPORT jdoubleArray JNICALL Java_torvodor_maruta_data_CCoordMakeAuto_circleInfoFromJNI(JNIEnv *env, jobject o, jstring p,
        jint a, jint b, jint c, jint d, jint e, jint f, jint g, jint h, jint i, jint j, jint k, jint l) { return none(env); }
JNIEXPORT jdoubleArray JNICALL Java_torvodor_maruta_data_CCoordMakeAuto_circleInfoFromJNIMat2(JNIEnv *env, jobject o, jlong m, jlong t,
        jint a, jint b, jint c, jint d, jint e, jint f, jint g, jint h, jint i, jint j, jint k, jint l, jint n, jint q, jint r, jint s) {
    return none(env);
}
