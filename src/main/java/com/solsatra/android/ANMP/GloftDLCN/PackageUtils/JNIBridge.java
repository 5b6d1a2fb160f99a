package com.solsatra.android.ANMP.GloftDLCN.PackageUtils;

/**
 * Calls into the engine.
 */
public class JNIBridge
{
	public static native void NativeUserMusicIsPlaying(boolean playing);
}
