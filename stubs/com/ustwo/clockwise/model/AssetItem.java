// A small replacement for ustwo Clockwise's AssetItem, which no registry serves, with only the members this app uses.
package com.ustwo.clockwise.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.Expose;

/**
 * An action or a watch app for the shortcut spinners. The watch sends its apps as Gson JSON;
 * the bitmap is only set on the phone.
 */
public class AssetItem {

    public Bitmap bitmap;
    @Expose
    public String identifier;
    @Expose
    public String name;
    @Expose
    private boolean isPackage;

    public void setIsPackage(boolean isPackage) {
        this.isPackage = isPackage;
    }
}
