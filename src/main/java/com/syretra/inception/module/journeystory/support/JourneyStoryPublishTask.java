/*
 * Runs as a background loop that uploads the images of queued journey stories and then publishes
 * each story. At start, if the shared PublishQueue is empty, it is filled with every story
 * returned by JourneyStoryDao. Every ten seconds the loop reads the story at the head of the queue
 * without removing it and starts an upload for each detail that has no content yet. It then waits
 * on a CountDownLatch that each upload callback counts down once, whatever the outcome. When no
 * attachment remains unuploaded, the story is handed to JourneyStoryPresenter.addJourneyStory, and
 * upload timing and results go to StatService.
 */
package com.syretra.inception.module.journeystory.support;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.tencent.stat.StatAppMonitor;
import com.tencent.stat.StatService;
import com.syretra.inception.common.ImageCompress;
import com.syretra.inception.common.utils.LogUtils;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.api.DiagramApi;
import com.syretra.inception.infrastructure.api.support.GsonApiResultHandler;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.infrastructure.persistence.dao.JourneyStoryDao;
import com.syretra.inception.infrastructure.persistence.dao.JourneyStoryDetailDao;
import com.syretra.inception.infrastructure.persistence.entity.JourneyStory;
import com.syretra.inception.infrastructure.persistence.entity.JourneyStoryDetail;
import com.syretra.inception.infrastructure.sampler.Stopwatch;
import com.syretra.inception.module.journeystory.presenter.JourneyStoryPresenter;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JourneyStoryPublishTask implements Runnable {

    /**
     * Built once and shared by all instances; Gson converts response bodies, and the RxJava
     * adapter lets DiagramApi methods return observables.
     */
    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("http://upload-api.example")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
    private long startTime;
    /**
     * Subscription of the latest publish call; a new publish starts only when this is null or
     * already unsubscribed.
     */
    private Subscription publishing;
    /**
     * One monitor is reused by every upload callback, so fields set by an earlier success, such as
     * elapsed time and return code, are still on it when a later error is reported.
     */
    StatAppMonitor monitor = new StatAppMonitor("http://upload-api.example/upload/uploadAttach");

    public JourneyStoryPublishTask() {
    }

    @Override
    public void run() {

        JourneyStoryPresenter present = new JourneyStoryPresenter();

        JourneyStory journeyStory;

        // The queue is seeded from the database only when empty, so stories already queued are not
        // added a second time.
        if (PublishQueue.getInstance().peek() == null) {
            List<JourneyStory> journeyStories = JourneyStoryDao.queryAll();
            if (journeyStories != null) {
                for (JourneyStory _journeyStory : journeyStories) {
                    PublishQueue.getInstance().offer(_journeyStory);
                }
            }
        }

        // The loop ends only when the thread is interrupted.
        while (true) {

            if (PublishQueue.getInstance().peek() != null) {
                // peek, not poll: the story stays at the head, and nothing in this loop removes
                // it, so it is looked at again on every pass.
                journeyStory = PublishQueue.getInstance().peek();
                List<JourneyStoryDetail> list = journeyStory.getJourneyStoryDetailImageNotUploadList();
                // The latch is sized to the whole list; an empty list gives a zero count, and
                // await then returns at once.
                CountDownLatch countDownLatch = new CountDownLatch(list.size());
                for (int i = 0; list.size() > 0 && i < list.size(); i++) {
                    JourneyStoryDetail journeyStoryDetail = list.get(i);
                    // A detail with content already holds its upload result, so only details with
                    // null or empty content are uploaded.
                    if (journeyStoryDetail.getContent() == null || journeyStoryDetail.getContent().isEmpty()) {
                        uploadAttach(journeyStoryDetail, countDownLatch);
                    }
                }
                try {
                    // Waits at most 5 minutes for the callbacks. An interrupt here is logged
                    // and ends the loop.
                    countDownLatch.await(5, TimeUnit.MINUTES);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
                // Publishing needs both conditions: every attachment uploaded, and no publish call
                // still subscribed from an earlier pass.
                if (!journeyStory.hasAttachmentNotUpload() && (publishing == null || publishing.isUnsubscribed())) {
                    publishing = present.addJourneyStory(journeyStory);
                }
            }
            try {
                // Ten-second pause between passes; an interrupt during the sleep also ends the
                // loop.
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    /**
     * Compresses the detail's image and posts it as a multipart upload tagged with the stored
     * "uid". Work runs on the io scheduler, callbacks run on the main thread, and each callback
     * counts the latch down exactly once.
     */
    private void uploadAttach(final JourneyStoryDetail journeyStoryDetail, final CountDownLatch countDownLatch) {
        final File scaledFile = ImageCompress.scal(journeyStoryDetail.getFilePath());
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/png"), scaledFile);
        Map<String, RequestBody> photos = new HashMap<>();
        // Retrofit builds the part header as form-data; name="<key>", so this key yields
        // name="file"; filename="<scaled name>" and passes the file name to the server.
        photos.put("file\"; filename=\"" + scaledFile.getName(), fileRequestBody);
        // Timing starts before the request is created and stops only in onSuccess.
        final Stopwatch stopwatch = new Stopwatch().start();
        DiagramApi diagramApi = retrofit.create(DiagramApi.class);
        diagramApi.uploadAttach(photos, SPUtil.getString(UIUtils.getContext(), "uid"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<String>() {
                    @Override
                    public void onSuccess(ResponseData<String> responseData) {
                        // A success report carries the elapsed milliseconds, the server code,
                        // sampling 1 and result type 0.
                        monitor.setMillisecondsConsume(stopwatch.stop().elapsed());
                        monitor.setReturnCode(responseData.getCode());
                        monitor.setSampling(1);
                        monitor.setResultType(0);
                        StatService.reportAppMonitorStat(UIUtils.getContext(), monitor);
                        LogUtils.e("" + responseData.getData());
                        // The returned data is stored as content both in the database row matched
                        // by file path and in the in-memory detail, so later passes skip this
                        // detail.
                        JourneyStoryDetailDao.update(journeyStoryDetail.getFilePath(), responseData.getData() + "");
                        journeyStoryDetail.setContent(responseData.getData());
                        countDownLatch.countDown();
                        scaledFile.delete();
                    }

                    @Override
                    public void onCodeError(ResponseData responseData) {
                        // A server error code is reported as result type 2, with no new timing or
                        // return code set.
                        countDownLatch.countDown();
                        monitor.setResultType(2);
                        StatService.reportAppMonitorStat(UIUtils.getContext(), monitor);
                    }

                    @Override
                    public void onError(Throwable e) {
                        countDownLatch.countDown();
                        // A transport or parsing failure is reported as result type 1.
                        monitor.setResultType(1);
                        StatService.reportAppMonitorStat(UIUtils.getContext(), monitor);
                    }
                });    // 发送请求
    }
}
