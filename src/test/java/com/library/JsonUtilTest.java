/*
 * Checks the three JsonUtil parsers on input whose second entry lacks required fields: each
 * returns only the first map. Numeric JSON values come back as strings, so fid 4 becomes "4" and
 * id 1 becomes "1".
 */
package com.library;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import spl.weixin.utils.JsonUtil;

/** Each parser returns its maps, and a bad entry stops it, keeping the entries before. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

	@Test
	public void parsersKeepTheEntriesBeforeABadOne() {
		// The third entry is valid, so a size of 1 shows parsing stops at the bad entry instead of
		// skipping it.
		List<Map<String, String>> posts = new JsonUtil().parseJson("[{\"subject\":\"s\","
				+ "\"author\":\"a\",\"message\":\"m\",\"dateline\":1,\"pid\":2,\"tid\":3,\"fid\":4},"
				+ "{\"subject\":\"bad\"},{\"subject\":\"s3\",\"author\":\"a\",\"message\":\"m\","
				+ "\"dateline\":1,\"pid\":2,\"tid\":3,\"fid\":4}]");
		assertEquals(1, posts.size());
		assertEquals("a", posts.get(0).get("author"));
		assertEquals("4", posts.get(0).get("fid"));

		List<Map<String, String>> news = new JsonUtil().getTopNews("{\"data\":{\"topnews\":["
				+ "{\"title\":\"t\",\"url\":\"u\",\"topimage\":\"i\",\"pubdate\":\"d\"},{}]}}");
		assertEquals(1, news.size());
		assertEquals("i", news.get(0).get("topimage"));

		List<Map<String, String>> weixin = JsonUtil.parseWeixin("{\"result\":{\"list\":["
				+ "{\"id\":1,\"title\":\"t\",\"source\":\"s\",\"firstImg\":\"f\",\"url\":\"u\"},"
				+ "{\"id\":2}]}}");
		assertEquals(1, weixin.size());
		assertEquals("1", weixin.get(0).get("id"));
	}
}
