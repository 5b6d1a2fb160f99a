/*
 * Static, process-wide layout state for banner and native ads, plus logging helpers that forward
 * to one optional listener. Init reads the display of HpkAdsManager.mainActivity into density,
 * screen-size, phone/tablet and scale fields, then rebuilds both banner and native layout params
 * from them. SetBannerPositionAndAnchor, ChangeNativePosition and SetNativeSettings change
 * offsets, sizes or the native layout and rebuild the matching params, so their results depend on
 * Init having run first. SetNativeSettings inflates a layout by resource name and caches its child
 * views for the getters. ApplyCorrection scales a view by layoutScale and shifts it toward the
 * current banner anchor.
 */
package com.solsatra.android.hpk.adsv2;

import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AdsUtils {
    /**
     * Full display size in pixels, set by Init; both stay 0 until Init runs with an activity.
     */
    static int screenWidth;
    static int screenHeight;

    /**
     * Banner size in pixels, derived from a fixed dp size and densityScale in
     * SetupBannerDimensions.
     */
    static int bannerWidth;
    static int bannerHeight;
    static int bannerOffsetX;
    static int bannerOffsetY;
    /**
     * Anchor codes 0 to 8 follow the case labels in SetupLayoutParams and ApplyCorrection; the
     * default 3 is bottom-center.
     */
    static int bannerAnchor = 3;

    /**
     * Native ad size and offset in pixels as given to SetNativeSettings; they go straight into
     * RelativeLayout params.
     */
    static int nativeWidth;
    static int nativeHeight;
    static int nativeOffsetX;
    static int nativeOffsetY;

    static String nativeLayoutName;
    static View nativeAdView;
    static TextView nativeTitleView;
    static TextView nativeBodyView;
    static TextView nativeSocialContextView;
    static Button callToActionButton;
    static View nativeMediaView;
    static Button closeAdButton;
    static FrameLayout nativeFavIconFrame;
    static ImageView nativeIconView;

    /**
     * True only when the inflated native layout contains a view with the id "close_button".
     */
    static boolean closeButtonShown;
    /**
     * Starts as true, so banner sizing uses the phone size until Init has measured the screen.
     */
    static boolean phoneLayout = true;

    static RelativeLayout.LayoutParams nativeLayoutParams;
    static ViewGroup.LayoutParams bannerLayoutParams;

    static Typeface customTypeface;

    /**
     * Defaults of 160 dpi and scale 1.0 stand until Init reads real metrics.
     */
    static int densityDpi = DisplayMetrics.DENSITY_DEFAULT;
    static float densityScale = 1.0f;

    static float screenWidthDp = 1.0f;
    static float screenHeightDp = 1.0f;

    /**
     * Ratio of configured dp width to physical dp width; 1.0 means no correction is applied.
     */
    static float layoutScale = 1.0f;

    public interface LogListener
    {
        void log(int level, String clazz, String method, String message);
    }

    /**
     * Only one listener is kept; setting a new one replaces the old, and null turns logging off.
     */
    private static LogListener logListener;

    /**
     * Levels passed by the wrappers below: 0 plain, 1 info, 2 error, 3 warning.
     */
    private static void AdsManagerLog(int level, String clazz, String method, String message)
    {
        if (logListener != null)
        {
            logListener.log(level, clazz, method, message);
        }
    }

    static public void AdsManagerLog(String clazz, String method, String message)
    {
        // Any exception or UnsatisfiedLinkError from the listener is swallowed, so logging can
        // never break the calling ad code.
        try
        {
            AdsUtils.AdsManagerLog(0, clazz, method, message);
        }
        catch (UnsatisfiedLinkError | Exception e)
        {
        }
    }

    static public void AdsManagerLogError(String clazz, String method, String message)
    {
        try
        {
            AdsUtils.AdsManagerLog(2, clazz, method, message);
        }
        catch (UnsatisfiedLinkError | Exception e)
        {
        }
    }

    static public void AdsManagerLogInfo(String clazz, String method, String message)
    {
        try
        {
            AdsUtils.AdsManagerLog(1, clazz, method, message);
        }
        catch (UnsatisfiedLinkError | Exception e)
        {
        }
    }

    static public void AdsManagerLogWarning(String clazz, String method, String message)
    {
        try
        {
            AdsUtils.AdsManagerLog(3, clazz, method, message);
        }
        catch (UnsatisfiedLinkError | Exception e)
        {
        }
    }

    /**
     * Counteracts layoutScale by scaling the view and shifting it toward its anchor. Scaling
     * happens around the view's pivot, so a shrink leaves equal gaps on every side; e.g.
     * bannerWidth 640 and layoutScale 0.9 give translateX 32, and anchor 0 shifts the view left by
     * 32 so it meets the left edge again. Below API 23 the view is left untouched.
     */
    public static void ApplyCorrection(View view)
    {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)return;

        view.setScaleX(layoutScale);
        view.setScaleY(layoutScale);

        // Translate the view in the same way the banner layout is translated
        float translateX = bannerWidth * (1.0f - layoutScale) / 2.0f;
        float translateY = bannerHeight * (1.0f - layoutScale) / 2.0f;
        // An anchor outside 0 to 8 matches no case, so the view keeps its scale but its
        // translation is not changed.
        switch (AdsUtils.bannerAnchor)
        {
            case 0: // TOP_LEFT
                view.setTranslationX(-translateX);
                view.setTranslationY(-translateY);
                break;
            case 1: //  TOP_RIGHT
                view.setTranslationX(translateX);
                view.setTranslationY(-translateY);
                break;
            case 2: //  TOP_CENTER
                view.setTranslationX(0);
                view.setTranslationY(-translateY);
                break;
            case 3: //  BOTTOM_CENTER
                view.setTranslationX(0);
                view.setTranslationY(translateY);
                break;
            case 4: //  BOTTOM_LEFT
                view.setTranslationX(-translateX);
                view.setTranslationY(translateY);
                break;
            case 5: //  BOTTOM_RIGHT
                view.setTranslationX(translateX);
                view.setTranslationY(translateY);
                break;
            case 6: //  CENTER_RIGHT
                view.setTranslationX(translateX);
                view.setTranslationY(0);
                break;
            case 7: //  CENTER_LEFT
                view.setTranslationX(-translateX);
                view.setTranslationY(0);
                break;
            case 8: //  CENTER
                view.setTranslationX(0);
                view.setTranslationY(0);
                break;
        }
    }

    /**
     * Offsets are clamped against the current screen size when the params are rebuilt.
     */
    static public void ChangeNativePosition(int x, int y)
    {
        AdsUtils.nativeOffsetX = x;
        AdsUtils.nativeOffsetY = y;
        AdsUtils.SetupNativeLayoutParams();
    }

    static public boolean HasCloseButton()
    {
        return AdsUtils.closeButtonShown;
    }

    /**
     * Must run after HpkAdsManager.mainActivity is set; without an activity it only rebuilds the
     * params from the current field values.
     */
    static public void Init()
    {
        if(HpkAdsManager.mainActivity != null)
        {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = HpkAdsManager.mainActivity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();

            display.getMetrics(displayMetrics);

            AdsUtils.densityScale = displayMetrics.density;

            AdsUtils.densityDpi = displayMetrics.densityDpi;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                Point screenSize = new Point();
                // getRealSize reports the full display, including areas used by system bars,
                // unlike the size in displayMetrics.
                display.getRealSize(screenSize);

                AdsUtils.screenWidth = screenSize.x;
                AdsUtils.screenHeight = screenSize.y;
            }
            else
            {
                AdsUtils.screenWidth = display.getWidth(); // Deprecated
                AdsUtils.screenHeight = display.getHeight();
            }

            // Physical width and height in inches; the sum of their squares is the squared
            // diagonal, e.g. 2.5 and 5 inches give 31.25, which is a phone.
            float x = AdsUtils.screenWidth / displayMetrics.xdpi;
            float y = AdsUtils.screenHeight / displayMetrics.ydpi;

            AdsUtils.phoneLayout = x * x + y * y < 48.0f; // Treat this as a tablet if the screen diagonal is about 7 inches or more

            // Inches times 160 give dp for the physical size; 2.5 inches become 400 dp.
            AdsUtils.screenWidthDp = x * DisplayMetrics.DENSITY_DEFAULT;
            AdsUtils.screenHeightDp = y * DisplayMetrics.DENSITY_DEFAULT;

            //  layoutScale is the ratio between the configured screen size in dp and the physical one
            float layoutWidth;
            float screenWidth;

            // In landscape the heights are compared instead of the widths. E.g. a configured 360
            // dp against a physical 400 dp gives layoutScale 0.9.
            if (HpkAdsManager.mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                layoutWidth = HpkAdsManager.mainActivity.getResources().getConfiguration().screenHeightDp;
                screenWidth = screenHeightDp;
            }
            else
            {
                layoutWidth = HpkAdsManager.mainActivity.getResources().getConfiguration().screenWidthDp;
                screenWidth = screenWidthDp;
            }

            AdsUtils.layoutScale = layoutWidth / screenWidth;

            AdsUtils.AdsManagerLogInfo("AdsUtils", "Init",
                                       String.format("DisplayMetrics: density = (%f), densityDpi = (%d), widthPixels = (%d), heightPixels = (%d), xdpi = (%f), ydpi = (%f)",
                                                     displayMetrics.density,
                                                     densityDpi,
                                                     displayMetrics.widthPixels,
                                                     displayMetrics.heightPixels,
                                                     displayMetrics.xdpi,
                                                     displayMetrics.ydpi));
        }

        // Params are rebuilt last because banner size depends on densityScale and phoneLayout, and
        // native clamping depends on the screen size.
        AdsUtils.SetupLayoutParams();
        AdsUtils.SetupNativeLayoutParams();
    }

    static public boolean IsPhone()
    {
        return AdsUtils.phoneLayout;
    }

    /**
     * Class.forName also initializes the class, so a failing static initializer lands in the
     * Throwable branch. Either failure logs the class name and stack trace and returns false.
     */
    static public boolean LogErrorIfClassIsMissing(String clazz)
    {
        try
        {
            Class.forName(clazz);
            return true;
        }
        catch(ClassNotFoundException e)
        {
            AdsUtils.AdsManagerLogError("AdsUtils",
                                        "LogErrorIfClassIsMissing",
                                        "class = (" + clazz + ")");
            AdsUtils.LogException("LogErrorIfClassIsMissing",
                                  "LogErrorIfClassIsMissing",
                                  e);

            return false;
        }
        catch(Throwable e)
        {
            AdsUtils.AdsManagerLogError("AdsUtils",
                                        "LogErrorIfClassIsMissing",
                                        "class = (" + clazz + ")");
            AdsUtils.LogException("LogErrorIfClassIsMissing",
                                  "LogErrorIfClassIsMissing",
                                  e);

            return false;
        }
    }

    /**
     * A null throwable logs nothing. Otherwise the full stack trace is written into the error
     * message.
     */
    static public void LogException(String clazz, String method, Throwable e)
    {
        if (e != null)
        {
            final StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);

            e.printStackTrace(pw);

            String stackTrace = sw.toString();

            AdsUtils.AdsManagerLogError(clazz,
                                        method,
                                        "Exception message=(" + e.getLocalizedMessage() + ") stackTrace = (" + stackTrace + ")");
        }
    }

    static public void PostAndLogException(final ViewGroup view, final Runnable runnable)
    {
        PostAndLogException(view, runnable, null);
    }

    /**
     * With a null view the fallback runs at once on the caller's thread and the runnable is
     * dropped. Otherwise the runnable is queued on the view's thread, and an Exception there is
     * logged and the fallback runs on that same thread. Errors are not caught.
     */
    static public void PostAndLogException(final ViewGroup view, final Runnable runnable, final Runnable fallback)
    {
        if (view == null)
        {
            AdsUtils.AdsManagerLogError("AdsUtils", "PostAndLogExcepions", "Invalid parentViewGroup");

            if (fallback != null)
            {
                fallback.run();
            }

            return;
        }

        view.post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    runnable.run();
                }
                catch(Exception e)
                {
                    AdsUtils.LogException("PostAndLogExcepions", "PostAndLogExcepions", e);

                    if (fallback != null)
                    {
                        fallback.run();
                    }
                }
            }
        });
    }

    /**
     * Does nothing when the view has no parent or the parent cannot remove views.
     */
    static public void RemoveViewFromParent(View view)
    {
        ViewParent viewParent = view.getParent();
        if(viewParent instanceof ViewManager)
        {
            ((ViewManager)viewParent).removeView(view);
        }
    }

    /**
     * Clears offsets, size, layout name and cached child views, but leaves nativeAdView and
     * customTypeface as they are.
     */
    static public void ResetNativeSettings()
    {
        AdsUtils.nativeOffsetX = AdsUtils.nativeOffsetY = 0;
        AdsUtils.nativeWidth = AdsUtils.nativeHeight = 0;
        AdsUtils.nativeLayoutName = "";

        AdsUtils.nativeIconView = null;
        AdsUtils.nativeFavIconFrame = null;
        AdsUtils.nativeTitleView = null;
        AdsUtils.nativeBodyView = null;
        AdsUtils.nativeSocialContextView = null;
        AdsUtils.callToActionButton = null;
        AdsUtils.nativeMediaView = null;
        AdsUtils.closeAdButton = null;

        AdsUtils.closeButtonShown = false;
    }

    static public void SetBannerPositionAndAnchor(int x, int y, int anchor)
    {
        AdsUtils.bannerOffsetX = x;
        AdsUtils.bannerOffsetY = y;
        AdsUtils.bannerAnchor = anchor;

        AdsUtils.SetupLayoutParams();
    }

    static public void SetHpkAdsLogListener(LogListener listener)
    {
        AdsUtils.logListener = listener;
    }

    /**
     * Needs HpkAdsManager.mainActivity to be set. It returns true when the named layout resource
     * exists, and false after logging when getIdentifier gives 0.
     */
    static public boolean SetNativeSettings(int width, int height, int x, int y, String layoutName, String fontPath)
    {
        AdsUtils.ResetNativeSettings();

        AdsUtils.nativeOffsetX = x;
        AdsUtils.nativeOffsetY = y;
        AdsUtils.nativeWidth = width;
        AdsUtils.nativeHeight = height;
        AdsUtils.nativeLayoutName = layoutName;

        if (fontPath != "")
        {
            // First try with assets folder
            try
            {
                // An asset path is tried first, then a file path. If both fail, only an error is
                // logged and the layout is still inflated.
                AdsUtils.customTypeface = Typeface.createFromAsset(HpkAdsManager.mainActivity.getResources().getAssets(), fontPath);
            }
            catch (Exception e)
            {
                AdsUtils.AdsManagerLogInfo("AdsUtils", "SetNativeSettings", "Custom font loading failed using createFromAsset");
                // If we failed try loading it as a file
                try
                {
                    AdsUtils.customTypeface = Typeface.createFromFile(fontPath);
                }
                catch (Exception e2)
                {
                    AdsUtils.AdsManagerLogError("AdsUtils", "SetNativeSettings", "Custom font loading failed using createFromFile");
                }
            }
        }

        int layoutID = HpkAdsManager.mainActivity.getResources().getIdentifier(AdsUtils.nativeLayoutName, "layout", HpkAdsManager.mainActivity.getPackageName());
        if(layoutID != 0)
        {
            // Passing parentViewGroup with attachToRoot false builds layout params for that parent
            // without adding the view to it.
            AdsUtils.nativeAdView = HpkAdsManager.mainActivity.getLayoutInflater().inflate(layoutID, HpkAdsManager.parentViewGroup, false);

            // Each child is found by a fixed resource name. A name absent from the app, or absent
            // from this layout, leaves the matching field null and its getter returns null.
            int nativeAdIconID = HpkAdsManager.mainActivity.getResources().getIdentifier("native_ad_icon", "id", HpkAdsManager.mainActivity.getPackageName());
            int nativeFavIconID = HpkAdsManager.mainActivity.getResources().getIdentifier("native_ad_small_icon", "id", HpkAdsManager.mainActivity.getPackageName());
            int nativeAdTitleID = HpkAdsManager.mainActivity.getResources().getIdentifier("native_ad_title", "id", HpkAdsManager.mainActivity.getPackageName());
            int nativeAdBodyID = HpkAdsManager.mainActivity.getResources().getIdentifier("native_ad_body", "id", HpkAdsManager.mainActivity.getPackageName());
            int nativeAdSocialContextID = HpkAdsManager.mainActivity.getResources().getIdentifier("native_ad_social_context", "id", HpkAdsManager.mainActivity.getPackageName());
            int nativeAdCallToActionID = HpkAdsManager.mainActivity.getResources().getIdentifier("native_ad_call_to_action", "id", HpkAdsManager.mainActivity.getPackageName());
            int nativeMediaViewID = HpkAdsManager.mainActivity.getResources().getIdentifier("native_ad_media", "id", HpkAdsManager.mainActivity.getPackageName());
            int nativeAdCloseButtonID = HpkAdsManager.mainActivity.getResources().getIdentifier("close_button", "id", HpkAdsManager.mainActivity.getPackageName());

            if (nativeAdIconID != 0) AdsUtils.nativeIconView = AdsUtils.nativeAdView.findViewById(nativeAdIconID);
            if (nativeFavIconID != 0) AdsUtils.nativeFavIconFrame = AdsUtils.nativeAdView.findViewById(nativeFavIconID);
            if (nativeAdTitleID != 0){
                AdsUtils.nativeTitleView = AdsUtils.nativeAdView.findViewById(nativeAdTitleID);
                // The custom font goes only to the title, body and call-to-action views.
                if (AdsUtils.nativeTitleView != null) AdsUtils.nativeTitleView.setTypeface(AdsUtils.customTypeface);
            }
            if (nativeAdBodyID != 0){
                AdsUtils.nativeBodyView = AdsUtils.nativeAdView.findViewById(nativeAdBodyID);
                if (AdsUtils.nativeBodyView != null) AdsUtils.nativeBodyView.setTypeface(AdsUtils.customTypeface);
            }
            if (nativeAdSocialContextID != 0) AdsUtils.nativeSocialContextView = AdsUtils.nativeAdView.findViewById(nativeAdSocialContextID);
            if (nativeAdCallToActionID != 0)
            {
                AdsUtils.callToActionButton = AdsUtils.nativeAdView.findViewById(nativeAdCallToActionID);
                if (AdsUtils.callToActionButton != null) AdsUtils.callToActionButton.setTypeface(AdsUtils.customTypeface);
            }
            if (nativeMediaViewID != 0) AdsUtils.nativeMediaView = AdsUtils.nativeAdView.findViewById(nativeMediaViewID);
            if (nativeAdCloseButtonID != 0)
            {
                AdsUtils.closeAdButton = AdsUtils.nativeAdView.findViewById(nativeAdCloseButtonID);

                if (AdsUtils.closeAdButton != null)
                {
                    AdsUtils.closeButtonShown = true;
                }
            }

            AdsUtils.SetupNativeLayoutParams();

            return true;
        }

        AdsUtils.AdsManagerLogInfo("AdsUtils", "SetNativeSetting", String.format("Layout %s was not found. Check AdsManager_config", AdsUtils.nativeLayoutName));

        return false;
    }

    /**
     * Fixed banner sizes in dp are turned into pixels by densityScale; at density 2.0 a phone gets
     * 640x100 and a tablet 1456x180.
     */
    static void SetupBannerDimensions()
    {
        int bannerPhoneWidthInDp = 320;
        int bannerPhoneHeightInDp = 50;

        int bannerTabletWidthInDp = 728;
        int bannerTabletHeightInDp = 90;

        if(AdsUtils.IsPhone())
        {
            AdsUtils.bannerWidth = (int)(bannerPhoneWidthInDp * AdsUtils.densityScale);
            AdsUtils.bannerHeight = (int)(bannerPhoneHeightInDp * AdsUtils.densityScale);
        }
        else
        {
            AdsUtils.bannerWidth = (int)(bannerTabletWidthInDp * AdsUtils.densityScale);
            AdsUtils.bannerHeight = (int)(bannerTabletHeightInDp * AdsUtils.densityScale);
        }

        AdsUtils.AdsManagerLogInfo("AdsUtils", "SetupBannerDimensions", " width=(" + AdsUtils.bannerWidth + "), height=(" + AdsUtils.bannerHeight + ")");
    }

    /**
     * Builds a new params object on each call. Positive offsets become left or top margins and
     * negative ones become right or bottom margins, so offsetY -20 gives a bottom margin of 20.
     */
    static void SetupLayoutParams()
    {
        SetupBannerDimensions();

        int[] anchors = {RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM};

        // An unknown anchor keeps the default rules, horizontal center and parent bottom.
        switch (AdsUtils.bannerAnchor)
        {
            case 0: // TOP_LEFT
                anchors[0] = RelativeLayout.ALIGN_PARENT_TOP;
                anchors[1] = RelativeLayout.ALIGN_PARENT_LEFT;
                break;
            case 1: //  TOP_RIGHT
                anchors[0] = RelativeLayout.ALIGN_PARENT_TOP;
                anchors[1] = RelativeLayout.ALIGN_PARENT_RIGHT;
                break;
            case 2: //  TOP_CENTER
                anchors[0] = RelativeLayout.ALIGN_PARENT_TOP;
                anchors[1] = RelativeLayout.CENTER_HORIZONTAL;
                break;
            case 3: //  BOTTOM_CENTER
                anchors[0] = RelativeLayout.CENTER_HORIZONTAL;
                anchors[1] = RelativeLayout.ALIGN_PARENT_BOTTOM;
                break;
            case 4: //  BOTTOM_LEFT
                anchors[0] = RelativeLayout.ALIGN_PARENT_LEFT;
                anchors[1] = RelativeLayout.ALIGN_PARENT_BOTTOM;
                break;
            case 5: //  BOTTOM_RIGHT
                anchors[0] = RelativeLayout.ALIGN_PARENT_RIGHT;
                anchors[1] = RelativeLayout.ALIGN_PARENT_BOTTOM;
                break;
            case 6: //  CENTER_RIGHT
                anchors[0] = RelativeLayout.CENTER_VERTICAL;
                anchors[1] = RelativeLayout.ALIGN_PARENT_RIGHT;
                break;
            case 7: //  CENTER_LEFT
                anchors[0] = RelativeLayout.CENTER_VERTICAL;
                anchors[1] = RelativeLayout.ALIGN_PARENT_LEFT;
                break;
            case 8: //  CENTER
                anchors[0] = RelativeLayout.CENTER_VERTICAL;
                anchors[1] = RelativeLayout.CENTER_HORIZONTAL;
                break;
        }

        AdsUtils.bannerLayoutParams = new RelativeLayout.LayoutParams(AdsUtils.bannerWidth, AdsUtils.bannerHeight);
        ((RelativeLayout.LayoutParams)AdsUtils.bannerLayoutParams).addRule(anchors[0]);
        ((RelativeLayout.LayoutParams)AdsUtils.bannerLayoutParams).addRule(anchors[1]);
        ((RelativeLayout.LayoutParams)AdsUtils.bannerLayoutParams).setMargins((AdsUtils.bannerOffsetX >= 0)?AdsUtils.bannerOffsetX:0,
                                                                              (AdsUtils.bannerOffsetY >= 0)?AdsUtils.bannerOffsetY:0,
                                                                              (AdsUtils.bannerOffsetX < 0)?-AdsUtils.bannerOffsetX:0 ,
                                                                              (AdsUtils.bannerOffsetY < 0)?-AdsUtils.bannerOffsetY:0);
    }

    /**
     * Always aligned to the parent's top-left, with the offset as margin.
     */
    static void SetupNativeLayoutParams()
    {
        AdsUtils.nativeLayoutParams = new RelativeLayout.LayoutParams(AdsUtils.nativeWidth, AdsUtils.nativeHeight);
        AdsUtils.nativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        AdsUtils.nativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // Offsets are capped so the ad's far edge stays on screen: screenWidth 1080, nativeWidth
        // 600 and offsetX 700 give a margin of 480.
        int offsetX = Math.min(AdsUtils.nativeOffsetX, AdsUtils.screenWidth - AdsUtils.nativeWidth);
        int offsetY = Math.min(AdsUtils.nativeOffsetY, AdsUtils.screenHeight - AdsUtils.nativeHeight);

        AdsUtils.nativeLayoutParams.setMargins(offsetX, offsetY, 0, 0);
    }

    /**
     * Null until SetupLayoutParams has run. Each rebuild makes a new object, so params fetched
     * earlier do not change.
     */
    static public ViewGroup.LayoutParams getBannerLayoutParams()
    {
        return AdsUtils.bannerLayoutParams;
    }

    static public Button getCloseAdButton()
    {
        return AdsUtils.closeAdButton;
    }

    static public TextView getNativeAdBody()
    {
        return AdsUtils.nativeBodyView;
    }

    static public Button getNativeAdCallToAction()
    {
        return AdsUtils.callToActionButton;
    }

    static public FrameLayout getNativeAdFavIcon()
    {
        return AdsUtils.nativeFavIconFrame;
    }

    static public ImageView getNativeAdIcon()
    {
        return AdsUtils.nativeIconView;
    }

    static public TextView getNativeAdSocialContext()
    {
        return AdsUtils.nativeSocialContextView;
    }

    static public TextView getNativeAdTitle()
    {
        return AdsUtils.nativeTitleView;
    }

    /**
     * Null until SetNativeSettings finds the layout. A later call that fails to find its layout
     * leaves the earlier view here.
     */
    static public View getNativeAdView()
    {
        return AdsUtils.nativeAdView;
    }

    /**
     * Null until Init, ChangeNativePosition or a successful SetNativeSettings has run.
     */
    static public RelativeLayout.LayoutParams getNativeLayoutParams()
    {
        return AdsUtils.nativeLayoutParams;
    }

    static public View getNativeMediaView()
    {
        return AdsUtils.nativeMediaView;
    }
}
