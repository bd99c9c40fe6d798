/*
 * Holds one journey story: its id, its address, its coordinates as text and a list of detail
 * entries. The detail list is set through a constructor or setList, and getList returns that same
 * reference. Three helpers scan the list by detail type. One returns every attachment entry, one
 * returns the attachments whose content is still null, and one reports whether any such attachment
 * exists. All three treat a null or empty list as having no matches.
 */
package com.syretra.inception.infrastructure.persistence.entity;

import java.util.ArrayList;
import java.util.List;

public class JourneyStory {

    private String id;

    private String address;

    private String longitude;

    private String latitude;

    private List<JourneyStoryDetail> journeyStoryDetailList;


    public JourneyStory() {
    }

    public JourneyStory(String id, String address, String longitude, String latitude) {

        this.id = id;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public JourneyStory(String id, String address, String longitude, String latitude, List<JourneyStoryDetail> journeyStoryDetailList) {

        this.id = id;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
        this.journeyStoryDetailList = journeyStoryDetailList;
    }

    /**
     * Builds a new list on each call, so changing the result does not touch the stored details.
     * Entries keep their original order, and a type matches only if it is exactly attachment, case
     * included.
     */
    public List<JourneyStoryDetail> getJourneyStoryDetailImageList() {

        List<JourneyStoryDetail> list = new ArrayList<>();
        if (journeyStoryDetailList != null && journeyStoryDetailList.size() > 0) {

            for (JourneyStoryDetail journeyStoryDetail : journeyStoryDetailList) {

                // equals is called on the type itself, so each detail needs a non-null type for
                // this scan.
                if (journeyStoryDetail.getType().equals("attachment")) {
                    list.add(journeyStoryDetail);
                }
            }
        }

        return list;
    }

    public List<JourneyStoryDetail> getJourneyStoryDetailImageNotUploadList() {

        List<JourneyStoryDetail> list = new ArrayList<>();
        if (journeyStoryDetailList != null && journeyStoryDetailList.size() > 0) {

            for (JourneyStoryDetail journeyStoryDetail : journeyStoryDetailList) {

                // A null content marks an attachment that has not been uploaded yet, and an empty
                // string counts as uploaded. Example: for details of type text, attachment with
                // null content and attachment with content set, only the middle one is returned.
                if (journeyStoryDetail.getType().equals("attachment") && journeyStoryDetail.getContent() == null) {
                    list.add(journeyStoryDetail);
                }
            }
        }


        return list;
    }

    /**
     * Stops at the first attachment with null content. It returns true exactly when
     * getJourneyStoryDetailImageNotUploadList would return a non-empty list, without building that
     * list.
     */
    public boolean hasAttachmentNotUpload() {
        if (journeyStoryDetailList != null && journeyStoryDetailList.size() > 0) {
            for (JourneyStoryDetail journeyStoryDetail : journeyStoryDetailList) {

                if (journeyStoryDetail.getType().equals("attachment") && journeyStoryDetail.getContent() == null) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns the stored list itself. This is null when no list was ever set, as after the
     * no-argument or four-argument constructor.
     */
    public List<JourneyStoryDetail> getList() {
        return journeyStoryDetailList;
    }

    public void setList(List<JourneyStoryDetail> list) {
        this.journeyStoryDetailList = list;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
