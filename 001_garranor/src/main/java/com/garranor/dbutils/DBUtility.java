/*
 * Maps Java objects to JDBC tables by reflection and reads result-set columns back into Java
 * values. getEntityAttributes collects an entity's getter values and getEntitySetters its
 * one-argument setters, both keyed by lowercased property name. The insert, update, delete, lookup
 * and number-generation methods build SQL text from those names and bind values through
 * bindPSValue, while bindObject pushes a row back through the setters via getValueFromResultSet.
 * getEntity and loadTableList turn rows into column-name-to-value maps, and the drop-down methods
 * turn them into two-string arrays. getRunning keeps named counters in running_table, creating
 * that table when its first query fails.
 */
package com.garranor.dbutils;

import com.garranor.formatter.UIFormatter;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DBUtility extends UIFormatter {

  String key;
  String prefix;

  private static final String RUNNING_TABLE = "running_table";

  /**
   * Creates the counter table and its unique index on id, then commits, so the new table exists
   * for the select that getRunning retries right after this returns.
   */
  public static void createRunningTable(Connection conn) throws SQLException {
    Statement st1 = conn.createStatement();
    Statement st2 = conn.createStatement();

    st1.execute("CREATE TABLE running_table(id char(50), cnt integer, lastmodify date)");
    st2.execute("CREATE UNIQUE INDEX running_table_idx1 ON running_table(id)");
    st1.close();
    st2.close();
    conn.commit();

  }

  // synchronized: two calls may not read the same count before either one writes it back
  public static synchronized Integer getRunning(String key, Connection conn) throws SQLException {
    Integer cnt = 0;
    PreparedStatement st = null;

    ResultSet rs = null;
    try {
      st = conn.prepareStatement("SELECT cnt FROM running_table WHERE id=?");
      st.setString(1, key);
      rs = st.executeQuery();
    } catch (SQLException e) {
      // the counter table does not exist yet: create it and query again
      createRunningTable(conn);
      st = conn.prepareStatement("SELECT cnt FROM running_table WHERE id=?");
      st.setString(1, key);
      rs = st.executeQuery();
    }
    // No row means this key has never been counted; inserting it first lets the UPDATE below
    // always find a row.
    if (rs.next()) {
      cnt = rs.getInt("cnt");
    } else {
      PreparedStatement ps = conn.prepareStatement(
          "INSERT INTO running_table (id,cnt,lastmodify)" + "VALUES(?,?,?)");
      ps.setString(1, key);
      ps.setInt(2, 0);
      ps.setDate(3, getDBDate(Calendar.getInstance().getTime()));
      ps.execute();
      ps.close();
    }
    rs.close();
    st.close();
    cnt++;
    PreparedStatement st1 = conn.prepareStatement("UPDATE running_table set cnt=? WHERE id=?");
    st1.setInt(1, cnt);
    st1.setString(2, key);
    st1.execute();
    st1.close();
    return cnt;
  }

  /**
   * Returns the highest value of selectField among rows matching the entity's key values, plus
   * one, as a string, or "1" when no row matches. With stored values "9" and "10" the result is
   * "11". Each key must match a getter (case-insensitive) whose value is not null, or
   * IllegalArgumentException is thrown.
   */
  public static String genNumberFromDB(Connection conn, String tableName, Object entity,
      String[] keys, String selectField)
      throws SQLException, IllegalArgumentException, IllegalAccessException,
      InvocationTargetException {
    int id = 1;
    if (keys == null || keys.length == 0) {
      throw new IllegalArgumentException("No key identify");
    }
    Map<String, EntityAttribute> atts = getEntityAttributes(entity);

    List<EntityAttribute> pList = new ArrayList<EntityAttribute>();
    String sql = "SELECT " + selectField + " FROM " + tableName + " WHERE ";
    for (int i = 0; i < keys.length; i++) {
      String k = keys[i];
      EntityAttribute ea = atts.get(k.toLowerCase());
      if (ea == null) {
        // Prints the attribute names that were found, so the caller can see which getter names
        // were available before the exception.
        Iterator<String> ks = atts.keySet().iterator();
        while (ks.hasNext()) {
          System.out.println("\t- " + ks.next());
        }
        throw new IllegalArgumentException("Key name " + k + " not found in entity accessors.");
      }
      if (i > 0) {
        sql = (sql + " AND " + k + "=?");
      } else {
        sql = (sql + " " + k + "=?");
      }
      pList.add(ea);
    }
    // Multiplying by 1 orders numerically even for text columns, so "10" sorts above "9"; the
    // first row read is then the largest.
    sql = (sql + " ORDER BY (" + selectField + "*1) DESC");
    PreparedStatement ps = conn.prepareStatement(sql);

    // Placeholders are bound in key order, matching the order the conditions were appended to the
    // WHERE clause.
    for (int i = 0; i < pList.size(); i++) {
      EntityAttribute ea = pList.get(i);
      bindPSValue(ps, i + 1, ea);
    }

    ResultSet rs = ps.executeQuery();

    if (rs.next()) {
      // The top value is read as text and parsed, so it must hold a plain integer or
      // NumberFormatException is thrown.
      id = Integer.parseInt(rs.getString(1)) + 1;
    }
    rs.close();
    ps.close();
    return id + "";
  }

  /**
   * Same as genNumberFromDB but over the whole table with no key filter; the top value is read
   * with getInteger under the column label selectField.
   */
  public static String genNumber(Connection conn, String tableName, String selectField)
      throws SQLException {
    String id = "1";
    String sql = "SELECT " + selectField + " FROM " + tableName + " ORDER BY (" + selectField
        + "*1) DESC";
    Statement st = conn.createStatement();

    ResultSet rs = st.executeQuery(sql);
    if (rs.next()) {
      id = (getInteger(selectField, rs) + 1) + "";

    }
    rs.close();
    st.close();

    return id;
  }

  public static java.sql.Date getDBDate(java.util.Date date) {
    if (date == null) {
      return (null);
    }
    return (new java.sql.Date(date.getTime()));
  }

  /**
   * Passes a Timestamp through unchanged; any other non-null object makes the cast throw
   * ClassCastException.
   */
  public static Timestamp getTimestamp(Object obj) {
    if (obj == null) {
      return null;
    }

    return (Timestamp) obj;
  }

  public static java.sql.Timestamp getDBDateTime(java.util.Date date) {
    if (date == null) {
      return (null);
    }
    return (new java.sql.Timestamp(date.getTime()));
  }

  public static java.sql.Timestamp getDBDateTime(Calendar cal) {
    if (cal == null) {
      return null;
    }
    return (new java.sql.Timestamp(cal.getTimeInMillis()));
  }

  public static java.sql.Date getDBCurrentDate() {
    return (new java.sql.Date(Calendar.getInstance().getTimeInMillis()));
  }

  public static java.sql.Timestamp getDBCurrentDateTime() {
    return (new java.sql.Timestamp(Calendar.getInstance().getTimeInMillis()));
  }

  /**
   * Converts a SQL DATE to java.util.Date, keeping null for SQL NULL instead of substituting a
   * default.
   */
  public static java.util.Date getDate(String fieldName, ResultSet rs) throws SQLException {
    java.util.Date d = null;
    Date rd = rs.getDate(fieldName);
    if (rd != null) {
      d = new java.util.Date(rd.getTime());
    }

    return (d);

  }

  /**
   * A SQL NULL becomes "", so callers receive a non-null string for text and CLOB columns.
   */
  public static String getClob(String fieldName, ResultSet rs) throws SQLException {
    String sr = rs.getString(fieldName);
    if (sr == null) {
      sr = "";
    }
    return sr;
  }

  public static String getString(String fieldName, ResultSet rs) throws SQLException {
    String sr = rs.getString(fieldName);
    if (sr == null) {
      sr = "";
    }
    return sr;
  }

  public static java.util.Date getDateTime(String fieldName, ResultSet rs) throws SQLException {
    java.util.Date d = null;
    Timestamp rd = rs.getTimestamp(fieldName);
    if (rd != null) {
      d = new java.util.Date(rd.getTime());
    }
    return d;
  }

  public static java.sql.Timestamp getTimestamp(String f, ResultSet rs) throws SQLException {
    return rs.getTimestamp(f);

  }

  /**
   * Returns null for SQL NULL; otherwise returns a Calendar in the default zone set to the stored
   * instant.
   */
  public static java.util.Calendar getTimeStamp(String f, ResultSet rs) throws SQLException {
    Calendar c = null;
    Timestamp rd = rs.getTimestamp(f);
    if (rd != null) {
      c = Calendar.getInstance();
      c.setTimeInMillis(rd.getTime());

    }
    return c;

  }

  public static Double getDecimal(String fieldName, ResultSet rs) throws SQLException {
    Double d = rs.getDouble(fieldName);
    if (d == null) {
      d = 0.0;
    }
    return d;
  }

  /**
   * Zero comes back as an Integer and any other value as a Double: 0.0 gives Integer 0, while 2.5
   * and 3.0 stay Doubles. JDBC getDouble reports SQL NULL as 0, so NULL also yields Integer 0.
   */
  public static Number getNumeric(String fieldName, ResultSet rs) throws SQLException {
    Double d = rs.getDouble(fieldName);
    Number n = d;
    if (d == 0) {
      n = d.intValue();
    }
    return n;
  }

  public static int getInteger(String fieldName, ResultSet rs) throws SQLException {
    Integer value = rs.getInt(fieldName);
    int i = 0;

    if (value != null) {
      i = value;
    }
    return i;
  }

  public static boolean getBoolean(String fieldName, ResultSet rs) throws SQLException {
    Boolean b = rs.getBoolean(fieldName);
    if (b == null) {
      return false;
    }
    return b;

  }

  /**
   * Runs one query aliasing the two fields as value and text, and returns one {value, text} pair
   * per row in the given order, or in database order when orderBy is null.
   */
  public static List<String[]> getDropDownListData(Connection conn, String tableName,
      String valueField, String textField, String orderBy)
      throws SQLException {
    List<String[]> list = new ArrayList<String[]>();
    String sql = "SELECT " + valueField + " as value, " + textField + " as text FROM " + tableName;
    if (orderBy != null) {
      sql = sql + " ORDER BY " + orderBy;
    }
    PreparedStatement ps = conn.prepareStatement(sql);
    ResultSet rs = ps.executeQuery();

    while (rs.next()) {
      // Going through getEntity converts each column by its SQL type before it is turned into a
      // string.
      HashMap<String, Object> entity = getEntity(rs);
      String value = getStringData(entity.get("value"));
      Object o = entity.get("text");
      String text = o.toString();
      String[] data = new String[]{value, text};
      list.add(data);
    }

    rs.close();
    ps.close();

    return list;
  }

  /**
   * Reads the current row into a map keyed by the column names the driver reports, converting each
   * value by its java.sql.Types code. Integer types become Integer, floating types Double, DATE
   * java.util.Date, TIMESTAMP java.sql.Timestamp, and anything else a string. Columns that share a
   * name keep only the last value.
   */
  public static HashMap<String, Object> getEntity(ResultSet rs) throws SQLException {
    HashMap<String, Object> map = new HashMap<String, Object>();
    int count = rs.getMetaData().getColumnCount();
    for (int i = 1; i <= count; i++) {
      Object value = null;
      String name = rs.getMetaData().getColumnName(i);
      int type = rs.getMetaData().getColumnType(i);
      switch (type) {
        case Types.INTEGER:
          value = getInteger(name, rs);
          break;
        case Types.SMALLINT:
          value = getInteger(name, rs);
          break;
        case Types.FLOAT:
          value = getDecimal(name, rs);
          break;
        case Types.DECIMAL:
          value = getDecimal(name, rs);
          break;
        case Types.DOUBLE:
          value = getDecimal(name, rs);
          break;
        case Types.NUMERIC:
          value = getNumeric(name, rs);
          break;
        case Types.DATE:
          value = getDate(name, rs);
          break;
        case Types.CLOB:
          value = getClob(name, rs);
          break;
        case Types.BOOLEAN:
          value = getBoolean(name, rs);
          break;
        case Types.TIMESTAMP:
          value = getTimestamp(name, rs);
          break;
        default:
          value = getString(name, rs);
      }
      map.put(name, value);
    }

    return map;
  }

  /**
   * Fills tl with rows for the zero-based page pageNo of lpp rows. It sets tl.min to the index of
   * the first row on the page and tl.max to the index of the last row in the whole result. Example
   * with lpp 10 and pageNo 1: min is 10 and max is 19, rows 10 to 19 are added, and with 25 rows
   * in total tl.max becomes 24.
   */
  public static void loadTableList(TableList tl, ResultSet rs) throws SQLException {
    int min = tl.pageNo * tl.lpp;
    int max = min + tl.lpp - 1;
    int cnt = 0;
    tl.isLastPage = false;
    while (rs.next()) {
      if (cnt >= min) {
        tl.add(getEntity(rs));

      }
      // Counting happens after each row is read, so the loop stops once the row at index max has
      // been handled: with max 19, cnt reaches 20 and the loop breaks.
      if (++cnt > max) {
        break;

      }
    }
    // This extra read moves past one row without counting it. When the page ended early, it is
    // simply a further read that returns false.
    if (!rs.next()) {
      tl.isLastPage = true;

    }
    // The loop ran out of rows before filling the page, for example 15 rows on page 1 with lpp 10,
    // so cnt stops at 15, which is not above 19.
    if (cnt <= max) {
      tl.isLastPage = true;

    }
    while (rs.next()) {
      cnt++;
    }
    // On the last page cnt is the row total, so one is taken off to get the last index: 15 rows
    // give 14. Otherwise the row skipped by the extra read already accounts for the difference: 25
    // rows give 24.
    if (tl.isLastPage == true) {
      cnt--;
    }
    tl.min = min;
    tl.max = cnt;
    rs.close();
  }

  /**
   * Copies the current row into obj. Each column is matched by lowercased name to a setter
   * declared on obj's own class, and columns without a matching setter are skipped.
   */
  public static void bindObject(Object obj, ResultSet rs)
      throws SQLException, IllegalAccessException, InvocationTargetException {
    Map<String, EntityAttribute> methods = getEntitySetters(obj);
    int count = rs.getMetaData().getColumnCount();
    Object value = null;
    for (int i = 1; i <= count; i++) {
      String name = rs.getMetaData().getColumnName(i);
      EntityAttribute ea = methods.get(name.toLowerCase());
      if (ea != null && ea.mt != null) {
        value = getValueFromResultSet(rs, name, ea);
        ea.mt.invoke(obj, value);
      }
    }
  }

  /**
   * Behaves the same as bindObject, column for column.
   */
  public static void bindResultSet(Object obj, ResultSet rs)
      throws SQLException, IllegalAccessException, InvocationTargetException,
      UnsupportedEncodingException {
    Map<String, EntityAttribute> methods = getEntitySetters(obj);
    int count = rs.getMetaData().getColumnCount();
    Object value = null;
    for (int i = 1; i <= count; i++) {
      String name = rs.getMetaData().getColumnName(i);
      EntityAttribute ea = methods.get(name.toLowerCase());
      if (ea != null && ea.mt != null) {
        value = getValueFromResultSet(rs, name, ea);
        ea.mt.invoke(obj, value);
      }
    }
  }

  /**
   * Reads one column by its java.sql.Types code. FLOAT is narrowed to Float so the value can be
   * passed to setters that take a float.
   */
  public static Object getValueFromResultSet(ResultSet rs, String name, int type)
      throws SQLException {
    Object value = null;
    switch (type) {
      case Types.INTEGER:
        value = getInteger(name, rs);
        break;
      case Types.FLOAT:
        value = getDecimal(name, rs).floatValue();
        break;
      case Types.SMALLINT:
        value = getInteger(name, rs);
        break;
      case Types.DECIMAL:
        value = getDecimal(name, rs);
        break;
      case Types.DOUBLE:
        value = getDecimal(name, rs);
        break;
      case Types.NUMERIC:
        value = getNumeric(name, rs);
        break;
      case Types.DATE:
        value = getDate(name, rs);
        break;
      case Types.TIMESTAMP:
        value = getTimestamp(name, rs);
        break;
      case Types.BOOLEAN:
        value = getBoolean(name, rs);
        break;
      case Types.CLOB:
        value = getClob(name, rs);
      default:
        value = getString(name, rs);
    }
    return value;

  }

  /**
   * Setters taking a Calendar receive the timestamp as a Calendar, whatever type number they were
   * given; every other setter is routed by its type number.
   */
  static Object getValueFromResultSet(ResultSet rs, String name, EntityAttribute ea)
      throws SQLException {
    if (ea.mt.getParameterTypes()[0] == Calendar.class) {
      return getTimeStamp(name, rs);
    }
    return getValueFromResultSet(rs, name, ea.type);
  }

  public static List<String[]> getDropDownList(Connection conn, String tableName, String keyField,
      String valueField, String orderFields)
      throws SQLException {
    return getDropDownList(conn, tableName, keyField, valueField, orderFields, null);

  }

  /**
   * Returns {id, value} string pairs. expr is pasted in as a raw WHERE condition, and orderFields
   * is required because ORDER BY is always appended.
   */
  public static List<String[]> getDropDownList(Connection conn, String tableName, String keyField,
      String valueField, String orderFields,
      String expr) throws SQLException {
    String where = "";
    if (expr != null) {
      where = " WHERE " + expr;
    }

    List<String[]> l = new ArrayList<String[]>();
    PreparedStatement ps = conn.prepareStatement(
        "SELECT " + keyField + " as id, " + valueField + " as value FROM " + tableName + where
            + " ORDER BY " + orderFields);
    ResultSet rs = ps.executeQuery();
    while (rs.next()) {
      String vals[] = new String[2];
      // The column types are read by position, and positions 1 and 2 are the id and value columns
      // in the select list built above.
      vals[0] = getStringData(
          getValueFromResultSet(rs, "id", rs.getMetaData().getColumnType(1)));
      vals[1] = getStringValue(
          getValueFromResultSet(rs, "value", rs.getMetaData().getColumnType(2)));
      l.add(vals);
    }
    rs.close();
    ps.close();
    return (l);
  }

  public static List<String[]> getDropDownList(Connection conn, String tableName, String keyField,
      String[] valueField, String orderFields)
      throws SQLException {
    return getDropDownList(conn, tableName, keyField, valueField, orderFields, null);

  }

  /**
   * Like the single-field version, but valueField must hold at least two names; the text shown is
   * value and value_sub joined by one space.
   */
  public static List<String[]> getDropDownList(Connection conn, String tableName, String keyField,
      String[] valueField, String orderFields,
      String expr) throws SQLException {
    String where = "";
    if (expr != null) {
      where = " WHERE " + expr;
    }

    List<String[]> l = new ArrayList<String[]>();
    PreparedStatement ps = conn.prepareStatement(
        "SELECT " + keyField + " as id, " + valueField[0] + " as value, " + valueField[1]
            + " as value_sub FROM " + tableName + where + " ORDER BY " + orderFields);
    ResultSet rs = ps.executeQuery();
    while (rs.next()) {
      String vals[] = new String[2];
      vals[0] = getStringData(
          getValueFromResultSet(rs, "id", rs.getMetaData().getColumnType(1)));
      vals[1] =
          getStringValue(getValueFromResultSet(rs, "value", rs.getMetaData().getColumnType(2)))
              + " " + getStringValue(getValueFromResultSet(rs, "value_sub",
              rs.getMetaData().getColumnType(3)));
      l.add(vals);
    }
    rs.close();
    ps.close();
    return (l);
  }

  /**
   * Inserts one row using every getter value of the entity as a column. The column order follows
   * the attribute map's iteration, and the same fnames array drives both the SQL and the binding,
   * so the two always agree. With a = null and b = 5, the statement is "INSERT INTO t(a,b)
   * VALUES(null,?)" and only b is bound.
   */
  public static void insertToDB(Connection conn, String tableName, Object entity)
      throws IllegalAccessException, InvocationTargetException, SQLException {
    Map<String, EntityAttribute> atts = getEntityAttributes(entity);
    Iterator<String> its = atts.keySet().iterator();
    String fnames[] = new String[atts.keySet().size()];
    int idx = 0;

    while (its.hasNext()) {
      fnames[idx] = its.next();
      idx++;
    }
    String sql = "INSERT INTO " + tableName + "(";
    String params = " VALUES(";
    int indx = fnames.length;
    boolean first = false;
    // null-valued fields are written as literal nulls and dropped from fnames,
    // so fnames keeps only the fields that get bound below
    for (int i = 0; i < indx; i++) {
      if (i > 0) {
        if (atts.get(fnames[i]).value == null) {
          sql += "," + fnames[i];
          params += ",null";
          fnames = removeStrArr(fnames, i);
          indx--;
          // Stepping i back re-examines the name that slid into this slot after the removal.
          i--;
        } else {
          sql += "," + fnames[i];
          params += ",?";
        }
      } else {
        if (atts.get(fnames[i]).value == null) {
          if (first == false) {
            sql += fnames[i];
            params += "null";
            first = true;
          } else {
            sql += "," + fnames[i];
            params += ",null";
          }
          fnames = removeStrArr(fnames, i);
          indx--;
          // When the first slot is removed, i returns to 0 with first already true, so the next
          // name is written with a leading comma.
          i--;
        } else {
          if (first == false) {
            sql += fnames[i];
            params += "?";
            first = true;
          } else {
            sql += "," + fnames[i];
            params += ",?";
          }
        }

      }

    }
    sql += ")";
    params += ")";
    // removeStrArr returns an array of the original length, so the bind loop stops at indx, the
    // count of names still in use, rather than at fnames.length.
    if (fnames.length > 0) {
      PreparedStatement ps = conn.prepareStatement(sql + params);
      for (int i = 0; i < indx; i++) {
        bindPSValue(ps, i + 1, atts.get(fnames[i]));
      }
      ps.execute();
      ps.close();
    }

  }

  /**
   * Inserts only the named columns in the given order. Each name must match a getter
   * case-insensitively, otherwise ea is null when its value is read. Null values are written as
   * literal nulls in the SQL instead of being bound.
   */
  public static void insertToDB(Connection conn, String tableName, String[] fieldNames,
      Object entity) throws IllegalAccessException,
      InvocationTargetException, SQLException {
    Map<String, EntityAttribute> atts = getEntityAttributes(entity);
    if (fieldNames.length > 0) {
      String sql = "INSERT INTO " + tableName + "(";
      String params = " VALUES(";
      boolean first = false;
      for (int i = 0; i < fieldNames.length; i++) {
        String f = fieldNames[i];
        EntityAttribute ea = atts.get(f.toLowerCase());
        if (i > 0) {
          if (ea.value == null) {
            sql += "," + f;
            params += ",null";
          } else {
            sql += "," + f;
            params += ",?";
          }
        } else {
          // At i == 0, first is still false, so the first column never gets a leading comma.
          if (ea.value == null) {
            sql += f;
            if (first == false) {
              params += "null";
              first = true;
            } else {
              params += ",null";
            }

          } else {
            if (first == false) {
              sql += f;
              params += "?";
              first = true;
            } else {
              sql += "," + f;
              params += ",?";
            }
          }

        }

      }
      sql += ")";
      params += ")";
      if (fieldNames.length > 0) {
        PreparedStatement ps = conn.prepareStatement(sql + params);
        // only non-null fields have a placeholder
        int paramIndex = 1;
        for (int i = 0; i < fieldNames.length; i++) {
          EntityAttribute ea = atts.get(fieldNames[i].toLowerCase());
          if (ea.value != null) {
            bindPSValue(ps, paramIndex++, ea);
          }
        }
        ps.execute();
        ps.close();
      }
    }
  }

  /**
   * List.toArray copies into str itself, because the shorter list still fits in it. The result
   * keeps its length, with a null written just after the kept names.
   */
  private static String[] removeStrArr(String str[], int indx) {
    ArrayList<String> arr = new ArrayList<String>();
    for (String fn : str) {
      arr.add(fn);
    }
    arr.remove(indx);
    return arr.toArray(str);
  }

  /**
   * Updates the rows matching the key getters' values. A null fieldNames means every getter
   * attribute, under its lowercased name. Names without a matching getter are skipped. SET
   * placeholders are bound first and key placeholders after them, in the order pList was filled.
   */
  public static void updateToDB(Connection conn, String tableName, Object entity,
      String[] fieldNames, String[] keys)
      throws IllegalAccessException, InvocationTargetException, SQLException {
    if (keys == null || keys.length == 0) {
      throw new IllegalArgumentException("No key identify");
    }
    Map<String, EntityAttribute> atts = getEntityAttributes(entity);
    if (fieldNames == null) {
      fieldNames = atts.keySet().toArray(new String[0]);
    }

    List<EntityAttribute> pList = new ArrayList<EntityAttribute>();
    if (fieldNames.length > 0) {
      String sql = "UPDATE " + tableName + " SET ";
      for (int i = 0; i < fieldNames.length; i++) {
        String f = fieldNames[i];
        EntityAttribute ea = atts.get(f.toLowerCase());
        // "new<Column>__" accessors update the column named <column>
        if (f.endsWith("__") && f.startsWith("new")) {
          f = f.substring(3, f.length());
          f = f.substring(0, f.length() - 2).toLowerCase();
        }
        if (ea != null) {
          // Whether the clause still ends with " SET " decides if a comma is needed, so skipped
          // names never leave a stray separator.
          if (!sql.endsWith(" SET ")) {
            if (ea.value == null) {
              sql += ", " + f + "=null";
            } else {
              sql += ", " + f + "=?";
              pList.add(ea);
            }

          } else {
            if (ea.value == null) {
              sql += " " + f + "=null";
            } else {
              sql += " " + f + "=?";
              pList.add(ea);
            }
          }
        }

      }
      sql += " WHERE ";
      for (int i = 0; i < keys.length; i++) {
        String k = keys[i];
        EntityAttribute ea = atts.get(k.toLowerCase());
        if (ea == null) {
          throw new IllegalArgumentException("Key name " + k + " not found in entity accessors.");
        }
        if (i > 0) {
          sql += " AND " + k + "=?";
        } else {
          sql += " " + k + "=?";
        }
        pList.add(ea);
      }

      PreparedStatement ps = conn.prepareStatement(sql);

      for (int i = 0; i < pList.size(); i++) {
        EntityAttribute ea = pList.get(i);

        bindPSValue(ps, i + 1, ea);
      }

      ps.execute();
      ps.close();
    }

  }

  /**
   * Deletes rows whose key columns equal the entity's key getter values; every key must be found
   * among the getters and have a non-null value.
   */
  public static void deleteFromDB(Connection conn, String tableName, Object entity, String[] keys)
      throws SQLException, IllegalAccessException, InvocationTargetException {
    if (keys == null || keys.length == 0) {
      throw new IllegalArgumentException("No key identify");
    }
    Map<String, EntityAttribute> atts = getEntityAttributes(entity);

    List<EntityAttribute> pList = new ArrayList<EntityAttribute>();
    String sql = "DELETE FROM " + tableName + " WHERE ";
    for (int i = 0; i < keys.length; i++) {
      String k = keys[i];
      EntityAttribute ea = atts.get(k.toLowerCase());
      if (ea == null) {
        throw new IllegalArgumentException("Key name " + k + " not found in entity accessors.");
      }
      if (i > 0) {
        sql += " AND " + k + "=?";
      } else {
        sql += " " + k + "=?";
      }
      pList.add(ea);
    }
    PreparedStatement ps = conn.prepareStatement(sql);
    for (int i = 0; i < pList.size(); i++) {
      EntityAttribute ea = pList.get(i);
      bindPSValue(ps, i + 1, ea);
    }
    ps.execute();
    ps.close();
  }

  /**
   * Loads the first row matching the entity's key values into its setters and reports whether a
   * row was found. When no row is found, the entity is left unchanged.
   */
  public static boolean getEntityFromDB(Connection conn, String tableName, Object entity,
      String[] keys)
      throws SQLException, IllegalArgumentException, IllegalAccessException,
      InvocationTargetException {
    if (keys == null || keys.length == 0) {
      throw new IllegalArgumentException("No key identify");
    }
    Map<String, EntityAttribute> atts = getEntityAttributes(entity);

    List<EntityAttribute> pList = new ArrayList<EntityAttribute>();
    String sql = "SELECT * FROM " + tableName + " WHERE ";
    for (int i = 0; i < keys.length; i++) {
      String k = keys[i];
      EntityAttribute ea = atts.get(k.toLowerCase());
      if (ea == null) {
        System.out.println("Dump entity attributes " + entity.getClass().getName());
        Iterator<String> ks = atts.keySet().iterator();
        while (ks.hasNext()) {
          System.out.println("\t- " + ks.next());
        }
        throw new IllegalArgumentException("Key name " + k + " not found in entity accessors.");
      }
      if (i > 0) {
        sql += " AND " + k + "=?";
      } else {
        sql += " " + k + "=?";
      }
      pList.add(ea);
    }
    PreparedStatement ps = conn.prepareStatement(sql);

    for (int i = 0; i < pList.size(); i++) {
      EntityAttribute ea = pList.get(i);
      bindPSValue(ps, i + 1, ea);
    }
    boolean found = false;
    ResultSet rs = ps.executeQuery();
    if (rs.next()) {
      found = true;
      bindObject(entity, rs);
    }
    rs.close();
    ps.close();
    return found;
  }

  /**
   * Calls each zero-argument getter declared on the entity's own class whose return type
   * EntityDataType recognises, skipping names starting with getUI. Values are captured at this
   * moment under the lowercased property name; inherited getters are not seen, because
   * getDeclaredMethods omits them.
   */
  static Map<String, EntityAttribute> getEntityAttributes(Object entity)
      throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
    Map<String, EntityAttribute> atts = new HashMap<String, EntityAttribute>();

    Class clss = entity.getClass();
    Method[] mtds = clss.getDeclaredMethods();
    for (int i = 0; i < mtds.length; i++) {
      String mName = mtds[i].getName();
      if (mName.length() > 3 && mName.startsWith("get")
          && !mName.startsWith("getUI")) {
        String sName = mName.substring(3, mName.length());
        Class rtn = mtds[i].getReturnType();
        int entType = EntityDataType.getTypeNumber(rtn.getSimpleName());
        if (entType > -1 && mtds[i].getParameterTypes().length == 0) {
          Object value = mtds[i].invoke(entity);
          atts.put(sName.toLowerCase(),
              new EntityAttribute(sName, entType, value));
        }
      }
    }
    return atts;
  }

  /**
   * Collects one-argument setters by the same rules as the getters, keeping the Method so
   * bindObject can invoke it. When overloads share a name, only one of them is kept in the map.
   */
  static Map<String, EntityAttribute> getEntitySetters(Object entity)
      throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
    Map<String, EntityAttribute> atts = new HashMap<String, EntityAttribute>();

    Class clss = entity.getClass();
    Method[] mtds = clss.getDeclaredMethods();
    int entType = -1;
    for (int i = 0; i < mtds.length; i++) {
      String mName = mtds[i].getName();
      if (mName.length() > 3 && mName.startsWith("set")
          && !mName.startsWith("setUI")) {
        String sName = mName.substring(3, mName.length());
        Class pms[] = mtds[i].getParameterTypes();
        if (pms.length == 1) {
          entType = EntityDataType.getTypeNumber(pms[0].getSimpleName());
          if (entType > -1) {
            atts.put(sName.toLowerCase(),
                new EntityAttribute(sName, entType, null, mtds[i]));
          }
        }
      }
    }
    return atts;
  }

  /**
   * Null values are rejected, which is why the insert and update builders write null directly into
   * the SQL instead of using a placeholder.
   */
  static void bindPSValue(PreparedStatement ps, int idx, EntityAttribute ea) throws SQLException {
    if (ea.value == null) {
      throw new IllegalArgumentException("Value for index " + idx + " is null.");

    }
    bindPSValue(ps, idx, ea.type, ea.value);
  }

  /**
   * Casts obj to the Java type that matches its type number, so a value of any other type throws
   * ClassCastException. TIMESTAMP accepts either a Calendar or a Timestamp, and anything unlisted
   * is bound as a String.
   */
  static void bindPSValue(PreparedStatement ps, int idx, int type, Object obj)
      throws SQLException {
    switch (type) {
      case Types.INTEGER:
        ps.setInt(idx, (Integer) obj);
        break;
      case Types.DOUBLE:
        ps.setDouble(idx, (Double) obj);
        break;
      case Types.FLOAT:
        ps.setFloat(idx, (Float) obj);
        break;

      case Types.TIMESTAMP:
        ps.setTimestamp(idx,
            obj instanceof Calendar ? getDBDateTime((Calendar) obj) : getTimestamp(obj));
        break;
      case Types.NUMERIC:
        ps.setObject(idx, obj);
        break;
      case Types.DATE:
        ps.setDate(idx, getDBDate((java.util.Date) obj));
        break;
      case Types.BOOLEAN:
        ps.setBoolean(idx, (Boolean) obj);
        break;
      default:
        ps.setString(idx, (String) obj);
    }
  }

  /**
   * Returns the last seven characters of the decimal text of Math.random(): "0.123456789" gives
   * "3456789".
   */
  public static String random() {
    double ran = Math.random();
    String stRan = ran + "";
    stRan = stRan.substring(stRan.length() - 7, stRan.length());
    return stRan;
  }

  /**
   * Uses the default time zone with the English locale, so week rules and field names do not
   * depend on the host locale.
   */
  public static Calendar calendar() {
    return Calendar.getInstance(Locale.ENGLISH);
  }

}
