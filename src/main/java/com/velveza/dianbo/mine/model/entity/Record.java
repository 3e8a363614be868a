/*
 * Response carrying a list of Dynamic items plus a total; the total is a separate long and nothing
 * here ties it to the list size.
 */
package com.velveza.dianbo.mine.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.dynamic.entity.Dynamic;
import java.util.List;

public class Record extends BaseResponse<Record> {
    private List<Dynamic> circleLists;
    private long total;

    public List<Dynamic> getCircleLists() {
        return circleLists;
    }

    public long getTotal() {
        return total;
    }
}
