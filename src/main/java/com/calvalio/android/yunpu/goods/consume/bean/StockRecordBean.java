/*
 * Carries one stock record row as five plain fields with getters and setters and no logic. Unlike
 * the other beans here, it does not implement Serializable, so it cannot be put into an Intent
 * extra as a Serializable. Money is a double that defaults to 0.
 */
package com.calvalio.android.yunpu.goods.consume.bean;

/**
 * 一条出入库记录（记录列表显示的字段）
 */
public class StockRecordBean {

    private String Order;
    private String CreateTime;
    private String TypeName;
    private double Money;
    private String Operator;

    public String getOrder() {
        return Order;
    }

    public void setOrder(String order) {
        Order = order;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double money) {
        Money = money;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }
}
