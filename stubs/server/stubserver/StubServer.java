/*
 * Stand-in for the publisher's server: the library catalog, the folios' covers and their archives,
 * served from a folder of folios on this machine's loopback address (an ephemeral port), plus the entitlement service
 * of AuthHandler. Used by the tests and the start.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Serves a folder of folios (each a sub-folder with a Folio.xml and a cover.png):
 * GET /catalog -> {"folios":[{"id","productId","title","free","coverUrl","downloadUrl"}]},
 * GET /covers/&lt;id&gt;.png (the catalog adds ?v=&lt;cover's modification time&gt;),
 * GET /folios/&lt;id&gt;.zip (the folio's folder, zipped on request).
 */
public class StubServer
{
    private final File _foliosDir;
    private final AuthHandler _authHandler = new AuthHandler();
    private HttpServer _server;

    public StubServer(File foliosDir)
    {
        _foliosDir = foliosDir;
    }

    public StubServer start() throws IOException
    {
        _server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        _server.createContext("/catalog", new HttpHandler()
        {
            @Override
            public void handle(HttpExchange exchange) throws IOException
            {
                send(exchange, 200, "application/json", catalog().getBytes(StandardCharsets.UTF_8));
            }
        });
        _server.createContext("/covers/", new HttpHandler()
        {
            @Override
            public void handle(HttpExchange exchange) throws IOException
            {
                File cover = new File(folder(exchange, "/covers/", ".png"), "cover.png");
                if (cover.isFile())
                {
                    send(exchange, 200, "image/png", Files.readAllBytes(cover.toPath()));
                }
                else
                {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            }
        });
        _server.createContext("/folios/", new HttpHandler()
        {
            @Override
            public void handle(HttpExchange exchange) throws IOException
            {
                File folder = folder(exchange, "/folios/", ".zip");
                if (new File(folder, "Folio.xml").isFile())
                {
                    send(exchange, 200, "application/zip", zip(folder));
                }
                else
                {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            }
        });
        _server.createContext("/entitlement", _authHandler);
        _server.start();
        return this;
    }

    public String getBaseUrl()
    {
        return "http://" + _server.getAddress().getAddress().getHostAddress() + ":" + _server.getAddress().getPort();
    }

    /** For tests only: the entitlement service answers this entitlement from now on. */
    public void grantEntitlement(String productId, String type)
    {
        _authHandler.grantEntitlement(productId, type);
    }

    public void stop()
    {
        _server.stop(0);
    }

    /** The folio folder that the request path names, e.g. /covers/sample1.png. */
    private File folder(HttpExchange exchange, String prefix, String suffix)
    {
        String name = exchange.getRequestURI().getPath().substring(prefix.length());
        if (name.endsWith(suffix))
        {
            name = name.substring(0, name.length() - suffix.length());
        }
        return new File(_foliosDir, new File(name).getName());
    }

    private String catalog() throws IOException
    {
        StringBuilder json = new StringBuilder("{\"folios\":[");
        File[] folders = _foliosDir.listFiles();
        Arrays.sort(folders);
        String separator = "";
        for (File folder : folders)
        {
            File manifest = new File(folder, "Folio.xml");
            if (!manifest.isFile())
            {
                continue;
            }
            Element folio;
            try
            {
                folio = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest).getDocumentElement();
            }
            catch (Exception e)
            {
                throw new IOException("Unreadable " + manifest, e);
            }
            String id = folio.getAttribute("id");
            json.append(separator).append('{')
                .append("\"id\":").append(quote(id))
                .append(",\"productId\":").append(quote(folio.getAttribute("productId")))
                .append(",\"title\":").append(quote(folio.getAttribute("title")))
                .append(",\"free\":").append("true".equals(folio.getAttribute("free")))
                .append(",\"coverUrl\":").append(quote(getBaseUrl() + "/covers/" + id + ".png?v="
                        + new File(folder, "cover.png").lastModified() / 1000))
                .append(",\"downloadUrl\":").append(quote(getBaseUrl() + "/folios/" + id + ".zip"))
                .append('}');
            separator = ",";
        }
        return json.append("]}").toString();
    }

    private static String quote(String value)
    {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static byte[] zip(File folder) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        addToZip(zip, folder, "");
        zip.close();
        return bytes.toByteArray();
    }

    private static void addToZip(ZipOutputStream zip, File folder, String prefix) throws IOException
    {
        File[] files = folder.listFiles();
        Arrays.sort(files);
        for (File file : files)
        {
            if (file.isDirectory())
            {
                addToZip(zip, file, prefix + file.getName() + "/");
            }
            else
            {
                zip.putNextEntry(new ZipEntry(prefix + file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException
    {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream output = exchange.getResponseBody();
        output.write(body);
        output.close();
    }
}
