package com.calravel.rbm.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An on-demand program (or a show, opened by its show id) with its episodes, newest first.
 */
public class Program implements Serializable {

    public enum ProgramGroupingStyle { NONE, MONTH }

    private Integer id;
    private String title;
    private String programLogo;
    private boolean show;
    private String showId;
    private ProgramGroupingStyle groupingStyle = ProgramGroupingStyle.NONE;
    private List<Segment> segments = new ArrayList<>();

    public Program() {
    }

    public Program(String title) {
        this.title = title;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProgramLogo() {
        return programLogo;
    }

    public boolean isShow() {
        return show;
    }

    public String getShowId() {
        return showId;
    }

    public void setGroupingStyle(ProgramGroupingStyle groupingStyle) {
        this.groupingStyle = groupingStyle;
    }

    public List<Segment> getSegments() {
        return segments;
    }
}
