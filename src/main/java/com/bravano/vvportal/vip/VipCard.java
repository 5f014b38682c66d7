package com.bravano.vvportal.vip;

/**
 * One VIP card on offer (the goods a VIPGoodsItem_88 shows).
 */
public class VipCard {
}
