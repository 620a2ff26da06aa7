/*
 * Offers a spinner of vehicle plate types and converts between a shown label and its two-digit
 * code. Codes are kept in a map keyed by label, while the spinner lists the same labels in code
 * order, so position i (from 0) has code i+1, e.g. position 14 has code 15. Both lists must hold
 * identical labels, since getValue looks the selected label up in the map.
 */
package com.landerex;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.HashMap;
import java.util.Map;

public class hpzl extends LinearLayout{
private Context ctx;
private Map<String,String>map=new HashMap<String,String>();
private Spinner spinner;
	public hpzl(Context ctx) {
		super(ctx);
		this.ctx=ctx;
		map.put("大型汽车[黄牌]", "01");
		map.put("小型汽车[蓝牌]", "02");
		map.put("使领汽车", "03");
		map.put("领馆汽车", "04");
		map.put("港澳入出境车", "05");
		map.put("外籍汽车[黑牌]", "06");
		map.put("两、三轮摩托车[黄牌]", "07");
		map.put("轻便摩托车[蓝牌]", "08");
		map.put("使领摩托车", "09");
		map.put("领馆摩托车", "10");
		map.put("境外摩托车", "11");
		map.put("外籍摩托车", "12");
		map.put("农用运输车", "13");
		map.put("拖拉机","14");
		map.put("挂车[黄牌]", "15");
		map.put("教练汽车[黄牌]", "16");
		map.put("教练摩托车[黄牌]", "17");
		map.put("试验汽车", "18");
		map.put("试验摩托车", "19");
		map.put("临时入境汽车", "20");
		map.put("临时入境摩托车", "21");
		map.put("临时行驶车", "22");
		map.put("警用汽车[白牌]", "23");
		map.put("警用摩托[白牌]", "24");
		map.put("原农机号牌", "25");		 	
		spinner=new Spinner(ctx);
		ArrayAdapter<String> adapter= new ArrayAdapter<String>(ctx,android.R.layout.simple_spinner_item);
		adapter.add("大型汽车[黄牌]");
		adapter.add("小型汽车[蓝牌]");
		adapter.add("使领汽车");
		adapter.add("领馆汽车");
		adapter.add("港澳入出境车");
		adapter.add("外籍汽车[黑牌]");
		adapter.add("两、三轮摩托车[黄牌]");
		adapter.add("轻便摩托车[蓝牌]");
		adapter.add("使领摩托车");
		adapter.add("领馆摩托车");
		adapter.add("境外摩托车");
		adapter.add("外籍摩托车");
		adapter.add("农用运输车");
		adapter.add("拖拉机");
		adapter.add("挂车[黄牌]");
		adapter.add("教练汽车[黄牌]");
		adapter.add("教练摩托车[黄牌]");
		adapter.add("试验汽车");
		adapter.add("试验摩托车");
		adapter.add("临时入境汽车");
		adapter.add("临时入境摩托车");
		adapter.add("临时行驶车");
		adapter.add("警用汽车[白牌]");
		adapter.add("警用摩托[白牌]");
		adapter.add("原农机号牌");		 	
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setPrompt("请选择");
		// Position 1 is selected by default, so getValue returns 02 until the user changes it.
		spinner.setSelection(1);
		addView(spinner);
	}
	
	/**
	 * Returns the selected label's code; a label missing from the map makes get return null and
	 * toString throw.
	 */
	public String getValue(){
		String s=spinner.getSelectedItem().toString();
		return map.get(s).toString();
	}
	
	/**
	 * Reverse lookup by scanning the map; codes are unique, so the first match is the only one,
	 * and an unknown code returns an empty string. A null value throws.
	 */
	public String getValuezhw(String value){
		String s="";
		for (Map.Entry<String,String>entry:map.entrySet()){
			if (value.equals(entry.getValue())){
				s=entry.getKey();
				break;
			}
		}
		return s;
	}
	/**
	 * Selects the label for a code, e.g. 15 selects position 14; an unknown code finds no label,
	 * matches no item and leaves the selection unchanged.
	 */
	public void setValue(String value){
		String s="";
		for (Map.Entry<String,String>entry:map.entrySet()){
			if (value.equals(entry.getValue())){
				s=entry.getKey();
				break;
			}
		}
		for (int i=0;i<spinner.getCount();i++){
			if (s.equals(spinner.getItemAtPosition(i).toString())){
				spinner.setSelection(i);
			}
		}
	}

}
