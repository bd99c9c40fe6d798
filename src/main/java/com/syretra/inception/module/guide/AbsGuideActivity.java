/*
 * Builds its whole view tree in code. A FrameLayout holds a ViewPager whose id comes from
 * getPagerId, and the optional dot row is laid over it. Subclasses supply the pages, the pager id
 * and both dot bitmaps. The adapter and PageFragment both read mPages, so it is set before either
 * can run.
 */
package com.syretra.inception.module.guide;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen pager over the pages of buildGuideContent: a page with mCustomFragment shows that
 * fragment, any other shows its mBackground. With drawDot a row of dots at the bottom marks the
 * current page.
 */
public abstract class AbsGuideActivity extends FragmentActivity {
    /**
     * Set once in onCreate from buildGuideContent; a pager position indexes straight into it.
     */
    private List<SinglePage> mPages;
    /**
     * Holds one ImageView per page in page order, so a dot's index equals the pager position.
     */
    private final List<ImageView> mDots = new ArrayList<>();

    public abstract int getPagerId();

    public abstract boolean drawDot();

    public abstract List<SinglePage> buildGuideContent();

    public abstract Bitmap dotDefault();

    public abstract Bitmap dotSelected();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPages = buildGuideContent();

        FrameLayout root = new FrameLayout(this);
        ViewPager pager = new ViewPager(this);
        // FragmentPagerAdapter names its fragments after the pager's id, so the pager needs a
        // valid id.
        pager.setId(getPagerId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        if (drawDot()) {
            final Bitmap normal = dotDefault();
            final Bitmap selected = dotSelected();
            LinearLayout dots = new LinearLayout(this);
            dots.setOrientation(LinearLayout.HORIZONTAL);
            // Spacing and lift come from the dot bitmap. A 20 px by 20 px dot gets 10 px margins
            // on each side, which puts 20 px between dots, and the row sits 60 px above the
            // bottom.
            int gap = normal.getWidth() / 2;
            for (int i = 0; i < mPages.size(); i++) {
                ImageView dot = new ImageView(this);
                dot.setImageBitmap(normal);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(gap, 0, gap, 0);
                dots.addView(dot, lp);
                mDots.add(dot);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.bottomMargin = normal.getHeight() * 3;
            root.addView(dots, lp);
            // The listener fires only on page changes, so the first dot is marked by hand for the
            // initial page.
            selectDot(0, normal, selected);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectDot(position, normal, selected);
                }
            });
        }
        setContentView(root);

        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A subclass's own fragment is returned as it is, the same instance whenever the
                // adapter asks for that position.
                Fragment custom = mPages.get(position).mCustomFragment;
                if (custom != null) {
                    return custom;
                }
                PageFragment page = new PageFragment();
                Bundle args = new Bundle();
                // PageFragment gets only the index and looks its background up in the activity,
                // since a Drawable is not put in a Bundle.
                args.putInt("index", position);
                page.setArguments(args);
                return page;
            }

            @Override
            public int getCount() {
                return mPages.size();
            }
        });
    }

    private void selectDot(int position, Bitmap normal, Bitmap selected) {
        for (int i = 0; i < mDots.size(); i++) {
            // Every dot is reset, so the previously selected one goes back to the normal bitmap.
            mDots.get(i).setImageBitmap(i == position ? selected : normal);
        }
    }

    /**
     * A page showing the background of the guide page at its "index".
     */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = new View(getActivity());
            // Relies on being attached to an AbsGuideActivity whose onCreate has already built
            // mPages.
            AbsGuideActivity activity = (AbsGuideActivity) getActivity();
            view.setBackground(activity.mPages.get(getArguments().getInt("index")).mBackground);
            return view;
        }
    }
}
