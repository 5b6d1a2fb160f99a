/*
 * Static clipboard and toast helpers that share one Context set by init. getText and setText use
 * the legacy android.text.ClipboardManager below Honeycomb and android.content.ClipboardManager
 * otherwise. Errors are printed, and getText falls back to an empty string. showPopup reuses one
 * Toast and posts it through runOnUiThread, which works only when the context is an Activity.
 */
package com.solsatra.android.ANMP.GloftDLCN.PackageUtils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

public class Clipboard {
    private static Context context;
    private static String TAG = "Clipboard";
    private static String errorMessage = "Please make sure to call Init() first and pass the correct ApplicationContext!";

    public static void init (Context context) {
        Clipboard.context = context;
    }

    /**
     * A context that is not an Activity makes the cast throw; the exception is printed and the
     * runnable never runs.
     */
    public static void runOnUiThread (Runnable runnable) {
        try {
            ((Activity) context).runOnUiThread(runnable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String getText() {
        // Only logs; execution continues, the failing call below is caught, and the result stays
        // empty.
        if (context == null) {
            Log.e(TAG, errorMessage);
        }
        String result = "";
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                result = clipboard.getText().toString();
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the first item of the primary clip is read; a missing clip or an item
                // without text ends in the catch and leaves the result empty.
                if(clipboard.getPrimaryClip().getItemCount() > 0)
                {
                    ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);

                    if (item != null)
                        result = item.getText().toString();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static void setText(String text) {
        if (context == null) {
            Log.e(TAG, errorMessage);
        }
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Message", text);
                clipboard.setPrimaryClip(clip);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * One shared toast, so repeated calls update the same toast instead of stacking new ones.
     */
    static Toast toast = null;

    public static void showPopup(final String message)
    {
        // The extra thread only posts the work; all Toast calls happen inside the UI-thread
        // runnable.
        Thread t = new Thread(new Runnable()
        {
            public void run()
            {
                Clipboard.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            if(toast == null)
                                toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                            toast.setText(message);
                            toast.setDuration(Toast.LENGTH_LONG);

                            View view = toast.getView();
                            // While the toast's view is on screen, only its text and duration
                            // change; when getView returns null, show is always called.
                            if(view != null && view.isShown())
                                return;
                            toast.show();
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        t.start();
    }
}
