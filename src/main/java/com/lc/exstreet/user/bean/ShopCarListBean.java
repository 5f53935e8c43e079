/*
 * Holds one cart line as parsed from the server, plus two fields kept only on the client: a
 * selection flag and an added-quantity counter. toString prints the server fields but leaves out
 * isChosed and numAdd.
 */
package com.lc.exstreet.user.bean;

public class ShopCarListBean {
    /**
     * cart_id : 188
     * goods_id : 1
     * attr : 默认规格,默认尺码,默认颜色
     * number : 3
     * id : 1
     * member_id : 1
     * title : 抖音热门吓人鬼面具
     * thumb_img : 16/05/17/00/281326.png
     * rebate_percentage : 1
     * freight : 0.00
     * price : 99
     * member_price : 99.00
     * inventory : 10
     */

    public int cart_id;
    public int goods_id;
    public String attr;
    public int number;
    public int id;
    public int member_id;
    public String title;
    public String thumb_img;
    public int rebate_percentage;
    public String freight;
    /**
     * Price, member price and freight are strings, so any arithmetic on them needs parsing first.
     */
    public String price;
    public String member_price;
    public int inventory;
    /**
     * Starts false for each new row; read and written through isChosed() and setChosed(), which
     * share the field's name.
     */
    public boolean isChosed = false;
    /**
     * Starts at 0 and is kept apart from number, which comes from the server.
     */
    public int numAdd = 0;

    public int getNumAdd() {
        return numAdd;
    }

    public void setNumAdd(int numAdd) {
        this.numAdd = numAdd;
    }

    public boolean isChosed() {
        return isChosed;
    }

    public void setChosed(boolean chosed) {
        isChosed = chosed;
    }

    @Override
    public String toString() {
        return "ShopCarListBean{" +
                "cart_id=" + cart_id +
                ", goods_id=" + goods_id +
                ", attr='" + attr + '\'' +
                ", number=" + number +
                ", id=" + id +
                ", member_id=" + member_id +
                ", title='" + title + '\'' +
                ", thumb_img='" + thumb_img + '\'' +
                ", rebate_percentage=" + rebate_percentage +
                ", freight='" + freight + '\'' +
                ", price='" + price + '\'' +
                ", member_price='" + member_price + '\'' +
                ", inventory=" + inventory +
                '}';
    }
}
