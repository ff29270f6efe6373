/*
 * Immutable billing-point record built once from five strings, with no setters. toDisplayString
 * joins all five fields into one line of text.
 */
package com.callaren.sdk.entity;

/**
 * 计费点实体
 */
public class MrProduct {
    private String id; // 计费点ID
    private String name; // 计费点描述
    private String desc; // 介绍
    private String charge; // 计费
    private String gold; // 游戏币

    public MrProduct(String id, String name, String desc, String charge,String gold) {
        super();
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.charge = charge;
        this.gold = gold;
    }

    private String getGold() {
        return gold;
    }
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getCharge() {
        return charge;
    }

    /**
     * Gold appears here even though its getter is private, so outside this class this text is the
     * only place the value can be seen.
     */
    public String toDisplayString() {
        return "MrProduct [id=" + id + ", name=" + name + ", desc=" + desc + ", charge=" + charge + ", gold=" + gold + "]";
    }

}
