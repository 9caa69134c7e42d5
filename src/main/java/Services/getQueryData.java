/*
 * Sends a SOAP request over HTTP and turns the XML reply into an array of strings. The static call
 * builds the envelope from an operation name and name/value pairs, posts it to Methode.URL, and
 * reads the result texts with a pull parser. The instance method getDataByECM1E and the response
 * classes in this package go through call and keep its array in a field for their getters. Any
 * failure, from connecting to parsing, comes out as a RuntimeException naming the operation.
 */
package Services;

import Class.Methode;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

// Client of the web service at Methode.URL (ASP.NET .asmx, SOAP 1.1): runs a statement through getDataByECM1E
public class getQueryData {
	/**
	 * The SOAPAction header is also built from this value, followed by the operation name.
	 */
	static final String NAMESPACE = "http://tempuri.org/";
	private String[] _getDataByECM1E;

	public void getDataByECM1E(String sql, String param){
		_getDataByECM1E = call("getDataByECM1E", "sql", sql, "param", param);
	}

	public String[] getGetDataByECM1E(){
		return _getDataByECM1E;
	}

	// Posts the operation with its parameters (name, value, name, value ...) and returns the texts of
	// the reply: each <string> of an array result, or the text of a single <operationResult>
	static String[] call(String operation, String... param){
		try {
			StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
					+ operation + " xmlns=\"" + NAMESPACE + "\">");
			// Pairs are read two at a time, so an odd count fails on param[i+1] and surfaces as
			// the RuntimeException below. A null value becomes an empty element, and &, < and >
			// are escaped so the value stays text.
			for (int i = 0; i < param.length; i += 2){
				String isi = param[i+1] == null ? "" : param[i+1].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
				body.append("<").append(param[i]).append(">").append(isi).append("</").append(param[i]).append(">");
			}
			body.append("</").append(operation).append("></soap:Body></soap:Envelope>");

			HttpURLConnection con = (HttpURLConnection) new URL(Methode.URL).openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			con.setRequestProperty("SOAPAction", "\"" + NAMESPACE + operation + "\"");
			OutputStream out = con.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(con.getInputStream(), "UTF-8");
			List<String> hasil = new ArrayList<String>();
			String teks = null;
			// Each start tag clears the text and each end tag takes it, so only innermost elements
			// are collected. A result holding strings a and b yields {a, b}, while the wrapping
			// Result element, whose text its children cleared, adds nothing.
			for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()){
				if (e == XmlPullParser.START_TAG){
					teks = "";
				} else if (e == XmlPullParser.TEXT && teks != null){
					teks = teks + parser.getText();
				} else if (e == XmlPullParser.END_TAG){
					if (teks != null && (parser.getName().equals("string") || parser.getName().equals(operation + "Result")))
						hasil.add(teks);
					teks = null;
				}
			}
			con.disconnect();
			return hasil.toArray(new String[0]);
		} catch (Exception e) {
			throw new RuntimeException(operation + ": " + e.toString(), e);
		}
	}
}
