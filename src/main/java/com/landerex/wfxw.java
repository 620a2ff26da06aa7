/*
 * Four string fields that start as "". A wfxw left in that state is how getdm reports an unknown
 * code.
 */
package com.landerex;

/**
 * One row of r_wfdm: code, offence, fine and points.
 */
public class wfxw {
	public String dm = "", xw = "", fk = "", jf = "";
}
