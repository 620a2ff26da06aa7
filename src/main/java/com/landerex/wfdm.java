/*
 * Parses a script into a map from code to entry, then looks up fines and points by code.
 */
package com.landerex;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The code table of the query site's wfdm.js: entries ["code","offence","fine","points"].
 */
public class wfdm {
	private Map<String, String[]> map = new HashMap<String, String[]>();

	public wfdm(String script) {
		// Each span between [" and "] is one entry, and splitting it on "," (with the quotes)
		// gives its quoted fields. For example, ["1352","x","200","3"] maps 1352 to fine 200 and
		// points 3. Entries without exactly four fields are skipped, and a repeated code keeps its
		// last entry.
		List<String> ls = new str().getArrayStr(script, "[\"", "\"]");
		for (int i = 0; i < ls.size(); i++) {
			String[] v = ls.get(i).split("\",\"");
			if (v.length == 4) map.put(v[0], v);
		}
	}

	public String getfk(String code) {	//罚款
		return map.containsKey(code) ? map.get(code)[2] : "";
	}

	public String getjf(String code) {	//记分
		return map.containsKey(code) ? map.get(code)[3] : "";
	}
}
