package edu.melvatix.at.monk.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Properties;

/**
 * Import html files into the database.
 */

public class ImportHTML {
  /**
   * Static state filled by init and shared by the import methods; init must run before
   * importOneFile.
   */
  private static Properties params = new Properties();
  private static Connection connection;
  private static File inputDir;

  /**
   * Read parameters and initialize database connection.
   *
   * @param paramsPath path to file that contains parameters.
   * @throws Exception if error occurs.
   */

  private static void init(String paramsPath)
      throws Exception {

    // Read the parameters.

    FileInputStream in = new FileInputStream(paramsPath);
    // The file must define driverClassName, monkURL, monkUsername, monkPassword and htmlInputDir;
    // getProperty returns null for any that is missing.
    params.load(in);
    in.close();

    // Load the driver.

    Class.forName(params.getProperty("driverClassName"));

    // Connect to the db.

    connection =
        DriverManager.getConnection(params.getProperty("monkURL"),
            params.getProperty("monkUsername"),
            params.getProperty("monkPassword"));
    inputDir = new File(params.getProperty("htmlInputDir"));
  }

  /**
   * Import one HTML file.
   *
   * @param fileName name of file.
   * @throws Exception if error occurs.
   */

  private static void importOneFile(String fileName)
      throws Exception {

    // Open the file and read all of its lines.

    File file = new File(inputDir, fileName);
    FileInputStream fileInputStream = new FileInputStream(file);
    // Files are always decoded as UTF-8, whatever the platform default charset is.
    InputStreamReader inputStreamReader =
        new InputStreamReader(fileInputStream, "utf-8");

    BufferedReader in = new BufferedReader(inputStreamReader);
    StringBuffer buf = new StringBuffer();
    String line = null;
    // readLine strips line terminators, so '\n' is appended to each line. Files with CRLF endings
    // are therefore stored with LF only.
    while ((line = in.readLine()) != null) {
      buf.append(line);
      buf.append('\n');
    }
    in.close();

    // Insert into the db.

    String html = buf.toString();
    // Strips the five-character ".html" suffix, so "intro.html" gives tag "intro". Only names
    // ending in ".html" reach this method.
    String tag = fileName.substring(0, fileName.length() - 5);
    PreparedStatement ps =
        connection.prepareStatement(
            "insert into html(tag,str) values (?,?)");
    ps.setString(1, tag);
    ps.setString(2, html);
    ps.executeUpdate();
    ps.close();
  }

  /**
   * Import all HTML files.
   *
   * @param args command line arguments.
   * @throws Exception if error occurs.
   */

  private static void importHTML(String[] args)
      throws Exception {

    // Get args.

    if (args.length != 1) {
      System.out.println("Usage: ImportHTML params");
      System.exit(1);
    }

    // Read in the parameters. Load the JDBC driver.

    init(args[0]);

    // Delete existing records

    Statement s = connection.createStatement();
    // All rows are deleted first, so each run replaces the table's contents instead of adding rows
    // for tags already stored.
    s.executeUpdate("delete from html");
    s.close();

    // Get all the files.

    String[] fileNames = inputDir.list();
    int ct = 0;
    // File.list gives no guaranteed order, so rows are inserted in arbitrary order.
    for (String fileName : fileNames) {
      // Other files are ignored. The match is case-sensitive, so names ending in ".HTML" are
      // skipped.
      if (fileName.endsWith(".html")) {
        importOneFile(fileName);
        ct++;
        // Progress is printed every 500 files, at 500, 1000 and so on; the final count is not
        // printed unless it is a multiple of 500.
        if ((ct % 500) == 0)
          System.out.println(ct + " texts imported");
      }
    }
  }

  /**
   * Import the HTML files from the directory named in the parameters.
   *
   * @param args command line arguments.
   */
  public static void main(String[] args) {
    try {
      importHTML(args);
    } catch (Exception e) {
      e.printStackTrace();
      System.exit(1);
    }
  }

  /**
   * The class has only static methods, so instantiation is blocked.
   */
  private ImportHTML() {
    throw new UnsupportedOperationException();
  }
}
