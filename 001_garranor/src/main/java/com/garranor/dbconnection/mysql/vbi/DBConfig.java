/*
 * Reads MySQL connection settings from an XML classpath resource in the constructor and exposes
 * them through getters; until then the fields hold empty strings and port 0.
 */
package com.garranor.dbconnection.mysql.vbi;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class DBConfig {

	String host = "";
	int port = 0;	
	String dbname = "";
	String user = "";
	String password = "";
        
	private final static String CONFIG_FILE = "/com/garranor/dbconnection/mysql/vbi/dbconfig.xml";


	public DBConfig() throws JDOMException, IOException {

		SAXBuilder sax = new SAXBuilder();
		InputStream ins = getClass().getResourceAsStream(CONFIG_FILE);

		Document doc = sax.build(ins);
		Element root = doc.getRootElement();

        // the last <db> entry wins
        List<Element> listRoot = root.getChildren("db");
        Iterator<Element>  iteDb = listRoot.iterator();
        // With no <db> elements the loop never runs and the defaults stay; a <db> missing a child
        // sets that field to null, since getChildText returns null for an absent child.
        while(iteDb.hasNext()){
            Element db = iteDb.next();
            this.host = db.getChildText("host");
            // A missing or non-numeric <port> makes parseInt throw the unchecked
            // NumberFormatException, which the constructor does not declare.
            this.port = Integer.parseInt(db.getChildText("port"));
            this.dbname = db.getChildText("dbname");
            this.user = db.getChildText("user");
            this.password = db.getChildText("password");
        }
	}
	
	public String getHost(){
		return this.host;
	}
	
	public int getPort(){
		return this.port;
	}
	
	public String getDbname(){
		return this.dbname;
	}
	
	public String getUser(){
		return this.user;
	}
	
	public String getPassword(){
		return this.password;
	}
}
