/*
 * Publishes journey stories the user writes by way of a local queue. insert saves the story and
 * its text and attachment details to the local database, attaches the detail list to the story and
 * offers it to PublishQueue, where the nearby feed shows it as a pending item. addJourneyStory
 * sends one story's location, address and details, serialized as a JSON array, to the server; on
 * success it deletes the local record and polls the queue.
 */
package com.syretra.inception.module.journeystory.presenter;

import com.syretra.inception.common.utils.GsonUtil;
import com.syretra.inception.common.utils.LogUtils;
import com.syretra.inception.common.utils.StringUtils;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.DiagramApi;
import com.syretra.inception.infrastructure.api.support.GsonApiResultHandler;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.infrastructure.bean.UploadContent;
import com.syretra.inception.infrastructure.persistence.dao.JourneyStoryDao;
import com.syretra.inception.infrastructure.persistence.dao.JourneyStoryDetailDao;
import com.syretra.inception.infrastructure.persistence.entity.JourneyStory;
import com.syretra.inception.infrastructure.persistence.entity.JourneyStoryDetail;
import com.syretra.inception.module.journeystory.support.PublishQueue;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JourneyStoryPresenter {
    /**
     * Returns the subscription so that the caller can cancel the upload. Only the content and type
     * of each detail are copied into the upload payload.
     */
    public Subscription addJourneyStory(JourneyStory journeyStory) {
        DiagramApi diagramApi = ApiFactory.create(DiagramApi.class);

        List<UploadContent> uploadContents = new ArrayList<>();
        List<JourneyStoryDetail> journeyStoryDetailList = journeyStory.getList();
        for (JourneyStoryDetail journeyStoryDetail : journeyStoryDetailList) {
            UploadContent uploadContent = new UploadContent();
            uploadContent.setContent(journeyStoryDetail.getContent());
            uploadContent.setType(journeyStoryDetail.getType());
            uploadContents.add(uploadContent);
        }
        LogUtils.e(journeyStory.getLongitude() + "," + journeyStory.getLatitude() + "," + journeyStory.getAddress());
        return diagramApi.addJourneyStory(journeyStory.getLongitude(), journeyStory.getLatitude(), journeyStory.getAddress(), GsonUtil.getGson().toJson(uploadContents))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new GsonApiResultHandler() {
            @Override
            public void onSuccess(ResponseData responseData) {
                // poll removes the head of the queue rather than this specific story, so the
                // deleted record and the removed queue entry match only when stories are sent in
                // queue order.
                JourneyStoryDao.delete(journeyStory.getId());
                PublishQueue publishQueue = PublishQueue.getInstance();
                publishQueue.poll();
            }
        });
    }

    public void insert(JourneyStory journeyStory, String text, List<String> files) {
        // The DAO insert returns the new row id, which is stored as a string so that details can
        // reference the story and addJourneyStory can delete it later.
        journeyStory.setId(JourneyStoryDao.insert(journeyStory) + "");
        List<JourneyStoryDetail> journeyStoryDetailList = new ArrayList<>();
        JourneyStoryDetail journeyStoryDetail = new JourneyStoryDetail();
        // A text detail with order index 0 is created only for non-empty text.
        if (text != null && !text.isEmpty()) {
            journeyStoryDetail.setJourneyStoryId(journeyStory.getId());
            journeyStoryDetail.setType("text");
            journeyStoryDetail.setContent(StringUtils.string2Unicode(text));
            journeyStoryDetail.setOrderIndex("0");
            journeyStoryDetailList.add(journeyStoryDetail);
            JourneyStoryDetailDao.insert(journeyStoryDetail);
        }

        // Attachments get order indexes from 1 to n whether or not text exists; for example, two
        // files with no text get "1" and "2". files must not be null.
        if (files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                JourneyStoryDetail journeyStoryDetailPic = new JourneyStoryDetail();
                journeyStoryDetailPic.setType("attachment");
                journeyStoryDetailPic.setJourneyStoryId(journeyStory.getId());
                journeyStoryDetailPic.setFilePath(files.get(i));
                journeyStoryDetailPic.setOrderIndex(i + 1 + "");
                JourneyStoryDetailDao.insert(journeyStoryDetailPic);
                journeyStoryDetailList.add(journeyStoryDetailPic);
            }
        }
        // The detail list is set on the story so that addJourneyStory and the nearby feed can read
        // the details without a database lookup.
        journeyStory.setList(journeyStoryDetailList);
        PublishQueue publishQueue = PublishQueue.getInstance();
        publishQueue.offer(journeyStory);
    }
}
