/*
 * Stand-in for the app's Microsoft SQL Server (database APS), which can't be had here. It speaks the part of
 * TDS 7.1 that jTDS 1.3.1 uses for the app (login, its one batch, prepared statements through sp_prepare,
 * sp_execute and sp_executesql) on 127.0.0.1, and hands every statement to an embedded H2 database in
 * MSSQLServer mode, which does the real work. A statement that fails reaches jTDS as an SQLException with
 * H2's message, and the connection goes on.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class SqlServerStandIn implements Runnable {
    private static final byte[] COLLATION = {0x09, 0x04, (byte) 0xD0, 0x00, 0x34};
    private static final int PACKET = 4096;

    private final ServerSocket server;
    private final Supplier<Connection> database;

    public SqlServerStandIn(int port, Supplier<Connection> database) throws IOException {
        this.server = new ServerSocket();
        this.server.setReuseAddress(true);
        this.server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.database = database;
        Thread thread = new Thread(this, "sql-server-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public void close() throws IOException {
        server.close();
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread session = new Thread(() -> serve(socket), "sql-server-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket; Connection h2 = database.get()) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            Map<Integer, String> prepared = new HashMap<>();
            while (true) {
                int type = -1;
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                int status = 0;
                while ((status & 1) == 0) {
                    byte[] header = new byte[8];
                    in.readFully(header);
                    type = header[0];
                    status = header[1];
                    byte[] body = new byte[(((header[2] & 0xFF) << 8) | (header[3] & 0xFF)) - 8];
                    in.readFully(body);
                    message.write(body);
                }
                Tokens reply = new Tokens();
                ByteBuffer request = ByteBuffer.wrap(message.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
                if (type == 0x10) {
                    login(reply);
                } else if (type == 0x01) {
                    batch(h2, text(request, request.remaining() / 2), reply);
                } else if (type == 0x03) {
                    rpc(h2, request, prepared, reply);
                } else {
                    reply.done(0xFD, 0x20, 0);
                }
                send(out, reply.bytes.toByteArray());
            }
        } catch (IOException | SQLException e) {
            // the client went away
        } catch (RuntimeException e) {
            e.printStackTrace(); // what the stand-in does not handle ends the connection
        }
    }

    /**
     * The login packet's content is never read, so any user name and password are accepted, unlike
     * SQL Server, which refuses a wrong login.
     */
    private static void login(Tokens t) {
        t.envChange(1, "APS", "master");
        Tokens change = new Tokens();
        change.b(7).b(5).raw(COLLATION).b(0);
        t.b(0xE3).u16(change.bytes.size()).raw(change.bytes.toByteArray());
        t.envChange(4, String.valueOf(PACKET), String.valueOf(PACKET));
        String product = "Microsoft SQL Server";
        t.b(0xAD).u16(10 + 2 * product.length()).b(1).raw(new byte[]{0x71, 0, 0, 1})
                .b(product.length()).ucs2(product).raw(new byte[]{8, 0, 0, 0});
        t.done(0xFD, 0, 0);
    }

    private static void batch(Connection h2, String sql, Tokens t) {
        if (sql.contains("@@MAX_PRECISION")) {
            t.b(0x81).u16(1).u16(0).u16(0).b(0x26).b(1).b(0);
            t.b(0xD1).b(1).b(38);
            t.done(0xFD, 0x10, 1);
        } else {
            execute(h2, sql, new ArrayList<>(), t, 0xFD);
        }
    }

    private static void rpc(Connection h2, ByteBuffer in, Map<Integer, String> prepared, Tokens t) {
        in.getShort();
        int procedure = in.getShort();
        in.getShort();
        List<Object> params = new ArrayList<>();
        while (in.hasRemaining()) {
            text(in, in.get() & 0xFF);
            in.get();
            params.add(value(in));
        }
        if (procedure == 11) { // sp_prepare: handle (output), definitions, SQL, options
            int handle = prepared.size() + 1;
            prepared.put(handle, h2Sql((String) params.get(2)));
            t.b(0x79).i32(0);
            t.b(0xAC).u16(0).b(0).b(1).u16(0).u16(0).b(0x26).b(4).b(4).i32(handle);
            t.done(0xFE, 0, 0);
        } else if (procedure == 12) { // sp_execute: handle, values
            execute(h2, prepared.get((Integer) params.get(0)), params.subList(1, params.size()), t, 0xFF);
        } else if (procedure == 10) { // sp_executesql: SQL, definitions, values
            execute(h2, h2Sql((String) params.get(0)), params.subList(Math.min(2, params.size()), params.size()), t, 0xFF);
        } else {
            t.b(0x79).i32(0);
            t.done(0xFE, 0, 0);
        }
    }

    // jTDS writes each ? as " @Pn "
    private static String h2Sql(String sql) {
        return sql.replaceAll("@P\\d+", "?");
    }

    private static void execute(Connection h2, String sql, List<Object> params, Tokens t, int doneToken) {
        try (PreparedStatement st = h2.prepareStatement(sql)) {
            ParameterMetaData types = st.getParameterMetaData();
            for (int i = 1; i <= params.size(); i++) {
                Object v = params.get(i - 1);
                int target = types.getParameterType(i);
                // SQL Server takes 'yyyy-MM-dd HH:mm:ss' text for a date or a time; H2 takes it as a timestamp
                if (v instanceof String && (target == Types.DATE || target == Types.TIME)
                        && ((String) v).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d(\\.\\d+)?")) {
                    v = LocalDateTime.parse(((String) v).replace(' ', 'T'));
                }
                st.setObject(i, v);
            }
            if (st.execute()) {
                rows(st.getResultSet(), t, doneToken);
            } else {
                t.done(doneToken, 0x10 | (doneToken == 0xFF ? 1 : 0), st.getUpdateCount());
            }
        } catch (SQLException e) {
            String message = String.valueOf(e.getMessage());
            // The error number sent is H2's error code, with a fixed severity of 16, not the
            // number SQL Server would give for the same error.
            t.b(0xAA).u16(4 + 1 + 1 + 2 + 2 * message.length() + 1 + 1 + 2).i32(e.getErrorCode()).b(1).b(16)
                    .u16(message.length()).ucs2(message).b(0).b(0).u16(1);
            t.done(doneToken == 0xFF ? 0xFE : 0xFD, 0x02, 0);
            return;
        }
        if (doneToken == 0xFF) {
            t.b(0x79).i32(0);
            t.done(0xFE, 0, 0);
        }
    }

    // Every column goes as text (NVARCHAR, NTEXT when longer), but binary ones, the way SQL Server shows them
    private static void rows(ResultSet rs, Tokens t, int doneToken) throws SQLException {
        ResultSetMetaData meta = rs.getMetaData();
        int n = meta.getColumnCount();
        boolean[] binary = new boolean[n];
        boolean[] large = new boolean[n];
        List<Object[]> rows = new ArrayList<>();
        for (int c = 0; c < n; c++) {
            int type = meta.getColumnType(c + 1);
            binary[c] = type == Types.BINARY || type == Types.VARBINARY || type == Types.LONGVARBINARY || type == Types.BLOB;
        }
        while (rs.next()) {
            Object[] row = new Object[n];
            for (int c = 0; c < n; c++) {
                int type = meta.getColumnType(c + 1);
                if (binary[c]) {
                    row[c] = rs.getBytes(c + 1);
                } else if (type == Types.TIME && rs.getString(c + 1) != null) {
                    row[c] = rs.getString(c + 1) + ".0000000";
                } else if (type == Types.TIMESTAMP && rs.getTimestamp(c + 1) != null) {
                    row[c] = rs.getTimestamp(c + 1).toString();
                } else {
                    row[c] = rs.getString(c + 1);
                }
                int size = row[c] == null ? 0 : binary[c] ? ((byte[]) row[c]).length : ((String) row[c]).length() * 2;
                large[c] |= size > 8000;
            }
            rows.add(row);
        }
        t.b(0x81).u16(n);
        for (int c = 0; c < n; c++) {
            t.u16(0).u16(1);
            if (large[c]) {
                t.b(binary[c] ? 0x22 : 0x63).i32(0x7FFFFFFF);
                if (!binary[c]) t.raw(COLLATION);
                t.u16(0);
            } else if (binary[c]) {
                t.b(0xA5).u16(8000);
            } else {
                t.b(0xE7).u16(8000).raw(COLLATION);
            }
            String name = meta.getColumnLabel(c + 1);
            t.b(name.length()).ucs2(name);
        }
        for (Object[] row : rows) {
            t.b(0xD1);
            for (int c = 0; c < n; c++) {
                byte[] v = row[c] == null ? null
                        : binary[c] ? (byte[]) row[c] : ((String) row[c]).getBytes(StandardCharsets.UTF_16LE);
                if (large[c]) {
                    if (v == null) t.b(0);
                    else t.b(16).raw(new byte[16 + 8]).i32(v.length).raw(v);
                } else if (v == null) {
                    t.u16(0xFFFF);
                } else {
                    t.u16(v.length).raw(v);
                }
            }
        }
        t.done(doneToken, 0x10 | (doneToken == 0xFF ? 1 : 0), rows.size());
    }

    private static Object value(ByteBuffer in) {
        int type = in.get() & 0xFF;
        switch (type) {
            case 0x26: { // INTN
                in.get();
                int len = in.get();
                return len == 0 ? null : len == 1 ? (Object) (int) in.get() : len == 2 ? (Object) (int) in.getShort()
                        : len == 4 ? (Object) in.getInt() : (Object) in.getLong();
            }
            case 0xE7: case 0xA7: case 0xA5: { // NVARCHAR, VARCHAR, VARBINARY
                in.getShort();
                if (type != 0xA5) in.position(in.position() + 5);
                int len = in.getShort() & 0xFFFF;
                if (len == 0xFFFF) return null;
                byte[] v = new byte[len];
                in.get(v);
                return type == 0xA5 ? v : new String(v, type == 0xE7 ? StandardCharsets.UTF_16LE : StandardCharsets.ISO_8859_1);
            }
            case 0x63: case 0x23: case 0x22: { // NTEXT, TEXT, IMAGE
                in.getInt();
                if (type != 0x22) in.position(in.position() + 5);
                int len = in.getInt();
                if (len < 0) return null;
                byte[] v = new byte[len];
                in.get(v);
                return type == 0x22 ? v : new String(v, type == 0x63 ? StandardCharsets.UTF_16LE : StandardCharsets.ISO_8859_1);
            }
            default:
                // A parameter of any other type, such as a float, bit or datetime, ends the
                // connection here through serve's RuntimeException catch, while SQL Server accepts
                // those types.
                throw new IllegalArgumentException("TDS type 0x" + Integer.toHexString(type) + " is not handled");
        }
    }

    private static String text(ByteBuffer in, int chars) {
        byte[] b = new byte[chars * 2];
        in.get(b);
        return new String(b, StandardCharsets.UTF_16LE);
    }

    private static void send(OutputStream out, byte[] tokens) throws IOException {
        int id = 1;
        for (int at = 0; at == 0 || at < tokens.length; at += PACKET - 8) {
            int len = Math.min(PACKET - 8, tokens.length - at);
            boolean last = at + len >= tokens.length;
            out.write(new byte[]{4, (byte) (last ? 1 : 0), (byte) ((len + 8) >> 8), (byte) (len + 8), 0, 0, (byte) id++, 0});
            out.write(tokens, at, len);
        }
        out.flush();
    }

    // A TDS token stream, little-endian
    private static class Tokens {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        Tokens b(int v) {
            bytes.write(v);
            return this;
        }

        Tokens u16(int v) {
            return b(v).b(v >> 8);
        }

        Tokens i32(int v) {
            return u16(v).u16(v >> 16);
        }

        Tokens raw(byte[] v) {
            bytes.write(v, 0, v.length);
            return this;
        }

        Tokens ucs2(String s) {
            return raw(s.getBytes(StandardCharsets.UTF_16LE));
        }

        Tokens envChange(int type, String now, String before) {
            return b(0xE3).u16(3 + 2 * (now.length() + before.length())).b(type)
                    .b(now.length()).ucs2(now).b(before.length()).ucs2(before);
        }

        Tokens done(int token, int status, int count) {
            return b(token).u16(status).u16(0).i32(count);
        }
    }
}
