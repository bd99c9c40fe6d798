/*
 * Backs the journey story detail screen: it holds the story being shown, toggles its like, posts
 * comments and pages through the story's comments from DiagramApi, with requests on the io
 * scheduler and results on the Android main thread. Comment paging is cursor based. loadFirst asks
 * with sequence 0 and stores the sequence of the last comment received, and loadMore passes that
 * value to fetch the following comments and moves it forward. loadMore is guarded by the isLoading
 * and isNoMoreContent flags through canLoadNext, while loadFirst runs unguarded. Comment text from
 * the server is decoded through a JSON string round trip before it reaches the activity.
 */
package com.syretra.inception.module.journeystory.presenter;

import com.syretra.inception.common.utils.GsonUtil;
import com.syretra.inception.common.utils.LogUtils;
import com.syretra.inception.common.utils.StringUtils;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.DiagramApi;
import com.syretra.inception.infrastructure.api.support.GsonApiResultHandler;
import com.syretra.inception.infrastructure.bean.JourneyStoryBean;
import com.syretra.inception.infrastructure.bean.JourneyStoryCommentBean;
import com.syretra.inception.infrastructure.bean.JourneyStoryCommentListBean;
import com.syretra.inception.infrastructure.bean.JourneyStoryContentBean;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.module.journeystory.JourneyStoryDetailActivity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JourneyStoryDetailPresenter {
    private JourneyStoryDetailActivity context;
    /**
     * The story shown on the screen; setJourneyStoryBean must be called before likeOrCancel or
     * sendComment, which read its id and user id.
     */
    private JourneyStoryBean journeyStoryBean;
    private volatile boolean isLoading = false;
    private volatile boolean isNoMoreContent = false;
    /**
     * Cursor for comment paging: the sequence of the last comment of the most recent non-empty
     * page, 0 until loadFirst finds one.
     */
    public long sequence;

    public JourneyStoryDetailPresenter(JourneyStoryDetailActivity context) {
        this.context = context;
    }

    public JourneyStoryBean getJourneyStoryBean() {
        return journeyStoryBean;
    }

    public void setJourneyStoryBean(JourneyStoryBean journeyStoryBean) {
        this.journeyStoryBean = journeyStoryBean;
    }

    /**
     * The server toggles the like, and only on success is the local state flipped and the count
     * moved by one. For example, hasLike true with likeCnt 5 becomes false with 4, and the
     * activity is given the new values.
     */
    public void likeOrCancel() {
        ApiFactory.create(DiagramApi.class)
                .addOrCancelLike(journeyStoryBean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler() {
                    @Override
                    public void onSuccess(ResponseData responseData) {
                        if (journeyStoryBean.isHasLike()) {
                            journeyStoryBean.setHasLike(false);
                            journeyStoryBean.setLikeCnt(journeyStoryBean.getLikeCnt() - 1);
                            context.updateViewLike(journeyStoryBean.getLikeCnt(), false);
                        } else {
                            journeyStoryBean.setHasLike(true);
                            journeyStoryBean.setLikeCnt(journeyStoryBean.getLikeCnt() + 1);
                            context.updateViewLike(journeyStoryBean.getLikeCnt(), true);
                        }
                    }
                });
    }

    /**
     * Encodes the text with StringUtils.string2Unicode and logs the encoded form. On success it
     * clears the activity's adapter, hands the story to refreshContent and closes the comment
     * input.
     */
    public void sendComment(String content) {
        LogUtils.e(StringUtils.string2Unicode(content));
        ApiFactory.create(DiagramApi.class)
                .addComment(journeyStoryBean.getId(), journeyStoryBean.getUserId(), StringUtils.string2Unicode(content))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<JourneyStoryCommentBean>() {
                    @Override
                    public void onSuccess(ResponseData<JourneyStoryCommentBean> responseData) {
                        JourneyStoryCommentBean journeyStoryCommentBean = responseData.getData();
                        JourneyStoryContentBean bean = GsonUtil.getGson().fromJson("{\"content\":\"" + journeyStoryCommentBean.getContent() + "\"}", JourneyStoryContentBean.class);
                        context.getAdapter().clearAll();
                        context.refreshContent(journeyStoryBean);
                        context.closeCommentView();
                    }
                });
    }

    /**
     * Fetches the first comments with cursor 0 and passes them, decoded, to the activity; a null
     * payload only stops the refresh.
     */
    public void loadFirst(String journeyStoryId) {
        ApiFactory.create(DiagramApi.class)
                .getCommentListByJourneyStoryId(journeyStoryId, 0L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<JourneyStoryCommentListBean>() {
                    @Override
                    public void onSuccess(ResponseData<JourneyStoryCommentListBean> responseData) {
                        JourneyStoryCommentListBean journeyStoryCommentListBean = responseData.getData();
                        if (journeyStoryCommentListBean == null) {
                            context.stopRefresh();
                            return;
                        }
                        List<JourneyStoryCommentBean> list = journeyStoryCommentListBean.getContent();
                        context.showPageDemandingComment(covertContent(list));
                        // An empty first page leaves sequence at its previous value.
                        if (list.size() == 0) {
                            return;
                        }
                        sequence = list.get(list.size() - 1).getSequence();
                    }

                    // On an error code the refresh stops and isLoading is cleared, so loadMore is
                    // not blocked.
                    @Override
                    public void onCodeError(ResponseData responseData) {
                        super.onCodeError(responseData);
                        context.stopRefresh();
                        stopLoading();
                    }
                });
    }

    /**
     * The unlocked canLoadNext is a fast exit, and the check under the lock stops two callers from
     * both starting a request.
     */
    public void loadMore(String journeyStoryId) {
        if (canLoadNext()) {
            synchronized (JourneyStoryDetailPresenter.this) {
                if (canLoadNext()) {
                    startLoading();
                    // Passes the stored cursor, so each call continues after the last comment
                    // already shown.
                    ApiFactory.create(DiagramApi.class)
                            .getCommentListByJourneyStoryId(journeyStoryId, sequence)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new GsonApiResultHandler<JourneyStoryCommentListBean>() {
                                @Override
                                public void onSuccess(ResponseData<JourneyStoryCommentListBean> responseData) {
                                    JourneyStoryCommentListBean journeyStoryCommentListBean = responseData.getData();
                                    if (responseData.getData() != null) {
                                        List<JourneyStoryCommentBean> list = journeyStoryCommentListBean.getContent();
                                        context.showPageDemandingComment(covertContent(list));
                                        // An empty but non-null page changes neither sequence nor
                                        // isNoMoreContent, so a later call repeats the same
                                        // cursor.
                                        if (list.size() != 0) {
                                            sequence = list.get(list.size() - 1).getSequence();
                                        }
                                    } else {
                                        // Reached only when the payload is null, so this branch
                                        // marks the end of the comments and later loadMore calls
                                        // return without a request.
                                        if (journeyStoryCommentListBean == null || journeyStoryCommentListBean.getPageCount() == 1) {
                                            isNoMoreContent = true;
                                        }
                                    }
                                    // Cleared on every outcome so canLoadNext can pass again.
                                    stopLoading();
                                }

                                @Override
                                public void onCodeError(ResponseData responseData) {
                                    super.onCodeError(responseData);
                                    stopLoading();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    stopLoading();
                                }
                            });
                }
            }
        }
    }

    /**
     * Decodes each comment's text in place by parsing it as a JSON string value, which turns
     * escape sequences back into characters, and returns the same list; the raw text is logged
     * first.
     */
    private List<JourneyStoryCommentBean> covertContent(List<JourneyStoryCommentBean> JourneyStoryCommentBeanList) {
        for (JourneyStoryCommentBean journeyStoryCommentBean : JourneyStoryCommentBeanList) {
            LogUtils.e(journeyStoryCommentBean.getContent());
            JourneyStoryContentBean contentBean = GsonUtil.getGson().fromJson("{\"content\":\"" + journeyStoryCommentBean.getContent() + "\"}", JourneyStoryContentBean.class);
            journeyStoryCommentBean.setContent(contentBean.getContent());
        }
        return JourneyStoryCommentBeanList;
    }

    private void startLoading() {
        isLoading = true;
    }

    private void stopLoading() {
        isLoading = false;
    }

    /**
     * True only when no loadMore is pending and the end has not been marked; nothing in this class
     * clears isNoMoreContent once it is set.
     */
    private boolean canLoadNext() {
        return !isLoading && !isNoMoreContent;
    }
}
