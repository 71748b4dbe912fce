package com.calvalio.android.yunpu.entity;

import java.io.Serializable;

/**
 * 编辑用户资料的结果（“我的”页面只声明了该类型的字段，未读写任何成员）
 */
public class EditUserBean implements Serializable {
}
