package com.lorradex.il;

import com.lorradex.ads.AdContext;

/**
 * A source of layout templates.
 */
public abstract class TemplateBase {
    public abstract String loadTemplate(AdContext adContext, int type, int index);
}
