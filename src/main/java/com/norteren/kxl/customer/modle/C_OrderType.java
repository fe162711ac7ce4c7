/*
 * Pairs an id with a display label for an order type and supplies a fixed list of four labels. The
 * list is built in memory and nothing is fetched or stored.
 */
package com.norteren.kxl.customer.modle;

import java.util.ArrayList;
import java.util.List;

public class C_OrderType {
    private int id;      //编号
    private String orderType;         //订单类型
    public  C_OrderType(int id,String orderType)
    {
        this.id=id;
        this.orderType=orderType;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
    /**
     * Builds a new list on every call. Every entry carries id 1, so ids do not tell entries apart;
     * only the list position and the label do.
     */
    public static List<C_OrderType> getList(){
        List<C_OrderType> list=new ArrayList<C_OrderType>();
        list.add(new C_OrderType(1,"已收货"));
        list.add(new C_OrderType(1,"未收货"));
        list.add(new C_OrderType(1,"已审核"));
        list.add(new C_OrderType(1,"未审核"));
        return list;
    }
}
