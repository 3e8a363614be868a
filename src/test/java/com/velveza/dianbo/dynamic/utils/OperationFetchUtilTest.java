/*
 * Fills OperationFetchUtil's parallel lists with two banners at slots 3 and 7, removes the first,
 * and rebuilds the slot map. The remaining banner must stay at slot 7 rather than move up into the
 * freed slot.
 */
package com.velveza.dianbo.dynamic.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.velveza.dianbo.dynamic.FeedsTestBase;
import com.velveza.dianbo.dynamic.entity.DynamicOperation;

import org.junit.Test;

public class OperationFetchUtilTest extends FeedsTestBase {

    @Test
    public void closingABannerKeepsTheLaterOnesInTheirSlots() {
        DynamicOperation a = new Gson().fromJson("{\"id\":\"a\",\"sequence\":3}", DynamicOperation.class);
        DynamicOperation b = new Gson().fromJson("{\"id\":\"b\",\"sequence\":7}", DynamicOperation.class);
        // sOperations and sPositions are paired by index, so both are cleared and filled in the
        // same order. Banners left over from earlier tests would shift the pairs.
        OperationFetchUtil.sOperations.clear();
        OperationFetchUtil.sPositions.clear();
        OperationFetchUtil.sOperations.add(a);
        OperationFetchUtil.sPositions.add(3);
        OperationFetchUtil.sOperations.add(b);
        OperationFetchUtil.sPositions.add(7);

        OperationFetchUtil.deleteOperation(a);
        OperationFetchUtil.resetOperation();

        // After the reset, b is keyed by its own slot 7, and slot 3 is empty.
        assertEquals(b, OperationFetchUtil.sOperationPosition.get(7));
        assertNull(OperationFetchUtil.sOperationPosition.get(3));
    }
}
