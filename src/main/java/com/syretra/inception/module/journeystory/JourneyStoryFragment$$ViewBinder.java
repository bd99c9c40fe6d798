/*
 * Looks up the three views that JourneyStoryFragment binds (the tab strip, the pager and the
 * add-story button) by id in the given source, casts each to its field's type and stores it on the
 * target. unbind sets the same three fields back to null, so the fragment no longer refers to
 * those views.
 */
package com.syretra.inception.module.journeystory;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class JourneyStoryFragment$$ViewBinder<T extends JourneyStoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.journey_story_tabs, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.journey_story_tabs, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.journey_story_vp_view, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.journey_story_vp_view, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.ll_add_story, "field 'llAddStory'");
    target.llAddStory = finder.castView(view, R.id.ll_add_story, "field 'llAddStory'");
  }

  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
    target.llAddStory = null;
  }
}
