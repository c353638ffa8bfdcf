/*
 * An axis-aligned rectangle given by a corner (x, y) plus a width and height, with JSON conversion
 * and two static geometry helpers. fromJson and toJson share one layout of two-entry arrays,
 * "point" and "size", so toJson output reads back through fromJson. intersectionArea and union
 * derive the far edges as x + width and y + height.
 */
package com.lorradex.ads;

import org.json.JSONArray;
import org.json.JSONObject;

@com.lorradex.meta.ClassInfo(value = {0, 1, 387, 177})
public class Rect2 {

    public double x = 0;
    public double y = 0;

    public double width = 0 ;
    public double height = 0 ;

    public Rect2(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    // 边界上的点不算在内 / Points on the edges are not contained
    public boolean contains(double x, double y) {

        // A zero or negative width or height contains no point.
        if (width <= 0 || height <= 0) {
            return false;
        }

        // Comparisons are strict, so for Rect2(0, 0, 10, 10) the point (5, 5) is inside, while (0,
        // 5) and (10, 5) are not.
        return x > this.x && x < (this.x + width) && y > this.y && y < (this.y + height);
    }

    public static Rect2 fromJson(JSONObject json) {
        if (null == json) {
            return null;
        }
        JSONArray p = json.optJSONArray("point");
        JSONArray s = json.optJSONArray("size");

        // Each array must hold exactly two entries; any other length returns null.
        if(null == p || p.length() !=2) {
            return null;
        }

        if (null == s|| s.length() != 2) {
            return null;
        }


        // A missing or non-numeric point entry becomes NaN, and a missing size entry becomes 0.
        return new Rect2(p.optDouble(0),p.optDouble(1),s.optDouble(0, 0),s.optDouble(1, 0));
    }

    public static JSONObject toJson(Rect2 rect2) {
        if (rect2 == null) {
            return null;
        }
        // Any exception from building the JSON is swallowed, and the method falls through to
        // return null.
        try {
            JSONObject json = new JSONObject();
            JSONArray p = new JSONArray();
            p.put(0, rect2.x);
            p.put(1, rect2.y);
            json.put("point", p);
            JSONArray s = new JSONArray();
            s.put(0, rect2.width);
            s.put(1, rect2.height);
            json.put("size", s);
            return json;
        } catch (Exception e) {
        }
        return null;
    }

    public static double intersectionArea(Rect2 rect1, Rect2 rect2) {
        if (rect1 == null || rect2 == null) {
            return 0;
        }
        double left1 = rect1.x;
        double top1 = rect1.y;
        double right1 = rect1.x + rect1.width;
        double bottom1 = rect1.y + rect1.height;

        double left2 = rect2.x;
        double top2 = rect2.y;
        double right2 = rect2.x + rect2.width;
        double bottom2 = rect2.y + rect2.height;

        double left = Math.max(left1, left2);
        double top = Math.max(top1, top2);
        double right = Math.min(right1, right2);
        double bottom = Math.min(bottom1, bottom2);

        // Rectangles that only touch count as disjoint: (0, 0, 10, 10) and (10, 0, 5, 5) give 0.
        // Overlapping (5, 5, 10, 10) gives (10 − 5) × (10 − 5) = 25.
        if (top1 >= bottom2 || right1 <= left2 || bottom1 <= top2 || left1 >= right2) {
            return 0;
        }
        return ((right - left) * (bottom - top));
    }

    public static Rect2 union(Rect2 rect1, Rect2 rect2) {
        // A null argument yields the other rectangle, and two nulls yield null.
        if (rect1 == null) {
            return rect2;
        }
        if (rect2 == null) {
            return rect1;
        }
        double left1 = rect1.x;
        double top1 = rect1.y;
        double right1 = rect1.x + rect1.width;
        double bottom1 = rect1.y + rect1.height;

        double left2 = rect2.x;
        double top2 = rect2.y;
        double right2 = rect2.x + rect2.width;
        double bottom2 = rect2.y + rect2.height;

        double left = Math.min(left1, left2);
        double top = Math.min(top1, top2);
        double right = Math.max(right1, right2);
        double bottom = Math.max(bottom1, bottom2);

        // Builds the bounding box of both rectangles: (0, 0, 2, 2) and (5, 5, 1, 1) give (0, 0, 6,
        // 6).
        return new Rect2(left, top, Math.abs(right - left), Math.abs(bottom - top));
    }
}
