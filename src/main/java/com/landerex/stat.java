/*
 * Two static globals, the package name and the screen width in pixels. Both hold their defaults
 * until mainact.onCreate sets them.
 */
package com.landerex;

/**
 * Values shared by every screen; mainact sets them at start.
 */
public class stat {
	public static String apkname = "";	//包名
	public static int width = 0;	//屏幕宽度(像素)
}
