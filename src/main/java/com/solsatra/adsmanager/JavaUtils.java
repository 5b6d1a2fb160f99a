/*
 * Keeps shared static ad-layout state and helper routines. Init reads the main activity's display
 * to choose phone or tablet sizing, record the pixel density and compute a zoom factor.
 * SetupLayoutParams then turns the stored anchor and offsets into a banner size in pixels plus
 * RelativeLayout rules and margins. SetBannerPositionAndAnchor changes those inputs and rebuilds
 * the params, and ApplyCorrection scales a banner view and shifts it so its anchored edge stays in
 * place. Logging goes through native wrappers that do nothing when the native side is unavailable,
 * and PlacementState tracks which placement names are free.
 */
package com.solsatra.adsmanager;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.solsatra.android.hpk.adsv2.HpkAdsManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class JavaUtils
{
   /** Wrapper over the C function for logging information 
   @param text The information that is to be written to the log.
   */
   public static native void AdsManagerLogNative(String className, String functionName, String text);

   /** Wrapper over the C function for logging warnings 
   @param text The warning that is to be written to the log.
   */
   public static native void AdsManagerLogWarningNative(String className, String functionName, String text);

   /** Wrapper over the C function for logging errors 
   @param text The error that is to be written to the log.
   */
   public static native void AdsManagerLogErrorNative(String className, String functionName, String text);

   /** Wrapper over the C function for logging information 
   @param text The information that is to be written to the log.
   */
   public static native void AdsManagerLogInfoNative(String className, String functionName, String text);

   
   /** Use this function to log information statements to 'information' log file. */
   public static void AdsManagerLog(String className, String functionName, String text)
   {
      // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch; both are
      // swallowed, so logging is a no-op when the native method is unbound or fails.
      try
      {
         AdsManagerLogNative(className, functionName, text);
      }
      catch (UnsatisfiedLinkError e)
      {
      }
      catch(Exception e)
   	{
   	}
   }
   
   /** Use this function to log information statements to 'warning' log file. */
   public static void AdsManagerLogWarning(String className, String functionName, String text)
   {
      // Same swallowing rule as AdsManagerLog, sent to the warning channel.
      try
      {
         AdsManagerLogWarningNative(className, functionName, text);
      }
      catch (UnsatisfiedLinkError e)
      {
      }
      catch(Exception e)
   	{
   	}
   }

   /** Use this function to log information statements to 'error' log file. */
   public static void AdsManagerLogError(String className, String functionName, String text)
   {
      // Same swallowing rule, sent to the error channel; LogException and LogErrorIfClassIsMissing
      // report through here.
      try
      {
         AdsManagerLogErrorNative(className, functionName, text);
      }
      catch (UnsatisfiedLinkError e)
      {
      }
      catch(Exception e)
   	{
   	}
   }

   /** Use this function to log information statements to 'information' log file. */
   public static void AdsManagerLogInfo(String className, String functionName, String text)
   {
      // Same swallowing rule, sent to the info channel used by Init and SetupBannerDimensions.
      try
      {
         AdsManagerLogInfoNative(className, functionName, text);
      }
      catch (UnsatisfiedLinkError e)
      {
      }
      catch(Exception e)
   	{
   	}
   }

   
   static final int displayDpiRef = 160; // (pixels per inch) reference nominal Dpi
   
   public static class Errors
   {
      public static final int ERROR_EXCEPTION_RAISED = 8888;
      public static final int ERROR_NO_AD_AVAILABLE = 9996;
      public static final int ERROR_UNKNOWN = 9991;
   }
   
   public static class Constants
   {
      /**
       * Banner sizes in dp, 320x50 for phones and 728x90 for tablets, which SetupBannerDimensions
       * multiplies by density.
       */
      public static final int BANNER_WIDTH_DP = 320;
      public static final int BANNER_HEIGHT_DP = 50;
      public static final int TABLET_WIDTH_DP = 728;
      public static final int TABLET_HEIGHT_DP = 90;
      

      public static final int NATIVE_HEIGHT_DP_100 = 100;
      public static final int NATIVE_HEIGHT_DP_300 = 300;
      
      /**
       * These values select the switch cases in SetupLayoutParams and ApplyCorrection; any other
       * value keeps the bottom-center rules and gets no translation.
       */
      public static class Anchor
      {
         // zero-based
         public static final int AD_TOP_LEFT = 0;
         public static final int AD_TOP_RIGHT = 1;
         public static final int AD_TOP_CENTER = 2;
         public static final int AD_BOTTOM_CENTER = 3;
         public static final int AD_BOTTOM_LEFT = 4;
         public static final int AD_BOTTOM_RIGHT = 5;
         public static final int AD_MIDDLE_RIGHT = 6;
         public static final int AD_MIDDLE_LEFT = 7;
         public static final int AD_CENTER = 8;
      }
   }
   
   static RelativeLayout.LayoutParams nativeLayoutParams;
   /**
    * Replaced on every SetupLayoutParams call; declared as ViewGroup.LayoutParams but assigned a
    * RelativeLayout.LayoutParams, which the casts rely on.
    */
   static ViewGroup.LayoutParams bannerLayoutParams;
   /**
    * These defaults apply until Init runs with a main activity: phone sizing, density 1, reference
    * dpi and zoom 1.
    */
   static boolean isPhone = true;
   static float density = 1.0f;
   static int displayDpi = displayDpiRef;
   static int displayWidthPx = 0;
   static int displayHeightPx = 0;
   static float realScreenWidthDpi = 1.0f;
   static float realScreenHeightDpi = 1.0f;
   static float zoomFactor = 1.0f;
   
   static int banner_width; // image width
   static int banner_height; // image height
   /**
    * The anchor and the two offsets change only through SetBannerPositionAndAnchor; the offsets
    * end up as pixel margins.
    */
   static int _anchor = JavaUtils.Constants.Anchor.AD_BOTTOM_CENTER; // default
   static int _positionX = 0;
   static int _positionY = 0;
   
   /**
    * Rebuilds bannerLayoutParams immediately as a new object, so a view only picks up the new
    * position once these params are applied to it.
    */
   static void SetBannerPositionAndAnchor(int positionX, int positionY, int anchor)
   {
      _positionX = positionX;
      _positionY = positionY;
      _anchor = anchor;
      JavaUtils.SetupLayoutParams();
   }
   
   /** Reads the display metrics and sets up the banner layout parameters. */
   static void Init()
   {
      Activity mainActivity = HpkAdsManager.getMainActivity();
      if(mainActivity != null)
      {
          Display display = mainActivity.getWindowManager().getDefaultDisplay();
          DisplayMetrics displayMetrics = new DisplayMetrics();
          display.getMetrics(displayMetrics);
          density = displayMetrics.density;
          displayDpi = displayMetrics.densityDpi;
          Point p = new Point();
          // getRealSize gives the full physical pixel size, including areas used by system bars;
          // the widthPixels and heightPixels logged below can be smaller.
          display.getRealSize(p);
          JavaUtils.displayWidthPx = p.x;
          JavaUtils.displayHeightPx = p.y;
          // xdpi and ydpi are physical pixels per inch on each axis, so these divisions give the
          // screen size in inches.
          float xInches = p.x / displayMetrics.xdpi;
          float yInches = p.y / displayMetrics.ydpi;
          float diagonalInchesSquared = xInches * xInches + yInches * yInches;
          // Example: a 2.7 by 5.9 inch screen gives 7.29 + 34.81 = 42.1, under 48, so it counts as
          // a phone; a 5 by 8 inch screen gives 89 and counts as a tablet.
          isPhone = (diagonalInchesSquared < 48.0f); // threshold on the squared diagonal between a phone and a tablet
          
          // real screen points
          realScreenWidthDpi = xInches * JavaUtils.displayDpiRef;
          // Inches times the 160 reference give points at the nominal density, whatever the
          // device's actual density is.
          realScreenHeightDpi = yInches * JavaUtils.displayDpiRef;
          
          float referenceWidthDp, referenceHeightDp;
          
          // Both values of each pair describe the same screen axis, because getRealSize and the
          // configuration both follow the current rotation.
          if(mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
          {
              referenceWidthDp = mainActivity.getResources().getConfiguration().screenHeightDp;
              referenceHeightDp = realScreenHeightDpi;
          }
          else
          {
              referenceWidthDp = mainActivity.getResources().getConfiguration().screenWidthDp;
              referenceHeightDp = realScreenWidthDpi;
          }
          
          // aspect-fill zoom-factor
          zoomFactor = referenceWidthDp / referenceHeightDp;
          
          AdsManagerLogInfo("JavaUtils.java", "Init", String.format("DisplayMetrics: density = (%f), densityDpi = (%d), widthPixels = (%d), heightPixels = (%d), xdpi = (%f), ydpi = (%f)", displayMetrics.density, displayDpi, displayMetrics.widthPixels, displayMetrics.heightPixels, displayMetrics.xdpi, displayMetrics.ydpi));
      }
      
      // Runs even without an activity, so banner params are built from the defaults in that case.
      SetupLayoutParams();
   }
   
   static void SetupLayoutParams()
   {
      // Dimensions come first because the new LayoutParams below are sized from banner_width and
      // banner_height.
      JavaUtils.SetupBannerDimensions();
      
      // The bottom-center rules serve as the default and are kept for anchors outside 0 to 8.
      int[] anchors = { RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM };
      switch(_anchor)
      {
      case JavaUtils.Constants.Anchor.AD_TOP_LEFT:
         anchors[0] = RelativeLayout.ALIGN_PARENT_TOP;
         anchors[1] = RelativeLayout.ALIGN_PARENT_LEFT;
         
         break;
         
      case JavaUtils.Constants.Anchor.AD_TOP_RIGHT:
         anchors[0] = RelativeLayout.ALIGN_PARENT_TOP;
         anchors[1] = RelativeLayout.ALIGN_PARENT_RIGHT;
         
         break;
         
      case JavaUtils.Constants.Anchor.AD_TOP_CENTER:
         anchors[0] = RelativeLayout.ALIGN_PARENT_TOP;
         anchors[1] = RelativeLayout.CENTER_HORIZONTAL;
         
         break;
         
      case JavaUtils.Constants.Anchor.AD_BOTTOM_CENTER:
         anchors[0] = RelativeLayout.CENTER_HORIZONTAL;
         anchors[1] = RelativeLayout.ALIGN_PARENT_BOTTOM;
         
         break;
         
      case JavaUtils.Constants.Anchor.AD_BOTTOM_LEFT:
         anchors[0] = RelativeLayout.ALIGN_PARENT_LEFT;
         anchors[1] = RelativeLayout.ALIGN_PARENT_BOTTOM;
         
         break;
         
      case JavaUtils.Constants.Anchor.AD_BOTTOM_RIGHT:
         anchors[0] = RelativeLayout.ALIGN_PARENT_RIGHT;
         anchors[1] = RelativeLayout.ALIGN_PARENT_BOTTOM;
         
         break;
      case JavaUtils.Constants.Anchor.AD_MIDDLE_RIGHT:
         anchors[0] = RelativeLayout.CENTER_VERTICAL;
         anchors[1] = RelativeLayout.ALIGN_PARENT_RIGHT;
         
         break;
      case JavaUtils.Constants.Anchor.AD_MIDDLE_LEFT:
         anchors[0] = RelativeLayout.CENTER_VERTICAL;
         anchors[1] = RelativeLayout.ALIGN_PARENT_LEFT;
         
         break;
      case JavaUtils.Constants.Anchor.AD_CENTER:
         anchors[0] = RelativeLayout.CENTER_VERTICAL;
         anchors[1] = RelativeLayout.CENTER_HORIZONTAL;
         
         break;
      }
      
      // A non-negative offset becomes the left or top margin, and a negative one becomes the right
      // or bottom margin of its magnitude; e.g. positionX -20 and positionY 30 give left 0, top
      // 30, right 20, bottom 0.
      bannerLayoutParams = new RelativeLayout.LayoutParams(banner_width, banner_height);
      ((RelativeLayout.LayoutParams) bannerLayoutParams).addRule(anchors[0]);
      ((RelativeLayout.LayoutParams) bannerLayoutParams).addRule(anchors[1]);
      ((RelativeLayout.LayoutParams) bannerLayoutParams).setMargins((_positionX >= 0 ? _positionX: 0), (_positionY >= 0 ? _positionY : 0), (_positionX < 0 ? -_positionX: 0), (_positionY < 0 ? -_positionY : 0));
   }
   
   static void SetupBannerDimensions()
   {
      if (isPhone)
      {
         // The int cast truncates: density 2.0 yields 640x100 px and density 1.5 yields 480x75;
         // tablets at 1.5 get 1092x135.
         banner_width = (int)(Constants.BANNER_WIDTH_DP * density); // image width
         banner_height = (int)(Constants.BANNER_HEIGHT_DP * density); // image height
      }
      else
      {
         banner_width = (int)(Constants.TABLET_WIDTH_DP * density); // image width
         banner_height = (int)(Constants.TABLET_HEIGHT_DP * density); // image height
      }
      
      AdsManagerLogInfo("JavaUtils.java", "SetupBannerDimensions", " width=(" + banner_width + "), height=(" + banner_height + ")");
   }
   
   /** Logs an error and returns false when the given class can't be loaded. */
   public static boolean LogErrorIfClassIsMissing(String className)
   {
       boolean isClassOK = true;
       try
       {
           // forName also initializes the class, so a failing static initializer throws
           // ExceptionInInitializerError, which the Throwable branch catches along with linkage
           // errors.
           Class.forName(className);
       }
       catch (ClassNotFoundException e)
       {
           AdsManagerLogError("JavaUtils.java", "LogErrorIfClassIsMissing", "class = (" + className + ")");
           
           LogException("LogErrorIfClassIsMissing", "LogErrorIfClassIsMissing", e);
           isClassOK = false;
       }
       catch (Throwable t)
       {
           AdsManagerLogError("JavaUtils.java", "LogErrorIfClassIsMissing", "class = (" + className + ")");
           
           LogException("LogErrorIfClassIsMissing", "LogErrorIfClassIsMissing", t);
           isClassOK = false;
       }
       
       return isClassOK;
   }
   
   public static void LogException(String className, String functionName, Throwable exc)
   {
      // early out
      if(exc == null) return;
      
         // The stack trace is printed into a string so the whole trace travels through the
         // text-only error log in a single call.
         StringWriter sw = new StringWriter();
          PrintWriter pw = new PrintWriter(sw);
          exc.printStackTrace(pw);
          String sStackTrace = sw.toString(); // stack trace as a string
          AdsManagerLogError(className, functionName, "Exception message=(" + exc.getLocalizedMessage() + ") stackTrace = (" + sStackTrace + ")");
   }
   
   /** Posts the runnable to the view group's thread and logs any exception it throws. */
   public static void PostAndLogException(ViewGroup parentViewGroup, final Runnable runnable)
   {
      // Passes no failure callback, so a failure is only logged.
      PostAndLogException(parentViewGroup, runnable, null);
   }

   /** Posts the runnable to the view group's thread; failCallback runs if posting isn't possible or the runnable throws. */
   public static void PostAndLogException(ViewGroup parentViewGroup, final Runnable runnable, final Runnable failCallback)
   {
    	// Without a view group, failCallback runs synchronously on the caller's thread; otherwise
    	// it runs later on the view's thread, after the runnable throws.
    	if(parentViewGroup == null)
    	{
    		AdsManagerLogError("JavaUtils.java", "PostAndLogExcepions", "Invalid parentViewGroup");
    		if(failCallback != null)
    		{
    			failCallback.run();
    		}
    		return;
    	}
    	
      parentViewGroup.post(new Runnable()
      {
         @Override
         public void run()
         {
            try
            {
               // Only Exception is caught; an Error thrown by the runnable propagates on the
               // view's thread and skips failCallback.
               runnable.run();
            }
            catch(Exception exc)
          	{
          	    JavaUtils.LogException("PostAndLogExcepions", "PostAndLogExcepions", exc);
                            
                if(failCallback != null)
                {
                    failCallback.run();
                }
          	}
         }
      });
   }
   
   /**
    * Any parent that implements ViewManager, which includes every ViewGroup, can detach the view;
    * a view with no parent is left unchanged.
    */
   static void RemoveViewFromParent(View view)
   {
       ViewParent originalParent = view.getParent();
       if(originalParent instanceof ViewManager)
       {
            ((ViewManager)originalParent).removeView(view);
       }
   }
   
	static void ApplyCorrection(View bannerView)
	{	
		// Scaling pivots on the view's centre by default, so scaling alone would pull the anchored
		// edges inward; only API 23 and above get this scaling and shift.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		bannerView.setScaleX(JavaUtils.zoomFactor);
		bannerView.setScaleY(JavaUtils.zoomFactor);
		
		// recalculate the translation to keep the correct position
		float ax = 1.0f - JavaUtils.zoomFactor;
		// Example: banner_width 640 and zoomFactor 0.9 give bx = 640 * 0.1 / 2 = 32; scaling moves
		// the left edge 32 px right, so left anchors translate by -32 to bring it back; a zoom
		// above 1 makes bx negative and reverses the shift.
		float bx = banner_width * ax / 2.0f;
		float ay = 1.0f - JavaUtils.zoomFactor;
		float by = banner_height * ay / 2.0f;
			
		// An anchor outside the cases sets no translation, so the view keeps whatever translation
		// it already had.
		switch(_anchor)
		{
			case JavaUtils.Constants.Anchor.AD_TOP_LEFT:
				bannerView.setTranslationX(-bx);
				bannerView.setTranslationY(-by);
				
				break;
			case JavaUtils.Constants.Anchor.AD_TOP_RIGHT:
				bannerView.setTranslationX(bx);
				bannerView.setTranslationY(-by);
			
			    break;
				
			case JavaUtils.Constants.Anchor.AD_TOP_CENTER:
				bannerView.setTranslationX(0.0f);
				bannerView.setTranslationY(-by);
						
				break;
				
			case JavaUtils.Constants.Anchor.AD_BOTTOM_CENTER:
				bannerView.setTranslationX(0.0f);
				bannerView.setTranslationY(by);
						
				break;
				
			case JavaUtils.Constants.Anchor.AD_BOTTOM_LEFT:
				bannerView.setTranslationX(-bx);
				bannerView.setTranslationY(by);
						
				break;
				
			case JavaUtils.Constants.Anchor.AD_BOTTOM_RIGHT:
				bannerView.setTranslationX(bx);
				bannerView.setTranslationY(by);
						
				break;
				
			case JavaUtils.Constants.Anchor.AD_MIDDLE_RIGHT:
				bannerView.setTranslationX(bx);
				bannerView.setTranslationY(0.0f);
						
				break;
			case JavaUtils.Constants.Anchor.AD_MIDDLE_LEFT:
				bannerView.setTranslationX(-bx);
				bannerView.setTranslationY(0.0f);
					
				break;
			case JavaUtils.Constants.Anchor.AD_CENTER:
				bannerView.setTranslationX(0.0f);
				bannerView.setTranslationY(0.0f);
						
				break;
		  }
       }
	}
	
	/**
	 * Maps each placement name to an availability flag, where true means free and false means
	 * taken by a pop; every method synchronizes on the instance, so threads see consistent flags.
	 */
	public static class PlacementState
	{
		private Map<String, Boolean> placementMap;
		
		public PlacementState(String[] placements)
		{
			synchronized(this)
			{
				placementMap = new HashMap<String, Boolean>();
				// Duplicate names collapse into one entry, and every placement starts as free.
				for(int i = 0; i < placements.length; ++i)
				{
					// null entries are skipped
					if(placements[i] != null)
					{
						placementMap.put(placements[i], true);
					}
				}
			}
		}
		
		/**
		 * True for any known placement, whether or not it is currently popped.
		 */
		public synchronized boolean HasPlacement(String placement)
		{
			return placementMap.containsKey(placement);
		}
		
		/**
		 * containsKey is checked first because get returns null for a missing key and unboxing
		 * that null would throw; unknown or already-popped names give false.
		 */
		public synchronized boolean PopSpecificPlacement(String placementToPop)
		{
			if(placementMap.containsKey(placementToPop) && placementMap.get(placementToPop))
		    {
		    	placementMap.put(placementToPop, false);
		    	return true;
		    }
			
			return false;
		}
		
		/**
		 * HashMap iteration order is unspecified, so which free placement comes back cannot be
		 * predicted; an empty string means none is free.
		 */
		public synchronized String PopValidPlacement()
		{
			// find a valid placement
		    for(String currPlacement : placementMap.keySet())
		    {
		    	if(placementMap.get(currPlacement))
		    	{
		    		placementMap.put(currPlacement, false);
		    		return currPlacement == null ? "" : currPlacement;
		    	}
		    }

		    return "";
		}
		
		/**
		 * Marks a placement free again and adds it if it is new; pushing a name that is already
		 * free changes nothing.
		 */
		public synchronized void PushPlacement(String placementToPush)
		{
			// null placements are ignored
			if(placementToPush != null)
			{
				placementMap.put(placementToPush, true);
			}
		}
	}
}
