package com.callaren.sdk.entity;

public class MrStatusEntity {
    private boolean enabled;
    private String name;
    private String value;

    public MrStatusEntity(){

    }

    public MrStatusEntity(boolean enabled, String name, String value) {
        super();
        this.enabled = enabled;
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
