/*
 * Response entity holding a single name; its base type is parameterized with a list of Tags.
 */
package com.velveza.dianbo.userinfo.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;
import java.util.List;

public class Tags extends BaseResponse<List<Tags>> {
    private String name;

    public String getName() {
        return name;
    }
}
