/*
 * Holder of one violation's detail fields and its imageid. All start as "", so any field that is
 * not read shows as empty.
 */
package com.landerex;

/**
 * One violation's detail page, as http.detaildo reads it.
 */
public class wfdetailinfo {
	public String 通知书号 = "", 违法记分 = "", 号牌种类 = "", 号牌号码 = "", 违法时间 = "", 采集方式 = "", 处理标记 = "",
			处理时间 = "", 罚款金额 = "", 交款标记 = "", 违法信息采集单位 = "", 违法地点 = "", 违法行为 = "", imageid = "";
}
