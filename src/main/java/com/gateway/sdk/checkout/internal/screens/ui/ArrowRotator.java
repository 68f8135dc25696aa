/*
 * Sets the tint once and then only switches the rotation between 0 and 180 degrees. Both calls set
 * an absolute angle, so repeating either has no further effect.
 */
package com.gateway.sdk.checkout.internal.screens.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import com.cashfree.pg.core.api.CFTheme;

/**
 * Tints a section's arrow with the theme colour and turns it up when the section opens.
 */
public class ArrowRotator {

    public final AppCompatImageView arrow;

    public ArrowRotator(AppCompatImageView arrow, CFTheme theme) {
        this.arrow = arrow;
        ImageViewCompat.setImageTintList(arrow,
                ColorStateList.valueOf(Color.parseColor(theme.getNavigationBarBackgroundColor())));
    }

    public void expand() {
        arrow.setRotation(180f);
    }

    public void collapse() {
        arrow.setRotation(0f);
    }
}
