package com.velveza.dianbo.dynamic.view;

import static org.junit.Assert.assertTrue;

import com.velveza.dianbo.R;
import com.velveza.dianbo.dynamic.FeedsTestBase;

import org.junit.Test;

public class DynamicDetailActivityTest extends FeedsTestBase {

    @Test
    public void opensWithCommentsAndSendsATextComment() throws Exception {
        DynamicDetailActivity.open(from, 501, "糖糖", false);
        final DynamicDetailActivity detail = startNext(DynamicDetailActivity.class);
        // the dynamic, the counts row and the two seeded comments
        await(() -> detail.mDynamicCommentList.getAdapter().getItemCount() >= 4);
        final int before = detail.mDynamicCommentList.getAdapter().getItemCount();

        detail.mDynamicCommentInput.setText("八点见");
        detail.findViewById(R.id.fl_send).performClick();

        await(() -> get("/app/candy/comment/reply/501?lastId=0&size=10").contains("八点见"));
        await(() -> detail.mDynamicCommentList.getAdapter().getItemCount() > before);
        assertTrue(detail.mDynamicCommentInput.getText().toString().isEmpty());
    }
}
