/*
 * Pairs a report category id with its text; plain holder with getters and setters and no
 * validation of either value.
 */
package com.velveza.dianbo.chat.model;

public class ReportContent {
    /**
     * 举报分类id
     */
   private int reportTyId;
    /**
     * 举报分类内容
     */
   private String content;

    public int getReportTyId() {
        return reportTyId;
    }

    public void setReportTyId(int reportTyId) {
        this.reportTyId = reportTyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
