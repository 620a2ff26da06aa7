/*
 * String helpers for cutting text out of HTML pages between markers and for stripping tags before
 * parsing.
 */
package com.landerex;

import java.util.ArrayList;
import java.util.List;

public class str {
	/**
	 * Text between the first begin and the next end after it, "" if either is missing.
	 */
	public String getStr(String s, String begin, String end) {
		int i = s.indexOf(begin);
		if (i < 0) return "";
		i += begin.length();
		int j = s.indexOf(end, i);
		if (j < 0) return "";
		return s.substring(i, j);
	}

	public List<String> getArrayStr(String s, String begin, String end) {	//所有begin与end之间的文字
		List<String> ls = new ArrayList<String>();
		int i = s.indexOf(begin);
		while (i > -1) {
			// Each search for the next begin starts after the previous end, so matches never
			// overlap. For example, "[a][b]" with begin "[" and end "]" gives a and b. A begin
			// with no end after it ends the loop and is dropped.
			i += begin.length();
			int j = s.indexOf(end, i);
			if (j < 0) break;
			ls.add(s.substring(i, j));
			i = s.indexOf(begin, j + end.length());
		}
		return ls;
	}

	public String getSimpleStr(String s) {	//去空白, <tr ...>变<tr>, 去掉<td ...>
		// The replacements run in order. Whitespace goes first, so "<td a=1>5</td>" becomes
		// "<tda=1>5</td>" and then "5</td>".
		return s.replaceAll("\\s", "").replaceAll("<tr[^>]*>", "<tr>").replaceAll("<td[^>]*>", "");
	}

	public String getSimpleStr2(String s) {	//去标签两边的空白, 只留</td>
		// The first pass trims whitespace around every tag. The lookahead in the second pass keeps
		// only "</td>", so " <b>x</b> </td>" becomes "<b>x</b></td>" and then "x</td>".
		return s.replaceAll("\\s*(<[^>]*>)\\s*", "$1").replaceAll("<(?!/td>)[^>]*>", "");
	}

	public String getSimpleStr3(String s) {	//<td ...>变<td>, 其它标签只留</td>
		// The optional group needs whitespace after "td", so a tag such as "<tdx>" is not turned
		// into "<td>". Everything except <td> and </td> is then removed, so "<tr><td
		// class=a>1</td></tr>" gives "<td>1</td>".
		return s.replaceAll("<td(\\s[^>]*)?>", "<td>").replaceAll("<(?!td>|/td>)[^>]*>", "");
	}
}
