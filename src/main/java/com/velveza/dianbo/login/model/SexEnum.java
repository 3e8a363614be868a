package com.velveza.dianbo.login.model;

/**
 * Gender values sent with the profile; OTHER (0) means not chosen yet.
 */
public enum SexEnum {
    OTHER(0), MAN(1), WOMAN(2);

    private final int sex;

    SexEnum(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }
}
