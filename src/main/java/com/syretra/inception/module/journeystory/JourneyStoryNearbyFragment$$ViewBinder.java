/*
 * Finds the five views that JourneyStoryNearbyFragment binds by id in the source: the story list,
 * the comment bar, the swipe-refresh container, the comment text box and its send button. Each
 * view is cast to its field's type and assigned, and unbind nulls all five. Every lookup is
 * required, so a layout missing any of these ids fails at bind time, and the message names the
 * field.
 */
package com.syretra.inception.module.journeystory;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class JourneyStoryNearbyFragment$$ViewBinder<T extends JourneyStoryNearbyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_journey_story, "field 'rvJourneyStory'");
    target.rvJourneyStory = finder.castView(view, R.id.rv_journey_story, "field 'rvJourneyStory'");
    view = finder.findRequiredView(source, R.id.ll_journey_story_list_comment, "field 'llJourneyStoryListComment'");
    target.llJourneyStoryListComment = finder.castView(view, R.id.ll_journey_story_list_comment, "field 'llJourneyStoryListComment'");
    view = finder.findRequiredView(source, R.id.srl_journey_story, "field 'srlJourneyStory'");
    target.srlJourneyStory = finder.castView(view, R.id.srl_journey_story, "field 'srlJourneyStory'");
    view = finder.findRequiredView(source, R.id.et_journey_story_list_comment, "field 'etJourneyStoryListComment'");
    target.etJourneyStoryListComment = finder.castView(view, R.id.et_journey_story_list_comment, "field 'etJourneyStoryListComment'");
    view = finder.findRequiredView(source, R.id.bt_journey_story_list_comment_send, "field 'btJourneyStoryListCommentSend'");
    target.btJourneyStoryListCommentSend = finder.castView(view, R.id.bt_journey_story_list_comment_send, "field 'btJourneyStoryListCommentSend'");
  }

  /**
   * After this runs, the fragment's stopRefresh looks the refresh layout up again from rootView,
   * because this field is null.
   */
  @Override public void unbind(T target) {
    target.rvJourneyStory = null;
    target.llJourneyStoryListComment = null;
    target.srlJourneyStory = null;
    target.etJourneyStoryListComment = null;
    target.btJourneyStoryListCommentSend = null;
  }
}
