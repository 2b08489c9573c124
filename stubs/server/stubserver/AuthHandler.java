/*
 * Stand-in for the entitlement service (sign-in and entitlements) that the app's
 * EntitlementService talks to. Any non-empty name and password sign in with a fresh token;
 * the entitlements are none (unpaid) unless test code grants some with grantEntitlement.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves, under its context (/entitlement):
 * POST signin (form fields name, password) -> &lt;signin token="..."/&gt;, 401 when a field is empty;
 * GET entitlements[?token=...] -> &lt;entitlements&gt;&lt;entitlement productId type .../&gt;&lt;/entitlements&gt;,
 * 401 for a token it did not hand out.
 */
public class AuthHandler implements HttpHandler
{
    private final Set<String> _tokens = ConcurrentHashMap.newKeySet();
    private final List<String> _entitlements = new CopyOnWriteArrayList<String>();

    /** For tests only: the entitlement service answers this entitlement from now on. */
    public void grantEntitlement(String productId, String type)
    {
        _entitlements.add("<entitlement productId=\"" + productId + "\" type=\"" + type
                + "\" subscriberId=\"stub\" subscriberType=\"user\"/>");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/signin") && "POST".equals(exchange.getRequestMethod()))
        {
            Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            String name = form.get("name");
            String password = form.get("password");
            if (name == null || name.isEmpty() || password == null || password.isEmpty())
            {
                send(exchange, 401, "<error message=\"name and password are required\"/>");
                return;
            }
            String token = UUID.randomUUID().toString();
            _tokens.add(token);
            send(exchange, 200, "<signin token=\"" + token + "\"/>");
        }
        else if (path.endsWith("/entitlements"))
        {
            String token = parseForm(exchange.getRequestURI().getRawQuery()).get("token");
            if (token != null && !_tokens.contains(token))
            {
                send(exchange, 401, "<error message=\"unknown token\"/>");
                return;
            }
            StringBuilder xml = new StringBuilder("<entitlements>");
            for (String entitlement : _entitlements)
            {
                xml.append(entitlement);
            }
            send(exchange, 200, xml.append("</entitlements>").toString());
        }
        else
        {
            send(exchange, 404, "<error message=\"not found\"/>");
        }
    }

    private static Map<String, String> parseForm(String encoded)
    {
        Map<String, String> values = new HashMap<String, String>();
        if (encoded != null && !encoded.isEmpty())
        {
            for (String pair : encoded.split("&"))
            {
                int equals = pair.indexOf('=');
                if (equals > 0)
                {
                    values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static byte[] readAll(InputStream stream) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int count; (count = stream.read(buffer)) > 0; )
        {
            bytes.write(buffer, 0, count);
        }
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String xml) throws IOException
    {
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream output = exchange.getResponseBody();
        output.write(body);
        output.close();
    }
}
