/*
 * Holds the activity and parent view that the ad layout code reads. When a view is set, a
 * full-size RelativeLayout is added to it on the view's thread. Setting the activity reruns
 * AdsUtils.Init so display metrics and layout params match it.
 */
package com.solsatra.android.hpk.adsv2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class HpkAdsManager {
    static Activity mainActivity;
    static ViewGroup parentViewGroup;

    static RelativeLayout relativeLayout;

    //@brief Initialize the HpkAdsManager
    //@param activity The activity
    //@param view The view/layout the ads layout is added to
    static public void Init(Activity activity, ViewGroup view) {
        HpkAdsManager.mainActivity = activity;
        HpkAdsManager.parentViewGroup = view;

        HpkAdsManager.parentViewGroup.post(new Runnable() {
            @Override
            public void run() {
                HpkAdsManager.relativeLayout = new RelativeLayout(HpkAdsManager.parentViewGroup.getContext());
                HpkAdsManager.parentViewGroup.addView(HpkAdsManager.relativeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });

        AdsUtils.Init();
    }

    /**
     * Always returns false.
     */
    static public boolean IsUseAdsManager() {
        return false;
    }

    /**
     * Recomputes metrics and layout params for the new activity.
     */
    static public void SetActivity(Activity activity) {
        HpkAdsManager.mainActivity = activity;

        AdsUtils.Init();
    }

    /**
     * Each call posts another full-size RelativeLayout into the new view, and relativeLayout then
     * points to that one.
     */
    static public void SetView(ViewGroup view) {
        HpkAdsManager.parentViewGroup = view;

        HpkAdsManager.parentViewGroup.post(new Runnable() {
            @Override
            public void run() {
                HpkAdsManager.relativeLayout = new RelativeLayout(HpkAdsManager.parentViewGroup.getContext());
                HpkAdsManager.parentViewGroup.addView(HpkAdsManager.relativeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    public static Activity getMainActivity() {
        return mainActivity;
    }

    public static ViewGroup getParentViewGroup() {
        return parentViewGroup;
    }

    public static RelativeLayout getRelativeLayout() {
        return relativeLayout;
    }
}
