package com.calravel.rbm.data;

import java.io.Serializable;

public class Station implements Serializable {
    private int id;
    private String name;
    private String channelLogo;
    private String streamUrl;
    private Integer parentId;
    private String feedbackEmail;
    private String feedbackEmailSubject;
    private String feedbackPhone;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getFeedbackEmail() {
        return feedbackEmail;
    }

    public String getFeedbackEmailSubject() {
        return feedbackEmailSubject;
    }

    public String getFeedbackPhone() {
        return feedbackPhone;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Station && ((Station) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
