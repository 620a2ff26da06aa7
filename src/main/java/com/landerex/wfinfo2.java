/*
 * Parses the same way as wfinfo, but with eight driver columns, the last being the detail URL.
 */
package com.landerex;

/**
 * One driver violation as a "<#>"-separated row, in http.driverwfread's order.
 */
public class wfinfo2 extends wfinfo {
	public wfinfo2() {
		super("违法时间", "违法地点", "违法行为", "罚款金额", "违法记分", "决定书编号", "处理标记", "URL");
	}
}
