// Stand-in for the SAN switch, a device that is not rebuilt: serves the pages of a folder over HTTP
// to callers with the given Basic credential, and prints each request.
// Usage: SwitchStandIn PORT FOLDER USER PASSWORD
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

public class SwitchStandIn implements HttpHandler
{
    private File m_folder;

    private String m_authorization;

    private SwitchStandIn(String folder, String user, String password)
    {
        m_folder = new File(folder);
        m_authorization = "Basic " + Base64.getEncoder()
            .encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Starts serving on localhost; port 0 takes any free port, which the returned server tells.
     */
    public static HttpServer start(int port, String folder, String user, String password)
        throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new SwitchStandIn(folder, user, password));
        server.start();
        return server;
    }

    public static void main(String[] args)
        throws IOException
    {
        HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2], args[3]);
        System.out.println("Switch stand-in on http://localhost:" + server.getAddress().getPort());
    }

    public void handle(HttpExchange exchange)
        throws IOException
    {
        URI uri = exchange.getRequestURI();
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        System.out.println(exchange.getRequestMethod() + " " + uri.getPath() + query);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (exchange.getRequestMethod().equals("POST"))
        {
            System.out.println(URLDecoder.decode(body, StandardCharsets.UTF_8));
        }

        int status = 200;
        byte[] data = new byte[0];
        File page = new File(m_folder, uri.getPath());
        if (!m_authorization.equals(exchange.getRequestHeaders().getFirst("Authorization")))
        {
            status = 401;
        }
        else if (page.isFile())
        {
            data = Files.readAllBytes(page.toPath());
        }
        else if (!uri.getPath().equals("/"))
        {
            status = 404;
        }
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }
}
