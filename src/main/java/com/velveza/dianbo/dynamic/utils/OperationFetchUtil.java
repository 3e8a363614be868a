/*
 * Caches operation items fetched from the server, refreshes them every ten minutes and lets one
 * item be removed. The state lives in three shared structures: sOperations and sPositions are
 * parallel lists where index i holds an item and its sequence, and sOperationPosition maps each
 * sequence to its item. A fetch rebuilds all three from the reply. deleteOperation removes the
 * item from the lists, nulls its map entry, tells the server and posts an event. resetOperation
 * rebuilds the map from the two lists.
 */
package com.velveza.dianbo.dynamic.utils;

import android.os.Handler;

import com.velveza.dianbo.config.ApiHelper;
import com.velveza.dianbo.dynamic.entity.DynamicOperation;
import com.velveza.dianbo.dynamic.entity.wrap.WrapDynamicOperation;
import com.velveza.dianbo.network.BaseHttpCallback;
import com.velveza.dianbo.network.entity.BaseResponse;
import com.velveza.dianbo.tools.eventbus.EventCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 运营数据拉取的工具类
 */

public class OperationFetchUtil {

    /**
     * After deleteOperation, containsKey stays true for the deleted item's sequence while get
     * returns null.
     */
    public static final HashMap<Integer,DynamicOperation> sOperationPosition = new HashMap<>();//位置和位置资源的对应关系

    public static final List<Integer> sPositions = new ArrayList<>();

    public static final List<DynamicOperation> sOperations = new ArrayList<>();

    private static Object tag = new Object();

    /**
     * Created without a looper argument, so it posts to the looper of the thread that first loads
     * this class.
     */
    private static Handler fetchHandler = new Handler();

    /**
     * 拉取运营数据
     */
    public static void fetchOperation(){
        ApiHelper.getInstance().getDynamicOperation(tag,  new BaseHttpCallback<WrapDynamicOperation>(WrapDynamicOperation.class) {
            @Override
            public void onSuc(int httpCode, int code, WrapDynamicOperation data) {
                if(data != null && data.getData() != null){
                    // The three structures are cleared together only when the reply has data, so a
                    // failed fetch keeps the last list.
                    sOperations.clear();
                    sPositions.clear();
                    sOperationPosition.clear();

                    sOperations.addAll(data.getData());
                    for(DynamicOperation operation : sOperations){
                        sPositions.add(operation.getSequence());
                        // Two items with the same sequence both go into the lists, but the map
                        // keeps only the later one.
                        sOperationPosition.put(operation.getSequence(), operation);
                    }
                }
            }

            @Override
            public void onFai(int httpCode, int code, String message) {

            }

            @Override
            public void onError(int httpCode) {

            }

            @Override
            public void onFinish() {
                // Runs after each request finishes; 10 * 60 * 1000 ms means ten minutes until the
                // next fetch.
                fetchHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchOperation();
                    }
                }, 10 * 60 * 1000);
            }
        });
    }

    /**
     * 销毁资源
     */
    public static void destroy(){
        ApiHelper.getInstance().cancel(tag);
        if(fetchHandler != null){
            fetchHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 删除一条运营
     * @param operation 要删除的运营数据
     */
    public static void deleteOperation(DynamicOperation operation){
        if(operation != null){
            int index = sOperations.indexOf(operation);
            if (index >= 0) {
                // Removing the same index from both lists keeps them aligned.
                sOperations.remove(index);
                sPositions.remove(index);
            }

            int deletePosition = -1;
            Set<Map.Entry<Integer, DynamicOperation>> entries = sOperationPosition.entrySet();
            for (Iterator<Map.Entry<Integer, DynamicOperation>> iterator = entries.iterator(); iterator.hasNext(); ) {
                Map.Entry<Integer, DynamicOperation> next = iterator.next();
                if (next.getKey() == null) {
                    continue;
                }

                DynamicOperation value = next.getValue();
                if (value != null && value.equals(operation)) {
                    deletePosition = next.getKey();
                    break;
                }
            }

            // The entry is set to null rather than removed, so the key remains: deleting the item
            // at sequence 3 leaves 3 mapped to null. A key below zero is never nulled.
            if (deletePosition >= 0) {
                sOperationPosition.put(deletePosition, null);
            }
            //告知服务器删除
            ApiHelper.getInstance().deleteDynamicOperation(tag, operation.getId(), new BaseHttpCallback<BaseResponse>(BaseResponse.class) {
                @Override
                public void onSuc(int httpCode, int code, BaseResponse data) {

                }

                @Override
                public void onFai(int httpCode, int code, String message) {

                }

                @Override
                public void onError(int httpCode) {

                }
            });
            // Posted straight away, without waiting for the server reply.
            EventCenter.postEvent("dynamic_operation_delete",operation);
        }
    }

    /**
     * 展示被删除的运营数据
     */
    public static void resetOperation(){
        sOperationPosition.clear();
        if(sOperations.size() > 0 && sPositions.size() > 0){
            for(int i = 0; i < sOperations.size(); i++){
                // Stops at the shorter of the two lists, so a length mismatch cannot index past
                // sPositions.
                if(sPositions.size() <= i){
                    break;
                }

                sOperationPosition.put(sPositions.get(i),sOperations.get(i));
            }
        }
    }
}
