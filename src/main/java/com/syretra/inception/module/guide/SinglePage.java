/*
 * Plain data holder for one guide page: a background drawable, a list of SingleElement items that
 * starts empty, and an optional fragment that is null by default.
 */
package com.syretra.inception.module.guide;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * GuideActivity的ViewPager的单个页面所包含的内容的对象
 */
public class SinglePage {
    public Drawable mBackground;

    public List<SingleElement> mElementsList = new ArrayList<>();

    public Fragment mCustomFragment = null;
}
