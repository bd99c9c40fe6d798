/*
 * Binds the detail screen's back button, comment input bar, its text field and send button, the
 * pull-to-refresh container and the comment list into fields of the target activity. `bind` fills
 * all six fields from layout ids. `unbind` clears the same six fields.
 */
package com.syretra.inception.module.journeystory;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class JourneyStoryDetailActivity$$ViewBinder<T extends JourneyStoryDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup goes through `findRequiredView`, so a missing id fails here at bind time.
        // The quoted field names only label the error messages.
        View view;
        view = (View) finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
        // `castView` narrows the found view to the field's declared widget type. It reports a
        // failure under the same field description.
        target.llBack = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'llBack'");
        view = (View) finder.findRequiredView(source, R.id.ll_journey_story_list_comment, "field 'llJourneyStoryListComment'");
        target.llJourneyStoryListComment = (LinearLayout) finder.castView(view, R.id.ll_journey_story_list_comment, "field 'llJourneyStoryListComment'");
        view = (View) finder.findRequiredView(source, R.id.et_journey_story_list_comment, "field 'etJourneyStoryListComment'");
        target.etJourneyStoryListComment = (EditText) finder.castView(view, R.id.et_journey_story_list_comment, "field 'etJourneyStoryListComment'");
        view = (View) finder.findRequiredView(source, R.id.bt_journey_story_list_comment_send, "field 'btJourneyStoryListCommentSend'");
        target.btJourneyStoryListCommentSend = (Button) finder.castView(view, R.id.bt_journey_story_list_comment_send, "field 'btJourneyStoryListCommentSend'");
        view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout_jounery_story, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout_jounery_story, "field 'swipeRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.lv_comment, "field 'lvComment'");
        target.lvComment = (ListView) finder.castView(view, R.id.lv_comment, "field 'lvComment'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the target's references to its views. Any use of them
        // after unbinding meets null.
        target.llBack = null;
        target.llJourneyStoryListComment = null;
        target.etJourneyStoryListComment = null;
        target.btJourneyStoryListCommentSend = null;
        target.swipeRefreshLayout = null;
        target.lvComment = null;
    }
}
