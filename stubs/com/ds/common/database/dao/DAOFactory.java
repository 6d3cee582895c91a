// Stand-in of the host.
package com.ds.common.database.dao;

import com.ds.common.database.metadata.MetadataFactory;
import com.ds.common.database.metadata.TableInfo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DAOFactory<T> {
    private final Connection connection;
    private final DAO<T> dao;

    public DAOFactory(String configKey, String tableName) throws DAOException {
        this(configKey, tableName, (Class<T>) DBMap.class);
    }

    public DAOFactory(String configKey, String tableName, Class<T> clazz) throws DAOException {
        TableInfo tableInfo = new MetadataFactory(configKey).getTableInfo(tableName);
        if (tableInfo == null) {
            throw new DAOException("no table " + tableName + " in " + configKey);
        }
        this.connection = connect(configKey);
        this.dao = new DAO<>(connection, tableInfo, clazz);
    }

    public static Connection connect(String configKey) throws DAOException {
        try {
            return DriverManager.getConnection("jdbc:h2:mem:" + configKey + ";DB_CLOSE_DELAY=-1;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE");
        } catch (SQLException e) {
            throw new DAOException(e.getMessage());
        }
    }

    public DAO<T> getDAO() {
        return dao;
    }

    public void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
