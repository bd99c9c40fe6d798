/*
 * Shows one journey story above its paged comment list. `initView` takes the story bean from the
 * launching intent and inflates a header view with the author, time, text, address, image grid and
 * like and comment buttons. It places that header at the top of the comment `ListView`. A
 * `JourneyStoryDetailPresenter`, built with this activity, handles likes, comment sending and page
 * loading. Public methods such as `updateViewLike`, `showPageDemandingComment`, `closeCommentView`
 * and `stopRefresh` let holders of the activity update the screen. Comments load first from
 * `refreshContent`, again after a pull-to-refresh, and page by page when scrolling stops at the
 * end of the list.
 */
package com.syretra.inception.module.journeystory;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.KeyPadUtil;
import com.syretra.inception.common.utils.LogUtils;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.ToastUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.bean.JourneyStoryBean;
import com.syretra.inception.infrastructure.bean.JourneyStoryCommentBean;
import com.syretra.inception.infrastructure.bus.IntentBus;
import com.syretra.inception.module.BaseActivity;
import com.syretra.inception.module.journeystory.adapter.JourneyStoryDetailCommentAdapter;
import com.syretra.inception.module.journeystory.presenter.JourneyStoryDetailPresenter;
import com.syretra.inception.module.journeystory.widget.NineGridLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.javatuples.Pair;

public class JourneyStoryDetailActivity extends BaseActivity {

    @Bind(R.id.bt_journey_story_list_comment_send)
    Button btJourneyStoryListCommentSend;

    /**
     * Holds the inflated story header rather than a loading indicator. The header's text views,
     * buttons and image grid are all found inside it.
     */
    private LinearLayout mLoadingLayout;

    private JourneyStoryDetailPresenter presenter;
    private JourneyStoryBean journeyStoryBean;
    private String journeyStoryId;

    @Bind(R.id.ll_back)
    LinearLayout llBack;

    @Bind(R.id.ll_journey_story_list_comment)
    LinearLayout llJourneyStoryListComment;

