/*
 * Search result for one room, whose response payload type is a list of itself. Equality and
 * hashing rest on three fields only: type, relationId and diffuseId.
 */
package com.velveza.dianbo.mine.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;
import java.util.List;
import java.util.Objects;

public class SearchRoom extends BaseResponse<List<SearchRoom>> {
    private int type;
    private String relationId;
    private long diffuseId;
    private String title;
    private String cover;
    private String rgb;
    private String nickname;
    private int dockingNumber;
    private String highlightedMessage;
    private List<String> icons;
    private boolean multi;

    public int getType() {
        return type;
    }

    public String getRelationId() {
        return relationId;
    }

    public long getDiffuseId() {
        return diffuseId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getRgb() {
        return rgb;
    }

    public String getNickname() {
        return nickname;
    }

    public int getDockingNumber() {
        return dockingNumber;
    }

    public String getHighlightedMessage() {
        return highlightedMessage;
    }

    public List<String> getIcons() {
        return icons;
    }

    public boolean isMulti() {
        return multi;
    }

    /**
     * Two rooms with type 1, relationId "a" and diffuseId 5 are equal even if their titles or
     * covers differ, so a HashSet keeps only one of them.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null and for other classes, so both return false before the
        // cast.
        if (!(o instanceof SearchRoom)) {
            return false;
        }
        SearchRoom room = (SearchRoom) o;
        return type == room.type && diffuseId == room.diffuseId && Objects.equals(relationId, room.relationId);
    }

    /**
     * Hashes the same three fields that equals compares, so equal rooms always get equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(type, relationId, diffuseId);
    }
}
