// Stand-in of the host.
package com.ds.common.database.dao;

import com.ds.common.JDSException;

public class DAOException extends JDSException {
    public DAOException(String message) {
        super(message);
    }
}
