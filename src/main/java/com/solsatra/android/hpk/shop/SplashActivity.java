/*
 * Holds the launch screen until the SDK splash ends, then opens the game's main activity or asks
 * for privacy consent first. Two handler messages drive it: 1111 polls ShopManager.splashEnded
 * every 200 ms, and 1214 follows 600 ms after it turns true to check the stored agreement.
 * Agreeing saves the choice and launches; refusing kills the process.
 */
package com.solsatra.android.hpk.shop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.solsatra.android.hpk.shop.PrivacyPolicy.PrivacyCallback;
import com.solsatra.android.hpk.shop.PrivacyPolicy.PrivacyDialog;

public class SplashActivity extends AppCompatActivity {

    private SplashHandler handler;
    private boolean waiting;

    public SplashActivity() {
        handler = new SplashHandler();
    }

    private void launchMainActivity() {
        try {
            // Loaded by name; if the class is absent, the exception is ignored and the splash
            // screen simply stays.
            Class<?> mainActivity = Class.forName("com.solsatra.android.ANMP.GloftDLCN.MainActivity");
            startActivity(new Intent(this, mainActivity));
            this.finish();
        } catch (ClassNotFoundException ignored) {
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        handler.sendEmptyMessage(1111);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records whether a poll or the agreement check was still queued, then clears the queue so
        // nothing fires while stopped. Once the dialog is showing, no message remains, so waiting
        // is false.
        waiting = handler.hasMessages(1111) || handler.hasMessages(1214);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (waiting) {
            // Restarts from the polling message rather than 1214, so the splash check and the 600
            // ms delay are repeated.
            handler.sendEmptyMessage(1111);
        }
    }

    private class SplashHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1111:
                    // Poll until the SDK splash has ended
                    ShopManager.getInstance();
                    if (ShopManager.splashEnded) {
                        // For a splash that ends at 450 ms, the checks at 0, 200 and 400 ms fail,
                        // the one at 600 ms succeeds, and the agreement check runs at about 1200
                        // ms.
                        sendEmptyMessageDelayed(1214, 600);
                    } else {
                        sendEmptyMessageDelayed(1111, 200);
                    }
                    break;
                case 1214:
                    SharedPreferences prefs = getSharedPreferences("userAgreementResult", MODE_PRIVATE);
                    boolean agreementResult = prefs.getBoolean("userAgreementResult", false);
                    if (agreementResult) {
                        launchMainActivity();
                    } else {
                        FragmentManager fm = getSupportFragmentManager();
                        PrivacyDialog privacyDialog = new PrivacyDialog();
                        // Not cancelable, so back presses and outside taps do not dismiss it.
                        privacyDialog.setCancelable(false);
                        privacyDialog.setCallback(new PrivacyCallback() {
                            @Override
                            public void onResult(boolean agreed, String str) {
                                if (agreed) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("userAgreementResult", true);
                                    editor.apply();
                                    launchMainActivity();
                                } else {
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            }
                        });
                        privacyDialog.show(fm, null);
                    }
                    break;
            }
        }
    }
}
