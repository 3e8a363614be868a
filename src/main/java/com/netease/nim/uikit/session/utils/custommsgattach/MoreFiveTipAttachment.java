/*
 * Empty class with no members, so it carries no data or behavior.
 */
package com.netease.nim.uikit.session.utils.custommsgattach;

public class MoreFiveTipAttachment {
}
