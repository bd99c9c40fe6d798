/*
 * Drives a paged list of journey stories in a fragment. It requests pages of ten from DiagramApi
 * on the io scheduler, handles the results on the Android main thread, and feeds them into one
 * JourneyStoryListAdapter that it creates and exposes. loadFirst clears the adapter and resets
 * paging to page 0, while loadNext appends page currentPage + 1 and advances currentPage only when
 * that page is non-empty. The isLoading and isNoMoreContent flags, checked by canLoadNext, keep
 * loadNext from overlapping a pending request or asking past the last page. Story and comment text
 * is decoded through a JSON string round trip before display, and sendComment posts a comment and
 * appends the result to the story the adapter marks as being commented.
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
import com.syretra.inception.infrastructure.bean.JourneyStoryContentBean;
import com.syretra.inception.infrastructure.bean.JourneyStoryDetailBean;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.module.journeystory.JourneyStoryDestinationFragment;
import com.syretra.inception.module.journeystory.adapter.JourneyStoryListAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JourneyStoryDestinationPresenter {
    /**
     * Fragment that receives the refresh-stop and comment-view callbacks; it also supplies the
     * Activity the adapter is built with.
     */
    private JourneyStoryDestinationFragment context;
    private JourneyStoryListAdapter adapter;
    /**
     * Index of the last page loaded into the adapter: loadFirst sets it to 0 and each non-empty
     * loadNext page adds 1.
     */
    private int currentPage = 0;

    /**
     * Volatile because canLoadNext reads these flags outside the synchronized block, while
     * startLoading, stopLoading and the result callbacks write them.
     */
    private volatile boolean isLoading = false;
    private volatile boolean isNoMoreContent = false;


    public JourneyStoryDestinationPresenter(JourneyStoryDestinationFragment context) {
        this.context = context;
        this.adapter = new JourneyStoryListAdapter(context.getActivity());
    }

    public JourneyStoryListAdapter getJourneyStoryListAdapter() {
        return adapter;
    }

    /**
     * Reloads page 0 from scratch without consulting canLoadNext, so it runs even while a load is
     * pending or after the end was reached; it sets isLoading so loadNext waits until this result
     * arrives.
     */
    public void loadFirst() {
        synchronized (this) {
            startLoading();
            ApiFactory.create(DiagramApi.class)
                    .getJourneyStoryList4Attention(0, 10)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GsonApiResultHandler<List<JourneyStoryBean>>() {
                        @Override
                        public void onSuccess(ResponseData<List<JourneyStoryBean>> responseData) {
                            // Copies the data into a new list, so a null response or null data
                            // becomes an empty list and leaves the adapter cleared.
                            List<JourneyStoryBean> journeyStoryBeanList = new ArrayList<>();
                            if (responseData != null) {
                                if (responseData.getData() != null) {
                                    for (int i = 0; i < responseData.getData().size(); i++) {
                                        journeyStoryBeanList.add(responseData.getData().get(i));
                                    }
                                }
                            }
                            context.stopRefresh();
                            stopLoading();
                            // Clearing before adding replaces the whole list instead of appending
                            // to it.
                            adapter.clear();
                            adapter.addList(covertContent(journeyStoryBeanList));
                            context.stopRefresh();
                            // Resetting paging here makes the next loadNext ask for page 1 and
                            // lets paging resume after an earlier empty page ended it.
                            currentPage = 0;
                            isNoMoreContent = false;
                        }

                        // On a server error code or a network failure, only the refresh indicator
                        // and isLoading are reset; the adapter keeps its current rows.
                        @Override
                        public void onCodeError(ResponseData responseData) {
                            context.stopRefresh();
                            stopLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            context.stopRefresh();
                            stopLoading();
                        }
                    });
        }
    }

    /**
     * Checks canLoadNext once without the lock as a cheap exit and again inside it, so two callers
     * that both pass the first check cannot start two requests.
     */
    public void loadNext() {
        if (canLoadNext()) {
            synchronized (JourneyStoryDestinationPresenter.this) {
                if (canLoadNext()) {
                    startLoading();
                    // Requests the page after currentPage. After loadFirst (currentPage 0) this
                    // asks for page 1; a non-empty result makes currentPage 1, so the next call
                    // asks for page 2.
                    ApiFactory.create(DiagramApi.class)
                            .getJourneyStoryList4Attention(currentPage + 1, 10)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new GsonApiResultHandler<List<JourneyStoryBean>>() {
                                @Override
                                public void onSuccess(ResponseData<List<JourneyStoryBean>> responseData) {
                                    // An empty or missing page marks the end without advancing
                                    // currentPage, and canLoadNext then stays false until
                                    // loadFirst clears the flag.
                                    if (responseData.getData() == null || responseData.getData().size() == 0) {
                                        isNoMoreContent = true;
                                    } else {
                                        adapter.addList(covertContent(responseData.getData()));
                                        currentPage++;
                                        isNoMoreContent = false;
                                    }
                                    // isLoading is cleared on every outcome; otherwise canLoadNext
                                    // would stay false and paging would stop.
                                    stopLoading();
                                }

                                @Override
                                public void onCodeError(ResponseData responseData) {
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
     * Newlines become spaces before the text is encoded with StringUtils.string2Unicode and sent;
     * the target story is read from the adapter at call time, and only onSuccess is overridden.
     */
    public void sendComment(String content) {
        String s = content.replaceAll("\n", " ");
        JourneyStoryBean journeyStoryBean = adapter.getCurrentCommentJourneyStory();
        ApiFactory.create(DiagramApi.class)
                .addComment(journeyStoryBean.getId(), journeyStoryBean.getUserId(), StringUtils.string2Unicode(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<JourneyStoryCommentBean>() {
                    @Override
                    public void onSuccess(ResponseData<JourneyStoryCommentBean> responseData) {
                        JourneyStoryCommentBean journeyStoryCommentBean = responseData.getData();
                        // Wraps the returned text as a JSON string value and parses it, so escape
                        // sequences in it become characters, matching how covertContent treats
                        // loaded comments.
                        JourneyStoryContentBean contentBean = GsonUtil.getGson().fromJson("{\"content\":\"" + journeyStoryCommentBean.getContent() + "\"}", JourneyStoryContentBean.class);
                        journeyStoryCommentBean.setContent(contentBean.getContent());
                        // The new comment is added to the in-memory story and the list is redrawn,
                        // with no reload from the server.
                        journeyStoryBean.addNewLocalComment(journeyStoryCommentBean);
                        adapter.forceUpdate();
                        context.closeCommentView();
                    }
                });
    }

    private void startLoading() {
        isLoading = true;
    }

    private void stopLoading() {
        isLoading = false;
    }

    /**
     * True only when no request is pending and the last page has not been reached.
     */
    private boolean canLoadNext() {
        return !isLoading && !isNoMoreContent;
    }

    private List<JourneyStoryBean> covertContent(List<JourneyStoryBean> journeyStoryBeanList) {
        for (JourneyStoryBean journeyStoryBean : journeyStoryBeanList) {
            if (journeyStoryBeanList.size() > 0) {
                // 转换故事内容
                for (JourneyStoryDetailBean journeyStoryDetailBean : journeyStoryBean.getJourneyStoryDetailDtoList()) {
                    JourneyStoryContentBean bean = GsonUtil.getGson().fromJson("{\"content\":\"" + journeyStoryDetailBean.getContent() + "\"}", JourneyStoryContentBean.class);
                    journeyStoryDetailBean.setContent(bean.getContent());
                }
                // 转换评论中文字符
                if (journeyStoryBean.getCommentDtos() != null) {
                    if (journeyStoryBean.getCommentDtos().getContent() != null) {
                        if (journeyStoryBean.getCommentDtos().getContent().size() > 0) {
                            for (JourneyStoryCommentBean journeyStoryCommentBean : journeyStoryBean.getCommentDtos().getContent()) {
                                LogUtils.e(journeyStoryCommentBean.getContent());
                                JourneyStoryContentBean contentBean = GsonUtil.getGson().fromJson("{\"content\":\"" + journeyStoryCommentBean.getContent() + "\"}", JourneyStoryContentBean.class);
                                journeyStoryCommentBean.setContent(contentBean.getContent());
                            }
                        }
                    }
                }
            }
        }
        return journeyStoryBeanList;
    }
}
