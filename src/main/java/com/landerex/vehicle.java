/*
 * Mutable holder whose string fields all start as "", so callers can test length without checking
 * for null. state, page and nowPage start at 0, 1 and 1.
 */
package com.landerex;

/**
 * A vehicle query: the account or query codes sent, and the vehicle read back.
 */
public class vehicle {
	public String id = "", cookie = "", yzm = "", jsz = "", mm = "", detailurl = "", jf = "", fk = "", xw = "",
			imageID = "", imageNoid = "", Qid = "", querycode = "", viewstat = "", info = "", zt = "", yxqz = "",
			pp = "", 号牌号码 = "", 号牌种类 = "", 所有人 = "";
	public int state = 0, page = 1, nowPage = 1;
}
