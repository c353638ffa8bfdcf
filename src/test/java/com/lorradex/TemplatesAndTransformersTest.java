/*
 * Checks that AdTemplates.loadTemplate returns the exact element of its static template arrays for
 * a type, and what four page transformers set on a 400 by 800 view for given page positions.
 */
package com.lorradex;

import static org.junit.Assert.*;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.lorradex.adtemplate.AdTemplates;
import com.lorradex.transformer.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemplatesAndTransformersTest {
    @Test
    public void templateLoadsByType() {
        AdTemplates templates = new AdTemplates();
        assertSame(AdTemplates.splashTemplates[0], templates.loadTemplate(null, 0, 16));
        assertSame(AdTemplates.flexTemplates[1], templates.loadTemplate(null, 0, 4));
        assertSame(AdTemplates.feedTemplates[0], templates.loadTemplate(null, 0, 15));
        assertSame(AdTemplates.flexTemplates[2], templates.loadTemplate(null, 0, 166));
    }

    View view() {
        View v = new View(RuntimeEnvironment.getApplication());
        // The layout fixes width 400 and height 800, from which the expected pivots and
        // translations follow.
        v.layout(0, 0, 400, 800);
        return v;
    }

    @Test
    public void pageTransformersSetViewPropertiesForPosition() {
        View v = view();
        CubeTransformer cube = new CubeTransformer();
        cube.setEffect("cube");
        // At -0.5: translationX 200 is half the width, translationY -400 is minus half the height,
        // pivotY 800 is the full height and rotationX 45 is half of 90.
        cube.transformPage(v, -0.5f);
        assertEquals(200, v.getTranslationX(), 0);
        assertEquals(-400, v.getTranslationY(), 0);
        assertEquals(800, v.getPivotY(), 0);
        assertEquals(45, v.getRotationX(), 0);
        // At 1.5, more than one page away, the page is fully transparent.
        cube.transformPage(v, 1.5f);
        assertEquals(0, v.getAlpha(), 0);

        v = view();
        // At -1: pivotX is the right edge, 400, and rotationY is -90.
        new RotateYTransformer().transformPage(v, -1f);
        assertEquals(400, v.getPivotX(), 0);
        assertEquals(-90, v.getRotationY(), 0);

        v = view();
        new ScaleFadeTransformer().transformPage(v, -0.5f);
        assertEquals(0.9f, v.getScaleX(), 1e-6);
        assertEquals(0.75f, v.getAlpha(), 1e-6);
        assertEquals(400, v.getPivotX(), 0);

        v = view();
        // At 0.5: translationX -200 is minus half the width and alpha is 0.5.
        new TranslateFadeTransformer().transformPage(v, 0.5f);
        assertEquals(-200, v.getTranslationX(), 0);
        assertEquals(0.5f, v.getAlpha(), 0);
    }
}
