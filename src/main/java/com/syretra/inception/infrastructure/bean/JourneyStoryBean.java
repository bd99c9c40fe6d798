package com.syretra.inception.infrastructure.bean;

import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.persistence.entity.JourneyStory;
import com.syretra.inception.infrastructure.persistence.entity.JourneyStoryDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * A journey story as the story lists return it, or a local story still waiting in the publish
 * queue (built from the entity; isUploaded() is then false). ctime is a millisecond string.
 */
public class JourneyStoryBean {
    private String id;
    private String userId;
    private String nickName;
    private String ctime;
    private String text;
    private String address;
    private String isTopMost;
    private List<String> thumbnailImageList;
    private List<JourneyStoryDetailBean> journeyStoryDetailDtoList;
    private JourneyStoryCommentListBean commentDtos;
    private int likeCnt;
    private boolean hasLike;
    /**
     * Set only for a story built from the local queue; Gson leaves it false.
     */
    private transient boolean local;

    public JourneyStoryBean() {
    }

    /**
     * A queued story shown before its upload: the text stays escaped as it is stored (the list
     * decodes it), the images are the local files, and the time is now.
     */
    public JourneyStoryBean(JourneyStory journeyStory) {
        local = true;
        id = journeyStory.getId();
        nickName = SPUtil.getString(UIUtils.getContext(), "nickname");
        ctime = Long.toString(System.currentTimeMillis());
        address = journeyStory.getAddress();
        thumbnailImageList = new ArrayList<>();
        journeyStoryDetailDtoList = new ArrayList<>();
        if (journeyStory.getList() != null) {
            for (JourneyStoryDetail detail : journeyStory.getList()) {
                if ("text".equals(detail.getType())) {
                    text = detail.getContent();
                } else {
                    thumbnailImageList.add(detail.getFilePath());
                }
            }
        }
    }

    public boolean isUploaded() {
        return !local;
    }

    /**
     * Appends a comment just sent to the comments shown with the story.
     */
    public void addNewLocalComment(JourneyStoryCommentBean comment) {
        if (commentDtos == null) {
            commentDtos = new JourneyStoryCommentListBean();
        }
        if (commentDtos.getContent() == null) {
            commentDtos.setContent(new ArrayList<>());
        }
        commentDtos.getContent().add(comment);
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCtime() {
        return ctime;
    }

    public String getText() {
        return text;
    }

    public String getAddress() {
        return address;
    }

    public String getIsTopMost() {
        return isTopMost;
    }

    public List<String> getThumbnailImageList() {
        return thumbnailImageList;
    }

    public List<JourneyStoryDetailBean> getJourneyStoryDetailDtoList() {
        return journeyStoryDetailDtoList;
    }

    public JourneyStoryCommentListBean getCommentDtos() {
        return commentDtos;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public boolean isHasLike() {
        return hasLike;
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
    }
}
