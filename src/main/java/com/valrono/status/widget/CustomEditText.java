/*
 * An AppCompatEditText with only the XML inflation constructor, so it is built from layouts with
 * attributes.
 */
package com.valrono.status.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The search box's text field.
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
