package com.velveza.dianbo.rope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;

public class RopeActivityTest extends FeedsTestBase {

    @Test
    public void circleShowsItsHeaderJoinsAndLeaves() throws Exception {
        RopeActivity.openRope(from, 2);
        final RopeActivity rope = startNext(RopeActivity.class);
        await(() -> "追剧小分队".equals(rope.mRopeTitle.getText().toString()));
        assertEquals("2剧友", rope.mMemberCountTxt.getText().toString());
        assertEquals(2, rope.mRopePager.getAdapter().getCount());
        assertEquals("加入", rope.mJoinRopeBtn.getText().toString());

        rope.mJoinRopeBtn.performClick();
        await(() -> "已加入".equals(rope.mJoinRopeBtn.getText().toString()));
        assertTrue(get("/app/candy/rope/2").contains("\"join\":true"));

        rope.mJoinRopeBtn.performClick();
        await(() -> "加入".equals(rope.mJoinRopeBtn.getText().toString()));
        assertTrue(get("/app/candy/rope/2").contains("\"join\":false"));
    }

    @Test
    public void membersOpenFromTheCircleWithTheOwnerFirst() throws Exception {
        RopeActivity.openRope(from, 1);
        final RopeActivity rope = startNext(RopeActivity.class);
        await(() -> rope.mRopeTitle.getText().length() > 0);
        rope.findViewById(R.id.member_count_txt).performClick();
        final RopeMembersActivity members = startNext(RopeMembersActivity.class);
        await(() -> members.list.size() == 3);
        assertTrue(members.list.get(0).isOwner());
        assertEquals(3, members.list.get(0).getUserId());
    }

    @Test
    public void findCirclesListsThemAndJoins() throws Exception {
        FindRopeActivity.open(from);
        final FindRopeActivity find = startNext(FindRopeActivity.class);
        await(() -> find.findRopeList.size() == 2);
        assertTrue(find.findRopeList.get(0).isJoin());
    }
}
