/*
 * Loads stubs/data.txt once into records grouped by their first field, then serves every port from
 * one handler that dispatches on path. Calls must come in order: a captcha or favicon request
 * creates the session the cookie names, and validateCheck and login compare against that session's
 * current code. submit files a query under a new id, and testquery, result and image read that id
 * back. Each new captcha draw replaces the session's code, so a code read earlier stops matching.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in server for the sites the app queries, which can't be reached here: the jjcx query site
 * (port 800), the 122 site (80, and 443 for the login), the code server m.wfdm.example, the service
 * site m.service.example (query page, chat, help pages) and the cookie host of http.getCookie. Every
 * name resolves to this machine through stubs/hosts; each answer is computed from the request and
 * the sample data in stubs/data.txt. The captcha stands in for the sites' sign-in check: a random
 * 4-character code per session, drawn in the image, which tests read with code(cookie).
 */
public class server implements HttpHandler {
	private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
	private static final int PAGE = 2;	// rows per page of the vehicle list (t=5)
	private static final Random random = new Random();
	private static final Map<String, List<String[]>> data = new HashMap<String, List<String[]>>();
	private static final Map<String, String[]> sessions = new ConcurrentHashMap<String, String[]>();	// id -> code, account
	private static final Map<String, String[]> queries = new ConcurrentHashMap<String, String[]>();	// id -> answer, polled, key
	private static boolean started = false;

	/** Starts the server once per JVM: http on 80 and 800, https on 443. */
	public static synchronized void start() throws Exception {
		if (started) return;
		for (String line : Files.readAllLines(Paths.get("stubs/data.txt"))) {
			if (line.startsWith("#") || line.trim().length() == 0) continue;
			String[] f = line.split("\\|", -1);
			if (!data.containsKey(f[0])) data.put(f[0], new ArrayList<String[]>());
			data.get(f[0]).add(f);
		}
		for (int port : new int[] { 80, 800 }) {
			HttpServer s = HttpServer.create(new InetSocketAddress(port), 0);
			s.createContext("/", new server());
			s.start();
		}
		KeyStore ks = KeyStore.getInstance("PKCS12");
		char[] pw = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		ks.load(new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/test-certs/server.p12")), pw);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pw);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", new server());
		https.start();
		started = true;
	}

	/** The captcha code of the session a "name=value" cookie names, "" if none. */
	public static String code(String cookie) {
		String[] s = sessions.get(cookie.substring(cookie.indexOf('=') + 1));
		return s == null ? "" : s[0];
	}

