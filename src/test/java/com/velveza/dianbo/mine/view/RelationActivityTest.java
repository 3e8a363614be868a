/*
 * Opens RelationActivity directly with extra TYPE 2 and waits until its list has an adapter
 * holding exactly 2 rows.
 */
package com.velveza.dianbo.mine.view;

import android.content.Intent;

import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RelationActivityTest extends FeedsTestBase {

    @Test
    public void heartsReceivedAreListed() throws Exception {
        Intent intent = new Intent(app, RelationActivity.class).putExtra("TYPE", 2);
        final RelationActivity relation = Robolectric.buildActivity(RelationActivity.class, intent).setup().get();
        await(() -> relation.listView.getAdapter() != null && relation.listView.getAdapter().getItemCount() == 2);
    }
}
