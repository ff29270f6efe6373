/*
 * Looks up Android resources by name in the host app's package at run time and builds views,
 * strings and attribute values from them. Name lookups return 0 when no resource matches, so
 * passing that id on to findViewById, getString or inflate gives no view or an exception. It also
 * pairs an array of custom attribute ids with a name-to-index map, so both must use the same
 * order.
 */
package com.callaren.sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ResourceUtil {

    /**
     * The unchecked cast lets the caller choose the view type; a mismatch surfaces as
     * ClassCastException where the result is assigned.
     */
    public static <T extends View> T findViewByName(View layout, String idName) {
        return (T) layout.findViewById(getIdResource(layout.getContext(), idName));
    }

    public static <T extends View> T inflateLayoutByName(Context context, String name) {
        return inflateLayout(context, getLayoutResource(context, name));
    }

    public static <T extends View> T inflateLayout(Context context, int id) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout parameters on the inflated layout's XML root are not
        // applied, and the view is returned unattached.
        return (T) inflater.inflate(id, null);
    }

    public static int getLayoutIdentifier(Context context, String idName) {
        return getIdentifier(context, idName, "layout");
    }

    public static int getLayoutResource(Context context, String name) {
        return lookupIdentifier(context, "layout", name);
    }

    /**
     * Each name is prefixed with the package as "package:name", and the array order must match
     * attrIndexMap, e.g. getAttrIndex("hint") returns 2, the slot holding the hint attribute id.
     */
    public static int[] getAttrIdentifiers(Context context) {
        String packageName = context.getPackageName();
        int[] attrs = {
        getAttrIdentifier(context, packageName + ":image"),
                getAttrIdentifier(context, packageName + ":inputType"),
                getAttrIdentifier(context, packageName + ":hint"),
                getAttrIdentifier(context, packageName + ":warning"),
                getAttrIdentifier(context, packageName + ":imagevisibility"),
                getAttrIdentifier(context, packageName + ":buttonvisibility"),
                getAttrIdentifier(context, packageName + ":backvisibility"),
                getAttrIdentifier(context, packageName + ":closevisibility"),
                getAttrIdentifier(context, packageName + ":pay_icon"),
                getAttrIdentifier(context, packageName + ":pay_icon_desc")};
        return attrs;
    }

    public static int getAttrIdentifier(Context context, String name) {
        return getIdentifier(context, name, "attr");
    }

    private static Map<String, Integer> attrIndexMap = new HashMap<String, Integer>();

    public static int getAttrIndex(String attr) {
        // Unknown attribute names return -1 rather than null.
        return attrIndexMap.containsKey(attr) ? attrIndexMap.get(attr) : -1;
    }

    static {
        attrIndexMap.put("image", 0);
        attrIndexMap.put("inputType", 1);
        attrIndexMap.put("hint", 2);
        attrIndexMap.put("warning", 3);
        attrIndexMap.put("imagevisibility", 4);
        attrIndexMap.put("buttonvisibility", 5);
        attrIndexMap.put("backvisibility", 6);
        attrIndexMap.put("closevisibility", 7);
        attrIndexMap.put("pay_icon", 8);
        attrIndexMap.put("pay_icon_desc", 9);
    }

    public static int getIdResource(Context context, String name) {
        return lookupIdentifier(context, "id", name);
    }

    public static String getStringByName(Context context, String name) {
        // Throws Resources.NotFoundException when the name matches no string, since the looked-up
        // id is then 0.
        return context.getResources().getString(getStringResource(context, name));
    }

    public static int getStringResource(Context context, String name) {
        return lookupIdentifier(context, "string", name);
    }

    public static int getDrawableIdentifier(Context context, String idName) {
        return getIdentifier(context, idName, "drawable");
    }

    public static int getColorIdentifier(Context context, String idName) {
        return lookupIdentifier(context, "color", idName);
    }

    public static int getIdIdentifier(Context context, String idName) {
        return getIdentifier(context, idName, "id");
    }

    public static int getStringIdentifier(Context context, String idName) {
        return getIdentifier(context, idName, "string");
    }

    public static int getStyleIdentifier(Context context, String idName) {
        return getIdentifier(context, idName, "style");
    }

    /**
     * getIdentifier and lookupIdentifier take their arguments in different orders but perform the
     * same lookup in the context's own package.
     */
    private static int getIdentifier(Context context, String idName, String type) {
        Resources res = context.getResources();
        return res.getIdentifier(idName, type, context.getPackageName());
    }

    private static int lookupIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * read the value of the named attribute from the attribute set
     * 
     * @param defValue
     * @param fromClass
     * @return
     */
    public static <T> T readAttribute(Context context, AttributeSet attrSet, String attrName,
            Class<T> fromClass, T defValue) {
        // Scans the set for the first attribute with the given name; if none matches, or the class
        // is not String, Boolean or Drawable, defValue is returned.
        T res = defValue;
        int count = attrSet.getAttributeCount();
        for (int i = 0; i < count; i++) {
            if (attrSet.getAttributeName(i).equals(attrName)) {
                String valueString = attrSet.getAttributeValue(i);
                if (fromClass.equals(String.class)) {
                    // A reference value is "@" followed by a decimal id, e.g. "@123" is parsed to
                    // 123 and resolved to that string resource's text.
                    if (valueString.startsWith("@")) {
                        int id = Integer.valueOf(valueString.replace("@", ""));
                        res = (T) context.getResources().getString(id);
                    } else {
                        res = (T) valueString;
                    }
                } else if (fromClass.equals(Boolean.class)) {
                    // Boolean.valueOf yields true only for "true", ignoring case, so any other
                    // text gives false.
                    res = (T) Boolean.valueOf(valueString);
                } else if (fromClass.equals(Drawable.class)) {
                    // Drawables are always read as references, so a value that is not "@" plus
                    // digits throws NumberFormatException.
                    int id = Integer.valueOf(valueString.replace("@", ""));
                    res = (T) context.getResources().getDrawable(id);
                }
                break;
            }
        }
        return res;
    }

}
