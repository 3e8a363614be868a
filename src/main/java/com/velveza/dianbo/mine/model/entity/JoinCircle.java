/*
 * Response whose payload type is itself, carrying a list of JoinRope entries.
 */
package com.velveza.dianbo.mine.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;
import java.util.List;

public class JoinCircle extends BaseResponse<JoinCircle> {
    private List<JoinRope> ropeListResults;

    public List<JoinRope> getRopeListResults() {
        return ropeListResults;
    }

    /**
     * One circle entry with an id, a name and an icon; it has getters only, and nothing here sets
     * the fields.
     */
    public static class JoinRope {
        private int id;
        private String name;
        private String icon;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
