package com.garranor.dbconnection.mysql.vbi;

import com.mysql.jdbc.jdbc2.optional.MysqlConnectionPoolDataSource;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.JDOMException;

public class DBPool {

	static Connection conn = null;

	/**
	 * Rereads the config and opens a new connection on every call, replacing the shared static
	 * field.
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
                po.setRelaxAutoCommit(true);
                
                conn = po.getConnection();
            }catch(JDOMException jdomE){
                jdomE.printStackTrace();
            }catch(IOException ioE){
                ioE.printStackTrace();
            }
                return conn;
	}
}
