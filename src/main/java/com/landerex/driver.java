/*
 * Mutable holder for one driver's record and query session, with empty-string and zero defaults.
 */
package com.landerex;

public class driver {
	public String 
	id = "",
	name = "",
	jszh = "", 
	dabh = "",
	info = "",

	cookie = "",
	yzm = "",
	bh = "",
	qid = "",
	准驾车型="",
	体检日期="",
	有效期止="",
	累积计分="",
	清分日期="",
	状态="",
	url=""
	;

	/**
	 * Numeric status for the driver; driverdetailinfo shows a dialog when it equals 8.
	 */
	public int
	state = 0
	;

	public driver() {
	}
}
