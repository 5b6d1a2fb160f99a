/*
 * Keeps chosen views drawn above the other children of one shared container. Present marks a view
 * with a LayerMarker tag, and Dismiss clears it. Each change, and every child added to the
 * container, queues Refresh on the container's message queue, and Refresh raises all marked
 * children to the front. SetContainer must run first, because it installs the listener, and
 * Present posts to the container without a null check.
 */
package com.solsatra.android.ANMP.GloftDLCN.GLUtils;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TopLayer 
{
	private static ViewGroup container;
	/**
	 * Tag type used only as a marker; the instanceof test on it tells raised views apart from
	 * children with other tags or none.
	 */
	private static class LayerMarker {}
	private static class ChildChangeListener implements ViewGroup.OnHierarchyChangeListener 
	{
		public void onChildViewAdded(View parent, View child) { Refresh(); }
		/**
		 * A removed child cannot cover the marked views, so no refresh is needed.
		 */
		public void onChildViewRemoved(View parent, View child) { }
	}
	
	public static void Dismiss(final View view) 
	{
		// This clears any tag on the view, not only the marker; the view keeps its place until
		// later reordering.
		view.setTag(null);
		Refresh();
	}
	
	public static void Present(final View view) 
	{
		view.setTag(new LayerMarker());
		Refresh();
		container.post(new Runnable() //Deferred to the container's message queue.
		{ 
			public void run() 
			{
				try
				{	
					view.bringToFront();
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) ((View)view.getParent()).invalidate(); //Force a redraw of the parent below API level 19.
				}
				catch (Exception e) 
				{
                }
			}
		}); 
	}
	
	private static void Refresh() 
	{
		if (container == null) return;
		container.post(new Runnable() //Deferred to the container's message queue.
		{ 
			public void run() 
			{
				ArrayList<View> views = new ArrayList<View>();
				// The marked views are collected first because bringToFront reorders the children,
				// which would shift indices mid-loop.
				for (int i = 0; i < container.getChildCount(); i++) //Collect the marked child views.
				{
					View child = container.getChildAt(i);
					if (child.getTag() instanceof LayerMarker)
					{
						views.add(child);
					}
				}
				// Marked views keep their relative order: children [A*, B, C*] become [B, A*, C*].
				for (View v : views) 
				{
					v.bringToFront();
				}
			}
		});
	}
	
	public static void SetContainer(ViewGroup viewGroup) 
	{
		container = viewGroup;
		viewGroup.setOnHierarchyChangeListener(new ChildChangeListener());
	}
	
}
