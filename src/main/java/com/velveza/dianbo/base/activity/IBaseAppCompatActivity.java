package com.velveza.dianbo.base.activity;

import android.os.Bundle;

/**
 * 基础Activity
 */
public interface IBaseAppCompatActivity {


    /**
     * 获取activity 布局的layoutId
     *
     * @return layoutId
     */
    int getContentViewLayoutID();

    /**
     * 初始化
     */
    void init(Bundle savedInstanceState);

    /**
     * 获取bundle的数据
     */
    void getBundleExtras(Bundle extras);
}
