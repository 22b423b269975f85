/*
 * Builds a TemplateView from an attribute set that names its template layout. It then calls
 * onFinishInflate and checks three things: that the layout id was taken from the attribute, that
 * the inflated native ad view is the first child, and that each field holding one of the
 * template's views is filled.
 */
package com.torvotia.general.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.util.AttributeSet;

import com.stick.dismount.ragdoll.falling.master.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemplateViewTest {

    @Test
    public void holdsTheTemplateViewsOfTheLayoutAttribute() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.gnt_template_type, "@layout/gnt_medium_template_view").build();
        TemplateView view = new TemplateView(RuntimeEnvironment.getApplication(), attrs);
        // What LayoutInflater does once it has read a TemplateView's own XML.
        view.onFinishInflate();

        // The layout id read from the attribute is kept on the view.
        assertEquals(R.layout.gnt_medium_template_view, view.layoutId);
        assertSame(view.nativeAdView, view.getChildAt(0));
        for (Object held : new Object[] {view.primaryText, view.secondaryText, view.bodyText,
                view.callToActionButton, view.iconView, view.mediaView, view.backgroundLayout}) {
            assertNotNull(held);
        }
        // The template's rating bar is disabled.
        assertFalse(view.findViewById(R.id.rating_bar).isEnabled());
    }
}
