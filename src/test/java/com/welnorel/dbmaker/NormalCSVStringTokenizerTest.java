/*
 * Checks that the CSV tokenizer keeps commas inside double quotes and strips the quotes. An empty
 * field, including a leading one, gives an empty token. Once the tokens run out, nextToken returns
 * null.
 */
package com.welnorel.dbmaker;

import static org.junit.Assert.*;

import org.junit.Test;

public class NormalCSVStringTokenizerTest {

	@Test
	public void quotedFieldsKeepCommasAndEmptyFieldsStay() {
		NormalCSVStringTokenizer t = new NormalCSVStringTokenizer("\"Ta,,g1\",,\"Ch-1\",x");
		assertEquals(4, t.countTokens());
		assertEquals("Ta,,g1", t.nextToken());
		assertEquals("", t.nextToken());
		assertEquals("Ch-1", t.nextToken());
		assertEquals("x", t.nextToken());
		assertFalse(t.hasMoreTokens());
		assertNull(t.nextToken());

		t = new NormalCSVStringTokenizer(",\",a\",b");
		assertEquals(3, t.countTokens());
		assertEquals("", t.nextToken());
		assertEquals(",a", t.nextToken());
		assertEquals("b", t.nextToken());
	}
}
