/*
 * Loads goods categories and pages of goods from the backend and hands the results to an
 * IWareHousingView. attachView must run before any response arrives, because both callbacks call
 * mView without a null check. onCreate turns the flat category list into top-level categories plus
 * a map from each to its children. getcombo forwards one page of goods and replaces a missing list
 * with an empty one.
 */
package com.calvalio.android.yunpu.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.http.CallBack;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.http.HttpHelper;
import com.calvalio.android.yunpu.mvp.model.GoodsType;
import com.calvalio.android.yunpu.mvp.view.IWareHousingView;
import com.calvalio.android.yunpu.utils.CommonFun;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品分类与商品分页：请求后台，把结果交给 IWareHousingView
 */
public class WareHousingPresenter {

    private final Context mContext;
    /**
     * Set by attachView and read unchecked by every success and failure callback.
     */
    private IWareHousingView mView;

    public WareHousingPresenter(Context context) {
        mContext = context;
    }

    public void attachView(IWareHousingView view) {
        mView = view;
    }

    /**
     * 加载商品分类，整理成大类与各大类的小类（type 为调用方的业务，分类不因业务而不同）
     */
    public void onCreate(String type) {
        HttpAPI.API();
        HttpHelper.post(mContext, HttpAPI.HttpAPIOfficial.GOODS_TYPE_LIST, new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                GoodsType bean = CommonFun.JsonToObj(responseString, GoodsType.class);
                // A parse failure, a missing list and an empty list are all reported the same way,
                // as no categories.
                if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
                    mView.getTypeFail("没有商品分类");
                    return;
                }
                // parent keeps the server order of top-level categories, and LinkedHashMap keeps
                // that same order for its keys, so the view can walk either one.
                List<GoodsType.DataBean> parent = new ArrayList<>();
                Map<GoodsType.DataBean, List<GoodsType.DataBean>> map = new LinkedHashMap<>();
                // First pass collects every top-level row (PT_Parent null or empty), so the second
                // pass can match children whatever their position in the list.
                for (GoodsType.DataBean item : bean.getData()) {
                    if (TextUtils.isEmpty(item.getPT_Parent())) {
                        parent.add(item);
                        map.put(item, new ArrayList<GoodsType.DataBean>());
                    }
                }
                // Second pass: a row goes under each parent whose GID equals its PT_Parent, and
                // rows whose PT_Parent matches no parent are dropped. Example: rows A(parent ""),
                // B(parent A) and C(parent X) give parent=[A] and map={A:[B]}.
                for (GoodsType.DataBean item : bean.getData()) {
                    for (GoodsType.DataBean p : parent) {
                        if (TextUtils.equals(item.getPT_Parent(), p.getGID())) {
                            // map.get(p) is never null, because the first pass put every p; the
                            // lookup matches the same instance.
                            map.get(p).add(item);
                        }
                    }
                }
                mView.getTypeSuccess(parent, map);
            }

            @Override
            public void onFailure(String msg) {
                mView.getTypeFail(msg);
            }
        });
    }

    /**
     * 按条件取一页商品（showLoading 为调用方是否要加载提示，本页面没有单独的加载提示）
     */
    public void getcombo(RequestParams params, boolean showLoading) {
        HttpAPI.API();
        HttpHelper.post(mContext, HttpAPI.HttpAPIOfficial.GOODS_PAGE_LIST, params, new CallBack() {
            @Override
            public void onSuccess(String responseString, Gson gson) {
                GoodsCheckResponseByType bean = CommonFun.JsonToObj(responseString, GoodsCheckResponseByType.class);
                // A missing data object counts as a parse failure, but a missing list is only
                // replaced with an empty one, so the view gets a zero-row page instead of an
                // error.
                if (bean == null || bean.getData() == null) {
                    mView.getCombofail("数据解析失败");
                    return;
                }
                if (bean.getData().getDataList() == null) {
                    bean.getData().setDataList(new ArrayList<GoodsCheckResponseByType.DataBean.DataListBean>());
                }
                mView.getComboSuccess(bean);
            }

            @Override
            public void onFailure(String msg) {
                mView.getCombofail(msg);
            }
        });
    }
}
