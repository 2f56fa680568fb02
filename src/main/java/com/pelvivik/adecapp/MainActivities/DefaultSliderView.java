/*
 * Subclasses the slider library's plain slide only to add the two-argument constructor, which
 * hands just the context to the library.
 */
package com.pelvivik.adecapp.MainActivities;

import android.content.Context;

/**
 * The slide Dashboard adds to its SliderLayout: the slider library's plain image slide, whose tap
 * reaches Dashboard.onSliderClick. permission is the featured link type, which onSliderClick reads
 * again itself, so the slide does not keep it.
 */
public class DefaultSliderView extends com.daimajia.slider.library.SliderTypes.DefaultSliderView {

    public DefaultSliderView(Context context, int permission) {
        super(context);
    }
}
