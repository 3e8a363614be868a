/*
 * Hosts the hall tab for user 5 and waits until its hallList holds exactly one hall.
 */
package com.velveza.dianbo.mine.view.mine;

import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;

public class PlayHallFragmentTest extends FeedsTestBase {

    @Test
    public void userHallsAreListed() throws Exception {
        final PlayHallFragment halls = host(PlayHallFragment.buildPlayHallFragment(5));
        await(() -> halls.hallList.size() == 1);
    }
}
