/*
 * The stand-ins' program: one in-memory H2 database (MSSQLServer mode) made from the app's schema and an
 * optional SQL file of rows, served by the SQL Server stand-in on 127.0.0.1:33333 and by the web service
 * stand-in on 127.0.0.1:12345.
 * Usage: java -cp <classes and h2> standin.StandIn src/main/sql/aps.sql [rows.sql]
 */
package standin;

import org.h2.Driver;
import org.h2.tools.RunScript;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

public class StandIn implements AutoCloseable {
    public static final int SQL_SERVER_PORT = 33333, WEB_SERVICE_PORT = 12345;
    private static final AtomicInteger DATABASES = new AtomicInteger();

    private final String url = "jdbc:h2:mem:aps" + DATABASES.incrementAndGet()
            + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;DB_CLOSE_DELAY=-1";
    private final SqlServerStandIn sqlServer;
    private final WebServiceStandIn webService;

    public StandIn(String... scripts) throws IOException, SQLException {
        try (Connection h2 = connect()) {
            for (String script : scripts) {
                try (Reader reader = new FileReader(script)) {
                    RunScript.execute(h2, reader);
                }
            }
        }
        sqlServer = new SqlServerStandIn(SQL_SERVER_PORT, this::connect);
        webService = new WebServiceStandIn(WEB_SERVICE_PORT, this::connect);
    }

    public Connection connect() {
        try {
            return new Driver().connect(url, new Properties());
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() throws IOException, SQLException {
        webService.close();
        sqlServer.close();
        try (Connection h2 = connect()) {
            h2.createStatement().execute("SHUTDOWN");
        }
    }

    public static void main(String[] args) throws Exception {
        new StandIn(args);
        System.out.println("SQL Server stand-in on 127.0.0.1:" + SQL_SERVER_PORT + ", web service stand-in on 127.0.0.1:"
                + WEB_SERVICE_PORT + "/aps/Service.asmx");
        Thread.currentThread().join();
    }
}