	public void handle(HttpExchange ex) {
		try {
			Map<String, String> q = params(ex.getRequestURI().getRawQuery());
			if (ex.getRequestMethod().equals("POST")) {
				q.putAll(params(new String(ex.getRequestBody().readAllBytes(), "UTF-8")));
			}
			String path = ex.getRequestURI().getPath();
			String sid = session(ex);
			String[] ses = sessions.get(sid);
			if (path.equals("/validateCode.aspx") || path.equals("/captcha")) {
				if (ses == null) {
					sid = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
					ses = new String[] { "", "" };
					sessions.put(sid, ses);
					ex.getResponseHeaders().add("Set-Cookie",
							(path.equals("/captcha") ? "JSESSIONID=" : "ASP.NET_SessionId=") + sid + "; path=/");
				}
				StringBuilder code = new StringBuilder();
				for (int i = 0; i < 4; i++) code.append(CHARS.charAt(random.nextInt(CHARS.length())));
				ses[0] = code.toString();
				send(ex, "image/png", image(80, 30, ses[0]));
			} else if (path.equals("/favicon.ico")) {
				sid = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
				sessions.put(sid, new String[] { "", "" });
				ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sid + "; path=/");
				send(ex, "image/png", image(16, 16, ""));
			} else if (path.equals("/validateCheck.aspx")) {
				text(ex, String.valueOf(codeOk(ses, q.get("code"))));
			} else if (path.equals("/submit.aspx")) {
				text(ex, submit(q, ses));
			} else if (path.equals("/testquery.aspx")) {
				String[] query = queries.get(String.valueOf(q.get("id")));
				String answer = query == null ? "error" : query[1].equals("0") ? "test" : query[0];
				if (query != null) query[1] = "1";
				text(ex, answer);
			} else if (path.equals("/result.aspx")) {
				text(ex, result(q));
			} else if (path.equals("/jsywfxx.aspx")) {
				text(ex, driverDetail(q.get("bh")));
			} else if (path.equals("/jdcwfxx.aspx")) {
				text(ex, vehicleDetail(q.get("xh")));
			} else if (path.equals("/image.aspx")) {
				String[] query = queries.get(String.valueOf(q.get("id")));
				String[] wf = query == null ? null : find("wf", 8, query[2]);
				if (wf == null) send(ex, 404, "text/plain", new byte[0]);
				else send(ex, "image/png", image(320, 240, wf[2] + " #" + (Integer.parseInt(q.get("d")) + 1)));
			} else if (path.equals("/tjcs/wfdm.js")) {
				StringBuilder sb = new StringBuilder("var wfdmList=[");
				for (String[] c : list("code")) sb.append("[\"" + c[1] + "\",\"" + c[2] + "\",\"" + c[3] + "\",\"" + c[4] + "\"],");
				sb.append("[]];\n$(function(){\n});\n");
				send(ex, "text/javascript; charset=GBK", sb.toString().getBytes("GBK"));
			} else if (path.equals("/android/qwfdm.asp")) {
				String[] c = find("code", 1, q.get("dm"));
				text(ex, c == null ? "" : c[1] + "<#>" + c[2] + "<#>" + c[3] + "<#>" + c[4]);
			} else if (path.equals("/user/m/login")) {
				text(ex, login(q, ses));
			} else if (path.equals("/user/m/userinfo/vehs") || path.equals("/user/m/userinfo/vehundosurveils")) {
				text(ex, ses == null || ses[1].length() == 0 ? "{\"code\":401,\"message\":\"请先登录\"}"
						: json(ses[1], path.endsWith("vehs")));
			} else if (path.equals("/webquery/index.html")) {
				text(ex, "<html><head><title>ok</title></head><body>身份证明号码<input id=\"sfzh\"/>密码<input id=\"mm\" type=\"password\"/>"
						+ "<button onclick=\"JS.showyzm(document.getElementById('sfzh').value,document.getElementById('mm').value)\">登录</button></body></html>");
			} else if (path.equals("/chat.asp")) {
				text(ex, chat(String.valueOf(q.get("msg"))));
			} else if (path.startsWith("/help/")) {
				text(ex, "<html><head><title>ok</title></head><body><h3>帮助</h3><p>" + path.substring(6)
						+ "</p><p>驾驶证号为15或18位，档案编号为12位。</p></body></html>");
			} else {
				send(ex, 404, "text/plain", "not found".getBytes());
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/plain", String.valueOf(e).getBytes());
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	private static String submit(Map<String, String> q, String[] ses) {
		String qid = Long.toString(random.nextInt(Integer.MAX_VALUE));
		String tty = String.valueOf(q.get("q_tty")), sfz = String.valueOf(q.get("q_sfz")), dah = String.valueOf(q.get("q_dah"));
		String[] d = null;
		for (String[] r : list("driver")) {
			if (r[2].equalsIgnoreCase(sfz) && r[3].endsWith(dah) && dah.length() == 6) d = r;
		}
		String answer, key = d == null ? "" : d[2];
		if (tty.equals("2")) {
			answer = d == null ? "003" : "ok";
		} else if (tty.equals("4")) {
			answer = !codeOk(ses, q.get("code")) ? "error" : d == null ? "not" : "ok";
		} else {	// 6: photos of an image id
			key = String.valueOf(q.get("q_hpzl"));
			answer = find("wf", 8, key) == null ? "not" : "3";
		}
		queries.put(qid, new String[] { answer, "0", key });
		return qid;
	}

	private static String result(Map<String, String> q) {
		String id = String.valueOf(q.get("id")), t = String.valueOf(q.get("t"));
		StringBuilder sb = new StringBuilder("<html><body>\n");
		if (t.equals("5")) {	// a vehicle's violations by plate, PAGE rows a page
			List<String[]> rows = violations(id);
			int pages = Math.max(1, (rows.size() + PAGE - 1) / PAGE);
			int page = q.containsKey("__EVENTARGUMENT") ? Integer.parseInt(q.get("__EVENTARGUMENT")) : 1;
			sb.append("<input type=\"hidden\" name=\"__VIEWSTATE\" id=\"__VIEWSTATE\" value=\"" + id.hashCode() + "\" />\n");
			sb.append("<table class=\"list_table\" cellspacing=\"0\">\n<tr class=\"head\"><td>通知书号</td><td>违法时间</td><td>违法地点</td>"
					+ "<td>违法代码</td><td>罚款</td><td>记分</td><td>处理标记</td><td>详细</td></tr>\n");
			for (int i = (page - 1) * PAGE; i < Math.min(rows.size(), page * PAGE); i++) {
				String[] w = rows.get(i), c = dm(w[5]);
				sb.append("<tr class=\"row\"><td>" + w[2] + "</td><td>" + w[3].substring(0, 10) + "</td><td>" + w[4] + "</td><td>" + w[5] + "</td><td>"
						+ c[3] + "</td><td>" + c[4] + "</td><td>" + w[6] + "</td><td><a href=\"jdcwfxx.aspx?xh=" + w[2]
						+ "&amp;r=1\" target=\"_blank\">查看</a></td></tr>\n");
			}
			sb.append("</table>\n<div>共" + pages + "页 第" + page + "页</div>\n");
		} else {
			String[] query = queries.get(id);
			String[] d = query == null ? null : find("driver", 2, query[2]);
			if (d != null && t.equals("2")) {
				for (int i : new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9 }) {
					sb.append("<td style=\"word-break: break-all; word-wrap:break-word;\">" + d[i] + "</td>\n");
				}
			} else if (d != null && t.equals("4")) {
				for (String[] w : violations(d[2])) {
					String[] c = dm(w[5]);
					sb.append("<tr class=\"dgItem\"><td>" + w[2] + "</td><td>" + w[3].replace(" ", "<br>") + "</td><td>" + w[4] + "</td><td>"
							+ w[5] + "</td><td>" + c[3] + "</td><td>" + c[4] + "</td><td>" + w[6] + "</td><td><a href=\"jsywfxx.aspx?bh="
							+ w[2] + "&amp;r=1\">查看</a></td></tr>\n");
				}
			}
		}
		return sb.append("</body></html>\n").toString();
	}

	private static String driverDetail(String bh) {
		String[] w = find("wf", 2, bh);
		if (w == null) return "<html><body>没有记录</body></html>";
		String[] c = dm(w[5]);
		String[] rows = { "决定书编号", w[2], "违法时间", w[3], "违法地点", w[4], "违法代码", w[5], "违法行为", c[2], "罚款金额", c[3],
				"违法记分", c[4], "处理标记", w[6], "采集机关", w[7] };
		StringBuilder sb = new StringBuilder("<html><body><table id=\"ctl00_ContentPlaceHolder1_lblMod\">\n");
		for (int i = 0; i < rows.length; i += 2) {
			sb.append("<tr><td class=\"name\">" + rows[i] + "</td><td><span>" + rows[i + 1] + "</span></td></tr>\n");
		}
		return sb.append("</table></body></html>\n").toString();
	}

	private static String vehicleDetail(String xh) {
		String[] w = find("wf", 2, xh);
		if (w == null) return "<html><body>没有记录</body></html>";
		String[] c = dm(w[5]), v = find("vehicle", 1, w[1]);
		boolean done = w[6].equals("已处理");
		String[] rows = { "通知书号", w[2], "违法记分", c[4], "号牌种类", v == null ? "" : v[2], "号牌号码", w[1], "违法时间", w[3],
				"采集方式", w[8].length() > 0 ? "电子监控" : "现场执法", "处理标记", w[6], "处理时间", done ? w[3].substring(0, 10) : "",
				"罚款金额", c[3], "交款标记", done ? "已交款" : "未交款", "违法信息采集单位", w[7], "违法地点", w[4], "违法行为", c[2] };
		StringBuilder sb = new StringBuilder("<html><head><title>detail</title></head><body>\n<script>WFImage(\"" + w[8] + "\");</script>\n<table>\n");
		for (int i = 0; i < rows.length; i += 2) {
			sb.append("<tr><td>" + rows[i] + "</td><td>" + rows[i + 1] + "</td></tr>\n");
		}
		return sb.append("</table></body></html>\n").toString();
	}

	private static String login(Map<String, String> q, String[] ses) {
		String page = "<html>\n<body>\n";
		String[] a = find("account", 1, q.get("username"));
		if (!codeOk(ses, q.get("captcha"))) {
			page += "<div class=\"login-msg\"><p>验证码不正确</p></div>\n";
		} else if (a == null || !a[2].equals(q.get("password"))) {
			page += "<div class=\"login-msg\"><p>用户名或密码错误</p></div>\n";
		} else {
			ses[1] = a[1];
			page += "<a href=\"/views/member/\">我的主页</a><span>[" + a[3] + "]</span>\n";
		}
		return page + "</body>\n</html>\n";
	}

	private static String json(String sfzh, boolean vehs) {
		StringBuilder sb = new StringBuilder();
		for (String[] v : list("vehicle")) {
			if (!v[3].equals(sfzh)) continue;
			if (vehs) {
				sb.append(",{\"hphm\":\"" + v[1] + "\",\"hpzlStr\":\"" + v[2] + "\",\"syr\":\"" + v[4] + "\",\"clpp1\":\"" + v[5]
						+ "\",\"ztStr\":\"" + v[6] + "\",\"yxqz\":\"" + v[7] + "\"}");
				continue;
			}
			for (String[] w : violations(v[1])) {
				if (!w[6].equals("未处理")) continue;
				String[] c = dm(w[5]);
				sb.append(",{\"hphm\":\"" + w[1] + "\",\"wfsj\":\"" + w[3] + "\",\"wfdz\":\"" + w[4] + "\",\"wfxw\":\"" + w[5]
						+ "\",\"wfms\":\"" + c[2] + "\",\"fkje\":\"" + c[3] + "\",\"wfjfs\":\"" + c[4] + "\",\"cjjgmc\":\"" + w[7]
						+ "\",\"clbjStr\":\"" + w[6] + "\"}");
			}
		}
		return "{\"code\":200,\"data\":{\"content\":[" + (sb.length() > 0 ? sb.substring(1) : "") + "]}}";
	}

	private static String chat(String msg) {	// an answer made from the message
		for (String[] w : list("wf")) {
			if (msg.contains(w[1])) {
				return "您好，" + w[1] + "共有" + violations(w[1]).size() + "条违法记录，请在违章查询中查看详细。";
			}
		}
		return "您好，已收到您的留言：" + msg + "。客服将尽快回复。";
	}

	private static boolean codeOk(String[] ses, String code) {
		return ses != null && ses[0].length() > 0 && ses[0].equalsIgnoreCase(String.valueOf(code));
	}

	private static List<String[]> list(String type) {
		return data.containsKey(type) ? data.get(type) : new ArrayList<String[]>();
	}

	private static String[] find(String type, int field, String value) {
		for (String[] r : list(type)) {
			if (r[field].length() > 0 && r[field].equals(value)) return r;
		}
		return null;
	}

	private static String[] dm(String dm) {
		String[] c = find("code", 1, dm);
		return c == null ? new String[] { "code", dm, "", "", "" } : c;
	}

	private static List<String[]> violations(String key) {
		List<String[]> ls = new ArrayList<String[]>();
		for (String[] w : list("wf")) {
			if (w[1].equalsIgnoreCase(key)) ls.add(w);
		}
		return ls;
	}

	private static String session(HttpExchange ex) {
		String c = ex.getRequestHeaders().getFirst("Cookie");
		if (c == null) return "";
		for (String part : c.split(";")) {
			String[] kv = part.trim().split("=", 2);
			if (kv.length == 2 && sessions.containsKey(kv[1])) return kv[1];
		}
		return "";
	}

	private static Map<String, String> params(String s) throws Exception {
		Map<String, String> m = new HashMap<String, String>();
		if (s == null) return m;
		for (String p : s.split("&")) {
			String[] kv = p.split("=", 2);
			if (kv.length == 2) m.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
		}
		return m;
	}

	private static byte[] image(int w, int h, String s) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0xF0F4F8));
		g.fillRect(0, 0, w, h);
		g.setColor(new Color(0x1A3A8C));
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, Math.min(20, h * 2 / 3)));
		g.drawString(s, 6, h * 2 / 3);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static void text(HttpExchange ex, String s) throws Exception {
		send(ex, "text/html; charset=UTF-8", s.getBytes("UTF-8"));
	}

	private static void send(HttpExchange ex, String type, byte[] b) throws Exception {
		send(ex, 200, type, b);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] b) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}
}
