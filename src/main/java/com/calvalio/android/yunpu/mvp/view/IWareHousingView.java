/*
 * Callbacks that WareHousingPresenter uses to hand results to a page: the category tree or a page
 * of goods. Each has a failure counterpart that receives a message string.
 */
package com.calvalio.android.yunpu.mvp.view;

import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.mvp.model.GoodsType;

import java.util.List;
import java.util.Map;

/**
 * 商品分类与商品分页的页面回调（WareHousingPresenter 调用）
 */
public interface IWareHousingView {

    /**
     * 分类：大类列表，与每个大类下的小类
     */
    void getTypeSuccess(List<GoodsType.DataBean> parent, Map<GoodsType.DataBean, List<GoodsType.DataBean>> map);

    /**
     * Receives either the server's failure message or a fixed text when no categories came back.
     */
    void getTypeFail(String result);

    /**
     * 一页商品
     */
    void getComboSuccess(GoodsCheckResponseByType entity);

    /**
     * Receives either the server's message or a fixed text when the page could not be parsed.
     */
    void getCombofail(String result);

    void getGoodsSuccess(GoodsCheckResponseByType entity);

    void getGoodsFail(String result);
}
