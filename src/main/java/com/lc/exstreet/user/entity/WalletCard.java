/*
 * Wallet entry holding a type and an amount, both kept as strings.
 */
package com.lc.exstreet.user.entity;

public class WalletCard {

    public String type;

    public String money;

    public WalletCard(String type, String money) {
        this.type = type;
        this.money = money;
    }
}
