/*
 * Turns the settings read by DBConfig into a MySQL Connector/J data source and opens one
 * connection from it, with UTF-8 encoding, auto-reconnect and relaxed autocommit set on every
 * connection.
 */
package com.garranor.dbconnection.mysql.vbi;

import com.mysql.jdbc.jdbc2.optional.MysqlConnectionPoolDataSource;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.JDOMException;

public class DBPool {

	/**
	 * Rereads the config and opens a new connection on every call. A config that cannot be read
	 * throws SQLException.
	 */
	public static Connection getConnection() throws SQLException {
            try {
                
                DBConfig config = new DBConfig();
                MysqlConnectionPoolDataSource po = new MysqlConnectionPoolDataSource();
                
                po.setAutoReconnectForConnectionPools(true);
                po.setServerName(config.getHost());
                po.setPortNumber(config.getPort());
                po.setDatabaseName(config.getDbname());
                po.setUser(config.getUser());
                po.setPassword(config.getPassword());
                po.setCharacterEncoding("UTF-8");
                // Relaxed autocommit lets commit and rollback calls go through even when the
                // server does not support transactions.
                po.setRelaxAutoCommit(true);
                
                // Nothing here keeps the connection, so the caller must close it.
                return po.getConnection();
            }catch(JDOMException jdomE){
                throw new SQLException(jdomE);
            }catch(IOException ioE){
                throw new SQLException(ioE);
            }
	}
}
