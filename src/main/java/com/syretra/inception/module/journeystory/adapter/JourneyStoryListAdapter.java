/*
 * Binds journey story records into RecyclerView rows that show the author, a formatted time, the
 * decoded text, the address, an image grid, a pinned marker, inline comments and a like count.
 * onBindViewHolder fills each row from the held list and stores the bound bean as the tag of the
 * row, the like button and the comment button. The click handlers created once in ViewHolder read
 * those tags rather than a position, so they act on whatever story the recycled row currently
 * shows. A like click toggles the like remotely, then updates the bean and, if the button is still
 * bound to it, the button. A comment click records the story for getCurrentCommentJourneyStory and
 * focuses a comment box outside the list.
 */
package com.syretra.inception.module.journeystory.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syretra.inception.R;
import com.syretra.inception.common.utils.GsonUtil;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.ScreenUtil;
import com.syretra.inception.common.utils.ToastUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.DiagramApi;
import com.syretra.inception.infrastructure.api.support.GsonApiResultHandler;
import com.syretra.inception.infrastructure.bean.JourneyStoryBean;
import com.syretra.inception.infrastructure.bean.JourneyStoryCommentBean;
import com.syretra.inception.infrastructure.bean.JourneyStoryCommentListBean;
import com.syretra.inception.infrastructure.bean.JourneyStoryContentBean;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.module.journeystory.widget.NineGridLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JourneyStoryListAdapter extends RecyclerView.Adapter<JourneyStoryListAdapter.ViewHolder> {

    /**
     * Backing list for the rows; it only grows through addList and empties through clear, and each
     * change triggers a full rebind.
     */
    private List<JourneyStoryBean> items;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private NineGridLayout.OnImageClickListener onImageClickListener;
    /**
     * Set by every comment click from a logged-in user, before the upload check, so it can also
     * hold a story that is still uploading.
     */
    private JourneyStoryBean currentCommentJourneyStory;

    public JourneyStoryListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnImageClickListener(NineGridLayout.OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so a refresh must call clear first or the rows are duplicated.
     */
    public void addList(List<JourneyStoryBean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row, which brings bean changes made outside binding, such as a like applied
     * while its row showed another story, onto the screen.
     */
    public void forceUpdate() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because the
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_ninegridlayout, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        JourneyStoryBean journeyStoryBean = items.get(position);

        viewHolder.tvJourneyStoryCreateUser.setText(journeyStoryBean.getNickName());
        viewHolder.tvJourneyStoryCreateTime.setText(parseCreateTime(journeyStoryBean.getCtime()));

        String content = journeyStoryBean.getText();
        if (content != null && !content.isEmpty()) {
            viewHolder.tvJourneyStoryTextContent.setVisibility(View.VISIBLE);
            // The text is wrapped into a JSON string literal and parsed, so Gson turns escape
            // sequences inside it, such as a backslash-n pair, into the real characters.
            JourneyStoryContentBean bean = GsonUtil.getGson().fromJson("{\"content\":\"" + content + "\"}", JourneyStoryContentBean.class);
            viewHolder.tvJourneyStoryTextContent.setText(bean.getContent());
        } else {
            viewHolder.tvJourneyStoryTextContent.setVisibility(View.GONE);
        }

        viewHolder.tvJourneyStoryAddress.setText(journeyStoryBean.getAddress());

        List<String> itemList = journeyStoryBean.getThumbnailImageList();
        if (itemList != null && !itemList.isEmpty()) {
            viewHolder.ivJourneyStoryImageLayout.setVisibility(View.VISIBLE);
            viewHolder.ivJourneyStoryImageLayout.setImagesData(itemList);
        } else {
            viewHolder.ivJourneyStoryImageLayout.setVisibility(View.GONE);
        }

        // The pinned flag is a string: only exactly "true" shows the marker, and null or any other
        // value hides it.
        if ("true".equals(journeyStoryBean.getIsTopMost())) {
            viewHolder.tvIsTopMost.setText("置顶");
            viewHolder.ivTopMost.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvIsTopMost.setText("");
            viewHolder.ivTopMost.setVisibility(View.GONE);
        }

        viewHolder.ivJourneyStoryImageLayout.setJourneyStoryBean(journeyStoryBean);

        // A recycled row still holds comment views from its previous story, so they are removed
        // before this story's comments are added.
        viewHolder.llComments.removeAllViewsInLayout();
        JourneyStoryCommentListBean comments = journeyStoryBean.getCommentDtos();
        if (comments != null && comments.getContent() != null && !comments.getContent().isEmpty()) {
            viewHolder.llComments.setVisibility(View.VISIBLE);
            for (JourneyStoryCommentBean journeyStoryComment : comments.getContent()) {
                // Each comment renders as the nickname in blue with a full-width colon, then the
                // content in black; both fields go into the HTML unescaped, so markup inside them
                // is interpreted.
                @SuppressWarnings({"deprecation"})
                Spanned text = Html.fromHtml(
                        "<font color='#345a94'>" +
                                journeyStoryComment.getSourceNickname() +
                                "：</font>" +
                                "<font color='#000000'>" +
                                journeyStoryComment.getContent() +
                                "</font>");
                viewHolder.llComments.addView(generateCommentTextView(text));
            }
        } else {
            viewHolder.llComments.setVisibility(View.GONE);
        }

        viewHolder.btLike.setText(Integer.toString(journeyStoryBean.getLikeCnt()));
        if (journeyStoryBean.isHasLike()) {
            // setCompoundDrawables draws with the drawable's own bounds, so bounds are set to the
            // intrinsic minimum size first or the icon would have no size.
            Drawable ic_like_selected = UIUtils.getResources().getDrawable(R.drawable.ic_like_selected);
            ic_like_selected.setBounds(0, 0, ic_like_selected.getMinimumWidth(), ic_like_selected.getMinimumHeight());
            viewHolder.btLike.setCompoundDrawables(ic_like_selected, null, null, null);
        } else {
            Drawable ic_like_normal = UIUtils.getResources().getDrawable(R.drawable.ic_like_normal);
            ic_like_normal.setBounds(0, 0, ic_like_normal.getMinimumWidth(), ic_like_normal.getMinimumHeight());
            viewHolder.btLike.setCompoundDrawables(ic_like_normal, null, null, null);
        }

        // These tags are how the holder's listeners find the current story, because they were
        // attached once when the holder was created.
        viewHolder.itemView.setTag(journeyStoryBean);

        viewHolder.btLike.setTag(journeyStoryBean);

        viewHolder.btComment.setTag(journeyStoryBean);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public JourneyStoryBean getCurrentCommentJourneyStory() {
        return currentCommentJourneyStory;
    }

    public interface OnItemClickListener {
        void onClick(JourneyStoryBean journeyStoryBean);
    }

    /**
     * Builds one comment line: wrap-content, a 2dp top margin, dark grey 14sp text; the span
     * colours from the HTML override the plain text colour.
     */
    private TextView generateCommentTextView(Spanned text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, (int) ScreenUtil.dpToPx(context, 2), 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(Color.parseColor("#2d2d2d"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        return textView;
    }

    /**
     * ctime must be epoch milliseconds as a decimal string, since Long.valueOf throws on null or
     * non-numeric input; fields are compared in the device's default time zone.
     */
    private String parseCreateTime(String ctime) {
        Date createTime = new Date(Long.valueOf(ctime));
        Date nowTime = new Date();
        String s;
        // Same calendar day gives "今天" plus HH:mm, so 9:05 today becomes 今天09:05; same year gives
        // MM-dd HH:mm; any other year adds yyyy in front.
        if (createTime.getYear() == nowTime.getYear() &&
                createTime.getMonth() == nowTime.getMonth() &&
                createTime.getDate() == nowTime.getDate()) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            s = "今天" + sdf.format(createTime);
        } else if (createTime.getYear() == nowTime.getYear()) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            s = sdf.format(createTime);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            s = sdf.format(createTime);
        }
        return s;
    }

    /**
     * Looks up each child view once and installs all click handlers; the handlers call the
     * adapter's listeners without a null check, so those listeners must be set before rows are
     * clicked.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvJourneyStoryCreateUser;
        public TextView tvJourneyStoryCreateTime;
        public TextView tvJourneyStoryTextContent;
        public TextView tvJourneyStoryAddress;
        public NineGridLayout ivJourneyStoryImageLayout;
        public TextView btLike;
        public TextView btComment;
        public LinearLayout llComments;
        public TextView tvIsTopMost;
        public ImageView ivTopMost;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tvJourneyStoryCreateUser = (TextView) itemView.findViewById(R.id.tv_journey_story_create_user);
            this.tvJourneyStoryCreateTime = (TextView) itemView.findViewById(R.id.tv_journey_story_create_time);
            this.tvJourneyStoryTextContent = (TextView) itemView.findViewById(R.id.tv_journey_story_text_content);
            this.tvJourneyStoryAddress = (TextView) itemView.findViewById(R.id.tv_journey_story_address);
            this.ivJourneyStoryImageLayout = (NineGridLayout) itemView.findViewById(R.id.iv_journey_story_image_layout);
            this.btLike = (TextView) itemView.findViewById(R.id.bt_like);
            this.btComment = (TextView) itemView.findViewById(R.id.bt_comment);
            this.llComments = (LinearLayout) itemView.findViewById(R.id.ll_comments);
            this.tvIsTopMost = (TextView) itemView.findViewById(R.id.tv_is_top_most);
            this.ivTopMost = (ImageView) itemView.findViewById(R.id.iv_top_most);

            // The tag is set on every bind, so the click always reports the story the row shows
            // now.
            itemView.setOnClickListener(v -> onItemClickListener.onClick((JourneyStoryBean) v.getTag()));

            btLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty or missing stored uid means not logged in: a toast is shown and no
                    // request is sent.
                    String uid = SPUtil.getString(UIUtils.getContext(), "uid");
                    if (uid == null || uid.isEmpty()) {
                        ToastUtil.shortNormal(UIUtils.getContext(), "请登录");
                        return;
                    }

                    // Stories not yet uploaded have no usable server record, so liking them is
                    // refused with an "uploading" toast.
                    if (!((JourneyStoryBean) view.getTag()).isUploaded()) {
                        ToastUtil.shortNormal(UIUtils.getContext(), "上传中");
                        return;
                    }

                    // Captured before the request so the reply updates the story that was clicked
                    // even if the button is rebound meanwhile.
                    final JourneyStoryBean clickedStory = (JourneyStoryBean) view.getTag();
                    // The request runs on the io scheduler and the result is delivered on the main
                    // thread, so the view updates below are made on the UI thread.
                    ApiFactory.create(DiagramApi.class)
                            .addOrCancelLike(clickedStory.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new GsonApiResultHandler() {
                                @Override
                                public void onSuccess(ResponseData responseData) {
                                    JourneyStoryBean journeyStoryBean = clickedStory;
                                    // If the button now shows another story, only the bean is
                                    // toggled: hasLike flips, then the count moves by one toward
                                    // the new state, so false with 4 becomes true with 5; the
                                    // screen shows it on the next bind.
                                    if (view.getTag() != journeyStoryBean) {
                                        journeyStoryBean.setHasLike(!journeyStoryBean.isHasLike());
                                        journeyStoryBean.setLikeCnt(journeyStoryBean.getLikeCnt() + (journeyStoryBean.isHasLike() ? 1 : -1));
                                        return;
                                    }
                                    TextView btLike = (TextView) view;
                                    // Still bound: the bean and button are updated together, so a
                                    // liked story with 5 becomes unliked with 4 and shows the
                                    // normal icon.
                                    if (journeyStoryBean.isHasLike()) {//取消点赞
                                        journeyStoryBean.setHasLike(false);
                                        journeyStoryBean.setLikeCnt(journeyStoryBean.getLikeCnt() - 1);
                                        btLike.setText(Integer.toString(journeyStoryBean.getLikeCnt()));
                                        Drawable ic_like_normal = UIUtils.getResources().getDrawable(R.drawable.ic_like_normal);
                                        ic_like_normal.setBounds(0, 0, ic_like_normal.getMinimumWidth(), ic_like_normal.getMinimumHeight());
                                        btLike.setCompoundDrawables(ic_like_normal, null, null, null);
                                    } else {//点赞
                                        journeyStoryBean.setHasLike(true);
                                        journeyStoryBean.setLikeCnt(journeyStoryBean.getLikeCnt() + 1);
                                        btLike.setText(Integer.toString(journeyStoryBean.getLikeCnt()));
                                        Drawable ic_like_selected = UIUtils.getResources().getDrawable(R.drawable.ic_like_selected);
                                        ic_like_selected.setBounds(0, 0, ic_like_selected.getMinimumWidth(), ic_like_selected.getMinimumHeight());
                                        btLike.setCompoundDrawables(ic_like_selected, null, null, null);
                                    }
                                }
                            });
                }
            });

            btComment.setOnClickListener(new View.OnClickListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.KITKAT)
                public void onClick(View view) {
                    String uid = SPUtil.getString(UIUtils.getContext(), "uid");
                    if (uid == null || uid.isEmpty()) {
                        ToastUtil.shortNormal(UIUtils.getContext(), "请登录");
                        return;
                    }

                    // The story is recorded before the upload check, so a refused click still
                    // changes the current comment target.
                    currentCommentJourneyStory = (JourneyStoryBean) view.getTag();
                    if (!currentCommentJourneyStory.isUploaded()) {
                        ToastUtil.shortNormal(UIUtils.getContext(), "上传中");
                        return;
                    }

                    // Climbs three parents from the row, the first being the RecyclerView, and
                    // searches that ancestor's subtree for the comment input; this depends on that
                    // exact layout nesting.
                    View commentInput = ((ViewGroup) itemView.getParent().getParent().getParent()).findViewById(R.id.et_journey_story_list_comment);
                    commentInput.requestFocus();
                    // Focus is requested first because the input method shows the keyboard for a
                    // focused view.
                    InputMethodManager imm = (InputMethodManager) commentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Shows the keyboard after focus moves to the input.
                    imm.showSoftInput(commentInput, 0);

                    // Scrolls so the row's bottom ends 550 px below the list's top, presumably
                    // clear of the keyboard: a row at top 800 with height 300 gives an offset of
                    // 550, leaving its bottom at 550.
                    int offset = itemView.getTop() + itemView.getHeight() - 550;
                    ((RecyclerView) itemView.getParent()).scrollBy(0, offset);
                }
            });

            // Image taps from the grid are forwarded with the story and the tapped index to the
            // adapter-level image listener.
            ivJourneyStoryImageLayout.setOnImageClickListener((journeyStoryBean, index) -> onImageClickListener.onClick(journeyStoryBean, index));
        }
    }
}
