package com.welbedex.usdk.data.local;

/**
 * @desc: 网页发起支付的参数，字段名即网页传来的键
 */

public class WebPayParams {
    /**
     * Renaming any field here breaks its match with the page's key.
     */
    public String order_id;
    public String product_name;
    //商品价格
    public int product_price;
    //支付信息类型
    public int info_type;
    //支付页面地址
    public String content;
    //支付方式
    public int pay_way;
}
