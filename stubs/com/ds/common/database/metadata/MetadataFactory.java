// Stand-in of the host.
package com.ds.common.database.metadata;

import com.ds.common.database.dao.DAOException;
import com.ds.common.database.dao.DAOFactory;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class MetadataFactory {
    private final String configKey;

    public MetadataFactory(String configKey) {
        this.configKey = configKey;
    }

    public TableInfo getTableInfo(String tableName) throws DAOException {
        try (Connection connection = DAOFactory.connect(configKey)) {
            DatabaseMetaData metaData = connection.getMetaData();
            List<ColInfo> cols = new ArrayList<>();
            try (ResultSet rs = metaData.getColumns(null, "PUBLIC", tableName, null)) {
                while (rs.next()) {
                    ColInfo colInfo = new ColInfo();
                    colInfo.setName(rs.getString("COLUMN_NAME"));
                    colInfo.setColType(rs.getString("TYPE_NAME"));
                    colInfo.setLength(rs.getInt("COLUMN_SIZE"));
                    cols.add(colInfo);
                }
            }
            if (cols.isEmpty()) {
                return null;
            }
            String pkName = null;
            try (ResultSet rs = metaData.getPrimaryKeys(null, "PUBLIC", tableName)) {
                if (rs.next()) {
                    pkName = rs.getString("COLUMN_NAME");
                }
            }
            return new TableInfo(tableName, configKey, pkName, cols);
        } catch (SQLException e) {
            throw new DAOException(e.getMessage());
        }
    }

    public void modifyTableCols(String tableName, List<ColInfo> cols) throws DAOException {
        try (Connection connection = DAOFactory.connect(configKey); Statement statement = connection.createStatement()) {
            for (ColInfo col : cols) {
                statement.execute("ALTER TABLE " + tableName + " ADD COLUMN IF NOT EXISTS " + col.getName() + " " + col.getColType() + "(" + col.getLength() + ")");
            }
        } catch (SQLException e) {
            throw new DAOException(e.getMessage());
        }
    }
}
