/*
 * Static helpers for member screens. They copy one member bean type into another and pick a
 * member's card number. They check whether a member may be used (expiry first, then lock and loss
 * state) and load images through Glide. They also clean strings, make short random codes and turn
 * device type codes into labels. The methods share no state; only isCheckVipStatus calls another
 * helper here (isOverTime), which may show its own dialog before returning.
 */
package com.calvalio.android.yunpu.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.member.manager.bean.AllMemberListBean;
import com.calvalio.android.yunpu.ui.bean.MemberInfoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class CommonUtils {

    //会员信息转换
    public static AllMemberListBean.DataBean.DataListBean convertVipInfo(com.calvalio.android.yunpu.member.manager.bean.MemberInfoBean.DataBean dataBean) {
        // A new bean is always returned, never null, so callers can use the result without a null
        // check.
        AllMemberListBean.DataBean.DataListBean bean = new AllMemberListBean.DataBean.DataListBean();
        if (dataBean != null) {
            bean.setGID(dataBean.getGID());
            bean.setVIP_RegSource(dataBean.getVIP_RegSource());
            bean.setEM_Name(dataBean.getEM_Name());
            bean.setVIP_HeadImg(dataBean.getVIP_HeadImg());
            bean.setVCH_Card(dataBean.getVCH_Card());
            bean.setVIP_Name(dataBean.getVIP_Name());
            bean.setVIP_Sex(dataBean.getVIP_Sex());
            bean.setVCH_CreateTime(dataBean.getVCH_CreateTime());
            bean.setVIP_Birthday(dataBean.getVIP_Birthday());
            bean.setVIP_CellPhone(dataBean.getVIP_CellPhone());
            bean.setVIP_ICCard(dataBean.getVIP_ICCard());
            bean.setVIP_Email(dataBean.getVIP_Email());
            bean.setVIP_Remark(dataBean.getVIP_Remark());
            bean.setVIP_IsForver(dataBean.getVIP_IsForver());
            bean.setVIP_Overdue(dataBean.getVIP_Overdue());
            bean.setVIP_State(dataBean.getVIP_State());
            bean.setVIP_FaceNumber(dataBean.getVIP_FaceNumber());
            bean.setVIP_Label(dataBean.getVIP_Label());
            bean.setVG_GID(dataBean.getVG_GID());
            bean.setEM_ID(dataBean.getEM_ID());
            bean.setVIP_Referee(dataBean.getVIP_Referee());
            bean.setVIP_Addr(dataBean.getVIP_Addr());
            bean.setVIP_FixedPhone(dataBean.getVIP_FixedPhone());
            bean.setVIP_Creator(dataBean.getVIP_Creator());
            bean.setSM_Name(dataBean.getSM_Name());
            bean.setVCH_Fee(dataBean.getVCH_Fee());
            bean.setVIP_OpenID(dataBean.getVIP_OpenID());
            bean.setVG_Name(dataBean.getVG_Name());
            bean.setVG_IsAccount(dataBean.getVG_IsAccount());
            bean.setMA_HowMany(dataBean.getMA_HowMany());
            bean.setVG_IsIntegral(dataBean.getVG_IsIntegral());
            bean.setVG_IsDiscount(dataBean.getVG_IsDiscount());
            bean.setVG_IsCount(dataBean.getVG_IsCount());
            bean.setVG_IsTime(dataBean.getVG_IsTime());
            bean.setDS_Value(dataBean.getDS_Value());
            bean.setVS_Value(dataBean.getVS_Value());
            bean.setRS_Value(dataBean.getRS_Value());
            bean.setVGInfo(dataBean.getVGInfo());
            bean.setCustomeFieldList(dataBean.getCustomeFieldList());
            bean.setMA_AvailableBalance(dataBean.getMA_AvailableBalance());
            bean.setMA_AggregateAmount(dataBean.getMA_AggregateAmount());
            bean.setMA_AvailableIntegral(dataBean.getMA_AvailableIntegral());
            bean.setMIA_SurplusTimes(dataBean.getMIA_SurplusTimes());
            bean.setMIA_OverTime(dataBean.getMIA_OverTime());
            bean.setMCA_HowManyDetail(dataBean.getMCA_HowManyDetail());
            bean.setMCA_HowMany(dataBean.getMCA_HowMany());
            bean.setMCA_TotalCharge(dataBean.getMCA_TotalCharge());
            bean.setCouponsList(dataBean.getCouponsList());
            bean.setVG_OilIntegral(dataBean.getVG_OilIntegral());
            bean.setVG_OilIntegralUnit(dataBean.getVG_OilIntegralUnit());
            bean.setVIP_NumberPlate(dataBean.getVIP_NumberPlate());
            bean.setVIP_StopStartTime(dataBean.getVIP_StopStartTime());
            bean.setVIP_StopEndTime(dataBean.getVIP_StopEndTime());
            bean.setVIP_OverStt(dataBean.getVIP_OverStt());
            bean.setVIP_IsLunarCalendar(dataBean.getVIP_IsLunarCalendar());
            bean.setVIP_Card(dataBean.getVIP_Card());
            bean.setMA_AggregateStoredValue(dataBean.getMA_AggregateStoredValue());
            bean.setMA_List(dataBean.getMA_List());

        } else {
            // With null input, only the two card fields are set, so card display shows "00000" and
            // every other field keeps its default.
            bean.setVCH_Card("00000");
            bean.setVIP_Card("00000");
        }

        return bean;
    }

    //获取会员卡号
    public static String getVipCard(com.calvalio.android.yunpu.member.manager.bean.MemberInfoBean.DataBean dataBean) {
        if (dataBean != null) {
            // The VIP_Card value wins when it is not empty; otherwise the VCH_Card value is
            // returned as it is.
            return TextUtils.isEmpty(dataBean.getVIP_Card()) ? dataBean.getVCH_Card() : dataBean.getVIP_Card();
        } else {
            return "";
        }

    }

    //获取会员卡号
    public static String getVipCard(AllMemberListBean.DataBean.DataListBean dataBean) {
        // Same card choice as the overload above, for the list bean type; null input gives an
        // empty string.
        if (dataBean != null) {
            return TextUtils.isEmpty(dataBean.getVIP_Card()) ? dataBean.getVCH_Card() : dataBean.getVIP_Card();
        } else {
            return "";
        }

    }

    //会员到期判断
    public static boolean isCheckVipStatus(MemberInfoBean.DataListBean dataList) {
        //到期校验
        if (!TextUtils.isEmpty(dataList.getVIP_Overdue()) && dataList.getVIP_IsForver() == 0) {
            // dataList must not be null. When an expiry date is set and VIP_IsForver is 0, expiry
            // is checked first; isOverTime shows its own dialog.
            if (!isOverTime(dataList.getVIP_Overdue(), MyApplication.getInstance())) {
                // Expired members stop here, so the lock and loss checks run only for members that
                // are still valid.
                return false;
            }
        }
        //锁定校验
        if (dataList.getVIP_State() == 1) {
            // State 1 is locked, 2 is lost, any other state passes.
            ToastUtils.showShort("该会员卡已锁定!");
            return false;
        }
        //挂失校验
        else if (dataList.getVIP_State() == 2) {
            ToastUtils.showShort("该会员卡已挂失!");
            return false;
        }
        return true;
    }

    //判断会员是否过期
    public static boolean isOverTime(String vipTiem, Context activity) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Both sides are parsed with the same pattern, so "now" is cut to whole seconds; an
            // expiry in the current second gives 0 and counts as not expired. A null vipTiem
            // becomes the text "null" and fails to parse.
            long l = format.parse("" + vipTiem).getTime() - format.parse(format.format(System.currentTimeMillis())).getTime();
            // Only a strictly negative difference, meaning an expiry in the past, is treated as
            // expired and shown in a warning dialog.
            if (l < 0) {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("提示")
                        .setContentText("该会员已过期！")
                        .setConfirmText("了解")
                        .show();
                return false;
            } else {
                return true;
            }
        } catch (ParseException e) {
            // A string that does not fit "yyyy-MM-dd HH:mm:ss" reaches the final return, so a
            // badly formed date counts as not expired.
            e.printStackTrace();
        }


        return true;
    }

    //加载图片
    public static void setDefaultImage(Context context, ImageView imageView, String url) {

        // An empty url or one containing "gdefault" shows the local default_goods drawable and
        // skips Glide.
        if (!TextUtils.isEmpty(url) && !url.contains("gdefault")) {
            // Any url containing "http" anywhere is loaded exactly as given.
            if (url.contains("http") || url.contains("https")) {
                Glide.with(context)
                        .load(url)
                        .into(imageView);
            } else {
                if (url.contains("../")) {
                    // Keeps the part after the last "../": "../../img/a.png" and "../img/a.png"
                    // both give "img/a.png".
                    url = url.substring(url.lastIndexOf("../") + 3);
                }
                // Relative paths are joined to MAIN_DOMAIN with one slash, e.g. "img/a.png"
                // becomes MAIN_DOMAIN + "/img/a.png".
                Glide.with(context)
                        .load(HttpAPI.API().MAIN_DOMAIN + "/" + url)
                        .into(imageView);
            }
        } else {
            imageView.setImageResource(R.drawable.default_goods);
        }
    }

    //过滤空串
    public static String convertNullString(String s) {
        // Turns null into "" so it can be shown or joined safely; any other string, "" included,
        // comes back unchanged.
        return TextUtils.isEmpty(s) ? "" : s;
    }

    /**
     * Builds a 6-character code of digits only. It joins the millisecond time with a rounded 0–100
     * random number into a string of about 14 to 16 digits, then picks 6 positions at random with
     * replacement, so digits can repeat.
     */
    public static String createProCode() {
        long timeStamp = new Date().getTime();
        long round = Math.round(Math.random() * 100);
        String data = timeStamp + "" + round;
        StringBuilder builder = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 6; i++) {
            builder.append(data.charAt(random.nextInt(data.length())));
        }
        return builder.toString();
    }

    /**
     * Maps the listed device type codes to display labels; any other code, such as 4 or 6, gives
     * an empty string.
     */
    public static String getDeviceName(int deviceType) {
        String deviceName = "";
        switch (deviceType) {
            case 1:
                deviceName = "其他";
                break;
            case 2:
                deviceName = "安卓APP";
                break;
            case 3:
                deviceName = "客户端";
                break;
            case 5:
                deviceName = "Android收银";
                break;
            case 14:
                deviceName = "Windows收银";
                break;
            case 7:
                deviceName = "苹果APP";
                break;
            case 18:
                deviceName = "自助";
                break;
            case 8:
                deviceName = "微信公众号";
                break;
        }
        return deviceName;
    }
}
