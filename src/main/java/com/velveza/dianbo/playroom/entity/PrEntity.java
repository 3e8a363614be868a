/*
 * Holds the mutable playback and session state of one play room: room and tent ids, the current
 * movie with its source, path, headers, position and seek values, session ids, a match token, and
 * the list of candidate sources with a selected index and retry count. Other code reads and writes
 * it through the accessors. Two setters have side effects: setMovieName also writes the static
 * PlayRoomActivity.currMovieName, and the seek setters log each new value.
 */
package com.velveza.dianbo.playroom.entity;

import com.velveza.dianbo.playroom.view.PlayRoomActivity;
import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.List;
import java.util.Map;

public class PrEntity {

    private long roomId;
    private String tentId;

    private String movieName;
    private String movieSource;

    private String moviePath;

    /**
     * The header map is stored by reference as passed in. Later changes to that map show through
     * getMoveHeader.
     */
    private Map<String,String> moveHeader;
    
    /**
     * Explicitly starts at 0, the same as the int default.
     */
    private int  moviePosition = 0;
    private long movieSeek;
    
    /**
     * Kept apart from movieSeek, and each has its own setter. Both setters log their value at
     * warning level under the same tag, which helps tie a seek to its start time in the log.
     */
    private long movieSeekInitTime;

    /**
     * Only a stored flag. Its effect on playback lies wholly with the callers.
     */
    private boolean forcePlay;

    private String groupSessionId;
    private String roomOwnerSessionId;

    private String gsIdWYY;

    private String matchToken;
    /**
     * curSourceIndex is stored as given. Nothing here checks it against the size of this list, or
     * resets it when the list is replaced, so callers must keep the two consistent.
     */
    private List<VideoEntity> curSources;

    private String cover;
    
    /**
     * A plain counter with no increment or limit in this class. Callers read it, change it, and
     * write it back with setTryCount.
     */
    private int tryCount;

    private String gsInviterId;

    private int curSourceIndex;
    
    private VideoListEntity curVideo;

    public VideoListEntity getCurVideo() {
        return curVideo;
    }

    public void setCurVideo(VideoListEntity curVideo) {
        this.curVideo = curVideo;
    }

    private int openType;

    private String sourceUrl;

    public boolean isForcePlay() {
        return forcePlay;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    /**
     * Declared after its accessors. Java allows this, since field order does not affect method
     * access.
     */
    private long channelId;
    public String getMatchToken() {
        return matchToken;
    }

    public void setMatchToken(String matchToken) {
        this.matchToken = matchToken;
    }

    public String getGsInviterId() {
        return gsInviterId;
    }

    public void setGsInviterId(String gsInviterId) {
        this.gsInviterId = gsInviterId;
    }

    public void setForcePlay(boolean forcePlay) {
        this.forcePlay = forcePlay;
    }

    public int getTryCount() {
        return tryCount;
    }

    public String getGsIdWYY() {
        return gsIdWYY;
    }

    public void setGsIdWYY(String gsIdWYY) {
        this.gsIdWYY = gsIdWYY;
    }

    public void setTryCount(int tryCount) {
        this.tryCount = tryCount;
    }

    public List<VideoEntity> getCurSources() {
        return curSources;
    }

    public void setCurSources(List<VideoEntity> curSources) {
        this.curSources = curSources;
    }

    public int getCurSourceIndex() {
        return curSourceIndex;
    }

    public void setCurSourceIndex(int curSourceIndex) {
        this.curSourceIndex = curSourceIndex;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getTentId() {
        return tentId;
    }

    public void setTentId(String tentId) {
        this.tentId = tentId;
    }

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        // Writes a static shared by the whole process before updating this instance. Every call,
        // on any PrEntity, replaces the activity-wide current movie name. Passing null clears it
        // there too.
        PlayRoomActivity.currMovieName= movieName;
        this.movieName = movieName;
    }

    public String getMovieSource() {
        return movieSource;
    }

    public void setMovieSource(String movieSource) {
        this.movieSource = movieSource;
    }

    public String getMoviePath() {
        return moviePath;
    }

    public void setMoviePath(String moviePath) {
        this.moviePath = moviePath;
    }

    public Map<String, String> getMoveHeader() {
        return moveHeader;
    }

    public void setMoveHeader(Map<String, String> moveHeader) {
        this.moveHeader = moveHeader;
    }

    public int getMoviePosition() {
        return moviePosition;
    }

    public void setMoviePosition(int moviePosition) {
        this.moviePosition = moviePosition;
    }

    public long getMovieSeek() {
        return movieSeek;
    }

    public void setMovieSeek(long movieSeek) {
        // Logs every seek value set, including repeats and zero, before storing it.
        LogUtil.w("xxxxx-seek","setMovieSeek: "+movieSeek);
        this.movieSeek = movieSeek;
    }

    public long getMovieSeekInitTime() {
        return movieSeekInitTime;
    }

    public void setMovieSeekInitTime(long movieSeekInitTime) {
        LogUtil.w("xxxxx-seek","setMovieSeekInitTime: "+movieSeekInitTime);
        this.movieSeekInitTime = movieSeekInitTime;
    }

    public String getGroupSessionId() {
        return groupSessionId;
    }

    public void setGroupSessionId(String groupSessionId) {
        this.groupSessionId = groupSessionId;
    }

    public String getRoomOwnerSessionId() {
        return roomOwnerSessionId;
    }

    public void setRoomOwnerSessionId(String roomOwnerSessionId) {
        this.roomOwnerSessionId = roomOwnerSessionId;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
