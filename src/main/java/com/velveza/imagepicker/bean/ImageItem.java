package com.velveza.imagepicker.bean;

import java.io.Serializable;

/**
 * One picked image: its file path on the device.
 */
public class ImageItem implements Serializable {
    public String path;
}
