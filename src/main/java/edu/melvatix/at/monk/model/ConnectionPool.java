package edu.melvatix.at.monk.model;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.LinkedList;

/**
 * Hands out database connections, at most maxPoolSize at a time, and takes them back for reuse. A
 * caller that finds every connection in use waits until one is released.
 */
class ConnectionPool {

    private static String url;
    private static String username;
    private static String password;
    private static int maxPoolSize;

    /**
     * Number of connections opened so far.
     */
    private static int numConnections = 0;

    private static LinkedList<Connection> freeConnections = new LinkedList<Connection>();

    static synchronized void init(String url, String username, String password,
            int maxPoolSize) throws ModelException {
        if (maxPoolSize < 1) throw new ModelException("Bad maximum pool size: " + maxPoolSize);
        ConnectionPool.url = url;
        ConnectionPool.username = username;
        ConnectionPool.password = password;
        ConnectionPool.maxPoolSize = maxPoolSize;
    }

    static synchronized Connection getConnection() throws ModelException, SQLException {
        if (url == null) throw new ModelException("Model not initialized");
        while (freeConnections.isEmpty() && numConnections >= maxPoolSize) {
            try {
                ConnectionPool.class.wait();
            }
            catch (InterruptedException e) {
                throw new ModelException("Interrupted while waiting for a connection", e);
            }
        }
        if (!freeConnections.isEmpty()) return freeConnections.removeFirst();
        Connection connection = DriverManager.getConnection(url, username, password);
        numConnections++;
        return connection;
    }

    /**
     * Closes a statement, or a result set whose statement closes with it, in the finally block of
     * the method that opened it; null, where that method failed before opening it, is skipped. A
     * failure to close is ignored, so that it does not hide the method's own exception.
     */
    static void close(AutoCloseable resource) {
        if (resource == null) return;
        try {
            resource.close();
        }
        catch (Exception e) {
        }
    }

    static synchronized void releaseConnection(Connection connection) throws ModelException {
        if (connection == null) throw new ModelException("Null connection released");
        freeConnections.addLast(connection);
        ConnectionPool.class.notifyAll();
    }

    private ConnectionPool() {
        throw new UnsupportedOperationException();
    }
}
