/*
 * Shows the nearby journey story list. A presenter owns the adapter and the data loading, and this
 * fragment wires up the list, pull-to-refresh, paging near the end and an inline comment bar. The
 * comment bar follows the soft keyboard by watching the root view's bottom edge. When the bottom
 * moves up by more than a third of the screen height, the bar appears and the main activity's tabs
 * are hidden; a matching move down closes the bar. closeCommentView hides the keyboard and the
 * bar, clears the text and brings the tabs back on a later main-thread pass.
 */
package com.syretra.inception.module.journeystory;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.KeyPadUtil;
import com.syretra.inception.common.utils.ScreenUtil;
import com.syretra.inception.common.utils.ToastUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.bean.JourneyStoryBean;
import com.syretra.inception.infrastructure.bus.IntentBus;
import com.syretra.inception.module.BaseFragment;
import com.syretra.inception.module.MainActivity;
import com.syretra.inception.module.journeystory.adapter.JourneyStoryListAdapter;
import com.syretra.inception.module.journeystory.presenter.JourneyStoryNearbyPresenter;
import com.syretra.inception.module.journeystory.widget.NineGridLayout;

import org.javatuples.Pair;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class JourneyStoryNearbyFragment extends BaseFragment implements View.OnLayoutChangeListener {

    @Bind(R.id.rv_journey_story)
    RecyclerView rvJourneyStory;
    @Bind(R.id.ll_journey_story_list_comment)
    LinearLayout llJourneyStoryListComment;
    @Bind(R.id.srl_journey_story)
    SwipeRefreshLayout srlJourneyStory;
    @Bind(R.id.et_journey_story_list_comment)
    EditText etJourneyStoryListComment;
    @Bind(R.id.bt_journey_story_list_comment_send)
    Button btJourneyStoryListCommentSend;
    /**
     * Created in initView; initData and every listener call it, so initView must run before any of
     * them.
     */
    private JourneyStoryNearbyPresenter presenter;


    /**
     * Threshold for treating a change in layout height as the keyboard opening or closing. It is
     * zero until initView sets it to a third of the screen height.
     */
    private int keyHeight = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_journey_story_list;
    }

    @Override
    protected void initView() {
        //实例化P层
        presenter = new JourneyStoryNearbyPresenter(JourneyStoryNearbyFragment.this);
        //获取话题列表适配器
        JourneyStoryListAdapter adapter = presenter.getJourneyStoryListAdapter();

        //设置adapter点击监听
        adapter.setOnItemClickListener(new JourneyStoryListAdapter.OnItemClickListener() {
            @Override
            public void onClick(JourneyStoryBean journeyStoryBean) {
                // Any item tap first dismisses an open comment bar.
                closeCommentView();
                // Only uploaded stories open the detail screen; a story still uploading only shows
                // a toast.
                if (!journeyStoryBean.isUploaded()) {
                    ToastUtil.shortNormal(UIUtils.getContext(), "上传中");
                } else {
                    IntentBus.startActivity(getActivity(), JourneyStoryDetailActivity.class, journeyStoryBean);
                }
            }
        });

        adapter.setOnImageClickListener(new NineGridLayout.OnImageClickListener() {
            @Override
            public void onClick(JourneyStoryBean journeyStoryBean, int position) {
                // The gallery receives the story and the tapped image index together as one Pair.
                IntentBus.startActivity(getActivity(), JourneyStoryGalleryActivity.class, new Pair<>(journeyStoryBean, position));
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvJourneyStory.setAdapter(adapter);
        rvJourneyStory.setLayoutManager(layoutManager);
        rvJourneyStory.setItemAnimator(new DefaultItemAnimator());

        //设置上拉加载，下拉刷新的触发监听,加载器在presenter里面实现
        rvJourneyStory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any change of scroll state, including the start of a drag, closes a visible
                // comment bar.
                if (llJourneyStoryListComment.getVisibility() != View.GONE) {
                    closeCommentView();
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                //判断是否到了最后一个，且手指向上移
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // Loads the next page when the last visible item is within the last two positions
                // and the user scrolls down. For example, with 20 items, reaching position 18
                // while dy > 0 calls loadNext, and an empty list never does. This fires on each
                // such scroll event, so loadNext can be called several times in a row.
                if (totalItemCount != 0 && lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    presenter.loadNext();
                }
            }
        });
        srlJourneyStory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadFirst();
            }
        });
        // Example: on a screen 1920 pixels tall the threshold is 640, so the layout must shrink by
        // more than 640 to count as the keyboard opening.
        keyHeight = ScreenUtil.getScreenHeight(getActivity()) / 3;
        // Listening on the root view lets onLayoutChange see the resize when the keyboard appears
        // or goes away.
        rootView.addOnLayoutChangeListener(this);

        btJourneyStoryListCommentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever text is in the box, empty text included; this fragment does not
                // check it.
                presenter.sendComment(etJourneyStoryListComment.getText().toString());
            }
        });
    }

    @Override
    protected void initData() {
        presenter.loadFirst();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both bottoms must be nonzero, so a first layout pass with an old bottom of 0 is ignored.
        // Example: with a threshold of 640, a bottom moving from 1800 to 1000 shrinks by 800,
        // which shows the bar.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            llJourneyStoryListComment.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).mTabs.setVisibility(View.GONE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            // A growth larger than the threshold, such as 1000 back to 1800, means the keyboard
            // has closed.
            closeCommentView();
        }
    }

    /**
     * Called by the host fragment after a story is added; reloads the list from the first page.
     */
    public void resetData() {
        presenter.loadFirst();
    }

    //结束刷新
    public void stopRefresh() {
        //相应的取消刷新
        if (srlJourneyStory == null) {
            // Looks the view up again when the bound field is null, as it is after unbind, so the
            // spinner can still be stopped while rootView exists.
            srlJourneyStory = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_journey_story);
        }
        srlJourneyStory.setRefreshing(false);
    }

    //关闭评论框
    public void closeCommentView() {
        KeyPadUtil.closeKeybord(etJourneyStoryListComment, UIUtils.getContext());
        llJourneyStoryListComment.setVisibility(View.GONE);
        etJourneyStoryListComment.setText("");

        // Showing the tabs is posted to the main thread instead of done inline. The fragment may
        // be detached by the time it runs, so getActivity can return null, hence the check.
        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    activity.mTabs.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
