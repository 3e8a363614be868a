/*
 * Read-only outer link record: name, url, source and pattern, plus a cover, a font color and an
 * rgb string. Extending BaseResponse over a list of itself lets one response carry several links.
 */
package com.velveza.dianbo.playroom.entity;

import com.velveza.dianbo.network.entity.BaseResponse;
import java.util.List;

public class OuterLinksInfo extends BaseResponse<List<OuterLinksInfo>> {
    private String cover;
    private String fontColor;
    private String name;
    private String pattern;
    private String rgb;
    private String source;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getName() {
        return name;
    }

    public String getPattern() {
        return pattern;
    }

    public String getRgb() {
        return rgb;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }
}
