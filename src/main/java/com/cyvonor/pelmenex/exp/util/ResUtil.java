/*
 * Looks up resource IDs and values by name at runtime through Resources.getIdentifier, scoped to
 * the calling context's package. Every public lookup first calls init with the given Context,
 * which rewrites the two shared static fields. The package name and Resources used are therefore
 * those of the most recent call. The value getters resolve the name to an ID and then fetch the
 * resource with that ID.
 */
package com.cyvonor.pelmenex.exp.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

public class ResUtil {
	
	/**
	 * Shared by all callers and threads, and set only by init.
	 */
	private static String pkgName;
	private static Resources resources;

	public static void init(Context context) {
		pkgName = context.getPackageName();
		resources = context.getResources();
	}

	/**
	 * getIdentifier returns 0 when no resource of that name and type exists, so a 0 result means
	 * no match.
	 */
	public static int getLayoutID(Context context, String name) {
		init(context);
		return resources.getIdentifier(name, "layout", pkgName);
	}

	public static int getWidgetID(Context context, String name) {
		init(context);
		return resources.getIdentifier(name, "id", pkgName);
	}
	public static int getAnimID(Context context, String name) {
		init(context);
		return resources.getIdentifier(name, "anim", pkgName);
	}
	public static int getXmlID(Context context, String name) {
		init(context);
		return resources.getIdentifier(name, "xml", pkgName);
	}

	/**
	 * An unknown name gives ID 0, and Resources.getXml then throws Resources.NotFoundException,
	 * which this method does not catch.
	 */
	public static XmlResourceParser getXml(Context context, String name) {
		init(context);
		int resId = getXmlID(context, name);

		return resources.getXml(resId);
	}

	public static int getRawID(Context context, String name) {
		init(context);
		return resources.getIdentifier(name, "raw", pkgName);
	}

	public static int getDrawableID(Context context, String name) {
		init(context);
		return resources.getIdentifier(name, "drawable", pkgName);
	}

	public static Drawable getDrawable(Context context, String name) {
		init(context);
		int resId = getDrawableID(context, name);

		return resources.getDrawable(resId);
	}

	public static int getAttrID(Context context, String name) {
		init(context);
		return resources.getIdentifier(name, "attr", pkgName);
	}

	public static int getDimenID(Context context, String name) {
		init(context);
		return resources.getIdentifier(name, "dimen", pkgName);
	}

	public static int getColorID(Context context, String name) {
		init(context);
		return resources.getIdentifier(name, "color", pkgName);
	}

	public static int getColor(Context context, String name) {
		init(context);
		return resources.getColor(getColorID(context, name));
	}
	
	public static int getStyleID(Context context, String name) {
		init(context);
		return resources.getIdentifier(name, "style", pkgName);
	}
	
	public static int getStringID(Context context, String name) {
		init(context);
		return resources.getIdentifier(name, "string", pkgName);
	}

	/**
	 * Any exception, such as a missing string resource, is swallowed and turned into an empty
	 * string.
	 */
	public static String getString(Context context, String name) {
		try {
			init(context);
			return resources.getString(getStringID(context, name));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Resolves the ID inline rather than through getArrayId, and a missing name throws from
	 * getIntArray.
	 */
	public static int[] getIntArray(Context context, String name) {
		init(context);
		return resources.getIntArray(resources.getIdentifier(name,
				"array", pkgName));
	}

	public static int getInteger(Context context, String name) {
		init(context);
		return resources.getInteger(resources.getIdentifier(name,
				"integer", pkgName));
	}
	
	
	/**
	 * Reads Resources from the context directly, while pkgName still comes from the shared field
	 * that init has just set.
	 */
	static public int getArrayId(Context context, String name)
    {
        init(context);
        return context.getResources().getIdentifier(name, "array", pkgName);
    }
	
	
}
