/*
 * The static instance is set before the base onCreate runs, and the layout exists before plug-ins
 * start, so both are ready for the code that follows.
 */
package com.solsatra.android.ANMP.GloftDLCN;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftDLCN.GLUtils.TopLayer;
import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.PluginSystem;

/**
 * The game's screen: loads the engine, shows the main layout and runs the plug-ins around the
 * engine's pause and resume.
 */
public class MainActivity extends HpkActivity
{
	public static MainActivity instance;
	private RelativeLayout mainLayout;

	static
	{
		// Loads libgame.so once per process, when the class is first initialized, before any
		// onCreate runs.
		System.loadLibrary("game");
	}

	public RelativeLayout getMainLayout()
	{
		return mainLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Set first, so the field already points at this activity while HpkActivity's onCreate
		// runs.
		instance = this;
		super.onCreate(savedInstanceState);
		mainLayout = new RelativeLayout(this);
		setContentView(mainLayout);
		TopLayer.SetContainer(mainLayout);
		// Plug-ins start last, after TopLayer has its container, and they get this same layout as
		// their root view.
		PluginSystem.StartPlugins(this, mainLayout);
	}

	@Override
	protected void onPause()
	{
		PluginSystem.PreNativePause();
		// Each plug-in gets one call before and one after the base pause, in the order
		// PluginSystem holds them.
		super.onPause();
		PluginSystem.PostNativePause();
	}

	@Override
	protected void onResume()
	{
		PluginSystem.PreNativeResume();
		super.onResume();
		PluginSystem.PostNativeResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Plug-ins see the result after the base class does; PluginSystem stops at the first
		// plug-in that claims it, and its answer is not used here.
		PluginSystem.ActivityResult(requestCode, resultCode, data);
	}
}
