package com.syretra.inception.shared.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * The RadioGroup of the two-tab title bars.
 */
public class TopRadioGroup extends RadioGroup {

    public TopRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
