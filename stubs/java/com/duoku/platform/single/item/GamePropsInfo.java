// Stand-in for Baidu's game platform SDK: the item that the pay centre sells.
package com.duoku.platform.single.item;

public class GamePropsInfo {
    private final String id;
    private final String price;
    private final String name;
    private String thirdPay = "";

    public GamePropsInfo(String id, String price, String name, String userData) {
        this.id = id;
        this.price = price;
        this.name = name;
    }

    public void setThirdPay(String thirdPay) {
        this.thirdPay = thirdPay;
    }

    @Override
    public String toString() {
        return id + " " + price + " " + name + " " + thirdPay;
    }
}
