package com.solsatra.android.ANMP.GloftDLCN.PackageUtils;

import android.media.AudioManager;

/**
 * Tells the engine whether other audio plays once the game's audio focus changes.
 */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener
{
	@Override
	public void onAudioFocusChange(int focusChange)
	{
		JNIBridge.NativeUserMusicIsPlaying(focusChange != AudioManager.AUDIOFOCUS_GAIN);
	}
}
