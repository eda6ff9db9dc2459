/*
 * A content item parsed from the station service's JSON: text, media URLs, authors, how to show it
 * and where it navigates, plus its program and on-demand links. Gson uses the implicit no-arg
 * constructor, so the field initialisers are the defaults for omitted keys. After parsing, only
 * the title, audio URL, display method and program can be changed.
 */
package com.calravel.rbm.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class Segment implements Serializable {

    /**
     * RbmApi's Gson parses this through the Converters adapter, which decides which JSON text
     * yields which constant. UNSPECIFIED is the default when the key is absent.
     */
    public enum DisplayMethod { IN_APP_LINK, IN_BROWSER_LINK, IN_APP_DESCRIPTION, IN_NEWS_RIVER_LINK, UNSPECIFIED }

    /**
     * Also parsed through a Converters adapter; UNKNOWN is the default when the key is absent.
     */
    public enum Navigation {
        LIVE_SCREEN, NEWS_SCREEN, ONDEMAND_SCREEN, BOOKMARKS_SCREEN, SEARCH_SCREEN, STATIONS_SCREEN,
        ALARM_SCREEN, SLEEP_TIMER_SCREEN, HELP_AND_SUPPORT_SCREEN, AUTHORIZED_LOGIN,
        ALLEGIANCE_AUTHORIZED_LOGIN, VOICE_RECORDING, DONATION, UNKNOWN
    }

    /**
     * Both author fields are filled only by deserialization, and either may be null.
     */
    public static class Author implements Serializable {
        private String name;
        private String email;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }
    }

    private Integer id;
    private String title;
    private String url;
    private String audioUrl;
    private String videoUrl;
    private String imageUrl;
    /**
     * Empty rather than null when the key is absent, unlike shortDescription.
     */
    private String segmentDescription = "";
    private String shortDescription;
    /**
     * Parsed with RbmApi's date format; RbmWebApi.getProgram sorts by it, with nulls last.
     */
    private Date airDate;
    /**
     * Empty by default, so formatAuthors and the e-mail lookup see no authors when the key is
     * absent.
     */
    private List<Author> authors = new ArrayList<>();
    private DisplayMethod displayMethod = DisplayMethod.UNSPECIFIED;
    private Navigation selectNavigation = Navigation.UNKNOWN;
    /**
     * Feature names kept as plain strings; empty when the key is absent.
     */
    private List<String> displayFeatures = new ArrayList<>();
    private Program program;
    /**
     * These primitive flags read false when their keys are absent.
     */
    private boolean hidePlayer;
    private boolean newsFeed;
    private String pbsMmShowId;
    private String pbsMmAssetId;
    private String onDemandSource;
    private boolean rbmOnDemandLastEpisode;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSegmentDescription() {
        return segmentDescription;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public Date getAirDate() {
        return airDate;
    }

    public List<Author> getAuthors() {
        return authors;
    }

    /**
     * The authors' names joined with ", ", or null when there is none.
     */
    public String formatAuthors() {
        // Null and empty names are skipped before joining, so names A, empty, null, B give "A, B";
        // when every name is skipped, the empty join becomes null.
        String names = authors.stream().map(Author::getName).filter(name -> name != null && !name.isEmpty()).collect(Collectors.joining(", "));
        return names.isEmpty() ? null : names;
    }

    public DisplayMethod getDisplayMethod() {
        return displayMethod;
    }

    public void setDisplayMethod(DisplayMethod displayMethod) {
        this.displayMethod = displayMethod;
    }

    public Navigation getSelectNavigation() {
        return selectNavigation;
    }

    public List<String> getDisplayFeatures() {
        return displayFeatures;
    }

    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public boolean isHidePlayer() {
        return hidePlayer;
    }

    public boolean isNewsFeed() {
        return newsFeed;
    }

    public String getPbsMmShowId() {
        return pbsMmShowId;
    }

    public String getPbsMmAssetId() {
        return pbsMmAssetId;
    }

    public String getOnDemandSource() {
        return onDemandSource;
    }

    public boolean isRBMOnDemandLastEpisode() {
        return rbmOnDemandLastEpisode;
    }
}
