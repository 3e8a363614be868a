/*
 * Groups four placeholder rows for a recycler list, each a nested ITypeAdapter with no data of its
 * own. Instead of consulting the type factory, each returns a layout resource id directly as its
 * view type. Each also returns its own data-type constant, so code can recognise placeholder rows
 * by getDataType.
 */
package com.velveza.dianbo.home.entity;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeAdapter;
import com.velveza.dianbo.base.adapter.recyclerview.ITypeFactory;

public class NetStatusEntity {

    /**
     * These four values differ from the 0 that BannerEntity and PrListPosterEntity return, so a
     * placeholder never shares a data type with those items.
     */
    public static final int data_type_net_empty = 521142288;//首页无数据
    public static final int data_type_net_fai = 521142289;//请求失败
    public static final int data_type_net_loading = 521142290;//首页正在加载中
    public static final int data_type_net_noaction = 521142291;//其它未知
    public static class Empty implements ITypeAdapter {
        @Override
        public int getViewType(ITypeFactory typeFactory) {
            return R.layout.item_default_network_empty;
        }
        @Override
        public int getDataType() {
            return data_type_net_empty;
        }
    }

    public static class Failed implements ITypeAdapter {
        @Override
        public int getViewType(ITypeFactory typeFactory) {
            return R.layout.item_default_network_error;
        }

        @Override
        public int getDataType() {
            return data_type_net_fai;
        }
    }

    public static class Loading implements ITypeAdapter {
        @Override
        public int getViewType(ITypeFactory typeFactory) {
            return R.layout.item_default_network_loading;
        }

        @Override
        public int getDataType() {
            return data_type_net_loading;
        }
    }

    /**
     * The only placeholder whose layout the caller chooses; the id passed in is returned unchanged
     * as the view type.
     */
    public static class NoActionView implements ITypeAdapter {

        private int layoutId;

        public NoActionView(int layoutId) {
            this.layoutId = layoutId;
        }

        @Override
        public int getViewType(ITypeFactory typeFactory) {
            return layoutId;
        }

        @Override
        public int getDataType() {
            return data_type_net_noaction;
        }
    }
}
