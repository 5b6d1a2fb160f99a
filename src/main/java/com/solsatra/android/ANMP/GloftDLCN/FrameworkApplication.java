/*
 * Keeps one application Context in a static field, filled in onCreate, so code with no Context of
 * its own can reach it. getContext throws ContextException if asked before that field is set,
 * while the Activity overload fills it from the activity first. Before Lollipop, MultiDex is
 * installed as soon as the base context is attached.
 */
package com.solsatra.android.ANMP.GloftDLCN;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.solsatra.android.hpk.app.HpkApplication;

public class FrameworkApplication extends HpkApplication{
	static class ContextException extends RuntimeException{
		public ContextException(String message) {
			super(message);
		}
		public ContextException(){
			super();
		}
	}
	static private Context context;
	public static Context getContext()
	{
		// Throws rather than returning null when onCreate has not yet stored the context.
		if( context == null ) throw new ContextException("getContext() FrameworkApplication.context == null");
        return FrameworkApplication.context;
	}
    public static Context getContext(Activity activity)
    {
        if( context == null )
        {
            // Falls back to the activity's application context when onCreate has not run yet, and
            // keeps it for later calls.
            context = activity.getApplicationContext();
            if( context == null ) throw new ContextException("getContext(Activity) FrameworkApplication.context == null");
        }
        return FrameworkApplication.context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // MultiDex.install needs the base context, so it must come after
            // super.attachBaseContext.
            MultiDex.install(this);
        }
    }

	@Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
