package com.velveza.dianbo.mine.view.mine;

import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;

public class RecordFragmentTest extends FeedsTestBase {

    @Test
    public void userDynamicsAreListed() throws Exception {
        final RecordFragment record = host(RecordFragment.buildRecordFragment(3));
        await(() -> record.recyclerView.getAdapter() != null && record.recyclerView.getAdapter().getItemCount() > 0);
    }
}
