/*
 * Stand-in for the game's engine, the native library that is not part of this project.
 * It holds only the native methods that GLMediaPlayer and GLResLoader declare, so that the
 * Java layer runs: init does nothing, the counts are the engine's sound-table sizes, and the
 * end of a music is printed.
 */
#include <jni.h>
#include <stdio.h>

#define TOTAL_SOUNDS 128
#define TOTAL_SOUNDS_OF_SAME_INSTANCE 4

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftDUNQ_GLMediaPlayer_nativeInit(JNIEnv *env, jclass cls, jint soundlib)
{
}

JNIEXPORT jint JNICALL Java_com_solsatra_android_GAND_GloftDUNQ_GLMediaPlayer_nativeGetTotalSounds(JNIEnv *env, jclass cls)
{
    return TOTAL_SOUNDS;
}

JNIEXPORT jint JNICALL Java_com_solsatra_android_GAND_GloftDUNQ_GLMediaPlayer_nativeGetTotalSoundsOfSameInstance(JNIEnv *env, jclass cls)
{
    return TOTAL_SOUNDS_OF_SAME_INSTANCE;
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftDUNQ_GLMediaPlayer_nativeSetStopOnMusic(JNIEnv *env, jclass cls, jint soundIndex)
{
    printf("engine: music %d stopped\n", soundIndex);
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_solsatra_android_GAND_GloftDUNQ_GLResLoader_nativeInit(JNIEnv *env, jclass cls, jint i)
{
}
