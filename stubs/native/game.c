/*
 * Stand-in for the game's native library (the engine and the game's server side are not rebuilt here).
 * It holds only the two natives that com.utils.classes.Utils declares.
 */
#include <jni.h>

/* Answers as a redemption server that accepts no code. */
JNIEXPORT void JNICALL Java_com_utils_classes_Utils_rewardRequest(JNIEnv *env, jclass utils, jstring code)
{
	jmethodID answer = (*env)->GetStaticMethodID(env, utils, "disRViewMsg", "(Ljava/lang/String;)V");
	(*env)->CallStaticVoidMethod(env, utils, answer, (*env)->NewStringUTF(env, "false"));
}

/* The stand-in has no game to close. */
JNIEXPORT void JNICALL Java_com_utils_classes_Utils_nativeCloseApp(JNIEnv *env, jclass utils)
{
}
