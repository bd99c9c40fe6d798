/*
 * Shows a pull-to-refresh, paged list of journey stories with a comment bar that appears while the
 * soft keyboard is open. initView creates the presenter, takes its list adapter and wires the
 * item, image, scroll, refresh, layout and send listeners. initData then loads the first page
 * through that presenter, so it relies on initView having run first. Keyboard state is judged by
 * how far the root view's bottom edge moves compared with a third of the screen height. The host
 * activity's tabs are hidden while the comment bar shows.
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
import com.syretra.inception.module.journeystory.presenter.JourneyStoryDestinationPresenter;

import org.javatuples.Pair;

@SuppressWarnings({"ConstantConditions", "unchecked"})
public class JourneyStoryDestinationFragment extends BaseFragment
        implements View.OnLayoutChangeListener {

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

    private JourneyStoryDestinationPresenter presenter;

    // Pixel threshold for the bottom-edge shift that counts as the keyboard opening or closing; it
    // stays 0 until initView sets it.
    private int keyHeight = 0; // 判断软件盘启闭的参数

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_journey_story_list;
    }

    @Override
    protected void initView() {
        presenter = new JourneyStoryDestinationPresenter(this);

        JourneyStoryListAdapter adapter = presenter.getJourneyStoryListAdapter();

        // item的点击响应
        adapter.setOnItemClickListener(journeyStoryBean -> {
            // 点击时候关闭评论框
            closeCommentView();

            // Only stories marked as uploaded open the detail screen, with the story passed along;
            // any other story shows a short upload-in-progress toast instead.
            if (journeyStoryBean.isUploaded()) {
                IntentBus.startActivity(getActivity(), JourneyStoryDetailActivity.class, journeyStoryBean);
            } else {
                ToastUtil.shortNormal(UIUtils.getContext(), "上传中");
            }
        });

        // item的图片的点击响应
        adapter.setOnImageClickListener((journeyStoryBean, index) -> IntentBus.startActivity(getActivity(), JourneyStoryGalleryActivity.class, new Pair(journeyStoryBean, index)));

        // RecyclerView的滚动监听
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvJourneyStory.setAdapter(adapter);
        rvJourneyStory.setLayoutManager(layoutManager);
        rvJourneyStory.setItemAnimator(new DefaultItemAnimator());
        rvJourneyStory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change, including the start of a drag, closes the comment bar
                // whenever it is visible or invisible, not only when the list settles.
                if (llJourneyStoryListComment.getVisibility() != View.GONE)
                    closeCommentView();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Loads the next page when scrolling down with the last visible item within the
                // final two positions. For example, with 10 items and position 8 visible, 8 >= 8,
                // so loadNext runs. An empty list or an upward scroll never triggers it.
                int totalItemCount = layoutManager.getItemCount();

                // 加载更多
                if (totalItemCount != 0 && (lastVisibleItem >= totalItemCount - 2) && dy > 0) {
                    presenter.loadNext();
                }
            }
        });

        // 下拉刷新
        srlJourneyStory.setOnRefreshListener(() -> presenter.loadFirst());

        // 软键盘启闭的判断阈值：屏幕高度的1/3
        keyHeight = ScreenUtil.getScreenHeight(getActivity()) / 3;
        rootView.addOnLayoutChangeListener(this);

        // 评论的发送按钮的点击响应
        btJourneyStoryListCommentSend.setOnClickListener(view -> presenter.sendComment(etJourneyStoryListComment.getText().toString()));
    }

    @Override
    protected void initData() {
        presenter.loadFirst();
    }

    // Zero bottoms are skipped, so a pass without a previous bottom never counts. Example: a
    // 1800-pixel screen gives keyHeight 600. If the bottom drops from 1800 to 1000 (a shift of
    // 800), the comment bar shows and the tabs hide. Rising from 1000 back to 1800 closes the bar,
    // and a 300-pixel change does nothing.
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            // 软件盘弹起
            llJourneyStoryListComment.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).mTabs.setVisibility(View.GONE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            // 软件盘被收起
            closeCommentView();
        }
    }

    /**
     * 重新加载第一页数据
     */
    public void resetData() {
        presenter.loadFirst();
    }

    /**
     * 停止下拉刷新
     */
    public void stopRefresh() {
        // Only hides the refresh spinner; the method makes no call on the presenter.
        srlJourneyStory.setRefreshing(false);
    }

    /**
     * 关闭评论框
     */
    public void closeCommentView() {
        // Hides the keyboard and clears any unsent text before hiding the bar, so typed text is
        // dropped. The final cast requires the host activity to be MainActivity.
        KeyPadUtil.closeKeybord(etJourneyStoryListComment, UIUtils.getContext());
        etJourneyStoryListComment.setText("");
        llJourneyStoryListComment.setVisibility(View.GONE);
        ((MainActivity) getActivity()).mTabs.setVisibility(View.VISIBLE);
    }
}
