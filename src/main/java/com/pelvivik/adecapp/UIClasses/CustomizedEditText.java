/*
 * An EditText whose four constructors each hand their arguments to the matching EditText
 * constructor and then apply a fixed black text colour and a font loaded from the app's assets.
 * The styling runs after super, so it replaces any text colour or typeface set through XML
 * attributes or styles.
 */
package com.pelvivik.adecapp.UIClasses;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Use to denote a customized EditText.
 */
public class CustomizedEditText extends EditText{

    public CustomizedEditText(Context context) {
        super(context);
        applyDefaultStyle(context);
    }

    public CustomizedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultStyle(context);
    }

    public CustomizedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDefaultStyle(context);
    }

    /**
     * This four-argument View constructor exists only from API 21; the annotation silences lint
     * but gives no fallback on older releases.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomizedEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyDefaultStyle(context);
    }

    /**
     * Drawing is left entirely to EditText.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Use to styling default settings for the view.
     */
    private void applyDefaultStyle(Context context) {
        setTextColor(Color.parseColor("#000000"));
        // The font file is loaded again for every instance; if the asset is absent,
        // createFromAsset throws and the view cannot be built.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Slabo27Regular.ttf"));
    }
}
