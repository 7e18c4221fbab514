package edu.melvatix.at.monk.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Loads the model from the database. Each class's init1 runs first, then each init2, and so on to
 * init5, so that every step may use what the earlier steps of all classes have loaded.
 */
public class ModelInit {

    /**
     * Loads the JDBC driver, sets up the connection pool and loads every core object.
     *
     * @param driverClassName JDBC driver class.
     * @param url database URL.
     * @param username database user.
     * @param password database password.
     * @param maxPoolSize most connections open at a time.
     * @throws ModelException if the model cannot be loaded.
     */
    public static void init(String driverClassName, String url, String username,
            String password, int maxPoolSize) throws ModelException {
        try {
            Class.forName(driverClassName);
        }
        catch (ClassNotFoundException e) {
            throw new ModelException("No such JDBC driver: " + driverClassName, e);
        }
        ConnectionPool.init(url, username, password, maxPoolSize);
        Connection connection = null;
        try {
            connection = ConnectionPool.getConnection();
            Statement s = connection.createStatement();
            WordClass.init1(s);
            Pos.init1(s);
            Lemma.init1(s);
            Spelling.init1(s);
            Corpus.init1(s);
            Author.init1(s);
            Work.init1(s);
            WorkPart.init1(s);
            Word.init1(s);
            WordClass.init2(s);
            Pos.init2(s);
            Lemma.init2(s);
            Spelling.init2(s);
            Corpus.init2(s);
            Author.init2(s);
            Work.init2(s);
            WorkPart.init2(s);
            Word.init2(s);
            WordClass.init3(s);
            Pos.init3(s);
            Lemma.init3(s);
            Spelling.init3(s);
            Corpus.init3(s);
            Author.init3(s);
            Work.init3(s);
            WorkPart.init3(s);
            Word.init3(s);
            WordClass.init4(s);
            Pos.init4(s);
            Lemma.init4(s);
            Spelling.init4(s);
            Corpus.init4(s);
            Author.init4(s);
            Work.init4(s);
            WorkPart.init4(s);
            Word.init4(s);
            WordClass.init5(s);
            Pos.init5(s);
            Lemma.init5(s);
            Spelling.init5(s);
            Corpus.init5(s);
            Author.init5(s);
            Work.init5(s);
            WorkPart.init5(s);
            Word.init5(s);
            s.close();
        }
        catch (SQLException e) {
            throw new ModelException("Unable to initialize model", e);
        }
        finally {
            if (connection != null) ConnectionPool.releaseConnection(connection);
        }
    }

    private ModelInit() {
        throw new UnsupportedOperationException();
    }
}
