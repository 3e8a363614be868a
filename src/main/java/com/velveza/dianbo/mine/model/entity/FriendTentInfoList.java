/*
 * Response whose payload type is the class itself, exposing a list of FriendTentInfo entries
 * through a getter, with no setter.
 */
package com.velveza.dianbo.mine.model.entity;

import com.velveza.dianbo.network.entity.BaseResponse;
import java.util.List;

public class FriendTentInfoList extends BaseResponse<FriendTentInfoList> {
    private List<FriendTentInfo> friendTentInfoList;

    public List<FriendTentInfo> getFriendTentInfoList() {
        return friendTentInfoList;
    }
}