    @Bind(R.id.swipeRefreshLayout_jounery_story)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.et_journey_story_list_comment)
    EditText etJourneyStoryListComment;



    private TextView btLike;
    private TextView btComment;

    private TextView tvJourneyStoryCreateUser;
    private TextView tvJourneyStoryCreateTime;
    private TextView tvJourneyStoryTextContent;
    private TextView tvJourneyStoryAddress;
    private NineGridLayout ivJourneyStoryImageLayout;

    @Bind(R.id.lv_comment)
    ListView lvComment;

    private JourneyStoryDetailCommentAdapter adapter;
    private List<JourneyStoryCommentBean> list;
    /**
     * Set while a delayed pull-to-refresh is pending, so repeated refresh gestures during the
     * two-second wait start no second reload.
     */
    private boolean isRefresh = false;

    private LinearLayout llComments;

    public JourneyStoryDetailCommentAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(JourneyStoryDetailCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_journey_story_detail;
    }

    @Override
    protected void initView() {
        // The bean must be present in the intent, because its id is read on the next lines without
        // a null check.
        journeyStoryBean = (JourneyStoryBean) IntentBus.consumeIntent(getIntent());
        this.list = new ArrayList<>();
        this.journeyStoryId = journeyStoryBean.getId();
        this.presenter = new JourneyStoryDetailPresenter(this);
        this.presenter.setJourneyStoryBean(journeyStoryBean);
        adapter = new JourneyStoryDetailCommentAdapter(this);

        mLoadingLayout = (LinearLayout) View.inflate(this,R.layout.item_header_jounery_story_detail,null);

        tvJourneyStoryCreateUser = (TextView) mLoadingLayout.findViewById(R.id.tv_journey_story_create_user);
        tvJourneyStoryCreateTime = (TextView) mLoadingLayout.findViewById(R.id.tv_journey_story_create_time);
        tvJourneyStoryTextContent = (TextView) mLoadingLayout.findViewById(R.id.tv_journey_story_text_content);


        tvJourneyStoryAddress = (TextView) mLoadingLayout.findViewById(R.id.tv_journey_story_address);
        btComment = (TextView) mLoadingLayout.findViewById(R.id.bt_comment);
        btLike = (TextView) mLoadingLayout.findViewById(R.id.bt_like);
        ivJourneyStoryImageLayout = (NineGridLayout) mLoadingLayout.findViewById(R.id.iv_journey_story_image_layout);


        // Passing `false` makes the header non-selectable. It is added before `setAdapter`, which
        // older `ListView` versions require for header views.
        lvComment.addHeaderView(mLoadingLayout,null,false);
        lvComment.setAdapter(adapter);
        lvComment.setDividerHeight(0);


        lvComment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                LogUtils.i("onScrollStateChanged(scrollState=" + scrollState + ")");
                // List positions count the header. With one header and 10 comments,
                // `adapter.getCount()` is 10 and the last comment sits at position 10, so equality
                // means the final comment is visible.
                int lastItem = view.getLastVisiblePosition();
                // Load the next page of comments once scrolling stops at the end of the list
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                        lastItem == adapter.getCount()) {
                    // A story whose comments have exactly one page never triggers `loadMore`. The
                    // page count comes from the bean received at launch.
                    if(journeyStoryBean.getCommentDtos().getPageCount() != 1){
                        presenter.loadMore(journeyStoryId);
                        LogUtils.e("=========================");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        llBack.setOnClickListener(v -> finish());

        btComment.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // A non-empty stored "uid" counts as logged in. Otherwise a toast asks the user to
                // log in.
                String uid = SPUtil.getString(UIUtils.getContext(), "uid");
                if (uid != null && !uid.isEmpty()) {
                    llJourneyStoryListComment.setVisibility(View.VISIBLE);
                    etJourneyStoryListComment.requestFocus();
                    InputMethodManager imm = (InputMethodManager) etJourneyStoryListComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) ;
                    // Toggling the soft input shows the keyboard for the newly focused comment
                    // field.
                    imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    ToastUtil.shortNormal(UIUtils.getContext(), "请登录");
                }
            }
        });
        btLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = SPUtil.getString(UIUtils.getContext(),"uid");
                if(uid!=null && !uid.isEmpty()){
                    presenter.likeOrCancel();
                }else{
                    ToastUtil.shortNormal(UIUtils.getContext(),"请登录");
                }
            }
        });

        // The current text is handed to the presenter as is; no emptiness check is made here.
        btJourneyStoryListCommentSend.setOnClickListener(v -> presenter.sendComment(etJourneyStoryListComment.getText().toString()));


        // Opens the gallery with the story and the tapped image's index packed in a `Pair`.
        ivJourneyStoryImageLayout.setOnImageClickListener((jsb, index) -> IntentBus.startActivity(JourneyStoryDetailActivity.this, JourneyStoryGalleryActivity.class, new Pair<>(journeyStoryBean, index)));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (!isRefresh) {
                isRefresh = true;
                // After two seconds the spinner stops, shown comments are cleared and the first
                // page is requested again. Clearing first keeps the reloaded page from being
                // appended after the old comments.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.clearAll();
                        presenter.loadFirst(journeyStoryId);
                        isRefresh = false;
                    }
                }, 2 * 1000);
            }
        });


        // Fills the header from the presenter's bean. This also starts the first comment page
        // load.
        refreshContent(presenter.getJourneyStoryBean());
    }

    /**
     * Shows the like count on the like button and picks the selected or normal heart icon from
     * `hasLike`.
     */
    public void updateViewLike(int num,boolean hasLike){
        btLike.setText(Integer.toString(num));
        if(hasLike){

            Drawable ic_like_selected = getResources().getDrawable(R.drawable.ic_like_selected);
            // `setCompoundDrawables` draws with the drawable's own bounds, so they are set to its
            // minimum size first. Without that the icon would have empty bounds.
            ic_like_selected.setBounds(0, 0, ic_like_selected.getMinimumWidth(), ic_like_selected.getMinimumHeight());
            btLike.setCompoundDrawables(ic_like_selected, null , null, null);

        }else{

            Drawable ic_like_normal = getResources().getDrawable(R.drawable.ic_like_normal);
            ic_like_normal.setBounds(0, 0, ic_like_normal.getMinimumWidth(), ic_like_normal.getMinimumHeight());
            btLike.setCompoundDrawables(ic_like_normal, null , null, null);
        }
    }

    /**
     * Hides the keyboard, empties the field and hides the comment bar, leaving it ready for the
     * next comment.
     */
    public void closeCommentView(){
        KeyPadUtil.closeKeybord(etJourneyStoryListComment, UIUtils.getContext());
        etJourneyStoryListComment.setText("");

        llJourneyStoryListComment.setVisibility(View.GONE);
    }


    /**
     * Text and images are hidden when missing or empty instead of showing blank space. The address
     * and nickname are set as given.
     */
    public void refreshContent(JourneyStoryBean bean){
        tvJourneyStoryCreateUser.setText(bean.getNickName());
        tvJourneyStoryCreateTime.setText(parseCreateTime(bean.getCtime()));
        String content = bean.getText();
        if(content!=null && !content.isEmpty()){
            tvJourneyStoryTextContent.setVisibility(View.VISIBLE);
            tvJourneyStoryTextContent.setText(content);
        }else{
            tvJourneyStoryTextContent.setVisibility(View.GONE);
        }
        tvJourneyStoryAddress.setText(bean.getAddress());
        List<String> itemList = bean.getThumbnailImageList();
        if(itemList!=null && !itemList.isEmpty()){
            ivJourneyStoryImageLayout.setVisibility(View.VISIBLE);
            ivJourneyStoryImageLayout.setImagesData(itemList);
        }else{
            ivJourneyStoryImageLayout.setVisibility(View.GONE);
        }

        this.updateViewLike(bean.getLikeCnt(),bean.isHasLike());


        // Both buttons carry the bean as their tag for code that reads it back from the view.
        btLike.setTag(bean);


        btComment.setTag(bean);


        // Unlike the swipe refresh path, this does not clear the adapter before loading the first
        // page.
        presenter.loadFirst(journeyStoryId);
    }



    /**
     * Appends the given page to the adapter's existing comments, so paging and reloads depend on
     * callers clearing first when needed.
     */
    public void showPageDemandingComment(List<JourneyStoryCommentBean> commentDtos) {
        adapter.addItem(commentDtos);
    }

    /**
     * Treats `timeStamp` as epoch milliseconds and compares in the default time zone. Created at
     * 09:05 today gives "今天09:05" (Chinese for "today"). Earlier this year gives "03-14 09:05",
     * and another year gives "2019-03-14 09:05". A non-numeric stamp throws
     * `NumberFormatException`.
     */
    private String parseCreateTime(String timeStamp){
        Date createTime = new Date(Long.valueOf(timeStamp));
        Date nowTime = new Date();
        String rtnString = null;

        if(createTime.getYear() == nowTime.getYear() && createTime.getMonth() == nowTime.getMonth() && createTime.getDate() == nowTime.getDate()){
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            rtnString = "今天" + sdf.format(createTime);
        }else if(createTime.getYear() == nowTime.getYear()){
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            rtnString = sdf.format(createTime);
        }else{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            rtnString = sdf.format(createTime);
        }
        return rtnString;
    }

    /**
     * Ends the refresh spinner without touching the comments or the `isRefresh` flag.
     */
    public void stopRefresh(){
        swipeRefreshLayout.setRefreshing(false);
    }


}
