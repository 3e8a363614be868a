/*
 * Data for one circle choice, with id, name, icon and color string. checked is the only field with
 * a setter, used to mark the selected circle.
 */
package com.velveza.dianbo.message.model;

public class CircleItem {
    private int id;
    private String name;
    private String icon;
    private String rgb;
    private boolean checked;

    public int getId() { return id; }
    public String getName() { return name; }
    public String getIcon() { return icon; }
    public String getRgb() { return rgb; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
