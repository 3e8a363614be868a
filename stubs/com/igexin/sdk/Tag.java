// Stand-in for the Getui push SDK (com.igexin.sdk) (not the real library): no push service is reached.
package com.igexin.sdk;

public class Tag {
    private String name;

    public void setName(String name) { this.name = name; }
}
