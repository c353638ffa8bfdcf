package com.lorradex.ads;

import java.util.Map;

import com.lorradex.report.AdReportInfo;

/**
 * 包装 AdContext 中的广告内容；无内容时返回空字符串或 null / Wraps the ad content of an AdContext; returns empty strings or null when there is none
 */
@com.lorradex.meta.ClassInfo(value = {0, 1, 387, 66})
public class AdInfoWrapper extends AdReportInfo {
    
    /**
     * 广告内容对象 / Ad content object
     */
    public AdContent info;

    /**
     * 构造函数，从AdContext创建包装器 / Constructor, create wrapper from AdContext
     * 
     * @param context 广告上下文 / Ad context
     */
    public AdInfoWrapper(AdContext context) {
        // A null context leaves info null, so every getter below returns its fallback instead of
        // throwing.
        if (null == context) {
            return;
        }
        
        // This is the only place info is set; each getter checks it for null on every call.
        this.info = context.getContent(); // 获取广告内容 / Get ad content
    }

    @Override
    public String getProvider() {
        if (null == info) {
            return "";
        }
        return info.getProvider();
    }

    @Override
    public String getCardId() {
        if (null == info) {
            return "";
        }
        return info.getCardId();
    }

    @Override
    public String getParamValue() {
        if (null == info) {
            return "";
        }
        return info.getParamValue();
    }

    @Override
    public String getParamName() {
        if (null == info) {
            return "";
        }
        return info.getParamName();
    }

    // From here on the null fallback is null, not "" as in the getters above, so callers must
    // null-check these results.
    @Override
    public Map<String, String> getExtFields() {
        if(null == info){
            return null;
        }
        return info.getExtFields();
    }

    @Override
    public String getAdId() {
        if(null == info){
            return null;
        }
        return info.getAdId();
    }

    @Override
    public String getTemplateName() {
        if(null == info){
            return null;
        }
        return info.getTemplateName();
    }

    @Override
    public String getStyleVariant() {
        if(null == info){
            return null;
        }
        return info.getStyleVariant();
    }

    @Override
    public String getMaterialVersion() {
        if(null == info){
            return null;
        }
        return info.getMaterialVersion();
    }

}
