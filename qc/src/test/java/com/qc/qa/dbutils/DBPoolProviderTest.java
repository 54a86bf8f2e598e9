/*
 * Checks that each of DBPoolProvider's two pools hands out a working connection, by writing a row
 * and reading it back through it.
 */
package com.qc.qa.dbutils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.testng.annotations.Test;

public class DBPoolProviderTest {

	private static void writeAndReadBack(Connection pooled) throws Exception {
		// Nanosecond clock text keeps the primary key distinct between runs, since the table is
		// created only if absent and never emptied.
		String cardNumber = String.valueOf(System.nanoTime());
		// Closing the connection is left to try-with-resources, including when an assertion fails.
		try (Connection con = pooled; Statement statement = con.createStatement()) {
			statement.execute("CREATE TABLE IF NOT EXISTS qc_cards (card_number VARCHAR(32) PRIMARY KEY, balance DECIMAL(10,2))");
			try (PreparedStatement insert = con.prepareStatement("INSERT INTO qc_cards (card_number, balance) VALUES (?, ?)")) {
				insert.setString(1, cardNumber);
				insert.setBigDecimal(2, new BigDecimal("69.50"));
				assertEquals(insert.executeUpdate(), 1);
			}
			try (PreparedStatement select = con.prepareStatement("SELECT balance FROM qc_cards WHERE card_number = ?")) {
				select.setString(1, cardNumber);
				try (ResultSet row = select.executeQuery()) {
					assertTrue(row.next());
					// BigDecimal equality counts scale, so this passes only because DECIMAL(10,2)
					// returns 69.50 with two places, matching the value written.
					assertEquals(row.getBigDecimal(1), new BigDecimal("69.50"));
				}
			}
		}
	}

	@Test
	public void mainPoolWritesAndReadsARow() throws Exception {
		writeAndReadBack(DBPoolProvider.getConnection());
	}

	@Test
	public void mySqlPoolWritesAndReadsARow() throws Exception {
		writeAndReadBack(DBPoolProvider.getMysqlConnection());
	}
}
