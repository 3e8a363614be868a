/*
 * Implements IReport.IReportModel and holds no fields or state of its own.
 */
package com.velveza.dianbo.chat.model;

import com.velveza.dianbo.chat.IReport;

import java.util.List;

/**
 * 举报业务类
 */
public class ReportModel implements IReport.IReportModel{

    @Override
    public void setDatas(final List<String> datas) {
    }
}
