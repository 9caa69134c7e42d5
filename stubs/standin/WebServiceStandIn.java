/*
 * Stand-in for the app's SOAP web service (an ASP.NET .asmx service at Methode.URL), which can't be had here.
 * It answers SOAP 1.1 posts on 127.0.0.1, path /aps/Service.asmx, for the three operations that the app's
 * Services client calls, doing their work on the same H2 data as the SQL Server stand-in:
 * checkUser(user, password), changePassword(user, newPassword) and getDataByECM1E(sql, param).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.xml.parsers.DocumentBuilderFactory;

public class WebServiceStandIn {
    // Methode.cMulti, cNextRec and cNextFld: how the app splits the replies
    static final String MULTI = "\u00fe", NEXT_REC = "\u00fd", NEXT_FLD = "|";

    private final HttpServer server;
    private final Supplier<Connection> database;

    public WebServiceStandIn(int port, Supplier<Connection> database) throws IOException {
        this.database = database;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/aps/Service.asmx", this::handle);
        server.start();
    }

    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        int status = 200;
        try (Connection h2 = database.get()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getDocumentElement().getElementsByTagNameNS("*", "Body").item(0);
            Element call = null;
            Map<String, String> param = new HashMap<>();
            for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) call = (Element) n;
            }
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) param.put(n.getLocalName(), n.getTextContent());
            }
            // The operation is taken from the local name of the last element inside the SOAP Body,
            // and the SOAPAction header is never read. An ASP.NET .asmx service, by default, picks
            // the operation from the SOAPAction header and faults when that header names no
            // operation.
            String operation = call.getLocalName();
            String result;
            if (operation.equals("checkUser")) {
                result = "<string>" + xml(checkUser(h2, param.get("user"), param.get("password"))) + "</string>";
            } else if (operation.equals("changePassword")) {
                result = xml(changePassword(h2, param.get("user"), param.get("newPassword")));
            } else if (operation.equals("getDataByECM1E")) {
                result = "<string>" + xml(getDataByECM1E(h2, param.get("sql"))) + "</string>";
            } else {
                throw new IllegalArgumentException("No operation " + operation);
            }
            reply = "<" + operation + "Response xmlns=\"http://tempuri.org/\"><" + operation + "Result>" + result
                    + "</" + operation + "Result></" + operation + "Response>";
        } catch (Exception e) {
            status = 500;
            reply = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + xml(e.toString()) + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // The user's fields as User.Login reads them, 1 to 13; an empty password finds a user who has set none
    static String checkUser(Connection h2, String user, String password) throws SQLException {
        try (PreparedStatement st = h2.prepareStatement("SELECT Nama, NIK, Project, Bagian, Role, Alamat, Aktif, IDCabang, "
                + "Phone, Email, NoKTP, TempatLahir, TglLahir, Password FROM PEGAWAI WHERE NIK = ?")) {
            st.setString(1, user);
            ResultSet rs = st.executeQuery();
            if (!rs.next()) return "Error: User " + user + " tidak ditemukan";
            String stored = rs.getString("Password") == null ? "" : rs.getString("Password");
            if (!stored.equals(password == null ? "" : password)) return "Error: Salah Password";
            StringBuilder fields = new StringBuilder("OK");
            for (int i = 1; i <= 12; i++) {
                fields.append(MULTI).append(rs.getString(i) == null ? "" : rs.getString(i));
            }
            fields.append(MULTI).append(rs.getDate(13) == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(rs.getDate(13)));
            return fields.toString();
        }
    }

    static String changePassword(Connection h2, String user, String newPassword) throws SQLException {
        try (PreparedStatement st = h2.prepareStatement("UPDATE PEGAWAI SET Password = ? WHERE NIK = ?")) {
            st.setString(1, newPassword);
            st.setString(2, user);
            return st.executeUpdate() == 0 ? "Gagal" : "Sukses";
        }
    }

    // Rows joined by cNextRec and fields by cNextFld; "Gagal" and H2's message when the statement fails
    static String getDataByECM1E(Connection h2, String sql) {
        try (Statement st = h2.createStatement()) {
            if (!st.execute(sql)) return "Sukses";
            ResultSet rs = st.getResultSet();
            StringBuilder rows = new StringBuilder();
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                if (rows.length() > 0) rows.append(NEXT_REC);
                for (int i = 1; i <= n; i++) {
                    rows.append(i > 1 ? NEXT_FLD : "").append(rs.getString(i) == null ? "" : rs.getString(i));
                }
            }
            return rows.toString();
        } catch (SQLException e) {
            return "Gagal" + NEXT_REC + e.getMessage();
        }
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
