/*
 * Queries traffic-violation web services through Apache HttpClient: each method sends a GET or
 * POST carrying the caller's cookie and a Referer, reads the body line by line, and either returns
 * the text or hands it to a parser that fills shared fields. Failures do not throw; they set state
 * 8 and a message on the vehicle, driver or login object in use. In the vehicle flow, getResult
 * stores the vehicle and code table, then wfdo parses the first page and calls getpageResult for
 * each later page, appending rows to bswfs. In the login flow, getwfinfo posts credentials over
 * HTTPS, then datado loads JSON vehicle and violation data into the same fields. Result lists and
 * the map are never cleared, so reusing an instance keeps earlier rows.
 */
package com.landerex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.wz.loginUser;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class http{
	
	/**
	 * Set by getResult and getdriverwfResult; wfdo and pagewfdo read fines and points from it, so
	 * it must be assigned before they run or they throw on null.
	 */
	private wfdm wfCodeTable;	//违法代码对象
	/**
	 * Replaced by each detaildo call and stays null until the first one.
	 */
	private wfdetailinfo wfdetail;	//违法详细信息对象
	private int serialNo=0;
	/**
	 * Collects label/value pairs from driverwfdetailread across calls; nothing shown clears it.
	 */
	private mapString map=new mapString();
	/**
	 * Replaced by getResult and getwfinfo; getCookie, datado, getvehinfo, getwfinfolist,
	 * getpageResult, wfdo and pagewfdo all read or update this field rather than a parameter.
	 */
	private vehicle vehicle=new vehicle();
	private String pageurl="";
	/**
	 * Target that driverread fills; getjsrResult and getjsrwfResult point it at the caller's
	 * driver first.
	 */
	private driver driver1=new driver();
	public String updateDataTime="";
	
	/**
	 * The body is joined without line breaks and decoded with the platform default charset; any
	 * exception yields "", while a stream that ends early returns the text read so far. Connect
	 * and read timeouts are 20 seconds each.
	 */
	public String post(String strUrl,String str){	//POST方式请求并返回响应文本
		StringBuilder sb = new StringBuilder();
		try{
			//要提交的url地址
			HttpPost httppost=new HttpPost(strUrl);
			// The text is sent as is in UTF-8 under a form content type, so the caller must pass
			// already-encoded pairs such as "a=1&b=2".
			StringEntity requestentity=new StringEntity(str,"UTF-8");
			requestentity.setContentType("application/x-www-form-urlencoded");
			httppost.setEntity(requestentity);
			HttpClient httpclient=new DefaultHttpClient();
			HttpParams httpParameters = httpclient.getParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
			HttpConnectionParams.setSoTimeout(httpParameters, 20000);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity httpentity=response.getEntity();
			
			InputStream inputstream = httpentity.getContent();

			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputstream));
			
			String result = "";
			while ((result = bufferedReader.readLine()) != null) {
				sb.append(result);
			}
		}catch(Exception e){e.printStackTrace();return "";}
		return sb.toString();
	}
	
	/**
	 * ref is appended unchanged as the query string, so it must already be encoded. Timeouts are
	 * 10 seconds each.
	 */
	public String getdm(String ref){	//取得违法代码信息
		StringBuilder sb = new StringBuilder();
		String strUrl="http://m.wfdm.example/android/qwfdm.asp?"+ref;
		String result = "";
		try{
			HttpGet httpget=new HttpGet(strUrl);
			HttpClient httpclient=new DefaultHttpClient();
			HttpParams httpParameters = httpclient.getParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			HttpConnectionParams.setSoTimeout(httpParameters, 10000);
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity httpentity=response.getEntity();
			
			InputStream inputstream = httpentity.getContent();

			BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(
					inputstream,"UTF-8"));
			result = "";
			
			// Only the first line is kept; on an empty body readLine gives null, so the caller can
			// receive null as well as "" on failure.
			result = bufferedReader2.readLine();
			bufferedReader2.close(); 
			inputstream.close(); 
		}catch(Exception e){e.printStackTrace();result="";}
		return result;
	}
	
	/**
	 * Fills the query URL's bracketed placeholders with encoded driver fields and returns the
	 * joined body. On protocol or I/O failure it sets state 8 and still returns whatever text was
	 * read, possibly "".
	 */
	public String getdriverinfo(driver driverInfo){
		StringBuilder sb = new StringBuilder();
		StringBuilder sbStringBuilder=new StringBuilder();
		// Math.random appends a fraction such as 0.42…, so every request URL is distinct.
		String strUrl=sbStringBuilder.append("http://jjcx.fjgat.gov.cn:800/submit.aspx?q_hpzl=NaN&q_hphm=undefined&q_dn=undefined&q_sfz=[JSZ]&q_dah=[DABH]&q_tty=2&code=[YZM]&r=").append(Math.random()).toString();
		String Referer="http://jjcx.fjgat.gov.cn:800/jsyxxcx.aspx";
		// Uri.encode percent-encodes reserved characters, so a value containing "&" or "=" cannot
		// split the query.
		strUrl=strUrl.replace("[JSZ]",Uri.encode(driverInfo.jszh));
		strUrl=strUrl.replace("[YZM]", Uri.encode(driverInfo.yzm));
		strUrl=strUrl.replace("[DABH]",Uri.encode(driverInfo.bh));
		try{
			HttpGet httpget=new HttpGet(strUrl);
			httpget.setHeader("Referer", Referer);
			httpget.setHeader("Cookie", driverInfo.cookie);
			// Unlike post and getdm, no timeouts are set here, so the client defaults apply.
			HttpClient httpclient=new DefaultHttpClient();	

			HttpResponse response = httpclient.execute(httpget);
			HttpEntity httpentity=response.getEntity();
			
			InputStream inputstream = httpentity.getContent();

			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputstream));
			
			String result = "";
			
			while ((result = bufferedReader.readLine()) != null) {
				sb.append(result);
			}
		
		} catch(ClientProtocolException e){
			driverInfo.state=8;
			driverInfo.info="连接服务器出错错误";
			e.printStackTrace();
		} catch (IOException e){
			driverInfo.state=8;
			driverInfo.info="连接服务器出错错误";
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	/**
	 * Downloads an image for the vehicle's query id and decodes it. The declared length sizes the
	 * buffer; with no length (-1, as with chunked replies) the result is null. Any exception also
	 * gives null.
	 */
	public Bitmap loadRmoteImage(vehicle veh) {	//取得远程图片
        Bitmap bitmap=null;
        String strUrl="http://jjcx.fjgat.gov.cn:800/image.aspx?id="+veh.Qid+"&d="+veh.imageNoid;
		String Referer="http://jjcx.fjgat.gov.cn:800/jdcwfcx.aspx";
        HttpGet httpget=null;
        HttpClient httpclient=null;
		try{
			httpget=new HttpGet(strUrl);
			httpget.setHeader("Referer", Referer);
			httpget.setHeader("Cookie", veh.cookie);
					
			httpclient=new DefaultHttpClient();
		
            HttpResponse response;
            response = httpclient.execute(httpget);
            HttpEntity httpentity=response.getEntity();
            InputStream is=httpentity.getContent();
	            // getContentLength returns a long; -1 means the length is unknown.
	            int size = (int)httpentity.getContentLength();
	            if(size != -1){
	                byte[] imgData = new byte[size];
	                byte[] temp = new byte[1024];
	                int readSize = 0;
	                int destPos=0;
	                // destPos tracks how far the array is filled; a 2500-byte image arrives as
	                // 1024, 1024, then 452, ending at destPos 2500.
	                while((readSize=is.read(temp)) > 0){
	                    System.arraycopy(temp, 0 , imgData , destPos ,readSize);
	                    destPos+=readSize;
	                }
	                // decodeByteArray returns null when the bytes are not a decodable image.
	                bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
	            }
		}catch(Exception e){e.printStackTrace();}
        return bitmap;
    }
	
	public wfdetailinfo getwfdetail(){
		return this.wfdetail;
	}
	
	/**
	 * Reads the GBK script only up to and including the first line containing the "$(function(){"
	 * marker, then stops, so the result is that prefix joined without line breaks.
	 */
	public String getwfdm(vehicle veh){		//取得违法代码脚本
		String result = "";
        String strUrl="http://jjcx.fjgat.gov.cn:800/tjcs/wfdm.js";
		String Referer="http://jjcx.fjgat.gov.cn:800/jdcwfcx.aspx";
		StringBuilder sb = new StringBuilder();
        try{
			HttpGet httpget=new HttpGet(strUrl);
			httpget.setHeader("Referer", Referer);
			httpget.setHeader("Cookie", veh.cookie);
					
			HttpClient httpclient=new DefaultHttpClient();	
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity httpentity=response.getEntity();
			InputStream inputstream = httpentity.getContent();
			BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(
					inputstream, "GBK"));
			while ((result = bufferedReader2.readLine()) != null) {
				sb.append(result);
				if(result.indexOf("$(function(){")>-1){
					bufferedReader2.close(); 
					inputstream.close();
					break;
				}
			}
			
		}catch(Exception e){e.printStackTrace();}
        return sb.toString();
    }
	
	/**
	 * Sends query type 6 with veh.imageID as the plate-type parameter and returns the GBK body; on
	 * error it returns what was read, without changing the vehicle's state.
	 */
	public String getQid(vehicle veh){		//取得查询ID
		String result = "";
        String strUrl="http://jjcx.fjgat.gov.cn:800/submit.aspx?q_tty=6&q_hpzl="+veh.imageID+"&r="+Math.random();
		String Referer="http://jjcx.fjgat.gov.cn:800/jdcwfcx.aspx";
		StringBuilder sb = new StringBuilder();
        try{
			HttpGet httpget=new HttpGet(strUrl);
			httpget.setHeader("Referer", Referer);
			httpget.setHeader("Cookie", veh.cookie);
					
			HttpClient httpclient=new DefaultHttpClient();	
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity httpentity=response.getEntity();
			
			InputStream inputstream = httpentity.getContent();
 
			BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(
					inputstream, "GBK"));
			
			while ((result = bufferedReader2.readLine()) != null) {
				sb.append(result);
			}
		
		}catch(Exception e){e.printStackTrace();}
        return sb.toString();
    }
	
	/**
	 * Fetches a driver detail page and parses it into map; returns nothing, and errors set state 8
	 * with a retry message.
	 */
	public void getdriverdetail(driver driverInfo){
		String result = "";
        // The stored link keeps HTML entities; removing "amp;" turns "x=1&amp;y=2" into "x=1&y=2".
        String strUrl="http://jjcx.fjgat.gov.cn:800/"+driverInfo.url.replace("amp;", "");
		String Referer="http://jjcx.fjgat.gov.cn:800/result.aspx";
		StringBuilder sb = new StringBuilder();
        try{
			HttpGet httpget=new HttpGet(strUrl);
			httpget.setHeader("Referer", Referer);
			httpget.setHeader("Cookie", driverInfo.cookie);
					
			HttpClient httpclient=new DefaultHttpClient();	
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity httpentity=response.getEntity();
			
			InputStream inputstream = httpentity.getContent();
 
			BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(
					inputstream, "UTF-8"));
			
			while ((result = bufferedReader2.readLine()) != null) {
				sb.append(result);
			}
			driverwfdetailread(sb.toString());
		
		}catch(Exception e){driverInfo.state=8;driverInfo.info="连接服务器出现错误，请稍候再试。。。";e.printStackTrace();}
    }
	
	/**
	 * Cuts the region from the label id to the first "</table>", simplifies it, and takes every
	 * <td> cell. Cells are read in label/value pairs, so cells [A,B,C,D] add A→B and C→D to map.
	 */
	public void driverwfdetailread(String userStr){	//读取驾驶人违法详细信息
		String detail=new str().getStr(userStr, "ctl00_ContentPlaceHolder1_lblMod", "</table>");
		
		detail=new str().getSimpleStr3(detail);
		
		List<String> ls=new str().getArrayStr(detail,"<td>", "</td>");
		for(int i=0;i<ls.size();i=i+2){

			map.add(ls.get(i),ls.get(i+1));
		}
	}
	
	/**
	 * Returns the shared map itself, holding pairs from every driverwfdetailread call so far.
	 */
	public mapString getmap(){
		return map;
	}
	
	/**
	 * The detail page may be GBK or UTF-8, so the first 512 bytes are sniffed before choosing a
	 * decoder. Results go to wfdetail through detaildo; failures set state 8 on veh.
	 */
	public void getdetail(vehicle veh){
		String result = "";
        String strUrl="http://jjcx.fjgat.gov.cn:800/"+veh.detailurl.replace("amp;", "");
		String Referer="http://jjcx.fjgat.gov.cn:800/jdcwfcx.aspx";
		StringBuilder sb = new StringBuilder();
		String encode="GBK";
        try{
			HttpGet httpget=new HttpGet(strUrl);
			httpget.setHeader("Referer", Referer);
			httpget.setHeader("Cookie", veh.cookie);
					
			HttpClient httpclient=new DefaultHttpClient();	
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity httpentity=response.getEntity();
			
			InputStream inputstream = httpentity.getContent();

			byte[] bs=new byte[512];

			// read can return fewer than 512 bytes, or -1 at end of stream; Math.max below turns
			// -1 into an empty prefix.
			int n=inputstream.read(bs);
			result=new String(bs,"GBK");

			// If the GBK decoding contains the marker after position 0, GBK is kept; otherwise
			// UTF-8 is used.
			if(result.indexOf("机动车违法")>0) encode="GBK"; else encode="UTF-8";

			// The sniffed bytes are replayed ahead of the remaining stream, so nothing is lost.
			// Because the reader sees one continuous stream, a character split at byte 512 still
			// decodes whole.
			BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(
					new SequenceInputStream(new ByteArrayInputStream(bs, 0, Math.max(n, 0)), inputstream), encode));
			
			while ((result = bufferedReader2.readLine()) != null) {
				sb.append(result);
			}
			detaildo(sb.toString());
		
		}catch(Exception e){veh.state=8;veh.info="连接服务器出现错误，请稍候再试。。。";e.printStackTrace();}
    }
	
	/**
	 * Takes the image id between 'WFImage("' and '");', then splits the simplified table text on
	 * "</td>" and reads values from odd indices 1 through 25. Fewer than 26 pieces throw
	 * ArrayIndexOutOfBoundsException, which getdetail's catch turns into state 8. wfdetail is
	 * replaced before the assignments, so a failure partway leaves a partly filled object.
	 */
	public void detaildo(String userStr){	//读取违法详细信息
		String imageid=new str().getStr(userStr, "WFImage(\"", "\");");
		String text=new str().getStr(userStr, "通知书号","</table>");
		String arr[]=new str().getSimpleStr2(text).split("</td>");
		wfdetail=new wfdetailinfo();
		wfdetail.通知书号=arr[1];
		wfdetail.违法记分=arr[3];
		wfdetail.号牌种类=arr[5];
		wfdetail.号牌号码=arr[7];
		wfdetail.违法时间=arr[9];
		wfdetail.采集方式=arr[11];
		wfdetail.处理标记=arr[13];
		wfdetail.处理时间=arr[15];
		wfdetail.罚款金额=arr[17];
		wfdetail.交款标记=arr[19];
		wfdetail.违法信息采集单位=arr[21];
		wfdetail.违法地点=arr[23];
		wfdetail.违法行为=arr[25];
		wfdetail.imageid=imageid;
	}
	
	
	
	/**
	 * Makes a GET whose host can be overridden with the "cookiehost" system property, then returns
	 * "name=value" for the first stored cookie whose name contains "JSESSION", or "" if there is
	 * none. On failure it sets state 8 on the vehicle field and returns error text instead of a
	 * cookie, so callers must tell the two apart.
	 */
	public String getCookie(){	//取得cookie
		String cookieStr="";
		String strUrl="http://"+System.getProperty("cookiehost","218.21.213.91")+"/favicon.ico";	//主机可由设置cookiehost指定
		String Referer="http://218.21.213.91:9081/ordosww/veh/wzcx/wfcx.jsp";
		StringBuilder sb = new StringBuilder();
		String s="";
        try{
			HttpGet httpget=new HttpGet(strUrl);
			httpget.setHeader("Referer", Referer);
			HttpClient httpclient=new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity httpentity=response.getEntity();
			InputStream inputstream = httpentity.getContent();

			// The cast holds because DefaultHttpClient extends AbstractHttpClient; its cookie
			// store was filled from the response headers during execute.
			AbstractHttpClient client = (AbstractHttpClient)httpclient;//取得cookies
			CookieStore mCookieStore =client.getCookieStore();//get cookie
			List<Cookie> cookies = mCookieStore.getCookies();

		    for(int i=0; i<cookies.size() ; i++){
		    	// The leading space makes a match at the start of the name give index 1, passing
		    	// the > 0 test: "JSESSIONID" becomes " JSESSIONID" and indexOf returns 1.
		    	s=" " + cookies.get(i).getName();//实现按关键字查找
		        if(s.indexOf("JSESSION")>0){
		            cookieStr = cookies.get(i).getName() + "=" +cookies.get(i).getValue();
		            break;
		        }
			}
		    
		    // The body is read only to drain the stream; its text is never returned.
		    String result = "";
		    BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(
					inputstream, "utf-8"));
		    
		    while ((result = bufferedReader2.readLine()) != null) {
				sb.append(result);
			}
        }catch(Exception e){ 
        	vehicle.state=8;
			vehicle.info="连接服务器出现错误，请稍候再试。。。";
        	e.printStackTrace();
        	return "查询出现错误.请稍候再试.";
        }
		return cookieStr;
	}
	
	/**
	 * Asks the server whether the captcha is right and returns the joined body. On an exception it
	 * sets state 8 and returns a fixed string.
	 */
	public String validatecheckjsr(driver driverInfo){	//校验验证码
		String result = "";
        String strUrl="http://jjcx.fjgat.gov.cn:800/validateCheck.aspx?code="+Uri.encode(driverInfo.yzm)+"&r="+Math.random();
		String Referer="http://jjcx.fjgat.gov.cn:800/jsyxxcx.aspx";
		StringBuilder sb = new StringBuilder();
        try{
			HttpGet httpget=new HttpGet(strUrl);
			httpget.setHeader("Referer", Referer);
			httpget.setHeader("Cookie", driverInfo.cookie);
			
			HttpClient httpclient=new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity httpentity=response.getEntity();
			InputStream inputstream = httpentity.getContent();
			
			BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(
					inputstream));
			
			while ((result = bufferedReader2.readLine()) != null) {
				sb.append(result);
			}
		
		}catch(Exception e){
			driverInfo.state=8;
			driverInfo.info="连接服务器出现错误，请稍候再试。。。";
			e.printStackTrace();
			return "flase";
		}
        // Only an exact "false" body counts as a wrong captcha and sets state 8; any other reply
        // leaves the state as it was.
        if(sb.toString().equals("false")){
        	driverInfo.state=8;
        	driverInfo.info="验证码输入错误，请重新输入。";
        }
        return sb.toString();
    }
	
	/**
	 * Same request as validatecheckjsr but with the vehicle's Referer; the reply is returned
	 * without being checked, so the caller must interpret it.
	 */
	public String validatecheck(vehicle veh){		//验证验证码
		String result = "";
        String strUrl="http://jjcx.fjgat.gov.cn:800/validateCheck.aspx?code="+Uri.encode(veh.yzm)+"&r="+Math.random();
		String Referer="http://jjcx.fjgat.gov.cn:800/jdcwfcx.aspx";
		StringBuilder sb = new StringBuilder();
        try{
			HttpGet httpget=new HttpGet(strUrl);
			httpget.setHeader("Referer", Referer);
			httpget.setHeader("Cookie", veh.cookie);
			
			HttpClient httpclient=new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity httpentity=response.getEntity();
			InputStream inputstream = httpentity.getContent();
			
			BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(
					inputstream));
			
			while ((result = bufferedReader2.readLine()) != null) {
				sb.append(result);
			}
		
		}catch(Exception e){
			veh.state=8;
			veh.info="连接服务器出现错误，请稍候再试。。。";
			e.printStackTrace();
		}
        return sb.toString();
    }
	
	/**
	 * Fetches result page type 5 and parses it through wfdo, which can fetch every later page. It
	 * returns only the first page's text.
	 */
	public String getResult(vehicle veh,wfdm wt){		//取得查询结果
		String result = "";
		// These fields must be set before wfdo runs, because wfdo, pagewfdo and getpageResult read
		// them rather than taking parameters.
		vehicle=veh;
		wfCodeTable=wt;
        String strUrl="http://jjcx.fjgat.gov.cn:800/result.aspx?id="+veh.querycode+"&t=5&r="+Math.random();
		String Referer="http://jjcx.fjgat.gov.cn:800/jdcwfcx.aspx";
		StringBuilder sb = new StringBuilder();
        try{
			HttpGet httpget=new HttpGet(strUrl);
			httpget.setHeader("Referer", Referer);
			httpget.setHeader("Cookie", veh.cookie);
			HttpClient httpclient=new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity httpentity=response.getEntity();
			InputStream inputstream = httpentity.getContent();
			BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(
					inputstream, "utf-8"));
			while ((result = bufferedReader2.readLine()) != null) {
				sb.append(result);
				new system().p(result);
			}
			bufferedReader2.close(); 
			inputstream.close(); 
			
			wfdo(sb.toString());
		}catch(Exception e){
			vehicle.state=8;
			vehicle.info="连接服务器出现错误，请稍候再试。。。";
			e.printStackTrace();
		}
        return sb.toString();
    }
	
	/**
	 * Requests the next page through a form postback: the pager control as event target, the page
	 * number as argument, and the view state wfdo saved. Then pagewfdo parses the reply.
	 */
	public String getpageResult(){
		// The counter rises before use, so if nowPage is 1 after the first page, this call posts
		// "2".
		vehicle.nowPage++;
		String nowPageStr=vehicle.nowPage+"";
        String strUrl="http://jjcx.fjgat.gov.cn:800/result.aspx?id="+vehicle.querycode+"&t=5&r="+Math.random();
        new system().p("读取第"+nowPageStr+"页数据");
		BasicNameValuePair __EVENTARGUMENT=new BasicNameValuePair("__EVENTARGUMENT", nowPageStr);
		BasicNameValuePair __EVENTTARGET=new BasicNameValuePair("__EVENTTARGET", "ctl00$ContentPlaceHolder1$GridControl1$AspNetPager1");
		// viewstat is only set by wfdo, so every later page posts the first page's view state.
		BasicNameValuePair __VIEWSTATE=new BasicNameValuePair("__VIEWSTATE", vehicle.viewstat);
		List <NameValuePair> nvps = new ArrayList <NameValuePair>();				//POST方式提交参数列表
		nvps.add(__EVENTARGUMENT);
		nvps.add(__EVENTTARGET);
		nvps.add(__VIEWSTATE);
		String result = "";
		StringBuilder sb = new StringBuilder();
        try{
        	HttpEntity requesthttpentity = new UrlEncodedFormEntity(nvps, "UTF-8"); 
			HttpPost httppost=new HttpPost(strUrl);
			httppost.setEntity(requesthttpentity);
			httppost.setHeader("Referer", strUrl);
			httppost.setHeader("Cookie", vehicle.cookie);
			HttpClient httpclient=new DefaultHttpClient();
        	HttpResponse response = httpclient.execute(httppost);	//提交POST,同时接收返回数据
        	HttpEntity httpentity=response.getEntity();
        	InputStream inputstream = httpentity.getContent();
			BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(
					inputstream, "UTF-8"));
			while ((result = bufferedReader2.readLine()) != null) {
					new system().p(result);
				sb.append(result);
			}
			bufferedReader2.close(); 
			inputstream.close(); 			

			pagewfdo(sb.toString());
        } catch (Exception e) { 
			vehicle.state=8;
			vehicle.info="连接服务器出现错误，请稍候再试。。。";
            e.printStackTrace();
        }
		return sb.toString();
		
	}
	
	/**
	 * Reads the stream fully into a growing byte array, then decodes it once as UTF-8. Decoding at
	 * the end keeps multi-byte characters that span two reads intact. A read error ends the loop
	 * and keeps the bytes read so far.
	 */
	public String getchunck(InputStream is){ //分块读取输入流并输出读取的字节数
		byte[] buff=new byte[38240];
		String tmp="";
		byte[]buffer=new byte[24000];	//每次读取的缓存
		StringBuilder sb = new StringBuilder();
		int i=0,j=0;
		try {
			while((i=is.read(buffer))!=-1){
				new system().p("读取:"+i);
				// The buffer grows to twice the needed size: after reads of 24000 and 24000, j+i
				// is 48000, which exceeds 38240, so the array grows to 96000.
				if(j+i>buff.length) buff=Arrays.copyOf(buff, 2*(j+i));
				System.arraycopy(buffer, 0, buff, j, i);
				j=j+i;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		new system().p("共读取:"+j);
		tmp="";
		try {
			tmp=new String(buff,0,j,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		 new system().p("获取到的数据:"+tmp);
		return tmp;
	}
	
	/**
	 * Fetches result page type 4, stops after the first line containing "</body>", and parses the
	 * rows into driverwfs. On failure it sets state 8 and returns the text read so far.
	 */
	public String getdriverwfResult(driver driverInfo,wfdm wt){
		String result = "";
		wfCodeTable=wt;
        String strUrl="http://jjcx.fjgat.gov.cn:800/result.aspx?id="+driverInfo.qid+"&t=4&r="+Math.random();
		String Referer="http://jjcx.fjgat.gov.cn:800/result.aspx";
		StringBuilder sb = new StringBuilder();
        try{
			HttpGet httpget=new HttpGet(strUrl);
			httpget.setHeader("Referer", Referer);
			httpget.setHeader("Cookie", driverInfo.cookie);

			HttpClient httpclient=new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity httpentity=response.getEntity();
			InputStream inputstream = httpentity.getContent();

			BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(
					inputstream, "utf-8"));
	
			while ((result = bufferedReader2.readLine()) != null) {
				sb.append(result);
				if(result.indexOf("</body>")>-1){
					bufferedReader2.close(); 
					inputstream.close(); 
					break;
				}
			}
			
			driverwfread(sb.toString(),wfCodeTable);
		}catch(Exception e){
			driverInfo.state=8;
			driverInfo.info="连接服务器出现错误，请稍候再试。。。";
			e.printStackTrace();
		}
        return sb.toString();
    }
	
	/**
	 * Fetches result page type 2 and fills driver1 through driverread; driver1 must point at
	 * driverInfo first, because driverread writes only to that field.
	 */
	public String getjsrResult(driver driverInfo){
		String result = "";
		driver1=driverInfo;
        String strUrl="http://jjcx.fjgat.gov.cn:800/result.aspx?id="+driverInfo.qid+"&t=2&r="+Math.random();
		String Referer="http://jjcx.fjgat.gov.cn:800/jsyxxcx.aspx";
		StringBuilder sb = new StringBuilder();
        try{
			HttpGet httpget=new HttpGet(strUrl);
			httpget.setHeader("Referer", Referer);
			httpget.setHeader("Cookie", driverInfo.cookie);

			HttpClient httpclient=new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity httpentity=response.getEntity();
			InputStream inputstream = httpentity.getContent();

			BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(
					inputstream, "UTF-8"));
			
			while ((result = bufferedReader2.readLine()) != null) {
				sb.append(result);
			}
			
			driverread(sb.toString());
		
		}catch(Exception e){driverInfo.state=8;driverInfo.info="连接服务器出现错误，请稍候再试。。。";e.printStackTrace();}
        return sb.toString();
    }
	
	/**
	 * Parses the two JSON replies for the current vehicle field. The first content item supplies
	 * status, expiry, brand, plate, plate type and owner. Each violation item becomes a
	 * "<#>"-joined string of plate, time, place, behavior, description, fine, points, agency and
	 * processing flag. Each block has its own try, so a failure in the first still lets the second
	 * run.
	 */
	public void datado(){
		String data=getvehinfo();
		try{
			JSONObject obj1=new JSONObject(data);
			obj1=obj1.getJSONObject("data");
			JSONArray array=obj1.getJSONArray("content");
			
			// opt(0) gives null for an empty array, so getString then throws and the vehicle
			// fields stay unchanged.
			obj1=(JSONObject) array.opt(0);
			this.vehicle.zt=obj1.getString("ztStr");
			this.vehicle.yxqz=obj1.getString("yxqz");
			this.vehicle.pp=obj1.getString("clpp1");
			this.vehicle.号牌号码=obj1.getString("hphm");
			this.vehicle.号牌种类=obj1.getString("hpzlStr");
			this.vehicle.所有人=obj1.getString("syr");
		}catch(Exception e){e.printStackTrace();}
		
		data=getwfinfolist();
		try{
			JSONObject obj1=new JSONObject(data);
			obj1=obj1.getJSONObject("data");
			JSONArray array=obj1.getJSONArray("content");
			
			// A missing key throws JSONException and ends the loop; rows already added stay in
			// bswfs.
			for(int i=0;i<array.length();i++){
				JSONObject item=(JSONObject) array.opt(i);
				String str="";
				str+=item.getString("hphm")+"<#>";
				str+=item.getString("wfsj")+"<#>";
				str+=item.getString("wfdz")+"<#>";
				str+=item.getString("wfxw")+"<#>";
				str+=item.getString("wfms")+"<#>";
				str+=item.getString("fkje")+"<#>";
				str+=item.getString("wfjfs")+"<#>";
				str+=item.getString("cjjgmc")+"<#>";
				str+=item.getString("clbjStr")+"<#>";
				
				wfinfo wf=new wfinfo();
				
				wf.setvalue(str);
				this.bswfs.add(wf);
			}
			
			return;
		}catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Posts page 1 with a size of 999 and the literal text "null" as status, with browser-like
	 * AJAX headers and the vehicle field's cookie. It returns the JSON text, or "" or partial text
	 * with state 8 on error.
	 */
	public String getvehinfo(){
		StringBuilder sb = new StringBuilder();
		List <NameValuePair> nvps = null;											//POST方式提交参数列表
		BasicNameValuePair page=null;
		BasicNameValuePair size=null;
		BasicNameValuePair status=null;
        try{
			page=new BasicNameValuePair("page","1");
			size=new BasicNameValuePair("size","999");
			status=new BasicNameValuePair("status","null");
			nvps = new ArrayList <NameValuePair>();
			nvps.add(page);
			nvps.add(size);
			nvps.add(status);
			
			
			HttpPost httppost=new HttpPost("http://tj.122.gov.cn/user/m/userinfo/vehs");
			httppost.setHeader("Accept", "application/json, text/javascript, */*; q=0.01");
		    httppost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		    httppost.setHeader("Referer", "http://tj.122.gov.cn/views/member/");
		    httppost.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2272.101 Safari/537.36");
		    httppost.setHeader("X-Requested-With", "XMLHttpRequest");
			httppost.setHeader("Cookie", vehicle.cookie);
			
			HttpEntity requesthttpentity = new UrlEncodedFormEntity(nvps, "UTF-8");
        	httppost.setEntity(requesthttpentity);
			HttpClient httpclient=new DefaultHttpClient();

        	HttpResponse response = httpclient.execute(httppost);	//提交POST,同时接收返回数据
        	HttpEntity httpentity=response.getEntity();
			
			InputStream inputstream = httpentity.getContent();

			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputstream,"UTF-8"));
			
			String result = "";

			while ((result = bufferedReader.readLine()) != null) {
				new system().p(result);
				sb.append(result);
			}
	 	} catch (Exception e) { 
	 	vehicle.state=8;
		vehicle.info="连接服务器出现错误，请稍候再试。。。";
		e.printStackTrace();
	 	}
	 	
	 		
		return sb.toString();
	}
	/**
	 * Requests only page 1 with a size of 50, so at most that many records come back; nothing
	 * shown asks for further pages.
	 */
	public String getwfinfolist(){
		StringBuilder sb = new StringBuilder();
		List <NameValuePair> nvps = null;											//POST方式提交参数列表
		BasicNameValuePair page=null;
		BasicNameValuePair size=null;
        try{
			page=new BasicNameValuePair("page","1");
			size=new BasicNameValuePair("size","50");
			nvps = new ArrayList <NameValuePair>();
			nvps.add(page);
			nvps.add(size);
			
			
			HttpPost httppost=new HttpPost("http://tj.122.gov.cn/user/m/userinfo/vehundosurveils");
			httppost.setHeader("Accept", "application/json, text/javascript, */*; q=0.01");
			httppost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			httppost.setHeader("Referer", "http://tj.122.gov.cn/views/member/");
			httppost.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2272.101 Safari/537.36");
			httppost.setHeader("X-Requested-With", "XMLHttpRequest");
			httppost.setHeader("Cookie", vehicle.cookie);
			
			HttpEntity requesthttpentity = new UrlEncodedFormEntity(nvps, "UTF-8");
        	httppost.setEntity(requesthttpentity);
			HttpClient httpclient=new DefaultHttpClient();

        	HttpResponse response = httpclient.execute(httppost);	//提交POST,同时接收返回数据
        	HttpEntity httpentity=response.getEntity();
			
			InputStream inputstream = httpentity.getContent();

			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputstream,"UTF-8"));
			
			String result = "";

			while ((result = bufferedReader.readLine()) != null) {
				new system().p(result);
				sb.append(result);
			}
		} catch (Exception e) { 
			vehicle.state=8;
			vehicle.info="连接服务器出现错误，请稍候再试。。。";
			e.printStackTrace();
		}
			
		return sb.toString();
	}
	
	/**
	 * Sends a violation query (type 4) with an empty start date and today as the end date,
	 * formatted as year-month-day, for example "YYYY-MM-DD". The raw text is returned without
	 * being parsed.
	 */
	public String getjsrwfResult(driver driverInfo){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar   calendar   =   Calendar.getInstance();
		String   edate   =   sdf.format(calendar.getTime()); 
		driver1=driverInfo;
        String strUrl="http://jjcx.fjgat.gov.cn:800/submit.aspx?q_hpzl=&q_hphm=&q_dn=&q_sfz="+Uri.encode(driverInfo.jszh)+"&q_dah="+Uri.encode(driverInfo.bh)+"&q_tty=4&q_tks=&q_tke="+edate+"&code="+Uri.encode(driverInfo.yzm)+"&r="+Math.random();		//拼接查询URL字段
		String Referer="http://jjcx.fjgat.gov.cn:800/jsyxxcx.aspx";
		StringBuilder sb = new StringBuilder();
        try{
			HttpGet httpget=new HttpGet(strUrl);
			httpget.setHeader("Referer", Referer);
			httpget.setHeader("Cookie", driverInfo.cookie);

			HttpClient httpclient=new DefaultHttpClient();	//发起请求
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity httpentity=response.getEntity();
			InputStream inputstream = httpentity.getContent();
			BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(
					inputstream, "UTF-8"));
			
			String result = "";
			while ((result = bufferedReader2.readLine()) != null) {
				sb.append(result);
			}
		}catch(Exception e){driverInfo.state=8;driverInfo.info="连接服务器出现错误，请稍候再试。。。";e.printStackTrace();}
        return sb.toString();
    }
	
	
	/**
	 * Resets the user's state, posts the login form over HTTPS, then scans the reply line by line.
	 * An error block sets state 8 with the text between its markers. The home-page marker sets
	 * state 1 and takes the name between "[" and "]" on that line. Reaching "</html>" or the end
	 * of the stream without either leaves state 0.
	 */
	public void login(loginUser user){	//用户登录
		String result = "";
		user.state=0;
		user.info="";
		StringBuilder sb = new StringBuilder();
		List <NameValuePair> nvps = null;											//POST方式提交参数列表
		BasicNameValuePair usertype=null;
		BasicNameValuePair systemid=null;
		BasicNameValuePair username=null;
		BasicNameValuePair password=null;
		BasicNameValuePair captcha=null;
        try{
			usertype=new BasicNameValuePair("usertype","1"); 
		    systemid=new BasicNameValuePair("systemid","main");  
		    username=new BasicNameValuePair("username",user.sfzh); 
		    password=new BasicNameValuePair("password", user.mm);
		    captcha=new BasicNameValuePair("captcha", user.yzm);
			nvps = new ArrayList <NameValuePair>();
			nvps.add(usertype);
			nvps.add(systemid);
			nvps.add(username);
			nvps.add(password);
			nvps.add(captcha);
			
			HttpPost httppost=new HttpPost("https://tj.122.gov.cn/user/m/login");
			httppost.setHeader("Referer", "https://tj.122.gov.cn/m/login");
			httppost.setHeader("Cookie", user.cookie);
			httppost.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/35.0.1916.153 Safari/537.36");
		    
			HttpEntity requesthttpentity = new UrlEncodedFormEntity(nvps, "UTF-8");
        	httppost.setEntity(requesthttpentity);
    		// This client registers an https scheme on port 443, which the login URL needs.
    		HttpClient httpclient =getNewHttpClient();
        	HttpResponse response = httpclient.execute(httppost);	//提交POST,同时接收返回数据
        	HttpEntity httpentity=response.getEntity();
			InputStream inputstream = httpentity.getContent();
			
			BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(
			inputstream, "UTF-8"));
			
			while ((result = bufferedReader2.readLine()) != null) {
				new system().p(result);
				// Markers are tested before the line is appended, so sb never holds a matched line
				// and is never returned.
				if(result.indexOf("login-msg\"><p>")>-1){
					String s=new str().getStr(result, "-msg\"><p>", "</p>");
					user.state=8;
					user.info=s;
					return;
				}
				
				if(result.indexOf(">我的主页<")>-1){
					String res=new str().getStr(result, "[", "]");
					user.name=res;
					user.state=1;
					return;
				}

				sb.append(result);
				if(result.indexOf("</html>")>-1){//读取完成
					bufferedReader2.close(); 
					return;
				}
			}
		}catch(Exception e){user.state=8;user.info="连接服务器出现错误，请稍候再试。。。";e.printStackTrace();}
	}
	
	/**
	 * Logs in with veh.jsz as the username, then loads vehicle and violation JSON through datado
	 * with the same cookie. The vehicle field is set first because datado and the requests it
	 * makes read that field.
	 */
	public void getwfinfo(vehicle veh){	//登录并取得车辆及违法信息
		String result = "";
		vehicle=veh;
		StringBuilder sb = new StringBuilder();
		List <NameValuePair> nvps = null;											//POST方式提交参数列表
		BasicNameValuePair usertype=null;
		BasicNameValuePair systemid=null;
		BasicNameValuePair username=null;
		BasicNameValuePair password=null;
		BasicNameValuePair captcha=null;
        try{
			usertype=new BasicNameValuePair("usertype","1"); 
		    systemid=new BasicNameValuePair("systemid","main");  
		    username=new BasicNameValuePair("username",veh.jsz); 
		    password=new BasicNameValuePair("password", veh.mm);
		    captcha=new BasicNameValuePair("captcha", veh.yzm);
			nvps = new ArrayList <NameValuePair>();
			nvps.add(usertype);
			nvps.add(systemid);
			nvps.add(username);
			nvps.add(password);
			nvps.add(captcha);
			
			HttpPost httppost=new HttpPost("https://tj.122.gov.cn/user/m/login");
			httppost.setHeader("Referer", "https://tj.122.gov.cn/m/login");
			httppost.setHeader("Cookie", veh.cookie);
			httppost.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/35.0.1916.153 Safari/537.36");
		    
			HttpEntity requesthttpentity = new UrlEncodedFormEntity(nvps, "UTF-8");
        	httppost.setEntity(requesthttpentity);
    		HttpClient httpclient =getNewHttpClient();
        	HttpResponse response = httpclient.execute(httppost);	//提交POST,同时接收返回数据
        	HttpEntity httpentity=response.getEntity();
			InputStream inputstream = httpentity.getContent();
			
			BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(
			inputstream, "UTF-8"));
			
			while ((result = bufferedReader2.readLine()) != null) {
				new system().p(result);

				// Only this exact captcha message is caught; any other login failure falls through
				// to datado, whose JSON parsing then fails and is printed.
				if(result.indexOf("login-msg\"><p>验证码不正确</p></div>")>-1){
					veh.state=8;
					veh.info="验证码不正确";
					return;
				}

				sb.append(result);
				if(result.indexOf("</html>")>-1){//读取完成
					bufferedReader2.close(); 
					break;
				}
			}
			
			
			datado();
		}catch(Exception e){veh.state=8;veh.info="连接服务器出现错误，请稍候再试。。。";e.printStackTrace();}
	}
	
	/**
	 * Builds a client with HTTP/1.1, a UTF-8 content charset, and a thread-safe connection manager
	 * covering http on 80 and https on 443 with the default SSL socket factory. Any exception
	 * falls back to a plain DefaultHttpClient.
	 */
	public static HttpClient getNewHttpClient() {	//用于HTTPS请求
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }
	
	List<wfinfo>wdwfs=new ArrayList<wfinfo>();
	/**
	 * Vehicle violation rows added by wfdo, pagewfdo and datado; nothing shown clears it.
	 */
	List<wfinfo>bswfs=new ArrayList<wfinfo>();
	/**
	 * Driver violation rows added by driverwfread.
	 */
	List<wfinfo2>driverwfs=new ArrayList<wfinfo2>();
	List<NameValuePair> nvpsref = new ArrayList<NameValuePair>();
	
	public List<wfinfo> getwdwfs(){
		return wdwfs;
	}
	
	public List<wfinfo> getbswfs(){
		return bswfs;
	}
	
	public vehicle getvehicle(){			//获取车辆信息
		return vehicle;
	}
	
	/**
	 * Saves the page count and view state, then parses the list table. Row 0 (the header) is
	 * skipped, and only rows that split into exactly 8 cells are kept. Each kept row becomes nine
	 * "<#>"-joined fields: plate, time, place, behavior, fine, points, notice number, processing
	 * flag and detail link. Rows are added whether setvalue succeeds or not.
	 */
	public void wfdo(String userStr){	//读取车辆违法数据
		vehicle.page=getpage(userStr);
		vehicle.viewstat=new str().getStr(userStr, "id=\"__VIEWSTATE\" value=\"", "\" />");
		
		new system().p("共"+vehicle.page+"页");
		String str1=new str().getStr(userStr, "<table class=\"list_table\" cellspacing=\"0\"", "</table>");
		str1=new str().getSimpleStr(str1);
		List<String> ls=new str().getArrayStr(str1,"<tr>","</tr>");

		for(int i=1;i<ls.size();i++){
			String tdls[]=ls.get(i).split("</td>");
			// split drops trailing empty strings, so a row ending in "</td>" with 8 cells gives
			// exactly 8 pieces.
			if(tdls.length==8){
				StringBuilder sb = new StringBuilder();
				wfinfo wf;
				wf=new wfinfo();
				sb.append(vehicle.号牌号码+"<#>");	//号牌号码0
				sb.append(tdls[1]+"<#>");	//违法时间1
				sb.append(tdls[2]+"<#>");	//违法地点2
				// A cell shorter than 8 characters is treated as a code and gets its description
				// from the local database, appended with no separator: a code "1234" becomes
				// "1234" plus its description.
				if(tdls[3].length()<8) {
					wfxw behavior=new database().getdm(tdls[3]);
					sb.append(tdls[3]+behavior.xw+"<#>");
				}else sb.append(tdls[3]+"<#>");	//违法行为3
				sb.append(wfCodeTable.getfk(tdls[3])+"<#>");	//罚款4
				sb.append(wfCodeTable.getjf(tdls[3])+"<#>");//记分5
				sb.append(tdls[0]+"<#>");	//通知书号6
				sb.append(tdls[6]+"<#>");	//处理标记7
				sb.append(new str().getStr(tdls[7], "href=\"","\"target")+"<#>");	//详细URL8
				
				wf.setvalue(sb.toString());
				bswfs.add(wf);
				
			}
		}
		// For page 3 this makes two getpageResult calls, posting 2 and then 3 if nowPage started
		// at 1.
		if(vehicle.page>1){
			for(int m=2;m<=vehicle.page;m++)
				getpageResult();
		}
	}
	
	/**
	 * Same row parsing as wfdo, but the page count and view state are not updated, and a row is
	 * kept only when setvalue returns true.
	 */
	public void pagewfdo(String userStr){	//读取车辆违法数据
		String str1=new str().getStr(userStr, "<table class=\"list_table\" cellspacing=\"0\"", "</table>");
		str1=new str().getSimpleStr(str1);
		List<String> ls=new str().getArrayStr(str1,"<tr>","</tr>");
		for(int i=1;i<ls.size();i++){
			String tdls[]=ls.get(i).split("</td>");

			if(tdls.length==8){
				StringBuilder sb = new StringBuilder();
				wfinfo wf=new wfinfo();

				sb.append(vehicle.号牌号码+"<#>");	//号牌号码0
				sb.append(tdls[1]+"<#>");	//违法时间1
				sb.append(tdls[2]+"<#>");	//违法地点2
				if(tdls[3].length()<8) {
					wfxw behavior=new database().getdm(tdls[3]);
					sb.append(tdls[3]+behavior.xw+"<#>");
				}else sb.append(tdls[3]+"<#>");	//违法行为3
				sb.append(wfCodeTable.getfk(tdls[3])+"<#>");	//罚款4
				sb.append(wfCodeTable.getjf(tdls[3])+"<#>");//记分5
				sb.append(tdls[0]+"<#>");	//通知书号6
				sb.append(tdls[6]+"<#>");	//处理标记7
				sb.append(new str().getStr(tdls[7], "href=\"","\"target")+"<#>");	//详细URL8
				
				if(wf.setvalue(sb.toString())){
					bswfs.add(wf);
				}
			}
		}
	}
	
	/**
	 * Reads the total page count from text such as "共3页", which gives 3; only the first match
	 * counts, and it defaults to 1 when nothing matches.
	 */
	public int getpage(String html){
		Pattern pattern=Pattern.compile("(共[0-9]*页)");
		Matcher matcher=pattern.matcher(html);
		int i=1;
		if(matcher.find()) i=Integer.parseInt(matcher.group (1).replace("共", "").replace("页", "")); 
		return i;
	}
	
	/**
	 * Logs each styled cell with its index, then copies cells 0 and 3 through 8 into driver1 only
	 * when exactly 9 cells are found; any other count leaves driver1 unchanged.
	 */
	public void driverread(String userStr){			//读取驾驶人驾驶证和计分信息
		List<String> ls=new str().getArrayStr(userStr,"<td style=\"word-break: break-all; word-wrap:break-word;\">","</td>");
		for(int i=0;i<ls.size();i++){
			new system().p(i+":"+ls.get(i));
		}
		
		if(ls.size()==9){
			driver1.name=ls.get(0);
			driver1.准驾车型=ls.get(3);
			driver1.体检日期=ls.get(4);
			driver1.有效期止=ls.get(5);
			driver1.累积计分=ls.get(6);
			driver1.清分日期=ls.get(7);
			driver1.状态=ls.get(8);
		}
	}
	
	/**
	 * Each row starts after a "dgItem" cell marker and must hold exactly 8 <td> cells. The fields
	 * are built from cells 1 (with "<br>" turned into a space, so "A<br>B" becomes "A B"), 2, 3
	 * with a description if shorter than 8 characters, 4, 5, 0, 6, and the href from cell 7.
	 */
	public void driverwfread(String userStr,wfdm wt){		//读取驾驶人违法信息
		
		List<String> ls=new str().getArrayStr(userStr,"\"dgItem\">","</tr>");
		for(int i=0;i<ls.size();i++){
			List<String> ls1=new str().getArrayStr(ls.get(i),"<td>","</td>");
			
			if(ls1.size()==8){
				StringBuilder sb = new StringBuilder();
				wfinfo2 wf2=new wfinfo2();
				sb.append(ls1.get(1).replace("<br>", " ")+"<#>");
				sb.append(ls1.get(2)+"<#>");
				
				if(ls1.get(3).length()<8) {
					wfxw behavior=new database().getdm(ls1.get(3));
					sb.append(ls1.get(3)+behavior.xw+"<#>");
				}else sb.append(ls1.get(3)+"<#>");
				
				sb.append(ls1.get(4)+"<#>");
				sb.append(ls1.get(5)+"<#>");
				sb.append(ls1.get(0)+"<#>");
				sb.append(ls1.get(6)+"<#>");
				sb.append(new str().getStr(ls1.get(7), "href=\"","\"")+"<#>");

				wf2.setvalue(sb.toString());
				driverwfs.add(wf2);
			}
		}
	}
	
	/**
	 * Returns the live list, which holds rows from every driverwfread call so far.
	 */
	public List<wfinfo2> getdriverwfs() {
		return driverwfs;
	}
}
