/*
 * Builds two static DBCP connection pools once, when the class is first loaded: ds for the current
 * environment's database and mds for an optional MySQL environment, both sized from the same
 * config values. Callers borrow connections through getConnection or getMysqlConnection and close
 * them to hand them back to the pool.
 */
package com.qc.qa.dbutils;

import com.qc.qa.ConfigPropertyException;
import com.qc.qa.FrameworkException;
import com.qc.qa.utils.LoadProperties;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.dbcp2.BasicDataSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class handles the database connection pools
 */
public class DBPoolProvider {
	private static final Logger logger = LoggerFactory
			.getLogger(DBPoolProvider.class);
	private static BasicDataSource ds = new BasicDataSource();

	private static BasicDataSource mds = new BasicDataSource();

	// Initialize the pools statically
	static {

		// These values are parsed outside the try, so a missing or non-numeric value makes
		// Integer.parseInt throw and class initialization fail.
		int maxPoolNum = Integer.parseInt(LoadProperties
				.readConfigProperty("MaxPoolConnections"));
		int maxConnectionLifeTime = Integer
				.parseInt(LoadProperties
						.readConfigProperty("MaxConnectionLifeInMilliSeconds"));
		int maxIdleTime = Integer.parseInt(LoadProperties
				.readConfigProperty("MaxIdleTime"));
		int maxWaitInMillis = Integer.parseInt(LoadProperties
				.readConfigProperty("MaxWaitTimeMillis"));
		
		try
		{
			// The database name is appended directly to the environment's connection URL, and the
			// column encryption property is appended after a semicolon.
			ds.setUrl(LoadProperties.getDBConnectionUrl(LoadProperties.getEnvironmentName()) + LoadProperties.getDBName() + ";columnEncryptionSetting=Enabled");
			ds.setUsername(LoadProperties.getDBUserName(LoadProperties.getEnvironmentName()));
			ds.setPassword(LoadProperties.getDBPassword(LoadProperties.getEnvironmentName()));
			// mds is configured only when a MySQL environment is set; otherwise it keeps its
			// default settings.
			if(LoadProperties.getMySqlEnvironment() != null) {
			mds.setUrl(LoadProperties.getDBConnectionUrl(LoadProperties.getMySqlEnvironment())
					+ LoadProperties.getMySqlDBName());
			mds.setUsername(LoadProperties.getDBUserName(LoadProperties.getMySqlEnvironment()));
			mds.setPassword(LoadProperties.getDBPassword(LoadProperties.getMySqlEnvironment()));
			mds.setMinIdle(0);
			mds.setMaxIdle(maxIdleTime);
			mds.setMaxTotal(maxPoolNum);
			mds.setMaxOpenPreparedStatements(100);
			mds.setMaxWaitMillis(maxWaitInMillis);
			mds.setInitialSize(1);
			mds.setMaxConnLifetimeMillis(maxConnectionLifeTime);
			mds.setRemoveAbandonedOnBorrow(true);
			mds.setMaxOpenPreparedStatements(100);
			}
			
		} catch (FrameworkException fe) {
			fe.printStackTrace();
			logger.error(fe.getMessage());
		} catch (ConfigPropertyException e) {
			e.printStackTrace();
			logger.error(e.getMessage());
		}

		ds.setMinIdle(0);
		ds.setMaxIdle(maxIdleTime);
		ds.setMaxTotal(maxPoolNum);
		ds.setMaxOpenPreparedStatements(100);
		// A borrow waits up to maxWaitInMillis when all maxPoolNum connections are in use, and
		// connections older than maxConnectionLifeTime are closed instead of reused.
		ds.setMaxWaitMillis(maxWaitInMillis);
		ds.setInitialSize(1);
		ds.setMaxConnLifetimeMillis(maxConnectionLifeTime);
		ds.setRemoveAbandonedOnBorrow(true);
		ds.setMaxOpenPreparedStatements(100);
	}

	public static Connection getConnection() throws SQLException {
		logger.info("Con pool Total - " + ds.getMaxTotal() + ", idle - "
				+ ds.getNumIdle() + ",  Num active - "
				+ ds.getNumActive());
		logger.info("Retrieved connection");
		return ds.getConnection();
	}
	// MySQL connections...

	public static Connection getMysqlConnection() throws SQLException {
		Connection con = null;
		try {
			logger.info("Con pool Total - " + mds.getMaxTotal() + ", idle - "
					+ mds.getNumIdle() + ",  Num active - "
					+ mds.getNumActive());
			logger.info("Retrieved connection");
			con = mds.getConnection();
		} catch (SQLException e) {
			// The failure is logged and rethrown, so callers still receive the SQLException.
			logger.error("Failed to connect Mysql Database");
			throw e;
		}

		return con;
	}

	private DBPoolProvider() {
		// To Prevent initialization
	}
}
