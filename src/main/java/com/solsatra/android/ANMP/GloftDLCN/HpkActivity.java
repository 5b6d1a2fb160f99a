/*
 * Forwards each lifecycle and input callback of this Activity to the HpkProxy singleton through
 * dispatchActivityResult, tagged with a fixed integer code. Extra data goes along in an Intent:
 * the touch event, request and result codes, permission results or the focus flag. Configuration
 * changes use a separate dispatch method that carries the Configuration. onCreate also initialises
 * HpkUtils after its dispatch, and onResume logs in first when not yet logged in. Most overrides
 * call super before dispatching.
 */
package com.solsatra.android.ANMP.GloftDLCN;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.HpkUtils;
import com.solsatra.android.hpk.HpkProxy;

public class HpkActivity extends Activity
{
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Code 18 is sent only after super has attached the base context, so the proxy gets a
        // usable activity.
        HpkProxy.getInstance().dispatchActivityResult(this, null, 18, null);
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        Intent intent = new Intent();
        // The MotionEvent is Parcelable and travels as an extra under motion_event_key.
        intent.putExtra("motion_event_key", event);
        HpkProxy.getInstance().dispatchActivityResult(this, null, 20, intent);
        // The proxy receives the event before the view hierarchy handles it.
        return super.dispatchTouchEvent(event);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data still reaches the proxy, in a fresh Intent that carries only the
        // two codes.
        if( data == null ) data = new Intent();
        data.putExtra("requestCode", requestCode);
        data.putExtra("resultCode", resultCode);
        HpkProxy.getInstance().dispatchActivityResult(this, null, 14, data);
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        HpkProxy.getInstance().dispatchActivityResult(this, null, 15, null);
    }

    public void onBackPressed() {
        // super is not called, so the activity does not finish here; only the proxy receives code
        // 6.
        HpkProxy.getInstance().dispatchActivityResult(this, null, 6, null);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HpkProxy.getInstance().dispatchActivityResultWithConfig(this, null, 5, null, newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HpkProxy.getInstance().dispatchActivityResult(this, null, 10, null);
        // Runs after the create dispatch, with this activity.
        HpkUtils.init(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Code 13 is sent only when this activity is the root of its task.
        if( this.isTaskRoot() )
        {
            HpkProxy.getInstance().dispatchActivityResult(this, null, 13, null);
        }
    }

    public void onLowMemory() {
        super.onLowMemory();
        HpkProxy.getInstance().dispatchActivityResult(this, null, 16, null);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HpkProxy.getInstance().dispatchActivityResult(this, null, 1, intent);
    }

    protected void onPause() {
        super.onPause();
        HpkProxy.getInstance().dispatchActivityResult(this, null, 12, null);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Intent i = new Intent();
        i.putExtra("requestCode", requestCode);
        // The two arrays go under separate keys with matching indexes, so grantResults[i] belongs
        // to permissions[i].
        i.putExtra("permission", permissions);
        i.putExtra("paramArrayOfInt", grantResults);
        HpkProxy.getInstance().dispatchActivityResult(this, null, 19, i);
    }

    protected void onRestart() {
        super.onRestart();
        HpkProxy.getInstance().dispatchActivityResult(this, null, 2, null);
    }

    protected void onResume() {
        super.onResume();
        // Each resume tries to log in again until HpkUtils.isLoggedIn is true, and it does so
        // before the resume dispatch.
        if( HpkUtils.isLoggedIn == false )
        {
            HpkUtils.Login();
        }
        HpkProxy.getInstance().dispatchActivityResult(this, null, 11, null);
    }

    protected void onStart() {
        super.onStart();
        HpkProxy.getInstance().dispatchActivityResult(this, null, 3, null);
    }

    protected void onStop() {
        super.onStop();
        HpkProxy.getInstance().dispatchActivityResult(this, null, 0, null);
    }

    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The trim level is not forwarded; the proxy only learns that code 17 occurred.
        HpkProxy.getInstance().dispatchActivityResult(this, null, 17, null);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus state goes as a boolean extra under hasFocus.
        HpkProxy.getInstance().dispatchActivityResult(this, null, 4, new Intent().putExtra(
                "hasFocus", hasFocus));
    }
}
