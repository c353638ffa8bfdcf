package com.lorradex.ads;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告项目列表类 / Ad item list class
 */
@com.lorradex.meta.ClassInfo(value = {0, 1, 387, 176})
public class AdItemList {
    
    /**
     * 广告项目列表 / Ad item list
     */
    public List<AdItem> items;

    /**
     * 构造函数，从JSON数组创建广告项目列表 / Constructor, create ad item list from JSON array
     * 
     * @param jsonArray JSON数组 / JSON array
     */
    public AdItemList(JSONArray jsonArray) {

        // A null array leaves items null rather than empty; getItems then returns null and
        // hasItems returns false.
        if(null == jsonArray) {
            return;
        }

        this.items = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {

            // optJSONObject gives null for an entry that is not an object, and that null is still
            // passed to AdItem, so the list keeps one entry per array index.
            JSONObject info     = jsonArray.optJSONObject(i);
            AdItem item         = new AdItem(info, 4);
            this.items.add(item);
        }

    }

    /**
     * 静态方法，获取广告上下文中的广告项目列表 / Static method, get ad item list from ad context
     * 
     * @param info 广告上下文 / Ad context
     * @return 广告项目列表 / Ad item list
     */
    public static List<AdItem> getItems(AdContext info) {

        if (null == info) {
            return null;
        }

        AdItemList items = info.getItemList();

        if (null == items) {
            return null;
        }

        return items.items;

    }

    /**
     * 判断广告上下文中是否有广告项目 / Check if ad context has ad items
     * 
     * @param info 广告上下文 / Ad context
     * @return 是否有广告项目 / Whether ad context has ad items
     */
    public static boolean hasItems(AdContext info) {

        if (null == info) {
            return false;
        }

        AdItemList items = info.getItemList();

        if (null == items) {
            return false;
        }

        return (null != items.items && false == items.items.isEmpty());

    }

    /**
     * 查找第一个有效、可见且启用的广告项目 / Find the first valid, visible and enabled ad item
     * 
     * @param info 广告上下文 / Ad context
     * @return 找到的广告项目，若无则返回null / Matching ad item, null if none
     */
    public static AdItem findActiveItem(AdContext info) {

        if (false == hasItems(info)) {
            return null;
        }

        List<AdItem> items = getItems(info);

        if (null == items || items.isEmpty()) {
            return null;
        }

        // Returns the first match in list order; null entries and entries failing isValid are
        // skipped.
        for (AdItem item : items) {

            if (null == item) {
                continue;
            }

            if (false == item.isValid()) {
                continue;
            }

            // Both flags must equal exactly 1; any other value counts as hidden or disabled.
            boolean visible     = (1 == item.getVisibleFlag());
            boolean enabled     = (1 == item.getEnabledFlag());

            if (enabled && visible) {
                return item;
            }
        }

        return null;

    }

    /**
     * 判断广告上下文是否可以展示 / Check if ad context can be shown
     * 
     * @param info 广告上下文 / Ad context
     * @return 是否可以展示 / Whether ad context can be shown
     */
    public static boolean canShowAd(AdContext info) {
        if (null == info || AdContext.isDisabled(info)) {
            return false;
        }
        
        // No ad is shown while the scheduler reports a running schedule; this is checked before
        // any item is scanned.
        boolean scheduleRunning = com.lorradex.schedule.Scheduler.getInstance().isScheduleRunning();
        
        if (scheduleRunning) {
            return false;
        }
        
        if (false == hasItems(info)) {
            return false;
        }
        
        // findActiveItem repeats the hasItems check, so the result depends only on finding a
        // valid, visible, enabled item.
        AdItem item = findActiveItem(info);
        
        if (null == item) {
            return false;
        }

        return true;
    }

}
