/*
 * Shows a full-screen bottom popup for choosing one variant of a multi-spec product, setting a
 * quantity and handing the choice to a subclass. The constructor shows the window, binds its views
 * and calls initData. initData drops disabled options, checks the first option of each group and
 * wires the option list, whose callback re-runs initpop on each change. initpop joins the checked
 * options into a key, finds the matching ShopEntity in goodsitem and refreshes the product panel
 * and quantity. The plus, minus and submit handlers read that quantity from tv_shop_num; submit
 * copies goodsitem into a new bean and passes it to OnShopClickEvent.
 */
package com.calvalio.android.yunpu.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.goods.consume.Interface.InterfaceBack;
import com.calvalio.android.yunpu.goods.consume.adapter.NewShopRulesAdapter;
import com.calvalio.android.yunpu.goods.consume.bean.GoodsModelBean;
import com.calvalio.android.yunpu.goods.consume.bean.ShopEntity;
import com.calvalio.android.yunpu.goods.consume.view.ShapedImageView;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsCheckResponseByType;
import com.calvalio.android.yunpu.goods.manager.bean.GoodsDataBean;
import com.calvalio.android.yunpu.ui.view.CustomToast;
import com.calvalio.android.yunpu.utils.Decima2KeeplUtil;
import com.calvalio.android.yunpu.utils.DoubleMathUtil;
import com.calvalio.android.yunpu.yslutils.LogUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.crud.DataSupport;

/**
 * Subclasses decide what a confirmed selection does by implementing OnShopClickEvent; the popup
 * only builds the bean and closes itself.
 */
public abstract class DepositeShopPopup extends PopupWindow {
    private View view_bg;
    private TextView tv_close;
    private TextView tv_shop_num;//商品数量
    private TextView tvName;//商品名
    private TextView tvCode;//商品编码
    private TextView tvPrice;//商品原价
    private TextView tvesPrice;//会员价
    private LinearLayout ll_esprice;
    private TextView tvStork;//库存
    private TextView tv_tit;//商品类型标识
    private ShapedImageView iv_image;//产品图片
    private ImageView iv_reduce,iv_add;//减号，加号
    private Button btn_submit;//提交按钮
    private RelativeLayout rl_shop_info;
    private RecyclerView recyclerView;

    private Context mCon;
    private GoodsCheckResponseByType.DataBean.DataListBean mFlagData; // 传入的商品实体
    private SweetAlertDialog mSweetAlertDialog;
    private NewShopRulesAdapter mShopRulesAdapter;
    private ShopEntity goodsitem;// 当前选中规格对应的商品实体
    /**
     * Option groups, one inner list per spec dimension; it starts as the filtered list from the
     * constructor and is replaced by each adapter callback.
     */
    private List<List<GoodsModelBean>> mManyModelList = new ArrayList<>();
    private List<ShopEntity> mShopList = new ArrayList<>();// 获取的所有的多规格数据


    public DepositeShopPopup(final Context context, View parent,
                            final List<List<GoodsModelBean>> modelList,
                             List<ShopEntity> shopList,
                             GoodsCheckResponseByType.DataBean.DataListBean flagData,
                             final boolean mIsZeroSale) {
        // The window is shown before any view is looked up, so the fields below are bound only
        // after the popup is on screen.
        this.mCon = context;
        final View view = View.inflate(context, R.layout.popup_many_shop, null);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Focus plus outside-touch lets a tap outside the content or the back key dismiss the
        // window, besides the close handlers in setListener.
        this.setOutsideTouchable(true);
        // 设置弹出窗体的View
        this.setContentView(view);
        //显示窗口
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.update();

        // mShopList must be set before initData, because initData ends in initpop, which searches
        // this list for the selected variant.
        this.mShopList = shopList;
        this.mFlagData = flagData;

        view_bg = view.findViewById(R.id.view_bg);
        tv_close = view.findViewById(R.id.tv_close);
        iv_image = view.findViewById(R.id.iv_image);
        tvName = view.findViewById(R.id.tv_item_goods_name);
        tvCode = view.findViewById(R.id.tv_item_goods_code);
        tvPrice = view.findViewById(R.id.tv_item_goods_price);
        tvesPrice = view.findViewById(R.id.tv_item_goods_esprice);
        ll_esprice = view.findViewById(R.id.ll_esprice);
        tvStork = view.findViewById(R.id.tv_item_goods_stock);
        tv_shop_num = view.findViewById(R.id.tv_shop_num);
        iv_reduce = view.findViewById(R.id.iv_reduce);
        iv_add = view.findViewById(R.id.iv_add);
        btn_submit = view.findViewById(R.id.btn_submit);
        rl_shop_info = view.findViewById(R.id.rl_shop_info);
        tv_tit = view.findViewById(R.id.tv_tit);
        recyclerView = view.findViewById(R.id.recycler_view);
        initData(context, modelList,mIsZeroSale);
    }

