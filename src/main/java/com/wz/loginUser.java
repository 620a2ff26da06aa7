/*
 * Field holder for one login attempt; its strings start as "" and state starts at 0.
 */
package com.wz;

/**
 * A 122 account being logged in: what is sent and what the site answers.
 */
public class loginUser {
	public String sfzh = "", mm = "", yzm = "", cookie = "", name = "", info = "";
	public int state = 0;
}
