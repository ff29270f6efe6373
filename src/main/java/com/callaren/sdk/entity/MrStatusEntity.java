/*
 * Carries a user's real-name verification state: a flag plus the recorded name and identity card
 * number. Callers set these either all at once through the constructor or one at a time through
 * the setters.
 */
package com.callaren.sdk.entity;

public class MrStatusEntity {
    private boolean realNamed;
    private String realName;
    private String identityCardNum;

    /**
     * Leaves realNamed false and both strings null until the setters are called.
     */
    public MrStatusEntity(){

    }

    public MrStatusEntity(boolean realNamed, String realName, String identityCardNum) {
        super();
        this.realNamed = realNamed;
        this.realName = realName;
        this.identityCardNum = identityCardNum;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRealNamed(boolean realNamed) {
        this.realNamed = realNamed;
    }

    public String getIdentityCardNum() {
        return identityCardNum;
    }

    public void setIdentityCardNum(String identityCardNum) {
        this.identityCardNum = identityCardNum;
    }

    public boolean isRealNamed() {
        return realNamed;
    }
}
