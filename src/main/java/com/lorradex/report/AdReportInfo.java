/*
 * Abstract accessors a report reads from an ad; a subclass supplies each value, and every one is a
 * string except the extra-fields map.
 */
package com.lorradex.report;

import java.util.Map;

/**
 * What an ad report carries about the ad.
 */
public abstract class AdReportInfo {
    public abstract String getProvider();

    public abstract String getCardId();

    public abstract String getParamValue();

    public abstract String getParamName();

    public abstract Map<String, String> getExtFields();

    public abstract String getAdId();

    public abstract String getTemplateName();

    public abstract String getStyleVariant();

    public abstract String getMaterialVersion();
}
