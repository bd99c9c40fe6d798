/*
 * setViewPager builds one tab per page from the adapter and ties the bar to the pager both ways. A
 * tap calls selectTab, which moves the pager and marks the tab. A page-change listener marks the
 * tab when the pager moves by other means. Selection is shown by setting each tab's selected
 * state, which its icon and title pick up.
 */
package com.syretra.inception.shared.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.UIUtils;

/**
 * The bottom tab bar: one equal-width tab per page of the ViewPager, an icon (the adapter's state
 * selector, when it is an IconTabProvider) above the page title. The tab of the current page is
 * selected; tapping a tab shows its page.
 */
public class PagerTab extends LinearLayout {

    public interface IconTabProvider {
        int getPageIconResId(int position);

        int getPageSelectedIconResId();
    }

    private ViewPager mPager;

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // Tabs are rebuilt from scratch on each call, and the adapter's count and titles are read
        // only now, so later adapter changes do not show.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A state list uses its first matching entry, so the selected colour must come before the
        // empty, match-all grey.
        ColorStateList textColors = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(getContext(), R.color.colorPrimary), 0xFF888888});
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, UIUtils.dip2px(4), 0, UIUtils.dip2px(4));
            if (adapter instanceof IconTabProvider) {
                ImageView icon = new ImageView(getContext());
                // A state-list drawable here follows the tab's selected state, which
                // ViewGroup.setSelected passes down to the icon and the title.
                icon.setImageResource(((IconTabProvider) adapter).getPageIconResId(i));
                tab.addView(icon, new LayoutParams(UIUtils.dip2px(24), UIUtils.dip2px(24)));
            }
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setTextColor(textColors);
            tab.addView(title);
            tab.setOnClickListener(v -> selectTab(position));
            // Zero width with weight 1 shares the bar's width equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Covers page changes not made through a tab, such as swipes or setCurrentItem called
        // elsewhere.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
        markSelected(pager.getCurrentItem());
    }

    /**
     * Shows the page at position and selects its tab.
     */
    public void selectTab(int position) {
        if (mPager != null) {
            // Jumps without the slide animation.
            mPager.setCurrentItem(position, false);
        }
        // Marked directly as well, because the pager reports no page change when position is
        // already current, and because the bar should still update when no pager is set.
        markSelected(position);
    }

    private void markSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