    /**
     * Edits the caller's nested lists in place rather than a copy, so the disabled options removed
     * here also disappear from the list the caller passed in.
     */
    private void initData(final Context context, List<List<GoodsModelBean>> modelist, boolean mIsZeroSale) {
        for (int i = 0; i < modelist.size(); i++) {
            Iterator<GoodsModelBean> goodsModelBeanIterator = modelist.get(i).iterator();
            while (goodsModelBeanIterator.hasNext()){
                GoodsModelBean bean =  goodsModelBeanIterator.next();
                if (!bean.isEnable()){
                    // The iterator's own remove is used because removing through the list while
                    // iterating it would throw ConcurrentModificationException.
                    goodsModelBeanIterator.remove();
                }
            }
            // A group left with no enabled options is removed, and i is stepped back so the group
            // that slides into index i is not skipped; for example, if groups 0 and 1 are both
            // emptied, removing 0 moves 1 to index 0, and i-- makes the loop check it.
            if (modelist.get(i).size() == 0) {
                modelist.remove(i);
                i--;
            }
        }
        // Every group left here has at least one option, so get(0) cannot fail, and each group
        // starts with its first option checked.
        for (List<GoodsModelBean> modelBeanList : modelist) {
            modelBeanList.get(0).setChecked(true);
        }
        Gson gson = new Gson();
        String random = gson.toJson(modelist);
        LogUtils.Li("获取商品多规格列表信息=======manyGoodsData======random:" + random);
        mManyModelList = modelist;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reports each change of selection through onResponse with the whole updated
        // group list, which replaces mManyModelList before initpop rebuilds the panel.
        mShopRulesAdapter = new NewShopRulesAdapter(context,
                mManyModelList, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                mManyModelList = (List<List<GoodsModelBean>>) response;//  获取规则
                initpop(context);
            }

            @Override
            public void onErrorResponse(Object msg) {

            }
        });
        recyclerView.setAdapter(mShopRulesAdapter);
        // initpop runs once here so the panel and quantity match the default selection before the
        // user touches anything.
        initpop(context);
        // Listeners are attached last, after initpop has set goodsitem and the quantity text they
        // read.
        setListener(context,mIsZeroSale);
    }

    private void setListener(final Context context, final boolean mIsZeroSale) {
        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DepositeShopPopup.this.dismiss();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DepositeShopPopup.this.dismiss();
            }
        });
        iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goodsitem is null when the checked options match no variant, and each of the
                // three handlers stops here in that case.
                if (goodsitem == null){
                    CustomToast.makeText(context, "无此规格商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                String shopNum = tv_shop_num.getText().toString();
                double shopnum = Double.parseDouble(shopNum);
                // Stock is cast to int, dropping any fraction: a stock of 2.7 counts as 2.
                int storenum = (int) goodsitem.getStock_Number();
                // When mIsZeroSale is true and stock is 0, even lowering the quantity is refused
                // with the out-of-stock toast.
                if (mIsZeroSale){
                    if (storenum == 0){
                        CustomToast.makeText(context, "当前库存不足", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Stops at 0, so the quantity never goes negative: 0.5 goes to 0.
                if (shopnum == 0) {
                    return;
                }
                shopnum = Math.max(shopnum - 1, 0);
                tv_shop_num.setText(DoubleMathUtil.converDoubleToString(shopnum));
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsitem == null){
                    CustomToast.makeText(context, "无此规格商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                String shopNum = tv_shop_num.getText().toString();
                // The quantity shown can be fractional, so it is parsed as a double; text that is
                // not a number would throw NumberFormatException.
                double shopnum = Double.parseDouble(shopNum);
                int storenum = (int) goodsitem.getStock_Number();
                // The quantity is increased before the stock check, so the check tests the new
                // value: with stock 3 and quantity 3, the new 4 is over 3 and is refused, and the
                // text stays at 3.
                shopnum ++;
                // When mIsZeroSale is false there is no stock limit and the quantity keeps rising
                // by 1.
                if (mIsZeroSale){
                    if (storenum == 0) {
                        CustomToast.makeText(context, "当前库存不足", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (shopnum > storenum) {
                        CustomToast.makeText(context, "当前库存不足", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                tv_shop_num.setText(DoubleMathUtil.converDoubleToString(shopnum));
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsitem == null){
                    CustomToast.makeText(context, "无此规格商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                String shopNum = tv_shop_num.getText().toString();
                double shopnum = Double.parseDouble(shopNum);
                // A quantity of 0, which the minus button can reach, is refused here, so submit
                // only runs with a non-null goodsitem and a non-zero quantity.
                if (shopnum == 0){
                    CustomToast.makeText(context, "购买数量不能为0", Toast.LENGTH_SHORT).show();
                    return;
                }
                submit();
            }
        });
        // The empty handler consumes taps on the product panel, so they do not fall through to
        // view_bg, whose handler would close the popup.
        rl_shop_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止点击穿透
            }
        });
    }

    private void hintDialog(String hint) {
        mSweetAlertDialog = new SweetAlertDialog(mCon, SweetAlertDialog.WARNING_TYPE);
        // The hint is shown with a "!" added, under a fixed title and confirm label.
        mSweetAlertDialog.setTitleText("提示").setContentText(hint + "!").setConfirmText("了解").show();
    }

    /**
     * Called only from the submit button after its checks, so goodsitem is never null here.
     */
    private void submit() {
        // A non-empty SPD_DueTime blocks the choice: its text is shown as a warning and nothing is
        // passed on or closed.
        if (!TextUtils.isEmpty(goodsitem.getSPD_DueTime())){
            hintDialog(goodsitem.getSPD_DueTime());
            return;
        }

        // These setters write the chosen variant into the mFlagData object given to the
        // constructor, so the caller's bean changes too, even though the callback gets a different
        // object.
        mFlagData.setGID(goodsitem.getGID());
        mFlagData.setPM_BigImg(goodsitem.getPM_BigImg());
        mFlagData.setSP_GID(goodsitem.getSP_GID());
        mFlagData.setPM_Modle(goodsitem.getPM_Modle());
        mFlagData.setPM_UnitPrice(goodsitem.getPM_UnitPrice());
        // The original price is set to the unit price and the discount to 10; setNewData does the
        // same on the new bean.
        mFlagData.setPM_OriginPrice(goodsitem.getPM_UnitPrice());
        mFlagData.setPD_Discount(10);
        // The quantity sent is whatever tv_shop_num shows, last set by initpop or the plus and
        // minus buttons.
        double shopSum = Double.parseDouble(tv_shop_num.getText().toString());
        mFlagData.setNum(shopSum);
        Gson gson = new Gson();
        String goodsDataByid = gson.toJson(goodsitem);
        LogUtils.Li("获取商品多规格列表信息=======manyGoodsData======random:" + goodsDataByid);
        GoodsCheckResponseByType.DataBean.DataListBean dataListBean = new GoodsCheckResponseByType.DataBean.DataListBean();
        // The callback gets a new bean filled by setNewData, not mFlagData, and the window closes
        // only after OnShopClickEvent returns.
        setNewData(dataListBean);
        String flagData = gson.toJson(dataListBean);
        LogUtils.Li("=======mFlagData======random:" + flagData);
        OnShopClickEvent(dataListBean, shopSum);
        DepositeShopPopup.this.dismiss();
    }

    /**
     * goodsitem is cleared first so a variant from an earlier selection does not stay chosen when
     * the new combination matches nothing.
     */
    private void initpop(Context context) {
        String gid = "no";
        goodsitem = null;
        StringBuilder datas = new StringBuilder("");
        // Checked option values are joined with "|" in group order: with Red checked in the first
        // group and M in the second, the key is "Red|M".
        for (int i = 0; i < mManyModelList.size(); i++) {
            for (int j = 0; j < mManyModelList.get(i).size(); j++) {
                if (mManyModelList.get(i).get(j).isChecked()) {
                    //选中的规格
                    datas.append(mManyModelList.get(i).get(j).getPM_Properties() + "|");
                }
            }
        }
        String tempStr = datas.toString();
        // Only the last "|" is trimmed, so the key matches the format of PM_Modle; if no option is
        // checked the key is empty.
        if (tempStr.endsWith("|")) {
            tempStr = tempStr.substring(0, tempStr.length() - 1);
        }
        // The loop does not stop at a match, so if several variants have the same PM_Modle the
        // last one wins.
        for (int i = 0; i < mShopList.size(); i++) {
            String pm_modle = mShopList.get(i).getPM_Modle();
            if (tempStr.equals(pm_modle)) {
                goodsitem = mShopList.get(i);
            }
        }

        if (goodsitem != null) {
            gid = goodsitem.getGID();
            String bigImage = goodsitem.getPM_BigImg();
            // A null image path becomes an empty string through noNullHandle, which keeps
            // obtainUrl from calling startsWith on null.
            String url = noNullHandle(bigImage).toString();
            String imgurl = obtainUrl(url);
            // An empty URL or one containing "gdefault" shows the bundled default picture instead
            // of loading through Glide.
            if (TextUtils.isEmpty(imgurl) || imgurl.contains("gdefault")) {
                iv_image.setImageResource(R.drawable.default_goods);
            } else {
                Glide.with(context).load(imgurl).into(iv_image);
            }

            tvName.setText(goodsitem.getPM_Name());
            tvCode.setVisibility(View.VISIBLE);
            tvCode.setText("编码  " + goodsitem.getPM_Code());
            // Service types 0 to 4 set the one-character tag and its background, with 3 and 4
            // sharing a tag; any other value leaves the tag as it was.
            if(goodsitem.getPM_IsService() == 0) {
                tv_tit.setText("普");
                tv_tit.setBackgroundResource(R.drawable.tc_edt_text_style);
            } else if (goodsitem.getPM_IsService() == 1){
                tv_tit.setText("服");
                tv_tit.setBackgroundResource(R.drawable.tc_edit_text_f00ee00_style);
            } else if (goodsitem.getPM_IsService() == 2){
                tv_tit.setText("礼");
                tv_tit.setBackgroundResource(R.drawable.tc_edit_text_ff0000_style);
            }else if (goodsitem.getPM_IsService() == 3){
                tv_tit.setText("套");
                tv_tit.setBackgroundResource(R.drawable.tc_edit_text_ff7f00_style);
            } else if (goodsitem.getPM_IsService() == 4){
                tv_tit.setText("套");
                tv_tit.setBackgroundResource(R.drawable.tc_edit_text_ff7f00_style);
            }
            // The unit price is turned into a string and shown with two decimals, for example 12.5
            // as "12.50".
            tvPrice.setText(twoNum(goodsitem.getPM_UnitPrice()+""));
            if (goodsitem.getPM_Metering() != null) {
                // The unit of measure follows the stock number when present; otherwise only the
                // number is shown.
                tvStork.setText(Decima2KeeplUtil.convertDoubleToString(goodsitem.getStock_Number()) + goodsitem.getPM_Metering());
            } else {
                tvStork.setText(Decima2KeeplUtil.convertDoubleToString(goodsitem.getStock_Number()) + "");
            }
        } else {
            iv_image.setImageResource(R.mipmap.messge_nourl);
            tvName.setText("无此规格商品");
            tvCode.setVisibility(View.GONE);
            tvPrice.setText("0.00");
            tvStork.setText("0");
        }
        // When nothing matched, the lookup runs with "no" as the gid.
        // A quantity saved locally for this gid takes priority over the default of 1.
        List<GoodsDataBean> goodsData = DataSupport.where("gid==?", gid).find(GoodsDataBean.class);
        if (goodsData != null && !goodsData.isEmpty()) {
            GoodsDataBean dataBean = goodsData.get(0);
            // The saved quantity is formatted by Decima2KeeplUtil before it is shown.
            tv_shop_num.setText(Decima2KeeplUtil.convertDoubleToString(dataBean.getNum() + ""));
        }else{
            tv_shop_num.setText("1"); // 设置默认显示为：1
        }
    }

    /**
     * Null, empty, "0" and "0.0" all become "0", so those return "0.00"; any other text must parse
     * as a double, and "7" gives "7.00".
     */
    public static  String twoNum(String a) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        if (a == null || a.equals("0") || a.equals("0.0") || a.equals("")) {
            a = "0";
        }
        double value = Double.parseDouble(a);
        return decimalFormat.format(value);
    }

    /**
     * The type checks run only on a null reference, where instanceof is always false, so null
     * always returns an empty string and any other value comes back unchanged.
     */
    public Object noNullHandle(Object ob) {
        if (ob == null) {
            if (ob instanceof Integer) {
                return 0;
            } else if (ob instanceof String) {
                return "";
            } else if (ob instanceof Double) {
                return 0.00;
            } else if (ob instanceof Boolean) {
                return false;
            } else {
                return "";
            }
        } else {
            return ob;
        }
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public String multiply(String v1, String v2) {
        // Whitespace is stripped from both operands before parsing: "1.5" times " 2 " gives "3.0";
        // a null or blank operand becomes an empty string, and BigDecimal rejects it with
        // NumberFormatException.
        BigDecimal b1 = new BigDecimal(replaceBlank(v1));
        BigDecimal b2 = new BigDecimal(replaceBlank(v2));
        return b1.multiply(b2).toString();
    }

    public String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The pattern matches runs of whitespace, tabs and line breaks, so replaceAll removes
            // every whitespace character; null input returns an empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public String obtainUrl(String url) { // 判断图片地址
        String base_url = url;
        // A path that starts with "/" is treated as relative to MyApplication.BASE_URL; any other
        // string is returned unchanged, and a null url would throw.
        if (url.startsWith("/")) {
            base_url = MyApplication.BASE_URL + url;
        }
        return base_url;
    }
    /**
     * Fields specific to the chosen variant, such as price, stock, code, images and model, come
     * from goodsitem, while shared catalog fields, such as the field id and value, remarks,
     * creator and group count, come from mFlagData; goodsitem must be non-null.
     */
    private void setNewData(GoodsCheckResponseByType.DataBean.DataListBean dataListBean1) {
        dataListBean1.setFildsId(mFlagData.getFildsId());
        dataListBean1.setFildsValue(mFlagData.getFildsValue());
        dataListBean1.setSM_Name(mFlagData.getSM_Name());
        dataListBean1.setStock_Number(goodsitem.getStock_Number());
        dataListBean1.setPM_PurchasePrice(goodsitem.getPM_PurchasePrice());
        dataListBean1.setPM_MemPrice(goodsitem.getPM_MemPrice());
        dataListBean1.setPM_IsDiscount(goodsitem.getPM_IsDiscount());
        dataListBean1.setPM_IsPoint(goodsitem.getPM_IsPoint());
        dataListBean1.setPM_IsService(goodsitem.getPM_IsService());
        dataListBean1.setPM_IsServiceName(mFlagData.getPM_IsServiceName());
        dataListBean1.setGID(goodsitem.getGID());
        dataListBean1.setPT_ID(goodsitem.getPT_ID());
        dataListBean1.setPM_Code(goodsitem.getPM_Code());
        dataListBean1.setPM_Name(goodsitem.getPM_Name());
        dataListBean1.setPM_SimpleCode(goodsitem.getPM_SimpleCode());
        dataListBean1.setPM_Metering(goodsitem.getPM_Metering());
        dataListBean1.setPM_UnitPrice(goodsitem.getPM_UnitPrice());
        dataListBean1.setPM_OriginPrice(goodsitem.getPM_UnitPrice());
        dataListBean1.setPM_UpdateTime(mFlagData.getPM_UpdateTime());
        dataListBean1.setPM_Remark(mFlagData.getPM_Remark());
        dataListBean1.setPM_Creator(mFlagData.getPM_Creator());
        dataListBean1.setPM_BigImg(goodsitem.getPM_BigImg());
        dataListBean1.setPM_SmallImg(goodsitem.getPM_SmallImg());
        dataListBean1.setPM_Detail(mFlagData.getPM_Detail());
        dataListBean1.setPM_Description(goodsitem.getPM_Description());
        dataListBean1.setPM_Modle(goodsitem.getPM_Modle());
        dataListBean1.setPM_Brand(goodsitem.getPM_Brand());
        dataListBean1.setCY_GID(mFlagData.getCY_GID());
        dataListBean1.setPM_SynType(mFlagData.getPM_SynType());
        dataListBean1.setPM_SpecialOfferMoney(goodsitem.getPM_SpecialOfferMoney());
        dataListBean1.setPM_SpecialOfferValue(goodsitem.getPM_SpecialOfferValue());
        // 商品打折率
        dataListBean1.setPM_MinDisCountValue(goodsitem.getPM_MinDisCountValue());
        // The discount is fixed at 10 here, as in submit, whatever goodsitem holds.
        dataListBean1.setPD_Discount(10);
        dataListBean1.setPM_FixedIntegralValue(goodsitem.getPM_FixedIntegralValue());
        // 库存警报
        dataListBean1.setPM_StockPoliceValue(mFlagData.getPM_StockPoliceValue());
        // 是否删除
        dataListBean1.setPM_DeleteSign(mFlagData.getPM_DeleteSign());
        dataListBean1.setPT_Name(goodsitem.getPT_Name());
        dataListBean1.setSM_ID(goodsitem.getSM_ID());
        dataListBean1.setPM_Repertory(goodsitem.getPM_Repertory());
        dataListBean1.setSP_GID(goodsitem.getSP_GID());
        dataListBean1.setSP_Message(mFlagData.getSP_Message());
        dataListBean1.setPercent(mFlagData.getPercent());
        dataListBean1.setEachMoney(mFlagData.getEachMoney());
        dataListBean1.setZHMoney(mFlagData.getZHMoney());
        dataListBean1.setEmployeeValue(mFlagData.getEmployeeValue());
        dataListBean1.setNow_Stock(mFlagData.getNow_Stock());
        dataListBean1.setPM_GroupGID(goodsitem.getPM_GroupGID());
        dataListBean1.setGroupCount(mFlagData.getGroupCount());
        dataListBean1.setPM_ActiveType(goodsitem.getPM_ActiveType());
        dataListBean1.setPM_ActiveDate(goodsitem.getPM_ActiveDate());
        dataListBean1.setPM_ActiveTime(goodsitem.getPM_ActiveTime());
    }

    /**
     * 提交所选规格商品
     * @param flagData 选中规格的商品
     * @param shopSum 购买数量
     */
    protected abstract void OnShopClickEvent(GoodsCheckResponseByType.DataBean.DataListBean flagData, double shopSum);
}
