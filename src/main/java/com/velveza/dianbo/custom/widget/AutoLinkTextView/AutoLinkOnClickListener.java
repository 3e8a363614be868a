/*
 * Called for a tapped link, with its mode and the exact matched text.
 */
package com.velveza.dianbo.custom.widget.AutoLinkTextView;

public interface AutoLinkOnClickListener {
    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
