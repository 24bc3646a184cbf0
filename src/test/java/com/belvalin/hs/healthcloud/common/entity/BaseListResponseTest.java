/*
 * Checks BaseListResponse.refresh across a first load, a load more and a pull refresh, with each
 * page parsed from JSON by fastjson.
 */
package com.belvalin.hs.healthcloud.common.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

/**
 * Paging merge: a first load and a pull refresh replace the list, load more appends.
 */
public class BaseListResponseTest {

  /**
   * A concrete subclass so that fastjson knows the list holds Strings.
   */
  public static class Page extends BaseListResponse<String> {
  }

  private static Page page(String json) {
    return JSON.parseObject(json, Page.class);
  }

  @Test
  public void mergesByLoadType() {
    Page all = new Page();
    assertTrue(all.isListEmpty());
    // Type 0 replaces the list and takes more and more_params from the page; the test expects 0
    // back.
    assertEquals(0, all.refresh(0, page("{\"list\":[\"a\",\"b\"],\"more\":true,\"more_params\":{\"from\":\"2\"}}")));
    assertEquals("[a, b]", all.getList().toString());
    assertTrue(all.more);
    assertEquals("2", all.more_params.get("from"));

    // Type 2 appends; the expected 2 equals the list size before the append.
    assertEquals(2, all.refresh(2, page("{\"list\":[\"c\"],\"more\":false}")));
    assertEquals("[a, b, c]", all.getList().toString());
    assertFalse(all.more);

    // Type 1 replaces the list again, and its extras are read back as an HttpExtra.
    assertEquals(0, all.refresh(1, page("{\"list\":[\"z\"],\"more\":true,\"extras\":{\"name\":\"p\"}}")));
    assertEquals("[z]", all.getList().toString());
    assertEquals("p", all.getExtraData(HttpExtra.class).name);
  }

  public static class HttpExtra {
    public String name;
  }
}
