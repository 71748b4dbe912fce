/*
 * Interface with two callbacks: one receives a member's data bean, the other a list of employee
 * entries from a report message bean.
 */
package com.calvalio.android.yunpu.inter;

import com.calvalio.android.yunpu.login.jsonbean.ReportMessageBean;
import com.calvalio.android.yunpu.member.manager.bean.MemberInfoBean;

import java.util.List;

public interface HandlerDepositeCallBack {

	void updateMemberInfo(MemberInfoBean.DataBean memberInfo);

	void handlerGoodsStaff(List<ReportMessageBean.DataBean.EmplistBean> emplistBeans);

}
