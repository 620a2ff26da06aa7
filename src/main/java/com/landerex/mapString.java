/*
 * Holds string pairs in a public HashMap; add ignores entries whose name is empty.
 */
package com.landerex;

import java.util.HashMap;
import java.util.Map;

public class mapString {
	public Map<String,String> map=new HashMap<String, String>();
	public mapString() {
		
	}
	public void add(String name,String val) {
		if(name.length()==0) {
			return;
		}
		map.put(name, val);
	}
}
