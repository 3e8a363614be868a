/*
 * Holds the ClickLight records of one light listing.
 */
package com.velveza.dianbo.message.model;

import java.util.List;

public class DynamicLightList {
    private List<ClickLight> clickLights;

    public List<ClickLight> getClickLights() { return clickLights; }
}
