/*
 * Fetches a URL with a GET and parses the body as a JSON object, returning null rather than
 * throwing when anything fails.
 */
package com.ixvavia.uutadsdk.utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

public class MyHttpUtils {

	// the body of a GET of url as json, null when the request or the parsing fails
	public static JSONObject getJsonFromUrl(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Any status but 200, such as the config server's 404 for an unknown package, gives
			// null without the body being read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			// The \A delimiter returns the whole stream as one token; an empty body becomes "",
			// which JSONObject rejects, so the result is null.
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			String body = scanner.hasNext() ? scanner.next() : "";
			in.close();
			return new JSONObject(body);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

}
