// Stand-in of the host.
package com.ds.common.database.dao;

import com.ds.common.database.metadata.ColInfo;
import com.ds.common.database.metadata.TableInfo;
import com.ds.common.query.Operator;
import net.sf.cglib.beans.BeanMap;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DAO<T> {
    private final Connection connection;
    private final TableInfo tableInfo;
    private final Class<T> clazz;

    DAO(Connection connection, TableInfo tableInfo, Class<T> clazz) {
        this.connection = connection;
        this.tableInfo = tableInfo;
        this.clazz = clazz;
    }

    public DAOCondition createCondition(String colName, Operator operator, Object value) {
        return new DAOCondition(colName, operator, value);
    }

    public List<T> find(DAOCondition condition) throws DAOException {
        String sql = "SELECT * FROM " + tableInfo.getName() + " WHERE " + condition.getColName() + " " + condition.getOperator().getSymbol() + " ?";
        List<T> beans = new ArrayList<>();
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setObject(1, condition.getValue());
            try (ResultSet rs = statement.executeQuery()) {
                ResultSetMetaData metaData = rs.getMetaData();
                while (rs.next()) {
                    T bean = createBean();
                    Map map = bean instanceof Map ? (Map) bean : BeanMap.create(bean);
                    for (int i = 1; i <= metaData.getColumnCount(); i++) {
                        String colName = metaData.getColumnLabel(i);
                        if (bean instanceof Map || ((BeanMap) map).getPropertyType(colName) != null) {
                            map.put(colName, rs.getObject(i));
                        }
                    }
                    beans.add(bean);
                }
            }
        } catch (SQLException e) {
            throw new DAOException(e.getMessage());
        }
        return beans;
    }

    public T createBean() {
        if (Map.class.isAssignableFrom(clazz)) {
            return (T) new DBMap(tableInfo.getName(), tableInfo.getConfigKey(), tableInfo.getPkName());
        }
        try {
            return clazz.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void saveAsMap(Map<String, Object> values) throws DAOException {
        List<String> colNames = new ArrayList<>();
        List<Object> params = new ArrayList<>();
        String pkName = tableInfo.getPkName();
        for (ColInfo colInfo : tableInfo.getColList()) {
            String colName = colInfo.getName();
            Object value = values.get(colName);
            if (colName.equals(pkName) && value == null) {
                value = UUID.randomUUID().toString();
            } else if (!values.containsKey(colName)) {
                continue;
            }
            colNames.add(colName);
            params.add(value);
        }
        String marks = String.join(",", Collections.nCopies(colNames.size(), "?"));
        String sql = "MERGE INTO " + tableInfo.getName() + " (" + String.join(",", colNames) + ") KEY (" + pkName + ") VALUES (" + marks + ")";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.size(); i++) {
                statement.setObject(i + 1, params.get(i));
            }
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new DAOException(e.getMessage());
        }
    }
}
