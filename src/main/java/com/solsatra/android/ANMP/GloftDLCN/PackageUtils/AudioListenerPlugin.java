/*
 * Ties audio focus to the native pause and resume cycle. On resume it checks whether other music
 * is already playing. If it is, it tells native code so; otherwise it reports no user music and
 * requests focus for the music stream. focusRequested records that request, so the post-pause hook
 * gives up focus only when it was taken. From Android Q on, start also stops other apps from
 * capturing this app's audio.
 */
package com.solsatra.android.ANMP.GloftDLCN.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftDLCN.FrameworkApplication;
import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.PluginSystem.PluginLifecycle;

public class AudioListenerPlugin implements PluginLifecycle
{
	private Activity            activity = null;
	private AudioManager	    audioManager = null;
	private AudioFocusListener 	focusListener = null;
	/**
	 * True between a focus request on resume and the abandon on the next post-pause.
	 */
	private boolean 		   	focusRequested = false;

	@Override
	public void onPluginStart(Activity activity, ViewGroup rootView) {
		this.activity = activity;
		this.audioManager = (AudioManager)FrameworkApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
		this.focusListener = new AudioFocusListener();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			this.audioManager.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_NONE);
	}

	@Override
	public void onPreNativePause() {

	}

	@Override
	public void onPreNativeResume() {

		// If another app's music is playing, focus is not requested, so native code can leave that
		// music running.
		if(audioManager.isMusicActive())
		{
			JNIBridge.NativeUserMusicIsPlaying(true);
		}

		else
		{
			focusRequested = true;
			JNIBridge.NativeUserMusicIsPlaying(false);
			audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		}
	}

	@Override
	public void onPostNativePause() {
		if(focusRequested)
		{
			focusRequested = false;
			audioManager.abandonAudioFocus(this.focusListener);
		}

	}

	@Override
	public void onPostNativeResume() {

	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
