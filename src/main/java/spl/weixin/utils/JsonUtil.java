/*
 * Turns JSON text into lists of string maps for list adapters, one map per array element. Each of
 * the three parsers reads a different layout: parseWeixin reads result.list, parseJson a top-level
 * array and getTopNews data.topnews. Each catches JSONException and returns whatever it added
 * before the failure, so callers get an empty or partial list and never null.
 */
package spl.weixin.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * Static, unlike the other two parsers. Every item must carry id, title, source, firstImg and
	 * url; a missing key makes getString throw, and parsing stops at that item with the earlier
	 * items kept.
	 */
	public static List<Map<String, String>> parseWeixin(String jsonStr) {
		List<Map<String, String>> newsCatList = new ArrayList<Map<String, String>>();
		try {
			JSONObject json = new JSONObject(jsonStr);
			// A missing result object or list array throws here, which gives an empty list.
			JSONObject result = json.getJSONObject("result");
			JSONArray list = result.getJSONArray("list");

			for (int i = 0; i < list.length(); i++) {
				JSONObject weixin = list.getJSONObject(i);
				String id = weixin.getString("id");
				String title = weixin.getString("title");
				String source = weixin.getString("source");
				String firstImg = weixin.getString("firstImg");
				String url = weixin.getString("url");
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", id);
				map.put("title", title);
				map.put("source", source);
				map.put("firstImg", firstImg);
				map.put("url", url);
				newsCatList.add(map);
			}
		} catch (JSONException e) {
			Log.e("spl", e.getMessage());
			e.printStackTrace();
		}
		return newsCatList;
	}

	/**
	 * Expects a bare JSON array; for a two-object array it returns two maps keyed subject, author,
	 * message, dateline, pid, tid and fid.
	 */
	public List<Map<String, String>> parseJson(String jsonStr) {
		List<Map<String, String>> newsCatList = new ArrayList<Map<String, String>>();
		try {
			final JSONArray arr = new JSONArray(jsonStr);
			Log.i("spl", "arr.size:" + arr.length());
			for (int i = 0; i < arr.length(); i++) {
				JSONObject cat = arr.getJSONObject(i);
				String subject = cat.getString("subject");
				String author = cat.getString("author");
				String message = cat.getString("message");
				String dateline = cat.getString("dateline");
				String pid = cat.getString("pid");
				String tid = cat.getString("tid");
				String fid = cat.getString("fid");
				Map<String, String> map = new HashMap<String, String>();
				map.put("subject", subject);
				map.put("author", author);
				map.put("message", message);
				map.put("dateline", dateline);
				map.put("pid", pid);
				map.put("tid", tid);
				map.put("fid", fid);
				newsCatList.add(map);
			}
		} catch (JSONException e) {
			Log.e("spl", e.getMessage());
			e.printStackTrace();
		}
		return newsCatList;
	}

	/**
	 * Reads data.topnews; each entry needs title, url, topimage and pubdate, or parsing stops
	 * there.
	 */
	public List<Map<String, String>> getTopNews(String jsonStr) {
		List<Map<String, String>> topNewsList = new ArrayList<Map<String, String>>();
		// 解析json数据
		try {
			JSONObject json = new JSONObject(jsonStr);
			JSONObject data = json.getJSONObject("data");
			JSONArray topnews = data.getJSONArray("topnews");
			Log.i("spl", "topnews:" + topnews.length());
			for (int i = 0; i < topnews.length(); i++) {
				JSONObject news = topnews.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				String title = news.getString("title");
				String url = news.getString("url");
				String topimage = news.getString("topimage");
				String pubdate = news.getString("pubdate");

				map.put("title", title);
				map.put("url", url);
				map.put("topimage", topimage);
				map.put("pubdate", pubdate);
				topNewsList.add(map);

			}
			Log.i("spl", topNewsList.toString());
		} catch (JSONException e) {
			// Unlike the other parsers, the error is not logged under the spl tag, only printed.
			e.printStackTrace();
		}
		return topNewsList;
	}
}
