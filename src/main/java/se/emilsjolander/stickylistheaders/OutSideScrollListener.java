/*
 * Callback reporting a list view together with an integer top-scroll value.
 */
package se.emilsjolander.stickylistheaders;

import android.widget.AbsListView;

public interface OutSideScrollListener {

    void onOutSideScrollChanged(AbsListView view, int scrollTopY);

}
