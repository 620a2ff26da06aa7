/*
 * Splits one raw "<#>"-separated record into named columns. The no-argument constructor fixes nine
 * column names; subclasses pass their own through the protected constructor. cols, names and
 * values always have that same length. setvalue must run before getvalue, because until then every
 * value is null.
 */
package com.landerex;

/**
 * One violation as a "<#>"-separated row, in http.datado's order.
 */
public class wfinfo {
	public int cols;
	public String value = "";	//"<#>"分隔的原始数据
	private String[] names;
	private String[] values;

	public wfinfo() {
		this("号牌号码", "违法时间", "违法地点", "违法代码", "违法行为", "罚款金额", "违法记分", "采集机关", "处理标记");
	}

	protected wfinfo(String... names) {
		this.names = names;
		cols = names.length;
		values = new String[cols];
	}

	public boolean setvalue(String s) {	//值的个数等于cols时为true
		value = s;
		// One trailing "<#>" is dropped before splitting, and the limit -1 keeps empty fields. For
		// example, "a<#><#>c<#>" gives a, "" and c. Missing columns become "" and extra fields are
		// ignored; the result is true only when the count is exact.
		String[] v = (s.endsWith("<#>") ? s.substring(0, s.length() - 3) : s).split("<#>", -1);
		for (int i = 0; i < cols; i++) {
			values[i] = i < v.length ? v[i] : "";
		}
		return v.length == cols;
	}

	public String getname(int i) {
		return names[i];
	}

	public String getvalue(int i) {
		return values[i];
	}

	public String getvalue(String name) {
		for (int i = 0; i < cols; i++) {
			// Returns the first column with that name; an unknown name gives "".
			if (names[i].equals(name)) return values[i];
		}
		return "";
	}

	public String allValue() {	//分享用的 名称:值 列表
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cols; i++) {
			sb.append(names[i]).append(":").append(values[i]).append("\n");
		}
		return sb.toString();
	}
}
